/*
 * Child table model listing a customer budget's invoice line types in two columns: the line type
 * number and its description in the current language, both read through each
 * CustomerBudgetInvLineType child.
 */
package obvatia.models.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.customer.CustomerBudgetInvLineType;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

public class InvoiceLineTypeBudgetChildTableModel extends ABSPOChildTableModel {

   ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerBudgetDefinition_Res");

   public InvoiceLineTypeBudgetChildTableModel() {
   }

   public int getColumnCount() {
     return 2;
   }

   public boolean isColumnSuposeToShow(int col) {

        // Any column index past 1 is hidden.
        if (col > 1) {
            return false;
        }
        return true;    

   }

   public String getColumnName(int col) {
     switch ( col ) {
       case 0: return res.getString("Type");
       case 1: return res.getString("Description");
       default : return null;

     }
   }

   public Class getColumnClass(int col) {
     switch ( col ) {
       case 0: return Integer.class;
       case 1: return String.class;
       default : return null;

     }
   }

    protected Object getValueAtColumn(IPOChild poChild, int col) {
        CustomerBudgetInvLineType cbilt = (CustomerBudgetInvLineType)poChild;

        switch ( col ) {
            // Needs a non-null invoice line type, since no exception is caught here.
            case 0: return cbilt.getInvoiceLineType().getType();
            case 1: 
                try{
                    // The line type is read through its multilingual description interface. A
                    // NullPointerException from a missing line type or no description in the
                    // current language becomes an empty cell.
                    return ((IPOCodeMLDescription)cbilt.getInvoiceLineType()).getDescription(ABSSettings.getCurrentLanguage()).getDescription();
                }catch (NullPointerException npe){
                    return null;
                }
            default : return null;

     }
    }
    public void setValueAt(Object value, int row, int col) {
        CustomerBudgetInvLineType cbilt = (CustomerBudgetInvLineType)getObjectAt(row);
    }
}
