/*
 * Invoice header table that delegates every cell value to an InvoiceHeaderTableRowHelper. The
 * helper is built from the app server, the current language and the current business unit's plant,
 * plus the same flags given to the parent. setShowPAIDAMOUNT forwards the value to both, so they
 * hold the same setting.
 */
package obvatia.models.billing;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.InvoiceHeaderTableRowHelper;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;

public class InvoiceHeaderTableModelShort extends InvoiceHeaderTableModel {

  protected InvoiceHeaderTableRowHelper tableRowHelper;
  protected boolean separateHouseNr;

  public InvoiceHeaderTableModelShort(boolean isSettlementActive, boolean forPWBClientInvoice, boolean EDITPAIDAMOUNT, boolean isUnderuseWeekly) {
    super(isSettlementActive, forPWBClientInvoice, EDITPAIDAMOUNT, isUnderuseWeekly);
    tableRowHelper = new InvoiceHeaderTableRowHelper(ProxyAppServer.getInstance(), 
    		ABSSettings.getCurrentLanguage(), isSettlementActive, ABSSettings.getCurrentBusinessUnit().getPlant(),
    		forPWBClientInvoice, EDITPAIDAMOUNT, isUnderuseWeekly);
  }

  @Override
  public void setShowPAIDAMOUNT(boolean showPAIDAMOUNT){
	  super.setShowPAIDAMOUNT(showPAIDAMOUNT);
	  tableRowHelper.setShowPAIDAMOUNT(showPAIDAMOUNT);
  }
  
  /**
   * Row objects must be InvoiceHeader. The column index is passed unchanged to the helper, which
   * decides each value.
   */
  public Object getValueAt(int row, int col) {
    InvoiceHeader ih = (InvoiceHeader) getObjectAt(row);
    return tableRowHelper.getValueAtColumn(ih, col);

  }

}
