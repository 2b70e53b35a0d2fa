/*
 * Wash-price table model that adds a boolean COG-only column at index 4. A ticked cell maps to
 * price type 2 and an unticked one to price type 1 on each GenericWashPrice row. setCOGOnly stores
 * whether that column is editable and refreshes the table structure. All other columns are left to
 * the superclass.
 */
package obvatia.models.customer;

import obvatia.bl.customer.GenericWashPrice;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

/**
 * Table Model for Wash prices  
 * 
 */
public class GenericWashPriceTableModel extends GenericPriceTableModel {
    ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");
    
    private boolean cogOnly = false;
    private boolean cogEditable = false;
    
    public Object getValueAt(int row, int col) {
        GenericWashPrice genericprice = (GenericWashPrice) getObjectAt(row);
        
        if (col == 4) {
           // Any price type other than 2 shows unticked.
           return genericprice.getPriceType() == 2?true:false;           
        }
        return super.getValueAt(row, col);
    }
   
    public void setDataArray(ArrayList dataArray) {
        super.setDataArray(dataArray);
    }
      
    public void setValueAt(Object value, int row, int col) {
        GenericWashPrice genericprice = (GenericWashPrice) getObjectAt(row);

        if (col == 4) {
           // A null value counts as unticked, giving price type 1.
           if (value == null) {
              genericprice.setPriceType(1);
           } else {
              genericprice.setPriceType(((Boolean)value).booleanValue()?2:1);
           }
           // Only column 4 marks the edit here; other columns rely on the superclass.
           isAnythingEdited = true;
        }
        super.setValueAt(value, row, col);
    }
   
   public boolean isCellEditable(int row, int col) {        
      // && binds tighter than ||, so this reads as: editable by the superclass, or column 4 while
      // cogEditable is true.
      return super.isCellEditable(row, col) || col == 4 && cogEditable;
   }
   
   
   public int getColumnCount() {
      return 5;
   }
   
   public void setCOGOnly(boolean cogOnly, boolean cogEditable) {
       this.cogOnly = cogOnly;
       this.cogEditable = cogEditable;
       // Structure is refreshed so the table picks up the new editability settings.
       fireTableStructureChanged();
   }
   
   public String getColumnName(int col) {
      if (col == 4) {
         return res.getString("colCOGOnly");
      }
      return super.getColumnName(col);
   }
   
   public Class getColumnClass(int col) { 
      if (col == 4) {
         return Boolean.class;
      }
      return super.getColumnClass(col);
   }
}
