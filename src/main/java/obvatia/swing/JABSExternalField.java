package obvatia.swing;

import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * Read-only field whose value is chosen in a dialog of its own: a text field showing the value and
 * a button that opens the dialog (openDialog()). The field fires the property "text" when its text
 * changes.
 */
public abstract class JABSExternalField extends JPanel implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    /** The dialog of the field once it has been opened. */
    protected Window dialog;
    protected JABSTextField txtField;
    protected JABSButton btnOpenDialog;

    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    public JABSExternalField() {
        super(new BorderLayout(2, 0));
        txtField = new JABSTextField();
        txtField.setEditable(false);
        btnOpenDialog = new JABSButton();
        btnOpenDialog.setText("...");
        btnOpenDialog.setMargin(new java.awt.Insets(0, 2, 0, 2));
        btnOpenDialog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionOpenDialog();
            }
        });
        txtField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "open");
        txtField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "open");
        txtField.getActionMap().put("open", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                actionOpenDialog();
            }
        });
        add(txtField, BorderLayout.CENTER);
        add(btnOpenDialog, BorderLayout.EAST);
        setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    }

    private void actionOpenDialog() {
        if (!isEnabled() || accessLevel != 0) {
            return;
        }
        if (dialog != null) {
            actionBeforeSettingVisible();
        }
        openDialog();
    }

    /** Opens the dialog in which the value is chosen. */
    public abstract void openDialog();

    /** Runs before an already created dialog is shown again. */
    public void actionBeforeSettingVisible() {
    }

    /** The table model of the grids of the field's dialog; null for the dialog's own. */
    protected IABSTableModel initTableModel() {
        return null;
    }

    /** The columns of the grids of the field's dialog; null for the dialog's own. */
    protected TableColumnModel initTableColumnModel() {
        return null;
    }

    public void setPreferredSize(Dimension size) {
        super.setPreferredSize(size);
        setMinimumSize(size);
    }

    public void setText(String text) {
        String old = txtField.getText();
        txtField.setText(text);
        txtField.setCaretPosition(0);
        firePropertyChange("text", old, text);
    }

    public String getText() {
        return txtField.getText();
    }

    public void clearField() {
        setText("");
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        if (txtField != null) {
            txtField.setToolTipText(text);
        }
    }

    /** The frame the field is shown in (the main window when it is not shown). */
    public Frame getParentFrame() {
        Window window = SwingUtilities.getWindowAncestor(this);
        while (window != null && !(window instanceof Frame)) {
            window = window.getOwner();
        }
        return window != null ? (Frame) window : MainFrame.getInstance();
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isFilled() {
        return getText() != null && getText().trim().length() > 0;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        txtField.setEnabled(enabled);
        btnOpenDialog.setEnabled(enabled && accessLevel == 0);
    }

    /** 0 full access, 1 read-only, 2 hidden. */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        btnOpenDialog.setEnabled(isEnabled() && accessLevel == 0);
        setVisible(requestedVisible);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setVisible(boolean visible) {
        requestedVisible = visible;
        super.setVisible(visible && accessLevel != 2);
    }

    public boolean requestFocusInWindow() {
        return txtField.requestFocusInWindow();
    }

    public void actionDestroy() {
        actionDestroy(false);
    }

    /** Closes the field's dialog. */
    public void actionDestroy(boolean jpoPool) {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
            dialog = null;
        }
    }
}
