/*
 * Special-charge price table model with its own seven columns, all mapped to a
 * CustomerSpecialChargePrice row: start date, price, percentage, minimum and maximum amount,
 * system user and timestamp. Minimum and maximum use -999 to mean no amount. That value shows as a
 * null cell and is written back when a cell is cleared. The fixed-amount flag is only stored and
 * returned by this class.
 */
package obvatia.models.customer;

import obvatia.bl.customer.CustomerSpecialChargePrice;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

public class GenericSpecialChargePriceTableModel extends GenericPriceTableModel {
  
  ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");
  private boolean isFixedAmount;
  
  public GenericSpecialChargePriceTableModel(){   
      super();    
  }
  
  public GenericSpecialChargePriceTableModel(boolean isFixedAmount) {
      super();
      this.isFixedAmount = isFixedAmount;
  }

  public int getColumnCount() {
    return 7;
  }
  
  public boolean isColumnSuposeToShow(int col) {
   // Every column is shown, with no module check.
   return true;
  }

  public String getColumnName(int col) {
    switch ( col ) {
      case 0: return res.getString("Start_Date");
      case 1: return res.getString("Price");
      case 2: return res.getString("Percentage");
      case 3: return res.getString("Min_amount");
      case 4: return res.getString("Max_amount");
      case 5: return res.getString("System_User");
      case 6: return res.getString("Timestamp");
      // Indexes outside 0 to 6 get no header.
      default : return null;

    }
  }

  public Class getColumnClass(int col) {
    switch ( col ) {
      case 0: return Date.class;
      case 1: return Double.class;
      case 2: return Double.class;
      case 3: return Double.class;
      case 4: return Double.class;
      case 5: return String.class;
      case 6: return Timestamp.class;
      default : return null;
 
    }
  }
  
  public Object getValueAt(int row, int col) {
   CustomerSpecialChargePrice genericprice = (CustomerSpecialChargePrice) getObjectAt(row);

    switch ( col ) {
        case 0: return genericprice.getStartDate();
        case 1: return genericprice.getPrice();
        case 2: return genericprice.getPercentage();
        case 3: 
            // Example: a stored minimum of -999 shows an empty cell, while 12.5 shows 12.5.
            if (genericprice.getMinimumAmount() == -999) 
                return null;
            return genericprice.getMinimumAmount();
        case 4: 
            if (genericprice.getMaximumAmount() == -999)
                return null;
            return genericprice.getMaximumAmount();
        
        // The user name is fetched through the application server each time this cell is read.
        case 5: return ProxyAppServer.getInstance().getSysUserName(genericprice.getSystemUserID());
        case 6: return genericprice.getTimestamp();
        default : return null;
   }
  }   
    
   public void setValueAt(Object value, int row, int col) {
    CustomerSpecialChargePrice genericprice = (CustomerSpecialChargePrice) getObjectAt(row);
    switch ( col ) {
      // Expects a non-null java.util.Date and converts it to java.sql.Date through its millisecond
      // value.
      case 0: genericprice.setStartDate(new Date(((java.util.Date) value).getTime())); break;
      case 1: genericprice.setPrice((Double)value); break;      
      case 2: genericprice.setPercentage((Double)value); break;
      case 3: 
        // Clearing the cell stores -999 so that it reads back as empty.
        if (value != null)   
            genericprice.setMinimumAmount((Double)value); 
        else
           genericprice.setMinimumAmount(-999);  
        break;
      case 4: 
          if (value != null)
            genericprice.setMaximumAmount((Double)value); 
          else
            genericprice.setMaximumAmount(-999);
        break; 
          
    }
    // Set for any column, including 5 and 6, which have no setter in the switch above.
    isAnythingEdited = true;
    super.setValueAt(value, row, col);
  }  

    public void setIsFixedAmount(boolean isFixedAmount) {
        this.isFixedAmount = isFixedAmount;
    }
    
    public boolean isIsFixedAmount() {
        return isFixedAmount;
    }

}
