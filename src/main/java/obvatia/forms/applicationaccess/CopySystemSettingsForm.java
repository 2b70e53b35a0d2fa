/*
 * Modal dialog for picking a source plant whose system settings are copied into the target plant
 * passed in. OK asks the configuration manager to copy from the chosen plant's ID to the target's
 * ID, closes the dialog and repopulates the given settings table. Cancel only disposes the dialog.
 * The constructor makes the dialog visible, and because the dialog is modal, it does not return
 * until the dialog is closed. A failed copy leaves the dialog open with an error message.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.plant.Plant;
import obvatia.forms.plant.PlantComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Copies every system setting of another plant to the plant of the settings screen (settings the
 * plant has get the other plant's value, the others are added); the screen is read again. The
 * dialog shows itself, modal, when it is made.
 */
public class CopySystemSettingsForm extends JDialog {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("SystemSetting_Res");
    private final SystemSettingTable table;
    private final Plant plant;
    private final PlantComboBox cmbFromPlant = PlantComboBox.createEmptyComboBox();

    public CopySystemSettingsForm(Frame parent, SystemSettingTable table, Plant plant) {
        super(parent, true);
        this.table = table;
        this.plant = plant;
        // The title carries the target plant's code, so the user can see which plant receives the
        // settings.
        setTitle(res.getString("titleCopySettings") + " " + plant.getCode());
        // The source list is filled with reference to the target plant's ID.
        cmbFromPlant.refreshForOtherPlants(plant.getID());
        cmbFromPlant.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        JLabel lblFrom = new JLabel(res.getString("lblCopyFromPlant"));
        lblFrom.setLabelFor(cmbFromPlant);
        panel.addComponent(lblFrom, 1, 1);
        panel.addComponent(cmbFromPlant, 1, 2);
        JABSOKButton btnOK = new JABSOKButton();
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCopy();
            }
        });
        JABSCancelButton btnCancel = new JABSCancelButton();
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnOK);
        buttons.add(btnCancel);
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        // This call blocks until the dialog is disposed or hidden, because the dialog is modal.
        setVisible(true);
    }

    private void actionCopy() {
        Plant from = (Plant) cmbFromPlant.getSelectedItem();
        // If no plant is chosen, the click is ignored and the dialog stays open.
        if (from == null) {
            return;
        }
        try {
            // Source ID first, then target ID.
            ProxyAppServer.getInstance().getConfigurationMgr().copySystemSettings(from.getID(), plant.getID());
            // Runs only after the copy succeeds; the dialog is closed before the table is
            // reloaded.
            dispose();
            table.populate(null);
        } catch (Exception ex) {
            // The message is shown over this dialog, which stays open so another plant can be
            // tried.
            ExceptionHandler.handleWithDialog(ex, res.getString("msgCannotCopy"), this);
        }
    }
}
