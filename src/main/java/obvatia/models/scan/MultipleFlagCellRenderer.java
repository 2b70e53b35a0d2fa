/*
 * Renders table cells whose value is a list of flags. It shows the single flag's description, or
 * its code when no description exists, or a localized "<Multiple>" marker for two or more flags.
 * It also builds an HTML tooltip table listing every flag's code and description. When the
 * constructor enables answers, the tooltip gets an extra column with the response of each ScanFlag
 * or ResidentialScanFlag. A null value or an empty list gives blank text with no tooltip, and any
 * other value gets default rendering.
 */
package obvatia.models.scan;

import obvatia.bl.garment.Flag;
import obvatia.bl.pwb.ResidentialScanFlag;
import obvatia.bl.scan.ScanFlag;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is a customizable cell renderer for tables that are visualizing
 * data for Flag Objects or ResidentialScanFlag objects. Cells that have more
 * than one flag assigned will have a <multiple> string.
 * When pointing to a flag cell a tooltip string will be shown containing a table
 * of flag details, flag description and, if enabled, the answer for every flag.
 * 
 */
public class MultipleFlagCellRenderer extends DefaultTableCellRenderer {
    
    /**
     * Fixed at construction, this decides whether the tooltip carries the Answer column.
     */
    private boolean showAnswer;

    ABSResourceBundle res = ABSResourceBundle
            .getBundle("MaintainUnique_Res");

    /**
     * Creates a new instance of MultipleFlagCellRenderer
     */
    public MultipleFlagCellRenderer() {
        // The default renderer leaves the Answer column out.
        this(false);
    }
    public MultipleFlagCellRenderer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }
    
    /**
     * The superclass call comes first so that selection and focus colours are set before the text
     * and tooltip are overwritten on the same label.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
        Component comp;
        // Text and tooltip are cleared on every branch. A single renderer instance paints many
        // cells, so stale values from the previous cell would otherwise stay.
        if (value == null) {
            comp = super.getTableCellRendererComponent(table, null, isSelected,
                    hasFocus, row, col);
            setText("");
            setToolTipText(null);
            return comp;
        }
        // The check compares the exact runtime class, so a subclass of ArrayList or any other List
        // falls through to plain rendering without a tooltip.
        if (value.getClass() == ArrayList.class) {
            comp = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, col);
            
            if (((ArrayList) value).size() == 0) {
                setText("");
                setToolTipText(null);
                return comp;
            }
            
            // The description is looked up in the language from ABSSettings at paint time. The
            // flag code is the fallback when no description exists in that language.
            if (((ArrayList) value).size() == 1) {
                Flag flag = (Flag) (((ArrayList) value).get(0));
                if (flag.getDescription(ABSSettings.getCurrentLanguage())!=null)
                    setText(flag.getDescription(
                            ABSSettings.getCurrentLanguage()).getDescription());
                else
                    setText(flag.getCode());
            } else {
                setText("<" + res.getString("Multiple") + ">");
            }
            
            // The table cell font is set to the application font name, so the tooltip text matches
            // the rest of the interface.
            String tooltipText = "<HTML>" +
                    "<head><title></title><style type=\"text/css\"><!-- "
                    + "td { font-size : 10pt;" +
                    "font-family :  " +
                    ABSSettings.getABSFontName() +
                    ";" +
                    "}" +
                    "//-->" +
                    "</style>" +
                    "</head>" +
                    "<body>   " +
                    "<table border=\"0\" width=\"100%\">" +
                    "<tr><td>" + res.getString("Flag")+"</td><td>" + res.getString("Description");
            // The header gets the Answer cell only when enabled. Rows add their own answer cell
            // under the same flag, keeping the columns aligned for scan flags.
            if (showAnswer){
                tooltipText = tooltipText + "</td><td>" + res.getString("Answer");
            }
            tooltipText = tooltipText + "</td></tr>";
            Iterator it = ((ArrayList) value).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                // Every element is cast to Flag, so a list holding anything else raises a
                // ClassCastException while painting.
                Flag flag = (Flag) obj;
                
                tooltipText += "<tr>" +
                        "\t<td>" +
                        flag.getCode() +
                        "</td><td>";
                if (flag.getDescription(ABSSettings.getCurrentLanguage())!=null)
                    tooltipText += flag.getDescription(
                            ABSSettings.getCurrentLanguage()).getDescription();
                else
                    tooltipText += " ";
                
                // Answers exist only on the two scan flag types. A plain Flag row gets no answer
                // cell, even when answers are enabled. A null response is shown as an empty cell.
                if (showAnswer && (obj instanceof ScanFlag || obj instanceof ResidentialScanFlag)) {
                    String flagAnswer = obj instanceof ScanFlag ?
                        ((ScanFlag)obj).getFlagResponse() : ((ResidentialScanFlag)obj).getFlagResponse();
                    if (flagAnswer == null)
                        flagAnswer = "";
                    tooltipText = tooltipText + "</td><td>" + flagAnswer;
                }
                tooltipText = tooltipText +
                        "</td></tr>";
            }
            tooltipText += "</table></body></html>";
            setToolTipText(tooltipText);
        } else {
            comp = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, col);
            // A non-list value keeps the default text from the superclass, and its tooltip is
            // cleared for the reason given above.
            setToolTipText(null);
        }
        return comp;
    }
}
