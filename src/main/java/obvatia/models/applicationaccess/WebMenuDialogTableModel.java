/*
 * Shows WebMenuDialog children of a sequence model in five columns: description, active flag,
 * system user name, timestamp and BI analysis. Values are supplied through getValueAtColumn, which
 * receives the row's child object. Headers come from the "WebMenuDialogDlg_Res" bundle.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.IPOChild;
import obvatia.bl.applicationaccess.WebMenuDialog;
import obvatia.models.POSequenceTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class WebMenuDialogTableModel extends POSequenceTableModel {

  private transient ABSResourceBundle res = ABSResourceBundle.getBundle("WebMenuDialogDlg_Res");

  public WebMenuDialogTableModel() {
    super();
  }

  @Override
  public int getColumnCount() {
    return 5; 
  }

  public String getColumnName(int col) {
    switch(col) {
    case 0: return res.getString("columnDescription");
    case 1: return res.getString("columnActive");
    case 2: return res.getString("columnSystemUser");
    case 3: return res.getString("columnTimestamp");
    case 4: return res.getString("columnBiAnalysis");
    } 
    return null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Class getColumnClass(int col){
    switch(col) {
    case 0: return String.class;
    case 1: return Boolean.class;
    case 2: return String.class;
    case 3: return Timestamp.class;
    case 4: return String.class;
    }
    return null;
  }

  @Override
  protected Object getValueAtColumn(IPOChild poChild, int col) {    
      WebMenuDialog webMenuDialog = (WebMenuDialog) poChild;
      try {
      switch(col) {
      case 0: {
          // Uses the description for the current language when one exists. If that entry is
          // missing, its text is null, or its text is the empty string, the underlying dialog's
          // own description is shown instead.
          if (webMenuDialog.getDescription(ABSSettings.getCurrentLanguage()) == null || 
                  webMenuDialog.getDescription(ABSSettings.getCurrentLanguage()).getDescription() == null ||
                  webMenuDialog.getDescription(ABSSettings.getCurrentLanguage()).getDescription().equals(""))
              return webMenuDialog.getDialog().getDescription();
          else
                  return webMenuDialog.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
      }
      case 1: return webMenuDialog.isActive();
      case 2: return ProxyAppServer.getInstance().getSysUserName(webMenuDialog.getSystemUserID());
      case 3: return webMenuDialog.getTimestamp();
      case 4: {
          return webMenuDialog.getBiAnalysis();
      }
      }
      } catch (Exception ex) {
    	  return null;
      }
    return null;
  }

}
