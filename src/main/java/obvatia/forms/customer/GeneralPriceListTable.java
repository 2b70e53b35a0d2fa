/*
 * Lists the general price lists of one price type and edits them through a list form.
 * getCollection asks the contract manager for GeneralPriceList records with this priceType and
 * contract ID 0. createDataEntryDialog wraps createListForm in a JDataEntryDialog, so a subclass
 * changes the form by overriding that one method. The model shows code, description and currency
 * code, and the column model fixes their widths.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.GeneralPriceList;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The general price lists (not of a contract) of one price type, a tab of JGeneralPriceLists; a
 * list opens in its form (createListForm) to add, modify or delete it.
 */
public class GeneralPriceListTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    protected final JGeneralPriceLists owner;
    /**
     * The price type given to the constructor filters the query and is passed to the default list
     * form.
     */
    protected final int priceType;

    public GeneralPriceListTable(JGeneralPriceLists owner, int priceType) {
        super(false, button_add | button_modify | button_delete);
        this.owner = owner;
        this.priceType = priceType;
    }

    /** The form of a list of the type. */
    protected JABSPresentationObject createListForm() {
        return new JGenericPriceList(priceType);
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        SelectionCriteria byType = new SelectionCriteria();
        byType.addCondition("priceType", SelectionCriteria.EQUAL, Integer.valueOf(priceType), SelectionCriteria.AND);
        // A contract ID of 0 selects the lists that belong to no contract; a Long is passed to
        // match the long ID.
        byType.addCondition("contractID", SelectionCriteria.EQUAL, Long.valueOf(0), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getContractMgr().genericGetAll(byType, GeneralPriceList.class);
    }

    /** The lists are records of their own, not rows of the (object-less) tab form: no parent form. */
    public obvatia.swing.JABSPresentationObjectGeneric getParentPresentationObjectGeneric() {
        return null;
    }

    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericDelete(id, GeneralPriceList.class);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // A new dialog is built on each call, and it asks createListForm for its form, so a
        // subclass override takes effect.
        JDataEntryDialog dialog = new JDataEntryDialog(getAccessLevel(), tableModel, true) {
            private static final long serialVersionUID = 1L;

            protected JABSPresentationObject createPresentationObject() {
                return createListForm();
            }
        };
        // Every price type uses the same title from GeneralPriceList_Res.
        dialog.setTitleForm(ABSResourceBundle.getBundle("GeneralPriceList_Res").getString("titlePriceList"));
        return dialog;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;
            private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("GeneralPriceList_Res");

            public int getColumnCount() {
                return 3;
            }

            public String getColumnName(int col) {
                // The keys are in column order: code, description, currency.
                return res.getString(new String[] {"lblCode_Text", "lblDescription_Text", "lblCurrency_Text"}[col]);
            }

            public Class getColumnClass(int col) {
                return String.class;
            }

            public Object getValueAt(int row, int col) {
                GeneralPriceList gpl = (GeneralPriceList) getObjectAt(row);
                switch (col) {
                    case 0: return gpl.getCode();
                    case 1: return gpl.getDescription();
                    // Any column past 1 gives the currency code; a list without a currency gives
                    // an empty cell.
                    default: return gpl.getCurrency() == null ? null : gpl.getCurrency().getCode();
                }
            }
        };
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        // The widths 80, 250 and 60 go to code, description and currency, in model order.
        tcm.addColumn(new TableColumn(0, 80));
        tcm.addColumn(new TableColumn(1, 250));
        tcm.addColumn(new TableColumn(2, 60));
        return tcm;
    }
}
