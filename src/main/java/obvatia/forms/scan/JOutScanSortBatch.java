/*
 * Lets an operator pick a batch job and then swaps this component's content from a selection panel
 * to a scan panel for that job. The first panel pairs week and batch number fields with a batch
 * job table and keeps the two in step in both directions. The findBatch and selectionChanged flags
 * stop each update from retriggering the other. Selecting locks the job through the application
 * server's scan manager and records it as the current job before the scan panel is shown and its
 * communication ports are opened. Details, search and CPL windows are opened from here and torn
 * down in actionDestroy.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.scan.BatchJob;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JScanButton;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Each scan screen has two panels: a first one for locking a batch for scanning and to specify some
 * details for the batch and a second one for the actual scan operations.
 * This class is the container class for all of this.</p>
 */
public class JOutScanSortBatch extends JABSPresentationObject {
    
    /**
     * Loaded in jbInit before initializeFirstScreen runs, since every label and button text there
     * is read from it.
     */
    ABSResourceBundle res;
    
    JABSFaddingLabel titleSelectBatch;
    
    JLabel lblWeek;
    JABSNumberTextField txtWeek;
    JLabel lblLine;
    JABSRedisplayField txtLine;
    JLabel lblBatch;
    JABSStringTextField txtBatch;
    
    BatchJobsTable batchJobsTable;
    
    JScanButton btnSearch;
    JScanButton btnSelect;
    JScanButton btnCancel;
    JScanButton btnDetails;
    JScanButton btnCPL;
    
    /**
     * True while selectEnteredBatchNr moves the table selection, so batchJobSelectionChanged,
     * which that selection change fires, leaves the typed week and batch text untouched.
     */
    boolean findBatch;
    /**
     * True while batchJobSelectionChanged writes the week and batch fields, so
     * selectEnteredBatchNr returns at once instead of searching on half-written values.
     */
    boolean selectionChanged;
    /**
     * Week and batch text of the last entry not found in the table. selectEnteredBatchNr skips an
     * identical entry so the not-found message is not repeated, and a new table selection resets
     * both.
     */
    String week = "";
    String batch = "";
    
    JFrame detailsFrame;
    BatchJobContentTable detailsTable;
    
    JPanel firstPanel;
    /**
     * Created on first use in showSecondScreen and reused for later selections. It is null until
     * then, which the comport methods check.
     */
    JOutscanSortBatch2 secondPanel;
    /**
     * A separate instance built by each search with its ports opened; the previous one is
     * destroyed first.
     */
    JOutscanSortBatch2 searchPanel;
    
    CPLFrame cplFrame;
    
    /**
     * Job last locked by actionSelect; lockcurrentBatchJob locks it again on request.
     */
    private BatchJob currentBatchJob;
    
    public JOutScanSortBatch(){       
    }
    
    /**
     * Opens the communication ports of the second screen, if it exists.
     * @throws Exception
     */
    public void openComports() throws Exception{
        if (secondPanel != null) {
            secondPanel.openComports();
        }
    }
    
    /**
     * Closes the communication ports of the second screen, if it exists.
     */
    public void closeComports(){
        if (secondPanel != null) {
            secondPanel.closeComports();
        }
    }
    

    @Override
    protected void mapObjectToScreen(PersistentObject po) {

    }

    @Override
    protected void mapScreenToObject(PersistentObject po) {

    }

    @Override
    public PersistentObject load(long oID) throws Exception {
        return null;
    }

    @Override
    public void store() throws Exception {

    }

    @Override
    public void create() throws Exception {

    }

    @Override
    public void remove() throws Exception {

    }  

    /**
     * Builds the selection panel into firstPanel: week, line and batch fields in a row, the batch
     * job table below and the buttons along the bottom. res must already be loaded.
     */
    protected void initializeFirstScreen() {
        
        titleSelectBatch = new JABSFaddingLabel();
        titleSelectBatch.setText(res.getString("titleSelectBatch_Text"));		
        titleSelectBatch.setFont(UIManager.getFont("ABSTitleLabel.font"));
        
        lblWeek = new JLabel();
        lblWeek.setText(res.getString("lblWeek_Text"));	
        lblWeek.setFont(ABSScanSettings.IDCODE_FONT);
        
        txtWeek = new JABSNumberTextField();
        txtWeek.setNoOfChars(2);
        txtWeek.setPreferredSize(new Dimension(50, 35));
        txtWeek.setFont(ABSScanSettings.IDCODE_FONT);
        // Enter and focus loss both look up the typed batch, so the table follows the fields
        // whether the user confirms or just moves on.
        txtWeek.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectEnteredBatchNr();
            }
        });
        txtWeek.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                selectEnteredBatchNr();
            }
        });

        lblLine = new JLabel();
        lblLine.setText(res.getString("lblLine_Text"));	
        lblLine.setFont(ABSScanSettings.IDCODE_FONT);
        
        // Filled by batchJobSelectionChanged and populateFirstTab with the current plant
        // department code, the same code selectEnteredBatchNr puts in the middle of the batch
        // number.
        txtLine = new JABSRedisplayField();
        txtLine.setFont(ABSScanSettings.IDCODE_FONT);
        txtLine.setPreferredSize(new Dimension(50, 35));
        
        lblBatch = new JLabel();
        lblBatch.setText(res.getString("lblBatch_Text"));	
        lblBatch.setFont(ABSScanSettings.IDCODE_FONT);
                
        // Four digits only, matching the last four digits of the zero-padded eight-digit batch
        // number.
        txtBatch = new JABSStringTextField();
        txtBatch.setNoOfChars(4);
        txtBatch.setAllowOnlyDigits(true);
        txtBatch.setPreferredSize(new Dimension(100, 35));
        txtBatch.setFont(ABSScanSettings.IDCODE_FONT);
        txtBatch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectEnteredBatchNr();
            }
        });
        txtBatch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                selectEnteredBatchNr();
            }
        });

        batchJobsTable = new BatchJobsTable();
        batchJobsTable.setPreferredSize(new Dimension(400, 300));
        // Each selection change copies the chosen job's number into the week and batch fields.
        batchJobsTable.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            @Override
            public void valueChanged(ListSelectionEvent e) {
                batchJobSelectionChanged();
            }    
        });
        
        btnSearch = new JScanButton(114, res.getString("Search"), new SearchAction());        

        btnSelect = new JScanButton(10, res.getString("Select"), new SelectAction());        
        btnSelect.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
        
        btnCancel = new JScanButton(27, res.getString("Cancel"), new CancelAction());      
        btnCancel.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));
        
        btnDetails = new JScanButton(119, res.getString("Details"), new DetailsAction());       
        btnDetails.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/details.gif")); 
        
        btnCPL = new JScanButton(123, "CPL", new CPLAction());        
        btnCPL.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/customer.gif"));
        
        
        //setup panels:
                
        JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        northPanel.add(lblWeek);
        northPanel.add(txtWeek);
        northPanel.add(lblLine);
        northPanel.add(txtLine);
        northPanel.add(lblBatch);
        northPanel.add(txtBatch);
        
        // Two glue cells and five buttons make seven components, so with one row fixed GridLayout
        // lays them out in seven columns rather than six.
        JPanel southPanel = new JPanel(new GridLayout(1, 6));
        southPanel.add(Box.createHorizontalGlue());
        southPanel.add(Box.createHorizontalGlue());
        southPanel.add(btnSearch);
        southPanel.add(btnSelect);
        southPanel.add(btnCancel);
        southPanel.add(btnCPL);
        southPanel.add(btnDetails);
        
        firstPanel = new JPanel(new BorderLayout());
        firstPanel.add(titleSelectBatch, BorderLayout.NORTH);
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(northPanel, BorderLayout.NORTH);        
        centerPanel.add(batchJobsTable, BorderLayout.CENTER);
        firstPanel.add(centerPanel, BorderLayout.CENTER);
        firstPanel.add(southPanel, BorderLayout.SOUTH);               
    }
    
    @Override
    protected void jbInit() {

        res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");
                
        // firstPanel exists only after this call, so it must come before it is added below.
        initializeFirstScreen();

        setLayout(new BorderLayout());
        add(firstPanel, BorderLayout.CENTER);
    }
    
    private class SelectAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
           actionSelect();
        }
    }
    
    private class CancelAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            actionCancel();              
        }
    }
    
    private class DetailsAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            actionDetails(false, null);                
        }
    }
    
    private class SearchAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            actionSearch();                
        }
    }


    //The actual work
    /**
     * 
     * @return true if a batch job was selected, false if selection was canceled 
     */
    public boolean actionSelect() {
        // Uses the table's selected job and switches to the scan screen.
        return actionSelect(true);
    }
    
    /**
     * 
     * @param showSecondScreen whether or not the second (scan) screen should be shown after the selection is done.
     * @return true if a batch job was selected, false if selection was canceled 
     */
    public boolean actionSelect(boolean showSecondScreen) {
        return actionSelect(showSecondScreen, null);
    }
    
    /**
     * 
     * @param showSecondScreen whether or not the second (scan) screen should be shown after the selection is done.
     * @param bj the batch job to select. If this value is null, the selected job from the table is used.
     * @return true if a batch job was selected, false if selection was canceled 
     */
    public boolean actionSelect(boolean showSecondScreen, BatchJob bj) {
        // Set once the lock succeeds; a later failure to open ports does not change the true
        // result.
        boolean ok = false;
        
        // An explicit job takes precedence. Only without one is the table selection read,
        // converted from view row to model row because view and model order can differ.
        if (bj == null) {
            bj = (BatchJob)batchJobsTable.getTableModel().
                getObjectAt(batchJobsTable.getTable().convertViewRowToModelRow(batchJobsTable.getTable().getSelectedRow()));
        }
        
        // Neither the argument nor the table gave a job, so the user is asked to pick one.
        if (bj == null) {
            JOptionPane.showMessageDialog(this, res.getString("Please_select_a_batch"));
            return false;
        }
        
        // A job assigned to another workstation is refused, and the message names that
        // workstation. A job with no workstation, or with this workstation's code, proceeds.
        if ((bj.getUseAtWorkstation() != null) && (!bj.getUseAtWorkstation().equals(ABSSettings.getWorkstationSettings().getCode()))) {
            JOptionPane.showMessageDialog(this, res.getString("Selected_batch_is_now") + " " + bj.getUseAtWorkstation());
            return false;
        }       

        //lock the batch job and show second panel:
        try {
            // The lock must succeed before currentBatchJob is replaced; on failure the earlier
            // current job is kept and false is returned.
            ProxyAppServer.getInstance().getScanMgr().lockBatchJob(bj);
            currentBatchJob = bj;
            ok = true;
        } catch (Exception e) {            
            ExceptionHandler.handleWithDialog(e, res.getString("Error"));
            return false;
        }
        
        // Without the scan screen the method stops right after locking; actionCPL relies on this.
        if (!showSecondScreen) {
            return true;
        }
        
        // An open CPL window is closed before the scan screen takes over.
        if (cplFrame != null) {
            cplFrame.dispose();
        }
        showSecondScreen(bj);
    
        try {
            // Ports belong to the scan panel, so they are opened only after showSecondScreen has
            // created it.
            openComports();
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, res.getString("Error"));
       }
    
        return ok;     
    }
    
    //locks the current batch job
    public boolean lockcurrentBatchJob() {
        if (currentBatchJob != null) {
            try {
                ProxyAppServer.getInstance().getScanMgr().lockBatchJob(currentBatchJob);
                return true;
            } catch (Exception e) {            
                ExceptionHandler.handleWithDialog(e, res.getString("Error"));
                return false;
            }            
        }
        return true;
        
    }
    
    public BatchJob getCurrentBatchJob() {
        return currentBatchJob;
    }

    /**
     * Cancels only when checkBatchJobNotCompleted on the scan panel allows it; without a scan
     * panel the tab closes directly.
     */
    private void actionCancel() {          
        if (secondPanel != null) {
            if (!secondPanel.checkBatchJobNotCompleted(false)) {
                return;
            }

            remove(firstPanel);            
            add(secondPanel, BorderLayout.CENTER);
            revalidate();
            repaint();
        }     
        // Reached in every case except the aborted one.
        MainFrame.getInstance().closeTab();        
    }
    
    /**
     * From the selection screen the job is taken from the table and the bj argument is ignored;
     * from the scan screen the given job is shown.
     */
    public void actionDetails(boolean fromSecondScreen, BatchJob bj) {
        
        if (!fromSecondScreen) {
            bj = (BatchJob)batchJobsTable.getTableModel().
            getObjectAt(batchJobsTable.getTable().convertViewRowToModelRow(batchJobsTable.getTable().getSelectedRow()));   
        }
                      
        boolean fromSecScreen = fromSecondScreen; 
        
        // Only one details window is referenced at a time; an open one is closed before the new
        // one is built.
        if (detailsFrame != null && detailsFrame.isVisible()) {
            detailsFrame.dispose();
            if (detailsTable != null) {
                detailsTable.actionDestroy();
            }
        }
            
        detailsFrame = new MyDetailsFrame(res.getString("Batch_Details"));
        
        // Only a details window opened from the scan screen gets the listener that changes the
        // scan panel's ID code field while the window is open.
        if (fromSecondScreen) {
            detailsFrame.addWindowListener(new MyWindowListener());
        }
        
        detailsFrame.setIconImage(this.getParentFrame().getIconImage());
        detailsTable = new BatchJobContentTable(detailsFrame, this, fromSecondScreen);    
        detailsTable.setParentBatchJob(bj);
        
        JPanel contentPane = (JPanel) detailsFrame.getContentPane();
        contentPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        contentPane.setLayout(new BorderLayout());
        contentPane.add(detailsTable);

        // The window is not modal: the method returns while it stays open, and MyDetailsFrame
        // repopulates the batch table when it is closed.
        detailsFrame.pack();
        detailsFrame.setLocationRelativeTo(this.getParentFrame());
        detailsFrame.setVisible(true);        
    }
    
    public void actionSearch() {
        // Modal dialog: setVisible at the end blocks until the search is closed.
        JDialog searchDialog = new JDialog(this.getParentFrame(),
                res.getString("titleSearchCustomerInBatch"), true);
        
        searchDialog.setIconImage(this.getParentFrame().getIconImage());
        try {
            // A fresh search panel is built per search with its ports open. A failure here is only
            // reported, and the dialog still opens.
            if (searchPanel != null) {
                searchPanel.actionDestroy();
            }
            searchPanel = new JOutscanSortBatch2(this.getParentFrame(), this);
            searchPanel.openComports();
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        
        SearchCustomerInBatchTable searchTable = new SearchCustomerInBatchTable(searchDialog, this);
        
        JPanel contentPane = (JPanel) searchDialog.getContentPane();
        contentPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        contentPane.setLayout(new BorderLayout());
        contentPane.add(searchTable);
        
        searchDialog.pack();
        searchDialog.setLocationRelativeTo(getParentFrame());
        searchDialog.setVisible(true);
    }
    
    /**
     * Runs on every table selection change, including those selectBatchInTable makes, where
     * findBatch makes it return at once.
     */
    private void batchJobSelectionChanged() {
        if (findBatch) {
            return;
        }
        
        // A new selection clears the remembered not-found entry, so the next typed value is looked
        // up again.
        batch = "";
        week = "";
        
        selectionChanged = true;
        txtLine.setText(ABSSettings.getCurrentPlantDepartment().getCode());
        
        BatchJob bj = (BatchJob) batchJobsTable.getTableModel().
                getObjectAt(batchJobsTable.getTable().convertViewRowToModelRow(batchJobsTable.getTable().getSelectedRow()));
        // Details needs a selected job.
        btnDetails.setEnabled(bj != null);
        if (bj != null) {
            //pad with zeros (the week field takes digits only) and then split the value
            String text = ABSUtil.LeftPad(bj.getBatchnumber() + "", 8, '0');
            txtWeek.setText(text.substring(0, 2));
            txtBatch.setText(text.substring(4));
        } else {
            txtWeek.setText("");
            txtBatch.setText("");
        }
        selectionChanged = false;
    }
    
    /**
     * Looks up the typed week and batch in the table and selects the matching row.
     */
    private void selectEnteredBatchNr() {
        if (selectionChanged) {
            return;
        }
        
         // Unchanged since the last failed lookup, so there is nothing new to search for.
         if (txtWeek.getText().equals(week) && txtBatch.getText().equals(batch)) {
            return;
        }
             
        // Blocks batchJobSelectionChanged while the selection is moved; every return path below,
        // including those in selectBatchInTable, resets it.
        findBatch = true;
        BatchJob bj = (BatchJob) batchJobsTable.
                getTableModel().getObjectAt(batchJobsTable.getTable().convertViewRowToModelRow(batchJobsTable.getTable().getSelectedRow()));        
        
        long batchnr;
        try {
            // Week, department code and four-digit batch form one number: week 2, department 3 and
            // batch 45 give (2*100+3)*10000+45 = 2030045.
            batchnr = (txtWeek.getValue() * 100L + 
                Integer.valueOf(ABSSettings.getCurrentPlantDepartment().getCode()).intValue()) * 10000L 
                + Integer.valueOf(txtBatch.getText()).intValue();
        } catch (NumberFormatException e) {
            // Empty or non-numeric batch text, or a non-numeric department code, makes
            // Integer.valueOf throw; the entry is then ignored without a message.
            findBatch = false;
            return;
        }
        // The matching job is already selected, so the selection is left as it is.
        if (bj != null) {
            if (bj.getBatchnumber() == batchnr) {
                findBatch = false;
                return;
            }
        }
        selectBatchInTable(batchnr);
    }
    
    /**
     * Selects the first model row whose batch number matches, converted to a view row. When called
     * directly, findBatch is false, so the new selection also refills the week and batch fields.
     */
    public void selectBatchInTable(long batchnr) {
        
        int maxIndex = batchJobsTable.getTableModel().getRowCount();
        for (int i = 0; i < maxIndex; i++) {
            BatchJob bj2 = (BatchJob) batchJobsTable.getTableModel().getObjectAt(i);
            if (bj2.getBatchnumber() == batchnr) {
                int row = batchJobsTable.getTable().convertModelRowToViewRow(i);
                batchJobsTable.getTable().getSelectionModel().setSelectionInterval(row, row);
                findBatch = false;
                return;
            }            
        }       
        
        // Stored so that re-entering the same unknown values, or losing focus again, does not
        // repeat the message below.
        week = txtWeek.getText();
        batch = txtBatch.getText();
        
        JOptionPane.showMessageDialog(this, res.getString("Batch_number_not"));
        findBatch = false;
    }
    
    @Override
    public void actionDestroy() {
        // Closes every window and panel this screen may have opened before the base class cleanup;
        // each is null-checked because each is created only on demand.
        if (detailsFrame != null) {
            detailsFrame.dispose();
        }
        if (detailsTable != null) {
            detailsTable.actionDestroy();
        }
        if (secondPanel != null) {
            secondPanel.actionDestroy();
        }
        if (searchPanel != null) {
            searchPanel.actionDestroy();
        }
        if (cplFrame != null) {
            cplFrame.actionDestroy();
            cplFrame.dispose();
        }
        
        super.actionDestroy();
    }
    
    /**
     * Refreshes the line code and batch table, and enables Details only when the table has rows.
     */
    public void populateFirstTab(){
        txtLine.setText(ABSSettings.getCurrentPlantDepartment().getCode());
        batchJobsTable.populate();
        btnDetails.setEnabled(batchJobsTable.getTableModel().getRowCount() > 0);
    }
    
    public void showSecondScreen(BatchJob bj) {
        try {
            // The scan panel is created once and reused; later calls only hand it the new job.
            if (secondPanel == null) {
                secondPanel = new JOutscanSortBatch2(getParentFrame(), JOutScanSortBatch.this);
            }

            secondPanel.setBatchJob(bj);

            remove(firstPanel);
            add(secondPanel, BorderLayout.CENTER);
            revalidate();
            repaint();
            // Focus goes to the ID code field so scanning can start without a click.
            secondPanel.IDCodeField.requestFocus();
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("Error"));
        }
    }
    
    /**
     * Expects showSecondScreen to have created secondPanel, and reloads the batch table on return
     * to the selection panel.
     */
    public void showFirstScreen() {
        
        remove(secondPanel);
        add(firstPanel, BorderLayout.CENTER);
        revalidate();
        repaint();
        batchJobsTable.populate();
        
    }
    
    private class CPLAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            actionCPL();              
        }
    }
    
    private void actionCPL() {
        try {
            // Locks the selected job without switching screens; a refused or failed selection ends
            // here.
            if (!actionSelect(false)) {
                return;
            }
            
            // Only one CPL window at a time: an open one is destroyed and disposed first.
            if (cplFrame != null) {
                cplFrame.actionDestroy();
                cplFrame.dispose();
            }      
            
            cplFrame = new CPLFrame(this, null);        
            cplFrame.setLocationRelativeTo(getParentFrame());
            cplFrame.setVisible(true);
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, "Error");
        }   
    }
    
    /**
     * Turns off editing of the scan panel's ID code field while a details window is open, then
     * turns it back on and focuses it when the window closes.
     */
    public class MyWindowListener extends WindowAdapter {

        @Override
        public void windowOpened(WindowEvent e) {
            secondPanel.IDCodeField.makeEditableNoPorts(false);
        }

        @Override
        public void windowClosed(WindowEvent e) {
            secondPanel.IDCodeField.makeEditableNoPorts(true);
            secondPanel.IDCodeField.requestFocus();
        }
    }
    
    /**
     * Closing the window with its frame control hides and disposes it, then reloads the batch
     * table.
     */
    public class MyDetailsFrame extends JFrame {

        public MyDetailsFrame(String title) {
            super(title);
        }

        @Override
        protected void processWindowEvent(WindowEvent e) {
            super.processWindowEvent(e);
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                setVisible(false);
                dispose();
                
                batchJobsTable.populate();
            }
        }
    }

}
