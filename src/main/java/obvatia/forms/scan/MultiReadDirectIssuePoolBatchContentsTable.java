package obvatia.forms.scan;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents;
import obvatia.models.scan.MultiReadDirectIssuePoolBatchContentsTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.SelectionCriteria;

/**
 * The tags of a multi-read dialog checked one by one: each ID code, and why it was refused.
 */
public class MultiReadDirectIssuePoolBatchContentsTable extends MultiReadBatchContentsTable {

    private static final long serialVersionUID = 1L;

    private final ArrayList rows = new ArrayList();
    private HashMap<HeaderInfoKeys, Object> headerInfo;

    public MultiReadDirectIssuePoolBatchContentsTable(Frame f, int screenType) {
        super(f, screenType);
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return new ArrayList(rows);
    }

    protected IABSTableModel initTableModel() {
        return new MultiReadDirectIssuePoolBatchContentsTableModel();
    }

    /** The ID code and, wide, why it was refused. */
    protected javax.swing.table.TableColumnModel initTableColumnModel() {
        javax.swing.table.TableColumnModel tcm = new javax.swing.table.DefaultTableColumnModel();
        tcm.addColumn(new javax.swing.table.TableColumn(0, 150));
        tcm.addColumn(new javax.swing.table.TableColumn(1, 500));
        return tcm;
    }

    /** Adds the result of one tag and shows it. */
    public void addRow(MultiReadDirectIssuePoolBatchContents row) {
        rows.add(row);
        populate();
    }

    /** The work-order line (and what is issued for it) the read tags are for. */
    public void fillHeaderInfo(HashMap<HeaderInfoKeys, Object> headerInfo) {
        this.headerInfo = headerInfo;
        Object number = headerInfo.get(headerInfo.containsKey(HeaderInfoKeys.WO_NUMBER) ? HeaderInfoKeys.WO_NUMBER : HeaderInfoKeys.PO_NUMBER);
        setTitle((number == null ? "" : number + "  ") + headerInfo.get(HeaderInfoKeys.PRODUCT_SIZE_DESC) + "  "
                + obvatia.util.ABSResourceBundle.getBundle("MultiReadScan_Res").getString("lblToDo") + " "
                + headerInfo.get(HeaderInfoKeys.TO_DO_QTY));
    }

    public HashMap<HeaderInfoKeys, Object> getHeaderInfo() {
        return headerInfo;
    }
}
