/*
 * Enters one product of a contract: the product, one of its sizes and the period of use. Picking a
 * product in the search field refreshes the size combo with that product's ID, and
 * mapObjectToScreen does the same before it selects the stored size. As in the price list form, a
 * missing start or end date is shown as the parent contract's date. mapScreenToObject writes the
 * fields back and links the parent contract, and load, create and store go through the contract
 * manager.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractProduct;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Form entering a product of a contract: the product, its size and the period. Its settings are
 * then kept in the tree of the contract product's forms.
 */
public class JContractProduct extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JABSProductSearchField srfProduct;
    private SizeDefinitionComboBox cmbSize;
    private JABSDateField dfStartDate;
    private JABSDateField dfEndDate;

    public JContractProduct() {
        // Gives the form a ContractProduct at once, since the mapping methods cast the current
        // object to it.
        setCurrentObject(new ContractProduct());
    }

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("Contract_Res");
        srfProduct = new JABSProductSearchField();
        srfProduct.setName("srfProduct");
        srfProduct.setNotNull(true);
        srfProduct.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        cmbSize = SizeDefinitionComboBox.createComboBox();
        cmbSize.setName("cmbSize");
        cmbSize.setNotNull(true);
        cmbSize.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        // Keeps the size combo in step with the product: each action of the search field refreshes
        // it for the chosen product.
        srfProduct.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no product chosen, -1 is passed instead of an ID.
                cmbSize.refresh(srfProduct.getPersistentObject() == null ? -1 : srfProduct.getPersistentObject().getID());
            }
        });
        dfStartDate = new JABSDateField();
        dfStartDate.setName("dfStartDate");
        dfStartDate.setNotNull(true);
        dfEndDate = new JABSDateField();
        dfEndDate.setName("dfEndDate");
        // Both dates are flagged not null here, whereas the price list form leaves the end date
        // without it.
        dfEndDate.setNotNull(true);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(labelFor(res.getString("colProduct"), srfProduct), 1, 1);
        panel.addComponent(srfProduct, 1, 2, 3, 1);
        panel.addComponent(labelFor(res.getString("colSize"), cmbSize), 2, 1);
        panel.addComponent(cmbSize, 2, 2);
        panel.addComponent(labelFor(res.getString("colStartDate"), dfStartDate), 3, 1);
        panel.addComponent(dfStartDate, 3, 2);
        panel.addComponent(labelFor(res.getString("colEndDate"), dfEndDate), 3, 3);
        panel.addComponent(dfEndDate, 3, 4);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        ContractProduct cp = (ContractProduct) po;
        srfProduct.setPersistentObject(cp.getProduct());
        // The combo is refreshed for this product, with -1 when there is none, before the stored
        // size is selected, in the same way as the product listener does it.
        cmbSize.refresh(cp.getProduct() == null ? -1 : cp.getProduct().getID());
        cmbSize.setSelectedItem(cp.getSizeDefinition());
        Contract contract = getParentObject() instanceof Contract ? (Contract) getParentObject() : null;
        // Null dates fall back to the parent contract's dates when the parent is a Contract;
        // otherwise they stay as stored. Because the field is written back on save, the fallback
        // date becomes the stored one.
        dfStartDate.setDate(cp.getStartDate() != null || contract == null ? cp.getStartDate() : contract.getStartDate());
        dfEndDate.setDate(cp.getEndDate() != null || contract == null ? cp.getEndDate() : contract.getEndDate());
    }

    protected void mapScreenToObject(PersistentObject po) {
        ContractProduct cp = (ContractProduct) po;
        // Unchecked cast: the parent must be a Contract or null when saving.
        cp.setContract((Contract) getParentObject());
        // The product is read with getSelectedProduct, while mapObjectToScreen sets it with
        // setPersistentObject.
        cp.setProduct(srfProduct.getSelectedProduct());
        cp.setSizeDefinition((SizeDefinition) cmbSize.getSelectedItem());
        cp.setStartDate(dfStartDate.getSQLDate());
        cp.setEndDate(dfEndDate.getSQLDate());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getContractMgr().genericLoad(id, ContractProduct.class);
    }

    public void create() throws Exception {
        getCurrentObject().setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(getCurrentObject());
    }
}
