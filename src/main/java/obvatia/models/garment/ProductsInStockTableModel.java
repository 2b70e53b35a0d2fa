/*
 * Shows stock reservations per grade read-only. Each row is a
 * DTOStockReservationPerGradeForProductsInStock. The constructor asks the app server whether the
 * PSPOOS module is enabled for the current business unit's plant. That flag decides whether the
 * table has 16 columns or 21; the extra five describe the row's out-of-service product. getRowID
 * maps a row to its stock-definition-per-item id. updateObject only lets DTO rows replace a row.
 */
package obvatia.models.garment;

import obvatia.bl.garment.DTOStockReservationPerGradeForProductsInStock;
import obvatia.bl.garment.StockReservationPerGrade;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * A TableModel showing stock reservations per grade.
 */

public class ProductsInStockTableModel extends ABSPOTableModel {

  ABSResourceBundle res = ABSResourceBundle.getBundle("ProductsInStockForm_Res");
  /**
   * Stays false when the module lookup throws, so the out-of-service columns are hidden.
   */
  boolean hasPSPOOS = false;

  public ProductsInStockTableModel() {

    try {
      // Checked once, when the model is built; later module changes are not reflected until a new
      // model is made.
      hasPSPOOS = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "PSPOOS");
    }
    catch (Exception e) {
      // The failure is only printed; the model is still usable with 16 columns.
      e.printStackTrace();
    }

  }

  public Object getValueAt(int row, int col) {
  	 // Every row read here must be the DTO type; other objects throw ClassCastException.
  	 DTOStockReservationPerGradeForProductsInStock srg = (DTOStockReservationPerGradeForProductsInStock)getObjectAt(row);
    obvatia.bl.customer.Language lang = ABSSettings.getCurrentLanguage();
    switch(col) {

      case 0: return srg.getProductCode();
      // A missing description shows as an empty string in columns 1 and 3, but column 5 returns
      // null instead.
      case 1: return srg.getProductDescription()==null?"":srg.getProductDescription().getDescription();
      case 2: return srg.getSizeCode();
      case 3: return srg.getSizeDescription()==null?"":srg.getSizeDescription().getDescription();
      case 4: return srg.getProductGroupCode();
      case 5: return srg.getProductGroupDescription()==null?null:srg.getProductGroupDescription().getDescription();
      case 6: return srg.getQualityGradeCode();
      case 7: return srg.getPlantCode();
      case 8: return srg.getPlantName();
      case 9: return srg.getStockRoomCode();
      case 10: return srg.getStockRoomName();
      case 11: return srg.isCustomerOwned();
      // A customer number of 0 means no customer and is shown empty.
      case 12: return srg.getCustomerNumber()==0 ? null:srg.getCustomerNumber();
      case 13: return srg.getCustomerName();
      case 14: return srg.getQtyOnStock();
      case 15: return srg.getQtyAvailableOnStock();
      // True only when an out-of-service record exists and its status is 1; any other status, or
      // no record, gives false.
      case 16: return (srg.getOutOfServiceProduct() != null && srg.getOutOfServiceProduct().getStatus() == 1) ? true : false;
      // Columns 17–20 all return null when the row has no out-of-service record.
      case 17: return (srg.getOutOfServiceProduct() != null) ? srg.getOutOfServiceProduct().getOutOfServiceDate() : null;
      case 18: return (srg.getOutOfServiceProduct() != null) ? srg.getOutOfServiceProduct().getRemark() : null;
      // The user name is resolved through the app server on every read of this cell.
      case 19: return (srg.getOutOfServiceProduct() != null) ? ProxyAppServer.getInstance().getSysUserName(srg.getOutOfServiceProduct().getSystemUserID()) : null;
      case 20: return (srg.getOutOfServiceProduct() != null) ? srg.getOutOfServiceProduct().getTimestamp() : null;
      default: return null;
    }//end switch
  }//end method

  //Disallow cell editing
  public boolean isCellEditable(int row, int col) {

    return false;
  }//end method

  public int getColumnCount() {
    // Columns 16–20 exist only with PSPOOS; without it, indexes 16 and above are never requested
    // by the table.
    if (hasPSPOOS) { return 21; }
    else { return 16; }
  }//end method

  public String getColumnName(int col) {
    // Reloads the bundle if the field is null.
    if(res == null)
      res = ABSResourceBundle.getBundle("ProductsInStockForm_Res");
    switch(col) {

      case 0: return res.getString("ProductCode_Text");
      case 1: return res.getString("ProductDescription_Text");
      case 2: return res.getString("SizeDefinitionCode_Text");
      case 3: return res.getString("SizeDefinitionDescription_Text");
      case 4: return res.getString("ProductGroupCode_Text");
      case 5: return res.getString("ProductGroupDescription_Text");
      case 6: return res.getString("QualityGradeCode_Text");
      case 7: return res.getString("PlantCode_Text");
      case 8: return res.getString("PlantName_Text");
      case 9: return res.getString("StockroomCode_Text");
      case 10: return res.getString("StockroomName_Text");
      case 11: return res.getString("CustomerOwned_Text");
      case 12: return res.getString("CustomerNumber_Text");
      case 13: return res.getString("CustomerName_Text");
      case 14: return res.getString("QtyOnStock_Text");
      case 15: return res.getString("QtyAvailableOnStock_Text");
      case 16: return res.getString("colOutOfService");
      case 17: return res.getString("colOutOfServiceDate");
      case 18: return res.getString("colOutOfServiceRemark");
      case 19: return res.getString("colOutOfServiceSysUser");
      case 20: return res.getString("colOutOfServiceSysTimestamp");
      // Unknown indexes get an empty header.
      default: return "";
    }
  }//end method

  public Class getColumnClass(int col) {
    switch(col) {
      case 0: return String.class;
      case 1: return String.class;
      case 2: return String.class;
      case 3: return String.class;
      case 4: return String.class;
      case 5: return String.class;
      case 6: return String.class;
      case 7: return String.class;
      case 8: return String.class;
      case 9: return String.class;
      case 10: return String.class;
      case 11: return Boolean.class;
      case 12: return Long.class;
      case 13: return String.class;
      case 14: return Long.class;
      case 15: return Long.class;
      case 16: return Boolean.class;
      // Date for the out-of-service date and Timestamp for its system timestamp, matching
      // getValueAt.
      case 17: return java.sql.Date.class;
      case 18: return String.class;
      case 19: return String.class;
      case 20: return java.sql.Timestamp.class;
      default: return String.class;
    }//end switch
  }//end method

  //for sorting
  public String getColumnProperty(int col){
     // Returns null for every column, so no column gets a sort property.
     return null;
  }//end method

  /**
   * Returns the stock-definition-per-item id: directly from a DTO row, or through
   * getStockDefinitionPerItem().getID() for a StockReservationPerGrade row.
   */
  public long getRowID(int row){
    try{
            Object obj =  getObjectAt(row);
            if (obj instanceof DTOStockReservationPerGradeForProductsInStock)
              return ((DTOStockReservationPerGradeForProductsInStock)obj).getStockDefinitionPerItemId();
            else
              return ((StockReservationPerGrade)obj).getStockDefinitionPerItem().getID();

    }catch(ClassCastException cce){
           // A row of any other type ends up here and reports -1.
           return -1;
    }
 }//end method

  /**
   * Only DTOStockReservationPerGradeForProductsInStock objects replace a row; any other object is silently ignored.
   */
  public void updateObject(int row, Object newObj){
    // instanceof is false for null too, so a null newObj is ignored as well.
    if( !(newObj instanceof DTOStockReservationPerGradeForProductsInStock) )
      return;
    super.updateObject(row, newObj);
  }//end method

}
