/*
 * A Swing panel that steps through a list of packing notes one at a time and records scanned
 * containers against the current note. setPackingNotes must be called first to build the iterator.
 * Each call to setCurrentPN then moves to the next note, fills the read-only header fields, clears
 * the table and restarts the sequence counter. A scanned ID code reaches the anonymous table
 * model's setValueAt, which resolves it to a container, registers a new PackingNoteContainer
 * through the delivery manager and appends it as a row. The outer panel and the anonymous table
 * share currentPN and seqNrContainer.
 */
package obvatia.forms.scan;

import obvatia.bl.IPOChild;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteContainer;
import obvatia.forms.delivery.JPackingNoteContainer;
import obvatia.forms.delivery.PackingNoteContainerTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeLabel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Data Entry Panel with specific user interaction to scan containers in single delivery note mode
 */
public class JDeliveryNoteContainerScan extends JABSPresentationObject {

	ABSResourceBundle	res;
	private JABSRedisplayField	txtRoute;
	private JABSRedisplayField	txtCustomer;
	private JABSRedisplayField	txtDepartment;
	private JABSRedisplayField	txtConsumptionPoint;
	private JLabel		lblRoute;
	private JABSDateField	dfDate;
	private JABSRedisplayDate	txtRedisplayDate;
	private JLabel		lblCustomer;
	private JIDCodeLabel		lblPrimaryID;
	private PackingNoteContainerTable containersTable;
	private JABSFaddingLabel	lblContainerScan;
	private JABSFaddingLabel	lblLastScanned;
	private JABSFaddingLabel	lblLastScannedNo;

	/**
	 * The list given to setPackingNotes; itPN walks it, and setCurrentPN needs itPN to be set
	 * first or it throws a NullPointerException.
	 */
	ArrayList		packingNotes;
	PackingNote		currentPN;
	Iterator		itPN;
	/**
	 * Next sequence number for a scanned container; it restarts at 1 for every note and is
	 * post-incremented in createPackingNoteContainer, so the first scan gets 1 and the second gets
	 * 2.
	 */
	short			seqNrContainer;

	protected void initialize() {
		res = ABSResourceBundle.getBundle("BatchDeliveryNote_Res");
		lblRoute = new JLabel();
		lblRoute.setText(res.getString("lblRoute_Text"));
		txtRoute = new JABSRedisplayField();
		txtRoute.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblRoute.setLabelFor(txtRoute);
		lblCustomer = new JLabel();
		lblCustomer.setText(res.getString("lblCustomer_Text"));
		txtCustomer = new JABSRedisplayField();
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblCustomer.setLabelFor(txtCustomer);
		JLabel		lblDepartment = new JLabel();
		lblDepartment.setText(res.getString("lblDepartment_Text1"));
		txtDepartment = new JABSRedisplayField();
		txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblDepartment.setLabelFor(txtDepartment);
		JLabel		lblConsumptionPoint = new JLabel();
		lblConsumptionPoint.setText(res.getString("lblConsumptionPoint_Text1"));
		txtConsumptionPoint = new JABSRedisplayField();
		txtConsumptionPoint.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblConsumptionPoint.setLabelFor(txtConsumptionPoint);
		JLabel		lblDate = new JLabel();
		lblDate.setText(res.getString("lblDate_Text"));
		dfDate = new JABSDateField();
		lblDate.setLabelFor(dfDate);
		dfDate.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		txtRedisplayDate = new JABSRedisplayDate();
		txtRedisplayDate.setRedisplayFor(dfDate);
		txtRedisplayDate.setEnabled(false);
		txtRedisplayDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		// The overrides below leave the table with no edit dialog, toolbar buttons or delete
		// action, so scanning is the only way rows are added.
		containersTable = new PackingNoteContainerTable(this, false, false) {
			
			@Override
			protected void configureTable() {
				// Only the ID code field is set up, because it is the single input for scans.
				initializeIDCodeField();
				
			}

			@Override
			protected IABSTableModel initTableModel() {
				PackingNoteContainerTableModel model = new PackingNoteContainerTableModel() {
					// a scanned ID code is looked up as container and added to the current packing note
					@Override
					public void setValueAt(Object aValue, int row, int col) {
						String idCode;
						Object rawData = aValue;
						idCode = (String)rawData;
						// An empty scan is ignored and nothing is created.
						if (idCode.equals(""))
							return;
						Customer pnCustomer = null;
						// A scan can only be handled after setCurrentPN has chosen a note; its
						// customer is passed to the container lookup together with the code.
						pnCustomer = JDeliveryNoteContainerScan.this.currentPN.getCustomer();
						Container container = null;

						// A null result means no container was resolved, and control falls through
						// to startEditing, which clears the field and reopens it for the next
						// scan.
						container = JPackingNoteContainer.determineContainer(getParentFrame(),idCode, "",	container,	pnCustomer);
						PackingNoteContainer pnc = new PackingNoteContainer();
						if (container!=null){
							pnc.setContainer(container);
							pnc.setContainerType(container.getContainerType());
							// The tare weight comes from the container type's default, not from
							// the container itself.
							pnc.setTareWeight(container.getContainerType().getDefaultTareWeight());
							try {
								createPackingNoteContainer(pnc);
							} catch (Exception e) {
								ExceptionHandler.handleWithDialog(e, "Error");
							}
							try {
								// The new row is appended first and then filled at index
								// rowCount-1; for example, 3 rows after the insert means the new
								// entry goes at index 2.
								insertNewLine();
								int rows = tableModel.getRowCount();
								updateObject(rows-1, pnc);
								JDeliveryNoteContainerScan.this.lblLastScannedNo.setText(idCode);
							} catch (Exception e) {
								ExceptionHandler.handleWithDialog(e, "Error");
							}
						} else {
							startEditing();
						}

					}
					@Override
					protected Object getValueAtColumn(IPOChild poChild, int col) {
						PackingNoteContainer pnc;
						pnc = (PackingNoteContainer)poChild;
						// Only columns 0, 1 and 7 produce values, matching the column model; any
						// other column yields null. Column 7 gives an empty string rather than
						// null when no type is set.
						switch (col) {
						case 0:
							return new Integer(pnc.getSequenceNumber());
						case 1:
							if (pnc.getContainer()!=null)
								return pnc.getContainer().getPrimaryID();
							else
								return null;
						case 7:
							if (pnc.getContainerType()!=null)
								return pnc.getContainerType().getCode();
							else
								return "";
						}
						return null; 						
					}
				};
				return model;
			}

			@Override
			protected TableColumnModel initTableColumnModel() {
				// The columns point at model indices 0, 1 and 7 with widths 60, 100 and 150, so
				// only the sequence number, primary ID and type code are shown.
				TableColumnModel tcm = new DefaultTableColumnModel();
				tcm.addColumn(new TableColumn(0, 60));
				tcm.addColumn(new TableColumn(1, 100));
				tcm.addColumn(new TableColumn(7, 150));
				return tcm;
			}

			@Override
			protected ArrayList getButtonsToolBarSpecial() {
				return null;
			}

			@Override
			protected void refreshToolbar() {
			}

			@Override		
			protected DataEntryFormIC createDataEntryDialog() throws Exception {
				return null;
			}

			// Clears the field and opens the COM ports. If opening the ports fails, the error is
			// shown in a dialog, but the field is still made editable and enabled.
			@Override
			protected void startEditing(){
				getFakeIDCodeField().setText("");
				try {
					getFakeIDCodeField().openComPorts();
				} catch (Exception e) {
					ExceptionHandler.handleWithDialog(e, "Error");
				}
				getFakeIDCodeField().setEditable(true);
				getFakeIDCodeField().setEnabled(true);
			
			}

			@Override
			public void deleteRecord(long id) throws Exception {
			}

			@Override
			public void scanEnd() {
				getFakeIDCodeField().closeComPorts();
				getFakeIDCodeField().setEditable(false);
				getFakeIDCodeField().setEnabled(false);
				getFakeIDCodeField().setText("");
			}
			
			@Override
			public void createPackingNoteContainer(PackingNoteContainer pnc) throws Exception {
				// Links the entry to the current note and takes the next sequence number. The ID
				// returned by addPackingNoteContainer is stored on the entry before the flag is
				// set.
				pnc.setPackingNoteID(JDeliveryNoteContainerScan.this.currentPN.getID());
				pnc.setSequenceNumber(JDeliveryNoteContainerScan.this.seqNrContainer++);
				pnc.setID(ProxyAppServer.getInstance().getDeliveryMgr().addPackingNoteContainer(pnc));
				pnc.setDbFlag('X');
			}
		};
		lblPrimaryID = new JIDCodeLabel();
		lblPrimaryID.setText(res.getString("lblPrimaryID_Text"));
		lblContainerScan = new JABSFaddingLabel();
		lblContainerScan.setText(res.getString("lblContainerScan_Text"));
		lblLastScanned = new JABSFaddingLabel();
		lblLastScanned.setText(res.getString("lblLastScanned_Text"));
		lblLastScannedNo = new JABSFaddingLabel();
		lblLastScannedNo.setText("  ");
		
		ABSGridBagPanel mainPanel = new ABSGridBagPanel();
		mainPanel.addComponent(lblRoute,1,1);
		mainPanel.addComponent(txtRoute,1,2, 3, 1);
		mainPanel.addComponent(lblCustomer,2,1);
		mainPanel.addComponent(txtCustomer,2,2, 3, 1);
		mainPanel.addComponent(lblDepartment,3,1);
		mainPanel.addComponent(txtDepartment,3,2, 3, 1);
		mainPanel.addComponent(lblConsumptionPoint,4,1);
		mainPanel.addComponent(txtConsumptionPoint,4,2, 4, 1);
		mainPanel.addComponent(lblDate,5,1);
		mainPanel.addComponent(dfDate,5,2);
		mainPanel.addComponent(txtRedisplayDate,5,3, 2, 1);
		// The table fills rows 6 to 8 across four columns; the scan prompt, the ID field and the
		// last-scanned line sit below it in rows 11 to 13.
		mainPanel.addComponent(containersTable,6,1,4,3);
		mainPanel.addFilledComponent(lblContainerScan, 11, 1, 4, 1, 2);
		mainPanel.addComponent(lblPrimaryID,12,1);
		// The table's own ID code field is placed in the panel as the visible scan input.
		mainPanel.addComponent(containersTable.getFakeIDCodeField(),12,2,3,1);
		mainPanel.addFilledComponent(lblLastScanned,13,1,2,1, 2);
		mainPanel.addFilledComponent(lblLastScannedNo,13,3,2,1, 2);

		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
	}
	@Override
	protected void jbInit() {
		initialize();
	} 	
	
	/**
	 * Resets the iterator and the counter, so calling this again restarts from the first note.
	 */
	public void setPackingNotes(ArrayList packingNotes){
		this.packingNotes = packingNotes;
		itPN = packingNotes.iterator();
		seqNrContainer = 1;
	}
    public ArrayList getPackingNotes() {
        return packingNotes;
    }

	/**
	 * Returns false once all notes are used, leaving the previous note and the screen as they
	 * were. Any missing route, customer, department or distribution point blanks its field instead
	 * of failing.
	 */
	public boolean setCurrentPN(){
		if (itPN.hasNext()){
			currentPN = (PackingNote)itPN.next();
			if (currentPN.getRoute()!=null){
				txtRoute.setText(String.valueOf(currentPN.getRoute().getRouteNumber()), currentPN.getRoute().getDescription());
			} else {
				txtRoute.setText("", "");
			}
			if (currentPN.getCustomer()!=null){
				txtCustomer.setText(String.valueOf(currentPN.getCustomer().getNumber()), currentPN.getCustomer().getName());
			} else {
				txtCustomer.setText("", "");				
			}
			if (currentPN.getDepartment()!=null){
				txtDepartment.setText(String.valueOf(currentPN.getDepartment().getNumber()), currentPN.getDepartment().getDescription());
			} else {
				txtDepartment.setText("", "");
			}
			if (currentPN.getDistributionPoint()!=null){
				txtConsumptionPoint.setText(String.valueOf(currentPN.getDistributionPoint().getDistributionPointNumber()), currentPN.getDistributionPoint().getDescription());
			} else {
				txtConsumptionPoint.setText("", "");
			}
			dfDate.setDate(currentPN.getDeliveryDate());
			// The delivery date is shown but cannot be edited.
			dfDate.setEnabled(false);
			// The table is cleared so it holds only the new note's containers, and numbering
			// starts again at 1.
			containersTable.getTableModel().removeAllRows();
			seqNrContainer = 1;
			return true;
		} else
			return false;
		
	}
    public PackingNote getCurrentPN() {
       return currentPN;
    }
}
