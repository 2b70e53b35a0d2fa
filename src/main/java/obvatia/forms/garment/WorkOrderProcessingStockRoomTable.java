/*
 * Shows the proposed stockroom rows for a work order inside a selection dialog. The user can
 * change each row's stockroom through a combo box and tick a boolean column. The owning dialog
 * supplies the rows through populateTable, which stops any edit in progress before the model
 * receives the new array. Both a row-selection change and a combo box choice call back to the
 * dialog to re-enable its OK button. The hooks for an entry dialog, deletion, loading a collection
 * and a presentation object do nothing or return null.
 */
package obvatia.forms.garment;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.Wearer;
import obvatia.forms.ABSSelectionDialog;
import obvatia.models.garment.WorkOrderProcessingStockRoomTableModel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSGridSettingsNew;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.BooleanCellEditor;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.MyComboBoxCellEditor;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WorkOrderProcessingStockRoomTable extends JABSTablePanel implements ListSelectionListener {

    ABSResourceBundle res = ABSResourceBundle.getBundle("WorkOrder_Res");
    /**
     * Built once in configureTable and reused as the editor of column 5; the null check there
     * keeps repeated configureTable calls from adding a second OK-button listener.
     */
    JABSComboBox cmbStockroom;
    private Customer customer;
    private Wearer wearer;
    /**
     * Must be a WorkOrderProcessingStockRoomForm at runtime, because the selection and combo
     * listeners cast it to that class to call enableBtnOK.
     */
    private ABSSelectionDialog parentDialog;

    public WorkOrderProcessingStockRoomTable(ABSSelectionDialog dialog) {
        super(true, 96);
        setTitle(res.getString("title_ProposedStockRoomSelection"));
        table.getSelectionModel().addListSelectionListener(this);
        parentDialog = dialog;
        ((WorkOrderProcessingStockRoomTableModel) getTableModel()).setParentDialog(dialog);
        // Pressing Enter or finishing an edit keeps the current row, so choosing a stockroom does
        // not move the selection to the next row.
        table.setNextRowOnEnter(false);
        table.setNextRowWhenStopEdit(false);

        // Runs last, after the selection listener and the dialog links are in place.
        populate();
    }

    /**
     * Not needed here
     * @return
     * @throws java.lang.Exception
     */
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /**
     * Not needed here
     * @param id
     * @throws java.lang.Exception
     */
    @Override
    public void deleteRecord(long id) throws Exception {
    }

    @Override
    protected IABSTableModel initTableModel() {
        return new WorkOrderProcessingStockRoomTableModel();
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        // Twelve columns, bound to model indices 0 to 11, with starting widths in pixels; column 5
        // is widened to at least 150 in configureTable.
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 80));
        tcm.addColumn(new TableColumn(1, 80));
        tcm.addColumn(new TableColumn(2, 80));
        tcm.addColumn(new TableColumn(3, 80));
        tcm.addColumn(new TableColumn(4, 60));
        tcm.addColumn(new TableColumn(5, 80));
        tcm.addColumn(new TableColumn(6, 50));
        tcm.addColumn(new TableColumn(7, 60));
        tcm.addColumn(new TableColumn(8, 50));
        tcm.addColumn(new TableColumn(9, 80));
        tcm.addColumn(new TableColumn(10, 80));
        tcm.addColumn(new TableColumn(11, 80));

        return tcm;
    }

    @Override
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return null;
    }

    protected JABSPresentationObject createPresentationObject() {
        return null;
    }

    protected void configureTable() {
        BooleanCellEditor bce = BooleanCellEditor.createBooleanCellEditor();

        // Column 8 is edited as a boolean cell.
        table.setCellEditor(8, bce);

        // stockroom column
        TableColumn stockRoom = table.getDataModelColumn(5);
        // The combo is created lazily on the first call only; later calls reuse the same instance
        // and its listener.
        if (cmbStockroom == null) {
            cmbStockroom = WorkOrderProcessingStockRoomTableModel.createStockroomComboBox();
            cmbStockroom.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ((WorkOrderProcessingStockRoomForm) parentDialog).enableBtnOK();
                }
            });
        }

        // Only when column 5 is found in the table does it get the minimum width, the combo editor
        // and the stockroom renderer.
        if (stockRoom != null) {
            stockRoom.setMinWidth(150);
            MyComboBoxCellEditor editor = new MyComboBoxCellEditor(cmbStockroom);
            stockRoom.setCellEditor(editor);
            stockRoom.setCellRenderer(WorkOrderProcessingStockRoomTableModel.createStockroomRenderer());
        }
    }

    /**
     * Method which allows the parent to send a array of options to the table
     *
     * @param dataArray
     */
    public void populateTable(ArrayList dataArray) {
        try {
            // Ends any open cell edit first, so the value being edited is not applied to rows that
            // are about to be replaced.
            table.editingStopped(null);
            tableModel.setDataArray(dataArray);
        } catch (Exception ex) {
            // A failure is shown to the user in a dialog and the table keeps its previous rows.
            ExceptionHandler.handleWithDialog(ex, res.getString("msgCannot_populate_grid_"));
        }
    }

    /**
     * sets the customer which is in focus
     *
     * @param customer
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * sets the wearer which is in focus
     *
     * @param wearer
     */
    public void setWearer(Wearer wearer) {
        this.wearer = wearer;
    }

    @Override
    protected void createActionsAndButtons() {
        super.createActionsAndButtons();
        // Only when the 0x20 bit of currentConfig is set does the inherited show-columns action
        // get swapped for ShowColumnsAction.
        if ((currentConfig & 0x20) != 0) {
            btnShowColumns.removeActionListener(actionShowColumns);
            actionShowColumns = new ShowColumnsAction();
            btnShowColumns.addActionListener(actionShowColumns);
        }
    }

    protected class ShowColumnsAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // The settings dialog is created on the first click and reused afterwards, passing
            // whether the 0x10 bit of currentConfig is set.
            if (customizeTableDialog == null) {
                customizeTableDialog = new JABSGridSettingsNew(WorkOrderProcessingStockRoomTable.this,
                        getTitle(), WorkOrderProcessingStockRoomTable.this.getClass().getName(), (currentConfig & 0x10) != 0,
                        getCurrentGridView());
            }
            // TOOLKIT_EXCLUDE keeps the settings dialog usable even while the modal selection
            // dialog blocks other windows.
            customizeTableDialog.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
            customizeTableDialog.setVisible(true);
        }
    }

    /**
     * Every selection event, including ones still adjusting, asks the parent form to re-enable its
     * OK button.
     */
    public void valueChanged(ListSelectionEvent e) {
        ((WorkOrderProcessingStockRoomForm) parentDialog).enableBtnOK();
    }
}
