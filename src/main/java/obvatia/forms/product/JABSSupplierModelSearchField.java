/*
 * Search field for supplier models: it shows the chosen model's code and description and searches
 * by code or description. Both the table search and the direct code lookup can be limited to one
 * supplier through filterForSupplier, which JABSSupplierModelSearchDialog keeps in step with its
 * supplier combo. Opening the dialog disables the field. setPersistentObject and setEnabled share
 * flags that decide whether the editor shows the inactive color for a model outside its active
 * dates.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.JABSSearchDialog;
import obvatia.swing.JABSSearchField;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTextField;
import obvatia.swing.table.ABSTableSorter;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JABSSupplierModelSearchField extends JABSExclusiveSearchField {

  private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
  
  /**
   * Supplier ID that searches are limited to when above -1; -1 turns the condition off.
   */
  private long filterForSupplier;
  /**
   * Preset supplier; when set, the dialog selects it and locks its supplier combo.
   */
  private Supplier supplier;
  private boolean changeBackgroundColorOnInactive;
  /**
   * Set by setPersistentObject when the shown model is outside its active dates; setEnabled reads
   * it to re-apply the inactive color after resetting the default color.
   */
  private boolean showInactiveBackgroungColor;
  private boolean changeBackgroundColorOnInactiveOnlyWhenEnabled;
  
  public JABSSupplierModelSearchField() {
    setTitle(res.getString("titleSearchForSupplierModels"));
  }

  /**
   * Index 0 is Code and 1 is Description, matching getPropertyNameForListIndex.
   */
  public void addRowsInListModel() {
    try{
      columnSelectionModel.removeAllElements();
      columnSelectionModel.addElement(res.getString("Code"));
      columnSelectionModel.addElement(res.getString("Description"));
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  public long getFilterForSupplier() {
    return filterForSupplier;
  }
  
  public void setFilterForSupplier(long filterForSupplier) {
    this.filterForSupplier = filterForSupplier;
  }  

  /**
   * Any index other than 0 or 1 throws, e.g. 2 gives the resource message followed by "2".
   */
  public String getPropertyNameForListIndex(int selectionCriteriaRow) {
  switch (selectionCriteriaRow) {
      case 0: return "SUPPLIERMODELCODE";
      case 1: return "SUPPLIERMODELDESCRIPTION";
      default :
        throw new IllegalArgumentException(res.getString("msgSupplier_search_field") + selectionCriteriaRow);
    }
  }
  
  
  /**
   * Shows code and description, or clears both for null, then picks the background. A model counts
   * as inactive when its active date is after today or its inactive date is before today; e.g. an
   * inactive date of yesterday gives the inactive color.
   */
  public void setPersistentObject(PersistentObject po) {
    this.po = po;
    SupplierModel sm = (SupplierModel)po;
    
    Date currentDate = new Date(System.currentTimeMillis());
    if (po==null) {
      this.setDisplayedCode(null);
      this.setDisplayedDescription(null);
    } else {
      this.setDisplayedCode(sm.getCode());
      this.setDisplayedDescription(sm.getDescription());
    }

    // Reset on every call so a flag from an earlier model does not carry over.
    showInactiveBackgroungColor = false;
    if (changeBackgroundColorOnInactive && sm != null && 
        (ABSUtil.compareSQLDates(sm.getDateActive(),currentDate) > 0 ||
         ABSUtil.compareSQLDates(sm.getDateInactive(),currentDate) < 0)){
      showInactiveBackgroungColor = true;
      // && binds tighter than ||, so the inactive color applies when the "only when enabled"
      // option is off, or when it is on and the field is enabled.
      if (changeBackgroundColorOnInactiveOnlyWhenEnabled && this.isEnabled() || !changeBackgroundColorOnInactiveOnlyWhenEnabled)
        setEditorBackgroundColor(ABSSettings.COLOR_INACTIVE);
      else{
        setDefaultColor(this.isEnabled());
      }
    }else{
      setDefaultColor(this.isEnabled());
    }
    
    ((JABSSearchField.ABSSearchControlEditor)editor).setItemFocusLost();
  }
  
  public void setChangeBackgroundColorOnInactive (boolean changeBackgroundColorOnInactive, 
                                                  boolean changeColorOnlyWhenEnabled){
    this.changeBackgroundColorOnInactive = changeBackgroundColorOnInactive;
    this.changeBackgroundColorOnInactiveOnlyWhenEnabled = changeColorOnlyWhenEnabled;
  }
  
  /**
   * false gives the disabled background, true the normal one.
   */
  public void setDefaultColor(boolean b){
    if (!b)
      setEditorBackgroundColor(bgColorDisabled);
    else
      setEditorBackgroundColor(bgColor);
  }
  
  /**
   * First resets to the default color for the new state, then re-applies the inactive color under
   * the same rule as setPersistentObject.
   */
  public void setEnabled (boolean b){
    super.setEnabled(b);
    this.setDefaultColor(b);
    /*,En caso de que se haya marcado que se cambie el color de fondo cuando 
     * no esta activa solo cuando el componente este habilitado y el componente 
     * no esta habilitado salir
     *  O el caso contrrio*/
    if (showInactiveBackgroungColor &&
        (changeBackgroundColorOnInactiveOnlyWhenEnabled && this.isEnabled() || 
         !changeBackgroundColorOnInactiveOnlyWhenEnabled))
      setEditorBackgroundColor(ABSSettings.COLOR_INACTIVE);
  }
  
  public void initTableModel() {
    tblSearchResultsModel = new SupplierModelTableModelForSearch();
  }
  
  /**
   * Adds a "SUPPLIER" condition when a supplier filter is set, then loads the matching rows from
   * the product manager into the field's data.
   */
  public void addRowsInTableModelForCondition(CallbackObject pl,SelectionCriteria sc) throws Exception {
    if(filterForSupplier > -1)
      sc.addCondition("SUPPLIER", 1, Long.valueOf(filterForSupplier), 9);
    setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getProductMgr().getAllSupplierModelsForSearchFieldTable(sc));
  }
  
  /**
   * Fallback layout: model columns 0 and 1 with widths 60 and 180.
   */
  private TableColumnModel getDefaultColumns(){
    DefaultTableColumnModel tcmDefault = new DefaultTableColumnModel ();
    tcmDefault.addColumn(new TableColumn(0,60));
    tcmDefault.addColumn(new TableColumn(1,180));
    return tcmDefault;
  }
  
  /**
   * Builds the result table and takes its column layout from the dialog's saved grid info when
   * present. If applying the saved layout throws, it falls back to the default columns and deletes
   * the saved info so the next opening does not fail the same way.
   */
  public void installDefaultforDialog(){
    tblSearchResults = new JABSTable(tblSearchResultsModel, tableColumnModel);  
    if (tblSearchResultsModel != null){
      tblSearchResults.setModel(tblSearchResultsModel);
      tableSorter = (ABSTableSorter)tblSearchResults.getModel();
      
      if (dialog.getGridInfo() == null){
        tableColumnModel = getDefaultColumns();
        tblSearchResults.setColumnModel(tableColumnModel);
      }else{
        try{
          tableColumnModel = dialog.getGridInfo().getTableColumnModel(tblSearchResultsModel.getColumnCount());
          tblSearchResults.setColumnModel(tableColumnModel);
        }catch(Exception e){
          tableColumnModel = getDefaultColumns();
          tblSearchResults.setColumnModel(tableColumnModel);
          dialog.deleteSavedGridInfo();
        }
      }
    }
    tableSorter = (ABSTableSorter)tblSearchResults.getModel();
  }

  /**
   * A blank code returns null without a server call. Otherwise the upper-cased code (e.g. "ab12"
   * becomes "AB12"), plus the supplier filter when set, is queried and the first match returned. A
   * server error is handled and gives null; no match shows an error, refocuses the editor and
   * returns null.
   */
  public PersistentObject getPersistentObjectForCode(String code) {
    if (code.trim().equals("")) {
      return null;
    }
    ArrayList collection = null;
    SelectionCriteria sc = new SelectionCriteria();
    if(filterForSupplier > -1)
      sc.addCondition("filterForSupplier", 1, Long.valueOf(filterForSupplier), 9);
    sc.addCondition("SUPPLIERMODELCODE", 1, code.toUpperCase(), 9);
    try{
      collection = ProxyAppServer.getInstance().getProductMgr().getAllSupplierModelsForSearchFieldTable(sc);
    } catch (Exception ex){
      ExceptionHandler.handle(ex);
      return null;
    }
    if (collection != null && collection.size() >= 1){
      return (SupplierModel)collection.get(0); 
    }else{
      JOptionPane.showMessageDialog(this, res.getString("msgModelNotFound"), res.getString("msgError"),JOptionPane.ERROR_MESSAGE);
      ((JABSTextField)getEditor().getEditorComponent()).grabFocus();
      return null;
    }
  }
  
  /**
   * The field stays disabled while its dialog is created and shown over a dummy frame.
   */
  public JABSSearchDialog createDialog(){
    this.setEnabled(false);
    return new JABSSupplierModelSearchDialog(this,createDummyFrame());
  }
  
  /**
   * Left empty, so no cleanup runs for this field.
   */
  protected void destroyDataRemoteContainer()throws Exception{
    
  }
  
  public Supplier getSupplier() {
    return supplier;
  }
  
  public void setSupplier(Supplier supplier) {
    this.supplier = supplier;
  }

}
