/*
 * Shows the header of a product list per customer (product, size definition and finishing method)
 * above an SDLPerPLPDPTable of its standard delivery lines. setCustomer resolves the customer's
 * single distribution point and first standard delivery and passes them to the table.
 * mapObjectToScreen then hands the product list, distribution point, standard delivery and
 * delivery-point count to the table, and loads saved lines into the shared
 * StandardDeliveryHistoryTableModel instance. Because dip and sd are only set by setCustomer, it
 * has to run before a product list is shown. store writes the shared model's lines back through
 * the contract manager, but only for a product list already saved.
 */
package obvatia.forms.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.customer.StandardDelivery;
import obvatia.models.customer.StandardDeliveryHistoryTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JStandardDeliveryLines extends JABSPresentationObject {
    ABSResourceBundle res;
    private JLabel lblCustomer;
    private JABSRedisplayField txtCustomer;
    private JLabel lblProduct;
    private JABSRedisplayField txtProduct;
    private JLabel lblSizeDefinition;
    private JABSRedisplayField txtSizeDefinition;
    private JLabel lblFinishingMethod;
    private JABSRedisplayField txtFinishingMethod;
    /**
     * Created in jbInit through getSdlPerPLPDPTable.
     */
    private SDLPerPLPDPTable sdlPerPlpdpTable;

    private Customer customer;
    private DistributionPoint dip;
    private StandardDelivery sd;
    /**
     * Number of distribution points of the current customer, set by setCustomer; dip and sd are
     * resolved only when it is exactly 1.
     */
    private int noOfCP;
    private boolean fromPLPC;

    private JABSPresentationObject plpcPresentation;

    public JStandardDeliveryLines() {
        this(false);
    }

    public JStandardDeliveryLines(boolean fromPLPC) {
        this.fromPLPC = fromPLPC;
        addChildObject(sdlPerPlpdpTable);

        // we set current object to an empty PLPC
        setCurrentObject(new ProductListPerCustomer());
    }

    @Override
    protected void jbInit() {
        res = ABSResourceBundle.getBundle("StandardDelivery_Res");
        lblCustomer = new JLabel();
        lblCustomer.setText(res.getString("lblCustomer_Text"));
        txtCustomer = new JABSRedisplayField();
        txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblCustomer.setLabelFor(txtCustomer);

        lblProduct = new JLabel();
        lblProduct.setText(res.getString("lblProduct_Text1"));
        txtProduct = new JABSRedisplayField();
        txtProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblProduct.setLabelFor(txtProduct);

        lblSizeDefinition = new JLabel();
        lblSizeDefinition.setText(res.getString("lblSizeDefinition_Text"));
        txtSizeDefinition = new JABSRedisplayField();
        txtSizeDefinition.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblSizeDefinition.setLabelFor(txtSizeDefinition);

        lblFinishingMethod = new JLabel();
        lblFinishingMethod.setText(res.getString("lblFinishingMethod_Text"));
        txtFinishingMethod = new JABSRedisplayField();
        txtFinishingMethod.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblFinishingMethod.setLabelFor(txtFinishingMethod);

        // Built through the overridable factory, so a subclass's own table is the one placed in
        // the layout.
        sdlPerPlpdpTable = getSdlPerPLPDPTable();
        ABSGridBagPanel headerPanel = new ABSGridBagPanel();

        headerPanel.addComponent(lblCustomer, 1, 1);
        headerPanel.addFilledComponent(txtCustomer, 1, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        headerPanel.addComponent(lblProduct, 2, 1);
        headerPanel.addFilledComponent(txtProduct, 2, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        headerPanel.addComponent(lblSizeDefinition, 3, 1);
        headerPanel.addComponent(txtSizeDefinition, 3, 2);
        headerPanel.addComponent(lblFinishingMethod, 3, 3);
        headerPanel.addComponent(txtFinishingMethod, 3, 4);

        this.setLayout(new BorderLayout());

        JPanel dummyPanel = new JPanel();
        dummyPanel.setLayout(new BorderLayout());
        // Placing the header in the WEST of a wrapper panel keeps it at its preferred width
        // instead of stretching it across the top.
        dummyPanel.add(headerPanel, BorderLayout.WEST);
        this.add(dummyPanel, BorderLayout.NORTH);
        this.add(sdlPerPlpdpTable, BorderLayout.CENTER);

    }

    /* subclasses can define their own instance of the SDLPerPLPDPTable*/
    public SDLPerPLPDPTable getSdlPerPLPDPTable() {
        return new SDLPerPLPDPTable(false);
    }
    public void setCustomer(Customer customer) {
        try {
            // An equal customer returns early and skips the server calls. A null customer throws
            // in the lines below; the catch handles it and leaves this.customer null.
            if (this.customer != null && this.customer.equals(customer)) return;
            // The customer is stored before the lookups. If the lookups below throw, it is cleared
            // again so that a repeated call with the same customer reloads.
            this.customer = customer;
            txtCustomer.setText("" + customer.getNumber(), customer.getName(), customer.isDisplayInactive());
            noOfCP = ProxyAppServer.getInstance().getCustomerMgr().getNoDistrPointsPerCustomer(customer.getID());
            // Only with exactly one distribution point are dip and sd resolved; otherwise they
            // keep whatever an earlier customer set.
            if (noOfCP == 1) {
                ArrayList al = ProxyAppServer.getInstance().getCustomerMgr().getAllDistributionPointsPerCustomer(customer.getID());
                ArrayList bl = ProxyAppServer.getInstance().getContractMgr().getAllStandardDeliverysPerCustomer(customer.getID(), false);
                // A customer with no standard delivery raises an exception carrying the bundle
                // message. The catch reports it and clears the customer.
                if (bl == null || bl.size() == 0)
                    throw new NullPointerException(res.getString("There_are_no_Standard"));
                dip = (DistributionPoint) al.get(0);
                dip.getDepartment().setCustomer(customer);
                sd = (StandardDelivery) bl.get(0);
                sdlPerPlpdpTable.setDistributionPointAndStandardDelivery(dip, sd);
                // standard quantity definition 2 enables the days per delivery day
                StandardDeliveryHistoryTableModel.getInstance().setEnabledDays(customer.getStandardQtyDefinition() == 2, dip.getDepartment().getAllDeliveryDays(), null);
            }
        } catch (Exception ex) {
            this.customer = null;
            ExceptionHandler.handle(ex);
        }

    }

    protected void mapObjectToScreen(PersistentObject po) {
        ProductListPerCustomer plpc = (ProductListPerCustomer) po;
        // If the product, size definition or finishing method is null, the screen, the table and
        // the changed flag are all left untouched.
        if (plpc.getProduct() == null || plpc.getSizeDefinition() == null || plpc.getFinishingMethod() == null) return;
        DescriptionObject dObj;
        dObj = plpc.getProduct().getDescription(ABSSettings.getCurrentLanguage());
        // The third argument is true when the product is inactive. For the size definition and
        // finishing method below, it is true when the value is not defined for the product, or
        // when the finishing method is inactive.
        txtProduct.setText(plpc.getProduct().getCode(), dObj == null ? null : dObj.getDescription(), !plpc.getProduct().isActive());
        dObj = plpc.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage());
        txtSizeDefinition.setText(plpc.getSizeDefinition().getCode(), dObj == null ? null : dObj.getDescription(), !plpc.getSizeDefinition().isProductSizeDefined());
        dObj = plpc.getFinishingMethod().getDescription(ABSSettings.getCurrentLanguage());
        txtFinishingMethod.setText(plpc.getFinishingMethod().getCode(), dObj == null ? null : dObj.getDescription(), !plpc.getFinishingMethod().isActive() || !plpc.getFinishingMethod().isProductFinishingMethodDefined());
        sdlPerPlpdpTable.setDistributionPointAndStandardDelivery(dip, sd);
        sdlPerPlpdpTable.setProductListPerCustomer(plpc);
        // An ID of -1 marks a product list that has not been saved; only saved lists are flagged
        // as coming from the database and have their lines loaded.
        sdlPerPlpdpTable.setDelFromDatabase(plpc.getID() != -1);
        sdlPerPlpdpTable.setNoOfCP(noOfCP);
        try {
            if (plpc.getID() != -1)
                StandardDeliveryHistoryTableModel.getInstance().setDataArray(ProxyAppServer.getInstance().getContractMgr().getAllStandardDeliveryLinesForPLPC(plpc.getID()));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        // Cleared after loading, so that filling the screen does not count as a user change.
        setSomethingChanged(false);

    }

    protected void mapScreenToObject(PersistentObject po) {
    }

    /**
     * Always returns null; the data arrives through setCustomer and mapObjectToScreen instead.
     */
    public PersistentObject load(long oID) throws Exception {
        return null;
    }

    public void store() throws Exception {
        ProductListPerCustomer plpc = (ProductListPerCustomer) getCurrentObject();
        // An unsaved product list stores nothing. Otherwise every row of the shared model is saved
        // in one call.
        if (plpc.getID() == -1) return;
        ProxyAppServer.getInstance().getContractMgr().saveAllStandardDeliveryLines(StandardDeliveryHistoryTableModel.getInstance().getDataArray());
    }

    public void stopEditing() {
        // The null check covers calls made before jbInit has built the table.
        if ((sdlPerPlpdpTable != null))
            sdlPerPlpdpTable.cancelEditing();
    }

    /**
     * Sets the parent presentation of this presentation and passes it on to the table.
     */
    public void setPlpcPresentation(JABSPresentationObject plpcPresentation) {
        // Dereferences the table, so this must be called after jbInit.
        this.plpcPresentation = plpcPresentation;
        sdlPerPlpdpTable.setPlpcPresentation(plpcPresentation);
    }

    public JABSPresentationObject getPlpcPresentation() {
        return plpcPresentation;
    }

}
