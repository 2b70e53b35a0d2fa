/*
 * Sales-price table model that adds a volume column at index 4 and reads and writes it on each
 * GenericPrice row. Whether the current business unit's plant has the TRADE module is checked once
 * at construction, and that decides whether column 4 is shown. GeneralSalesPrice rows cannot be
 * edited.
 */
package obvatia.models.customer;

import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;

public class GenericSalesPriceTableModel extends GenericPriceTableModel {
    private boolean hasTrade;

    public GenericSalesPriceTableModel() {
        initialize();
    }
    
    private void initialize() {
        try {
            // Any failure, including a missing business unit or plant, leaves hasTrade false, so
            // the volume column is hidden.
            hasTrade = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "TRADE");
        } catch (Exception ex) {
            hasTrade = false;
        }
    }
    
    public String getColumnName(int col) {
        if (col == 4) {
            return res.getString("Volume");
        }
        
        return super.getColumnName(col);
    }
    
    public Class getColumnClass(int col) {
        if (col == 4) {
            return Integer.class;            
        }
        return super.getColumnClass(col);
    }
    
  public Object getValueAt(int row, int col) {
      GenericPrice genericprice = (GenericPrice) getObjectAt(row);
      
      if (col == 4) {
          return genericprice.getVolume();
      }

      return super.getValueAt(row,col);
  }

  public void setValueAt(Object value, int row, int col) {
    GenericPrice gp = (GenericPrice) getObjectAt(row);
    // Returns before the superclass is called, so a null value changes nothing in any column,
    // inherited ones included.
    if (gp == null || value == null) {
      return;
    }

    if (col == 4) {
      // The value must be an Integer, matching the class reported for column 4.
      gp.setVolume((Integer) value);
    }
    
    super.setValueAt(value, row, col);
   
  }


  
  public boolean isCellEditable(int row, int col) {
      GenericPrice gp = (GenericPrice) getObjectAt(row);
      
      // GeneralSalesPrice rows are fully read-only. For all other rows only columns 0, 1 and 4 are
      // editable, and the superclass is not asked.
      if ((Object) gp instanceof GeneralSalesPrice) {
          return false;
      }
    return col == 0 || col == 1 || col == 4; 
  }

    public boolean isColumnSuposeToShow(int columnIndex) {
        if (columnIndex == 4) {
            // The volume column appears only when the plant has the TRADE module.
            return hasTrade;
        }
        return true;
    }

  public int getColumnCount() {
     return 5;
  }
}
