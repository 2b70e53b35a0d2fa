/*
 * Shows SysUserProfile rows as a table of 28 fixed columns, with headers from the "SystemUser_Res"
 * bundle, a Java class for each column, and cell values read from each profile. Columns 20, 21–24
 * and 26 are shown only if the current business unit's plant has the matching server module. The
 * three module flags are fetched lazily on the first visibility check, not in the constructor.
 * getColumnProperty and getColumnName(String) turn a subset of column indexes into property keys
 * and back, so all four index switches must stay in step.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.sql.Timestamp;

public class SystemUserTableModel extends ABSPOTableModel{
  
  /**
   * Supplies every header string; keys missing from the bundle are resolved by ABSResourceBundle,
   * not here.
   */
  ABSResourceBundle res = ABSResourceBundle.getBundle("SystemUser_Res");  
  private boolean hasCreditCardInterface;
  private boolean hasCentralStock;
  private boolean hasContainerShippingScan;
  /**
   * Guards the lazy load; it stays false if readModules throws, so the next visibility check
   * repeats all three server calls.
   */
  private boolean modulesRead = false;
  
  /**
   * Asks the application server about three module codes for the current plant code. modulesRead
   * is set only after all three calls succeed; on an exception, flags already assigned keep their
   * values and the rest stay false, so those columns stay hidden until a retry succeeds.
   */
  private void readModules() {
	    try {
	      hasCreditCardInterface = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"CREDITCARDINTERFACE");
	      hasCentralStock = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"CENTRALSTOCK");
	      hasContainerShippingScan = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"CONTAINERSHIPPINGSCAN");
	      modulesRead = true;
	    } catch (Exception e) {
	      ExceptionHandler.handle(e);
	    }
	  }
  
  public SystemUserTableModel(){
    super();
  }

  @Override
  public int getColumnCount() {
    // The count stays 28 whatever modules exist; hidden columns keep their indexes and are
    // filtered only through isColumnSuposeToShow.
    return 28;
  }

@Override
public boolean isColumnSuposeToShow(int columnIndex) {
    // module-dependent columns are hidden when the plant lacks the module
    if(!modulesRead){
      // Loaded here rather than in the constructor, so the server is first asked when column
      // visibility is needed.
      readModules();
    }
    if(!hasCreditCardInterface && columnIndex==20) return false;
    // For example, on a plant without CENTRALSTOCK, columns 21 to 24 return false while column 25
    // is still shown, because it is not in this list.
    if(!hasCentralStock && (columnIndex==21 || columnIndex==22 || columnIndex==23 || columnIndex==24)) return false;
    if(!hasContainerShippingScan && columnIndex==26) return false;
    return true;
  }
  
  @Override
  public String getColumnName(int col) {
    // Indexes here must match getColumnClass, getValueAt and getColumnProperty; any index outside
    // 0–27 gets a null header.
    switch (col) {
      case 0: return res.getString("Name");  
      case 1: return res.getString("Login_Name");
      case 2: return res.getString("Active");
      case 3: return res.getString("SysAdmin");
      case 4: return res.getString("Usergroup");
      case 5: return res.getString("Language");
      case 6: return res.getString("lblContact_Manager");
      case 7: return res.getString("lblShowContactAtLogin");
      case 8: return res.getString("lblLastValidLogin");
      case 9: return res.getString("lblPasswordChanged");
      case 10: return res.getString("colPassExpiresDays");
      case 11: return res.getString("cbUserNeedChangePassword");
      case 12: return res.getString("colLastLoginAppServer");
      case 13: return res.getString("colLastLoginWorkstation");
      case 14: return res.getString("cbLoggedIn");
      case 15: return res.getString("lblLastInvalidLogin");
      case 16: return res.getString("lblInvalidLogins");
      case 17: return res.getString("cbLockedOut");
      case 18: return res.getString("empNumber");
      case 19: return res.getString("empName");
      case 20: return res.getString("cbCreditCardInfo_Text");
      case 21: return res.getString("cbAuthorizeWO");
      case 22: return res.getString("cbAuthorizeSN");
      case 23: return res.getString("cbAuthorizeStockroomWO");
      case 24: return res.getString("cbAuthorizeStockroomMO");
      case 25: return res.getString("cbAuthorizePriorityWO");
      case 26: return res.getString("weightOverideColumn");
      case 27: return res.getString("colAuthorizeUndoReception");
      default: return null;
    }
  }
  
  @SuppressWarnings("unchecked")
  public Class getColumnClass(int col) {
    // Each class must match the boxed type getValueAt returns for that column, for example Integer
    // for 10 and 16 and Long for 18.
    switch (col) {
      case 0: return  String.class;
      case 1: return  String.class;
      case 2: return  Boolean.class;
      case 3: return  Boolean.class;
      case 4: return  String.class;
      case 5: return  String.class;
      case 6: return  Boolean.class;
      case 7: return  Boolean.class;
      case 8: return  Timestamp.class;
      case 9: return  Timestamp.class;
      case 10: return Integer.class;
      case 11: return Boolean.class;
      case 12: return String.class;
      case 13: return String.class;
      case 14: return Integer.class;
      case 15: return Timestamp.class;
      case 16: return Integer.class;
      case 17: return Boolean.class;
      case 18: return Long.class;
      case 19: return String.class;
      case 20: return Boolean.class;
      case 21: return Boolean.class;
      case 22: return Boolean.class;
      case 23: return Boolean.class;
      case 24: return Boolean.class;
      case 25: return Boolean.class;
      case 26: return Boolean.class;
      case 27: return Boolean.class;
      default: return null;
    }
  }

  public Object getValueAt(int row, int col) {
    // The row object is cast to SysUserProfile; a row equal to nullValue gives null in every
    // column.
    SysUserProfile systemUser = (SysUserProfile)getObjectAt(row);
    if (systemUser.equals(nullValue))
      return null;
    switch (col) {
      case 0: return systemUser.getFullName();
      case 1: return systemUser.getName();
      case 2: return systemUser.isActive();
      case 3: return systemUser.isSysadmin();
      case 4: return systemUser.getUserGroup().getDescription();
      case 5: return systemUser.getLanguage().getDescription();
      case 6: return systemUser.isContactManagerFullRights();
      case 7: return systemUser.isShowContactAtLogin();
      case 8: return systemUser.getLastLoginTimeStamp();
      case 9: return systemUser.getPasswordChangeTimeStamp();
      // Cast to int and boxed so the value fits the Integer class declared for column 10.
      case 10: return Integer.valueOf((int)systemUser.getPasswordExpires());
      case 11: return systemUser.isChangePasswordNexLogin();
      // Joined as name and port, for example server "app1" on port 8080 gives "app1:8080"; null
      // when no server is recorded.
      case 12: return systemUser.getLastLoginAppServer() == null ?null : systemUser.getLastLoginAppServer().getServerName() + ":" + systemUser.getLastLoginAppServer().getServerPort();
      // Code and description are joined by one space, for example "WS01 Front desk"; null when no
      // workstation is recorded.
      case 13: return systemUser.getLastLoginWorkStation() == null ?null : systemUser.getLastLoginWorkStation().getCode() + " " + systemUser.getLastLoginWorkStation().getDescription();
      case 14: return systemUser.getLoggedIn();
      case 15: return systemUser.getLastIncorrectLoginTimeStamp();
      case 16: return Integer.valueOf((int)systemUser.getIncorrectLoginsSincePwChange());
      case 17: return systemUser.isLockedOut();
      // Boxed to Long to match column 18's class; both employee columns are null when no employee
      // is linked.
      case 18: return systemUser.getEmployee() == null ? null : Long.valueOf(systemUser.getEmployee().getEmployeeNumber());
      case 19: return systemUser.getEmployee() == null ? null : systemUser.getEmployee().getName();
      case 20: return systemUser.isCreditCardAuthorised();
      case 21: return systemUser.isMayChangeDeliveryWO();
      case 22: return systemUser.isMayChangeDeliverySN();
      case 23: return systemUser.isMayChangeStockroomForWO();
      case 24: return systemUser.isMayChangeStockroomForMO();
      case 25: return systemUser.isMayChangePriorityForWO();
      // The stored number maps to a Boolean: only exactly 1 gives true, and 0, 2 or any other
      // value gives false.
      case 26: return systemUser.getWeightOverride()==1 ? true : false;
      case 27: return systemUser.isMayUndoStockReception();
      default: return null;
    }
  }
  
  @Override
  public String getColumnProperty(int column) {
    switch (column) {
      case 0: return "fullname";
      case 1: return "loginname";
      case 2: return "active";
      case 3: return "sysadmin";
      case 4: return "usergroup.description";
      case 5: return "language.name";
      case 6: return "contactmanagerfullrights";
      case 7: return "showcontactatlogin";
      case 8: return "lastLogin";
      case 18: return "empNumber";
      case 19: return "empName";
      case 20: return "creditcardauthorised";
      case 21: return "MAYCHANGEDELIVERYWO";
      case 22: return "MAYCHANGEDELIVERYSN";
      case 23: return "MAYCHANGESTOCKROOMFORWO";
      case 24: return "MAYCHANGESTOCKROOMFORMO";
      case 25: return "MAYCHANGEPRIORITYFORWO";
      case 26: return "WEIGHTOVERRIDE";
      case 27: return "MAYUNDOSTOCKRECEPTION";
    }
    return null;
  }

  @Override
  public String getColumnName(String columnProperty) {
    if(columnProperty.equals("fullname")) return getColumnName(0);
    if(columnProperty.equals("loginname")) return getColumnName(1);
    if(columnProperty.equals("active")) return getColumnName(2);
    if(columnProperty.equals("sysadmin")) return getColumnName(3);
    if(columnProperty.equals("usergroup.description")) return getColumnName(4);
    if(columnProperty.equals("language.name")) return getColumnName(5);
    if(columnProperty.equals("contactmanagerfullrights")) return getColumnName(6);
    if(columnProperty.equals("showcontactatlogin")) return getColumnName(7);
    if(columnProperty.equals("lastLogin")) return getColumnName(8);
    if(columnProperty.equals("empNumber")) return getColumnName(18);
    if(columnProperty.equals("empName")) return getColumnName(19);
    if(columnProperty.equals("creditcardauthorised")) return getColumnName(20);
    if(columnProperty.equals("MAYCHANGEDELIVERYWO")) return getColumnName(21);
    if(columnProperty.equals("MAYCHANGEDELIVERYSN")) return getColumnName(22);
    if(columnProperty.equals("MAYCHANGESTOCKROOMFORWO")) return getColumnName(23);
    if(columnProperty.equals("MAYCHANGESTOCKROOMFORMO")) return getColumnName(24);
    if(columnProperty.equals("MAYCHANGEPRIORITYFORWO")) return getColumnName(25);
    if(columnProperty.equals("WEIGHTOVERRIDE")) return getColumnName(26);
    if(columnProperty.equals("MAYUNDOSTOCKRECEPTION")) return getColumnName(27);
    return null;
  }

}
