package obvatia.forms.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockRoomSupplier;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.StringCellEditor;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This table displays all suppliers related to a stockroom
 */
public class StockRoomSupplierTable extends JABSTablePanel {

  ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoom_Res");
  private boolean hasAdvancedPurchasing;

  /**
   * Creates a new instance
   *
   * @param parentDataEntryForm parent presentation object
   */
  public StockRoomSupplierTable(JABSPresentationObject parentDataEntryForm) {
    super(false, 101);
    setTitle(res.getString("Suppliers_per"));
    setAccessLevel(parentDataEntryForm.getAccessLevel());
    setDelFromDatabase(true);
    setParentPresentationObject(parentDataEntryForm);
    try{
      // The module check needs a current business unit with a plant and a server reply. Any
      // exception leaves hasAdvancedPurchasing false, so delete checks then use the
      // internal-supplier codes 6 to 11.
      hasAdvancedPurchasing = ProxyAppServer.getInstance().hasModule(
          ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),
          "ADVANCEDPURCHASING");
    }
    catch (Exception ex){
      hasAdvancedPurchasing = false;
    }

  }

  /**
   * Retrieve the DataEntryDialog launched when adding a new record to the table
   *
   * @throws Exception
   * @return DataEntryFormIC launched to enter information of a new record
   */
  protected DataEntryFormIC createDataEntryDialog() throws Exception {
    AvailableStockRoomSuppliers dlg =
        new AvailableStockRoomSuppliers(getAccessLevel(), this);
    // The add dialog lists only suppliers that pass the inactive-supplier filter.
    dlg.setFilterInactiveSuppliers(true);
    return dlg;
  }

  /**
   * Deletes a StockRoomSupplier
   *
   * @param id StockRoomSupplier ID
   * @throws Exception
   */
  public void deleteRecord(long id) throws Exception {
    // The server delete is keyed by both the parent stockroom ID and the record ID.
    ProxyAppServer.getInstance().getStockRoomMgr().deleteStockRoomSupplier(getParentObject().getID(), id);
  }

  /**
   * Retrieve the table model used by the table
   *
   * @return IABSTableModel
   */
  protected IABSTableModel initTableModel() {
    return new SuppliersTableModel();
  }

  /**
   * Retrieve the table column model used by the table
   *
   * @return TableColumnModel
   */
  protected TableColumnModel initTableColumnModel() {
    TableColumnModel tcm = new DefaultTableColumnModel();
    // Only model columns 0, 1, 2 and 5 are shown. The creator and timestamp columns (3 and 4)
    // exist in the model but get no view column.
    tcm.addColumn(new TableColumn(SuppliersTableModel.SUPPLIER_COL, 75));
    tcm.addColumn(new TableColumn(SuppliersTableModel.NAME_COL, 150));
    tcm.addColumn(new TableColumn(SuppliersTableModel.BUYERCODE_COL, 200));
    tcm.addColumn(new TableColumn(SuppliersTableModel.TYPE_SUPPLIER_COL, 200));
    return tcm;
  }

  /**
   * Not used: the suppliers are taken from the parent stockroom
   *
   * @param conditions SelectionCriteria
   * @return null
   */
  public Collection getCollection(SelectionCriteria conditions) throws Exception {
    return null;
  }

  /**
   * Refreshes the grid with the suppliers of the parent stockroom
   */
  public void actionRefreshGrid() {
    // If the pre-refresh check fails, the after-refresh actions are skipped as well.
    if (!actionsBeforeRefresh()) {
      return;
    }
    if (getParentObject() != null) {
      // Rows come from the parent stockroom's suppliers, not a server query, which is why
      // getCollection returns null. With no parent, the grid keeps its rows, but the after-refresh
      // actions still run.
      populate( ((StockRoom)getParentObject()).getAllSuppliers());
    }

    actionsAfterRefresh();

  }

  /**
   * Fills the table model with the given StockRoomSupplier objects
   *
   * @param data ArrayList contains a list of StockRoomSupplier objects
   */
  public void populate(ArrayList data) {
    // The cast holds because initTableModel always builds a SuppliersTableModel, which extends
    // ABSPOChildTableModel.
    ABSPOChildTableModel poChildTM = (ABSPOChildTableModel)tableModel;
    poChildTM.populate(data);
  }

  /**
   * Retrieve data for printing
   *
   * @return ArrayList contains the data to be printed
   */
  public ArrayList getHeaderForPrint() {
    ArrayList header = new ArrayList();

    //Print Stockroom Code and Name
    StockRoom obj = (StockRoom)getParentObject();
    // This needs a parent stockroom. There is no null check here, unlike actionActionRefreshGrid's
    // guard.
    header.add(new ABSPrintGridHeaderRow(res.getString("Stockroom"),
                                         obj.getCode(), obj.getName()));
    return header;
  }

  /**
   * Sets the cell editor of the buyer code column
   */
  protected void configureTable() {
    // The buyer code editor is created with an argument of 15.
    table.setCellEditor(SuppliersTableModel.BUYERCODE_COL,
                        StringCellEditor.createStringCellEditor(15));
  }

  /**
   * Table model for StockRoomSupplierTable
   */
  public class SuppliersTableModel extends ABSPOChildTableModel {
    /**
     * Constant for Supplier column
     */
    public static final int SUPPLIER_COL = 0;

    /**
     * Constant for Name column
     */
    public static final int NAME_COL = 1;

    /**
     * Constant for Buyercode column
     */
    public static final int BUYERCODE_COL = 2;

    public static final int SUP_CREATED_BY_COL = 3;
    public static final int TIMESTAMP_COL = 4;

    /**
     * Constant for supplier type column
     */
    public static final int TYPE_SUPPLIER_COL = 5;

    /**
     * Return the column count
     *
     * @return The column count
     */
    public int getColumnCount() {
      return 6;
    }

    /**
     * Return the name of the column indicated by <I>col</I>
     *
     * @param col The column number
     * @return The column name
     */
    public String getColumnName(int col) {
      // res is an outer instance field set by its initializer, which runs only after the
      // superclass constructor returns. A call made before then would find it null, so the bundle
      // is loaded here in that case.
      if (res == null) {
        res = ABSResourceBundle.getBundle("StockRoom_Res");
      }
      switch (col) {
        case SUPPLIER_COL:
          return res.getString("Supplier");
        case NAME_COL:
          return res.getString("Name");
        case BUYERCODE_COL:
          return res.getString("BuyerCode");
        case SUP_CREATED_BY_COL:
          return res.getString("System_User");
        case TIMESTAMP_COL:
          return res.getString("Timestamp");
        case TYPE_SUPPLIER_COL:
          return res.getString("Type");
        default:
          return null;
      }
    }

    /**
     * Return the class of the column indicated by <I>col</I>
     *
     * @param col The column number
     * @return The class of the column
     */
    public Class getColumnClass(int col) {
      switch (col) {
        case SUPPLIER_COL:
          return Long.class;
        case NAME_COL:
          return String.class;
        case BUYERCODE_COL:
          return String.class;
        case SUP_CREATED_BY_COL:
          return String.class;
        case TIMESTAMP_COL:
          return Timestamp.class;
        case TYPE_SUPPLIER_COL:
          return String.class;
        default:
          return null;
      }
    }

    protected Object getValueAtColumn(IPOChild poChild, int col) {
      StockRoomSupplier srs = (StockRoomSupplier)poChild;
      switch (col) {
        case SUPPLIER_COL:
          // The cast boxes the value as a Long to match the Long.class reported by getColumnClass.
          return (long) srs.getSupplier().getSupplierNumber();
        case NAME_COL:
          return srs.getSupplier().getName();
        case BUYERCODE_COL:
          return srs.getBuyercode();
        case SUP_CREATED_BY_COL:
          // The user name is fetched from the server each time this cell's value is read.
          return ProxyAppServer.getInstance().getSysUserName(srs.getSystemUserID());
        case TIMESTAMP_COL:
          return srs.getTimestamp();
        // Supplier type values other than 0 or 1 show as an empty string.
        case TYPE_SUPPLIER_COL:
          // 1 = internal supplier, 0 = external supplier
          return srs.getSupplier().getSupplierType()==1?"Internal":srs.getSupplier().getSupplierType()==0?"External":"";

        default:
          return null;
      }
    }

    /**
     * Return if cell Col in row Row is editable
     *
     * @param row Row number
     * @param col Column Number
     * @return True if cell is editable
     */
    public boolean isCellEditable(int row, int col) {
      // Buyer code is the only column that can be edited. setValueAt ignores all other columns.
      if (col == BUYERCODE_COL){
        return true;
      }

      return false;
    }

    /**
     * Set the value of cell [Row, Col] to Value.
     *
     * @param aValue Value requested to store in cell
     * @param row    Row to store cell
     * @param column Column to store cell
     */
    public void setValueAt(Object aValue, int row, int column) {
      StockRoomSupplier srs = (StockRoomSupplier)getObjectAt(row);

      if (column == BUYERCODE_COL) {
        srs.setBuyercode((String) aValue);
        // An unchanged record becomes an update
        if (srs.getDbFlag()=='X') {
          // Any other flag is left unchanged.
          srs.setDbFlag('U');
        }
      }
    }

  }

  /**
   * This method performs all the necessary validations to decide if a StockRoomSupplier can be deleted or not.
   * Two different validations will be conducted, if the system has the Advanced Purchasing module or not.
   * @param obj Object
   * @throws Exception
   * @return True if actions can be performed
   */
  protected boolean actionsBeforeDelete(Object obj) throws Exception {
    // Return codes: 1 and 2 always block deletion. 3 to 5 block only with Advanced Purchasing, and
    // 6 to 11 only without it. Zero, any other value, or a code from the branch not taken lets the
    // delete go ahead.
    int ret = ProxyAppServer.getInstance().getStockRoomMgr().canDeleteStockRoomSupplier(getParentObject().getID(),
                                                                    ((StockRoomSupplier) obj).getSupplier().getID());
    if (ret > 0) {
      // Stockrooms
      if (ret == 1) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgThere_are_still"));
        return false;
      }
      if(ret == 2) {
        JOptionPane.showMessageDialog(this,
                                        res.getString(
            "msgSupplier_is_defined"));
        return false;
      }
    }


    // With the module, codes 6 to 11 fall through to true. Without it, codes 3 to 5 do.
    if(hasAdvancedPurchasing){
      // External suppliers
      if(ret == 3) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierExternalForStockroom"));
        return false;
      }
      if(ret == 4) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierExternalForStockroomProduct"));
        return false;
      }
      if(ret == 5) {
        JOptionPane.showMessageDialog(this,
                                        res.getString(
            "msgSupplierExternalForStockDefinitionPerItem"));
        return false;
      }


    }
    else{

    // SCR Stockrooms
    if (ret == 6) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierInternalForSCRStockroom"));
        return false;
      }
      if (ret == 7) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierInternalForSCRStockroomProduct"));
        return false;
      }
      if (ret == 8) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierInternalForSCRStockDefinitionPerItem"));
        return false;
      }
      // ISC Stockrooms

      if (ret == 9) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierInternalForISCStockroom"));
        return false;
      }
      if (ret == 10) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierInternalForISCStockroomProduct"));
        return false;
      }
      if (ret == 11) {
        JOptionPane.showMessageDialog(this,
                                      res.getString(
            "msgSupplierInternalForISCStockDefinitionPerItem"));
        return false;
      }
    }
    return true;
   }
}
