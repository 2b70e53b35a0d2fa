/*
 * Edits one web menu group: a mandatory description, a remark, an active flag, a table of the
 * group's menu dialogs and, when several languages are configured, a tab of foreign descriptions.
 * The framework loads the group through the application access manager, mapObjectToScreen fills
 * the widgets from it, and mapScreenToObject copies them back before create or store sends it to
 * the server. The updateSequences flag is set from outside and passed unchanged with every store.
 * The active checkbox has two guards: a confirmation when the group whose factory description is
 * "Main" is unchecked, and a refusal to activate a group whose dialog table is empty.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDescriptionField;
import obvatia.swing.JABSDescriptionsGrid;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class JWebMenuGroup extends JABSPresentationObject {

  ABSResourceBundle res;
  JLabel            lblDescription;
  JABSDescriptionField txtDescription;
  JLabel            lblRemark;
  JABSTextField     txtRemark;
  public JABSCheckBox       cbActive;
  WebMenuDialogTable webMenuDialogTable;
  JABSDescriptionsGrid descriptionsGrid;
  /**
   * Defaults to false until setUpdateSequences is called, and is sent as is with each
   * updateWebMenuGroup call.
   */
  boolean updateSequences;

  public JWebMenuGroup() {
    super();
    // Starting with an empty WebMenuGroup means the current object is never null before the first
    // load.
    setCurrentObject( new WebMenuGroup() );
  }
  
  @Override
  public void create() throws Exception {
    WebMenuGroup wmg = (WebMenuGroup)getCurrentObject();
    // The server returns the new record's id, and it is written back onto the current object so
    // that later stores go to the same record.
    wmg.setID(ProxyAppServer.getInstance().getApplicationAccessMgr().addWebMenuGroup(wmg));
  }
  
  
  @Override
  public PersistentObject load( long id ) throws Exception {
    PersistentObject po = ProxyAppServer.getInstance().getApplicationAccessMgr().getWebMenuGroup(id);
    return po;
  }
  
  @Override
  public void remove() throws Exception {
  }
  
  @Override
  public void store() throws Exception {
    ProxyAppServer.getInstance().getApplicationAccessMgr().updateWebMenuGroup(getCurrentObject(), updateSequences);
  }

  @Override
  protected void mapScreenToObject( PersistentObject po ) {
    WebMenuGroup obj = (WebMenuGroup) po;
    if( obj == null )
      return;
    // The grid's foreign descriptions are set first, and the description from the main field is
    // added after them.
    obj.setAllDescriptions(descriptionsGrid.getAllDescriptions());
    obj.addDescription(txtDescription.getDescriptionObject());
    obj.setRemark(txtRemark.getText());
    obj.setActive(cbActive.isSelected());
    // The menu dialogs come straight from the table model's rows, so rows edited in the table are
    // saved with the group.
    obj.setAllMenuDialogs(webMenuDialogTable.getTableModel().getDataArray());
  }

  @Override
  protected void mapObjectToScreen( PersistentObject po ) {
    WebMenuGroup webMenuGroup = (WebMenuGroup)po;
    // The cast requires getForeignDescriptions to return an ArrayList, otherwise a
    // ClassCastException is thrown.
    ArrayList foreignDesc = (ArrayList)webMenuGroup.getForeignDescriptions(ABSSettings.getCurrentLanguage());
    descriptionsGrid.setAllDescriptions(foreignDesc);
    txtDescription.setDescriptionObject(webMenuGroup.getDescription(ABSSettings.getCurrentLanguage()));
    // The table must know its group before populate() runs, so it loads that group's dialogs;
    // a new group's menu dialogs are kept in the table until the group is stored.
    webMenuDialogTable.setWebMenuGroup(webMenuGroup);
    // In mode 1 every widget is reset to blank: empty remark, unchecked box, no dialog rows, and
    // an empty grid that replaces the one filled above.
    if( getMode() == 1 ) {
      txtRemark.setText("");
      cbActive.setSelected(false);
      webMenuDialogTable.getTableModel().setDataArray(null);
      descriptionsGrid.setAllDescriptions(new ArrayList());
    } else {
      txtRemark.setText(webMenuGroup.getRemark());
      cbActive.setSelected(webMenuGroup.isActive());
      // populate runs only after the table has been given the group just above.
      webMenuDialogTable.populate();
    }

  }

  /**
   * Builds the widgets and reads the label texts from the WebMenuGroupDlg_Res bundle; jbInit calls
   * it before any layout work.
   */
  protected void initialize() {
    res = ABSResourceBundle.getBundle("WebMenuGroupDlg_Res");

    lblDescription = new JLabel();
    lblDescription.setText( res.getString("lblDescription") );
    txtDescription = new JABSDescriptionField();
    txtDescription.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
    // The description takes at most 40 characters and must not be empty; the remark below allows
    // 80.
    txtDescription.setNoOfChars(40);
    txtDescription.setNotNull(true);
    lblDescription.setLabelFor( txtDescription );

    lblRemark = new JLabel();
    lblRemark.setText( res.getString("lblRemark") );
    txtRemark = new JABSTextField();
    txtRemark.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
    txtRemark.setNoOfChars(80);
    lblRemark.setLabelFor( txtRemark );
    
    webMenuDialogTable = new WebMenuDialogTable(this);
    // as wide as its toolbar, so that Up and Down at its end are shown
    webMenuDialogTable.setPreferredSize(new Dimension(Math.max(300, webMenuDialogTable.getPreferredSize().width), 200));

    
    cbActive = new JABSCheckBox();
    cbActive.setText( res.getString("lblActive") );
    cbActive.addActionListener( new ActionListener() {
      @Override
      public void actionPerformed( final ActionEvent e ) {
        if( e == null || e.getSource() == null )
          return;
        // showConfirmDialog returns 0 only for Yes. Both No and closing the dialog give a non-zero
        // result, and then the box is checked again.
        if( !((JABSCheckBox) e.getSource()).isSelected() 
          &&  currentObject != null && ((WebMenuGroup)currentObject).getFactoryDescription() != null &&
          ((WebMenuGroup)currentObject).getFactoryDescription().equals("Main")
          ) { //Unchecking the active version of Main
          boolean ok = (0 == JOptionPane.showConfirmDialog(JWebMenuGroup.this, res.getString("msgUnableToLogin"),
                res.getString("msgWarning"), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE));
          if (!ok)
            ((JABSCheckBox) e.getSource()).setSelected(true);
        }
        // This check runs after the Main check, so a box that was re-checked there is unchecked
        // again here when the table has no rows.
        if( ((JABSCheckBox) e.getSource()).isSelected()
          &&  webMenuDialogTable.getTableModel().getDataArray().size() == 0 ) { // Checking a menugroup without menu dialogs
          JOptionPane.showMessageDialog(JWebMenuGroup.this, res.getString("msgCannotSetActive"),
            res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
          ((JABSCheckBox) e.getSource()).setSelected(false);
        }
      }
    });

    descriptionsGrid = new JABSDescriptionsGrid();
    // Foreign descriptions in the grid are limited to 30 characters.
    descriptionsGrid.setDescriptionLength(30);
    
  }

  @Override
  protected void jbInit() {
    initialize();
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
    gridBagPanel.addComponent(lblDescription,	1, 1);
    gridBagPanel.addComponent(txtDescription,	1, 2);
    gridBagPanel.addComponent(lblRemark,	2, 1);
    gridBagPanel.addComponent(txtRemark,	2, 2);
    gridBagPanel.addComponent(cbActive,		3, 2);
    JPanel panel1 = new JPanel(new BorderLayout());
    panel1.add(gridBagPanel,BorderLayout.WEST);    
    
    JTabbedPane panel2 = new JTabbedPane();
    panel2.addTab(res.getString("titleWebMenuDialogTable"), webMenuDialogTable);
    // The foreign description tab is added only when more than one language is configured, but the
    // grid is still filled and read in both map methods.
    if (ABSSettings.getAllConfiguredLanguages().size() > 1){
      JPanel panelLang = new JPanel(new BorderLayout());
      panelLang.add(descriptionsGrid,BorderLayout.CENTER);
      panel2.addTab(res.getString("titleForeign_descriptions"), panelLang);
    }
    
    setLayout(new BorderLayout());
    add(panel1,BorderLayout.NORTH);
    add(panel2,BorderLayout.CENTER);

  }

  /**
   * Sets the flag that store passes to updateWebMenuGroup.
   */
  public void setUpdateSequences(boolean updateSequences) {
    this.updateSequences = updateSequences;
  }

  public boolean isUpdateSequences() {
    return updateSequences;
  }

  /**
   * Sets the checkbox directly, without the confirmation and empty-table checks in the listener.
   */
  public void setActive(boolean active) {
    this.cbActive.setSelected(active);
  }
}
