/*
 * Lists the supplier products aggregated under one supplier in a read-only table, with a
 * tool-panel checkbox that limits the list to active rows. The rows come from the application
 * server's product manager, queried with the panel's selection criteria. Ticking the checkbox asks
 * the parent JSupplierProductRange form to repopulate this table. Add and modify open an inner
 * dialog that edits a new AggSupplierProduct tied to the supplier stored through setSupplier. The
 * inner table model maps each row object onto six columns.
 */
package obvatia.forms.product;

import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/* Aggregation table in Supplier  */
public class AggSupplierProductsTable extends JABSTablePanel{
  
      /**
       * Assigned only in createAddToolPanel, and SupplierProductDialog reads it for its title, so
       * that method must run before any dialog is built.
       */
      public ABSResourceBundle res;
      /**
       * Created in createAddToolPanel and read by getCollection, which fails if the tool panel has
       * not been built yet.
       */
      protected JCheckBox cbOnlyShowActive;
      private Supplier supplier;
          
    /**
     * Deleted rows are removed from the database, and the parent form is kept so the checkbox
     * listener can reach it.
     */
    public AggSupplierProductsTable(JABSPresentationObject parentPresentationObject) {
            super(true, 127, false, true, false, true);
            setDelFromDatabase(true);
            setNoRemoteDataContainer(true);
            setParentPresentationObject(parentPresentationObject);
     }

     /**
      * The listener casts the parent presentation object to JSupplierProductRange, so this panel
      * has to sit inside one or a click throws ClassCastException. The table reloads only while
      * the parent reports that loading is enabled.
      */
     protected void createAddToolPanel(){
            res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
            addToolPanel = new JPanel();

            cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_Show_Active"));
            cbOnlyShowActive.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            if(((JSupplierProductRange)getParentPresentationObject()).isLoadEnabled())
                                (((JSupplierProductRange)getParentPresentationObject())).populateAggSupplierProductsTable();
                    }});
            addToolPanel.add(cbOnlyShowActive);
    }
    

     /**
      * The parent object has to be a SupplierModel; any other type throws ClassCastException, and
      * a null parent throws NullPointerException.
      */
     public long getParentID(){
            SupplierModel obj = (SupplierModel)getParentObject();
            return obj.getID();
     }

     /**
      * The dialog shares this panel's table model, so its edits go to the rows shown here.
      */
     protected DataEntryFormIC createDataEntryDialog() throws Exception{
            SupplierProductDialog dlg = new SupplierProductDialog(getAccessLevel(),getTableModel());
            return dlg;
     }

     protected IABSTableModel initTableModel(){
            return new AggSupplierProductsTableModel();
     }

    /**
     * Only model columns 0 to 3 (code, description, active date, inactive date) get view columns
     * here, so the timestamp and user columns are not in this initial layout.
     */
    protected TableColumnModel initTableColumnModel(){
            TableColumnModel tcm = new DefaultTableColumnModel();
            tcm.addColumn(new TableColumn(0,100));
            tcm.addColumn(new TableColumn(1,100));
            tcm.addColumn(new TableColumn(2,100));
            tcm.addColumn(new TableColumn(3,100));
            
            return tcm;
     }
     
    public Supplier getSupplier() {
            return supplier;
         }

   public void setSupplier(Supplier supplier) {
            this.supplier = supplier;
         }


    /**
     * Any earlier "onlyActive" condition is removed first so that reusing the same criteria object
     * never stacks duplicates. For example, ticking then unticking the box leaves no condition,
     * and all rows come back.
     */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        SelectionCriteria.ConditionObject coActive =
          sc.getConditionForField("onlyActive");
        if (coActive != null){
          sc.removeCondition(coActive);
        }

        if (cbOnlyShowActive.isSelected()){
          sc.addCondition("onlyActive", 1,
                                 Boolean.valueOf(true),
                                 9);
        }

        return
          ProxyAppServer.getInstance().getProductMgr().
          getAggSupplierProductListsDynamic(sc);
      }
    
    /**
     * The row is deleted by id through the generic delete for the AggSupplierProduct type.
     */
    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getProductMgr().genericDelete(id, AggSupplierProduct.class);
      }

    
/**
 The data entry form that is shown on add or modify buttons pressed
 */
private class SupplierProductDialog extends JDataEntryDialog {

        /**
         * The title comes from the outer panel's bundle, which is null until createAddToolPanel
         * has run.
         */
        public SupplierProductDialog(int accessLevel,IABSTableModel myModel)
		throws Exception{
                super(accessLevel,myModel,true);
                setTitleForm(AggSupplierProductsTable.this.res.getString("titleSupplierProducts"));
	}

        /**
         * The object edited is new, with id -1, and gets the outer panel's supplier, which is null
         * if setSupplier was never called.
         */
        protected JABSPresentationObject createPresentationObject(){
            JAggSupplierProduct screen =  new JAggSupplierProduct(this);
            screen.setCurrentObject(new AggSupplierProduct(-1L));
            screen.setSupplier(AggSupplierProductsTable.this.getSupplier());
            return screen;
        }

        /**
         * Always reports the parent as being in modify mode, whatever the parent's real state.
         */
        protected boolean isParentInModifyMode(){
            return true;
        }

    }
  
    /**
     * Shows the AggSupplierProduct rows.
     * Extending ABSPOTableModel will populate the table automatically
     */
    public class AggSupplierProductsTableModel extends ABSPOTableModel{

      ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

      public AggSupplierProductsTableModel(){
          super();
      }

      /**
       * Every cell is read-only, so all edits go through the dialog.
       */
      public boolean isCellEditable(int rowIndex,int columnIndex){
        return false;
      }

      public int getColumnCount(){
        return 6;
      }

      /**
       * Column indexes outside 0 to 5 fall back to String.
       */
      public Class getColumnClass(int col){
          switch(col){
              case 0: return String.class;
              case 1: return String.class;
              case 2: return Date.class;
              case 3: return Date.class;
              case 4: return Timestamp.class;
              case 5: return String.class;
          }
          return String.class;
      }

      /**
       * Column 5 looks up the user name on the application server each time a cell is read, so
       * every render of that cell makes one lookup. Any other unknown column gives null.
       */
      public Object getValueAt(int row, int col){
          AggSupplierProduct aggSupplierProduct = (AggSupplierProduct)getObjectAt(row);
          switch(col){
              case 0: return aggSupplierProduct.getCode();
              case 1: return aggSupplierProduct.getDescription();
              case 2: return aggSupplierProduct.getDateActive();
              case 3: return aggSupplierProduct.getDateInactive();
              case 4: return aggSupplierProduct.getTimestamp();
              case 5: return ProxyAppServer.getInstance().getSysUserName(aggSupplierProduct.getSystemUserID());
          }
          return null;
      }

      /**
       * An unknown column index gets an empty header.
       */
      public String getColumnName(int col) {
          switch(col){
              case 0: return res.getString("aggSuppProdCode");
              case 1: return res.getString("aggSuppProdDescription");
              case 2: return res.getString("aggSuppProdDateActive");
              case 3: return res.getString("aggSuppProdDateInactive");
              case 4: return res.getString("timestamp");
              case 5: return res.getString("systemUser");
          }
          return "";
      }
  }

    /**
     * After the base refresh, the buttons are adjusted with a flag that is true only when the
     * access level equals 1.
     */
    protected void refreshToolbar(){
       super.refreshToolbar();
       super.adjustToolbarButtons(this.getAccessLevel()==1);
     }

     public boolean actionsBeforeRefresh() {
           return false;
     } 
}
