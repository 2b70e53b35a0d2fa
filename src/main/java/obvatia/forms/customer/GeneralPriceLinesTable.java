/*
 * Shows the lines of one general price list and, when a subclass supplies a line form, lets them
 * be edited. setPriceList stores the list and makes it the parent object. getCollection then asks
 * the contract manager for records of lineClass whose generalPriceList equals the list's ID.
 * Subclasses override lineClass and createLineForm together: lineClass decides which records are
 * read and deleted, and createLineForm decides whether createDataEntryDialog returns a dialog at
 * all. LinesModel adds the product and size codes to the generic price columns, and the column
 * model shows those two first.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GenericPrice;
import obvatia.models.customer.GenericPriceTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The lines of a general price list (stored price lines linked to the list), with the product and
 * size of each line. Lists whose lines have a form (createLineForm) add, modify and delete them.
 */
public class GeneralPriceLinesTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    protected final JGenericPriceList priceList;
    private GeneralPriceList gpl;

    public GeneralPriceLinesTable(JGenericPriceList priceList) {
        super(false, button_add | button_modify | button_delete);
        this.priceList = priceList;
    }

    public void setPriceList(GeneralPriceList gpl) {
        this.gpl = gpl;
        // The list also becomes the base panel's parent object.
        setParentObject(gpl);
    }

    /** The class of the list's lines. */
    protected Class lineClass() {
        return GenericPrice.class;
    }

    /** The form of one line; null when the lines are only shown. */
    protected JABSPresentationObject createLineForm() {
        return null;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // A missing or unsaved list gives an empty list without a server call.
        if (gpl == null || gpl.getID() <= 0) {
            return new ArrayList();
        }
        SelectionCriteria byList = new SelectionCriteria();
        // The filter matches lines whose generalPriceList equals the list's ID, passed as a Long.
        byList.addCondition("generalPriceList", SelectionCriteria.EQUAL, Long.valueOf(gpl.getID()), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getContractMgr().genericGetAll(byList, lineClass());
    }

    public void deleteRecord(long id) throws Exception {
        // Lines are deleted with the same class they are read with, so a subclass deletes its own
        // line type.
        ProxyAppServer.getInstance().getContractMgr().genericDelete(id, lineClass());
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // The form is created here only to test for null; the dialog creates another one each time
        // it asks for its presentation object.
        if (createLineForm() == null) {
            return null;
        }
        return new JDataEntryDialog(getAccessLevel(), tableModel, true) {
            private static final long serialVersionUID = 1L;

            protected JABSPresentationObject createPresentationObject() {
                return createLineForm();
            }
        };
    }

    protected IABSTableModel initTableModel() {
        return new LinesModel();
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        // Each TableColumn names a model index and a width. Product (4) and size (5) come first,
        // followed by the inherited price columns 0 to 3.
        tcm.addColumn(new TableColumn(4, 120));
        tcm.addColumn(new TableColumn(5, 60));
        tcm.addColumn(new TableColumn(0, 90));
        tcm.addColumn(new TableColumn(1, 80));
        tcm.addColumn(new TableColumn(2, 90));
        tcm.addColumn(new TableColumn(3, 130));
        return tcm;
    }

    /** The price columns with the product and size of the line (columns 4 and 5). */
    public static class LinesModel extends GenericPriceTableModel {

        private static final long serialVersionUID = 1L;

        public int getColumnCount() {
            return 6;
        }

        public String getColumnName(int col) {
            // Product and Size take their names from the inherited res bundle; every other column
            // keeps the parent model's name.
            return col == 4 ? res.getString("Product") : col == 5 ? res.getString("Size") : super.getColumnName(col);
        }

        public Class getColumnClass(int col) {
            // The two added columns hold codes as text; the other columns keep the parent model's
            // classes.
            return col >= 4 ? String.class : super.getColumnClass(col);
        }

        public Object getValueAt(int row, int col) {
            GenericPrice p = (GenericPrice) getObjectAt(row);
            if (col == 4) {
                // Only the code is shown, and a line without a product gives an empty cell.
                return p.getProduct() == null ? null : p.getProduct().getCode();
            }
            if (col == 5) {
                return p.getSizeDefinition() == null ? null : p.getSizeDefinition().getCode();
            }
            return super.getValueAt(row, col);
        }

        public boolean isCellEditable(int row, int col) {
            // No cell can be edited in place, so any change to a line has to go through the line
            // form.
            return false;
        }
    }
}
