/*
 * Table model that shows Language rows in six columns with headers from the language bundle.
 * Values are read directly from each Language object, except the system user, which is turned into
 * a name through the application server.
 */
package obvatia.models.customer;

import obvatia.bl.customer.Language;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class LanguageTableModel extends ABSPOTableModel {
    private ABSResourceBundle res = ABSResourceBundle.getBundle("Language_Res");
    
    public int getColumnCount() {
       return 6;
    }
    
            
   /*
    * Code
    * Description
    * Translate Description
    * System user
    * Timestamp
    * Use for system user
    */
   public String getColumnName(int col) {
      switch ( col ) {
         case 0:
            return res.getString("lblISO_Code");
         case 1:
            return res.getString("lblDescription");
         case 2:  
            return res.getString("lblTranslateDescription");
         case 3:   
            return res.getString("lblSystem_user");
         case 4:
            return res.getString("lblTimestamp");         
         case 5:  
            return res.getString("cbUseForSystemUser");
         // Indexes outside 0 to 5 get no header.
         default: return null;
      }
   }

   public Class getColumnClass(int col) {
      switch ( col ) {
         case 0:
            return String.class;
         case 1:
            return String.class;
         case 2:
            return Boolean.class;   
         case 3:
            return String.class;
         case 4:
            return Timestamp.class;
         case 5:
            return Boolean.class;
         // Indexes outside 0 to 5 get no class.
         default: return null;
      }
   }
   
   public Object getValueAt(int row, int col) {      
      Language language = (Language) getObjectAt(row);
      
      // A missing row yields null for every column.
      if ( language == null ) {
         return null;
      }

      switch ( col ) {
         case 0:
            return language.getCode();
         case 1:
            return language.getDescription();

         case 2:
            return language.isTranslateDescription();
         case 3:
            // The name is fetched from the server on each read of this cell.
            return ProxyAppServer.getInstance().getSysUserName(language.getSystemUserID());
         case 4:
            return language.getTimestamp();
         case 5:
            return language.isUseForSystemUser();
         default: return null;
      }
   }
}
