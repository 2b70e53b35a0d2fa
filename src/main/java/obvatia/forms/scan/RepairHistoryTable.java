/*
 * Shows repair history records in a table whose rows come from the scan manager's repair history
 * query for the selection criteria the base table panel passes in. Two setups exist: the Frame
 * constructor uses one titled configuration and fills the table right away, while the
 * presentation-object constructor inherits the parent's access level, keeps deletions out of the
 * database and leaves filling to the caller. No entry dialog is produced and deleting a record
 * does nothing, so the table only displays data.
 */
package obvatia.forms.scan;

import obvatia.models.scan.RepairHistoryTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RepairHistoryTable extends JABSTablePanel{
	ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainGarmentCharges_Res");

    /**
     * RepairHistory Table CONSTRUCTOR 
     * @param parentFrame
     */
    public RepairHistoryTable(Frame parentFrame) {
        // Rows are loaded right here, unlike the other constructors, which never call populate.
        super(true,111);
        setTitle(res.getString("titleRepairHistorys"));
        populate();
    }

    /**
     * RepairHistory Table CONSTRUCTOR  
     * @param parentDataEntryForm
     */    
    public RepairHistoryTable(JABSPresentationObject parentDataEntryForm) {
        // Defaults to not fetching a single page.
        this(parentDataEntryForm, false);
    }

    /**
     * RepairHistory Table CONSTRUCTOR  
     * @param parentDataEntryForm
     * @param fetchOnePage If a one page has to be fetched on population of the table.
     * True means the one page has to be fetched
     */    
    public RepairHistoryTable(JABSPresentationObject parentDataEntryForm, boolean fetchOnePage) {
        super(false,96,true,true,false,fetchOnePage);
        setTitle(res.getString("titleRepairs"));
        setAccessLevel(parentDataEntryForm.getAccessLevel());
        // With this false the table never calls deleteRecord against the database, which suits its
        // empty body.
        setDelFromDatabase(false);
        setParentPresentationObject(parentDataEntryForm);
    }

	/**
	 * Inherited method
	 */
	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		// Criteria go to the server unchanged, so an empty SelectionCriteria returns whatever the
		// scan manager treats as unfiltered.
		return ProxyAppServer.getInstance().getScanMgr().getAllRepairHistorys(conditions);
	}
	
	/**
	 * @see obvatia.forms.EdTable#deleteRecord
	 */
	public void deleteRecord(long id) throws Exception {
	}

	/**
	 * Inherited method
	 */
	protected DataEntryFormIC createDataEntryDialog()throws Exception {
		// Returning null means the base panel has no dialog for creating or editing rows.
		return null;
    }

	protected IABSTableModel initTableModel()
    {
        return new RepairHistoryTableModel();
    }

	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		// Each column binds model index i to a preferred width in pixels, and the view order
		// follows the add order; the ten widths total 820 pixels.
		tcm.addColumn(new TableColumn(0, 70));
		tcm.addColumn(new TableColumn(1, 67));
		tcm.addColumn(new TableColumn(2, 94));
		tcm.addColumn(new TableColumn(3, 120));
		tcm.addColumn(new TableColumn(4, 83));
		tcm.addColumn(new TableColumn(5, 96));
		tcm.addColumn(new TableColumn(6, 70));
		tcm.addColumn(new TableColumn(7, 61));
		tcm.addColumn(new TableColumn(8, 85));
		tcm.addColumn(new TableColumn(9, 74));

		return tcm;
	}

	// inner class
	private class RepairHistoryDialog extends JDataEntryDialog {
		/**
		 * CONSTRUCTOR 
		 * @param accessLevel
		 * @param myModel
		 * @throws Exception 
		 */
		public RepairHistoryDialog(int accessLevel, IABSTableModel myModel) throws Exception {
			super(accessLevel, myModel, false);
			setTitleForm("RepairHistory");
		}

		protected JABSPresentationObject createPresentationObject() {
			return null;
		}
	}
}
