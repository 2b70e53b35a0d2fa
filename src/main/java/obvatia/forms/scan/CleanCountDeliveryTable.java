/*
 * Edits the clean-count delivery lines of one distribution point on one date, with a header that
 * picks an open batch, the point and the date. createHeaderPanel loads the batches not yet
 * completed and all distribution points from the server, and it repopulates the grid when the
 * point or the date changes. getCollection then fetches the point's deliveries and keeps only
 * those of the chosen day. Add passes the point, date, batch and current business unit into the
 * JCleanCountPerConsPoint form of a dialog that is built on first use, and deletion goes straight
 * to the delivery manager.
 */
package obvatia.forms.scan;

import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.delivery.CleanCountDelivery;
import obvatia.bl.scan.BatchJob;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * The clean counts delivered to one consumption (distribution) point on a date, for a sort batch:
 * the batch, the point and the date are chosen above the grid; Add enters a line
 * (JCleanCountPerConsPoint).
 */
public class CleanCountDeliveryTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /**
     * Set in createHeaderPanel, not at declaration; being transient, it is not serialized with the
     * panel.
     */
    private transient ABSResourceBundle res;
    JComboBox cmbBatchJob;
    JComboBox cmbDistributionPoint;
    private JABSDateField dfDeliveryDate;
    /**
     * The form inside the entry dialog; it is assigned only when that dialog creates its
     * presentation object, so it stays null until then.
     */
    private JCleanCountPerConsPoint form;

    public CleanCountDeliveryTable() {
        super(true, button_add);
        // res is only assigned in createHeaderPanel, so that method must already have run when the
        // title is set here.
        setTitle(res.getString("titleCleanCounts"));
    }

    protected void createHeaderPanel() {
        res = ABSResourceBundle.getBundle("SoilCountEntryPerConsPoint_Res");
        cmbBatchJob = new JComboBox();
        cmbDistributionPoint = new JComboBox();
        dfDeliveryDate = new JABSDateField();
        // The date starts at today, so the grid first shows today's deliveries for the selected
        // point.
        dfDeliveryDate.setDate(new Date(System.currentTimeMillis()));
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // Only batches whose completed flag is false are offered.
            sc.addCondition("completed", SelectionCriteria.EQUAL, Boolean.FALSE, SelectionCriteria.AND);
            for (Object o : ProxyAppServer.getInstance().getScanMgr().genericGetAll(sc, BatchJob.class)) {
                cmbBatchJob.addItem(o);
            }
            for (Object o : ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, DistributionPoint.class)) {
                cmbDistributionPoint.addItem(o);
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        cmbBatchJob.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
                // Shows only the batch number; a null entry renders as empty text.
                return super.getListCellRendererComponent(list, value == null ? "" : String.valueOf(((BatchJob) value).getBatchnumber()),
                        index, sel, focus);
            }
        });
        cmbDistributionPoint.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
                return super.getListCellRendererComponent(list, value == null ? "" : describe((DistributionPoint) value),
                        index, sel, focus);
            }
        });
        // The batch combo gets no such listener, because the grid is filtered by point and date
        // only; the batch is used just for new lines.
        cmbDistributionPoint.addActionListener(e -> populate());
        dfDeliveryDate.addDateChangeListener(e -> populate());
        JLabel lblBatch = new JLabel(res.getString("lblBatch_Text"));
        lblBatch.setLabelFor(cmbBatchJob);
        JLabel lblPoint = new JLabel(res.getString("lblConsumptionPoint_Text"));
        lblPoint.setLabelFor(cmbDistributionPoint);
        JLabel lblDate = new JLabel(res.getString("lblDeliveryDate_Text"));
        lblDate.setLabelFor(dfDeliveryDate);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(lblBatch, 1, 1);
        panel.addComponent(cmbBatchJob, 1, 2);
        panel.addComponent(lblPoint, 2, 1);
        panel.addComponent(cmbDistributionPoint, 2, 2);
        panel.addComponent(lblDate, 3, 1);
        panel.addComponent(dfDeliveryDate, 3, 2);
        headerPanel = panel;
    }

    /** Customer, department and point: "1001 Hotel Astoria / 1 Kitchen / 1 Back door". */
    private static String describe(DistributionPoint dp) {
        StringBuilder text = new StringBuilder();
        // Missing parts are left out: without a department only the point's number and description
        // remain, and without a customer the text starts at the department.
        if (dp.getDepartment() != null) {
            if (dp.getDepartment().getCustomer() != null) {
                text.append(dp.getDepartment().getCustomer().getNumber()).append(' ')
                        .append(dp.getDepartment().getCustomer().getName()).append(" / ");
            }
            text.append(dp.getDepartment().getNumber()).append(' ').append(dp.getDepartment().getDescription()).append(" / ");
        }
        return text.append(dp.getDistributionPointNumber()).append(' ').append(dp.getDescription()).toString();
    }

    /** Whether the grid holds another line of the same product, size and finishing method. */
    public boolean containsLine(CleanCountDelivery ccd) {
        // The row with the same ID is skipped, so a line being edited does not match itself.
        for (Object o : tableModel.getDataArray()) {
            CleanCountDelivery line = (CleanCountDelivery) o;
            if (line.getID() != ccd.getID() && same(line.getProduct(), ccd.getProduct())
                    && same(line.getSizeDefinition(), ccd.getSizeDefinition())
                    && same(line.getFinishingMethod(), ccd.getFinishingMethod())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-safe equality: two nulls count as the same, while null and a value do not.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Add: the line is entered for the chosen batch, consumption point and date. */
    protected void addAction() {
        DistributionPoint dp = (DistributionPoint) cmbDistributionPoint.getSelectedItem();
        // Nothing opens unless a point, a batch and a date are all chosen; the user gets a message
        // instead.
        if (dp == null || cmbBatchJob.getSelectedItem() == null || dfDeliveryDate.getSQLDate() == null) {
            JOptionPane.showMessageDialog(this, res.getString("msgChooseBatchPointDate"));
            return;
        }
        try {
            // The dialog is built once and reused. form is set when the dialog creates its
            // presentation object, which has to have happened before form is used two lines below.
            if (dataEntryDialog == null) {
                dataEntryDialog = createDataEntryDialog();
            }
            // The current business unit's ID is passed for both business-unit arguments.
            long buID = ABSSettings.getCurrentBusinessUnit().getID();
            form.setDistributionPoint(dp, dfDeliveryDate.getSQLDate(), (BatchJob) cmbBatchJob.getSelectedItem(), buID, buID);
            openDialog(MODE_ADD);
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        ArrayList lines = new ArrayList();
        // The combos and date field stay null until createHeaderPanel has run. Until then, or
        // while no point or date is chosen, the grid is empty.
        DistributionPoint dp = cmbDistributionPoint == null ? null : (DistributionPoint) cmbDistributionPoint.getSelectedItem();
        Date date = dfDeliveryDate == null ? null : dfDeliveryDate.getSQLDate();
        if (dp == null || date == null) {
            return lines;
        }
        SelectionCriteria byPoint = new SelectionCriteria();
        byPoint.addCondition("distributionPoint", SelectionCriteria.EQUAL, Long.valueOf(dp.getID()), SelectionCriteria.AND);
        // All deliveries of the point are fetched, and the date is filtered here on the client.
        for (Object o : ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(byPoint, CleanCountDelivery.class)) {
            CleanCountDelivery ccd = (CleanCountDelivery) o;
            // For java.sql.Date, toString gives yyyy-mm-dd, so a line matches only when its
            // delivery date prints the same text. Lines without a delivery date are skipped.
            if (ccd.getDeliveryDate() != null && ccd.getDeliveryDate().toString().equals(date.toString())) {
                lines.add(ccd);
            }
        }
        return lines;
    }

    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getDeliveryMgr().genericDelete(id, CleanCountDelivery.class);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // The anonymous dialog stores the form it creates in the panel's field so that addAction
        // can preset it before opening.
        JDataEntryDialog dialog = new JDataEntryDialog(0, tableModel) {
            private static final long serialVersionUID = 1L;

            protected JABSPresentationObjectGeneric createPresentationObject() {
                form = new JCleanCountPerConsPoint();
                return form;
            }
        };
        dialog.setTitleForm(res.getString("titleCleanCountLine"));
        dialog.pack();
        return dialog;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;
            private final String[] keys = {"colProduct", "colSize", "colFinishingMethod", "colQuantity"};

            public int getColumnCount() {
                return keys.length;
            }

            public String getColumnName(int col) {
                return ABSResourceBundle.getBundle("SoilCountEntryPerConsPoint_Res").getString(keys[col]);
            }

            public Class getColumnClass(int col) {
                // Column 3 is the quantity, which getValueAt's default branch returns as an
                // Integer; the other columns are codes.
                return col == 3 ? Integer.class : String.class;
            }

            public Object getValueAt(int row, int col) {
                CleanCountDelivery ccd = (CleanCountDelivery) getObjectAt(row);
                switch (col) {
                case 0:
                    // A missing product, size or finishing method shows as an empty cell rather
                    // than throwing.
                    return ccd.getProduct() == null ? null : ccd.getProduct().getCode();
                case 1:
                    return ccd.getSizeDefinition() == null ? null : ccd.getSizeDefinition().getCode();
                case 2:
                    return ccd.getFinishingMethod() == null ? null : ccd.getFinishingMethod().getCode();
                default:
                    // Any column other than 0 to 2 falls through to the quantity.
                    return Integer.valueOf(ccd.getQuantity());
                }
            }
        };
    }
}
