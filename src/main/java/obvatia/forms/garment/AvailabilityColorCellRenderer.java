/*
 * Table cell renderer that turns an Integer availability status into localized text with its own
 * foreground color. Codes 0, 1, 2, 4, 5 and 6 have their own text; any other code, such as 3,
 * shows "Not_Defined" in the table's foreground color. A null value is handed to the base renderer
 * unchanged.
 */
package obvatia.forms.garment;

import obvatia.swing.JABSTable;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Responsible for rendering the cell values depending on the status
 */
public final class AvailabilityColorCellRenderer extends DefaultTableCellRenderer {

  private ABSResourceBundle res = ABSResourceBundle.getBundle("WorkOrderStatusControl_Res");
  
  public Component getTableCellRendererComponent (JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int col)
  {
    JABSTable absTable = (JABSTable)table;
    absTable.convertColumnIndexToModel(col) ;
    // The renderer instance is reused for many cells, so the color is reset first; without this a
    // status color would carry over to the next cell.
    this.setForeground(table.getForeground());
    Color color = this.getForeground() ;
    if (value != null){
      // The value must be an Integer; the default text is set before the switch so unlisted codes
      // still show "Not_Defined".
      int status = ((Integer)value).intValue();
      value = res.getString("Not_Defined");
      switch (status) {
      case 0:
        color = Color.black;
        value = res.getString("Not_Defined");
        this.setForeground(color);
        break;
      case 1:
        color = ABSStyleProperties.NEW_GREEN_COLOR;
        value = res.getString("Available");
        this.setForeground(color);
        break;
      case 2:
        color = Color.orange;
        value = res.getString("Available_with_Shared");
        this.setForeground(color);
        break;
      case 4:
        color = ABSStyleProperties.NEW_RED_COLOR;
        this.setForeground(color);
        value = res.getString("Not_available");
        break;
      case 5:
        color = Color.blue;
        this.setForeground(color);
        value = res.getString("Partially_available");
        break;
      case 6:
        color = Color.orange;
        this.setForeground(color);
        value = res.getString("PartiallyShared_available");
        break;
      }
      
    }
    // The base renderer shows the replaced text value with the chosen foreground.
    Component comp =  super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row, col);
    
    return comp;
  }
}
