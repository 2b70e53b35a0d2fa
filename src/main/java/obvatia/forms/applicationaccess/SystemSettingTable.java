/*
 * Shows the system settings for one plant and one setting group, chosen in two header combo boxes,
 * and lets rows be edited through SystemSettingDialog. A change in either combo runs
 * ComboActionListener, which reads both selections and, when both are set, reloads through
 * getCollection; that method may first ask for the group's password before it requests the
 * settings from the server. A toolbar button sends a test mail using the SMTP values held in the
 * loaded rows and is shown only for the e-mail group. A header button opens CopySystemSettingsForm
 * for the current plant, and actionDestroy disposes that form. The constructor relies on the
 * header and toolbar hooks having already created res and both buttons.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SettingGroup;
import obvatia.bl.applicationaccess.SystemSetting;
import obvatia.bl.plant.Plant;
import obvatia.forms.plant.PlantComboBox;
import obvatia.models.applicationaccess.SystemSettingTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class SystemSettingTable extends JABSTablePanel 
{
   /**
    * Assigned in createHeaderPanel and given no initializer, so a value set while the base
    * constructor runs is not overwritten once super returns.
    */
   private ABSResourceBundle res;
  
    private PlantComboBox cmbPlant;
    private SettingGroupComboBox cmbSettingGroup;
    
    /**
     * Non-null start values, so getCollection's null checks pass; ComboActionListener replaces
     * both with the combo selections. These initializers run only after super returns.
     */
    private Plant plant = new Plant(0);
    private SettingGroup settingGroup = new SettingGroup(" ");
    /**
     * Plant and group of the last successful load; reset to Plant(-1) and an empty group whenever
     * a load is refused, cancelled or fails.
     */
    private Plant lastPlant = new Plant(-1);
    private SettingGroup lastSettingGroup = new SettingGroup("");
    
    private JABSButton btnTestEmail;
    private JABSButton btnCopyFromPlant;

    /**
     * Most recently opened copy form, kept so that actionDestroy can dispose it.
     */
    private CopySystemSettingsForm dlgDefinePeriod;
    
    
    
    public SystemSettingTable(Frame parent)
    {
        super(true, 98);
        // res, btnTestEmail and btnCopyFromPlant are dereferenced right after super(...), so the
        // base constructor must already have called createHeaderPanel and
        // getButtonsToolBarSpecial.
        setTitle(res.getString("titleSystem_Settings"));
        setParentObject(null);
        // The test-mail button stays hidden until the e-mail group is chosen, and copying stays
        // disabled until a plant is selected.
        btnTestEmail.setVisible(false);
        btnCopyFromPlant.setEnabled(false);
    }
    
    public boolean actionDestroy()
    {
        return actionDestroy(false);
    }
    
    public boolean actionDestroy(boolean poolJPO)
    {
        // When the base class refuses to close, the copy form is left open and false is returned.
        if (!super.actionDestroy(poolJPO))
            return false;
        if(dlgDefinePeriod != null)
            dlgDefinePeriod.dispose();
        
        return true;
    }
    
    public void deleteRecord(long id) throws Exception
    {/*No remote delete*/}
    
  
    protected ArrayList getButtonsToolBarSpecial()
    {
      // The only extra toolbar button; its listener reads the table rows when it is pressed.
      btnTestEmail= new JABSButton(true);
      btnTestEmail.setText(res.getString("btnTestEmail_Text1"));
      btnTestEmail.addActionListener(new TestEmailActionListener());
      ArrayList al = new ArrayList();
      al.add(btnTestEmail);
      return al;
    }
    
    public Collection getCollection(SelectionCriteria sc)
    {
        Collection data = null;
        // No rows are loaded until both a plant and a group are known.
        if ((settingGroup == null) || (plant == null))
            return null;
        // A non-empty group password is checked on every load, not just once.
        if ((settingGroup.getPassword() != null) && !settingGroup.getPassword().equals(""))
        {
            table.requestFocus();
            JPasswordField txtPassword = new JPasswordField();
            Object[] options = {res.getString("itemPassword"), txtPassword};
            // The password field sits in the message array, so the confirm dialog shows it under
            // the prompt; 0 is OK_OPTION, while cancelling or closing the dialog counts as a
            // refusal.
            int confirm = javax.swing.JOptionPane.showConfirmDialog(getParent(), options, res.getString("msgEnter_setting_group"), javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.INFORMATION_MESSAGE);
            
            if (confirm == 0)
            {
                
                String p = new String(txtPassword.getPassword());
                // Exact, case-sensitive match against the stored password; on a mismatch focus
                // returns to the group combo and nothing is loaded.
                if (settingGroup.getPassword().equals(p))
                    table.requestFocus();
                else
                {
                    JOptionPane.showMessageDialog(this, res.getString("msgWrong_password_"));
                    cmbSettingGroup.requestFocus();
                    lastPlant = new Plant(-1);
                    lastSettingGroup = new SettingGroup("");
                    return null;
                }
            }
            else
            {
                cmbSettingGroup.requestFocus();
                lastPlant = new Plant(-1);
                lastSettingGroup = new SettingGroup("");
                return null;
            }
        }
        long plantID = plant.getID();
        String groupName = settingGroup.getGroupName();
        try
        {
            // Loads the settings by plant ID and group name; the last-load markers change only
            // after this call succeeds.
            data = ProxyAppServer.getInstance().getConfigurationMgr().getAllSystemSettings(plantID,groupName);
            lastPlant = plant;
            lastSettingGroup = settingGroup;
            return data;
        }
        catch (Exception ex)
        {
            // The error is reported through ExceptionHandler, and null is returned just as for a
            // refused password.
            ExceptionHandler.handle(ex);
            lastPlant = new Plant(-1);
            lastSettingGroup = new SettingGroup("");
            return null;
        }
    }
    
    protected DataEntryFormIC createDataEntryDialog() throws Exception
    {
        // The dialog edits rows of this panel's tableModel at the current access level.
        return new SystemSettingDialog(getAccessLevel(), tableModel);
    }

    protected IABSTableModel initTableModel() 
    {
        return new SystemSettingTableModel();
    }
    
    protected TableColumnModel initTableColumnModel()
    {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 200)); //Setting Name
        tcm.addColumn(new TableColumn(1, 100));//Plant
        tcm.addColumn(new TableColumn(2, 80));//Group
        tcm.addColumn(new TableColumn(3, 200));//String Value
        return tcm;
    }
    
    public ArrayList getHeaderForPrint()
    {
        // Printing needs both header values; if either is missing, no header rows are produced.
        if ((plant == null) || (settingGroup == null))
            return null;
        ArrayList header = new ArrayList();

        header.add(new ABSPrintGridHeaderRow(res.getString("Plant_"), plant.getCode(), plant.getName()));
        header.add(new ABSPrintGridHeaderRow(res.getString("Setting_group_"), settingGroup.getGroupName()));
        return header;
    }
  
    protected void createHeaderPanel()
    {
        // First assignment of res, so every resource lookup elsewhere depends on this hook having
        // run.
        res = ABSResourceBundle.getBundle("SystemSetting_Res");        
        headerPanel = new JPanel(new BorderLayout());
        ABSGridBagPanel myPanel = new ABSGridBagPanel();

        JLabel lblPlant = new JLabel();
        lblPlant.setText(res.getString("lblPlant_Text"));
        
        cmbPlant = PlantComboBox.createComboBox(false);
        cmbPlant.setNotNull(true);
        cmbPlant.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblPlant.setLabelFor(cmbPlant);
        cmbPlant.addActionListener(new ComboActionListener());
        // The plant combo starts with nothing selected, so a plant must be picked before any
        // settings load.
        cmbPlant.setSelectedIndex(-1);
      
        JLabel lblSettingGroup = new JLabel();
        lblSettingGroup.setText(res.getString("lblSettingGroup_Text"));
        
        cmbSettingGroup = SettingGroupComboBox.createComboBox();
        cmbSettingGroup.setNotNull(true);
        cmbSettingGroup.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblSettingGroup.setLabelFor(cmbSettingGroup);
        cmbSettingGroup.addActionListener(new ComboActionListener());
        
        btnCopyFromPlant= new JABSButton(false);
        btnCopyFromPlant.setText(res.getString("btnCopyAllSS"));
        btnCopyFromPlant.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/AddWizard.gif"));
        btnCopyFromPlant.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                openCopyDialog();
            }
        });
        // Copying between plants is offered only when the plant combo holds more than one entry.
        btnCopyFromPlant.setVisible(cmbPlant.getModel().getSize()>1);
        
        myPanel.addComponent(lblPlant, 1, 1);
        myPanel.addComponent(cmbPlant, 1, 2);
        myPanel.addAnchoredComponent(btnCopyFromPlant, 1, 3, 1, 2, GridBagConstraints.NORTHEAST);
        myPanel.addComponent(lblSettingGroup, 2, 1);
        myPanel.addComponent(cmbSettingGroup, 2, 2);
        headerPanel.add(myPanel, BorderLayout.WEST);
    }

 
  private class ComboActionListener extends AbstractAction
  {
      public void actionPerformed(ActionEvent e)
      {
        // Reads the trimmed editor text of whichever combo fired; both combos get their own
        // instance of this listener.
        String actionCommandString = ((JTextField)((JABSComboBox) e.getSource()).getEditor().getEditorComponent()).getText();
        actionCommandString = actionCommandString.trim();
        
        // Skips the reload when that text equals the current group's name, ignoring case, as when
        // "E-Mail settings" is picked again while already shown; a group whose name is null also
        // stops here.
        if ((settingGroup != null) && (settingGroup.getGroupName() == null
                || settingGroup.getGroupName().equalsIgnoreCase(actionCommandString)))
            return;
       
        plant = (Plant)cmbPlant.getSelectedItem();
        settingGroup = (SettingGroup)cmbSettingGroup.getSelectedItem();
        
        // The chosen plant becomes the parent object, and copying is enabled as soon as any plant
        // is selected.
        setParentObject(plant);
        btnCopyFromPlant.setEnabled(plant!=null);
        if ((settingGroup != null) && (plant != null))
        {
            populate(null);
            // The test-mail button appears only for the group named "E-Mail settings", compared
            // ignoring case.
            btnTestEmail.setVisible(settingGroup.getGroupName().equalsIgnoreCase("E-Mail settings"));
        }
        else
        {
            // When either selection is missing, the grid is emptied instead of keeping the
            // previous group's rows.
            tableModel.removeAllRows();
            btnTestEmail.setVisible(false);
        }        
      }
    }   
  
  protected void openCopyDialog()
  {
      // dialogOpened is signalled before the form is built; the new form then replaces any earlier
      // reference held in dlgDefinePeriod.
      dialogOpened();
      
      dlgDefinePeriod = new CopySystemSettingsForm(getParentFrame(), this, plant);
  }
  
    private class TestEmailActionListener extends AbstractAction
    {
        ABSResourceBundle res = ABSResourceBundle.getBundle("SystemSetting_Res");
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                String smtpServerName = null;
                int mailPort=0;
                String mailUserName = null;
                String mailUserPass = null;
                
                // Uses the settings currently held in the table model, not a fresh read from the
                // server.
                ArrayList settings = getTableModel().getDataArray();
                if (settings == null || settings.size() == 0)
                {
                    JOptionPane.showMessageDialog(SystemSettingTable.this, res.getString("Email_settings_not1"), res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (settings != null)
                {
                    Iterator it = settings.iterator();
                    while (it.hasNext())
                    {
                        SystemSetting ss = (SystemSetting) it.next();
                        // Names are matched exactly and case-sensitively; a setting that is not
                        // found stays null, or 0 for the port, and is passed on that way.
                        if (ss.getName().equals("SMTPSERVERNAME"))
                            smtpServerName = ss.getStringValue();
                        else if (ss.getName().equals("MAILPORT"))
                            mailPort = ss.getIntValue();
                        else if (ss.getName().equals("MAILUSERNAME"))
                            mailUserName = ss.getStringValue();
                        else if (ss.getName().equals("MAILUSERPASSWORD"))
                            mailUserPass = ss.getStringValue();
                    }
                }
                boolean Ok=false;
                JTextField toEmail = new JTextField();
                Object[] options = {res.getString("Enter_To_E_mail1"), toEmail};
                // Repeats the prompt until isValidEmail accepts the text or the user cancels; the
                // same text field is reused, so a rejected entry stays visible for correction.
                while (!Ok)
                {
                    int confirm = javax.swing.JOptionPane.showConfirmDialog(SystemSettingTable.this, options, res.getString("Enter_E_mail1"), javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    if (confirm == 0)
                    {
                       Ok=ABSUtil.isValidEmail(toEmail.getText());
                       if (!Ok)
                           JOptionPane.showMessageDialog(SystemSettingTable.this, res.getString("Email_is_not_valid1"), res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
                    }
                    else
                        return;
                }
                // Sends the mail for the currently selected plant; the success message shows only
                // if this call returns without an exception.
                ProxyAppServer.getInstance().getApplicationAccessMgr().sendTestMail(plant.getID(), smtpServerName, mailPort, mailUserName, mailUserPass, toEmail.getText() );
                JOptionPane.showMessageDialog(SystemSettingTable.this, res.getString("Test_E_mail1"), res.getString("Success1"), JOptionPane.INFORMATION_MESSAGE);
                
            }
            catch (Exception ex)
            {
                // Any failure, including one from the server call, appears in an error dialog over
                // the parent frame.
                ExceptionHandler.handleWithDialog(ex, res.getString("Error1"), getParentFrame());
            }
        }
    }
    
  private class SystemSettingDialog extends JDataEntryDialog
  {
      public SystemSettingDialog(int accessLevel, IABSTableModel myModel) throws Exception
      {
          super(accessLevel, myModel, true);
          // Uses the outer table's bundle, which createHeaderPanel has already loaded.
          setTitleForm(SystemSettingTable.this.res.getString("titleSystem_setting"));
      }

      protected JABSPresentationObject createPresentationObject()
      {
          return (new JSystemSetting());
      }

      protected void updatePresentationObject(int modelIndex) throws Exception
      {
          // Takes the row object by model index from the shared tableModel and shows it in the
          // form.
          absPresentationObject.setCurrentObject((PersistentObject)tableModel.getObjectAt(modelIndex));
      }
    
      public boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject)
      {
          // dbAccessEnabled stays false through both the base open and actionsAfterOpen, and is
          // set back to true only after both finish.
          this.dbAccessEnabled = false;
          boolean bOK=super.actionOpen(mode, tablePanel, parentPresentationObject);
          ((JSystemSetting)this.absPresentationObject).actionsAfterOpen();
          this.dbAccessEnabled = true;
          return bOK;
      }
  }
}
