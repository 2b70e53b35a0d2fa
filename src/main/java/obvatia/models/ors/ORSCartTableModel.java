/*
 * Lists carts in six columns, with headers from the SterilizationRunStatusControl_Res bundle.
 * getColumnName, getColumnClass and getValueAt switch on the same index. Text values are
 * descriptions of the cart type and status in the current language, or an empty string when there
 * is none for that language. Category labels come from a separate bundle, CartType_Res.
 */
package obvatia.models.ors;

import obvatia.bl.ors.Cart;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

public class ORSCartTableModel extends ABSPOTableModel
{
   ABSResourceBundle res = ABSResourceBundle.getBundle("SterilizationRunStatusControl_Res");
   public ORSCartTableModel()
   {
      super();
   }

   public int getColumnCount()
   {
      return 6;
   }

   public String getColumnName(int col)
   {
      switch(col)
      {
        case(0): return res.getString("lblCartNumber");
        case(1): return res.getString("lblCartType");
        case(2): return res.getString("lblCategory");
        case(3): return res.getString("lblStatus");
        case(4): return res.getString("lblIDCode");
        
        default:return null;
      }
   }

   public Class getColumnClass(int col)
   {
      switch(col)
      {
        case(0): return Long.class;
        case(1): return String.class;
        case(2): return String.class;
        case(3): return String.class;
        case(4): return String.class;
        case(5): return String.class;
        default:return String.class;
      }
   }

   public Object getValueAt(int row, int col)
   {
      Cart cart = (Cart)getObjectAt(row);
      // When no cart exists at that row index, every column reads as null.
      if (cart == null)
         return null;
      switch(col)
      {
         case(0): return cart.getCartNumber();
         case(1):
            // The cart type must be set, because its description is looked up without a null
            // check. The result is an empty string if there is no description for the current
            // language.
            return ((cart.getCartType().getDescription(ABSSettings.getCurrentLanguage())!=null) ? cart.getCartType().getDescription(ABSSettings.getCurrentLanguage()).getDescription() :"");
         case(2):
            return getCartTypeString(cart.getCartType().getCategory());
         case(3):
             return ((cart.getStatus().getDescription(ABSSettings.getCurrentLanguage())!=null) ? cart.getStatus().getDescription(ABSSettings.getCurrentLanguage()).getDescription() :"");
         case(4):
            // Unlike the type and status, a missing unique ID is allowed and yields an empty
            // string.
            return cart.getCartUniqueID() != null ? cart.getCartUniqueID().getPrimaryID():"";
         case(5):
            // Column 5 returns the raw status code, not a localized description.
            return cart.getStatus().getCode();
         default:return null;
      }
   }

   private String getCartTypeString(int category)
   {
      ABSResourceBundle res = ABSResourceBundle.getBundle("CartType_Res");
      // Category 0 gives the OR cart label and 1 the clean room cart label; other values give an
      // empty string.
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
