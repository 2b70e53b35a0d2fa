/*
 * Collects the employee for a label print and shows how many labels will be printed, then hands
 * the job to a background thread. The caller sets the count through setNoOfORLW, which also
 * restores the last chosen employee; OK hides the dialog and starts a PrintLabelsThread. The
 * thread asks the application server for print queue entries, sends them to direct printing, and
 * finally reloads the owner's table. The dialog is only hidden, never disposed, so one instance
 * keeps its fields and the last employee across uses.
 */
package obvatia.forms.ors;

import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.plant.Employee;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.forms.MainFrame;
import obvatia.forms.plant.JABSEmployeeSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;
import obvatia.util.ProcessCancelledException;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

public class ORPackStatusControlPrintLabelsDlg extends JDialog {
    /**
     * Supplies every visible text and message of this dialog from the shared ORPackStatusControl
     * bundle.
     */
    ABSResourceBundle res = ABSResourceBundle.getBundle("ORPackStatusControl_Res");

    ABSGridBagPanel contentPanel;

    private JABSFaddingLabel titleLabel;

    private JLabel lblEmployee;
    private JABSEmployeeSearchField srfEmployee;

    private JLabel lblNoOfLabels;
    private JABSRedisplayField txtNoOfLabels;

    private JABSButton btnOK;
    private JABSButton btnCancel;

    /**
     * Employee chosen at the last OK, put back into an editable employee field by the next
     * setNoOfORLW call.
     */
    private Employee lastEmployee;

    /**
     * Label count sent to the server; PrintLabelsThread reads this field when it runs, not when it
     * is created.
     */
    private int noOfORLW = 0;

    /**
     * Table of the owning form, reloaded by the print thread once the print attempt ends.
     */
    private JABSTablePanel table;

    /**
     * Method : Constructor.
     */
    ORPackStatusControlPrintLabelsDlg(Frame owner, String title, boolean modal, JABSTablePanel table) {
        // Components must exist before addToPanel places them, and pack runs after the content
        // pane is set so the size comes from the preferred sizes.
        super(owner, title, modal);

        noOfORLW = noOfORLW;
        this.table = table;

        // Set default close operation
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // add window listener
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window goes through the same path as Cancel, so the dialog is hidden
                // rather than disposed and can be shown again.
                actionCancel();
            }
        });

        initializeComponents();
        addToPanel();

        // Add the controls to the dialog
        setContentPane(contentPanel);
        setResizable(false);
        pack();

        // position the frame to the center of parent
        setLocation(MainFrame.getCenterPoint(this, MainFrame.getInstance()));
    }

    /**
     * Method : initializeComponents.
     */
    protected void initializeComponents() {
        // Main panel
        contentPanel = new ABSGridBagPanel();
        // Fixed preferred size of 450 by 110 pixels for the whole dialog.
        contentPanel.setPreferredSize(new Dimension(450, 110));

        // title label
        titleLabel = new JABSFaddingLabel();
        titleLabel.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        titleLabel.setText(res.getString("titlePrintLabels"));

        // label employee
        lblEmployee = new JLabel();
        lblEmployee.setText(res.getString("lblEmployee"));

        // employee search field
        srfEmployee = new JABSEmployeeSearchField("ORPackStatusControlForm");
        srfEmployee.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        srfEmployee.setFilterForActivePlantAndDialog(true);
        srfEmployee.setNotNull(true);

        // get the current user and set the employee appropriately
        SysUserProfile currentUser = null;
        try {
            // Loads the profile of the logged-in user; if this fails, an error dialog is shown,
            // currentUser stays null and the employee field stays editable.
            currentUser = (SysUserProfile) ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(
                    ProxyAppServer.getInstance().getCurrentSysUserID(), SysUserProfile.class);
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, "");
        }

        // A user linked to an employee always prints under that employee: the field is filled with
        // it and locked.
        if ((currentUser != null) && (currentUser.getEmployee() != null)) {
            srfEmployee.setEnabled(false);
            srfEmployee.setPersistentObject(currentUser.getEmployee());
        }

        // label no of labels
        lblNoOfLabels = new JLabel();
        lblNoOfLabels.setText(res.getString("lblNoOfLabels"));

        // no of labels filed
        txtNoOfLabels = new JABSRedisplayField();
        txtNoOfLabels.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtNoOfLabels.setText("");
        // Display only; its text is written by setNoOfORLW.
        txtNoOfLabels.setEnabled(false);

        // create the OK button
        btnOK = new JABSButton(false);
        btnOK.setText(res.getString("btnOK_Text"));
        btnOK.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
        btnOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionOK();
            }
        });

        // create the Cancel button
        btnCancel = new JABSButton(false);
        btnCancel.setText(res.getString("btnCancel_Text"));
        btnCancel.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));
        btnCancel.setEnabled(true);
        btnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
    }

    /**
     * Method : addToPanel.
     */
    protected void addToPanel() {
        // 1
        int lineNo = 1;

        // 1
        contentPanel.addFilledComponent(titleLabel, lineNo, 1, 2, 1, GridBagConstraints.HORIZONTAL);

        // 2
        lineNo++;
        contentPanel.addComponent(lblEmployee, lineNo, 1, 1, 1);
        contentPanel.addComponent(srfEmployee, lineNo, 2, 1, 1);

        // 3
        lineNo++;
        contentPanel.addComponent(lblNoOfLabels, lineNo, 1, 1, 1);
        contentPanel.addComponent(txtNoOfLabels, lineNo, 2, 1, 1);

        // 4
        lineNo++;

        // buttons OK, Cancel
        ABSGridBagPanel localPanel = new ABSGridBagPanel();

        // 1 OK button
        localPanel.addAnchoredComponent(btnOK, 1, 1, 1, 1, GridBagConstraints.EAST);

        // 2 Cancel button
        localPanel.addAnchoredComponent(btnCancel, 1, 2, 1, 1, GridBagConstraints.WEST);

        // The button sub-panel spans both columns of row 4 and is centered, with OK anchored right
        // and Cancel left inside it.
        contentPanel.addAnchoredComponent(localPanel, lineNo, 1, 2, 1, GridBagConstraints.CENTER);
    }

    /**
     * Method : actionOK.
     */
    private void actionOK() {
        // Without an employee the dialog stays open and shows an error, so no print is started.
        Employee emp = srfEmployee.getSelectedEmployee();

        if (emp == null) {
            JOptionPane.showMessageDialog(this, res.getString("msgSelectAnEmployee"), res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);

            return;
        }

        // Remembered so the next setNoOfORLW can offer the same employee again.
        lastEmployee = emp;

        setVisible(false); // you can't see me!
        try {
			// The thread starts itself in its constructor, so creating it launches the print; a
			// RemoteException from its setup is handled here after the dialog is already hidden.
			new PrintLabelsThread(ABSSettings.getWorkstationSettings().getID(), emp.getID(), table);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
    }

    /**
     * Method : actionCancel.
     */
    private void actionCancel() {
        setVisible(false); // you can't see me!
    }

    /**
     * Method : getNoOfORLW.
     *
     * @return int
     */
    public int getNoOfORLW() {
        return (noOfORLW);
    }

    /**
     * Method : setNoOfORLW.
     *
     * @param noOfORLW
     */
    public void setNoOfORLW(int noOfORLW) {
        // Called before the dialog is shown; a count of 0 or less disables OK, so nothing can be
        // printed.
        this.noOfORLW = noOfORLW;

        txtNoOfLabels.setText("" + noOfORLW);

        btnOK.setEnabled(noOfORLW > 0);

        // The last employee is restored only into an editable field; a locked field keeps the
        // current user's own employee.
        if (srfEmployee.isEnabled() && (lastEmployee != null)) {
            srfEmployee.setPersistentObject(lastEmployee);
        }
    }

    /**
     * Runs the server print call off the calling thread while a progress window and a callback
     * thread track it.
     */
    class PrintLabelsThread extends Thread {
        long workstationID;
        long employeeID;
        private JABSTablePanel table;
        private JGenerationProgress generationProgress;

        public PrintLabelsThread(long workstationID, long employeeID, JABSTablePanel table) throws RemoteException {
            this.workstationID = workstationID;
            this.employeeID = employeeID;
            this.table = table;

            // generationProgress belongs to this thread, so a later print keeps its own progress
            // window.
            generationProgress = new JGenerationProgress(res.getString("titlePrintLabels"), false, false, true, true,
                    true, 50000, false);
            generationProgress.setVisible(true);

            CallbackObject callbackObj = new CallbackObject("" + hashCode());
            generationProgress.setCallbackObject(callbackObj);

            CallbackThread callbackThread = new CallbackThread(generationProgress, callbackObj);
            callbackThread.start();

            start();
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            try {
                // Asks the server for print queue entries for this workstation, employee and the
                // dialog's current label count, then prints them directly.
                ArrayList<PrintQueue> printQueueList = ProxyAppServer.getInstance().getOrsMgr().printLabels(
                        generationProgress.getCallbackObject(), workstationID, employeeID, noOfORLW);
                ProxyAppServer.getInstance().printLabelDirectly(printQueueList);
            } catch (ProcessCancelledException e) {
                // ok.
            } catch (Exception ex) {
                generationProgress.dispose();
                ExceptionHandler.handleWithDialog(ex, res.getString("msgPrintFailed"));
            } catch (Throwable thr) {
                // Errors that are not Exceptions land here and are reported the same way.
                generationProgress.dispose();
                ExceptionHandler.handleWithDialog(thr, res.getString("msgPrintFailed"));
            }
            // Runs after success, cancellation and failure alike, so the owner's table shows the
            // state after the print attempt.
            table.populateLastSelectionCriteria();
        }
    }
}
