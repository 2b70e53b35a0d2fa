/*
 * Builds the pool-garment issue screen. The header holds the work order search field, its customer
 * and a two-choice switch between non-unique and unique stock; the lines table sits in the middle;
 * a details grid and an ID-code panel sit at the bottom. Choosing a work order loads it with its
 * lines and hands it to setCurrentObject. Selecting a line fills the details, and the stock switch
 * enables the quality grade box only for non-unique stock. jbInit calls initialize before laying
 * anything out, and jbInitDetails advances lineNo row by row so that overrides can add rows.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.forms.garment.JABSWorkOrderSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Issue screen for the pool garments of a work order: the work order is chosen, its lines are
 * listed, and the selected line's details show what is issued for it, from non-unique or unique
 * stock. Subclasses add the way the garments are issued.
 *
 * The fields are made in initialize(), which the constructor of the form runs (through jbInit)
 * before the fields of this class are initialised: they have no initialisers.
 */
public class JIssuePoolItem extends JABSPresentationObject implements ListSelectionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the constructor that takes a parent; it stays null after the no-argument
     * constructor.
     */
    protected DataEntryFormIC parentForm;
    protected ABSResourceBundle res;
    /**
     * Kept for subclasses; it stays 0 unless setIssueType is called.
     */
    private int issueType;

    protected JLabel lblWorkOrder;
    protected JABSWorkOrderSearchField srfWorkOrder;
    protected JLabel lblCustomer;
    protected JABSCustomerSearchField srfCustomer;
    protected JLabel lblIssueFrom;
    protected ABSRBBtnGroup rbUniqueOrNOTStock;

    protected WorkOrderLinesToIssueTable linesTable;

    protected ABSGridBagPanel gridBagPanel;
    /**
     * The next free row of gridBagPanel; jbInitDetails and jbInit advance it after each row they
     * fill.
     */
    protected int lineNo;
    protected JABSFaddingLabel titleDetails;
    protected JLabel lblProductSize;
    protected JABSRedisplayField txtProduct;
    protected JABSRedisplayField txtSizeDefinition;
    protected JLabel txtOutScanDelivery;
    protected JLabel lblReasonCode;
    protected JABSRedisplayField txtReasonCode;
    protected JLabel lblEndDateRent;
    protected JABSDateField dfEndDateRent;
    protected JLabel txtItemWillBeSold;
    protected JLabel lblQualityGrade;
    protected JABSComboBox cmbQualityGrade;
    protected AssignIDCodesPanel idCodesPanel;

    /** Set when a line is selected (and its details shown). */
    protected boolean newLineSelected;

    public JIssuePoolItem() {
        super();
    }

    public JIssuePoolItem(DataEntryFormIC parent) {
        super(parent);
        this.parentForm = parent;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    protected int getIssueType() {
        return issueType;
    }

    protected void jbInit() {
        // initialize must run first, because it creates every component added below.
        initialize();
        setLayout(new BorderLayout());

        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(lblWorkOrder, 0, 0);
        header.addComponent(srfWorkOrder, 0, 1, 2, 1);
        header.addComponent(lblCustomer, 1, 0);
        header.addComponent(srfCustomer, 1, 1, 2, 1);
        header.addComponent(lblIssueFrom, 2, 0);
        // The two radio buttons share the third header row, in columns 1 and 2.
        header.addComponent(rbUniqueOrNOTStock.getRBButton(NON_UNIQUE), 2, 1);
        header.addComponent(rbUniqueOrNOTStock.getRBButton(UNIQUE), 2, 2);
        add(header, BorderLayout.NORTH);

        add(linesTable, BorderLayout.CENTER);

        lineNo = 0;
        jbInitDetails();
        // With this class's jbInitDetails, the details use rows 0 to 3, so the ID-code panel lands
        // on row 4; an override that adds rows moves the panel down.
        gridBagPanel.addFilledComponent(idCodesPanel, lineNo, 1, 9, 1, GridBagConstraints.HORIZONTAL);
        lineNo++;
        JPanel south = new JPanel(new BorderLayout());
        south.add(gridBagPanel, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    /**
     * These are the option values of the stock switch, used by StockTypeModel and by the rule that
     * enables the grade box.
     */
    private static final int NON_UNIQUE = 1;
    private static final int UNIQUE = 2;

    /** Creates the components. */
    protected void initialize() {
        res = ABSResourceBundle.getBundle("IssuePoolItem_Res");

        lblWorkOrder = new JLabel(res.getString("lblWorkOrder"));
        srfWorkOrder = new JABSWorkOrderSearchField();
        srfWorkOrder.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);
        srfWorkOrder.getAccessibleContext().setAccessibleName(res.getString("lblWorkOrder"));
        lblWorkOrder.setLabelFor(srfWorkOrder);
        srfWorkOrder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionWorkOrderChosen();
            }
        });
        lblCustomer = new JLabel(res.getString("lblCustomer"));
        srfCustomer = new JABSCustomerSearchField();
        srfCustomer.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);
        srfCustomer.setAccessLevel(1);

        lblIssueFrom = new JLabel(res.getString("lblIssueFrom"));
        rbUniqueOrNOTStock = new StockTypeModel(res).createABSRBBtnGroup();
        // Non-unique stock is the default, so the grade box starts enabled whenever the form is
        // enabled.
        rbUniqueOrNOTStock.setSelectedValue(NON_UNIQUE);
        // Any change of the switch re-evaluates whether a grade may be chosen.
        rbUniqueOrNOTStock.addPropertyChangeListener(evt -> actionAfterSelectingFromStockType());

        linesTable = new WorkOrderLinesToIssueTable(this);
        // This form listens to the line selection; valueChanged acts once a selection has settled.
        linesTable.getTable().getSelectionModel().addListSelectionListener(this);

        gridBagPanel = new ABSGridBagPanel();
        titleDetails = new JABSFaddingLabel();
        titleDetails.setText(res.getString("titleDetails"));
        lblProductSize = new JLabel(res.getString("lblProductSize"));
        txtProduct = new JABSRedisplayField();
        txtProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        txtSizeDefinition = new JABSRedisplayField();
        txtSizeDefinition.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        txtOutScanDelivery = new JLabel(res.getString("txtOutScanDelivery"));
        // Only mapObjectToScreen makes this visible, for a work order whose delivery source is not
        // 1.
        txtOutScanDelivery.setVisible(false);
        lblReasonCode = new JLabel(res.getString("lblReasonCode"));
        txtReasonCode = new JABSRedisplayField();
        txtReasonCode.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblEndDateRent = new JLabel(res.getString("lblEndDateRent"));
        dfEndDateRent = new JABSDateField();
        txtItemWillBeSold = new JLabel(res.getString("txtItemWillBeSold"));
        txtItemWillBeSold.setVisible(false);
        lblQualityGrade = new JLabel(res.getString("lblQualityGrade"));
        cmbQualityGrade = new JABSComboBox();
        cmbQualityGrade.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        try {
            // Every quality grade fills the box. A failed read is reported and leaves the box
            // empty, so no line's grade can then be preselected.
            for (Object grade : ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, QualityGrade.class)) {
                cmbQualityGrade.addItem(grade);
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        lblQualityGrade.setLabelFor(cmbQualityGrade);

        idCodesPanel = new AssignIDCodesPanel(false, getParentDataEntryForm());
    }

    /** Lays the details of the selected line out on gridBagPanel from row lineNo on. */
    protected void jbInitDetails() {
        // The title spans 9 columns, and every row below starts at column 1.
        gridBagPanel.addFilledComponent(titleDetails, lineNo, 1, 9, 1, GridBagConstraints.HORIZONTAL);
        lineNo++;
        gridBagPanel.addComponent(lblProductSize, lineNo, 1);
        gridBagPanel.addFilledComponent(txtProduct, lineNo, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        gridBagPanel.addFilledComponent(txtSizeDefinition, lineNo, 5, 2, 1, GridBagConstraints.HORIZONTAL);
        gridBagPanel.addComponent(txtOutScanDelivery, lineNo, 7, 3, 1);
        lineNo++;
        gridBagPanel.addComponent(lblReasonCode, lineNo, 1);
        gridBagPanel.addFilledComponent(txtReasonCode, lineNo, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        gridBagPanel.addAnchoredComponent(lblEndDateRent, lineNo, 6, 1, 1, GridBagConstraints.EAST);
        gridBagPanel.addFilledComponent(dfEndDateRent, lineNo, 7, 1, 1, GridBagConstraints.HORIZONTAL);
        gridBagPanel.addFilledComponent(txtItemWillBeSold, lineNo, 8, 2, 1, GridBagConstraints.HORIZONTAL);
        lineNo++;
        gridBagPanel.addComponent(lblQualityGrade, lineNo, 1);
        gridBagPanel.addFilledComponent(cmbQualityGrade, lineNo, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        lineNo++;
    }

    /** The work order chosen in the field is loaded with its lines and shown. */
    protected void actionWorkOrderChosen() {
        WorkOrder wo = (WorkOrder) srfWorkOrder.getPersistentObject();
        // An empty search field leaves the screen as it is.
        if (wo == null) {
            return;
        }
        try {
            setCurrentObject(ProxyAppServer.getInstance().getGarmentMgr().loadWorkOrderWithLines(wo.getID()));
        } catch (Exception ex) {
            // A failing load is reported, and the work order already shown stays on screen.
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    /** Shows the work order and its customer; the lines are the subclass's. */
    protected void mapObjectToScreen(PersistentObject po) {
        WorkOrder wo = (WorkOrder) po;
        srfWorkOrder.setPersistentObject(wo);
        // The customer field is filled from the work order rather than chosen separately.
        srfCustomer.setPersistentObject(wo.getCustomer());
        // The out-scan notice shows for any delivery source other than 1; for example, 1 hides it
        // and 2 shows it.
        txtOutScanDelivery.setVisible(wo.getDeliverFrom() != 1L);
        // Clearing the details keeps the previous work order's line from staying visible.
        clearDetails();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Events fired while a selection is still being adjusted are ignored.
        if (!e.getValueIsAdjusting()) {
            selectOneRow();
        }
    }

    /** The selected line's details are shown. */
    protected void selectOneRow() {
        WorkOrderLine wol = (WorkOrderLine) linesTable.getSelectedObject();
        // Set on every settled selection change, including a change to no row.
        newLineSelected = true;
        if (wol != null) {
            mapObjectToScreenDetails(wol);
        } else {
            clearDetails();
        }
    }

    /** Shows what is issued for the line: product, size, reason, the requested grade as the grade to issue. */
    protected void mapObjectToScreenDetails(WorkOrderLine wol) {
        txtProduct.setText(wol.getProduct() == null ? null : wol.getProduct().getCode(),
                WorkOrderLinesToIssueTable.description(wol.getProduct()));
        txtSizeDefinition.setText(wol.getSizeDefinition() == null ? null : wol.getSizeDefinition().getCode(),
                WorkOrderLinesToIssueTable.description(wol.getSizeDefinition()));
        txtReasonCode.setText(wol.getReasonCode() == null ? null : wol.getReasonCode().getCode(),
                WorkOrderLinesToIssueTable.description(wol.getReasonCode()));
        // The box is cleared first, so a line with no requested grade, or with a grade absent from
        // the box, leaves no grade chosen.
        cmbQualityGrade.setSelectedIndex(-1);
        for (int i = 0; i < cmbQualityGrade.getItemCount(); i++) {
            // Grades are matched by ID, since the box holds objects read separately from the
            // line's grade.
            if (wol.getRequestedGrade() != null && ((QualityGrade) cmbQualityGrade.getItemAt(i)).getID() == wol.getRequestedGrade().getID()) {
                cmbQualityGrade.setSelectedIndex(i);
            }
        }
        // The enable rule is applied again after the grade is set.
        actionAfterSelectingFromStockType();
    }

    public void clearDetails() {
        // Only the detail fields are reset; the header and the lines table stay as they are.
        txtProduct.clearField();
        txtSizeDefinition.clearField();
        txtReasonCode.clearField();
        dfEndDateRent.setDate(null);
        cmbQualityGrade.setSelectedIndex(-1);
    }

    /** The grade to issue is chosen for non-unique stock only: a unique item has its own. */
    protected void actionAfterSelectingFromStockType() {
        // For example, with UNIQUE (2) selected the box is disabled even when the form is enabled;
        // with NON_UNIQUE (1) selected it is enabled only if the form itself is enabled.
        cmbQualityGrade.setEnabled(isEnabled() && rbUniqueOrNOTStock.getSelectedValue() == NON_UNIQUE);
    }

    /** Where the garments are issued from: 1 non-unique stock, 2 unique stock. */
    static class StockTypeModel extends ABSRBBtnGroupModel {
        StockTypeModel(ABSResourceBundle res) {
            // Values and texts pair by index: 1 goes with the non-unique text, 2 with the unique
            // text.
            optionValues = new int[] {NON_UNIQUE, UNIQUE};
            optionText = new String[] {res.getString("rbNonUniqueStock"), res.getString("rbUniqueStock")};
        }
    }
}
