/*
 * Builds the table model for carts. The constructor checks once whether the current plant has the
 * CLEANROOM module, then registers thirteen columns, each with a header from the Cart_Res bundle,
 * a value class and, for some, a property name. mapObjectToRow turns one Cart into a row list in
 * that same column order, using null when a linked object is missing. The stored module flag later
 * decides, in isColumnSuposeToShow, whether the category column is shown.
 */
package obvatia.models.ors;

import obvatia.bl.ors.Cart;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *
 * <p> Titre : CartTableModel</p>

 */
public class CartTableModel extends ABSDefaultTableModel
{

   private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Cart_Res");
   /**
    * Starts false, so if the module lookup throws, the category column stays hidden.
    */
   private boolean moduleCleanRoom = false;

   public CartTableModel()
   {
      try
      {
         moduleCleanRoom = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "CLEANROOM");
      }
      catch(Exception e)
      {
         // A failed module lookup is handled here and does not stop the column registration below,
         // so the table is still built.
         ExceptionHandler.handle(e);
      }
     // Column 0 holds the cart ID and is the only column registered with false. The last argument
     // is a property name, which several columns leave null.
     addColumn("COLUMN_0", "ID", Long.class, false, null);
     addColumn("COLUMN_1", res.getString("lblCartNumber"), Integer.class, true,"cartNumber");
     addColumn("COLUMN_2", res.getString("lblPrimaryID"), String.class,true,"cartUniqueID");
     addColumn("COLUMN_3", res.getString("lblCartType"), String.class, true, "carttype");
     addColumn("COLUMN_4", res.getString("lblDescription"), String.class, true, null);
     addColumn("COLUMN_5", res.getString("lblStatusDesc"), String.class, true,null);
     addColumn("COLUMN_6", res.getString("lblLastScandate"), Timestamp.class, true,"lastusedtimestamp");
     addColumn("COLUMN_7", res.getString("lblLastWorkstationCode"), String.class, true,"lastworkstation");
     addColumn("COLUMN_8", res.getString("lblLastWorkstationDesc"), String.class, true, "lastworkstationDesc");
     addColumn("COLUMN_9", res.getString("lblSystem_user"), String.class, true, null);
     addColumn("COLUMN_10", res.getString("lblTimestamp"), Timestamp.class, true, null);
     addColumn("COLUMN_11", res.getString("lblCategory"), String.class, true, null);
     addColumn("COLUMN_12", res.getString("lblCharge"), String.class, true, null);
  }

   public boolean isColumnSuposeToShow(int columnIndex)
   {
      // Index 11 is the category column (COLUMN_11). It shows only when the CLEANROOM flag was
      // found at construction; every other index defers to the base class.
      if (columnIndex == 11)
         return moduleCleanRoom;
      return super.isColumnSuposeToShow(columnIndex);
   }

   protected ArrayList mapObjectToRow(Object obj)
   {
      // Values must be added in the same order as the addColumn calls, because a value's position
      // in the list is its column index.
      Cart c = (Cart) obj;
      // 13 is the number of columns in the table
      ArrayList row = new ArrayList(11);
      row.add(c.getID());
      row.add(c.getCartNumber());
      row.add((c.getCartUniqueID() != null) ? c.getCartUniqueID().getPrimaryID() : null);

      row.add((c.getCartType() != null) ? c.getCartType().getCode() : null);
      row.add((c.getCartType() != null) ? c.getCartType().getFactoryDescription() : null);
      // Status description in the current language. It is null when the status, its description
      // set or the description for that language is missing.
      row.add((c.getStatus() != null && c.getStatus().getAllDescriptions() != null) ?
              ((c.getStatus().getDescription(ABSSettings.getCurrentLanguage()) != null) ?
              c.getStatus().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : null) : null);
      row.add(c.getLastUsedTimeStamp());
      row.add((c.getLastWorkstation() !=null) ? c.getLastWorkstation().getCode():null);
      row.add((c.getLastWorkstation() != null) ? c.getLastWorkstation().getDescription(): null);

      // The user name is resolved through the app server, once for each row mapped.
      row.add(ProxyAppServer.getInstance().getSysUserName(c.getSystemUserID()));
      row.add(c.getTimestamp());
      // Category 0 and 1 become localized labels. A missing cart type or an unknown category gives
      // an empty string, not null.
      row.add((c.getCartType() == null) ? "" : getCartTypeString(c.getCartType().getCategory()));
      row.add((c.getSterilizationRun() == null) ? "" : c.getSterilizationRun().getChargeNumber());
      return row;
   }

   private String getCartTypeString(int category)
   {
      ABSResourceBundle res = ABSResourceBundle.getBundle("Cart_Res");
      switch (category)
      {
         case (0):
            return res.getString("rbORCart");
         case (1):
            return res.getString("rbCleanRoomCart");
         default:
            return "";
      }
   }

}
