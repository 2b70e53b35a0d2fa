/*
 * Scan screen where an operator scans a unique item, chooses a reason code and a rag reason, and
 * then sends a rag request for that item to the server. The constructor first asks the server
 * whether an ID code range exists for the current business unit and throws if not, so no panel is
 * built without one. It then creates the components, lays them out, fills the toolbar and opens
 * the ports. Each accepted scan stores the item in uniqueitem, and every listener repeats one
 * check: Rag is enabled only when both combos have a selection and an item is held. On touch
 * screens the combos are disabled and are filled through a JReasonCodePane opened by the reason
 * buttons.
 */
package obvatia.forms.scan;

import obvatia.bl.garment.ReasonCode;
import obvatia.bl.scan.RagReason;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemPool;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.comm.DeviceEvent;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.garment.ReasonCodeComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;
import obvatia.util.SoundPlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Scan panel for ragging bundle items. 
 *
 */
public class RagBundleItemsPanel extends JGenericScanPanel {

	private ABSResourceBundle res = ABSResourceBundle.getBundle("BundleSortScan_Res");

	public static final Color COLOR_FOREGROUND = new Color(250, 250, 250);

	/**
	 * Selectors passed to openReasonPane that choose which combo box the pane edits.
	 */
	private static final int REASON_COMBO_BOX = 0;
	private static final int RAG_REASON_COMBO_BOX = 1;

	private JLabel lblProduct, lblSize;
	private JABSRedisplayField txtProduct, txtSize;

	JLabel          lblRagReason;
    JABSButton btnRagReason;
	RagReasonComboBox  cmbRagReason;

	JLabel          lblReasonCode;
	JABSButton      btnReasonCode;
	ReasonCodeComboBox      cmbReasonCode;
	
	private JScanButton btnRag, btnClose, btnClear;	

	private ABSGridBagPanel gridBagPanel;
	private JReasonCodePane reasonPane;
	
	/**
	 * Set through setParentDialog; CloseAction casts it to RagBundleItemsDialog, so it must hold
	 * such a dialog before Close is pressed.
	 */
	JDialog parentDialog;
	/**
	 * Item waiting to be ragged; null means nothing is scanned or the last item was already ragged
	 * or cleared, and actionRag then does nothing.
	 */
	UniqueItem uniqueitem;
	
	/**
	 * RagBundleItemsPanel constructor
	 */
	public RagBundleItemsPanel(Frame f) throws Exception {      
		super(f, 17);
		
		// If the server reports no matching range, the constructor throws before any component
		// exists.
		boolean existsIDCodeRange = ProxyAppServer.getInstance().getScanMgr().
			existsIDCodeRangeMarkedForGenerateCodes(4, 
				ABSSettings.getCurrentBusinessUnit().getID());
		
		if (! existsIDCodeRange) {
			throw new ServerArchipelException(res.getString("msgPleaseDefineRangeBundles"));
		}
		parentFrame = f;
		setTitle(res.getString("titleRagBundleItems"));
		// Order matters: initialize creates the buttons and fields that jbInit lays out and
		// initToolbar adds, and the ports are opened only afterwards, since scans write into
		// txtProduct, txtSize and btnRag.
		initialize();
		jbInit();
		initToolbar();
		IDCodeField.setSetRedColorWhenPortClosed(true);		
		IDCodeField.openComPorts();
	}

	private void initToolbar() {
		addToToolBar(btnRag);
		addToToolBar(btnClear);
		addToToolBar(btnClose);
	}
		
	@SuppressWarnings("serial")
	private void initialize() {
		
		lblProduct = new JLabel(res.getString("lblProduct_Text"));
		txtProduct = new JABSRedisplayField();
		lblSize = new JLabel(res.getString("lblSize_Text"));
		txtSize = new JABSRedisplayField();
		
		lblRagReason = new JLabel();
		lblRagReason.setText(res.getString("btnRagReason"));
		cmbRagReason = RagReasonComboBox.createComboBox(true, "ReturnToStock");
		cmbRagReason.setPreferredSize(new Dimension(150,19));
		cmbRagReason.setNotNull(true); 
		cmbRagReason.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				// Rag needs both reasons and a scanned item; the same condition is rebuilt in
				// every listener and after each scan.
				btnRag.setEnabled((cmbRagReason.getSelectedItem() != null && cmbReasonCode.getSelectedItem() != null && uniqueitem != null));
			}				
		});

		lblRagReason.setLabelFor(cmbRagReason);
		
		btnRagReason = new JABSButton(res.getString("btnRagReason"));
		btnRagReason.setEnabled(false);
		btnRagReason.setPreferredSize(new Dimension(120,40));
		btnRagReason.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
 				openReasonPane(RAG_REASON_COMBO_BOX);
 				btnRag.setEnabled((cmbRagReason.getSelectedItem() != null && cmbReasonCode.getSelectedItem() != null && uniqueitem != null));
			}
 		});
        // The label and the button sit in the same grid cell (see jbInit), so only one of them is
        // shown, depending on the touch screen setting.
        if (ABSSettings.getWorkstationSettings().isTouchScreenConnected()) {
               lblRagReason.setVisible(false);
               btnRagReason.setVisible(true);
        } else {
               lblRagReason.setVisible(true); 
               btnRagReason.setVisible(false);
        }		
		
		// reasoncode
        lblReasonCode = new JLabel();
		lblReasonCode.setText(res.getString("btnReasonCode"));
        cmbReasonCode = ReasonCodeComboBox.createComboBox(true, "ReturnToStock");
        cmbReasonCode.setNotNull(true);
        cmbReasonCode.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        cmbReasonCode.addActionListener(new ActionListener()  {
        	public void actionPerformed(ActionEvent e) {
        		btnRag.setEnabled((cmbRagReason.getSelectedItem() != null && cmbReasonCode.getSelectedItem() != null && uniqueitem != null));
        	}				
        });
        
        btnReasonCode = new JABSButton(res.getString("btnReasonCode"));
        btnReasonCode.setEnabled(false);
        btnReasonCode.setPreferredSize(new Dimension(120,40));
        btnReasonCode.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		openReasonPane(REASON_COMBO_BOX);
        		btnRag.setEnabled((cmbRagReason.getSelectedItem() != null && cmbReasonCode.getSelectedItem() != null 
        											&& uniqueitem != null));
        	}
        });
        if (ABSSettings.getWorkstationSettings().isTouchScreenConnected()) {
               lblReasonCode.setVisible(false);
               btnReasonCode.setVisible(true);
        } else {
               lblReasonCode.setVisible(true); 
               btnReasonCode.setVisible(false);
        }        

		// Limits the reason codes offered to those matching these field conditions; refresh loads
		// the combo with that filter.
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("garmentReason", 1, "Y", 9);
		sc.addCondition("invoiceAdjustment", 2, Integer.valueOf(1), 9);
		sc.addCondition("inventoryTrigger", 2, Integer.valueOf(4), 9);
		sc.addCondition("inventoryTrigger", 2, Integer.valueOf(7), 9);
		sc.addCondition("inventoryTrigger", 2, Integer.valueOf(8), 9);
		cmbReasonCode.refresh(sc);		

		btnRag = new JScanButton(0,res.getString("btnRag"),new RagItemsAction());
		btnRag.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/rag.gif"));
		btnClear = new JScanButton(0, res.getString("btnClear"), new ClearAction());
		btnClear.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/rag.gif"));
		btnClose = new JScanButton(0,res.getString("btnClose"),new CloseAction());
		btnClose.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/close.gif"));			
	}

	private void jbInit() {
		gridBagPanel = new ABSGridBagPanel();

		int lineNo = 1;
		// The previous-scan title spans the first row across four columns.
		gridBagPanel.addFilledComponent(titlePreviousScan, lineNo, 1, 4, 1, 2);
		lineNo++;
		gridBagPanel.addComponent(lblProduct, lineNo, 1);
		txtProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		gridBagPanel.addFilledComponent(txtProduct, lineNo, 2, 3, 1, 2);
		lineNo++;
		gridBagPanel.addComponent(lblSize, lineNo, 1);
		txtSize.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Post-increment places the size field on the current row, then moves on to the reason
		// code row.
		gridBagPanel.addFilledComponent(txtSize, lineNo++, 2, 3, 1, 2);
		
        gridBagPanel.addComponent(lblReasonCode, lineNo, 1);
        // Shares column 1 with lblReasonCode; the visibility set in initialize leaves one of them
        // on screen.
        gridBagPanel.addComponent(btnReasonCode, lineNo,1); 
        gridBagPanel.addFilledComponent(cmbReasonCode, lineNo++, 2, 3, 1, 2);

        gridBagPanel.addComponent(lblRagReason, lineNo, 1);
        gridBagPanel.addComponent(btnRagReason, lineNo,1); 
		// The last row, so lineNo is not advanced.
		gridBagPanel.addFilledComponent(cmbRagReason,lineNo, 2, 3, 1,2);
		
        contentPanel.setLayout(new BorderLayout());
        JPanel innerPanel = new JPanel(); 
        innerPanel.setLayout(new BorderLayout());
        innerPanel.add(gridBagPanel,BorderLayout.CENTER);
        contentPanel.add(innerPanel,BorderLayout.NORTH); 
        // On touch screens the combos can't be edited directly; values reach them only through the
        // reason pane buttons.
        if (ABSSettings.getWorkstationSettings().isTouchScreenConnected()) {
        	btnRagReason.setEnabled(true);
        	btnReasonCode.setEnabled(true);
        	cmbReasonCode.setEnabled(false);
			cmbRagReason.setEnabled(false);
        }
		// Rag stays disabled until an item is scanned and both reasons are chosen.
		btnRag.setEnabled(false);
	}
	
	/**
	 * Products not allowed for bundle sort raise a ScanException; otherwise product and size are
	 * shown and a UniqueItemPool is built from the scan's id for actionRag to use.
	 */
	protected void actionIDCodeScanned(UniqueItemScanInfo uniqueItemScanInfo) throws Exception{		
		if (! uniqueItemScanInfo.isAllowBundleSort()) {
			throw new ScanException(res.getString("msgProductAllowBundleSort"));
		} else {
			txtProduct.setText(uniqueItemScanInfo.getProductCode(), uniqueItemScanInfo.getProductDescription());
			txtSize.setText(uniqueItemScanInfo.getSizeCodeCrSticker(), uniqueItemScanInfo.getSizeDescription());
			uniqueitem = new UniqueItemPool(uniqueItemScanInfo.getId());
			btnRag.setEnabled((cmbRagReason.getSelectedItem() != null && cmbReasonCode.getSelectedItem() != null && uniqueitem != null)); 	
		}
	}
	
    private class RagItemsAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
          actionRag();
        }        
    }

    /**
     * Every scanned item passes here; the bundle sort check is done in actionIDCodeScanned.
     */
    protected boolean validateUniqueItem(UniqueItemScanInfo newUniqueItemScanInfo) throws Exception {
		return true;
    }

    /**
     * Any pane already open is disposed first, so only one pane exists at a time.
     */
    private void openReasonPane(int reasonCodeComboBox) {
        if (reasonPane != null) {
            reasonPane.dispose();
            reasonPane = null;
        }
        switch (reasonCodeComboBox) {        
        case REASON_COMBO_BOX:
			reasonPane = new JReasonCodePane(getParentFrame(), cmbReasonCode, cmbReasonCode.getDataArray());
			reasonPane.setTitle(res.getString("lblReason_Text"));
			break;
        case RAG_REASON_COMBO_BOX:
            reasonPane = new JReasonCodePane(getParentFrame(), cmbRagReason, cmbRagReason.getDataArray()); 
            reasonPane.setTitle(res.getString("lblRagReason_Text"));
            break; 
         default: break;         
        }
        reasonPane.setLocationRelativeTo(parentFrame);
        reasonPane.setVisible(true);
    }
	
	public void setParentDialog(JDialog dialog) {
		parentDialog = dialog;		
	}
	
	// ejecutan acciones en el servidor 
	public void actionRag() {
		// Sends the held item's id with the selected rag reason and reason code to the scan
		// manager. On success Rag is disabled, the item is dropped and the ID field is cleared, so
		// the same item can't be ragged twice; on failure the item is kept for another try and the
		// error is shown in a dialog.
		if(uniqueitem == null)
			return;
		try {
            ProxyAppServer.getInstance().getScanMgr().ragUniqueItemForOutscanSortBatch(uniqueitem.getID(), 
            		(RagReason) cmbRagReason.getSelectedItem(),(ReasonCode) cmbReasonCode.getSelectedItem());
            btnRag.setEnabled(false);
            uniqueitem = null;
        	clearIDCode();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_rag_uniqueitem"));  
		}
	}
	
	private class CloseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			((RagBundleItemsDialog) parentDialog).actionClose();			
		}
	}
	
	private class ClearAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// Drops the scanned item without contacting the server, leaving the panel ready for a
			// new scan.
			btnRag.setEnabled(false);
			uniqueitem = null;
        	clearIDCode();
		}
	}
	
	protected void scanStart(){
		// Rag stays disabled while a scan is in progress.
		btnRag.setEnabled(false);
	}
	
	protected void scanEnd(){
		btnClose.setEnabled(true);
	}
	
	/**
	 * No extra processing; scanned items are handled in actionIDCodeScanned.
	 */
	protected void processScan() throws Exception {
	}
	
	public synchronized void actionPerformed(ActionEvent e) {
	}
	
	// contemplar estado de error
	protected void actionsScanError(boolean display, ScanEvent se) {
		// When the error isn't to be displayed, all fields in contentPanel are emptied; in both
		// cases the toolbar is disabled, an error sound plays and the panel turns red.
		if(!display){
		    clearAllFields(contentPanel);
	    }
		
	    disableBottomToolBar();
		SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound());
		IDCodePanel.setBackground(ABSScanSettings.COLOR_ERROR);		
       	txtMessageArea.setBackground(ABSScanSettings.COLOR_ERROR);
       	changeMessageColor(txtMessageArea, Color.WHITE);
        // The message text is replaced only when the scan event reports a failure.
        if(!se.isScanOk())
        	txtMessageArea.setText(se.getErrorMessage());	
        clearIDCode();
	}
	
    public boolean actionDestroy() {
        // The reason pane is a separate window, so it is disposed before the base class tears down
        // the panel.
        if (reasonPane != null) {
            reasonPane.dispose();
            reasonPane = null;
        }
        return super.actionDestroy();
    }
    
    public void setUniqueItemFromBundleSortBox(UniqueItemScanInfo newUniqueItemScanInfo) {  
        // Wraps the item's primary ID in a device event so it follows the same path as a physical
        // scan through IDCodeField.
        DeviceEvent event = new DeviceEvent(this);
        event.setString(newUniqueItemScanInfo.getPrimaryID());
        IDCodeField.receiveMessage(event);
    }
}
