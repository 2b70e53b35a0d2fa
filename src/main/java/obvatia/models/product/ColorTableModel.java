/*
 * Color objects become nine-value rows for the base ABSDefaultTableModel: the constructor declares
 * the columns, and mapObjectToRow fills values in the same order. The last addColumn argument
 * names a property for some columns and is null for the ID, user, timestamp and repair address
 * columns.
 */
package obvatia.models.product;

import obvatia.bl.product.Color;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;
import java.util.ArrayList;

public class ColorTableModel extends ABSDefaultTableModel {
	transient ABSResourceBundle res = ABSResourceBundle.getBundle("Color_Res");
	
	public ColorTableModel() {
		addColumn("COLUMN_0", "ID", Long.class, false, null);
		addColumn("COLUMN_1", res.getString("lblCode_Text"), String.class, true, "code");
		addColumn("COLUMN_2", res.getString("lblDescription_Text"), String.class, true, "description");
		addColumn("COLUMN_3", res.getString("lblRalcode_Text"), String.class, true, "ralcode");
		addColumn("COLUMN_4", res.getString("lblSystem_user"), String.class, true, null);
		addColumn("COLUMN_5", res.getString("lblTimestamp"), Timestamp.class, true, null);
		addColumn("COLUMN_6", res.getString("cbEmblem_Text"), Boolean.class, true, "usedForEmblem");
		addColumn("COLUMN_7", res.getString("lblRepairAddress"), String.class, true, null);
		addColumn("COLUMN_8", res.getString("lblPantonecode_Text"), String.class, true, "pantonecode");
	}

	@Override
	protected ArrayList mapObjectToRow(Object obj) {
		Color color = (Color) obj;
		// Six is only the starting capacity; the list grows to hold all nine values.
		ArrayList row = new ArrayList(6);
		
		// Order must match the addColumn calls: ID, code, description in the current language, RAL
		// code, user name, timestamp, emblem flag, repair address, Pantone code.
		row.add(Long.valueOf(color.getID()));
		row.add(color.getCode());
		row.add(color.getDescription(ABSSettings.getCurrentLanguage()));
		row.add(color.getRalCode());
		// The user name is resolved once when the row is built, not on each cell read.
		row.add(ProxyAppServer.getInstance().getSysUserName(color.getSystemUserID()));
		row.add(color.getTimestamp());
		row.add(Boolean.valueOf(color.isUsedForEmblem()));
		row.add(color.getRepairAddress());
		row.add(color.getPantoneCode());
				
		return row;
	}

}
