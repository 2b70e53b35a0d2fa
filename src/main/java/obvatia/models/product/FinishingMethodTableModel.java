/*
 * FinishingMethod objects are turned into thirteen-value rows, and while mapping the model also
 * tracks which method is the emblem default and which the stock replenishment default. The
 * constructor first asks the app server whether the current plant has the ADVANCEDPURCHASING
 * module. That flag decides whether the stock replenishment value is shown as stored or forced to
 * false, and whether column 11 is reported as shown. mapObjectToRow must add values in the same
 * order as the addColumn calls.
 */
package obvatia.models.product;

import obvatia.bl.product.FinishingMethod;
import obvatia.forms.product.JFinishingMethod;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.StringAsNumber;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.ArrayList;

public class FinishingMethodTableModel extends ABSDefaultTableModel {
	transient ABSResourceBundle res = ABSResourceBundle.getBundle("FinishingMethod_Res");
	/**
	 * Both defaults are filled as a side effect of mapObjectToRow and stay null until a row is
	 * mapped or a setter is called.
	 */
	FinishingMethod fmEmblemDefault=null;
	FinishingMethod fmStockReplenishment=null;
	boolean hasAdvancedPurchasing = false;
	
	public FinishingMethodTableModel() {
		// If the module check fails, the exception is reported and the flag stays false, so the
		// model is still built.
		try {
			hasAdvancedPurchasing = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "ADVANCEDPURCHASING");
		} catch(Exception e) {
			ExceptionHandler.handle(e);
		}
		addColumn("COLUMN_0", "ID", Long.class, false, null);
		addColumn("COLUMN_1", res.getString("lblCode_Text"), StringAsNumber.class, true, "code");
		addColumn("COLUMN_2", res.getString("lblDescription_Text"), String.class, true, "description");
		addColumn("COLUMN_3", res.getString("lblActive"), Boolean.class, true, "active");
		addColumn("COLUMN_4", res.getString("lblSortaddres_Text"), String.class, true, "sortaddress");
		addColumn("COLUMN_5", res.getString("lblWashType_Text"), JFinishingMethod.WashTypeRBBtnGroup.class, true, "washtype");
		addColumn("COLUMN_6", res.getString("lblSystem_user"), String.class, true, null);
		addColumn("COLUMN_7", res.getString("lblTimestamp"), Timestamp.class, true, null);
		addColumn("COLUMN_8", res.getString("lblpricefactor"), Integer.class, true, null);
		addColumn("COLUMN_9", res.getString("printStickAtOutscan"), Boolean.class, true, null);
		addColumn("COLUMN_10", res.getString("lblEmblemDefault"), Boolean.class, true, null);
		addColumn("COLUMN_11", res.getString("lblFinishingMethodColor"), Color.class, true, null);
		addColumn("COLUMN_12", res.getString("lblStockReplenishmentDefault"), Boolean.class, true, "stockReplenishmentDefault");
	}

	@Override
	protected ArrayList mapObjectToRow(Object obj) {
		FinishingMethod fin = (FinishingMethod) obj;
		// Twelve is only the starting capacity; thirteen values are added.
		ArrayList row = new ArrayList(12);
		
		row.add(Long.valueOf(fin.getID()));
		row.add(fin.getCode());
		row.add(fin.getDescription(ABSSettings.getCurrentLanguage()));
		row.add(Boolean.valueOf(fin.isActive()));
		row.add(fin.getSortAddress());
		row.add(Integer.valueOf(fin.getWashType()));
		row.add(ProxyAppServer.getInstance().getSysUserName(fin.getSystemUserID()));
		row.add(fin.getTimestamp());
		row.add(Integer.valueOf(fin.getPriceFactor()));
		row.add(Boolean.valueOf(fin.isPrintStickerAtOutscan()));
		row.add(Boolean.valueOf(fin.isEmblemDefault()));
		// The first mapped method is taken as a fallback, and a flagged one replaces it. Example:
		// rows A (unflagged), B (flagged), C (unflagged) leave B; with two flagged rows the later
		// one wins.
		if(fin.isEmblemDefault() || this.fmEmblemDefault==null) {
			this.fmEmblemDefault = fin;
		}
		// The stored hex string becomes a java.awt.Color; a null color stays a null cell.
		row.add(fin.getColor()!=null?ABSUtil.getColorFromHexaValue(fin.getColor()):null);
		// Without the module the cell shows false even when the method's flag is set, while the
		// tracking below still uses the real flag.
		if(hasAdvancedPurchasing) {
			row.add(Boolean.valueOf(fin.isStockReplenishmentDefault()));
		} else {
			row.add(Boolean.FALSE);
		}
		if(fin.isStockReplenishmentDefault() || this.fmStockReplenishment==null) {
			this.fmStockReplenishment = fin;
		}

		return row;
	}

	public FinishingMethod getFmEmblemDefault() {
		return fmEmblemDefault;
	}

	/**
	 * Despite the name this stores the object itself, and the next mapObjectToRow that meets the
	 * replace condition can overwrite it.
	 */
	public void setFmEmblemDefaultID(FinishingMethod fmEmblemDefault) {
		this.fmEmblemDefault = fmEmblemDefault;
	}

	public FinishingMethod getFmStockReplenishment() {
		return fmStockReplenishment;
	}

	public void setFmStockReplenishmentID(FinishingMethod fmStockReplenishment) {
		this.fmStockReplenishment = fmStockReplenishment;
	}
	
	@Override
	public boolean isColumnSuposeToShow(int col) {
		// Only index 11 depends on the module flag; every other index is reported as shown.
		if(col==11) {
			return hasAdvancedPurchasing;
		} else {
			return true;
		}
	}
	
}
