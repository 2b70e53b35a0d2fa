package obvatia.forms.delivery;

import java.util.ArrayList;
import java.util.Collection;

import obvatia.bl.delivery.PackingNoteContainer;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.IScanListener;
import obvatia.scan.JIDCodeField;
import obvatia.scan.ScanEvent;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The containers of a packing note. A code scanned in the ID code field (getFakeIDCodeField) is
 * handed to the table model as the value of a cell (setValueAt), which adds the container.
 */
public abstract class PackingNoteContainerTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private JIDCodeField fakeIDCodeField;

    public PackingNoteContainerTable(JABSPresentationObject parent, boolean showInnerTitle, boolean fullToolbar) {
        super(showInnerTitle, fullToolbar ? button_add | button_delete : 0);
        setParentPresentationObject(parent);
    }

    /** The containers: sequence number, primary ID ... container type code (model column 7). */
    public class PackingNoteContainerTableModel extends ABSPOChildTableModel {

        private static final long serialVersionUID = 1L;
        private final ABSResourceBundle res = ABSResourceBundle.getBundle("BatchDeliveryNote_Res");
        private final String[] keys = { "colSequenceNumber", "colPrimaryID", "", "", "", "", "", "colContainerType" };

        public int getColumnCount() {
            return keys.length;
        }

        public String getColumnName(int col) {
            return keys[col].length() == 0 ? "" : res.getString(keys[col]);
        }
    }

    /** Makes the ID code field whose scans are passed to the model (the field is emptied for the next scan). */
    protected void initializeIDCodeField() {
        fakeIDCodeField = new JIDCodeField();
        fakeIDCodeField.setContainerType();
        fakeIDCodeField.addScanListener(new IScanListener() {
            public void scanPerformed(ScanEvent se) {
                fakeIDCodeField.setText("");
                tableModel.setValueAt(se.getIDCode(), tableModel.getRowCount(), 1);
            }
        });
    }

    public JIDCodeField getFakeIDCodeField() {
        return fakeIDCodeField;
    }

    /** Appends an empty row. */
    protected void insertNewLine() {
        tableModel.addObject(new PackingNoteContainer());
    }

    protected void updateObject(int row, PackingNoteContainer pnc) {
        tableModel.updateObject(row, pnc);
    }

    protected void startEditing() {
    }

    public void scanEnd() {
    }

    /** Stores a container of the note. */
    public void createPackingNoteContainer(PackingNoteContainer pnc) throws Exception {
        pnc.setID(ProxyAppServer.getInstance().getDeliveryMgr().addPackingNoteContainer(pnc));
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return new ArrayList(tableModel.getDataArray());
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }
}
