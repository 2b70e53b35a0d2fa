/*
 * Presents aggregated supplier ordering terms at product level for a chosen stockroom and
 * supplier, and supports erasing the purchase requisitions behind a row. populate stores the pair
 * that getCollection uses to fetch rows from the garment manager. Deletion requires
 * actionsBeforeDelete to approve, first by checking who created the affected requisitions and then
 * by a Yes/No prompt. After that, deleteRecord removes them and sets a refresh flag on the parent
 * JPurchaseRequisition. One column is colored by a nested renderer from each row's shortfall.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.garment.PurchaseRequisition;
import obvatia.bl.product.DTOSupplierOrderingTerm;
import obvatia.forms.product.MakeUpPurchaseRequisitionDialog;
import obvatia.models.garment.AggPurchaseRequisitionsBySupplierProductTableModel;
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

public class AggPurchaseRequisitionsBySupplierProductTable extends JABSTablePanel {
    ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseRequisition_Res");
    /**
     * Selection pair for the rows; stockroomID is also the stockroom filter when checking and
     * deleting requisitions.
     */
    private long stockroomID;
    private long supplierID;

    public AggPurchaseRequisitionsBySupplierProductTable(JABSPresentationObject presentationObject) {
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
        return new AggPurchaseRequisitionsBySupplierProductTableModel();
    }

    /**
     * Nine columns for model indices 0 to 8, the first 200 wide and the others 100; the renderer
     * column 7 lies within them.
     */
    protected TableColumnModel initTableColumnModel(){

        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 200));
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
     * Does not use its conditions parameter; the query depends only on the stored stockroom and
     * supplier.
     */
    public Collection getCollection (SelectionCriteria conditions)throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().getSupplierProductOrderingTermsForPurchaseRequisition(stockroomID,supplierID);
    }

    /**
     * Fields go first so that a getCollection call made by super.populate() fetches rows for this
     * pair.
     */
    public void populate(long stockroomID, long supplierID){
    this.setStockroomID(stockroomID);
    this.setSupplierID(supplierID);
    super.populate();
    }

    /**
     * A false result cancels the delete. If no requisitions match, the ownership check is skipped
     * and only the prompt is shown.
     */
    protected boolean actionsBeforeDelete(Object obj) throws Exception{
        DTOSupplierOrderingTerm dto = (DTOSupplierOrderingTerm)obj;
        SelectionCriteria sc = new SelectionCriteria();
        // Requisitions are matched on this panel's stockroom and the row's aggregated ordering
        // term ID.
        sc.addCondition("stockRoom", 1, stockroomID, 9);
        sc.addCondition("supplierOrderingTerms", 1, dto.getAggSupplierOrderingTermsID(), 9);


        ArrayList<PurchaseRequisition> al = ProxyAppServer.getInstance().getGarmentMgr().getAllPurchaseRequisitions(sc);

        for (PurchaseRequisition pr : al){
            SysUserProfile currentUser = getCurrentUser();
            // A requisition created by any other user stops the delete outright, unless the
            // current user's override flag is non-zero.
            if (pr.getCreationUser() != currentUser.getID() && currentUser.getOverridePreqOtherUsers() == 0){
                JOptionPane.showMessageDialog(this,res.getString("msgDifferentUser"),res.getString("msgError"),JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // showConfirmDialog gives 0 (YES_OPTION) only for Yes; No or closing the dialog cancels.
        if (0!= JOptionPane.showConfirmDialog(this, res.getString("msgErasePurchaseRequsitions"),  res.getString("msgWarning1"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
            return false;
        }

        return true;
    }

    /**
     * The id argument is unused; the term ID comes from the selected row, which must be present.
     */
    @Override
    public void deleteRecord(long id) throws Exception{
        long supplierOrderingTermID = ((DTOSupplierOrderingTerm)getSelectedObject()).getAggSupplierOrderingTermsID();
        ProxyAppServer.getInstance().getGarmentMgr().deleteAllPurchaseRequisitionsForSupplierOrderingTerm(stockroomID, supplierOrderingTermID);

        // The parent must be a JPurchaseRequisition or the cast throws ClassCastException; the
        // parent only gets a flag here, with no reload.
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
     * Attaches the shortfall renderer to column 7 only.
     */
    @Override
    protected void configureTable(){
	//here you configure certain aspects of the table: column renderers,column editors etc..
	MyTableCellRenderer myCellRenderer = new MyTableCellRenderer();
	table.setCellRenderer(7, myCellRenderer);
    }


    /**
     * The background reflects the row's DTO rather than the cell value: red for a positive
     * getQtyShort(), green for zero or below.
     */
    public class MyTableCellRenderer extends DefaultTableCellRenderer{

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

            // Initial color; for a null value the renderer keeps the background left from its last
            // call.
            Color color= this.getBackground();

            // Se va à lua valoarea de pe randul si coloana corespunzatoare

 

            if( value!=null ){
        // Maps the view row to the model row so the DTO belongs to the displayed row when the view
        // order differs.
        DTOSupplierOrderingTerm dto = (DTOSupplierOrderingTerm)((ABSPOTableModel)getTableModel()).getObjectAt(((JABSTable)table).convertViewRowToModelRow(row));

                // For example, qtyShort 2 gives red; 0 gives green.
                if(dto.getQtyShort()>0)
                    color = ABSStyleProperties.NEW_RED_COLOR;
                else
                    color = ABSStyleProperties.NEW_GREEN_COLOR;
            }

            // DefaultTableCellRenderer.setBackground also stores this as the unselected
            // background, which the super call applies.
            this.setBackground(color);
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

            //keeps the background color when the row is selected
            if (table.isCellSelected(row, col)) {
                    // Selected cells receive the selection background in the super call, so the
                    // shortfall color is reapplied.
                    this.setBackground(color);
            }

            return comp;

        }

    }
}
