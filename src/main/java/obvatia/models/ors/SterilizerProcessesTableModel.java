/*
 * Shows the sterilizer processes of a parent object as rows of a fifteen-column child table. Each
 * row is a SterilizerProcess. Nearly every column is read from the process's TreatmentType and
 * that type's characteristics template; only the system user and timestamp come from the process
 * itself. getColumnName, getColumnClass and getValueAtColumn share one index order, and
 * getColumnProperty names only the code and description columns.
 */
package obvatia.models.ors;

import obvatia.bl.IPOChild;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.ors.SterilizerProcess;
import obvatia.bl.product.TreatmentType;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class SterilizerProcessesTableModel extends ABSPOChildTableModel
{

   /**
    * Loaded lazily on the first getColumnName call and reused after that.
    */
   ABSResourceBundle res;
   boolean hasInvoicePerActivity = false;
   /**
    * Must match the fifteen cases, 0 to 14, in the name, class and value switches.
    */
   public int getColumnCount()
   {
      return 15;
   }

   public String getColumnName(int col)
   {
      // Creating the bundle here, not in a field initializer, means it is fetched only once a
      // header is first needed.
      if(res == null)
         res = ABSResourceBundle.getBundle("Sterilizer_Res");

      switch (col)
      {
         case (0):
            return res.getString("lblCode");
         case (1):
            return res.getString("lblDescription");
         case (2):
            return res.getString("colActive");
         case (3):
            return res.getString("colTemplateCode");
         case (4):
            return res.getString("colTemplateDescription");
         case (5):
            return res.getString("colRegisterByDefault");
         case (6):
            return res.getString("colColor");
         case (7):
            return res.getString("colTreatmenttypetype");
         case (8):
            return res.getString("colSortcode");
         case (9):
            return res.getString("colSterilizationtime");
         case (10):
            return res.getString("colSterilizationtemperature");
         case (11):
            return res.getString("colCooldowntime");
         case (12):
            return res.getString("colAllowresterilization");
         case (13):
            return res.getString("lblSystem_user");
         case (14):
            return res.getString("lblTimestamp");
         default:
            return null;
      }
   }

   /**
    * Each class here describes the value that getValueAtColumn returns for the same index, so the
    * two switches must change together.
    */
   public Class getColumnClass(int col)
   {
      switch (col)
      {
         case (0):
            return String.class;
         case (1):
            return String.class;
         case (2):
            return Boolean.class;
         case (3):
            return String.class;
         case (4):
            return String.class;
         case (5):
            return Boolean.class;
         case (6):
            return String.class;
         case (7):
            return Integer.class;
         case (8):
            return String.class;
         case (9):
            return Integer.class;
         case (10):
            return Double.class;
         case (11):
            return Integer.class;
         case (12):
            return Boolean.class;
         case (13):
            return String.class;
         case (14):
            return Timestamp.class;
         default:
            return null;
      }
   }

   public Object getValueAtColumn(IPOChild po, int col)
   {
      SterilizerProcess sp = (SterilizerProcess) po;
      // The treatment type is dereferenced before the switch, so every process must have one. The
      // template may be null.
      TreatmentType tt = sp.getTreatmentType();
      CharacteristicsTemplate cTemplate = tt.getCharacteristicsTemplate();
      switch (col)
      {
         case (0):
            return sp.getTreatmentType().getCode();
         case (1):
            // Any NullPointerException while fetching the description becomes an empty string. One
            // case is when no description exists for the current language.
            try
            {
               return sp.getTreatmentType().getDescription(ABSSettings.
                   getCurrentLanguage()).getDescription();
            }
          catch(NullPointerException npe)
          {
             return "";
          }
         case (2):
            return tt.isActive();
         case (3):
            // The template columns give null, not an empty string, when the template or its
            // description is missing.
            return cTemplate != null ? cTemplate.getCode() : null;
         case (4):
            return (cTemplate != null &&
                    cTemplate.getDescription(ABSSettings.getCurrentLanguage()) !=
                    null) ? cTemplate.getDescription(ABSSettings.
                getCurrentLanguage()).getDescription() : null;
         case (5):
            return tt.isRegisterByDefault();
         case (6):
            return tt.getColor();
         case (7):
            return tt.getTreatmenttypetype();
         case (8):
            return tt.getSortcode();
         case (9):
            return tt.getSterilizationtime();
         case (10):
            return tt.getSterilizationtemperature();
         case (11):
            return tt.getCooldowntime();
         case (12):
            return tt.isAllowresterilization();
         case (13):
            // The user name is resolved by the app server from the process's own system user ID,
            // not the treatment type's.
            return ProxyAppServer.getInstance().getSysUserName(sp.
                getSystemUserID());

         case (14):
            return sp.getTimestamp();
         default:
            return null;
      }
   }

   /**
    * The row ID is the row index itself, so it identifies a position in the table, not a
    * particular process.
    */
   public long getRowID(int row)
   {
      return row;
   }

   /**
    * Only columns 0 and 1 map to a property name; every other index falls through to null.
    */
   public String getColumnProperty(int col)
   {
      switch (col)
      {
         case (0):
            return "code";
         case (1):
            return "description";

      }
      return null;
   }

}
