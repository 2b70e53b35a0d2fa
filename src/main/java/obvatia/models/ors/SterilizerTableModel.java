/*
 * Builds the sterilizer table. The constructor registers twelve columns with headers from
 * Sterilizer_Res, and mapObjectToRow fills one row per Sterilizer in that order. Plant code and
 * name come from the current business unit setting, not from the sterilizer. Column visibility
 * depends on two flags: whether the company short name is SMG and whether the plant has the
 * MMMSTERILIZER module. Both are fetched lazily on the first isColumnSuposeToShow call.
 */
package obvatia.models.ors;

import obvatia.bl.ors.Sterilizer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 *
 * <p> Titre : SterilizerTableModel</p>

 */
public class SterilizerTableModel extends ABSDefaultTableModel
{

   private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Sterilizer_Res");
   private boolean hasMMMSterilizer;
   private boolean isSMG;
   /**
    * Set only after both flags were read. It stays false after a failure, so the next visibility
    * check tries again.
    */
   private boolean modulesRead = false;

   private void readModules()
   {
      try
      {
         // Case-insensitive comparison of the company short name with SMG.
         isSMG = ProxyAppServer.getInstance().getCompanyShortName().equalsIgnoreCase("SMG");
         hasMMMSterilizer = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "MMMSTERILIZER");
         modulesRead = true;
      }
      catch (Exception e)
      {
         // On failure, the flags keep their previous values (false before any success), and
         // modulesRead stays false.
         ExceptionHandler.handle(e);
      }
   }

   public SterilizerTableModel()
   {
      addColumn("COLUMN_0", "ID", Long.class, false, null);
      addColumn("COLUMN_1", res.getString("lblCode"), String.class, true, "code");
      addColumn("COLUMN_2", res.getString("lblDescription"), String.class, true, "description");
      addColumn("COLUMN_3", res.getString("lblActive"), Boolean.class, true, "active");
      addColumn("COLUMN_4", res.getString("lblPlantCode"), String.class, true, null);
      addColumn("COLUMN_5", res.getString("lblPlantDescription"), String.class, true, null);
      addColumn("COLUMN_6", res.getString("lblSystem_user"), String.class, true, null);
      addColumn("COLUMN_7", res.getString("lblTimestamp"), Timestamp.class, true, null);
      addColumn("COLUMN_8", res.getString("lblBUCode"), String.class, true, "buCode");
      addColumn("COLUMN_9", res.getString("lblBUDesc"), String.class, true, "buDesc");
      addColumn("COLUMN_10", res.getString("lblWorkstationCode"), String.class, true, "WCode");
      addColumn("COLUMN_11", res.getString("lblWorkstationDesc"), String.class, true, "WDesc");
   }

   protected ArrayList mapObjectToRow(Object obj)
   {
      Sterilizer c = (Sterilizer) obj;
      // Capacity 12 matches the twelve registered columns, and the values must be added in that
      // column order.
      ArrayList row = new ArrayList(12);
      row.add(c.getID());
      row.add(c.getCode());
      row.add(c.getDescription());
      row.add(c.isActive());
      // Plant code and name are the same on every row, because they come from the current business
      // unit.
      row.add(ABSSettings.getCurrentBusinessUnit().getPlant().getCode());
      row.add(ABSSettings.getCurrentBusinessUnit().getPlant().getName());
      row.add(ProxyAppServer.getInstance().getSysUserName(c.getSystemUserID()));
      row.add(c.getTimestamp());
      // A missing business unit or workstation gives empty strings, not null.
      row.add(c.getBusinessUnit() != null ? c.getBusinessUnit().getCode() : "");
      row.add(c.getBusinessUnit() != null ? c.getBusinessUnit().getDescription() : "");
      row.add(c.getWorkstation() != null ? c.getWorkstation().getCode() : "");
      row.add(c.getWorkstation() != null ? c.getWorkstation().getDescription() : "");
      return row;
   }

   public boolean isColumnSuposeToShow(int columnIndex)
   {
      // The flags are read lazily on the first call, and read again after any failed attempt.
      if (!modulesRead)
         readModules();
      // Indexes 7 and 8 depend on the MMMSTERILIZER module, and 9 and 10 on the SMG check. All
      // other columns are shown.
      if (columnIndex == 7 || columnIndex == 8)
      {
         return hasMMMSterilizer;
      }
      if (columnIndex == 9 || columnIndex == 10)
      {
         return isSMG;
      }
      return true;
   }

}
