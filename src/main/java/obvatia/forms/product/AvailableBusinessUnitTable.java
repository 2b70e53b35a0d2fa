/*
 * Shows and edits the business units attached to one color inside a chooser dialog. Rows are not
 * fetched through selection criteria: populate loads the color's own list, and the add action
 * opens an AvailableBusinessUnits dialog that is built once and reused. The header shows the
 * color's code and description as read-only fields. Row selection drives which toolbar buttons are
 * enabled, and deleting a row marks the parent form as changed instead of touching the database.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Color;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AvailableBusinessUnitTable extends ColorMasterDetailTable implements ListSelectionListener{

  ABSResourceBundle res;

  /**
   * Built lazily on the first add and reused afterwards, so it keeps the color it was created
   * with, while each open passes the current color as the parent object.
   */
  protected DataEntryFormIC dataEntryDialogSC = null;
  
  /**
   * Returned as the parent object, which overrides whatever the constructor passed to
   * setParentObject.
   */
  Color color;

  /**
   * Edit, delete, print and duplicate start disabled until a row selection changes. With a null
   * parent, the constructor returns early, and the access level and parent stay unset.
   */
  public AvailableBusinessUnitTable(Frame frame, JABSPresentationObject parentDataEntryForm){
    super(frame,111);
    setDisplayCounterInStatusBar(false);
    btnDelete.setEnabled(false);
    btnPrint.setEnabled(false);
    btnModify.setEnabled(false);
    btnDuplicate.setEnabled(false);
    res = ABSResourceBundle.getBundle("AvailableBusinessUnit_Res");
    setTitle(res.getString("titleAvailableBusinessUnit"));
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getSelectionModel().addListSelectionListener(this);
    if (parentDataEntryForm != null)
            setAccessLevel(parentDataEntryForm.getAccessLevel());

    //Deleted rows are not removed from the database by this table
    setDelFromDatabase(false);
    
    if (parentDataEntryForm == null)
      return;

    setParentPresentationObject(parentDataEntryForm);
    setParentObject(parentDataEntryForm.getObject());
  }

  /**
   * A non-null color fills and locks the header fields. A null color empties the table but leaves
   * the previous header text as it was.
   */
  public void setColor(Color color){
    if (color != null){
        txtCode.setText(color.getCode());
        txtCode.setEnabled(false);

        txtDescription.setDescriptionObject(color.getDescription(ABSSettings.getCurrentLanguage()));
        txtDescription.setEnabled(false);
    }
    this.color = color;  
    if (color == null)
        tableModel.removeAllRows();
   
  }
  
  public PersistentObject getParentObject(){
     return color;
  }
  
  /**
   * A null list is ignored, so the current rows stay in place.
   */
  public void populate(ArrayList al){
      if (al == null) return ;    
      ABSPOChildTableModel poChildTM = (ABSPOChildTableModel)tableModel;
      poChildTM.setDataArrayDBSensitive(al);
  }

  /**
   * Rows come only from populate, so this query path yields null.
   */
  public Collection getCollection(SelectionCriteria conditions){
    return null;
  }
  
  public void deleteRecord(long id) throws Exception{

  }
  
  protected void populate(Color color,boolean onlyShowActive){
    
  }
  

 /**
  * The color code is parsed with Long.valueOf, so a non-numeric code throws NumberFormatException,
  * and a missing color throws NullPointerException.
  */
 public java.util.ArrayList getHeaderForPrint(){
    java.util.ArrayList header = new java.util.ArrayList();
    Color color = (Color)getParentObject();
    header.add(new ABSPrintGridHeaderRow(res.getString("lblCustomer"),Long.valueOf(color.getCode()),color.getFirstDescription()));

    return header;
  }

  /**
   * Add opens the add/remove dialog instead of the standard data entry form.
   */
  protected void addAction() {
        defineDlgAddRemoveBusinessUnits();
  }

  public boolean actionClose(){
        return super.actionClose();
  }
  
  /**
   * The color here comes from the parent presentation's object, not from the color field, and any
   * failure is passed to ExceptionHandler instead of being thrown.
   */
  protected void defineDlgAddRemoveBusinessUnits() {
            Color color = (Color)getParentPresentationObject().getObject();
            try {
                    if(this.dataEntryDialogSC ==null)
                        this.dataEntryDialogSC = createDataEntryDialogSC();
                    this.dataEntryDialogSC.setParentObject(color);
                    this.dataEntryDialogSC.actionOpen(2,this);
            } catch (Exception ex) {
                    ExceptionHandler.handle(ex);
            }
  }
  
  /**
   * The standard data entry dialog is not used, because addAction goes through
   * createDataEntryDialogSC.
   */
  protected DataEntryFormIC createDataEntryDialog() throws Exception{
    return null;
  }
  
  protected DataEntryFormIC createDataEntryDialogSC() throws Exception{
    return new AvailableBusinessUnits(getAccessLevel(),this,color);
  }

   protected IABSTableModel initTableModel(){
              return new AvailableBusinessUnitTableModel();
  }
    
   
  /**
   * Since rows are not deleted from the database, the parent is flagged as changed so that the
   * removal is picked up when it saves.
   */
  protected void actionsAfterDelete(){
    getParentPresentationObject().setSomethingChanged(true);
  }

  public void valueChanged(ListSelectionEvent e){
    refreshButtons();
  }
  
   /**
    * Left empty so that the base toolbar logic does not override the states set in refreshButtons.
    */
   protected void refreshToolbar(){}
  
  /**
   * Add and show-columns are always on. Delete and print are on for one or more selected rows, for
   * example 3, and off when nothing is selected.
   */
  private void refreshButtons(){

    btnDelete.setEnabled(false);
    btnPrint.setEnabled(false);
    btnAdd.setEnabled(true);
    btnShowColumns.setEnabled(true);
    
    int noOfSelectedRows = table.getSelectedRowCount();

    if (noOfSelectedRows == 1){

        btnDelete.setEnabled(true);
        btnPrint.setEnabled(true);
      
    }else if (noOfSelectedRows > 1){
        btnDelete.setEnabled(true);
        btnPrint.setEnabled(true);
        
    }else{

        btnDelete.setEnabled(false);
        btnPrint.setEnabled(false);
    }
    
  
  }
  
  /**
   * Two view columns, 100 and 250 pixels wide.
   */
  protected TableColumnModel initTableColumnModel(){
    TableColumnModel tcm = new DefaultTableColumnModel();
    tcm.addColumn(new TableColumn(0, 100));
    tcm.addColumn(new TableColumn(1, 250));
    return tcm;
  }
}
