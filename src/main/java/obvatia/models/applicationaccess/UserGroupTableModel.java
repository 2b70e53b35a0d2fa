/*
 * Shows UserGroup rows in 12 columns with headers from the "UserGroup_Res" bundle. The constructor
 * reads two flags once: whether the server's database code equals "BNL", and whether the plant has
 * MASTERACCOUNTMANAGEMENT. Columns 9 to 11 change meaning with these flags. With bnl they are
 * payment terms, contracts and price lists; without it, 9 is contracts, 10 is price lists and 11
 * is empty. getColumnName and getValueAt use the same branching so headers and values line up. A
 * nested radio-button model offers the two customer access profile choices.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.UserGroup;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.sql.Timestamp;

public class UserGroupTableModel extends ABSPOTableModel {
    ABSResourceBundle res = ABSResourceBundle.getBundle("UserGroup_Res");
    /**
     * False by default; it stays false if the constructor's server call fails.
     */
    boolean bnl = false;
    boolean hasMasterAccountManagement = false;
    
    /**
     * Builds parallel arrays where entry i pairs a stored value with its label: 0 is full access
     * and 1 is limited access.
     */
    public static class CustomerAccessProfileRBBtnGroup extends ABSRBBtnGroupModel {
        public CustomerAccessProfileRBBtnGroup() {
            super();
            ABSResourceBundle res = ABSResourceBundle.getBundle("UserGroup_Res");
            optionValues = new int[2];
            optionText = new String[2];
            optionValues[0] = 0;
            optionText[0] = res.getString("rbCustomerProfileFullAccess");
            optionValues[1] = 1;
            optionText[1] = res.getString("rbCustomerProfileLimitedAccess");
        }
    }
    
    public UserGroupTableModel() {
        super();
        try {
            // If this call throws, the module check below is skipped and
            // hasMasterAccountManagement stays false.
            bnl = ProxyAppServer.getInstance().getDatabaseCode().equals("BNL");
            hasMasterAccountManagement = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "MASTERACCOUNTMANAGEMENT");
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    @Override
    public int getColumnCount() {
        return 12;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return res.getString("Name");
            case 1:
                return res.getString("Description");
            case 2:
                return res.getString("Single_Task");
            case 3:
                return res.getString("Active1");
            case 4:
                return res.getString("lblContact_Manager");
            case 5:
                return res.getString("System_user");
            case 6:
                return res.getString("Timestamp");
            case 7:
                return res.getString("colLease_Txt");
            case 8:
                return res.getString("lblInvoiced_TillDate");
            // For example, with bnl true and the module present, column 11 is price lists; with
            // bnl false, column 11 falls through to a null header.
            default:
                if (bnl) {
                    if (col == 9) return res.getString("lblAllowChangingPaymentTerms");
                    if (hasMasterAccountManagement) {
                        if (col == 10) return res.getString("cbContracts");
                        if (col == 11) return res.getString("cbPriceLists");
                    }
                } else {
                    if (hasMasterAccountManagement) {
                        if (col == 9) return res.getString("cbContracts");
                        if (col == 10) return res.getString("cbPriceLists");
                    }
                }
        }
        return null;
    }

    @Override
    public boolean isColumnSuposeToShow(int col) {
        // Columns 9 and 10 are shown only when the module is present, whatever bnl is; column 11
        // needs both flags.
        if ((col == 9) || (col == 10)) return hasMasterAccountManagement;
        if (col == 11) return bnl && hasMasterAccountManagement;
        return true;
    }

    @SuppressWarnings("unchecked")
    public Class getColumnClass(int col) {
        // Columns 7 to 11 are all Boolean, so the shifting meaning of 9 to 11 never changes their
        // class.
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Boolean.class;
            case 3:
                return Boolean.class;
            case 4:
                return Boolean.class;
            case 5:
                return String.class;
            case 6:
                return Timestamp.class;
            case 7:
                return Boolean.class;
            case 8:
                return Boolean.class;
            case 9:
                return Boolean.class;
            case 10:
                return Boolean.class;
            case 11:
                return Boolean.class;
            default:
                return null;
        }
    }

    public Object getValueAt(int row, int col) {
        UserGroup userGroup = (UserGroup) getObjectAt(row);
        // A row equal to nullValue gives null in every column.
        if (userGroup.equals(nullValue)) return null;
        switch (col) {
            case 0:
                return userGroup.getGroupName();
            case 1:
                return userGroup.getDescription();
            case 2:
                return userGroup.isSingleTask();
            case 3:
                return userGroup.isActive();
            case 4:
                return userGroup.isContactManagerActive();
            case 5:
                // Looks up the name through ProxyAppServer on every call; nothing is cached in
                // this model.
                return ProxyAppServer.getInstance().getSysUserName(userGroup.getSystemUserID());
            case 6:
                return userGroup.getTimestamp();
            case 7:
                return userGroup.isEnableLeaseBuyBack();
            case 8:
                return userGroup.isInvoicedTillDate();
            default:
                // Mirrors the header branching in getColumnName. For example, without bnl, column
                // 9 returns the contract right, and column 11 returns null.
                if (bnl) {
                    if (col == 9) return userGroup.isAllowChngCustPaymentTerm();
                    if (hasMasterAccountManagement) {
                        if (col == 10) return userGroup.isAuthRightsContract();
                        if (col == 11) return userGroup.isAuthRightsPricelist();
                    }
                } else {
                    if (hasMasterAccountManagement) {
                        if (col == 9) return userGroup.isAuthRightsContract();
                        if (col == 10) return userGroup.isAuthRightsPricelist();
                    }
                }
        }
        return null;
    }
}
