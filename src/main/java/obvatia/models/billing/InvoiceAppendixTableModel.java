/*
 * Presents invoice appendix records as a read-only seven-column Swing table: code, description, a
 * localized type label, report name, the system user's name, timestamp and report type. The
 * constructor loads the static type labels from the InvoiceAppendix_Res bundle, and getValueAt
 * turns each numeric appendix type into one of those labels. Column headers come from the same
 * bundle. The nested ReportTypeRBGroup supplies the three radio options that the report-type
 * column is typed as.
 */
package obvatia.models.billing;

import obvatia.bl.billing.InvoiceAppendix;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

/**
 * Invoice-Appendixes
 */
public class InvoiceAppendixTableModel extends ABSPOTableModel{
	
	/**
	 * Per-instance bundle, read both for the type labels written in the constructor and for the
	 * column headers.
	 */
	ABSResourceBundle res = ABSResourceBundle.getBundle("InvoiceAppendix_Res");
	
	/**
	 * The type labels are static and non-final, so these English strings hold only until the first
	 * model is built. Each construction overwrites them for every reader, including other
	 * instances and code that reads the fields statically.
	 */
	public static String APPENDIX_TYPE_COST 				= "Cost Report";
	public static String APPENDIX_TYPE_COND_COST			= "Condensed Cost Report";
    public static String APPENDIX_TYPE_NOTE_NR				= "Note Numbers";
    public static String APPENDIX_TYPE_GARMENT_CHARGES		= "Garment Charges";
    public static String APPENDIX_TYPE_PERIOD_RPT_PCS		= "Period Report Pieces";
    public static String APPENDIX_TYPE_PERIOD_RPT_SOIL_WGHT	= "Period Report Soil Weights";
    public static String APPENDIX_TYPE_PERIOD_RPT_CLEAN_WGHT= "Period Report Clean Weights"; 
    public static String APPENDIX_TYPE_MONTH_RPT_PCS		= "Month Report Pieces";
    public static String APPENDIX_TYPE_MONTH_RPT_SOIL_WGHT	= "Month Report Soil Weights";
    public static String APPENDIX_TYPE_MONTH_RPT_CLEAN_WGHT	= "Month Report Clean Weights"; 
    public static String APPENDIX_TYPE_DELIVERYNOTE_NO_PRICES= "Delivery Note no Prices";
    public static String APPENDIX_TYPE_DELIVERYNOTE_WITH_PRICES= "Delivery Note with Prices";
    public static String APPENDIX_TYPE_TO_BE_RETURNED_GARMENTS= "To Be Returned Garments";
    
    public static String APPENDIX_TYPE_WEEK_PIECES_PER_CUSTOMER= "Week Delivered Products per Customer";
    
    public static String APPENDIX_TYPE_WEEK_PCS_PER_DISTRIBPOINT= "Week Delivered Products per Consumption Point";
    
    public static String APPENDIX_TYPE_DETAILED_STOCKROOM_TRANSACTIONS= "Detailed Stockroom Transactions";
    
    public static String APPENDIX_TYPE_COSTS_PER_KONTONUMBER= "Costs per KontoNumber";
    
    public static String APPENDIX_TYPE_ACCEPT_GIRO= "AcceptGiro";
    
    public static String APPENDIX_TYPE_ADDITIONAL_SPECIFICATION = "Additional Specification";
    
    public static String APPENDIX_TYPE_COMPRESSED_COST = "Compressed Cost Report";
    
    public static String APPENDIX_TYPE_UN_EMPLOYEED_WEARERS = "(Un)employed Wearers";
    
    public static String APPENDIX_TYPE_COSTS_SPECS_PER_WEARER = "Costs Specification per Wearer";
    
    public static String APPENDIX_TYPE_COMPRESSED_DELIVNOTE_WITH_PRICES = "Compressed Delivery Notes with Prices";
    
    public static String APPENDIX_TYPE_WEEKLY_SUMMARY_DELIVERY_ANG = "Weekly Summary Delivery";
    
    public static String APPENDIX_TYPE_COSTS_SPECIFICATIONS_PER_CLIENT = "Costs Specification per Client";
    
    public static String APPENDIX_TYPE_SALES_ORDER_DISCOUNT = "Sales Order Discount";
    
    public static String APPENDIX_TYPE_CONSIGNMENT_NOTES = "Consignment Notes";

    public static String APPENDIX_TYPE_GARMENT_CHARGES_COST_CENTER = "Garment Charges per Cost Center";
    
    public static String APPENDIX_TYPE_GARMENT_CHARGES_WEARER_PRODUCT = "Garment Charges Wearer Product";
    
    public static String APPENDIX_TYPE_WEIGHING_DETAILS = "Weighing Details";
    
    public static String APPENDIX_TYPE_COST_SPECIFICATION_PER_COST_CENTER = "Cost Specification Per Cost Center";
    
    public static String APPENDIX_TYPE_COST_SPEC_PER_CUSTOMER_PER_COST_SPEC = "Cost Spec Per Customer Per Cost Spec";
    
    public static String APPENDIX_TYPE_INVOICE_CSV_EXPORT_FILE = "CSV Export File";
    public static String APPENDIX_TYPE_CLIENT_CSV_EXPORT_FILE = "Client.csv";
    public static String APPENDIX_TYPE_COSTS_PER_WEARER_CSV_EXPORT_FILE = "CostsPerWearer.csv";
    
    public static String APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT ="Invoice Appendix Loss For Pool Per Product";
    public static String APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT_DEPT ="Invoice Appendix Loss For Pool Per Product Dept";
    public static String APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT_CONS ="Invoice Appendix Loss For Pool Per Product Cons";
    
    public InvoiceAppendixTableModel()
    {
    	// These assignments go to the shared statics, so the labels always reflect the bundle read
    	// by the most recently built model. Keys do not always match the default text; for
    	// example, the soil weight entries use keys such as Period_Report_Soil.
    	APPENDIX_TYPE_COST 				= res.getString("Cost_Report");
    	APPENDIX_TYPE_COND_COST			= res.getString("Condensed_Cost_Report");
        APPENDIX_TYPE_NOTE_NR			= res.getString("Note_Numbers");
        APPENDIX_TYPE_GARMENT_CHARGES	= res.getString("Garment_Charges");
        APPENDIX_TYPE_PERIOD_RPT_PCS	= res.getString("Period_Report_Pieces");
        APPENDIX_TYPE_PERIOD_RPT_SOIL_WGHT	= res.getString("Period_Report_Soil");
        APPENDIX_TYPE_PERIOD_RPT_CLEAN_WGHT	= res.getString("Period_Report_Clean"); 
        APPENDIX_TYPE_MONTH_RPT_PCS		= res.getString("Month_Report_Pieces");
        APPENDIX_TYPE_MONTH_RPT_SOIL_WGHT	= res.getString("Month_Report_Soil");
        APPENDIX_TYPE_MONTH_RPT_CLEAN_WGHT	= res.getString("Month_Report_Clean"); 
        APPENDIX_TYPE_DELIVERYNOTE_NO_PRICES	= res.getString("Delivery_Note_no_Prices");
        APPENDIX_TYPE_DELIVERYNOTE_WITH_PRICES	= res.getString("Delivery_Note_with_Prices");
        APPENDIX_TYPE_TO_BE_RETURNED_GARMENTS	= res.getString("To_Be_Returned_Garments");
        APPENDIX_TYPE_WEEK_PIECES_PER_CUSTOMER= res.getString("WeekPiecesPerCustomer");
        APPENDIX_TYPE_WEEK_PCS_PER_DISTRIBPOINT= res.getString("WeekPiecesPerDistribPoint");
        APPENDIX_TYPE_DETAILED_STOCKROOM_TRANSACTIONS= res.getString("DetailedStockroomTransactions");
        APPENDIX_TYPE_COSTS_PER_KONTONUMBER= res.getString("CostsPerKontoNumber");
        APPENDIX_TYPE_ACCEPT_GIRO= res.getString("AcceptGiro");
        APPENDIX_TYPE_ADDITIONAL_SPECIFICATION = res.getString("AdditionalSpecification");
        APPENDIX_TYPE_COMPRESSED_COST= res.getString("Compressed_Cost_Report");
        APPENDIX_TYPE_UN_EMPLOYEED_WEARERS= res.getString("UnemployedWearers");
        APPENDIX_TYPE_COSTS_SPECS_PER_WEARER= res.getString("CostsSpecificationPerWearer");
        APPENDIX_TYPE_COMPRESSED_DELIVNOTE_WITH_PRICES= res.getString("CompressedDeliveryNotesWithPrices");
        APPENDIX_TYPE_WEEKLY_SUMMARY_DELIVERY_ANG= res.getString("WeeklySummaryDelivery");
        APPENDIX_TYPE_COSTS_SPECIFICATIONS_PER_CLIENT= res.getString("CostsSpecificationPerClient");
        APPENDIX_TYPE_SALES_ORDER_DISCOUNT= res.getString("SalesOrderDiscount");
        APPENDIX_TYPE_CONSIGNMENT_NOTES= res.getString("ConsignmentNotes");
        APPENDIX_TYPE_GARMENT_CHARGES_COST_CENTER = res.getString("Garment_Charges_Cost_Center");
        APPENDIX_TYPE_GARMENT_CHARGES_WEARER_PRODUCT = res.getString("Garment_Charges_Wearer_Product");
        APPENDIX_TYPE_WEIGHING_DETAILS = res.getString("Weighing_Details");
        APPENDIX_TYPE_COST_SPECIFICATION_PER_COST_CENTER = res.getString("Cost_Specification_Per_Cost_Center");
        APPENDIX_TYPE_COST_SPEC_PER_CUSTOMER_PER_COST_SPEC = res.getString("Cost_Spec_Per_Customer_Per_Cost_Spec");
        APPENDIX_TYPE_INVOICE_CSV_EXPORT_FILE = res.getString("CSV_Export_File");
        APPENDIX_TYPE_CLIENT_CSV_EXPORT_FILE = res.getString("CSV_Client");
        APPENDIX_TYPE_COSTS_PER_WEARER_CSV_EXPORT_FILE = res.getString("CSV_CostsPerWearer");
        APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT= res.getString("Invoice_Appendix_Loss_For_Pool_Per_Product");
        APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT_DEPT= res.getString("Invoice_Appendix-Loss_For_Pool_Per_Product_Dept");
        APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT_CONS= res.getString("Invoice_Appendix_Loss_For_Pool_Per_Product_Cons");
        
    }

	/**
	 * Rows are InvoiceAppendix objects held by the base model, so the cast throws
	 * ClassCastException for any other row type.
	 */
	public Object getValueAt(int row, int col) {
    	InvoiceAppendix invoiceAppendix = (InvoiceAppendix) getObjectAt(row);
        
		switch (col){ 
	    	case 0 : return invoiceAppendix.getCode();
	    	case 1 : return invoiceAppendix.getDescription();
	    	// Translates the stored numeric type into its label. Every branch returns, so control
	    	// never falls through into case 3. The codes are not contiguous: 33 to 35 and 38 to
	    	// 40, like any unknown code, reach default and show the report name, the same value as
	    	// column 3.
	    	case 2 : switch (invoiceAppendix.getInvoiceAppendixType()){
			    		case 1	 : return APPENDIX_TYPE_COST;
		    			case 2	 : return APPENDIX_TYPE_COND_COST;
		    			case 3	 : return APPENDIX_TYPE_NOTE_NR;
		    			case 4	 : return APPENDIX_TYPE_GARMENT_CHARGES;
		    			case 5	 : return APPENDIX_TYPE_PERIOD_RPT_PCS;
		    			case 6	 : return APPENDIX_TYPE_PERIOD_RPT_SOIL_WGHT;
		    			case 7	 : return APPENDIX_TYPE_PERIOD_RPT_CLEAN_WGHT; 
		    			case 8	 : return APPENDIX_TYPE_MONTH_RPT_PCS;
		    			case 9	 : return APPENDIX_TYPE_MONTH_RPT_SOIL_WGHT;
		    			case 10	 : return APPENDIX_TYPE_MONTH_RPT_CLEAN_WGHT; 
		    			case 11	 : return APPENDIX_TYPE_DELIVERYNOTE_NO_PRICES;
		    			case 12	 : return APPENDIX_TYPE_DELIVERYNOTE_WITH_PRICES;
		    			case 13	 : return APPENDIX_TYPE_TO_BE_RETURNED_GARMENTS;
		    			case 14	 : return APPENDIX_TYPE_WEEK_PIECES_PER_CUSTOMER;
		    			case 15	 : return APPENDIX_TYPE_WEEK_PCS_PER_DISTRIBPOINT;
		    			case 16	 : return APPENDIX_TYPE_DETAILED_STOCKROOM_TRANSACTIONS;
		    			case 17	 : return APPENDIX_TYPE_COSTS_PER_KONTONUMBER; //Costs Report Per KontoNumber
		    			case 18	 : return APPENDIX_TYPE_ACCEPT_GIRO;
		    			case 19	 : return APPENDIX_TYPE_ADDITIONAL_SPECIFICATION;
		    			case 20	 : return APPENDIX_TYPE_COMPRESSED_COST;
		    			case 21	 : return APPENDIX_TYPE_UN_EMPLOYEED_WEARERS;
		    			case 22	 : return APPENDIX_TYPE_COSTS_SPECS_PER_WEARER; 
		    			case 23	 : return APPENDIX_TYPE_COMPRESSED_DELIVNOTE_WITH_PRICES;
		    			case 24	 : return APPENDIX_TYPE_WEEKLY_SUMMARY_DELIVERY_ANG;
		    			case 25	 : return APPENDIX_TYPE_COSTS_SPECIFICATIONS_PER_CLIENT;
		    			
		    			case 26	 : return APPENDIX_TYPE_SALES_ORDER_DISCOUNT;
		    			case 27	 : return APPENDIX_TYPE_CONSIGNMENT_NOTES;
		    			case 28	 : return APPENDIX_TYPE_GARMENT_CHARGES_COST_CENTER;
		    			// Case order has no effect in a switch, so 44 can sit among the lower
		    			// codes without changing the result.
		    			case 44	 : return APPENDIX_TYPE_GARMENT_CHARGES_WEARER_PRODUCT;
		    			case 29	 : return APPENDIX_TYPE_WEIGHING_DETAILS;
		    			case 30	 : return APPENDIX_TYPE_INVOICE_CSV_EXPORT_FILE;
		    			case 31	 : return APPENDIX_TYPE_COST_SPECIFICATION_PER_COST_CENTER;
		    			case 32	 : return APPENDIX_TYPE_COST_SPEC_PER_CUSTOMER_PER_COST_SPEC;
		    			case 36	 : return APPENDIX_TYPE_CLIENT_CSV_EXPORT_FILE;
		    			case 37	 : return APPENDIX_TYPE_COSTS_PER_WEARER_CSV_EXPORT_FILE;
		    			case 41	 : return APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT;
		    			case 42	 : return APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT_DEPT;
		    			case 43	 : return APPENDIX_TYPE_LOSS_FOR_POOL_PER_PRODUCT_CONS;
		    			default  : return invoiceAppendix.getReportName();
		    			
			    	}
	    	case 3 : return invoiceAppendix.getReportName();
	    	// Looks up the user name through the app server singleton on every call, so each
	    	// request for a cell in this column makes one lookup.
	    	case 4 : return ProxyAppServer.getInstance().getSysUserName(invoiceAppendix.getSystemUserID());
	    	case 5 : return invoiceAppendix.getTimestamp();
	    	// Returns the raw report type. The column is declared as ReportTypeRBGroup, whose
	    	// values 0, 1 and 2 pair with the predefined, user-defined and CSV option texts.
	    	case 6 : return invoiceAppendix.getReportType();
	    	default : return null;
    	}
    }
	
    /**
     * Does nothing. Because isCellEditable always returns false, the table never starts an edit,
     * and any value passed in here is discarded.
     */
    public void setValueAt(Object value, int row, int col) {
    	
    }
    public boolean isCellEditable(int row, int col) {
        return false;
    }
    
    /**
     * Must agree with the switches in getValueAt, getColumnName and getColumnClass, which handle
     * columns 0 to 6. A higher count would produce null values, empty headers and String column
     * classes.
     */
    public int getColumnCount() {  return 7; }
    
    /**
     * Headers are read from the bundle on each call, so they follow the bundle's current language.
     * Out-of-range columns get an empty header.
     */
    public String getColumnName(int col) {
        switch (col){
        	case 0 : return res.getString("colCode");
	    	case 1 : return res.getString("colDescription");
	    	case 2 : return res.getString("colType");
	    	case 3 : return res.getString("colReport_Layout");
	    	case 4 : return res.getString("colSystem_User_ID");
	    	case 5 : return res.getString("colTimestamp");
	    	case 6 : return res.getString("colReportType");
	    	default : return ""; 
	    }
    }

    /**
     * JTable chooses renderers by column class, so column 5 is declared as Timestamp and column 6
     * as the nested radio group model. Every other column, including any out-of-range one, is
     * treated as text.
     */
    @SuppressWarnings("unchecked")
    public Class getColumnClass(int col) {
        switch (col){
     	case 0 : return String.class;
	    	case 1 : return String.class;
	    	case 2 : return String.class;
	    	case 3 : return String.class;
	    	case 4 : return String.class;
	    	case 5 : return Timestamp.class;
	    	case 6 : return ReportTypeRBGroup.class;
	    	default : return String.class; 
        }
    }

    /**
     * Names the InvoiceAppendix property behind each column. Columns 4 and 5 return null
     * explicitly, and column 6 returns null through the default branch, so none of them has a
     * property name here.
     */
    public String getColumnProperty(int col) {
       switch (col){
        	case 0 : return "code";
	    	case 1 : return "description";
	    	case 2 : return "invoiceAppendixType";
	    	case 3 : return "reportName";
	    	case 4 : return null;
	    	case 5 : return null;
	    	default : return null; 
        }
    }
    
    /**
     * Radio button model for the report type, with three options. Values 0, 1 and 2 sit at the
     * same indices as their bundle texts in the parent's optionValues and optionText arrays.
     */
    public static class ReportTypeRBGroup extends ABSRBBtnGroupModel{
    	
    	ABSResourceBundle res = ABSResourceBundle.getBundle("InvoiceAppendix_Res");

		public ReportTypeRBGroup(){
	    	 // Both arrays have length 3 and must stay index-aligned: the value at index i is the
	    	 // value of the option labelled by the text at index i.
	    	 optionValues = new int[3];
	    	 optionText = new String[3];
	    	 optionValues[0] = 0; 
	    	 optionText[0]   = res.getString("typePredefined");
	    	 optionValues[1] = 1;
	    	 optionText[1]   = res.getString("typeUserDef");
	    	 optionValues[2] = 2;
	    	 optionText[2]   = res.getString("typeCSV");
	    		
	     }
    }
    
    /**
     * Factory that returns a new group each time, with its own freshly loaded bundle.
     */
    public static ReportTypeRBGroup createReportTypeRBGroup(){
   	 return new ReportTypeRBGroup();
   }
}
