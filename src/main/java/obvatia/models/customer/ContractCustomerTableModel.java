/*
 * Shows ContractCustomer children as a 22-column table that can't be edited: isCellEditable
 * returns false and setValueAt ignores its input. getValueAtColumn, getColumnName, getColumnClass
 * and getColumnProperty all switch on the same column index, so a column has to be changed in all
 * four and in getColumnCount together. Headers come from the Contract_Res bundle. The start and
 * end date headers use attachment and removal wording when the server reports the database code
 * AMM.
 */
package obvatia.models.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.customer.ContractCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.sql.Date;
import java.sql.Timestamp;

public class ContractCustomerTableModel extends ABSPOChildTableModel {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");

    /**
     * Columns 0 and 16 both come from the contract type, and column 7 resolves the user ID to a
     * name through ProxyAppServer on every read.
     */
    protected Object getValueAtColumn(IPOChild poChild, int col) {
		ContractCustomer contractCustomer = (ContractCustomer)poChild;
		switch (col){
		case 0:
			return contractCustomer.getContractType().getDescription();
		case 1:
			return contractCustomer.getCode();
		case 2:
			return contractCustomer.getDescription();
		case 3:
			return contractCustomer.getStartDateCustomerContract();
		case 4:
			return contractCustomer.getEndDateCustomerContract();
		case 5:
			return contractCustomer.getOwner();
		case 6:
			return contractCustomer.getContactPersonName() == null ? null : contractCustomer.getContactPersonName();
		case 7:
            return ProxyAppServer.getInstance().getSysUserName(contractCustomer.getSystemUserID());
		case 8:
			return contractCustomer.getTimestamp();
		case 9:
			return contractCustomer.getSignDate();
		case 10:
			return contractCustomer.getStartDate();
		case 11:
			return contractCustomer.getEndDate();
		case 12:
			return contractCustomer.getDuration();
		case 13:
			return contractCustomer.getTermOfNotice();
		case 14:
			return contractCustomer.getAutExtensionPeriod();
		case 15:
			return contractCustomer.getPurchaseOrder();
		case 16:
			return contractCustomer.getContractType().getCode();
		case 17:
			return contractCustomer.getPricelistsInContract();
		case 18:
			return contractCustomer.getPricelistsAssignedToCustomer();
		case 19:
			return contractCustomer.getPurchaseOrderNumber();
		case 20:
			return contractCustomer.getPOValue();
		case 21:
			return contractCustomer.getExpirationDate();
		default: return null;
		}
	}
    
	public void setValueAt(Object value, int row, int col) {
		// Non editable
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
    
	public int getColumnCount() {
		// Must stay equal to the number of cases, 0 to 21, in the four column switches.
		return 22;
	}

	public String getColumnName(int col) {
	    
	    // Asks the server for the database code on every header lookup; if that call throws, the
	    // error goes to ExceptionHandler and the default labels are used.
	    boolean isAMM = false;
	    try {
	        isAMM = ProxyAppServer.getInstance().getDatabaseCode().equals("AMM");
	    } catch (Exception e) {
	        ExceptionHandler.handle(e);
	        isAMM = false;
	    }
	    
		switch (col){
		case 0:
			return res.getString("lblContractTypeDescr");
		case 1:
			return res.getString("lblCode");
		case 2:
			return res.getString("lblDescription");
		case 3:
			// With database code AMM, column 3 reads as an attachment date and column 4 as a
			// removal date; otherwise they show as start and end dates.
			if(isAMM)
			    return res.getString("lblAttachmentDate");
			return res.getString("lblStartDate");
		case 4:
            if(isAMM)
                return res.getString("lblRemovalDate");
           return res.getString("lblEndDate");
		case 5:
			return res.getString("lblContractOwner");
		case 6:
			return res.getString("lblContract_ContactPersonName");
		case 7:
			// The system user and timestamp headers are fixed English text rather than bundle
			// entries.
			return "System User ID";
		case 8:
			return "Timestamp";
		case 9:
			return res.getString("lblContractSignDate");
		case 10:
			return res.getString("lblStartOfContract");
		case 11:
			return res.getString("lblEndOfContract");
		case 12:
			return res.getString("lblDuration");
		case 13:
			return res.getString("lblTermOfNotice");
		case 14:
			return res.getString("lblAutExtensionPeriod");
		case 15:
			return res.getString("lblPurchaseOrder");
		case 16:
			return res.getString("lblContractTypeCode");
		case 17:
			return res.getString("lblPricelistsInContract");
		case 18:
			return res.getString("lblPriceListsAssignedToCustomer");
		case 19:
			return res.getString("lblPurchaseOrderNumber");
		case 20:
			return res.getString("lblValue");
		case 21:
			return res.getString("lblPurchaseOrderExpirationDate");
		default: return ""; 
		}
	}

	/**
	 * Columns 3, 4 and 9 to 11 are dates, 12 to 14 are Short, and 17, 18 and 20 are Integer; the
	 * plain Date in case 21 is java.sql.Date through the import.
	 */
	public Class getColumnClass(int col) {
		switch (col){
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return String.class;		
		case 3:
			return java.sql.Date.class;
		case 4:
			return java.sql.Date.class;
		case 5: 
			return String.class;
		case 6: 
			return String.class; 
		case 7: 
			return String.class;
		case 8:
			return Timestamp.class;
		case 9:
			return java.sql.Date.class;
		case 10:
			return java.sql.Date.class;
		case 11:
			return java.sql.Date.class;
		case 12:
			return Short.class;
		case 13:
			return Short.class;
		case 14:
			return Short.class;
		case 15:
			return String.class;
		case 16: 
			return String.class;
		case 17:
			return Integer.class;
		case 18:
			return Integer.class;
		case 19:
			return String.class;
		case 20:
			return Integer.class;
		case 21:
			return Date.class;
		default: return String.class;
		}
	}
    
	/**
	 * Gives a property path for columns tied to a field. Most paths carry the contract. prefix,
	 * while columns 3 and 4 name startDate and endDate directly. Derived columns such as the type,
	 * user, timestamp, pricelist counts and purchase order fields return null.
	 */
	public String getColumnProperty(int col) {
		switch (col){
		case 0:
			return null;
		case 1:
			return "contract.code";
		case 2:
			return "contract.description";
		case 3:
			return "startDate";
		case 4:
			return "endDate";
		case 5: 
			return "contract.owner";
		case 6:
			return "contract.contactPersonName";
		case 7:
			return null;
		case 8:
			return null;
		case 9:
			return "contract.signDate";
		case 10:
			return "contract.startDate";
		case 11:
			return "contract.endDate";
		case 12:
			return "contract.duration";
		case 13:
			return "contract.termOfNotice";
		case 14:
			return "contract.autExtensionPeriod";
		case 15:
			return "contract.purchaseOrder";
		case 16: 
			return null;
		case 17:
			return null;	
		case 18:
			return null;
		case 19:
			return null;
		case 20:
			return null;
		case 21:
			return null;
		default: return null;
		}
	}
	
	/**
	 * Only ContractCustomer objects are passed to the superclass update; any other object is
	 * dropped without an error.
	 */
	protected void updateObject(int row, Object o, boolean isThisACategory)
    throws TableModelConstraintException {

    if (o instanceof ContractCustomer)
      super.updateObject(row,o,isThisACategory);
   }    
    
}
