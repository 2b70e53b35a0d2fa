/*
 * Shows, in a table panel, the scanned contents of the cleanroom batch customer currently held by
 * the parent JCleanRoomBatchContentFromCleanroomBatch form, and lets several rows be deleted at
 * once. Rows are loaded from the app server by the batch ID and the customer ID. The panel fills
 * itself as soon as it is built. After a delete, the parent form's pieces and weight are
 * refreshed.
 */
package obvatia.forms.ors;

import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.models.ors.CleanroomBatchScannedTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CleanroomBatchScannedTable extends JABSTablePanel implements ListSelectionListener
{
    private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchStatusControl_Res");
    
    public CleanroomBatchScannedTable(JCleanRoomBatchContentFromCleanroomBatch jCleanRoomBatchContentFromCleanroomBatch)
    {
        super(false, 100);
        this.setTitle(res.getString("titleScanned"));
        // Multiple interval selection matters because deleteRecord removes every selected row, not
        // only the one under the cursor.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(this);
        
        this.populate();
    }

    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception
    {
        return null;
    }

    @Override
    protected IABSTableModel initTableModel()
    {
        return new CleanroomBatchScannedTableModel();
    }

    @Override
    protected TableColumnModel initTableColumnModel()
    {
        TableColumnModel tcm = new DefaultTableColumnModel();
        
        // Model indexes 0 to 7 must match the columns of CleanroomBatchScannedTableModel: the
        // first four columns get 150 pixels and the last four get 75.
        tcm.addColumn(new TableColumn(0, 150));
        tcm.addColumn(new TableColumn(1, 150));
        tcm.addColumn(new TableColumn(2, 150));
        tcm.addColumn(new TableColumn(3, 150));
        tcm.addColumn(new TableColumn(4, 75));
        tcm.addColumn(new TableColumn(5, 75));
        tcm.addColumn(new TableColumn(6, 75));
        tcm.addColumn(new TableColumn(7, 75));
        
        return tcm;
    }

    @Override
    public Collection getCollection(SelectionCriteria conditions) throws Exception
    {
        // The result stays null when the parent is another kind of form or holds no batch
        // customer, so nothing is fetched in those cases.
        Collection result = null;
        JABSPresentationObjectGeneric<?> presentation = getParentPresentationObjectGeneric();
        if (presentation instanceof JCleanRoomBatchContentFromCleanroomBatch)
        {
            CleanroomBatchCustomer cleanroomBatchCustomer = ((JCleanRoomBatchContentFromCleanroomBatch)presentation).getObject();
            if (cleanroomBatchCustomer != null)
                result = ProxyAppServer.getInstance().getOrsMgr().getCleanroomBatchViewDetails(cleanroomBatchCustomer.getCleanroomBatch().getID(), cleanroomBatchCustomer.getID());
        }
        return result;
    }
    
    @Override
    public void deleteRecord(long id) throws Exception
    {
        // Each selected view row is converted to its model row, because the table may be sorted.
        // All resulting DTOs go to the server in a single delete call, and an empty selection
        // sends nothing.
        if (this.table.getSelectedRows() != null && table.getSelectedRows().length != 0)
        {
            int[] selected = this.table.getSelectedRows();
            List<DTOCleanroomBatchDetails> rowsToDelete = new ArrayList<>(selected.length);
          
            for (int i = 0; i < selected.length; i++)
            {
                DTOCleanroomBatchDetails selRow = ((DTOCleanroomBatchDetails)tableModel.getObjectAt(table.convertViewRowToModelRow(selected[i])));
                rowsToDelete.add(selRow);
            }
            
            ProxyAppServer.getInstance().getOrsMgr().deleteCleanroomBatchContent(rowsToDelete);
        }
    }

    @Override
    public boolean isAllowedDeleteMultipleRows()
    {
        return true;
    }

    @Override
    protected void actionsAfterDelete()
    {
        ((JCleanRoomBatchContentFromCleanroomBatch)getParentPresentationObjectGeneric()).refreshPiecesAndWeight();
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Selection changes need no handling, because deleteRecord reads the current selection
        // directly when it runs.
        return;
    }

}
