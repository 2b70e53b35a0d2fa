/*
 * Lists the rag reasons linked to a customer in four read-only columns: the reason code, its
 * description in the current language, the system user's name and a timestamp. Headers come from
 * the RagReason_Res bundle.
 */
package obvatia.models.scan;

import obvatia.bl.scan.CustomerRagReason;
import obvatia.bl.scan.RagReason;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class CustomerRagReasonTableModel extends ABSPOTableModel {

	ABSResourceBundle res = ABSResourceBundle.getBundle("RagReason_Res");

	@Override
	public Object getValueAt(int row, int col) {

		CustomerRagReason crr = (CustomerRagReason) getObjectAt(row);
		RagReason ragreason = crr.getRagReason();

		switch (col) {
		case 0:
			return ragreason.getCode();
		case 1:
			// The description is looked up for the language from ABSSettings; when there is none
			// for that language, the cell is an empty string.
			return (ragreason.getDescription(ABSSettings.getCurrentLanguage()) != null ? ragreason
					.getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "");
		case 2:
			// The user ID is resolved to a name through the application server proxy on every call
			// for this cell.
			return ProxyAppServer.getInstance().getSysUserName(crr.getSystemUserID());
		case 3:
			return crr.getTimestamp();
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public int getColumnCount() {
		return 4;
	}

	@Override
	public String getColumnName(int col) {
		if (res == null)
			res = ABSResourceBundle.getBundle("RagReason_Res");

		switch (col) {
		case 0:
			return res.getString("lblCode");
		case 1:
			return res.getString("lblDescription");
		case 2:
			return res.getString("lblSystem_User");
		case 3:
			return res.getString("lblTimestamp");
		}
		return "";
	}

	@Override
	public Class getColumnClass(int col) {
		switch (col) {
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return Timestamp.class;

		}
		return String.class;
	}

}
