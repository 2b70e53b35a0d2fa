package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

/**
 * Dialog for choosing several objects from a list: the available objects on the left, the chosen
 * ones on the right. OK hands the chosen objects to setCollectionSelected (through
 * selectedObject2TableObject) and closes; Cancel closes without changes.
 *
 * A subclass sets the titles, then calls initialSettings() to build the dialog; actionOpen()
 * fills the lists and shows it.
 */
public abstract class JABSAvailableOptionsDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected JPanel headerPanel;
    /** The grid of the chosen objects. */
    protected JABSTable table;
    /** The grid of the available objects. */
    protected JABSTable tableAvailable;
    protected JABSButton btnOk;
    protected JABSButton btnCancel;

    private int accessLevel;
    private AvailableOptionsChooser chooser;
    private String titleAvailable = "";
    private String titleSelected = "";
    private boolean positioned = false;

    public JABSAvailableOptionsDialog(Window owner, int accessLevel, Dialog.ModalityType modalityType, String title) {
        super(owner != null ? owner : MainFrame.getInstance(), title, modalityType);
        this.accessLevel = accessLevel;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /** Builds the dialog: header, the two grids, OK and Cancel. */
    public void initialSettings() {
        createHeaderPanel();
        chooser = new AvailableOptionsChooser(new AvailableOptionsChooser.Grids() {
            public IABSTableModel initTableModel() {
                return JABSAvailableOptionsDialog.this.initTableModel();
            }

            public TableColumnModel initTableColumnModel() {
                return JABSAvailableOptionsDialog.this.initTableColumnModel();
            }
        });
        chooser.setTitleAvailable(titleAvailable);
        chooser.setTitleSelected(titleSelected);
        table = chooser.getTableSelected();
        tableAvailable = chooser.getTableAvailable();

        btnOk = new JABSOKButton();
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionOk();
            }
        });
        btnCancel = new JABSCancelButton();
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnOk);
        buttons.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        if (headerPanel != null) {
            getContentPane().add(headerPanel, BorderLayout.NORTH);
        }
        getContentPane().add(chooser, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionCancel();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        pack();
    }

    /** The header above the two lists; the default is an empty panel filled by fillHeaderPanelControls(). */
    protected void createHeaderPanel() {
        headerPanel = new JPanel();
        fillHeaderPanelControls();
    }

    /** The table model of each grid (code and description of the objects by default). */
    protected IABSTableModel initTableModel() {
        return new AvailableOptionsTableModel();
    }

    /** The columns of each grid; null for all columns of the model. */
    protected TableColumnModel initTableColumnModel() {
        return null;
    }

    /** Shows what the header shows. */
    public void fillHeaderPanelControls() {
    }

    /** All objects that can be chosen. */
    public abstract ArrayList getInitialCollectionAvailable();

    /** The objects chosen now. */
    public abstract ArrayList getCollectionSelected();

    /** Takes the chosen objects over. */
    public abstract void setCollectionSelected(ArrayList selected);

    /** The object handed over for a chosen object. */
    public PersistentObject selectedObject2TableObject(PersistentObject po) {
        return po;
    }

    public void setTitleForm(String title) {
        setTitle(title);
    }

    public void setTitleAvailable(String title) {
        titleAvailable = title;
        if (chooser != null) {
            chooser.setTitleAvailable(title);
        }
    }

    public void setTitleSelected(String title) {
        titleSelected = title;
        if (chooser != null) {
            chooser.setTitleSelected(title);
        }
    }

    /** Fills the lists (the chosen objects right, the others left) and shows the dialog. */
    public void actionOpen() {
        if (chooser == null) {
            initialSettings();
        }
        try {
            fillHeaderPanelControls();
            ArrayList selected = getCollectionSelected();
            chooser.setSelected(selected);
            ArrayList available = new ArrayList();
            ArrayList all = getInitialCollectionAvailable();
            if (all != null) {
                for (Object obj : all) {
                    if (selected == null || !selected.contains(obj)) {
                        available.add(obj);
                    }
                }
            }
            chooser.setAvailable(available);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "", this);
            return;
        }
        chooser.setEditable(accessLevel == 0);
        btnOk.setEnabled(accessLevel == 0);
        if (!positioned) {
            Window owner = getOwner();
            Point p = MainFrame.getCenterPoint(this, owner instanceof Frame ? (Frame) owner : MainFrame.getInstance());
            setLocation(p);
            positioned = true;
        }
        setVisible(true);
    }

    /** Hands the chosen objects over (setCollectionSelected); false keeps the dialog open. */
    protected boolean saveSelectedItems() {
        ArrayList chosen = new ArrayList();
        for (Object obj : chooser.getSelected()) {
            chosen.add(obj instanceof PersistentObject ? selectedObject2TableObject((PersistentObject) obj) : obj);
        }
        setCollectionSelected(chosen);
        return true;
    }

    private void actionOk() {
        if (saveSelectedItems()) {
            setVisible(false);
        }
    }

    /** Closes the dialog without changes. */
    public void actionCancel() {
        setVisible(false);
    }

    public int getAccessLevel() {
        return accessLevel;
    }
}
