/*
 * Invoice header table for client invoices that takes every cell value from an
 * InvoiceHeaderTableRowHelper instead of the inherited getValueAt. The shorter constructor fixes
 * the invoice status to "1". Both constructors pass true to the parent and to the helper in the
 * position the non-client variant fills from forPWBClientInvoice. setShowPAIDAMOUNT updates the
 * parent and the helper together, so both hold the same setting.
 */
package obvatia.models.billing;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.InvoiceHeaderTableRowHelper;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;

public class InvoiceHeaderClientTableModelShort extends InvoiceHeaderTableModel {

  protected InvoiceHeaderTableRowHelper tableRowHelper;
  protected boolean separateHouseNr;

  public InvoiceHeaderClientTableModelShort(boolean isSettlementActive, boolean EDITPAIDAMOUNT, boolean isUnderuseWeekly) {
    this(isSettlementActive, EDITPAIDAMOUNT,isUnderuseWeekly,"1");
  }

  
  public InvoiceHeaderClientTableModelShort(boolean isSettlementActive, boolean EDITPAIDAMOUNT, boolean isUnderuseWeekly, String invoiceStatus) {
    super(isSettlementActive,true, EDITPAIDAMOUNT,isUnderuseWeekly, invoiceStatus);
    tableRowHelper =
        new InvoiceHeaderTableRowHelper(ProxyAppServer.getInstance(),
        		ABSSettings.getCurrentLanguage(), isSettlementActive, ABSSettings.getCurrentBusinessUnit().getPlant(), 
        		true, EDITPAIDAMOUNT,isUnderuseWeekly);
  }

  
  
  
  public void setShowPAIDAMOUNT(boolean showPAIDAMOUNT){
	  super.setShowPAIDAMOUNT(showPAIDAMOUNT);
	  tableRowHelper.setShowPAIDAMOUNT(showPAIDAMOUNT);
  }
  
  /**
   * Which eight columns are hidden depends on the mode: 66 to 73 while settlement is active,
   * otherwise 57 to 64. Every other column follows the parent's rule.
   */
  public boolean isColumnSuposeToShow(int column){
	  // hide a block of columns whose position depends on the settlement mode
	  if (isSettlementActive){
		  if (column>=66 && column<74) return false;
	  }
	  else{
		 if (column>=57 && column<65) return false;
	  }
	  return super.isColumnSuposeToShow(column);
  }
  
  public Object getValueAt(int row, int col) {
    InvoiceHeader ih = (InvoiceHeader) getObjectAt(row);
    Object val = tableRowHelper.getValueAtColumn(ih, col);
    return val;
  }

}
