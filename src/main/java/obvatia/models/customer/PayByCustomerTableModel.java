/*
 * Customer search-result model whose rows are lists of column values built by a
 * PayByCustomerSRCTableRowHelper, with eight columns from the internal ID to the active flag.
 * getObjectAt reverses that mapping by reading each list by position into a new Customer. The
 * values must therefore sit in the order the constructor adds the columns: ID, number, name,
 * search name, phone, active date, inactive date and active flag.
 */
package obvatia.models.customer;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.PayByCustomerSRCTableRowHelper;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ITableRowHelper;

import java.sql.Date;
import java.util.ArrayList;

public class PayByCustomerTableModel extends ABSDefaultTableModel {
   private ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

   private PayByCustomerSRCTableRowHelper tableRowHelper;

   public PayByCustomerTableModel() {
      // The ID column is added with false and no field name, unlike every other column, which gets
      // true and a field name.
      addColumn("Column_0", "ID", Long.class, false, null);
      addColumn("Column_1", res.getString("Number"), Long.class, true, "customernumber");
      addColumn("Column_2", res.getString("Name"), String.class, true, "name");
      addColumn("Column_3", res.getString("Search_name"), String.class, true, "searchname");
      addColumn("Column_4", res.getString("lblPhone_Text"), String.class, true, "phoneno");
      addColumn("Column_5", res.getString("lblDate_Active"), Date.class, true, "dateactive");
      addColumn("Column_6", res.getString("lblDate_Inactive"), Date.class, true, "dateinactive");
      addColumn("Column_7", res.getString("cbActive_Text"), Boolean.class, true, "active_YN");

      // One helper instance serves both row mapping and getRowHelper.
      tableRowHelper = new PayByCustomerSRCTableRowHelper();
   }

   /**
    * Maps an object to a row.
    * @param  obj the object to map to a row.
    * @return a list (row) with the values of the object.
    */
   protected ArrayList mapObjectToRow(Object obj) {
      // Row layout is left entirely to the helper, so its list order is what getObjectAt reads
      // back.
      return tableRowHelper.mapObjectToRow(obj);
   }

   /**
    * Gets the row helper for the model.
    */
   public ITableRowHelper getRowHelper() {
      return tableRowHelper;
   }

   public Object getObjectAt(int row) {
      ArrayList arrayOnRow = (ArrayList)super.getObjectAt(row);
      // A missing row returns null rather than an empty Customer.
      if (arrayOnRow == null) return null;
      int i = 0;
      // A new Customer is built on every call, so changes to it do not alter the row.
      Customer customer = new Customer();
      customer.setID((Long)arrayOnRow.get(i++));
      customer.setNumber((Long)arrayOnRow.get(i++));
      customer.setName((String)arrayOnRow.get(i++));

      // The index advances inside get before the cast runs, so even if the cast throws, the dates
      // and active flag are still read from positions 5, 6 and 7.
      try {
          customer.setSearchName((String)arrayOnRow.get(i++));
      } catch (Exception e) {}
      try {
          customer.setPhoneNo((String)arrayOnRow.get(i++));
      } catch (Exception e) {}

      Object dateActive = arrayOnRow.get(i++);
      Object dateInactive = arrayOnRow.get(i++);

      Date dateact = null;
      Date dateinactive = null;

      // Both dates are first read as millisecond Longs. If either conversion throws, both are read
      // as java.sql.Date instead.
      try {
          // values may come either as millis or as dates
          if (dateActive != null) dateact = ABSUtil.fromLongToDate((Long)dateActive);
          if (dateInactive != null) dateinactive = ABSUtil.fromLongToDate((Long)dateInactive);
      } catch (Exception e) {
          if (dateActive != null) dateact = (Date)dateActive;
          if (dateInactive != null)  dateinactive = (Date)dateInactive;
      }

      customer.setDateActive(dateact);
      customer.setDateInactive(dateinactive);
      // The active flag sits at position 7 and must be a Boolean or null.
      customer.setActive((Boolean)arrayOnRow.get(i++));

      return customer;
   }

}
