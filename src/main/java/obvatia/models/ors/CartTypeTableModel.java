/*
 * Presents cart types as a seven-column table. getColumnName, getColumnClass and getValueAt all
 * switch on the same column index, so a column change must be made in all three. Values are read
 * from the CartType at the requested row. The category column shows only when the current plant
 * has the CLEANROOM module, which is asked of the app server on each visibility call.
 */
package obvatia.models.ors;

import obvatia.bl.ors.CartType;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.StringAsNumber;

import java.sql.Timestamp;

public class CartTypeTableModel extends ABSPOTableModel
{
   private ABSResourceBundle res = ABSResourceBundle.getBundle("CartType_Res");

   public CartTypeTableModel()
   {
      super();
   }

   public int getColumnCount()
   {
      return 7;
   }

   public String getColumnName(int col)
   {
      switch(col)
      {
         case(0): return res.getString("lblCode");
         case(1): return res.getString("lblDescription");
         case(2): return res.getString("lblActive");
         case(3): return res.getString("lblMaxVolume");
         case(4): return res.getString("lblSystem_user");
         case(5): return res.getString("lblTimestamp");
         case(6): return res.getString("lblCategory");
         default:return null;
      }
   }

   public Class getColumnClass(int col)
   {
      switch(col)
      {
         // The code column is declared as StringAsNumber to match the wrapper that getValueAt
         // builds for column 0.
         case(0): return StringAsNumber.class;
         case(1): return String.class;
         case(2): return Boolean.class;
         case(3): return Long.class;
         case(4): return String.class;
         case(5): return Timestamp.class;
         case(6): return String.class;
         default:return String.class;
      }
   }

   public Object getValueAt(int row, int col)
   {
      CartType c = (CartType)getObjectAt(row);
      // When no object exists at that row index, every column of the row reads as null.
      if (c == null)
         return null;
      switch(col)
      {
         case(0): return new StringAsNumber(c.getCode());
         case(1): return c.getFactoryDescription();
         case(2): return c.isActive();
         // The max volume is cast to long to match the Long class declared for column 3.
         case(3): return (long)c.getMaxVolume();
         case(4): return ProxyAppServer.getInstance().getSysUserName(c.getSystemUserID());
         case(5): return c.getTimestamp();
         case(6): return getCartTypeString(c.getCategory());
         default:return null;
      }
   }

   private String getCartTypeString(int category)
   {
      ABSResourceBundle res = ABSResourceBundle.getBundle("CartType_Res");
      // Category 0 gives the OR cart label and 1 the clean room cart label; any other value yields
      // an empty string.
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

   public boolean isColumnSuposeToShow(int columnIndex)
   {
      // No state is kept: the module is queried on each call. A failed query leaves the flag
      // false, which hides the category column.
      boolean moduleCleanRoom = false;
      try
      {
         moduleCleanRoom = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "CLEANROOM");
      }
      catch(Exception e)
      {
         ExceptionHandler.handle(e);
      }

      // Index 6 is the category column; every other column is visible.
      if (columnIndex == 6)
         return moduleCleanRoom;

      return true;
   }


}
