/*
 * Edits one price list of a contract: which general price list applies and from when to when.
 * jbInit builds the fields, and it must run before mapObjectToScreen, which uses them.
 * mapObjectToScreen reloads every general price list into the combo, selects the stored one and
 * shows the dates, falling back to the parent contract's dates when none are stored.
 * mapScreenToObject writes the combo and dates back and links the parent contract, and load,
 * create and store pass the current object to the contract manager.
 */
package obvatia.forms.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractPriceList;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Form of a price list of a contract: the general price list and the period it is used in.
 */
public class JContractPriceList extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private JABSComboBox cmbPriceList;
    private JABSDateField dfStartDate;
    private JABSDateField dfEndDate;

    public JContractPriceList() {
        // Gives the form a ContractPriceList from the start, since both mapping methods cast the
        // current object to that type.
        setCurrentObject(new ContractPriceList());
    }

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");
        // The model starts with an empty list; mapObjectToScreen fills it each time an object is
        // shown.
        cmbPriceList = new JABSComboBox(new PriceListComboModel());
        cmbPriceList.setName("cmbPriceList");
        cmbPriceList.setNotNull(true);
        cmbPriceList.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        dfStartDate = new JABSDateField();
        dfStartDate.setName("dfStartDate");
        dfStartDate.setNotNull(true);
        dfEndDate = new JABSDateField();
        // The end date is not given setNotNull, unlike the start date and the price list.
        dfEndDate.setName("dfEndDate");
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(labelFor(res.getString("colPriceList"), cmbPriceList), 1, 1);
        panel.addComponent(cmbPriceList, 1, 2, 3, 1);
        panel.addComponent(labelFor(res.getString("colStartDate"), dfStartDate), 2, 1);
        panel.addComponent(dfStartDate, 2, 2);
        panel.addComponent(new JLabel(res.getString("colEndDate")), 2, 3);
        panel.addComponent(dfEndDate, 2, 4);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        ContractPriceList cpl = (ContractPriceList) po;
        // If loading the price lists fails, the handler is called and the combo keeps whatever
        // list it had before; the stored price list is still selected below.
        try {
            ((PriceListComboModel) cmbPriceList.getModel()).setDataArray(
                    ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, GeneralPriceList.class));
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbPriceList.setSelectedItem(cpl.getGeneralPriceList());
        // Any parent that is not a Contract is treated as none, and the stored dates are shown as
        // they are, nulls included.
        Contract contract = getParentObject() instanceof Contract ? (Contract) getParentObject() : null;
        // A stored date wins; only a null one is replaced by the contract's. For example, a price
        // list with no start date under a contract with a start date shows the contract's date,
        // and a later save stores that date because mapScreenToObject reads the field.
        dfStartDate.setDate(cpl.getStartDate() != null || contract == null ? cpl.getStartDate() : contract.getStartDate());
        dfEndDate.setDate(cpl.getEndDate() != null || contract == null ? cpl.getEndDate() : contract.getEndDate());
    }

    protected void mapScreenToObject(PersistentObject po) {
        ContractPriceList cpl = (ContractPriceList) po;
        // This cast has no instanceof check, so saving needs the parent to be a Contract or null.
        cpl.setContract((Contract) getParentObject());
        cpl.setGeneralPriceList((GeneralPriceList) cmbPriceList.getSelectedItem());
        cpl.setStartDate(dfStartDate.getSQLDate());
        cpl.setEndDate(dfEndDate.getSQLDate());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getContractMgr().genericLoad(id, ContractPriceList.class);
    }

    public void create() throws Exception {
        // genericCreate returns the new ID; setting it on the current object lets later calls of
        // store update that same record.
        getCurrentObject().setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(getCurrentObject());
    }

    /** The general price lists: code and description. */
    static class PriceListComboModel extends ABSCodeDescriptionTableModel {

        private static final long serialVersionUID = 1L;

        PriceListComboModel() {
            super(new ArrayList());
        }

        /**
         * Column 0 gives the code and every other column gives the description.
         */
        public Object getValueAt(int row, int col) {
            GeneralPriceList list = (GeneralPriceList) getObjectAt(row);
            if (col == 0) {
                return list.getCode();
            }
            DescriptionObject desc = list.getDescription(ABSSettings.getCurrentLanguage());
            // The description is in the current language; if the price list has none in that
            // language, the cell is null.
            return desc == null ? null : desc.getDescription();
        }
    }
}
