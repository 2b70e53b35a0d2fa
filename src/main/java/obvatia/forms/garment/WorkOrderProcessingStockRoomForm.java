package obvatia.forms.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.forms.ABSSelectionDialog;
import obvatia.models.garment.WorkOrderProcessingStockRoomTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;

/**
 * Garment > Work-order processing stockroom: the proposed work-order lines (of work orders without
 * a processing stockroom); a stockroom is chosen per line and the ticked lines' work orders get it
 * on OK. OK is possible when lines are ticked and each has a stockroom.
 */
public class WorkOrderProcessingStockRoomForm extends ABSSelectionDialog {

    WorkOrderProcessingStockRoomTable table;

    public WorkOrderProcessingStockRoomForm(Frame owner) {
        super(owner, true, true, ABSResourceBundle.getBundle("WorkOrder_Res").getString("title_ProposedStockRoomSelection"));
        try {
            table.populateTable(ProxyAppServer.getInstance().getGarmentMgr().getProposedWorkOrderLines());
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        enableBtnOK();
    }

    public void initializeMainPanel() throws Exception {
        table = new WorkOrderProcessingStockRoomTable(this);
        table.setPreferredSize(new java.awt.Dimension(900, 300));
        mainPanel = new ABSGridBagPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(table, BorderLayout.CENTER);
    }

    /** OK only when lines are ticked and each ticked line has a stockroom. */
    public void enableBtnOK() {
        if (btnOk == null || table == null) {
            return;
        }
        WorkOrderProcessingStockRoomTableModel model = (WorkOrderProcessingStockRoomTableModel) table.getTableModel();
        boolean any = false;
        boolean complete = true;
        for (int row = 0; row < model.getRowCount(); row++) {
            if (model.isTicked(row)) {
                any = true;
                complete &= model.getValueAt(row, WorkOrderProcessingStockRoomTableModel.STOCKROOM_COL) != null;
            }
        }
        btnOk.setEnabled(any && complete);
    }

    /** The ticked lines' work orders get their chosen stockroom. */
    public boolean actionOk() {
        WorkOrderProcessingStockRoomTableModel model = (WorkOrderProcessingStockRoomTableModel) table.getTableModel();
        try {
            for (int row = 0; row < model.getRowCount(); row++) {
                if (model.isTicked(row)) {
                    WorkOrderLine line = (WorkOrderLine) model.getObjectAt(row);
                    StockRoom sr = line.getWorkOrder().getProcessingStockRoom();
                    ProxyAppServer.getInstance().getGarmentMgr().setWorkOrderProcessingStockRoom(line.getWorkOrder().getID(), sr.getID());
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage());
            return false;
        }
        return true;
    }
}
