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

    /** Adds the result of one tag and shows it. */
    public void addRow(MultiReadDirectIssuePoolBatchContents row) {
        rows.add(row);
        populate();
    }

    /** The work-order line (and what is issued for it) the read tags are for. */
    public void fillHeaderInfo(HashMap<HeaderInfoKeys, Object> headerInfo) {
        this.headerInfo = headerInfo;
    }

    public HashMap<HeaderInfoKeys, Object> getHeaderInfo() {
        return headerInfo;
    }
}
