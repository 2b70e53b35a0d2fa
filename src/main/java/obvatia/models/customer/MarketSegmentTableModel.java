/*
 * Table model for market segments with six columns: code, description in the current language,
 * system user name, timestamp and two internal-PO flags. Whether the current plant has the
 * ERPINTEGRATION module is checked once at construction. Without it, the two internal-PO columns
 * are reported as not to be shown.
 */
package obvatia.models.customer;

import obvatia.bl.customer.MarketSegment;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.StringAsNumber;

import java.sql.Timestamp;

public class MarketSegmentTableModel extends ABSPOTableModel {
    
    private ABSResourceBundle res = ABSResourceBundle.getBundle("MarketSegment_Res");
        
    private boolean hasERPINTEGRATION;
    
    public MarketSegmentTableModel() {
        try{
            // On any failure the flag is false, so the internal-PO columns are hidden, and the
            // error goes to the handler.
            hasERPINTEGRATION = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"ERPINTEGRATION");
        }catch(Exception e){
            hasERPINTEGRATION = false;
            ExceptionHandler.handle(e);
        }    
    }
   
    public int getColumnCount() {
        return 6;
    }    
            
   /*
    * Market Segment Code
    * Description
    * System user
    * Timestamp
    * Use for internal PO
    * Default for internal PO
    */
   public String getColumnName(int col) {
      switch ( col ) {
         case 0:
            return res.getString("colCode");
         case 1:
            return res.getString("colDescription");
         case 2:   
            return res.getString("colSystem_user");
         case 3:
            return res.getString("colTimestamp");
         case 4:
            return res.getString("colUseForIntPO");
         case 5:
            return res.getString("colDefaultForIntPO");
         default: return null;
      }
   }

   public Class getColumnClass(int col) {
      switch ( col ) {
         case 0:
            // The code column is typed as StringAsNumber rather than String or a number class.
            return StringAsNumber.class;
         case 1:
            return String.class;
         case 2:
            return String.class;
         case 3:
            return Timestamp.class;
         case 4:
             return Boolean.class;
         case 5:
             return Boolean.class;
         // Unknown columns get String here, although getColumnName returns null for them.
         default: return String.class;
      }
   }
   
   public Object getValueAt(int row, int col) {
      MarketSegment marketSegment = (MarketSegment) getObjectAt(row);
      
      // A missing row yields null for every column.
      if ( marketSegment == null ) {
         return null;
      }

      switch ( col ) {
         case 0:
            return marketSegment.getCode();
         case 1:
             try{
                // A NullPointerException, for example when there is no description in the current
                // language, becomes an empty cell.
                return marketSegment.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
             }catch(NullPointerException npe){
                 return null;
             }
         case 2:
            // The name is looked up on the server on each read of this cell.
            return ProxyAppServer.getInstance().getSysUserName(marketSegment.getSystemUserID());
         case 3:
            return marketSegment.getTimestamp();
         case 4:
            return marketSegment.isUseForInternalPO();
         case 5:
            return marketSegment.isDefaultForInternalPO();    
         default: return null;
      }
   }
   
   public boolean isColumnSuposeToShow(int column) {            
        // Example: without ERPINTEGRATION, columns 4 and 5 return false while column 1 returns
        // true. With the module, every column returns true.
        if (!hasERPINTEGRATION && (column == 4 || column == 5)) {
            return false;
        }
        return true;
   }
    
}
