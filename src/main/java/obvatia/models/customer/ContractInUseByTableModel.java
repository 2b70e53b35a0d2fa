/*
 * Shows which customers use a contract, one ContractCustomer child per row, across 19 columns.
 * Customer details, the account manager, the default business unit and the visit address are
 * reached through chained getters. Each link in those chains is guarded, so a missing one yields a
 * null cell instead of an exception. Headers come from the Contract_Res bundle and column classes
 * are declared per index. The model is read-only: isCellEditable returns false and setValueAt
 * returns at once.
 */
package obvatia.models.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.customer.ContractCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

public class ContractInUseByTableModel extends ABSPOChildTableModel{
    
    
    /**
     * Loaded when the model is created and used for all 19 headers.
     */
    ABSResourceBundle res=ABSResourceBundle.getBundle("Contract_Res"); 
    
    public int getColumnCount(){
        // Must agree with cases 0 to 18 in the name, class and value switches.
        return 19;
    }

    public String getColumnName(int col){        
        switch (col) {
            
        case 0:
            return res.getString("colCode");
        case 1:
            return res.getString("colDescription");
        case 2:
            return res.getString("colCustomerNumber");
        case 3:
            return res.getString("colCustomerName");
        case 4:
            return res.getString("colStartDate");
        case 5:
            return res.getString("colEndDate");
        case 6:
            return res.getString("colAccountManager");
        case 7:
            return res.getString("colSystemUser");
        case 8:
            return res.getString("colTimestamp");
        case 9:
            return res.getString("colIsMaster");
        case 10:
            return res.getString("colMasterAccountNumber");
        case 11:
            return res.getString("colDefBU");
        case 12:
            return res.getString("colDefBUCode");
        case 13:
            return res.getString("colAddressStreet");
        case 14:
            return res.getString("colAddressZIP");
        case 15:
            return res.getString("colAddressCity");
        case 16: 
            return res.getString("lblPurchaseOrderNumber");
        case 17:
            return res.getString("lblValue");
        case 18:
            return res.getString("lblPurchaseOrderExpirationDate");
        default:
            return "";
        }
    }
    
    /**
     * Column 9 is declared Boolean to match the true or false flag built in getValueAtColumn, and
     * the Date in case 18 is java.sql.Date through the import.
     */
    public Class getColumnClass(int col){
        switch (col) {
        case 0:
            return String.class;
        case 1:
            return String.class;
        case 2:
            return Long.class;
        case 3:
            return String.class;
        case 4:
            return java.sql.Date.class;
        case 5:
            return java.sql.Date.class;
        case 6:
            return String.class;
        case 7:
            return String.class;
        case 8:
            return java.sql.Timestamp.class;
        case 9:
            return Boolean.class;
        case 10:
            return Long.class;
        case 11:
            return String.class;
        case 12:
            return String.class;
        case 13:
            return String.class;
        case 14:
            return String.class;
        case 15:
            return String.class;
        case 16:
            return String.class;
        case 17:
            return Integer.class;
        case 18:
            return Date.class;
        default:
            return String.class;
        }
    }
    
    protected Object getValueAtColumn(IPOChild poChild, int col){
        ContractCustomer cc=(ContractCustomer)poChild;
        switch (col) {
            
        case 0:
            return cc.getCode();
         case 1:
             return cc.getDescription();
         case 2:
             // With no customer attached, the number and name cells are null.
             if (cc.getCustomer()!=null) {
                             return cc.getCustomer().getNumber();
             }
             return null;
         case 3:
             if(cc.getCustomer()!=null) {
                             return cc.getCustomer().getName();
             }
             return null;
          case 4:
              return cc.getStartDateCustomerContract();
          case 5:
              return cc.getEndDateCustomerContract();
          case 6:
              // The account manager name is null when no manager is set.
              if(cc.getAccountManager()!=null){
                                  return cc.getAccountManager().getName();
              }
              return null;
          case 7:
              // Resolved to a name through ProxyAppServer on every read of this cell.
              return ProxyAppServer.getInstance().getSysUserName(cc.getSystemUserID());
          case 8:
              return cc.getTimestamp();
          case 9:
              if(cc.getCustomer()!=null){
                                  // A master-account setting of 2 shows as true and any other
                                  // value, such as 0 or 1, as false; without a customer the cell
                                  // is null, not false.
                                  return  cc.getCustomer().getUseMasterAccount() == 2? true : false;
              }
              return null;
          case 10:
              // Needs both the customer and its master account; if either is missing the cell is
              // null.
              if(cc.getCustomer()!=null && cc.getCustomer().getMasterAccount()!=null){
                                  return cc.getCustomer().getMasterAccount().getNumber();
              }
              return null;
          case 11:
              // Columns 11 and 12 share the same guard on the customer's default business unit.
              if (cc.getCustomer()!=null && cc.getCustomer().getDefaultBU()!=null) {
                  return cc.getCustomer().getDefaultBU().getDescription();
              }
              return null;
          case 12:
              if (cc.getCustomer()!=null && cc.getCustomer().getDefaultBU()!=null) {
                  return cc.getCustomer().getDefaultBU().getCode();
              }
              return null;
          case 13:
              // Columns 13 to 15 are taken from the customer's visit address.
              if (cc.getCustomer()!=null && cc.getCustomer().getVisitAddress()!=null) {
                  return cc.getCustomer().getVisitAddress().getStreet();
              }
              return null;
          case 14:
              if (cc.getCustomer()!=null && cc.getCustomer().getVisitAddress()!=null) {
                  return cc.getCustomer().getVisitAddress().getZipCode();
              }
              return null;
          case 15:
              if (cc.getCustomer()!=null && cc.getCustomer().getVisitAddress()!=null) {
                  return cc.getCustomer().getVisitAddress().getCity();
              }
              return null;
          case 16: 
              // Purchase order columns 16 to 18 read directly from the contract customer, with no
              // guard.
              return cc.getPurchaseOrderNumber();
          case 17: 
              return cc.getPOValue();
          case 18: 
              return cc.getExpirationDate();
        default:
            return null;
        }
    }
    
    /**
     * Always false, so the table never opens an editor.
     */
    public boolean isCellEditable(int row, int col){
        return false;
    }
    
    public void setValueAt(Object value, int row, int col){
        return;
    }
}
