/*
 * Lists unique items in OR packs, with rows loaded only when the current plant has the ORS module.
 * getCollection checks that module on every fetch and, when it is present, asks the scan manager
 * for rows matching the selection criteria. The inner model maps each DTOUniqueItemORPack onto ten
 * columns with localized headers. The toolbar adds a Disconnect button that opens the undo-outscan
 * dialog through createDataEntryDialog.
 */
package obvatia.forms.delivery;

import obvatia.dto.DTOUniqueItemORPack;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class UniqueORPackTable extends JABSTablePanel{
	/**
	 * Refreshed by every getCollection call; if the module check throws, it keeps the value from
	 * the previous call.
	 */
	private boolean hasORS = false;

	ABSResourceBundle res;
	public JABSButton btnDisconnect;

	/**
	 * The access level is copied from the parent only when one is given; deleted rows are removed
	 * from the database.
	 */
	public UniqueORPackTable(JABSPresentationObject parentDataEntryForm) {
		super(true, 96, false, true, false);
		if(parentDataEntryForm!=null)
		setAccessLevel(parentDataEntryForm.getAccessLevel());
		setDelFromDatabase(true);
		setParentPresentationObject(parentDataEntryForm);
	}
	public UniqueORPackTable(){
	}
	
	/**
	 * Constructing UndoOutScanORPacksDialog is all this does; it returns null, so callers get no
	 * form back.
	 */
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		new UndoOutScanORPacksDialog();
		return null;
	}

	


	/**
	 * Two separate try blocks: a failed module check is reported and the fetch still runs on the
	 * previous hasORS value; a failed fetch is reported and returns null. Without the ORS module
	 * the result is null.
	 */
	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		try {
			hasORS = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"ORS");
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		try {
			ArrayList list = null;
			if(hasORS)
				list = ProxyAppServer.getInstance().getScanMgr().getCollectionUniqueItemORPack(conditions);
			return list;
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
			return null;
		}
	}

	protected void refreshToolbar() {
		super.refreshToolbar();
	}



	public void deleteRecord(long id) {

	}
	
	/**
	 * Builds the Disconnect button with text and tooltip from DeliveryNote_Res, text centred below
	 * the icon, and keeps it in the public field btnDisconnect.
	 */
	protected  ArrayList getButtonsToolBarSpecial() {
		res = ABSResourceBundle.getBundle("DeliveryNote_Res");
		ArrayList listToolBar = new ArrayList();
		
		btnDisconnect = new JABSButton(true);
		btnDisconnect.setText(res.getString("btnDisconnect_Text"));
		btnDisconnect.setToolTipText(res.getString("btnDisconnect_Text"));
		btnDisconnect.setHorizontalTextPosition(SwingConstants.CENTER);
		btnDisconnect.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Disconnect opens the undo-outscan dialog.
		btnDisconnect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					createDataEntryDialog();
				} catch (Exception ex) {
					ExceptionHandler.handle(ex);
				}
			}
		});
		listToolBar.add(btnDisconnect);	

        return listToolBar;
    }

	/**
	 * The view row is converted to a model row so a sorted table still returns the right record;
	 * no selection (-1) or a missing object gives null.
	 */
	public DTOUniqueItemORPack getSelectedDTOUniqueItemORPack() {		
		int vrow = table.getSelectedRow();
		if (vrow >= 0) {
			int row = table.convertViewRowToModelRow(vrow);
			DTOUniqueItemORPack pnl = new DTOUniqueItemORPack();
			pnl = (DTOUniqueItemORPack)tableModel.getObjectAt(row);
			if(pnl == null)
				return null;

			return pnl;
		} else
			return null;
    }

	protected IABSTableModel initTableModel() {
		return new UniqueORPackTableModel();
	}
	/**
	 * One column is added per model index from 0 to 9, in the same order as getValueAt and
	 * getColumnName.
	 */
	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0));
		tcm.addColumn(new TableColumn(1));
		tcm.addColumn(new TableColumn(2));
		tcm.addColumn(new TableColumn(3));
		tcm.addColumn(new TableColumn(4));
		tcm.addColumn(new TableColumn(5));
		tcm.addColumn(new TableColumn(6));
		tcm.addColumn(new TableColumn(7));
		tcm.addColumn(new TableColumn(8));
		tcm.addColumn(new TableColumn(9));
		tcm.getColumn(0).setPreferredWidth(100);
		tcm.getColumn(1).setPreferredWidth(100);
		tcm.getColumn(2).setPreferredWidth(100);
		tcm.getColumn(3).setPreferredWidth(100);
		tcm.getColumn(4).setPreferredWidth(100);
		tcm.getColumn(5).setPreferredWidth(100);
		tcm.getColumn(6).setPreferredWidth(100);
		tcm.getColumn(7).setPreferredWidth(100);
		tcm.getColumn(8).setPreferredWidth(100);

		return tcm;
	}
	public class UniqueORPackTableModel extends ABSPOTableModel {
	
		ABSResourceBundle res = ABSResourceBundle.getBundle("DeliveryNote_Res");
	
		UniqueORPackTableModel() {
		}
	
		/**
		 * A missing row object gives null. Optional parts (finishing method, expiration date,
		 * batch number, treatment type and translated descriptions) become an empty string when
		 * absent. Columns 2 and 4 read the size without a check, so each row needs one.
		 */
		public Object getValueAt(int row, int col) {
			DTOUniqueItemORPack uniqueORPack = (DTOUniqueItemORPack)getObjectAt(row);
			if (uniqueORPack == null) { return null; }
			switch (col) {
				case 0:
					return uniqueORPack.getUiPrimaryID();
				case 1:
					return uniqueORPack.getProductCode();
				case 2:
					return uniqueORPack.getSize().getCode();
				case 3:
					return uniqueORPack.getFinishingMethod()!=null? uniqueORPack.getFinishingMethod().getCode():"";
				case 4:
					// The size description is looked up in the current language; when no
					// translation exists, the cell is an empty string.
					return uniqueORPack.getSize().getDescription(ABSSettings.getCurrentLanguage()) != null ? uniqueORPack.getSize().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "";
				case 5:
					return uniqueORPack.getFinishingMethod()!=null? uniqueORPack.getFinishingMethod().getDescription() : "";
				case 6:
					return uniqueORPack.getExpirationDate()!=null? uniqueORPack.getExpirationDate() : "";
				case 7:
					return uniqueORPack.getBatchNumber()!=null? uniqueORPack.getBatchNumber() : "";				
				case 8:
					return uniqueORPack.getTreatmentType() != null? uniqueORPack.getTreatmentType().getCode() : "";
				case 9:
					return (uniqueORPack.getTreatmentType() != null && uniqueORPack.getTreatmentType().getDescription(ABSSettings.getCurrentLanguage()) != null)? uniqueORPack.getTreatmentType().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "";
				default:
					return null;
			}
		}
	
		/**
		 * Must match the cases in getValueAt and getColumnName, which cover indexes 0 to 9.
		 */
		public int getColumnCount() {
			return 10;
		}
	
		/**
		 * Headers come from DeliveryNote_Res; for example column 7, which shows the batch number,
		 * takes its label from lblCharge_Number.
		 */
		public String getColumnName(int col) {
			switch (col) {
				case 0:
					return res.getString("lblIDCode");
				case 1:
					return res.getString("lblProduct");
				case 2:
					return res.getString("lblSizeCode");
				case 3:
					return res.getString("lblFinishing_Method_Code");
				case 4:
					return res.getString("lblSize");
				case 5:
					return res.getString("lblFinishing_Method");
				case 6:
					return res.getString("lblExpiration_Date");
				case 7:
					return res.getString("lblCharge_Number");
				case 8:
					return res.getString("lblTreatment_Type_Code");
				case 9:
					return res.getString("lblTreatment_Type");
				default:
					return null;
			}
		}
	}

}
