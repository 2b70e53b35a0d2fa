/*
 * Shows a client's delivery notes as a read-only table with 17 columns and one ClientDeliveryNote
 * per row. The columns cover batch, dates, room, route, origin, net weight, scan starts, sequence,
 * invoices and packing note. When the model is built, it asks the application server whether the
 * current business unit's plant has the RESIDENTDELNOTE module. That flag then decides both
 * whether column 16 gets a packing note number and, through isColumnSuposeToShow, whether that
 * column is shown. getValueAt, getColumnName and getColumnClass share the indices 0–16.
 */
package obvatia.models.pwb;

import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.sql.Date;
import java.sql.Timestamp;

public class ClientWashHistoryTableModel extends ABSPOTableModel {
	    
    /**
     * Loaded once per model instance and used only by getColumnName.
     */
    ABSResourceBundle res = ABSResourceBundle.getBundle("Client_Res");

    //Check if we got the RESIDENTDELNOTE module for the current Plant.
    private boolean hasRESIDENTDELNOTE;

	public ClientWashHistoryTableModel() {
		super();
		// If the module lookup throws, ExceptionHandler receives the exception and
		// hasRESIDENTDELNOTE keeps its default of false. Column 16 is then hidden and empty.
		try {
			hasRESIDENTDELNOTE = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),"RESIDENTDELNOTE");
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}		
	}
    
    public Object getValueAt(int row, int col) {
        ClientDeliveryNote cdn = (ClientDeliveryNote)getObjectAt(row);
        switch (col) {
        	case 0: return cdn.getNoteNumber();
        	// Columns 1–3 read the batch without a null check, unlike the route in column 8.
        	case 1: return cdn.getBatch().getYear();
        	case 2: return cdn.getBatch().getWeek();
        	case 3: return cdn.getBatch().getBatchNumber();
        	case 4: return cdn.getCreationDate();
        	case 5: return cdn.getClosingDate();
            case 6: return cdn.getDeliveryDate();
            case 7: return cdn.getRoomNumber();
            // A note without a route gives a null cell instead of failing.
            case 8: return cdn.getRoute()==null? null: cdn.getRoute().getRouteNumber();
            case 9: return cdn.getStopNumber();
            case 10: return cdn.getOrigin();
            // Net weight is gross minus tare. A raw double difference can carry binary noise (0.3
            // - 0.1 gives 0.19999999999999998), and the result is passed through ABSUtil.round
            // with 6 as its second argument.
            case 11: return ABSUtil.round(cdn.getGrossWeight() - cdn.getTareWeight(), 6);
            case 12: return cdn.getStartInscan();
            case 13: return cdn.getStartOutscan();
            case 14: return cdn.getSequenceNumber(); 
            case 15: return cdn.getInvoiceNumbers();
            // Gives null when the module is missing or the note has no packing note, so the cell
            // stays empty even if the column were shown.
            case 16: return (hasRESIDENTDELNOTE && cdn.getPackingNote()!= null) ? cdn.getPackingNote().getNoteNumber() : null;
        }
        // Any column outside 0–16 gives null.
        return null;
    }
    
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public int getColumnCount() {
        return 17;
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0: return res.getString("Note_Number");
            case 1: return res.getString("Year");
            case 2: return res.getString("Week");
            case 3: return res.getString("Batch_Number");
            case 4: return res.getString("Creation_Date");
            case 5: return res.getString("Date_Completed");
            case 6: return res.getString("Delivery_Date");
            case 7: return res.getString("Room_Number");
            case 8: return res.getString("Route_Number");
            case 9: return res.getString("Stop_Number");
            case 10: return res.getString("Origin");
            case 11: return res.getString("Weight");
            case 12: return res.getString("Start_Inscan");
            case 13: return res.getString("Start_Outscan");
            case 14: return res.getString("Sequence_Number"); 
            case 15: return res.getString("Invoice_Number");
            case 16: return res.getString("Residential_Note_Number");
        }
        return "";
    }

    /**
     * Column 10 is declared as ClientDeliveryNotesTableModel.CDNOriginRBBtnGroupModel, not as the
     * type of its value, and it is paired with getOrigin in getValueAt. Column 11 is Double to
     * match the rounded net weight.
     */
    public Class getColumnClass(int col) {
    	switch (col) {
            case 0: return Long.class;
            case 1: return Integer.class;
            case 2: return Integer.class;
            case 3: return Long.class;
            case 4: return java.sql.Timestamp.class;
            case 5: return java.sql.Timestamp.class;
            case 6: return java.sql.Date.class;
            case 7: return String.class;
            case 8: return Integer.class;
            case 9: return Integer.class;
            case 10: return ClientDeliveryNotesTableModel.CDNOriginRBBtnGroupModel.class;
            case 11: return Double.class;
            case 12: return java.sql.Timestamp.class;
            case 13: return java.sql.Timestamp.class;
            case 14: return Integer.class;
            case 15: return String.class;
            case 16: return Long.class;
    	}
        return String.class;
    }
    
    /**
     * Method that return true if the column should be displayed.
     */
    public boolean isColumnSuposeToShow(int columnIndex) {
		// Only column 16 depends on the RESIDENTDELNOTE flag; every other index is always shown.
		switch (columnIndex) {
        	case 16: return hasRESIDENTDELNOTE;
        	default: return true;
    	}
    }
    
}
