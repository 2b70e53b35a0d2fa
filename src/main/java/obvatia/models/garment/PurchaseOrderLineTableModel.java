/*
 * Shows purchase order lines in 32 columns. Some columns are computed from the line's fields, for
 * example the amount and the reserved-quantity total. The constructor reads three module flags and
 * one integer system setting; isColumnSuposeToShow uses them to hide groups of columns. Only
 * column 21, the tax code, can be edited, and only under the rules in isCellEditable. setValueAt
 * turns the radio value into "T" or "R". The two nested ABSRBBtnGroupModel classes hold the option
 * values and labels for the tax code and packing choices. Their values match the integers returned
 * for columns 21 and 24.
 */
package obvatia.models.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.delivery.Status;
import obvatia.bl.garment.PurchaseOrderLine;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOActiveChildTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.sql.Date;
import java.sql.Timestamp;

public class PurchaseOrderLineTableModel extends ABSPOActiveChildTableModel {

	/**
	 * Loaded lazily by getPackingValue and getColumnName; null until one of them runs.
	 */
	ABSResourceBundle res;
	
	boolean moduleFININTERFACEPOS;
	private boolean moduleERPINTEGRATION;
	boolean modulePSPOOS;
	
	private int settingSHOWWORESERVEDUPONRECEIPT;
	
	/**
	 * Fallback status written into a line's header when that header has none; set through
	 * setStatus.
	 */
	Status status;
	  
	public PurchaseOrderLineTableModel() {
      
	    try {
	      moduleFININTERFACEPOS = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"FININTERFACEPOS");
	      
	      moduleERPINTEGRATION = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"ERPINTEGRATION");
	      
	      modulePSPOOS = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"PSPOOS");
	      
	      // 0 hides columns 28–30 unless the setting is read successfully as 1.
	      settingSHOWWORESERVEDUPONRECEIPT = 0;
	      
	      try{
	    	  //try to get the system settings value, else keep the default value above
				settingSHOWWORESERVEDUPONRECEIPT = ProxyAppServer.getInstance().getIntegerSettingValue("SHOWWORESERVEDUPONRECEIPT");
			}catch(Exception e){
				ExceptionHandler.handleWithLogOnly(e ,"Error retrieving system setting: SHOWWORESERVEDUPONRECEIPT");
			}
		  
	    }
	    catch (Exception e) {
          // If any module lookup throws, both of these flags are forced false. modulePSPOOS keeps
          // any value set before the throw, or false if it was never reached.
          moduleFININTERFACEPOS = false;
	      moduleERPINTEGRATION = false;
		  }
		  
	  }
	  
	  public boolean getFININTERFACEPOSModule(){
        return moduleFININTERFACEPOS;
	  }

  public Object getValueAtColumn(IPOChild obj, int col) {
    PurchaseOrderLine line = (PurchaseOrderLine)obj;
    switch(col) {

      case 0: return line.getProduct().getCode();
      // The description for the current language is fetched twice; null if the product has none in
      // that language.
      case 1: return (line.getProduct().getDescription(ABSSettings.getCurrentLanguage()) != null) ? line.getProduct().getDescription(ABSSettings.getCurrentLanguage()).toString() : null;
      case 2: return line.getSizeDefinition().getCode();
      case 3: return line.getPurchasePrice() ;
      case 4: return line.getQuantityOrderedStock() ;
      case 5: return line.getQuantityOrderedDirrectIssue() ;
      case 6: return line.getQuantityOrdered();
      case 7: return line.getQuantityCancelled();
      case 8: return line.getQuantityConfirmed();
      case 9: return line.getQuantityReceived() ;
      // Amount excludes cancelled units, e.g. (10 ordered − 2 cancelled) × 5.0 = 40.0.
      case 10: return (line.getQuantityOrdered() - line.getQuantityCancelled()) * line.getPurchasePrice();
      case 11: return ProxyAppServer.getInstance().getSysUserName(line.getSystemUserID());
      case 12: return line.getTimestamp();
      case 13: return line.getSupplierProductCode();
      case 14: return line.getSupplierSizeCode();
      case 15: return line.getQuantityReceivedDirectIssue();
      case 16: return line.getConfirmedDate();
      case 17: return ProxyAppServer.getInstance().getSysUserName(line.getConfirmationUser_id());
      case 18: return line.isUniqueitem();
      case 19: return line.getRemark();
      case 20: return line.getQualityGrade().getCode();
      // null → 0, "T" → 1, anything else → 2; 1 and 2 match the TaxCodeRBBtnGroupModel options,
      // and 0 matches neither.
      case 21: if (line.getTaxCode() == null) return 0; else return (line.getTaxCode().equals("T") ? 1 : 2);
      case 22: return (line.getTurnoverGroup() != null) ? line.getTurnoverGroup().getCode() : "";
      // An empty string when there is no turnover group or it has no description in the current
      // language.
      case 23: return (line.getTurnoverGroup() == null) ? "" : ((line.getTurnoverGroup().getDescription(ABSSettings.getCurrentLanguage()) != null) ? line.getTurnoverGroup().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "");
      case 24: return line.getPacking();
      case 25: return line.getFinExpDate();
      case 26: return (line.getMarketSegment() != null) ? line.getMarketSegment().getCode() : null;
      case 27: return (line.getMarketSegment() != null) ? line.getMarketSegment().getDescription(ABSSettings.getCurrentLanguage()) : null;
      case 28: return line.getFinExpQtyOrdered();
      case 29: return line.getFinExpQtyCancelled();
      // Total reserved quantity is new plus used, e.g. 3 + 2 = 5.
      case 30: return line.getFinExpQtyOrdered() + line.getFinExpQtyCancelled();
      case 31: return line.isOutOfService();
      
      default: return null;
    }
  }

    /**
     * Turns a packing value into its label: 0 Each, 1 Box, 2 Case, 3 Dozen. Any other value falls
     * back to Each, matching PackingRBBtnGroupModel.
     */
    public String getPackingValue(int valPacking){
    	
    	if (res == null) { res = ABSResourceBundle.getBundle("PurchaseOrder_Res"); }
   
    switch (valPacking) {
    	case 0: return res.getString("lblEach");
    	case 1: return res.getString("lblBox");
    	case 2: return res.getString("lblCase");
    	case 3: return res.getString("lblDozen");
    	default: return res.getString("lblEach");
    }
  }

  public void setValueAt(Object value, int row, int col) {

    PurchaseOrderLine pol = (PurchaseOrderLine)getObjectAt(row);
    
    // A null value is ignored, so no flag is changed and no event is fired.
    if(value == null)
      return;
    switch(col){
   	  // The value must be an Integer; 1 stores "T" and any other number stores "R". The line is
   	  // flagged 'U' even if it was newly inserted.
   	  case 21: pol.setDbFlag('U'); if (((Integer) value).intValue() == 1) {pol.setTaxCode("T");} else {pol.setTaxCode("R");} break;
   	  // Other columns return before isAnythingEdited and the update event, so they leave the model
   	  // untouched.
   	  default: return;
    }
    
    isAnythingEdited = true;
    // Notifies listeners so the tax-code cell is redrawn with the new value.
    this.fireTableCellUpdated(row, col);
  }

  public int getColumnCount() {
    return 32;
  }

  public String getColumnName(int col) {
    // Lazy load, shared with getPackingValue.
    if(res == null)
      res = ABSResourceBundle.getBundle("PurchaseOrder_Res");
    switch(col) {

      case 0:  return res.getString("Code");
      case 1:  return res.getString("Description");
      case 2:  return res.getString("Size");
      case 3:  return res.getString("Purchase_Price");
      case 4:  return res.getString("Stock_Ordered");
      case 5:  return res.getString("Direct_Issue_Ordered");   
      case 6:  return res.getString("Total_Ordered");
      case 7:  return res.getString("Cancelled");
      case 8:  return res.getString("Confirmed");
      case 9:  return res.getString("Received");
      case 10: return res.getString("Amount");
      case 11: return res.getString("System_User");
      case 12: return res.getString("Timestamp");
      case 13: return res.getString("Supplier_Product_Code");
      case 14: return res.getString("Supplier_Size_Code");
      case 15: return res.getString("Received_Direct_Issue");
      case 16: return res.getString("Confirmed_Date");
      case 17: return res.getString("Confirm_User");
      case 18: return res.getString("Unique");
      case 19: return res.getString("Remark");
      case 20: return res.getString("lblGrade");
      case 21: return res.getString("lblTaxCode");
      case 22: return res.getString("lblTurnOverGrpCode");
      case 23: return res.getString("lblTurnOverGrpDesc");
      case 24: return res.getString("lblPacking");
      case 25: return res.getString("lblFinExpDate");
      case 26: return res.getString("colMarketSegmentCode");
      case 27: return res.getString("colMarketSegmentDesc");
      case 28: return res.getString("Reserved_Qty_New");
      case 29: return res.getString("Reserved_Qty_Used");
      case 30: return res.getString("Reserved_Qty_Total");
      case 31: return res.getString("colOOS");
      
      default: return "";

    }
  }

  public Class getColumnClass(int col) {
    switch(col) {

      case 0:  return String.class;
      case 1:  return String.class;
      case 2:  return String.class;
      case 3:  return Double.class;
      case 4:  return Integer.class;
      case 5:  return Integer.class;
      case 6:  return Integer.class;
      case 7:  return Integer.class;
      case 8:  return Integer.class;
      case 9:  return Integer.class;
      case 10: return Double.class;
      case 11: return String.class;
      case 12: return java.sql.Timestamp.class;
      case 13: return String.class;
      case 14: return String.class;
      case 15: return Integer.class;
      case 16: return java.sql.Date.class;
      case 17: return String.class;
      case 18: return Boolean.class;
      case 19: return String.class;
      case 20: return String.class;
      // Columns 21 and 24 report the radio group model classes instead of a value type.
      case 21: return TaxCodeRBBtnGroupModel.class;
      case 22: return String.class;
      case 23: return String.class;
      case 24: return PackingRBBtnGroupModel.class;
      // The FinExpDate column reports Timestamp.
      case 25: return Timestamp.class;
      case 26: return String.class;
      case 27: return String.class;
      case 28: return Integer.class;
      case 29: return Integer.class;
      case 30: return Integer.class;
      case 31: return Boolean.class;
      
      default: return String.class;

    }
  }

  /**
   * Must be set before editing if line headers can lack a status; otherwise those rows are not
   * editable.
   */
  public void setStatus(Status status) {
	    this.status = status;
	  }
  
  public String getColumnProperty(int col) {
      return null;
  }

  /**
   * Rows with a FinExpDate other than the ABS max timestamp are locked. Otherwise only column 21
   * is editable, and only while the header status code is "05".
   */
  public boolean isCellEditable(int row, int col){
  	  // Example: a FinExpDate equal to the ABS max timestamp counts as unset, so the line can
  	  // still be edited.
  	  PurchaseOrderLine pol = (PurchaseOrderLine)getObjectAt(row);
  	  
  	  if ((pol.getFinExpDate() != null) && 
	  			(ABSUtil.compareTimestamps(pol.getFinExpDate(), ABSUtil.getABSMaxTimestamp(), false) != 0))
	  			return false;
  	  
  	  if (pol.getPurchaseOrderHeader().getStatus() == null) {
        // Side effect: the line's header is given the model's status and keeps it afterwards. If
        // that status is null too, the cell is not editable.
        pol.getPurchaseOrderHeader().setStatus(status);
        if (status == null) return false;
  	  }

        // This local variable hides the status field; it holds the header's status code.
        String status = pol.getPurchaseOrderHeader().getStatus().getCode();
      if (((status.equals("05")) && (col == 21)))
  		return true;
  		else	
  		return false;
  }
  
  /**
   * Says whether a column should be shown, given the modules and setting read in the constructor.
   * Column 26 needs both FININTERFACEPOS and ERPINTEGRATION, while column 27 needs only
   * ERPINTEGRATION. Columns not listed are always shown.
   */
  public boolean isColumnSuposeToShow(int colIdx) {
	  
	   if (!moduleFININTERFACEPOS) {
	      if ((colIdx == 21) || 
	          (colIdx == 22) || 
	          (colIdx == 23) || 
	          (colIdx == 24) || 
	          (colIdx == 25) || 
	          (colIdx == 26))
	      return false;
	    }
	    
	   if (!moduleERPINTEGRATION) {
	      if ((colIdx == 26) ||
			      (colIdx == 27)
			      )
			return false;
	    }
	   
	   // Only exactly 1 shows the reserved-quantity columns; 0, 2 or a failed read hide them.
	   if (settingSHOWWORESERVEDUPONRECEIPT != 1) {
		    if ((colIdx == 28) || 
		        (colIdx == 29) || 
		        (colIdx == 30))
		    return false;
		}
	    
	   if (!modulePSPOOS) {
		   // The out-of-service column shows only with PSPOOS.
		   if (colIdx == 31) {
				return false;
		   }
	   }
	    
	    return true;
    }

  /**
   * Its option values 1 (tax) and 2 (resale) match the integers returned for column 21 and those
   * accepted by setValueAt.
   */
  public static class TaxCodeRBBtnGroupModel extends ABSRBBtnGroupModel {

    ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseOrder_Res");

    public TaxCodeRBBtnGroupModel() {
      optionValues=new int[2];
      optionText=new String[2];
      optionValues[0]=1;
      optionText[0]=res.getString("lblTax");
      optionValues[1]=2;
      optionText[1]=res.getString("lblResale");
    }
  }

  public static class PackingRBBtnGroupModel extends ABSRBBtnGroupModel {

    ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseOrder_Res");

    /**
     * The option values 0–3 match the ones getPackingValue turns into labels.
     */
    public PackingRBBtnGroupModel() {
      optionValues=new int[4];
      optionText=new String[4];
      optionValues[0]=0;
      optionText[0]=res.getString("lblEach");
      optionValues[1]=1;
      optionText[1]=res.getString("lblBox");
      optionValues[2]=2;
      optionText[2]=res.getString("lblCase");
      optionValues[3]=3;
      optionText[3]=res.getString("lblDozen");
    }
  }
  
}
