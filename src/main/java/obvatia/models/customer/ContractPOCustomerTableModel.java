/*
 * Lists ContractPOCustomer children in 12 columns, most of them read through the linked contract
 * purchase order. When that order is absent, its columns return an empty string rather than null,
 * so a cell's value can differ from the class declared in getColumnClass. The invoiced amount is
 * rounded with the decimal count of the customer's currency, with hasCurrencyLoaded deciding
 * whether that count can be used. Editing is disabled, and getColumnProperty returns null for
 * every column.
 */
package obvatia.models.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.customer.ContractPOCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.sql.Timestamp;

public class ContractPOCustomerTableModel extends ABSPOChildTableModel{

	ABSResourceBundle res = ABSResourceBundle.getBundle("ContractPOCustomer_Res");

    public Object getValueAtColumn(IPOChild poChild, int col){
		ContractPOCustomer contractPOCustomer = (ContractPOCustomer) poChild;

		switch(col){
			case 0: return contractPOCustomer.getStartDate(); //Start Date
            case 1: return contractPOCustomer.getContractPurchaseOrder() == null?"":contractPOCustomer.getContractPurchaseOrder().getPurchaseOrderNumber(); //PO Number
            case 2: return contractPOCustomer.getContractPurchaseOrder() == null?"":contractPOCustomer.getContractPurchaseOrder().getExpirationDate(); //PO Expiration date
            // Numeric values are boxed into Double or Integer to match the classes declared for
            // columns 3, 4, 6 and 7.
            case 3: return contractPOCustomer.getContractPurchaseOrder() == null?"":new Double(contractPOCustomer.getContractPurchaseOrder().getValue()); //PO Value
            // The customer currency's decimals are used only when hasCurrencyLoaded passes;
            // otherwise 2 is passed to ABSUtil.round. A currency with 0 decimals also gets 2,
            // because hasCurrencyLoaded requires more than 0.
            case 4: return contractPOCustomer.getContractPurchaseOrder() == null?"":new Double(ABSUtil.round(contractPOCustomer.getContractPurchaseOrder().getInvoicedAmount(), hasCurrencyLoaded(contractPOCustomer)?contractPOCustomer.getContractCustomer().getCustomer().getCurrency().getDecimals():2)); //Invoiced amount
			case 5: return contractPOCustomer.getEndDate(); //End Date
			case 6: return contractPOCustomer.getContractPurchaseOrder() == null?"":new Double(contractPOCustomer.getContractPurchaseOrder().getWarnPercentage()); //Warn Percentage
			case 7: return contractPOCustomer.getContractPurchaseOrder() == null?"":Integer.valueOf(contractPOCustomer.getContractPurchaseOrder().getWarnDays()); //Warn Days
			// The business unit columns also guard the unit itself, so an order without one shows
			// an empty string.
			case 8: return contractPOCustomer.getContractPurchaseOrder() == null || contractPOCustomer.getContractPurchaseOrder().getBusinessUnit() == null?"":contractPOCustomer.getContractPurchaseOrder().getBusinessUnit().getCode(); //BU Code
			case 9: return contractPOCustomer.getContractPurchaseOrder() == null || contractPOCustomer.getContractPurchaseOrder().getBusinessUnit() == null?"":contractPOCustomer.getContractPurchaseOrder().getBusinessUnit().getDescription(); //BU Description

            // Resolved to a name through ProxyAppServer on every read of this cell.
            case 10: return ProxyAppServer.getInstance().getSysUserName(contractPOCustomer.getSystemUserID()); //System user
			case 11: return contractPOCustomer.getTimestamp(); //Timestamp
			default: return null;
		}
	}    

    /**
     * Writes nothing, and isCellEditable returns false, so cells can't be changed from the table.
     */
    public void setValueAt(Object value, int row, int col){
		ContractPOCustomer contractPOCustomer = (ContractPOCustomer) getObjectAt(row);
	}
    
    public boolean isCellEditable(int row, int col){
		return false;
	}
    
    public int getColumnCount(){
		// Must match cases 0 to 11 in the value, name and class switches.
		return 12;
	}

	public String getColumnName(int col){
		switch(col){
			case 0: return res.getString("txtStartDate");
			case 1: return res.getString("txtPurchaseOrderNumber");
            case 2: return res.getString("txtExpirationDate");
            case 3: return res.getString("txtPurchaseOrderValue");
            case 4: return res.getString("txtPurchaseOrderInvoiceAmount");
			case 5: return res.getString("txtEndDate");
			case 6: return res.getString("txtWarnPercentage");
			case 7: return res.getString("txtWarnDays");
			case 8: return res.getString("txtBusinessUnitCode");
			case 9: return res.getString("txtBusinessUnitDesc");

			case 10: return res.getString("txtSystemUser");
			case 11: return res.getString("txtTimestamp");
			default: return "";
		}
	}
    
    public Class getColumnClass(int col){
		switch(col){
			case 0: return java.sql.Date.class;
			case 1: return String.class;
            case 2: return java.sql.Date.class;
            case 3: return Double.class;
            case 4: return Double.class;
			case 5: return java.sql.Date.class;
			case 6: return Double.class;
			case 7: return Integer.class;
			case 8: return String.class;
			case 9: return String.class;

			case 10: return String.class;
			case 11: return Timestamp.class;
			default: return String.class;
		}
	}
    
    /**
     * Every index, including any past 11, returns null.
     */
    public String getColumnProperty(int col) {
		switch(col){
          case 0: return null;
          case 1: return null;
          case 2: return null;
          case 3: return null;
          case 4: return null;
          case 5: return null;
          case 6: return null;
          case 7: return null;
          case 8: return null;
          case 9: return null;

          case 10: return null;
          case 11: return null;
		  default: return null;       
		}
	}
    
    /**
     * True only when every link from the child to the currency is present and the currency has
     * more than 0 decimals. A null child or any null step returns false before it could be
     * dereferenced. For example, decimals 3 give true and 3 is used, while decimals 0 give false
     * and the caller uses 2.
     */
    public boolean hasCurrencyLoaded(ContractPOCustomer contractPOCustomer){
        if(contractPOCustomer != null && contractPOCustomer.getContractCustomer() != null && contractPOCustomer.getContractCustomer().getCustomer() != null &&
                contractPOCustomer.getContractCustomer().getCustomer().getCurrency() != null && contractPOCustomer.getContractCustomer().getCustomer().getCurrency().getDecimals() > 0)
            return true;
        return false;
    }
}
