/*
 * Lists, read-only, the contract price lists that point at one general price list, showing the
 * contract code and description and the start and end date. setGeneralList chooses the list, and
 * getCollection queries the contract manager by its ID. Deleting does nothing and no edit dialog
 * is created.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.ContractPriceList;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** The contracts that use a general price list (their contract price lists), read-only. */
public class PriceListInUseByTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private GeneralPriceList gpl;

    public PriceListInUseByTable() {
        super(false, 0);
        setTitle(ABSResourceBundle.getBundle("GeneralPriceList_Res").getString("titleInUseBy"));
    }

    public void setGeneralList(GeneralPriceList gpl) {
        this.gpl = gpl;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // A list that is not set or not yet saved (ID 0 or below) can have no users, so no server
        // call is made.
        if (gpl == null || gpl.getID() <= 0) {
            return new ArrayList();
        }
        SelectionCriteria byList = new SelectionCriteria();
        // The criteria passed in are not used; only the list's ID filters the rows.
        byList.addCondition("generalPriceList", SelectionCriteria.EQUAL, Long.valueOf(gpl.getID()), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getContractMgr().genericGetAll(byList, ContractPriceList.class);
    }

    public void deleteRecord(long id) {
    }

    protected DataEntryFormIC createDataEntryDialog() {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;
            private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("GeneralPriceList_Res");

            public int getColumnCount() {
                return 4;
            }

            public String getColumnName(int col) {
                // The column index picks the resource key, and an index outside 0..3 throws
                // ArrayIndexOutOfBoundsException.
                return res.getString(new String[] {"colContract", "colContractDescription", "colStartDate", "colEndDate"}[col]);
            }

            public Class getColumnClass(int col) {
                // Columns 2 and 3, the start and end date, are typed as Date, and all others as
                // String.
                return col >= 2 ? Date.class : String.class;
            }

            public Object getValueAt(int row, int col) {
                ContractPriceList cpl = (ContractPriceList) getObjectAt(row);
                switch (col) {
                    // A price list without a contract shows empty code and description cells.
                    case 0: return cpl.getContract() == null ? null : cpl.getContract().getCode();
                    case 1: return cpl.getContract() == null ? null : cpl.getContract().getDescription();
                    case 2: return cpl.getStartDate();
                    default: return cpl.getEndDate();
                }
            }
        };
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        for (int i = 0; i < 4; i++) {
            // Each column gets model index i and width 110, in the same order as the table model's
            // columns.
            tcm.addColumn(new TableColumn(i, 110));
        }
        return tcm;
    }
}
