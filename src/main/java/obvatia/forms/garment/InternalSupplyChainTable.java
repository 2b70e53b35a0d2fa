/*
 * Table that lists internal supply chain records, filtered by the stockroom, definition level and
 * grade category held in its fields. getCollection builds its query from getSelectionCriteria(),
 * so callers set those fields first through the setters. The records shown in the table model are
 * sent back to the stockroom manager by actionSave, and single rows are removed by ID through
 * deleteRecord. New rows are picked in an AvailableInternalSupplyChains dialog, which is given the
 * current stockroom.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.InternalSupplyChain;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockRoomProduct;
import obvatia.forms.POSequenceTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class InternalSupplyChainTable extends POSequenceTable {

protected ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoom_Res");

protected StockRoom stockroom;
protected StockRoomProduct stockRoomProduct; 
protected StockDefinitionPerItem sdi;
protected int gradeCategory; 
protected int definitionLevel; 

  public InternalSupplyChainTable(JABSPresentationObject parentDataEntryForm) {
    super(parentDataEntryForm,101); 
    setTitle(res.getString("lblInternalSupplyChainDef"));
  }

 protected DataEntryFormIC createDataEntryDialog()throws Exception {
   // The dialog gets the stockroom as it is at creation time, so setStockroom should come before
   // the dialog opens.
   return new AvailableInternalSupplyChains(this.getAccessLevel(), this, stockroom);
 }


  protected IABSTableModel initTableModel() {
    return new InternalSupplyChainTableModel();
  }

  /**
   * Column widths are in pixels, and the model indexes 0 to 3 must match
   * InternalSupplyChainTableModel.
   */
  protected TableColumnModel initTableColumnModel() {
    TableColumnModel tcm = new DefaultTableColumnModel();
    tcm.addColumn(new TableColumn(0, 100));//Supply Chain Name
    tcm.addColumn(new TableColumn(1, 300));//Description
    tcm.addColumn(new TableColumn(2, 80)); 
    tcm.addColumn(new TableColumn(3, 80)); 

    return tcm;
  }

 public Collection<InternalSupplyChain> getCollection(SelectionCriteria sc) throws Exception {
    // The criteria passed in are discarded and rebuilt from this table's fields, so the current
    // stockroom, level and category filters always apply.
    sc = getSelectionCriteria();
    return ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(sc, InternalSupplyChain.class);
  }

  public void actionSave(long stockRoomID, long stockRoomProductID, long stockDefinitionPerItemID, boolean addMode)
  {
    // The cast runs before the try block, so a model array that is not an ArrayList throws to the
    // caller instead of reaching ExceptionHandler.
    ArrayList<InternalSupplyChain> iscList=(ArrayList<InternalSupplyChain>)tableModel.getDataArray(); 
    ArrayList<InternalSupplyChain> result = new ArrayList<InternalSupplyChain>(); 

    try{
      if(addMode) 
      {
        // In add mode each row is relinked to the given owners; an ID of zero or less leaves that
        // row's existing link as it is. For example, passing stockRoomID 5 with the other IDs 0
        // sets only the stockroom.
        for(Iterator it = iscList.iterator(); it.hasNext();)
        {
          InternalSupplyChain isc = (InternalSupplyChain) it.next(); 
          if(stockRoomID>0)
            isc.setStockroom(new StockRoom(stockRoomID));
          if(stockRoomProductID>0)
            isc.setStockroomProduct(new StockRoomProduct(stockRoomProductID));
          if(stockDefinitionPerItemID>0)
            isc.setStockDefinitionPerItem(new StockDefinitionPerItem(stockDefinitionPerItemID));

          result.add(isc); 
        }
      }// addmode

      // Outside add mode, result is still empty when it is sent here with addMode false.
      ProxyAppServer.getInstance().getStockRoomMgr().updateInternalSupplyChains(result, addMode);
	 }catch(Exception ex) 
     {
	  // Save failures are reported here and not rethrown, so callers cannot tell whether the
	  // update succeeded.
	  ExceptionHandler.handle(ex); 
     }
  }

  public void deleteRecord(long id) throws Exception {

    ProxyAppServer.getInstance().getStockRoomMgr().genericDelete(id, InternalSupplyChain.class);

  }


  protected SelectionCriteria getSelectionCriteria() {
    SelectionCriteria sc = new SelectionCriteria();

    // The stockroom and definition-level filters are added only when set (non-null and greater
    // than zero), while the grade category filter is always added, even when it is 0.
    if(getStockroom()!=null)
      sc.addCondition("stockroom", 1, stockroom.getID(), 9);
    if(getDefinitionLevel()>0) 
      sc.addCondition("definitionlevel", 1, definitionLevel, 9); 

    sc.addCondition("gradecategory",1,gradeCategory ,9);
    
    return sc;
  }

  public StockRoom getStockroom() {
    return stockroom;
  }

  public void setStockroom(StockRoom stockroom) {
    this.stockroom = stockroom;
  }

  public int getGradeCategory() {
    return gradeCategory;
  }

  public void setGradeCategory(int gradeCategory) {
    this.gradeCategory = gradeCategory;
  }

  public int getDefinitionLevel() {
    return definitionLevel;
  }

  public void setDefinitionLevel(int definitionLevel) {
    this.definitionLevel = definitionLevel;
  }

}// class InternalSupplyChainTable
