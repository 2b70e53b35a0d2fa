package obvatia.forms.scan;

import obvatia.bl.scan.RepairHistory;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSScrollTablePane;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.sql.Timestamp;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RepairHistoryTablePanel extends JABSTablePanel {
	private UniqueItemScanInfo uniqueItemScanInfo   = null;

    /**
     * Per instance, so each panel keeps its own flags. They hold the state of this panel's
     * scroll bar when it last settled.
     */
    private boolean canNavigatePageUp;
    private boolean canNavigatePageDown;

	/**
	 * CONSTRUCTOR 
	 */
	public RepairHistoryTablePanel() {
		super(true,7,false,true,false);
	}

     /**
	 * Method not used 
	 */
	protected DataEntryFormIC createDataEntryDialog() throws Exception{
		return null;
	}
	
     /**
	 * Method not used 
	 */
	public void deleteRecord(long id) throws Exception{
	}
	
	/**
	 * Inhertited method
	 */
	protected IABSTableModel initTableModel() {
		return new RepairHistoryTablePanelModel();
	}

	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 150));				//DATE
		tcm.addColumn(new TableColumn(1, 60));				//CODE
		tcm.addColumn(new TableColumn(2, 185));				//DESCRIPTION
		tcm.addColumn(new TableColumn(3, 60)); 				//Minutes
		return tcm;
	}

  /**
   * method to set the unique item for which the repairs 
   * need to be displayed
   * @param uniqueItemScanInfo
   */
  public void setUniqueItemScanInfo(UniqueItemScanInfo uniqueItemScanInfo){
    this.uniqueItemScanInfo = uniqueItemScanInfo;
  }

    public Collection getCollection(SelectionCriteria conditions) throws Exception {
    	// Without a unique item no query is made and null is returned.
    	if (uniqueItemScanInfo != null){
				return ProxyAppServer.getInstance().getScanMgr().getRepairsForUniqueItem(ABSSettings.getCurrentBusinessUnit().getID(),
																								uniqueItemScanInfo.getId(), 
																								ABSUtil.fromDateToLong(null) ); 
    	}else {
			return null;
    	}
    }

      public void populate(SelectionCriteria sc) {
      	super.populate(sc);
      	// Sorts on the date column after every populate. convertColumnIndexToView maps model
      	// column 0 to its current view position in case the columns were moved.
      	table.addSortCriteria(table.convertColumnIndexToView(0),false,false);
			table.sort();
      }
      
	/**
	 * methode bepaalt of EdTable (in deze situatie)
	 * met page down naar andere pagina kan (meer rijen) 
	 * @return true als meer rows dan geselecteerd 
	 */
    public boolean canNavigatePageDown(){
		// The value comes from the scroll bar listener in jbInit, not from the row count.
		return canNavigatePageDown;
    }
   
	/**
	 * methode bepaalt of EdTable met page up naar andere pagina kan (meer rijen)
	 * omgekeerde richting als canNavigatePageDown()
	 * @return true als meer rows dan geselecteerd 
	 */
    public boolean canNavigatePageUp(){
 		return canNavigatePageUp;
    }    
	
	 
	/**
	 * Inhertited abstract Method, not used 
	 */
	protected void createActionsAndButtons() {}
	
	/**
	 * Inhertited abstract Method, not used 
	 */
	protected void refreshToolbar() {}

    protected void jbInit() {
		lblCounter= new JLabel();
		setLayout(new BorderLayout());	
        JABSScrollTablePane scrollPane = new JABSScrollTablePane(table);
        scrollPane.setPreferredSize(ABSGridBagPanel.HUGE_7_FIELD);

        // track whether the table can scroll up or down
        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
        scrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                JScrollBar sb = (JScrollBar) e.getSource();
                // Ignores events while the thumb is being dragged, so the flags update only once
                // the value settles.
                if (sb.getValueIsAdjusting()) {
                    return;
                }
                // Example: with minimum 0 and value 0, page up is false. With visible amount 100
                // and maximum 250, page down is true at value 0 and false at value 150, since 150
                // + 100 is not below 250.
                canNavigatePageUp = sb.getValue() > sb.getMinimum();
                canNavigatePageDown = ((sb.getValue() + sb.getVisibleAmount()) < sb.getMaximum());
            }
        });

        add(scrollPane,BorderLayout.CENTER);
    }
    
	private class RepairHistoryTablePanelModel extends ABSPOTableModel{
		ABSResourceBundle res = ABSResourceBundle.getBundle("Repairscan_Res");
		
	    public RepairHistoryTablePanelModel() {
			super();
    	}

  	    public Object getValueAt(int row, int col) {
  	    	// Each row must hold a RepairHistory, and CODE and DESCRIPTION also need a non-null
  	    	// repair type.
  	    	RepairHistory repairHistory=(RepairHistory) getObjectAt(row);
  	        switch (col) {
				case 0 : return repairHistory.getRepairDate();                 	//DATE
                case 1 : return repairHistory.getRepairType().getCode(); 		//CODE
                case 2 : return repairHistory.getRepairType().getDescription(ABSSettings.getCurrentLanguage()); //DESCRIPTION
                case 3 : return repairHistory.getMinutes(); 	//MINUTES   
                default: return null;
  	        }
  	    }

	    /**
	     * Edits are ignored; isCellEditable returns false for every cell.
	     */
	    public void setValueAt(Object value, int row, int col) {
	   	}

	    public boolean isCellEditable(int row, int col) {
	        return false;
	    }

	    /**
	     * Retourneert het aantal kolommen van de tabel.
	     * 
	     * @return het aantal kolommen
	     */
	    public int getColumnCount() {
	        // Must match the cases in getValueAt, getColumnName and getColumnClass, and the four
	        // columns of initTableColumnModel.
	        return 4;
	    }

	    /**
	     * Retourneert de naam van de kolom op positie col.
	     * 
	     * @param col de kolom, waarvan de naam gevraagd wordt
	     * @return de naam van de kolom
	     */
	    public String getColumnName(int col) {
	        switch (col) {
				case 0 :  return res.getString("lblDate");			//DATE Date
	            case 1 :  return res.getString("lblCode");   		//CODE RepairType.getCode
	            case 2 :  return res.getString("lblDescription");	//DESCRIPTION RepairType.getDescription
	            case 3 :  return res.getString("lblMinutes");		//MINUTES  Minutes
	        }
	        // An unknown column gets an empty header.
	        return "";
	    }
	    
	    /**
	     * Each class must match the value getValueAt returns for that column.
	     */
	    public Class getColumnClass(int col) {
	        switch (col) {
				case 0 :  return Timestamp.class;			
	            case 1 :  return String.class;				
	            case 2 :  return String.class;		
	            case 3 :  return Integer.class;		
	            default:  return String.class; 
	        }
	    }
	    

        /**
		 * @see obvatia.swing.table.IABSTableModel#getColumnProperty(int)
		 */
	    public String getColumnProperty(int col) {
            // No column maps to a property name.
            switch (col) {
                case 0 :  return null; 			//DATE
                case 1 :  return null; 		//CODE
                case 2 :  return null; 		//DESCRIPTION
                case 3 :  return null; 		//MINUTES				
                default:  return null;
            }
        }

    }

	
}
