/*
 * Shows the details of one cleanroom batch: its batch number and a details table filtered by the
 * batch ID, with buttons for outscan, completeness check, autocomplete and complete. The batch
 * status on the shared cleanRoomBatch DTO gates the Complete button, and only status 8 enables it;
 * a successful table save and a confirmed autocomplete both set it locally. Complete asks for
 * confirmation, then generates packing notes on a background thread while a progress dialog is
 * shown. Only a non-empty result marks the batch completed on the server and closes the dialog.
 * Closing also closes any open outscan dialog and repopulates the parent packing table.
 */
package obvatia.forms.ors;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.Route;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.scan.BatchJobContent;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.dto.ors.DTOCleanroomBatch;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.ABSSelectionDialog2;
import obvatia.forms.MainFrame;
import obvatia.forms.delivery.GenerationDeliveryNotes_ScansAndCountsForm;
import obvatia.forms.scan.CompletnessCheckDialog;
import obvatia.forms.scan.OutscanDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JScanButton;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.table.ABSTableSorter;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;
import obvatia.util.ProcessCancelledException;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CleanroomBatchViewDetailsDialog extends ABSSelectionDialog2
{
    private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res");
    private CleanroomBatchPackingTable parentTable;
    private CleanroomBatchPackingDetailsTable contentsTable;
    
    /**
     * The DTO is shared with the anonymous table and the actions, and its batch status is changed
     * locally without reloading it from the server.
     */
    public DTOCleanroomBatch  cleanRoomBatch;
    private JABSRedisplayField txtBatchNumber;
    private JLabel lblBatchNumber;
    protected OutscanDialog outScanDlg;
    
    private JScanButton btnScan;
    private JScanButton btnCompletenessCheck;
    private JScanButton btnAutoComplete;
    private JScanButton btnComplete;
    private SterilizationRunForAutocompleteCleanroomBatchDialog sterilizationRunDialog;
    private GenerationDeliveryNotes_ScansAndCountsForm genPackingNotesDlg;
    private transient ABSProcessListener progressListener;
    private long employee_id;
    private JGenerationProgress progressDlg;
    private BatchJobContent bjc;

    public CleanroomBatchViewDetailsDialog(Frame frame, CleanroomBatchPackingTable parentTable, DTOCleanroomBatch cleanRoomBatch ) throws Exception
    {
        super(frame);
        this.cleanRoomBatch = cleanRoomBatch;
        this.parentTable = parentTable;
        
        try
        {
            // initialize must run before jbInit, because jbInit places the label, field, table and
            // buttons created there. Failures are only reported, so the dialog is still sized and
            // centred.
            initialize();
            jbInit();
        }
        catch (Exception e)
        {
            ExceptionHandler.handle(e);
        }
        
        setWindowSize();
        centerDialog();
    }

    private void setWindowSize()
    {
        // The width follows the screen minus 100 pixels and the height is fixed; for example, a
        // 1920-pixel-wide screen gives a 1820×750 dialog.
        int width = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        this.setSize((width - 100), 750);
        
    }

    @Override
    public void jbInit() throws Exception
    {
        super.jbInit();
        
        btnSave.setText(res.getString("btnSaveAndExit"));
        btnSave.setABSText();
        // Save starts disabled and is switched on only through the contentsTable override of
        // setSomethingChanged.
        btnSave.setEnabled(false);
        
        btnCancel.setText(res.getString("btnExit"));
        btnCancel.setABSText();
        
        ABSGridBagPanel panel = new ABSGridBagPanel();
        setTitleDialog(res.getString("titleCleanRoomBatchDetails"));
        
        int lineNo = 1;
        panel.addComponent(lblBatchNumber, lineNo, 1);
        panel.addFilledComponent(txtBatchNumber, lineNo, 2);
        
        lineNo++;
        panel.addFilledComponent(contentsTable, lineNo, 1, 3, 1, 2);
        JPanel southToolBar = new JPanel();
        // The toolbar is one row of seven equal cells with 3-pixel horizontal and 1-pixel vertical
        // gaps; four buttons are added, so three cells stay empty.
        southToolBar.setLayout(new java.awt.GridLayout(1, 7, 3, 1));
        southToolBar.add(btnScan);
        southToolBar.add(btnCompletenessCheck);
        southToolBar.add(btnAutoComplete);
        southToolBar.add(btnComplete);
       
        
        this.getContentPane().add(panel, BorderLayout.CENTER);
        this.getContentPane().add(southToolBar, BorderLayout.SOUTH);
        
    }
    
    private void initialize()
    {
        lblBatchNumber = new JLabel(res.getString("lblBatchNumber"));
        txtBatchNumber = new JABSRedisplayField();
        txtBatchNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblBatchNumber.setLabelFor(txtBatchNumber);
        txtBatchNumber.setText(String.valueOf(cleanRoomBatch.getBatchNumber()));
        
        // The anonymous subclass ties the table to this dialog. The Save button follows the
        // table's changed flag, and a successful table save sets the local status to 8, which
        // enables Complete.
        contentsTable = new CleanroomBatchPackingDetailsTable(cleanRoomBatch) 
        {
            @Override
            public void setSomethingChanged(boolean somethingChanged)
            {
                super.setSomethingChanged(somethingChanged);
                btnSave.setEnabled(somethingChanged);
            }
            
            @Override
            public boolean actionSave()
            {
                boolean result = super.actionSave();
                if (result)
                {
                    // 8 = saved batch status
                    cleanRoomBatch.setBatchStatus(8);
                    enableCompleteButton();
                }
                return result;
            }
        };
        
        btnScan = new JScanButton(115, res.getString("btnOutscan"), new ScanAction());
        btnScan.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/inscan4.gif"));
        
        btnCompletenessCheck = new JScanButton(118, res.getString("btnCompletenessCheck"), new CompletenessCheckAction());
        btnCompletenessCheck.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/soilcountentry.gif"));
        
        btnAutoComplete = new JScanButton(119, res.getString("btnAutoComplete"), new AutoCompleteAction());
        btnAutoComplete.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/repairpointer.gif"));
        
        btnComplete = new JScanButton(121, res.getString("btnComplete"), new CompleteAction());
        btnComplete.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/newbatch.gif"));
        // This call has to come after btnComplete is created, because enableCompleteButton
        // dereferences it.
        enableCompleteButton();
        populateContentsTable();
    }


    public void populateContentsTable()
    {
        SelectionCriteria sc = new SelectionCriteria();
        // The table is restricted to detail rows whose CLEANROOMBATCH_ID equals this batch's ID.
        sc.addCondition("CLEANROOMBATCH_ID", 1, Long.valueOf(cleanRoomBatch.getID()), 10);
        contentsTable.populate(sc);
    }
    
    public void openOutscanAfterIdCodeScannedInPackingForm (String idCode)
    {
        // actionScan replaces any open outscan dialog. The ID code is passed on only if the new
        // dialog ended up visible; if opening failed, the code is dropped.
        actionScan();
        if (outScanDlg != null && outScanDlg.isVisible())
            outScanDlg.setIdCode(idCode);
    }
    
    @Override
    public boolean actionSave()
    {
        // The contents table is saved first; if that save fails, the dialog's own save is skipped
        // and false is returned.
        if (!contentsTable.actionSave())
            return false;
        return super.actionSave();
    }
    
    private class ScanAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            actionScan();
        }
    }
    
    private class CompletenessCheckAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            java.sql.Date routeDate = new java.sql.Date(System.currentTimeMillis());
            // Nothing happens when no row is selected.
            if (contentsTable.getTable().getSelectedRow() < 0)
                return;
            // The view row is mapped to a model row through the sorter, which assumes that the
            // table's model is an ABSTableSorter.
            int selected = ((ABSTableSorter) contentsTable.getTable().getModel()).getModelRow(contentsTable.getTable().getSelectedRow());
            DTOCleanroomBatchDetails cleanroomBatchDto = (DTOCleanroomBatchDetails) contentsTable.getTableModel().getObjectAt(selected);
           
            // Customer, department and route are built only from fields of the selected DTO, not
            // loaded from the server.
            Customer cust = new Customer(cleanroomBatchDto.getCustomerID());
            cust.setNumber(cleanroomBatchDto.getCustomerNumber());
            cust.setName(cleanroomBatchDto.getCustomerName()); 
            Department dept = new Department();
            dept.setNumber(cleanroomBatchDto.getDepartmentNo());
            dept.setDescription(cleanroomBatchDto.getDepartmentName());
            
            Route outgoingRoute = new Route();
            outgoingRoute.setRouteNumber(cleanroomBatchDto.getRouteNumber());
          
            // The completeness dialog is built and never stored; its override always enables the
            // customer completeness option.
            new CompletnessCheckDialog( (JFrame)getParent(),
                    "OutScan", cust, dept, outgoingRoute,
                    true, true, true, routeDate, true,
                    false, null, 0, 
                    ABSSettings.getCurrentBusinessUnit().getID(), -1, -1, 
                    -1, true, 0)
            {
                @Override
                public boolean enableCustomerCompletnessOption()
                {
                    return true;
                }
            };
            
         
        }
    }
    
    private class AutoCompleteAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            autoComplete();
        }
    }
    
    public void enableCompleteButton()
    {
        // Status 8 is the only value that enables Complete; every other status disables it.
        if (cleanRoomBatch.getBatchStatus() == 8)
        {
            btnComplete.setEnabled(true);
        }
        else
        {
            btnComplete.setEnabled(false);
        }
    }
    
    private class CompleteAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            completeBatch();
        }
    }
    
    private void completeBatch()
    {
        String message =  MessageFormat.format(res.getString("msgBatchIsCompleted"), String.valueOf(cleanRoomBatch.getBatchNumber()));
        Object[] options = {res.getString("btnCompleteBatch"), res.getString("btnNotCompleteBatch")};
        // With custom options, index 0 means "complete" was chosen. The other button, or closing
        // the window (-1), does nothing.
        int seletedOption = JOptionPane.showOptionDialog(null, message, res.getString("msgTitleBatchComplete"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
        if(seletedOption == 0)
        {
            ExecutorService service = null;
            try
            {
               // The runnable's constructor runs here on the calling thread and opens the progress
               // dialog. shutdown in finally lets the submitted task still run, then releases the
               // thread; if the constructor throws, the progress dialog is disposed.
               service = Executors.newSingleThreadScheduledExecutor();
               service.submit(new PackingNoteGenerationRunnable());
            }
            catch(Exception ex)
            {
               if (progressDlg != null)
                   progressDlg.dispose();
               ex.printStackTrace();
               ExceptionHandler.handleWithLogOnly(ex, res.getString("msgError"));
            }
            finally
            {
                if (service != null)
                    service.shutdown();
            }
            
        }
    }
    
    /**
     * Reached through invokeLater on the Swing thread once notes exist. If the server update
     * fails, the button stays enabled and the dialog stays open; otherwise dispose also
     * repopulates the parent table.
     */
    private void updateBatchToCompletedAndDisableCompleteButton()
    {
        try
        {
            ProxyAppServer.getInstance().getOrsMgr().updateBatchStatusToCompleted(cleanRoomBatch.getID());
            btnComplete.setEnabled(false);
            this.dispose();
        }
        catch (ServerArchipelException e)
        {
            ExceptionHandler.handle(e);
        }
    }
    
    private void actionScan()
    {
        try
        {
            // Only one outscan dialog is kept: a visible earlier one is hidden and disposed before
            // a new one is made.
            if(outScanDlg != null && outScanDlg.isVisible())
            {
                outScanDlg.setVisible(false);
                outScanDlg.dispose();
            }
            
            // The full CleanroomBatch is loaded fresh from the server for the outscan dialog
            // instead of reusing the DTO.
            CleanroomBatch cb = (CleanroomBatch)ProxyAppServer.getInstance().getOrsMgr().genericLoad(cleanRoomBatch.getID(), CleanroomBatch.class);

            outScanDlg = new OutscanDialog(MainFrame.getInstance(), cb)
            {
                @Override
                public boolean actionsBeforeClosing()
                {
                    // The COM ports are closed before destroying the form. If destroy refuses,
                    // they are reopened and false keeps the dialog open.
                    outScanForm.closeComports();
                    if(!outScanForm.actionDestroy())
                    {
                        try
                        {
                            outScanForm.openComports();
                        }
                        catch (Exception e)
                        {
                            ExceptionHandler.handle(e);
                        }
                        
                        return false;
                    }
                    updateTableWithPreviousCounts();
                    refreshBatchStatus();
                    return true;
                }
                
                @Override
                public boolean actionCloseThis()
                {
                    // Same refusal rule as closing via the window, but this path disposes the
                    // dialog itself before refreshing.
                    if (!outScanForm.actionDestroy())
                    {
                        return false;
                    }
                    this.dispose();
                    updateTableWithPreviousCounts();
                    refreshBatchStatus();
                    return true;
                }
                
                private void updateTableWithPreviousCounts()
                {
                    // Current row objects are captured before repopulating, because populate
                    // replaces them with server data and would lose count-out values entered but
                    // not saved.
                    int tableRows = contentsTable.getTableModel().getRowCount();
                    List<DTOCleanroomBatchDetails> oldDtoCleanroomBatchDetailsTableContent = new ArrayList<>();
                    for (int row = 0; row < tableRows; row++)
                    {
                        DTOCleanroomBatchDetails cleanroomBatchDetails = (DTOCleanroomBatchDetails) contentsTable.getTableModel().getObjectAt(row);
                        oldDtoCleanroomBatchDetailsTableContent.add(cleanroomBatchDetails);
                    }
                    contentsTable.populate();
                    updateBatchDetailsTableWithCachedCountOut(tableRows, oldDtoCleanroomBatchDetailsTableContent);
                }
                
                private void updateBatchDetailsTableWithCachedCountOut(int tableRows, List<DTOCleanroomBatchDetails> oldDtoCleanroomBatchDetailsTableContent)
                {
                    // Old and new rows are matched by position, so the reload must keep the same
                    // row order.
                    for (int row = 0; row < tableRows; row++)
                    {
                        DTOCleanroomBatchDetails currentCleanroomBatchDetails = (DTOCleanroomBatchDetails) contentsTable.getTableModel().getObjectAt(row);
                        int cachedCountOut = oldDtoCleanroomBatchDetailsTableContent.get(row).getCountOut();
                        // diff = countIn − cachedCountOut + scanIn − scanOut. For example, countIn
                        // 10, cached countOut 3, scanIn 2 and scanOut 4 give 10 − 3 + 2 − 4 = 5.
                        int newDiffCountOut = ((currentCleanroomBatchDetails.getCountIn() - cachedCountOut) + currentCleanroomBatchDetails.getScanIn()) - currentCleanroomBatchDetails.getScanOut();
                        currentCleanroomBatchDetails.setCountOut(cachedCountOut);
                        currentCleanroomBatchDetails.setDiff(newDiffCountOut);
                        try
                        {
                            contentsTable.getTableModel().updateObject(row, currentCleanroomBatchDetails);
                        }
                        catch (TableModelConstraintException e)
                        {
                            ExceptionHandler.handle(e);
                        }
                    }
                }

                
            };
            
            // Here this is the details dialog, so the outscan dialog gets a reference back to it.
            outScanDlg.setParentCleanroom(this);
            outScanDlg.setLocationRelativeTo(this);
            outScanDlg.setVisible(true);
        }
        catch (Exception ex)
        {
            ExceptionHandler.handleWithDialog(ex, "Error");
        }
        
    }
    
    private void autoComplete()
    {
        String message = res.getString("msgAutocomplete1")  + " " + cleanRoomBatch.getBatchNumber() + " " +res.getString("msgAutocomplete2");
        int response = JOptionPane.showConfirmDialog(this, message,  res.getString("titleAutocomplete"), JOptionPane.YES_NO_OPTION);
      
        if(response == JOptionPane.YES_OPTION)
        {
            ArrayList<DTOCleanroomBatchDetails> cleanroomBatchList =  contentsTable.getTableModel().getDataArray();
            
            // Only rows with a positive diff are autocompleted. Of those, rows that require
            // sterilization decide whether a sterilization run dialog is needed first.
            ArrayList<DTOCleanroomBatchDetails> cleanroomBatchProductsToAutocomplete = cleanroomBatchList.stream()
                                                                                     .filter(e -> e.getDiff() > 0)
                                                                                     .collect(Collectors.toCollection(ArrayList::new));
            
            ArrayList<DTOCleanroomBatchDetails> productsForAutocompleteWithSterilizationRequired = cleanroomBatchProductsToAutocomplete.stream()
                                                                                                               .filter(e -> e.isSterilizationRequired())
                                                                                                               .collect(Collectors.toCollection(ArrayList::new));
           
            if(productsForAutocompleteWithSterilizationRequired != null && productsForAutocompleteWithSterilizationRequired.isEmpty() == false)
            {
                // When any row needs sterilization, both lists go to the sterilization dialog
                // instead of the direct server update.
                openSterilizationRun(productsForAutocompleteWithSterilizationRequired, cleanroomBatchProductsToAutocomplete);
                sterilizationRunDialog.actionNew();
            }
            else
            {
                try
                {
                    // Without sterilization, the server updates the counts directly and the table
                    // is reloaded to show the result.
                    ProxyAppServer.getInstance().getOrsMgr().updateCleanCountDeliveryForAutocomplete(cleanRoomBatch.getID(), cleanroomBatchProductsToAutocomplete);
                    populateContentsTable();
                   
                }
                catch (Exception e1)
                {
                    ExceptionHandler.handle(e1);
                    // Returning here on failure skips the status change below, so Complete stays
                    // as it was.
                    return;
                }
            }
            
            // Set in both branches unless the autocomplete call fails, so Complete becomes
            // available once autocomplete is confirmed.
            cleanRoomBatch.setBatchStatus(8);
            enableCompleteButton();
        }
    }
    
    private void openSterilizationRun(ArrayList<DTOCleanroomBatchDetails> productsForAutocompleteWithSterilizationRequired, ArrayList<DTOCleanroomBatchDetails> cleanroomBatchProductsToAutocomplete)
    {
        // Disposing the previous dialog also repopulates the contents table through its dispose
        // override.
        if(sterilizationRunDialog!= null)
            sterilizationRunDialog.dispose();
            
        sterilizationRunDialog = new SterilizationRunForAutocompleteCleanroomBatchDialog(cleanRoomBatch.getID())
        {
            @Override
            public void dispose()
            {
                super.dispose();
                populateContentsTable();
            }
        };
        sterilizationRunDialog.setProductsForAutocompleteWithSterilizationRequired(productsForAutocompleteWithSterilizationRequired);
        sterilizationRunDialog.setCleanroomBatchProductsToAutocomplete(cleanroomBatchProductsToAutocomplete);
        sterilizationRunDialog.setVisible(true);
        
    }
    
    private class PackingNoteGenerationRunnable implements ABSProcessListener, Runnable
    {
        
        public PackingNoteGenerationRunnable() throws RemoteException
        {
           // Constructed on the thread that calls completeBatch. The progress dialog is shown and
           // registered before any work starts, and the callback thread links the dialog to a
           // callback object identified by this runnable's hash code.
           progressDlg = new JGenerationProgress(res.getString("titleGenerate_Delivery"), true, true, true);
           progressDlg.setSize(600, 300);
           progressDlg.setVisible(true);
           progressDlg.addABSProcessListener(this);
           progressDlg.setCreateFinishedThread(true);        
           CallbackObject callbackObj = new CallbackObject(String.valueOf(hashCode()));
           progressDlg.setCallbackObject(callbackObj);
           CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
           callbackThread.start();
           
        }
         
        @Override
        public void run()
         {
            try
            {
                // Runs on the executor thread; the callback object lets server-side progress reach
                // the progress dialog.
                List<PackingNote> packingNotesGenerated = generateDeliveryNotes(progressDlg.getCallbackObject());
                // An empty list, which includes the failure case of generateDeliveryNotes, leaves
                // the batch status and the dialog unchanged.
                if (packingNotesGenerated.isEmpty() == false)
                {
                    SwingUtilities.invokeLater(() -> updateBatchToCompletedAndDisableCompleteButton());
                }
            }
            catch(ProcessCancelledException pce)
            {
                // A cancelled generation is only logged, with no dialog.
                ExceptionHandler.handleWithLogOnly(pce, "Error");
            }
            catch (Exception ex)
            {
                if (progressDlg != null)
                    progressDlg.dispose();
                ExceptionHandler.handleWithDialog(ex, "Error");
            }
         }

       
        @Override
        public void processStarted()
        {
            
        }

        @Override
        public void processFinished()
        {
           
        }
    }
    
    
    private List<PackingNote> generateDeliveryNotes(CallbackObject progress) 
    {
        try
        {
            // On any failure the error is reported, the user is told that no packing notes were
            // generated, and an empty list is returned, so the caller does not complete the batch.
            return ProxyAppServer.getInstance().getDeliveryMgr().generateDeliveryNoteForCleanroomBatch(progress, cleanRoomBatch.getID(), cleanRoomBatch.getBatchNumber());
        }
        catch(Exception e)
        {
            ExceptionHandler.handle(e, res.getString("msgCannot_generate"));
            JOptionPane.showConfirmDialog(this, res.getString("msgPNNotGenerated"), res.getString("msgError"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return Collections.emptyList();
        }
        
        
       
    }
    
   
    @Override
    public void dispose()
    {
        if(outScanDlg != null)
        {
            // Any outscan dialog is closed through its own close action before this dialog goes
            // away.
            outScanDlg.actionClose();
        }
        super.dispose();
        // The parent packing table is repopulated after disposal so that it reflects status
        // changes made here.
        parentTable.populate();
        
    }
}
