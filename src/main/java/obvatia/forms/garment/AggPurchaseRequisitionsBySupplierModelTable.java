/*
 * Shows the aggregated supplier ordering terms for one stockroom and supplier pair, at the model
 * level, and lets the user erase every purchase requisition behind a row. populate stores the
 * pair, and getCollection reads it back to fetch rows from the garment manager through the
 * app-server proxy. A delete runs in two steps. actionsBeforeDelete checks who owns the matching
 * requisitions and asks for confirmation, then deleteRecord removes them and flags the parent
 * screen to refresh. A nested renderer colors one column by each row's shortfall.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.garment.PurchaseRequisition;
import obvatia.bl.product.DTOSupplierOrderingTerm;
import obvatia.forms.product.MakeUpPurchaseRequisitionDialog;
import obvatia.models.garment.AggPurchaseRequisitionsBySupplierModelTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AggPurchaseRequisitionsBySupplierModelTable extends JABSTablePanel {
    ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseRequisition_Res");
    /**
     * Stockroom and supplier that select the rows; set by populate and reused as the stockroom
     * filter when deleting.
     */
    private long stockroomID;
    private long supplierID;

    public AggPurchaseRequisitionsBySupplierModelTable(JABSPresentationObject presentationObject) {
   super(false, 102);
    setTitle(res.getString("titleAggregatePurchaseRequisitions"));
        this.setParentPresentationObject(presentationObject);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        MakeUpPurchaseRequisitionDialog dialog =
    new MakeUpPurchaseRequisitionDialog(this.getAccessLevel(),this.tableModel);
        dialog.setParentPresentationObject(this.getParentPresentationObject());
        return dialog;
    }

    protected IABSTableModel initTableModel() {
        return new AggPurchaseRequisitionsBySupplierModelTableModel();
    }

    /**
     * Nine columns mapped in order to model indices 0 to 8; the first is 150 wide and the rest
     * 100. The renderer index in configureTable must stay within this range.
     */
    protected TableColumnModel initTableColumnModel(){

        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 150));
        tcm.addColumn(new TableColumn(1, 100));
        tcm.addColumn(new TableColumn(2, 100));
        tcm.addColumn(new TableColumn(3, 100));
        tcm.addColumn(new TableColumn(4, 100));
        tcm.addColumn(new TableColumn(5, 100));
        tcm.addColumn(new TableColumn(6, 100));
        tcm.addColumn(new TableColumn(7, 100));
        tcm.addColumn(new TableColumn(8, 100));
        return tcm;
    }

    /**
     * Ignores its conditions argument: rows come only from the stored stockroomID and supplierID,
     * so these must be set before a refresh.
     */
    public Collection getCollection (SelectionCriteria conditions)throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().getSupplierModelOrderingTermsForPurchaseRequisition(stockroomID,supplierID);
    }

    /**
     * Both fields are assigned before super.populate() so any getCollection call made during the
     * refresh queries the new pair.
     */
    public void populate(long stockroomID, long supplierID){
    this.setStockroomID(stockroomID);
    this.setSupplierID(supplierID);
    super.populate();
    }

    /**
     * Returning false vetoes the delete. An empty requisition list skips the ownership loop and
     * goes straight to the confirmation.
     */
    protected boolean actionsBeforeDelete(Object obj) throws Exception{
        DTOSupplierOrderingTerm dto = (DTOSupplierOrderingTerm)obj;
        SelectionCriteria sc = new SelectionCriteria();
        // Matches requisitions in this panel's stockroom that belong to the row's aggregated
        // ordering term.
        sc.addCondition("stockRoom", 1, stockroomID, 9);
        sc.addCondition("supplierOrderingTerms", 1, dto.getAggSupplierOrderingTermsID(), 9);


        ArrayList<PurchaseRequisition> al = ProxyAppServer.getInstance().getGarmentMgr().getAllPurchaseRequisitions(sc);

        for (PurchaseRequisition pr : al){
            SysUserProfile currentUser = getCurrentUser();
            // One requisition created by another user blocks the whole delete, unless the current
            // user's override flag is non-zero.
            if (pr.getCreationUser() != currentUser.getID() && currentUser.getOverridePreqOtherUsers() == 0){
                JOptionPane.showMessageDialog(this,res.getString("msgDifferentUser"),res.getString("msgError"),JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // JOptionPane returns 0 (YES_OPTION) only for Yes; No or closing the dialog gives another
        // value and cancels.
        if (0!= JOptionPane.showConfirmDialog(this, res.getString("msgErasePurchaseRequsitions"),  res.getString("msgWarning1"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
            return false;
        }

        return true;
    }

    /**
     * The id argument is unused; the ordering term comes from the selected row, so a row must be
     * selected.
     */
    @Override
    public void deleteRecord(long id) throws Exception{
        long supplierOrderingTermID = ((DTOSupplierOrderingTerm)getSelectedObject()).getAggSupplierOrderingTermsID();
        ProxyAppServer.getInstance().getGarmentMgr().deleteAllPurchaseRequisitionsForSupplierOrderingTerm(stockroomID, supplierOrderingTermID);

        // The parent presentation object must be a JPurchaseRequisition or this cast throws
        // ClassCastException; no reload happens here, only the flag is set.
        JPurchaseRequisition parentScreen = (JPurchaseRequisition)getParentPresentationObject();
        parentScreen.shouldRefreshPREQTable = true;

    }

    public long getStockroomID() {
            return this.stockroomID;
    }

    public void setStockroomID(long stockroomID) {
            this.stockroomID = stockroomID;
    }

    public long getSupplierID() {
            return this.supplierID;
    }

    public void setSupplierID(long supplierID) {
            this.supplierID = supplierID;
    }

    /**
     * Column 5 is the only column given the shortfall renderer.
     */
    protected void configureTable(){
	//here you configure certain aspects of the table: column renderers,column editors etc..
	MyTableCellRenderer myCellRenderer = new MyTableCellRenderer();
	table.setCellRenderer(5, myCellRenderer);
    }


    /**
     * Colors a cell red when its row's DTO reports a positive short quantity and green otherwise,
     * so the color comes from the row object, not the cell value.
     */
    public class MyTableCellRenderer extends DefaultTableCellRenderer{

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

            // Starting value; a null cell keeps whatever background this renderer instance last
            // had.
            Color color= this.getBackground();

            // Se va à lua valoarea de pe randul si coloana corespunzatoare

            if( value!=null ){
        // The view row is converted to a model row so the DTO matches the displayed row when the
        // view order differs from the model's.
        DTOSupplierOrderingTerm dto = (DTOSupplierOrderingTerm)((ABSPOTableModel)getTableModel()).getObjectAt(((JABSTable)table).convertViewRowToModelRow(row));

                // For example, qtyShort 4 gives red; 0 or -2 gives green.
                if(dto.getQtyShort()>0)
                    color = ABSStyleProperties.NEW_RED_COLOR;
                else
                    color = ABSStyleProperties.NEW_GREEN_COLOR;
            }

            // DefaultTableCellRenderer.setBackground also stores the unselected background, which
            // the super call then applies to unselected cells.
            this.setBackground(color);
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

            //keeps the background color when the row is selected
            if (table.isCellSelected(row, col)) {
                    // For selected cells the super call paints the table's selection background,
                    // so the row color is set again afterward.
                    this.setBackground(color);
            }

            return comp;

        }

    }
}
