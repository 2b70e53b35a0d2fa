/*
 * Shows ProductPerLocation rows read-only in nine columns: product, size, grade, quantity, volume
 * and customer ownership. Column headers come from the "StockRoomLocation_Res" bundle.
 * getColumnProperty gives no sort property for any column, and updateObject is empty, so rows
 * cannot be replaced through it.
 */
package obvatia.models.garment;

import obvatia.bl.garment.ProductPerLocation;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * A TableModel showing the products and their quantities in a stock room location.
 */
public class ProductsInLocationTableModel extends ABSPOTableModel {
  /**
   * getColumnName reloads this bundle if it is null.
   */
  ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoomLocation_Res");

  public Object getValueAt(int row, int col) {
    ProductPerLocation p = (ProductPerLocation)getObjectAt(row);
    // A null row object yields an empty cell in every column instead of an exception.
    if(p == null)
      return null;

    switch(col) {
      case 0: return p.getProductCode();
      case 1: return p.getProductDescription();
      case 2: return p.getSizeCode();
      case 3: return p.getSizeDescription();
      case 4: return p.getQualityGradeCode();
      case 5: return p.getQuantity();
      case 6: return p.getVolume();
      case 7: return p.isCustomerOwned();
      // A customer number of 0 means no customer and is shown as an empty cell.
      case 8: if(p.getCustomerNumber()!=0)return p.getCustomerNumber();else return null;

      default: return null;
    }// end switch
  }//end method

  public boolean isCellEditable(int row, int col) {
    return false;
  }//end method

  public int getColumnCount() {
    return 9;
  }//end method

  public String getColumnName(int col) {
    // Loads the bundle again if the field was cleared.
    if( res == null )
      res = ABSResourceBundle.getBundle("StockRoomLocation_Res");

    switch(col) {
      case 0: return res.getString("Product");
      case 1: return res.getString("Description");
      case 2: return res.getString("Size");
      case 3: return res.getString("Size_Description");
      case 4: return res.getString("Grade");
      case 5: return res.getString("Quantity");
      case 6: return res.getString("Volume");
      case 7: return res.getString("Customer_owned");
      case 8: return res.getString("Customer");
      // Indexes outside 0–8 get an empty header rather than null.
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
      case 5: return Long.class;
      case 6: return Integer.class;
      case 7: return Boolean.class;
      case 8: return Long.class;
      // Out-of-range columns report String so renderers still have a class.
      default: return String.class;
    }//end switch
  }//end method

  //for sorting
  public String getColumnProperty(int col){
    // Returns null for every column, so no column gets a sort property.
    return null;
  }

  /**
   * No use :-), override to ensure that actually nothing is done...
   */
  public void updateObject(int row, Object newObj){
  }
}
