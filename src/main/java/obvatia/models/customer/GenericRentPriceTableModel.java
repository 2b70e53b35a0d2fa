/*
 * Backs a rent-price table with two extra columns beyond the inherited ones: column 4 holds the
 * changes per week and column 5 the invoice frequency code, both read from and written to the
 * GenericRentPrice on each row, with other columns left to the superclass. A server setting read
 * once in the constructor decides whether column 4 may show and accept a star, which is stored as
 * -1. That setting and the rent type set through setRentType together pick the column 4 header and
 * class. setRentType refreshes the table structure so those are read again.
 */
package obvatia.models.customer;

import obvatia.bl.customer.GenericRentPrice;
import obvatia.forms.customer.JGenericRentPriceField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Table Model for Rent prices  
 * 
 */
public class GenericRentPriceTableModel extends GenericPriceTableModel {
    ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");
    /**
     * Defaults to 1. Only the value 2 changes the column 4 header and, with the setting on, its
     * class.
     */
    private int rentType = 1;
    /**
     * Stays false if reading the setting fails in the constructor.
     */
    private boolean setPricePerChange;
    
    /**
     * Empty marker type returned as the class of column 4 when star entry is allowed, so that
     * column can be told apart from a plain Integer column.
     */
    public class NumberOrStar {
        
    }
    
    /**
     * Frequency choices offered for column 5, built as parallel arrays in which optionValues[i] is
     * the stored code for the label in optionText[i].
     */
    public static class RBPriceFrequencyNumber extends ABSRBBtnGroupModel{
        ABSResourceBundle res = ABSResourceBundle.getBundle("InvoiceFrequency_Res");

        public RBPriceFrequencyNumber(){
            super();
            optionValues = new int[3];
            optionText = new String[3];
           
            optionValues[0] = 10;
            optionText[0] = res.getString("Weekly");
            optionValues[1] = 40;
            optionText[1] = res.getString("4Weekly");
            optionValues[2] = 110;
            optionText[2] = res.getString("Monthly");
        }
    }
    
    public static ABSRBBtnGroupModel createRBPriceFrequencyNumber(){
        return new RBPriceFrequencyNumber();
    }
    
    public GenericRentPriceTableModel() {
        try {
            // Read once per model instance, so a later change to the setting is not seen here. On
            // failure the error goes to the handler and the flag stays false.
            setPricePerChange = ProxyAppServer.getInstance().getBooleanSettingValue("SETPRICEPERCHANGE");
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    } 
    
    public Object getValueAt(int row, int col) {
        GenericRentPrice genericprice = (GenericRentPrice) getObjectAt(row);
        
        if (col == 4) {
           // Uses the row's own rent type, not the rentType field, so rows of different types in
           // one table can render differently.
           if (genericprice.getTypeOfRent() == 4 || !setPricePerChange) {
               return genericprice.getChangesPerWeek();
           } else if (genericprice.getTypeOfRent() == 2) {
              // -1 is the stored form of the star, so it is shown as "*".
              if (genericprice.getChangesPerWeek() == -1) {
                 return "*";
              }
              // Other counts are returned as text, so this column can hold "*" and numbers side by
              // side.
              return genericprice.getChangesPerWeek()+"";           
           }
        }
        if (col == 5) {
           return genericprice.getInvoiceFrequencyNumber();           
        }
        // With the setting on, a column 4 row whose rent type is neither 4 nor 2 also ends up
        // here.
        return super.getValueAt(row,col);        
    }    
      
    public void setValueAt(Object value, int row, int col) {
        GenericRentPrice genericprice = (GenericRentPrice) getObjectAt(row);

        if (col == 4) {
           // Traced cases: null gives 0, Integer 3 gives 3, "*" gives -1, "5" gives 5 and "" gives
           // 0.
           if (value == null) {
              genericprice.setChangesPerWeek(0);
           } else if (value instanceof Integer) {               
              genericprice.setChangesPerWeek((Integer) value);
           } else if ("*".equals((String)value)) {
               // star = all changes
              genericprice.setChangesPerWeek(-1);
           } else if (!"".equals((String) value)){
              // A non-numeric string throws NumberFormatException here, before the edit flag is
              // set or the superclass is called.
              genericprice.setChangesPerWeek(Integer.valueOf((String) value));
           } else {
               genericprice.setChangesPerWeek(0);
           }
        }
        if (col == 5) {
           // An editor selection is unwrapped to its code, and that code, not the selection, is
           // what reaches the superclass below.
           if (value instanceof JGenericRentPriceField.RentPriceSelection) {
               value = ((JGenericRentPriceField.RentPriceSelection)value).getCode();
            }
            // Null or 0 leaves the stored frequency unchanged. Any value that is not an Integer
            // after unwrapping fails the cast.
            if (value != null && ((Integer)value).intValue() != 0) {
                genericprice.setInvoiceFrequencyNumber((Integer) value);               
            }
        }
        // Set for every column, before the superclass sees the value.
        isAnythingEdited = true;
        super.setValueAt(value, row, col);
    }

    
   public boolean isCellEditable(int row, int col) {        
      // Columns 4 and 5 are always editable, whatever the superclass says.
      return super.isCellEditable(row, col) || col == 4 || col == 5 ;
   }
   
   public int getColumnCount() {
      return 6;
   }
   
   public void setRentType(int rentType) {
      this.rentType = rentType;
      // The header and class of column 4 depend on rentType, so the table must rebuild its
      // columns.
      fireTableStructureChanged();
   }
      
   public String getColumnName(int col) {
      if (col == 4) {          
         return rentType == 2?res.getString("Changes_per_wk"):res.getString("Frequency");
      }
      if (col == 5) { 
         return res.getString("Invoice_Frequency"); 
      }
      return super.getColumnName(col);
   }
   
   public Class getColumnClass(int col) { 
      if (col == 4) { 
         // Example: rentType 2 with the setting on gives NumberOrStar. rentType 2 with the setting
         // off, or any other rent type, gives Integer.
         return rentType == 2 && setPricePerChange?NumberOrStar.class:Integer.class;
      }
      if (col == 5) { 
         return RBPriceFrequencyNumber.class;        
      }
      return super.getColumnClass(col);
   }
   
   public int getRentType() {
      return rentType;
   }

}
