/*
 * Lists print queue entries and lets unprocessed ones be deleted, one at a time or in bulk.
 * getCollection adds a condition on the processed flag and two on the label type to every query
 * before fetching through the application access manager. There are two constructors: one titled
 * as print queues that deletes from the database, and one titled as labels that takes a paging
 * flag and does not. No data-entry dialog exists. Before any deletion, each entry is fetched again
 * from the server, and processed ones are refused or skipped.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.models.applicationaccess.LabelQueueGarmentTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class LabelQueueGarmentTable extends JABSTablePanel {

  ABSResourceBundle res = ABSResourceBundle.getBundle("LabelQueue_Res");

  public LabelQueueGarmentTable( JABSPresentationObject parentDataEntryForm ) {
    super( false, 436  );

    setTitle(res.getString("titlePrintQueues"));
    setAccessLevel(parentDataEntryForm.getAccessLevel());
    // Rows removed in this variant are deleted from the database, unlike the labels variant below.
    setDelFromDatabase(true);
    setParentPresentationObject(parentDataEntryForm);

  }

  public LabelQueueGarmentTable( JABSPresentationObject parentDataEntryForm, boolean fetchOnePage ) {
    // The fetchOnePage argument is passed through to the panel, together with the other flags
    // given here.
    super( false, 96,true,true,false,fetchOnePage  );
    
    setTitle(res.getString("titleLabels"));
    setAccessLevel(parentDataEntryForm.getAccessLevel());
    setDelFromDatabase(false);
    setParentPresentationObject(parentDataEntryForm);

  }


  @Override
  public Collection getCollection( SelectionCriteria conditions ) throws Exception {
    if( conditions == null )
      conditions = new SelectionCriteria();
    // The three conditions are added to the criteria passed in, including those supplied by the
    // caller, not to a copy.
    conditions.addCondition("processed", 1, "N", 9);
    conditions.addCondition("labelType", 2, String.valueOf(7), 9);
    conditions.addCondition("labelType", 2, String.valueOf(6), 9);
    return ProxyAppServer.getInstance().getApplicationAccessMgr().getAllPrintQueue(conditions);
  }

  @Override
  public void deleteRecord( long id ) throws Exception {
    ProxyAppServer.getInstance().getApplicationAccessMgr().deletePrintQueue( id );
  }

  @Override
  protected boolean actionsBeforeDelete( Object obj ) throws Exception {
    PrintQueue pqTable = (PrintQueue)obj;
    // The row is fetched again by id because the table may be stale. If the entry is already
    // processed, the warning is shown, the table is reloaded and false cancels the delete.
    PrintQueue pq = (PrintQueue)ProxyAppServer.getInstance().getApplicationAccessMgr().getPrintQueue(pqTable.getID());
    if( pq.isProcessed() ) {
      JOptionPane.showMessageDialog( this, res.getString("msgThis_label_has1"), res.getString("msgWarning1"), JOptionPane.WARNING_MESSAGE );
      populate();
      return false;
    }
    return true;
  }

  @Override
  protected DataEntryFormIC createDataEntryDialog() throws Exception {
    // Returning null means this table has no data-entry dialog.
    return null;
  }

  @Override
  protected IABSTableModel initTableModel() {
    return new LabelQueueGarmentTableModel();
  }
  
  @Override
  protected TableColumnModel initTableColumnModel() {
    TableColumnModel tcm = new DefaultTableColumnModel();
    // Only ten of the model columns are shown; indexes 1, 7, 9 and 12 are left out.
    tcm.addColumn( new TableColumn(0, 60) );
    tcm.addColumn( new TableColumn(2, 80) );
    tcm.addColumn( new TableColumn(3, 110) );
    tcm.addColumn( new TableColumn(4, 80) );
    tcm.addColumn( new TableColumn(5, 70) );
    tcm.addColumn( new TableColumn(6, 70) );
    tcm.addColumn( new TableColumn(8, 80) );
    tcm.addColumn( new TableColumn(10, 100) );
    tcm.addColumn( new TableColumn(11, 75) );
    tcm.addColumn( new TableColumn(13, 60) );
    return tcm;
  }

  @Override
  public void actionDeleteAll() {
    // Nothing is deleted while a cell is still being edited.
    if( table.isEditing() )  
      return;
    
    // Only Yes (return value 0) goes on; No or closing the dialog cancels the bulk delete.
    if( 0 != JOptionPane.showConfirmDialog( this, res.getString("msgDelete_all_yet_not1"),
                                                  res.getString("msgConfirmation1"), JOptionPane.YES_NO_OPTION ) ) {
        return;
    }
    try {
      Object objRec;
      PrintQueue pqTable;
      PrintQueue pq;
      int idx=0;
      while( idx < tableModel.getRowCount() ) {
        objRec =  tableModel.getObjectAt(idx);
        pqTable = (PrintQueue)objRec;
        // Each row is fetched again from the server, so entries processed since the table was
        // loaded are detected.
        pq = (PrintQueue)ProxyAppServer.getInstance().getApplicationAccessMgr().getPrintQueue(pqTable.getID());
        if( pq.isProcessed() ){
          // processed labels are skipped
          idx++;
          continue;
        }
        
        // The id passed to deleteRecord comes from the table model's row id, not from the fetched
        // entry.
        deleteRecord(tableModel.getRowID(idx));
        actionsAfterDelete();
        
        idx++;
      }
    } catch( Exception ex ) {
      // The first exception ends the loop; entries deleted before it stay deleted, and a dialog
      // reports the failure.
      ExceptionHandler.handleWithDialog( ex, res.getString("msgCannot_delete1"), getParentFrame() );
    }
    // The table is reloaded with the current criteria whether or not an error occurred.
    populate(getCurrentSelectionCriteria());
  }
  
}
