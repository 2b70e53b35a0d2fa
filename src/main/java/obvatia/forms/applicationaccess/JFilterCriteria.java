/*
 * Edits one ViewFilter through three fields: a column, an operator and a value. Combo positions
 * are translated by index. Item i of the column combo belongs to columnProperties entry i, and
 * item i of the operator combo belongs to OPERATORS entry i. mapObjectToScreen and
 * mapScreenToObject use these pairs to move values between the filter and the fields. create links
 * the filter to the parent GridView's ID and stores the ID the server returns; store sends
 * updates, and load fetches a filter by ID. Column choices exist only after setActualTableModel
 * has filled both lists.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.GridView;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextField;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Form for one filter criterion of a grid view: a column of the grid (from the grid's table
 * model), an operator and a value. The view is the parent form's object.
 */
public class JFilterCriteria extends JABSPresentationObject {

    /**
     * The order here sets the operator combo's order; each item's label comes from the bundle key
     * "op" followed by that code.
     */
    private static final int[] OPERATORS = { SelectionCriteria.EQUAL, SelectionCriteria.GREATER_OR_EQUAL,
            SelectionCriteria.LESS_OR_EQUAL, SelectionCriteria.LIKE, SelectionCriteria.STARTS_WITH, SelectionCriteria.CONTAINS };

    private transient ABSResourceBundle res;
    private JABSComboBox cboColumn;
    private JABSComboBox cboOperator;
    private JABSTextField txtValue;
    /**
     * Kept in step with the column combo: entry i is the property of the column shown at item i.
     */
    private final ArrayList<String> columnProperties = new ArrayList<String>();
    private boolean formOpenedForAdding;

    public JFilterCriteria() {
        super();
        // A new form starts with an empty ViewFilter as its current object.
        setCurrentObject(new ViewFilter());
    }

    /** True: the column may be chosen; false: only operator and value are edited. */
    public void setFormOpenedForAdding(boolean formOpenedForAdding) {
        this.formOpenedForAdding = formOpenedForAdding;
        cboColumn.setEnabled(formOpenedForAdding);
    }

    /**
     * The model of the grid the view belongs to: its columns that show a property are offered (the
     * list's selection is narrowed by that property).
     */
    public void setActualTableModel(IABSTableModel model) {
        // Both lists are cleared together so their indexes stay aligned; a null model leaves them
        // empty.
        cboColumn.removeAllItems();
        columnProperties.clear();
        for (int i = 0; model != null && i < model.getColumnCount(); i++) {
            String property = model.getColumnProperty(i);
            // Hidden columns and columns without a property are skipped. For example, if column 1
            // is hidden and column 3 has no property, the items are columns 0 and 2 and the
            // properties are [p0, p2].
            if (!model.isColumnSuposeToShow(i) || property == null)
                continue;
            columnProperties.add(property);
            cboColumn.addItem(model.getColumnName(i));
        }
    }

    @Override
    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(id, ViewFilter.class);
    }

    @Override
    public void create() throws Exception {
        ViewFilter vf = (ViewFilter) getCurrentObject();
        // The parent form's object is cast to GridView, and its ID links the new filter to that
        // view before the create call.
        vf.setGridViewID(((GridView) getParentObject()).getID());
        // The server returns the new ID, which is written back onto the current object.
        vf.setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(vf));
    }

    @Override
    public void store() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(getCurrentObject());
    }

    @Override
    protected void mapObjectToScreen(PersistentObject po) {
        ViewFilter vf = (ViewFilter) po;
        // A property missing from the list falls back to the first column, or to no selection when
        // the list is empty.
        int col = columnProperties.indexOf(vf.getColumnProperty());
        cboColumn.setSelectedIndex(col >= 0 ? col : (cboColumn.getItemCount() > 0 ? 0 : -1));
        // An operator code not found in OPERATORS leaves the operator selection as it was.
        for (int i = 0; i < OPERATORS.length; i++) {
            if (OPERATORS[i] == vf.getRelOperator())
                cboOperator.setSelectedIndex(i);
        }
        txtValue.setText(vf.getValue());
    }

    @Override
    protected void mapScreenToObject(PersistentObject po) {
        ViewFilter vf = (ViewFilter) po;
        int col = cboColumn.getSelectedIndex();
        // With no column selected, the filter keeps its previous column property and name.
        if (col >= 0) {
            vf.setColumnProperty(columnProperties.get(col));
            vf.setColumnName((String) cboColumn.getSelectedItem());
        }
        // No operator selected (index -1) is clamped to 0, which stores EQUAL.
        vf.setRelOperator(OPERATORS[Math.max(0, cboOperator.getSelectedIndex())]);
        vf.setValue(txtValue.getText());
    }

    @Override
    protected void jbInit() {
        res = ABSResourceBundle.getBundle("SelectionCriteria_Res");
        cboColumn = new JABSComboBox();
        cboColumn.setNotNull(true);
        cboColumn.getAccessibleContext().setAccessibleName(res.getString("colColumn"));
        cboColumn.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);
        cboOperator = new JABSComboBox();
        // Items are added in OPERATORS order, which keeps the index mapping used by both map
        // methods.
        for (int i = 0; i < OPERATORS.length; i++)
            cboOperator.addItem(res.getString("op" + OPERATORS[i]));
        cboOperator.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        txtValue = new JABSTextField();
        txtValue.setNotNull(true);
        txtValue.getAccessibleContext().setAccessibleName(res.getString("colValue"));
        txtValue.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        ABSGridBagPanel grid = new ABSGridBagPanel();
        grid.addComponent(new JLabel(res.getString("colColumn")), 1, 1);
        grid.addComponent(cboColumn, 1, 2);
        grid.addComponent(new JLabel(res.getString("colOperator")), 2, 1);
        grid.addComponent(cboOperator, 2, 2);
        grid.addComponent(new JLabel(res.getString("colValue")), 3, 1);
        grid.addComponent(txtValue, 3, 2);
        setLayout(new BorderLayout());
        add(grid, BorderLayout.NORTH);
    }
}
