/*
 * Shows one web user's menu dialog. The login name, menu group and report are display-only, and
 * only the report layout parameter can be edited. load ignores the id and takes the dialog from
 * the parent JWebUser form. mapObjectToScreen reads the parent WEBUser and uses its language to
 * pick the descriptions of the dialog and its group. store sends the whole WebUserDialog to
 * updateWebUserDialog after the layout parameter has been copied back.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.WebUserDialog;
import obvatia.bl.customer.WEBUser;
import obvatia.forms.customer.JWebUser;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JWebUserMenuDialog extends JABSPresentationObject {

  ABSResourceBundle res;
  JLabel            lblLoginName;
  JABSRedisplayField txtLoginName;
  JLabel            lblMenuGroup;
  JABSRedisplayField txtMenuGroup;
  JLabel            lblReport;
  JABSRedisplayField txtReport;
  JLabel            lblReportLayoutParameter;
  JABSTextField     txtReportLayoutParameter;

  public JWebUserMenuDialog() {
    super();
    // An empty WebUserDialog ensures there is a current object before the first load.
    setCurrentObject( new WebUserDialog() );
  }
  
  @Override
  public PersistentObject load( long id ) throws Exception {
    // The id is not used. The parent presentation object must be a JWebUser, or the cast throws a
    // ClassCastException.
    return ((JWebUser)getParentPresObj()).getWebUserDialog();
  }
  
  @Override
  public void store() throws Exception {
    ProxyAppServer.getInstance().getApplicationAccessMgr().updateWebUserDialog((WebUserDialog)getCurrentObject());
  }

  @Override
  protected void mapScreenToObject( PersistentObject po ) {
    WebUserDialog obj = (WebUserDialog) po;
    // Only the layout parameter is written back, so the other fields keep the values they were
    // loaded with.
    obj.setReportLayoutParameter(txtReportLayoutParameter.getText());    
  }

  @Override
  protected void mapObjectToScreen( PersistentObject po ) {
    WebUserDialog wud = (WebUserDialog)po;
    WEBUser webuser = (WEBUser)getParentObject();
    // Without a parent web user nothing is filled in, and the fields keep their earlier contents.
    if (webuser == null)
      return;
    txtLoginName.setText(webuser.getLoginName());
    // Each step in this chain (menu dialog, its group, the description in the user's language)
    // must be non-null, or a NullPointerException is thrown.
    txtMenuGroup.setText(wud.getWebMenuDialog().getWebMenuGroup().getDescription(webuser.getLanguage()).getDescription());
    // The report text is the menu dialog's own description in the web user's language, not in the
    // screen's language.
    txtReport.setText(wud.getWebMenuDialog().getDescription(webuser.getLanguage()).getDescription());
    txtReportLayoutParameter.setText(wud.getReportLayoutParameter());
  }

  protected void initialize() {
    // All labels on this form come from the WebUser_Res bundle.
    res = ABSResourceBundle.getBundle("WebUser_Res");

    lblLoginName = new JLabel();
    lblLoginName.setText( res.getString("lblWebUser") );
    txtLoginName = new JABSRedisplayField();
    txtLoginName.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    lblLoginName.setLabelFor( txtLoginName );

    lblMenuGroup = new JLabel();
    lblMenuGroup.setText( res.getString("lblMenuGroup") );
    txtMenuGroup = new JABSRedisplayField();
    txtMenuGroup.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    lblMenuGroup.setLabelFor( txtMenuGroup );

    lblReport = new JLabel();
    lblReport.setText( res.getString("lblReport") );
    txtReport = new JABSRedisplayField();
    txtReport.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    lblReport.setLabelFor( txtReport );

    lblReportLayoutParameter = new JLabel();
    lblReportLayoutParameter.setText( res.getString("lblLayoutParameter") );
    txtReportLayoutParameter = new JABSTextField();
    // The editable parameter gets a short field, while the display-only fields above get long
    // ones.
    txtReportLayoutParameter.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
    lblReportLayoutParameter.setLabelFor( txtReportLayoutParameter );

  }

  @Override
  protected void jbInit() {
    initialize();
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
    gridBagPanel.addComponent(lblLoginName,	    1, 1);
    gridBagPanel.addComponent(txtLoginName, 	1, 2);
    gridBagPanel.addComponent(lblMenuGroup,	  2, 1);
    gridBagPanel.addComponent(txtMenuGroup, 	2, 2);
    gridBagPanel.addComponent(lblReport,	    3, 1);
    gridBagPanel.addComponent(txtReport,	    3, 2);
    gridBagPanel.addComponent(lblReportLayoutParameter, 	4, 1);
    gridBagPanel.addComponent(txtReportLayoutParameter, 	4, 2);
    
    // The grid is anchored WEST so that it keeps its preferred width instead of stretching.
    JPanel panel1 = new JPanel(new BorderLayout());
    panel1.add(gridBagPanel,BorderLayout.WEST);    
    
    setLayout(new BorderLayout());
    add(panel1,BorderLayout.CENTER);

  }
}
