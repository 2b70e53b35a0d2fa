package obvatia.forms.scan;

import obvatia.bl.product.TreatmentType;
import obvatia.forms.ABSSelectionDialog;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JLabel;

public class RegisterTreatmentScanDialog extends ABSSelectionDialog {
	ABSResourceBundle res = ABSResourceBundle.getBundle("TreatmentScan_Res");
	private TreatmentType lastTreatment;					//last added treatment
    private ArrayList registeredTreatments;		            //registered treatment scans
	private JLabel lblBatchNumber;
	private JABSStringTextField txtBatchNumber;
	private JLabel lblIDCode;
	private JABSRedisplayField txtIDCode;
    private RegisterTreatmentsPanel registerTreatmentsPanel;
   private String treatmentTypeIDs;
   private Boolean onlyActive;
   
   /**
    * RegisterTreatmentScanDialog CONSTRUCTOR  
    * @param parentFrame
    */
    public RegisterTreatmentScanDialog(Frame parentFrame) {
        // Null leaves the treatment type filter to RegisterTreatmentsPanel.
        this(parentFrame, null);
    }

    /**
     * RegisterTreatmentScanDialog CONSTRUCTOR  
     * @param parentFrame
     * @param treatmentTypeIDs String with treatmentTypeIDs to be filtered
     */    
    public RegisterTreatmentScanDialog(Frame parentFrame, String treatmentTypeIDs) {
        this(parentFrame, treatmentTypeIDs, null);
    }

    /**
     * RegisterTreatmentScanDialog CONSTRUCTOR  
     * @param parentFrame
     * @param treatmentTypeIDs String with treatmentTypeIDs to be filtered
     * @param onlyActive flag determine to retrieve only active treatments
     */    
    public RegisterTreatmentScanDialog(Frame parentFrame, String treatmentTypeIDs, Boolean onlyActive) {
        super(parentFrame, false,true,"");
        this.treatmentTypeIDs =treatmentTypeIDs;
        this.onlyActive=onlyActive;
        // Must run after treatmentTypeIDs and onlyActive are assigned, because the panel is built
        // with their values, and after the super constructor, because it adds the panel to
        // mainPanel.
        this.initializeRegisterTreatmentsPanel();
    	setTitle(res.getString("title2")); 
        // Packs only after the treatments panel is added and the title is set, so the preferred
        // size includes the panel.
        pack();
    }

    /**
	 * Inhertited abstract method
	 */
	@Override
	public void initializeMainPanel() throws Exception{

	    // may be called from the super constructor before field initialization
	    if (res == null) res = ABSResourceBundle.getBundle("TreatmentScan_Res");
	    			
        lblBatchNumber = new JLabel();
        lblBatchNumber.setText(res.getString("lblBatchNumber_Text"));
        txtBatchNumber = new JABSStringTextField(15);
        txtBatchNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        // Display only; its value comes from setParameters.
        txtBatchNumber.setEnabled(false);
        lblIDCode = new JLabel(); 
        lblIDCode.setText(res.getString("lblIDCode_Text"));
        txtIDCode = new JABSRedisplayField();
        txtIDCode.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);

        mainPanel = new ABSGridBagPanel();
        // Rows 1 and 2 hold the batch and ID fields. The treatments panel starts at row 3, so
        // adding a row here means moving that start down.
        int line=1;
        mainPanel.addComponent(lblBatchNumber,line,1,1,1);
        mainPanel.addComponent(txtBatchNumber,line,2,3,1);
        line++;
        mainPanel.addComponent(lblIDCode,line,1,1,1);
        mainPanel.addComponent(txtIDCode,line,2,3,1);
        line++;
	}
  
    /* (non-Javadoc)
     * @see obvatia.swing.JABSOkCancelDialog#actionOkPressed()
     */
   public void actionOkPressed() {
        super.actionOkPressed();
    }
   
    /**
     * Clears the last and registered treatments and cancels the dialog
     */
    public void actionCancel() {
        // Clearing both results makes the getters return null, which tells callers the dialog was
        // cancelled.
        lastTreatment = null;
        registeredTreatments = null;
        super.actionCancel();
        return;
    }
     
    /**
     * Updates the characteristics for default values and clears the notes
     * Inherited abstract method
     */
	protected void closeSearchDialogs(){
        registerTreatmentsPanel.updateCharacteristicsForDefaultValues();
        registerTreatmentsPanel.clearNotes();
	}
	
    /**
     * Inherited abstract method
     */
	public boolean actionOk() {
        // On a failed validation the stored results keep their previous values.
        if (!registerTreatmentsPanel.validateSelections()) {
            return false;
        }
        lastTreatment=registerTreatmentsPanel.getLastRegisteredTreatment();
        registeredTreatments= registerTreatmentsPanel.getRegisteredTreatmentScans();
        return true;
    }

    /**
     * Method used to set parameters passed to the Scan Dialog
     * @param batchNumber
     * @param primaryID Primary Code of Item
     * @param treatmentDate preselected treatment date
     */
	public void setParameters(String batchNumber,String primaryID,Date treatmentDate ) {        
		// Relies on the constructor having built these fields and the treatments panel.
		txtBatchNumber.setText(batchNumber);
		txtIDCode.setText(primaryID);
        registerTreatmentsPanel.setTreatmentDate(treatmentDate);
    }
    
	/**
	 * Method used to obtain the last added treatment
	 * @return last added Treatment
	 */
    public TreatmentType getLastRegisteredTreatment() {
    	// Does not show the dialog. Returns what the last successful actionOk stored, or null
    	// before that and after a cancel.
    	return lastTreatment;
    }
    
	/**
	 * Method used to obtain the registered treatments
	 * @return ArrayList of registered treatments
	 */
    public ArrayList getRegisteredTreatmentScans() {
        // Calling this getter shows the dialog first. It returns whatever actionOk or actionCancel
        // stored by the time setVisible returns, which is null after a cancel.
        setVisible(true);
        return registeredTreatments;
    }

    /**
     * Method used to obtain the RegisterTreatmentsPanel
     * @return  RegisterTreatmentsPanel
     */
    public RegisterTreatmentsPanel getRegisterTreatmentsPanel() {
        return registerTreatmentsPanel;
    }
    
   /**
    * Mehtod used to initialize the RegisterTreatmentsPanel
    * 
    */
   public void initializeRegisterTreatmentsPanel() {
	   registerTreatmentsPanel= new RegisterTreatmentsPanel(1, this,treatmentTypeIDs,onlyActive);
	   registerTreatmentsPanel.setPreferredSize(ABSGridBagPanel.HUGE_7_FIELD);
       int line=3;
       int startCol=1;
       int noOfRows=10;
       int noOfCols=20;
       mainPanel.addFilledComponent(registerTreatmentsPanel,line,startCol,noOfRows,noOfCols,1);
	}

}
