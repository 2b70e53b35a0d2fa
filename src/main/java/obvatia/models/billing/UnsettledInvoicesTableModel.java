/*
 * Supplies a Swing table model for InvoiceHeader rows: getValueAt casts each row object from
 * getObjectAt and turns it into one of 24 cells, while getColumnClass and getColumnName describe
 * the same 24 indexes. Localized headers and the invoice type and terms labels come from the
 * CustomerFinDetails_Res bundle held in res. Several cells first try a DTO reference and then the
 * plain reference of the same role. The system user cell asks ProxyAppServer for a name each time
 * it is read. A footer puts a totals label under column 0 and the sum of the billed amounts under
 * column 4.
 */
package obvatia.models.billing;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

public class UnsettledInvoicesTableModel extends ABSPOTableModel{

    /**
     * Loaded when the model is created; getColumnName reloads it if it has become null, but
     * getValueAt and the footer use it as it stands.
     */
    ABSResourceBundle  res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");

    /**
     * Index positions here must match getColumnName and getValueAt, and the footer casts column 4
     * cells to Double, the class declared for that index; indexes past 23 report String.
     */
    public Class getColumnClass(int col){

        switch (col){

            case 0: return java.sql.Date.class;
            case 1: return Long.class;
            case 2: return String.class;
            case 3: return String.class;
            case 4: return Double.class;

            case 5: return String.class;
            case 6: return Long.class;
            case 7: return String.class;
            case 8: return String.class;
            case 9: return String.class;
            case 10: return String.class;
            case 11: return String.class;
            case 12: return String.class;

            case 13: return Integer.class;
            case 14: return Integer.class;
            case 15: return Integer.class;
            case 16: return Integer.class;

            case 17: return Integer.class;
            case 18: return String.class;
            case 19: return java.sql.Timestamp.class;
            case 20: return Long.class;
            case 21: return String.class;
            case 22: return String.class;
            case 23: return String.class;
            
            default: return String.class;
        }
    }

    /**
     * Fixed at 24, which covers indexes 0 through 23 in every switch of this class.
     */
    public int getColumnCount(){
        return 24;
    }

    public String getColumnName(int col){

        if (res == null)
            res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");

        switch (col){

            case 0: return res.getString("Date");
            case 1: return res.getString("Invoice_");
            case 2: return res.getString("Type");
            case 3: return res.getString("Terms");
            case 4: return res.getString("Amount_Billed");

            case 5: return res.getString("Del_To_Customer_Name");
            case 6: return res.getString("Del_to_Customer");
            case 7: return res.getString("Street");
            case 8: return res.getString("Street2");
            case 9: return res.getString("Zipcode");
            case 10: return res.getString("City");
            case 11: return res.getString("State");
            case 12: return res.getString("County");

            case 13: return res.getString("Start_Month");
            case 14: return res.getString("End_Month");
            case 15: return res.getString("Start_Week");
            case 16: return res.getString("End_Week");
            case 17: return res.getString("Route_number");

            case 18: return res.getString("System_user");
            case 19: return res.getString("Timestamp");
            
            case 20: return res.getString("colBillToCustNumber");
            case 21: return res.getString("colBillToCustName");
            
            case 22: return res.getString("colPlantCode");
            case 23: return res.getString("colPlantName");           
            
            default: return "";
        }
    }

    public Object getValueAt(int row, int col){
        // Every row object is cast to InvoiceHeader, so filling the model with any other type
        // makes this throw ClassCastException.
        InvoiceHeader ih = (InvoiceHeader) getObjectAt(row);
        switch (col){

            case 0: return ih.getInvoiceDate();
            case 1: return ih.getInvoiceNumber();
            // Invoice types 1, 2 and 3 map to the Generated, Manual and Credit_Invoice labels; any
            // other code, such as 4, gives an empty string rather than null.
            case 2:
                String hlp = "";
                switch(ih.getInvoiceType()) {
                    case 1: hlp = res.getString("Generated"); break;
                    case 2: hlp = res.getString("Manual"); break;
                    case 3: hlp = res.getString("Credit_Invoice"); break;
                    default: hlp = "";
                }
                return hlp;
            // A collection type of 0 shows as COD, and every other value, such as 1, shows as
            // Charge.
            case 3: return (ih.getRealCollectionType() == 0 ? res.getString("COD") : res.getString("Charge"));
            case 4: return ih.getPayThisAmount();

            // When both customers are set, the DTO customer wins over the plain one, and with
            // neither set the cell is null; column 6 picks its number the same way.
            case 5: if (ih.getDTOCustomer() != null) return ih.getDTOCustomer().getLegalName();
                    if (ih.getCustomer() != null) return ih.getCustomer().getLegalName();
                    return null;
            case 6: if (ih.getDTOCustomer() != null) return ih.getDTOCustomer().getNumber();
                    if (ih.getCustomer() != null) return ih.getCustomer().getNumber();
                    return null;
            // Columns 7 to 12 read the fields of the header's own address.
            case 7: return ih.getAddress().getStreet();
            case 8: return ih.getAddress().getStreet2();
            case 9: return ih.getAddress().getZipCode();
            case 10: return ih.getAddress().getCity();
            case 11: return ih.getAddress().getState();
            case 12: return ih.getAddress().getCounty();

            case 13: return ih.getStartMonth();
            case 14: return ih.getEndMonth();
            case 15: return ih.getStartWeek();
            case 16: return ih.getEndWeek();

            // The route number comes from the DTO stop's route first, then from the plain stop's
            // route. A DTO stop that has no route is skipped, so the plain stop can still supply
            // the number.
            case 17: if (ih.getDTORouteStop() != null && ih.getDTORouteStop().getDTORoute() != null) return ih.getDTORouteStop().getDTORoute().getRouteNumber();
                     if (ih.getRouteStop() != null && ih.getRouteStop().getRoute() != null) return ih.getRouteStop().getRoute().getRouteNumber();
                     return null;
            // Resolves the stored user ID to a name through ProxyAppServer on every read of this
            // cell.
            case 18: return ProxyAppServer.getInstance().getSysUserName(ih.getSystemUserID());
            case 19: return ih.getTimestamp();
            
            // The bill-to columns 20 and 21 prefer the DTO debtor, then the plain debtor, and are
            // null if neither is set.
            case 20: if (ih.getDTODebtor() != null ) return ih.getDTODebtor().getNumber();
                     if (ih.getDebtor() != null) return ih.getDebtor().getNumber();
                     return null;
            case 21: if (ih.getDTODebtor() != null) return ih.getDTODebtor().getLegalName();
                     if (ih.getDebtor() != null) return ih.getDebtor().getLegalName();
                     return null;
            // Plant code and name come only from the plain customer's default business unit, so a
            // header that has only a DTO customer shows null here.
            case 22: if (ih.getCustomer() != null) return ih.getCustomer().getDefaultBU().getPlant().getCode();
                     return null;
            case 23: if (ih.getCustomer() != null) return ih.getCustomer().getDefaultBU().getPlant().getName();
                     return null;

                     
            default: return null;
        }
    }

     // Footer: label in the first column, sum of the billed amounts in column 4
     public Object getColumnFooterValue(int columnIndex){
          // Column 0 carries the localized Totals label instead of a value.
          if (columnIndex == 0){
              return res.getString("Totals");
          }
          if (columnIndex == 4){
              // Sums column 4 through getValueAt over every row, so an empty table yields 0.0, and
              // rows billed 12.5 and 7.5 give 20.0; every other column gets an empty string.
              double s = 0;
              for (int i = 0, r = getRowCount(); i < r; i++)
                  s += ((Double)this.getValueAt(i, columnIndex)).doubleValue();
              return new Double(s);
          } else
             return "";
       }

}
