/*
 * Presents purchase order headers in a fixed 42-column status grid whose cells are all computed on
 * demand from the PurchaseOrderHeader stored for each row. getValueAt, getColumnName,
 * getColumnClass and getColumnProperty switch on the same column indexes, so a column added or
 * moved must be changed in all four and in getColumnCount. The constructor asks the application
 * server once whether the current plant has the POSPLIT module, and isColumnSuposeToShow uses that
 * answer for columns 30 and up. Two nested radio-button group models supply the option sets named
 * as the classes of the origin and send-by columns.
 */
package obvatia.models.garment;

import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Color;
import java.sql.Date;
import java.sql.Timestamp;

public class PurchaseOrdersStatusControlTableModel
     extends ABSPOTableModel {

   /**
    * Bundle for the headers and for the Internal/External labels. It is assigned lazily on the
    * first getColumnName call and stays null until then.
    */
   ABSResourceBundle res1;
   /**
    * Stays false when the module check throws, so the POSPLIT-only columns are then reported as
    * not to be shown.
    */
   private boolean hasPOSPLITmodule = false;

   /**
    * The plant code is taken from the current business unit at construction. The flag is set only
    * here, so a later change of business unit does not update it.
    */
   public PurchaseOrdersStatusControlTableModel() {
      try {
          hasPOSPLITmodule = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "POSPLIT");
      }catch(Exception e){
          ExceptionHandler.handleWithLogOnly(e, e.getMessage());
      }
   }

   /**
    * Nested getters such as getSupplier, getStatus, getBusinessUnit and getCurrency are called
    * without null checks. Optional parts (priority, SDO status, creation business unit, split
    * customer, reason code) are checked and give null when absent.
    */
   public Object getValueAt(int row, int col) {
       PurchaseOrderHeader po =
             (PurchaseOrderHeader) getObjectAt(row);
       switch (col) {
          case 0:
               return po.getPurchaseOrderNumber();

            case 1:
               // Cast to long so the value boxes as a Long, the class declared for column 1.
               return (long) po.getSupplier().getSupplierNumber();

            case 2:
               return po.getSupplier().getName();

            case 3:
               return po.getOrderDate();

            case 4:
               return po.getRequestedDate();

            case 5:
               return po.getStatus().getDescription(ABSSettings.getCurrentLanguage());

            case 6:
               return po.getApprovalDate();

            case 7:
               return po.getRemark();

            case 8:
               return po.getBusinessUnit().
                   getDescription();
            case 9:
               return po.getOrdertype();
            case 10:
                return po.getExportDate();
            case 11:
                return po.getExportBatchnumber();
            case 12:
                return po.getConfirmDate();
            // Columns 13 to 15, 21, 23 and 24 turn stored user IDs into names with one server call
            // per getValueAt call.
            case 13:
                return ProxyAppServer.getInstance().getSysUserName(po.getApprovalUser_id());
             case 14:
                 return ProxyAppServer.getInstance().getSysUserName(po.getExportUser_id());
            case 15:
               return ProxyAppServer.getInstance().getSysUserName(po.getConfirmedUser_id());

            case 16:
                return po.getFirstReceivingDate();

            case 17:
                return po.getCurrency().getCode();

            case 18:
                return po.getOrigin();
            case 19:
                return po.getLastReceivingDate();
            case 20:
             return po.getCancelDate();
            case 21:
             return ProxyAppServer.getInstance().getSysUserName(po.getCancelUser_id());
            case 22:
              return po.getOrderAmount();
            case 23:
              return ProxyAppServer.getInstance().getSysUserName(po.getOrderUser_id());
            case 24:
              return ProxyAppServer.getInstance().getSysUserName(po.getSystemUserID());
            case 25:
                return po.getTimestamp();
            case 26:
                return (Object) po.getSupplier().getSendPurchaseOrder();
            // True only for purchase order type 1.
            case 27:
                return po.getPurchaseorderType() == 1;
            // The SDO number shows as text only for type 1 orders with a non-zero number. For
            // example, number 4711 on a type 1 order gives "4711", while the same number on a type
            // 2 order gives null.
            case 28:
                if (po.getSDONumber() != 0 && po.getPurchaseorderType() == 1){
                    return (Long.valueOf(po.getSDONumber())).toString();
                }
                return null;
            // The language lookup returns an object whose own getDescription gives the displayed
            // text; a null status or a null lookup result gives null.
            case 29:
                if (po.getSDOStatus() != null && po.getSDOStatus().getDescription(ABSSettings.getCurrentLanguage()) != null){
                    return po.getSDOStatus().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
                }
                return null;
            case 30:
                return po.getOrderPriority() != null ? (Object) po.getOrderPriority().getSequenceNumber() : null;

             case 31:
                return po.getOrderPriority() != null ? (Object) po.getOrderPriority().getPriorityCode() : null;

            case 32:
                return po.getOrderPriority() != null ? (Object) po.getOrderPriority().getFactoryDescription() : null;

            // The priority colour is stored as a hex value and converted to a Color, the class
            // declared for column 33.
            case 33:
                if (po.getOrderPriority() != null && po.getOrderPriority().getPriorityColor() != null)
                    return ABSUtil.getColorFromHexaValue(po.getOrderPriority().getPriorityColor());
                return null;

            case 34:
              return po.getCreationBusinessUnit() != null ? (Object)po.getCreationBusinessUnit().getCode() : null;

            // Executed-by code 1 shows the Internal label, 2 shows the External label, and any
            // other code gives null. res1 must already have been loaded by getColumnName,
            // otherwise this throws NullPointerException.
            case 35:
               if (po.getExecutedBy() == 1) {
                   return res1.getString("Internal");
               }
               if (po.getExecutedBy() == 2) {
                   return res1.getString("External");
               }
               
               return null;
           
            case 36:
                return po.getSplitCustomerLink() != null ? (Object) po.getSplitCustomerLink().getNumber() : null;
            case 37:
                return po.getSplitCustomerLink() != null ? (Object) po.getSplitCustomerLink().getName() : null;
            // Repeats the requested date shown in column 4, under a different header.
            case 38:
                return po.getRequestedDate();
            case 39:
                return po.getReasonCode() != null ? (Object)po.getReasonCode().getCode() : null;
            case 40:
                return po.getReasonCode() != null ? (Object)po.getReasonCode().getPriorityDescription() : null;
            // Only the exact text "Y" gives true, and any other value gives false.
            case 41:
                if (po.getAllowPhasedDelivery().equals("Y")){
                    return true;
                }
                
                return false;
       }

       // Indexes outside 0 to 41 give null.
       return null;
   }

    public boolean isCellEditable(int row, int col) {
        // No cell of this grid is editable.
        return false;
    }

    public int getColumnCount() {
      // Must equal the highest case index plus one in the column switches.
      return 42;
   }

   public boolean isColumnSuposeToShow(int col){
       // Columns 30 to 41 (priority, creation business unit, executed-by, split customer,
       // requested delivery date, reason code and phased delivery) are shown only when POSPLIT is
       // present, and columns 0 to 29 always are. For example, column 31 is reported hidden when
       // the module check failed or returned false.
       if (col > 29){
           return hasPOSPLITmodule;
       }
       
       return true;
   }

   public String getColumnName(int col) {
        // Loading the bundle here also makes it available to column 35 in getValueAt.
        if (res1 == null ){
            res1 = ABSResourceBundle.getBundle("PurchaseOrder_Res");
        }
       switch (col) {
          case 0:
             return res1.getString("Order_number");

          case 1:
             return res1.getString("Supplier_number");

          case 2:
             return res1.getString("Name");

          case 3:
             return res1.getString("Order_Date");

          case 4:
             return res1.getString("Request_Date");

          case 5:
             return res1.getString("Status");

          case 6:
             return res1.getString("Approval_Date");

          case 7:
             return res1.getString("Remark");

          case 8:
             return res1.getString("Business_Unit");
          case 9:
             return res1.getString("Ordertype");
          case 10:
              return res1.getString("Export_Date");
          case 11:
              return res1.getString("Export_batch_number");
          case 12:
              return res1.getString("Confirmed_Date1");
          case 13:
              return res1.getString("Approval_User");
          case 14:
              return res1.getString("Export_User");
          case 15:
              return res1.getString("Confirm_User1");
          case 16:
              return res1.getString("First_Receiving_Date");
          case 17:
              return res1.getString("Currency");
          case 18:
              return res1.getString("Origin");
          case 19:
              return res1.getString("Last_Receiving_Date");
          case 20:
              return res1.getString("Cancel_Date");
          case 21:
              return res1.getString("Cancel_User");
          case 22:
              return res1.getString("Order_Amount");
          case 23:
              return res1.getString("Order_User");
         case 24:
              return res1.getString("System_User1");
         case 25:
              return res1.getString("Timestamp1");
         case 26:
                return res1.getString("Send_By");
         case 27:
                return res1.getString("Internal_Order");
         case 28:
                return res1.getString("SDO_Number");
         case 29:
                return res1.getString("SDO_Status");
         case 30:
                return res1.getString("lblPriority");
         case 31:
                return res1.getString("PriorityCode");
         case 32:
                return res1.getString("PriorityDesc");
         case 33:
                return res1.getString("PriorityColor");
                 
        case 34:
                return res1.getString("lblCreationBU");

        case 35:
                return res1.getString("lblExecutedBy");
    
            case 36:
                return res1.getString("SplitCust");
            case 37:
                return res1.getString("SplitCustName");
            case 38:
                return res1.getString("lblRequestedDeliveryDate");
            case 39:
                return res1.getString("lblReasonCode");
            case 40:
                return res1.getString("ReasonCodeDesc");
            case 41:
                return res1.getString("lblAllowPhasedDelivery");
      }

      // Unknown indexes get an empty header.
      return "";
   }

   /**
    * Declared classes pair with getValueAt by index. Columns 18 and 26 name the nested
    * radio-button group models rather than a plain value type, while getValueAt returns the origin
    * and the supplier's send setting there. Indexes outside 0 to 41 default to String.
    */
   public Class getColumnClass(int col) {

      switch (col) {
      case 0:
         return Long.class;

      case 1:
         return Long.class;

      case 2:
         return String.class;

      case 3:
         return Date.class;

      case 4:
         return Date.class;

      case 5:
         return String.class;

      case 6:
         return Date.class;

      case 7:
         return String.class;

      case 8:
         return String.class;

        case 9:
         return Integer.class;

        case 10:
            return Date.class;

        case 11:
            return Integer.class;

        case 12:
            return Date.class;

        case 13:
            return String.class;

        case 14:
            return String.class;

        case 15:
            return String.class;

        case 16:
            return Date.class;

        case 17:
            return String.class;

        case 18:
            return OriginRBBtnGroup.class;

        case 19:
            return Date.class;

        case 20:
            return Date.class;

        case 21:
            return String.class;

        case 22:
            return Double.class;

        case 23:
            return String.class;

        case 24:
            return String.class;

        case 25:
            return Timestamp.class;

        case 26:
            return SendByRBGroup.class;

        case 27:
            return Boolean.class;

        case 28:
            return String.class;

        case 29:
            return String.class;

        case 30:
             return Long.class;

        case 31:
             return String.class;

        case 32:
            return String.class;

        case 33:
             return Color.class;

        case 34:
            return String.class;
        
        case 35:
            return String.class;
        case 36:
            return Long.class;
        case 37:
            return String.class;
        case 38:
            return Date.class;
        case 39:
            return String.class;
        case 40:
            return String.class;
        case 41:
            return Boolean.class;

      default:
         return String.class;
      }
   }

   /**
    * Gives a property name for columns 0, 1, 3, 31, 34 to 38 and 41, and null for every other
    * index, including the explicit null cases 2 and 39. Names are returned exactly as written,
    * with mixed style such as PRIORITY_CODE beside orderDate.
    */
   public String getColumnProperty(int col ){
       switch (col) {
           case 0:
             return "purchaseOrderNumber";
           case 1:
             return "supplierNumber";
           case 2:
             return null;
           case 3:
             return "orderDate";
           case 31:
            return "PRIORITY_CODE";
           case 34:
             return "code";
           case 35:
                return "executedby";
            case 36:
                return "customernumber";
            case 37:
                return "name";
            case 38:
                return "requesteddeliverydate";
            case 39:
                return null;
            case 41:
                return "allowphaseddelivery";
           default:
              return null;
           }
   }

      /**
       * Send-by options for column 26: values 1 to 4, each paired with the localized label at the
       * same array index.
       */
      public static class SendByRBGroup extends ABSRBBtnGroupModel {
        ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseOrder_Res");

        public SendByRBGroup() {
             // optionValues and optionText are inherited from ABSRBBtnGroupModel and filled as
             // parallel arrays, so index i of one belongs to index i of the other.
             optionValues = new int[4];
            optionText = new String[4];
            // fax
            optionValues[0] = 1;
            optionText[0] = res.getString("rbFax");

            // e-mail
            optionValues[1] = 2;
            optionText[1] = res.getString("rbEmail");

            optionValues[2] = 3;
            optionText[2] = res.getString("rbEdi");

            optionValues[3] = 4;
            optionText[3] = res.getString("rbFile");
        }
    }

    /**
     * Origin options for column 18: values 1 to 5, each paired with one of five localized labels.
     */
    public static class OriginRBBtnGroup extends ABSRBBtnGroupModel {
        /**
         * Unlike SendByRBGroup's per-instance bundle, this one is static. It is loaded once when
         * the class initializes and shared by every instance.
         */
        static ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseOrder_Res");

        public OriginRBBtnGroup() {

            optionValues = new int[5];
            optionText = new String[5];
            optionValues[0] = 1;
            optionText[0] = res.getString("txtOrigin_Text");

            optionValues[1] = 2;
            optionText[1] = res.getString("txtOrigin_Text1");

            optionValues[2] = 3;
            optionText[2] = res.getString("txtOrigin_Text2");

            optionValues[3] = 4;
            optionText[3] = res.getString("txtOrigin_Text3");

            optionValues[4] = 5;
            optionText[4] = res.getString("txtOrigin_Text4");
        }
    }


}
