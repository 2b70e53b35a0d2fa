/*
 * Runs a modal multi-read scan dialog that assembles scanned unique items into one pack. The
 * caller sets the pack, the cart and the employees before scanning. For each scan, validateItem
 * resolves the item through getScanInfo. processItem then finds a free position for it among the
 * pack's direct contents, or else among the alternative contents. It creates the content row if
 * none exists and asks the server to assemble the item into it. After each item it checks whether
 * the pack is complete. If it is, the pack is loaded on the cart and the dialog closes through the
 * superclass, which skips the stop-assembly call that the overridden actionClose sends.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.CountInfo;
import obvatia.bl.delivery.Status;
import obvatia.bl.garment.Stay;
import obvatia.bl.ors.CartInfo;
import obvatia.bl.ors.PackContentsAlternative;
import obvatia.bl.ors.UniqueORPackContents;
import obvatia.bl.plant.Employee;
import obvatia.bl.product.PackContents;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.bl.scan.UniqueORPack;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Cursor;
import java.awt.Frame;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class MultiReadScanForAssembleORPack extends MultiReadScanDialog {

	// Resources
	protected ABSResourceBundle resOR = ABSResourceBundle.getBundle("ORPack_Res");

	/**
	 * Form the dialog was opened from; only the two-argument constructor sets it.
	 */
	private AssemblePackScanForm assemblePackScanForm;

	private JABSRedisplayField txtToDo;
	private Status status;
	private int allowOverDeliveryMultiRead;

	/**
	 * Pack being assembled; it must be set before any scan is processed, because processItem and
	 * the close path read its id and product.
	 */
	private UniqueItemScanInfo pack;
	/**
	 * Cart the completed pack is loaded on; when null, -1 is sent instead of an id.
	 */
	protected CartInfo currentCart;
	Employee loadEmployee;
	private Employee assembleEmployee;
	/**
	 * Package type that getScanInfo last queried with: 1 if the first lookup found the item,
	 * otherwise 6.
	 */
	private int packageType;
    /**
     * Constructor
     * @param f
     */
    public MultiReadScanForAssembleORPack(Frame f) {
    	// Leaves the form reference null; every other field stays unset until its setter is
    	// called.
    	super(f, null, null, 4);
    }
    
	/**
	 * Constructor
	 * @param f
	 * @param pres
	 */
	public MultiReadScanForAssembleORPack(Frame f, AssemblePackScanForm pres) {
		super(f, pres, null, 4);
		assemblePackScanForm = pres;
		CountInfo countInfo = null;
		
		// Field initializers run before this body, so this only retries when the first getBundle
		// call returned null.
		if (resOR == null) {
			resOR = ABSResourceBundle.getBundle("ORPack_Res");
		}
		
		try {
            // Reads the count record for this workstation with count type 27 and starts its batch
            // total at 0; any failure is logged and replaced by an empty record dated today.
            countInfo = ProxyAppServer.getInstance().getConfigurationMgr().getCountInfo(ABSSettings.getWorkstationSettings().getID(), 27);
            countInfo.setBatchTotal(0);			
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "Error");
			countInfo = new CountInfo();
			countInfo.setCountDate(new java.sql.Date(System.currentTimeMillis()));
			countInfo.setDayTotal(0);
			countInfo.setBatchTotal(0);
		}
		
		if ( countInfo != null ) {
			// When the stored count date is not today, the date is moved to today and the batch
			// total is reset.
			if ( (ABSUtil.compareSQLDates(countInfo.getCountDate(), new java.sql.Date(System.currentTimeMillis()))) != 0 ) {
				countInfo.setCountDate(new java.sql.Date(System.currentTimeMillis()));
				countInfo.setBatchTotal(0);
			}
		}
		
		// pack() sizes the dialog to its components, and setModal(true) makes showing it block
		// input to other windows until it closes.
		pack();
		setModal(true);
	}
	
	public void setPack(UniqueItemScanInfo pack) {
		this.pack = pack;
	}
	
	public void setCurrentCart(CartInfo currentCart) {
		this.currentCart = currentCart;
	}
	
	public void setLoadEmployee(Employee loadEmployee) {
		this.loadEmployee = loadEmployee;
	}
	
    public void setAssembleEmployee(Employee assembleEmployee) {
		this.assembleEmployee = assembleEmployee;
	}
    
    /**
     * @see obvatia.forms.scan.MultiReadScanDialog#getScanInfo(String)
     */
    protected UniqueItemScanInfo getScanInfo(String IDCode) 
        throws Exception {
    		// Queries with package type 1 first; only a null result triggers a second query with
    		// type 6. When both return null, null is returned and packageType stays 6.
    		packageType = 1;
    		UniqueItemScanInfo uisi = ProxyAppServer.getInstance().getOrsMgr().getUniqueItemInfoForScanInPack(IDCode,
    																										  packageType,
    																										  0,
    																										  (byte)-1,
    																										  true,
    																										  -1,
    																										  -1);
        if(uisi == null) {
        	packageType = 6;
        	uisi = ProxyAppServer.getInstance().getOrsMgr().getUniqueItemInfoForScanInPack(IDCode,
																						   packageType,
																						   0,
																						   (byte)-1,
																						   true,
																						   -1,
																						   -1);
        }
        return uisi;
    }
    
    /**
     * @see obvatia.forms.scan.MultiReadScanDialog#validateItem(ScanEvent)
     */
    public UniqueItemScanInfo validateItem(ScanEvent se) throws Exception {
        return getScanInfo(se.getIDCode());
    }
    
    /**
     * @see obvatia.forms.scan.MultiReadScanDialog#processItem(UniqueItemScanInfo)
     */
    public void processItem(UniqueItemScanInfo uisi) throws Exception {
    	ArrayList packContents = null;
    	
    	// Asks for the direct content positions of the pack's product that match the scanned
    	// unique item.
    	packContents = (ArrayList)ProxyAppServer.getInstance().getOrsMgr().getPackContentsForScanUniqueItemInGivenPack(pack.getProductID(), uisi.getId());
    	if ( packContents != null && packContents.size() > 0) {
	    	Iterator it = packContents.iterator();
	    	// Holds the id of the content row found or created for the position being tried; 0
	    	// means none yet.
	    	long uniqueORPackContentsID = 0;
	    	boolean uniqueORPackContentCreated = false;
	        while(it.hasNext()) {
	        	PackContents pc = (PackContents)it.next();
	        	// Counts the items already assembled at this pack sequence in this pack, which the
	        	// amount check below compares against.
	        	int noOfUniqueORPackUniqueContents = ProxyAppServer.getInstance().getOrsMgr().countUniqueORPackUniqueContentsCreatedForUniqueItemInPack(pc.getPackSequence(), pack.getId());
	        	// A position takes the item only while its amount exceeds the number already
	        	// assembled, else the next position is tried. For example, amount 3 with 3
	        	// assembled is full; when the last position is full, the error naming
	        	// the pack sequence is shown and the dialog is closed, which also stops assembly
	        	// on the server.
	        	if ( pc.getAmount() > noOfUniqueORPackUniqueContents ) {
		        	try {
		        		// An existing content row is looked up by these five key columns. A failed
		        		// lookup is passed on; a result of 0 means not found, so a new row is created below.
		        		String[] columns = { "UNIQUEITEM_ID", "PACKSEQUENCE", "PRODUCT_ID", "SIZEDEFINITION_ID", "FINISHINGMETHOD_ID" };
						Object[] values  = { new Long(pack.getId()), new Integer(pc.getPackSequence()), new Long(pc.getProduct().getID()), new Long(pc.getSizeDefinition().getID()), new Long(pc.getFinishingMethod().getID()) };
		        		uniqueORPackContentsID = ProxyAppServer.getInstance().getHelperMgr().getIDByCode("UNIQUEORPACKCONTENTS","UNIQUEORPACKCONTENTS_ID",4,columns,values);
		        	} catch (Exception ex2) {
		        		ExceptionHandler.handleWithLogOnly(ex2, ex2.getMessage());
		        		// A failed lookup ends processItem at once, so no later position is tried
		        		// and the completion check is skipped.
		        		throw ex2;
		        	}
		        	try {
		        		// create the pack content record if none exists yet, then assemble the item into it
		        		UniqueORPackContents uniqueORPackContents = new UniqueORPackContents();
		        		// The content row is keyed to the pack as a unique item, carrying both its
		        		// id and its primary id.
		        		uniqueORPackContents.setUniqueItem(new UniqueORPack(pack.getId()));
		        		uniqueORPackContents.getUniqueItem().setPrimaryID(pack.getPrimaryID());
		        		
		        		if (uniqueORPackContentsID == 0) {
		        			uniqueORPackContents.setPackSequence(pc.getPackSequence());
		        			uniqueORPackContents.setProduct(pc.getProduct());
		        			uniqueORPackContents.setSizeDefinition(pc.getSizeDefinition());
		        			uniqueORPackContents.setFinishingMethod(pc.getFinishingMethod());
		        			uniqueORPackContents.setQtyNonUnique(0);
		        			uniqueORPackContents.setRemark(pc.getRemark());
		        			// The server returns the id of the new row, which setID below applies
		        			// to the same object.
		        			uniqueORPackContentsID = ProxyAppServer.getInstance().getOrsMgr().addUniqueORPackContents(uniqueORPackContents);
		        			uniqueORPackContentCreated = true;
		        		} 
		        		// set the id of the created packcontent to the uniqueORPackContents object
		        		uniqueORPackContents.setID(uniqueORPackContentsID);
		        		ProxyAppServer.getInstance().getOrsMgr().assembleORPackContents(uniqueORPackContents, uisi);				        		
		        		// Stops after the first successful assembly, so one scan fills exactly one
		        		// position.
		        		break;
		        	} catch (Exception ex2) {
		        		// A failed create or assemble is only logged and the loop goes on to the
		        		// next position. If this was the last position, the loop ends without an
		        		// error message.
		        		ExceptionHandler.handleWithLogOnly(ex2, ex2.getMessage());
		        	} 
	        	
	        	} else if (!it.hasNext()) {
	        		JOptionPane.showMessageDialog(this, resOR.getString("msgMoreProductsInPack") + pc.getPackSequence(), res.getString("msgError"),
	        				JOptionPane.ERROR_MESSAGE);
	        		actionClose();        		
	        	}
	        }
    	} else {
        	// Reached only when no direct position matched (null or empty list); it looks for
        	// alternatives by the pack's product and the scanned item's product and size.
        	packContents = (ArrayList)ProxyAppServer.getInstance().getOrsMgr().getPackContentsAlternativeForScanUniqueItemInGivenPack(pack.getProductID(), uisi.getProductID(), uisi.getSizeID());
    		if (packContents != null && packContents.size() > 0) {
    	    	Iterator it = packContents.iterator();
    	    	long uniqueORPackContentsID = 0;
    	    	boolean uniqueORPackContentCreated = false;
    	        while(it.hasNext()) {
    	        	PackContentsAlternative pca = (PackContentsAlternative)it.next();
    	        	int noOfUniqueORPackUniqueContents = ProxyAppServer.getInstance().getOrsMgr().countUniqueORPackUniqueContentsCreatedForUniqueItemInPack(pca.getPackContents().getPackSequence(), pack.getId());
    	        	// The capacity check uses the amount of the pack contents behind the
    	        	// alternative, in the same way as the direct branch.
    	        	if ( pca.getPackContents().getAmount() > noOfUniqueORPackUniqueContents ) {
    			        	try {
    			        		String[] columns = { "UNIQUEITEM_ID", "PACKSEQUENCE", "PRODUCT_ID", "SIZEDEFINITION_ID", "FINISHINGMETHOD_ID" };
    							// The key mixes sources: product and size come from the
    							// alternative, while pack sequence and finishing method come from
    							// its underlying pack contents.
    							Object[] values  = { new Long(pack.getId()), new Integer(pca.getPackContents().getPackSequence()), new Long(pca.getProduct().getID()), new Long(pca.getSizeDefinition().getID()), new Long(pca.getPackContents().getFinishingMethod().getID()) };
    			        		uniqueORPackContentsID = ProxyAppServer.getInstance().getHelperMgr().getIDByCode("UNIQUEORPACKCONTENTS","UNIQUEORPACKCONTENTS_ID",4,columns,values);
    			        	} catch (Exception ex2) {
    			        		ExceptionHandler.handleWithLogOnly(ex2, ex2.getMessage());
    			        		throw ex2;
    			        	}
    			        	try {
    			        		// create the pack content record if none exists yet, then assemble the item into it
    			        		UniqueORPackContents uniqueORPackContents = new UniqueORPackContents();
    			        		uniqueORPackContents.setUniqueItem(new UniqueORPack(pack.getId()));
    			        		uniqueORPackContents.getUniqueItem().setPrimaryID(pack.getPrimaryID());
    			        		
    			        		if (uniqueORPackContentsID == 0) {
    			        			uniqueORPackContents.setPackSequence(pca.getPackContents().getPackSequence());
    			        			uniqueORPackContents.setProduct(pca.getProduct());
    			        			uniqueORPackContents.setSizeDefinition(pca.getSizeDefinition());
    			        			uniqueORPackContents.setFinishingMethod(pca.getPackContents().getFinishingMethod());
    			        			uniqueORPackContents.setQtyNonUnique(0);
    			        			uniqueORPackContents.setRemark(pca.getPackContents().getRemark());
    			        			uniqueORPackContentsID = ProxyAppServer.getInstance().getOrsMgr().addUniqueORPackContents(uniqueORPackContents);
    			        			uniqueORPackContentCreated = true;
    			        		} 
    			        		// set the id of the created packcontent to the uniqueORPackContents object
    			        		uniqueORPackContents.setID(uniqueORPackContentsID);
    			        		ProxyAppServer.getInstance().getOrsMgr().assembleORPackContents(uniqueORPackContents, uisi);				        		
    			        		break;
    			        	} catch (Exception ex2) {
    			        		ExceptionHandler.handleWithLogOnly(ex2, ex2.getMessage());
    			        	} 
    	        	} else if (!it.hasNext()) {
    	        		JOptionPane.showMessageDialog(this, resOR.getString("msgMoreProductsInPack") + pca.getPackContents().getPackSequence(), res.getString("msgError"),
    	        				JOptionPane.ERROR_MESSAGE);
    	        		actionClose();        		
    	        	}
    	        }
    		}
    	}
    	
    	// Runs after every processed item, including when no position took it.
    	boolean isPackCompleted = ProxyAppServer.getInstance().getOrsMgr().isPackCompleted(pack.getProductID(), pack.getId());
    	if (isPackCompleted) {
    		// set the pack on the cart
    		processPackFinished();
    		String message  = resOR.getString("msgPackIsCompleted");
        	String title    = res.getString("msgInformation");
        	JOptionPane.showMessageDialog(this,
                    				  message,
                    				  title,
                    				  JOptionPane.INFORMATION_MESSAGE);
        	// close the multiread scan dialog
    		super.actionClose();
    	}
    }

	/**
	 * @see obvatia.forms.scan.MultiReadScanDialog#actionClose()
	 */
	@Override
	public void actionClose() {
		// Shows a wait cursor while the server call runs; any error is logged so the dialog still
		// closes.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			processAssembleStop();
		} catch(Exception ex) {
			ExceptionHandler.handleWithLogOnly(ex, "Error disassembling the pack");
		}
		setCursor(Cursor.getDefaultCursor());
		super.actionClose();
	}
    
    protected void processAssembleStop() throws Exception {
		try {
			// Asks the server to stop assembling this pack; failures are logged and never
			// propagate to actionClose.
			ProxyAppServer.getInstance().getOrsMgr().stopAssembleORPackContents(pack.getId());
		} catch (Exception ex2) {
			ExceptionHandler.handleWithLogOnly(ex2, ex2.getMessage());
		}    	
    }
        
    protected void processPackFinished() throws Exception {
		// add stay to pack and load it on the current cart
		Stay stay = new Stay();
		// Stay number 30 and stay type 2 are passed to the server unchanged.
		stay.setStayNr(30);
		stay.setStayType((short) 2);
		// Loads the pack by its primary id with the current timestamp; a missing cart or employee
		// is sent as -1 in place of its id.
		ProxyAppServer.getInstance().getOrsMgr().loadOnCart(currentCart != null ? currentCart.getID() : -1, pack.getPrimaryID(),
															loadEmployee != null ? loadEmployee.getID() : -1, 
															assembleEmployee != null ? assembleEmployee.getID() : -1, 
															new java.sql.Timestamp(System.currentTimeMillis()), stay, 1,
															pack.getTreatmentTypeID(), -1);
    }
}
