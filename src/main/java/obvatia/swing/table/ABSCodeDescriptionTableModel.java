/*
 * Makes a row-object table model also serve as a combo box model: the list view (getSize,
 * getElementAt) reads the same rows as the table, the selected item is held here, and every table
 * change is passed on to the list data listeners as a contents-changed event.
 */
package obvatia.swing.table;

import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;

/**
 * Model of a combo box of business objects: the items are the row objects, column 0 gives their
 * code and column 1 their description (subclasses implement getValueAt).
 */
public abstract class ABSCodeDescriptionTableModel extends ABSPOTableModel implements IABSComboBoxModel {

    private static final long serialVersionUID = 1L;

    /**
     * Transient and loaded lazily in getColumnName, so a deserialized model loads the bundle again
     * on first use.
     */
    private transient ABSResourceBundle res;
    private Object selectedItem;
    private ArrayList listDataListeners = new ArrayList();

    public ABSCodeDescriptionTableModel() {
        super();
    }

    public ABSCodeDescriptionTableModel(ArrayList dataArray) {
        super(dataArray);
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        if (res == null)
            res = ABSResourceBundle.getBundle("TablePanel_Res");
        switch (col) {
            case 0:
                return res.getString("colCode");
            case 1:
                return res.getString("colDescription");
            default:
                return null;
        }
    }

    public Class getColumnClass(int col) {
        return String.class;
    }

    public int getSize() {
        return getRowCount();
    }

    public Object getElementAt(int index) {
        return getObjectAt(index);
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Object item) {
        // The selection changes only when the new item differs by equals, so choosing the same
        // item twice fires just once, and null to null fires nothing.
        if ((selectedItem != null && !selectedItem.equals(item)) || (selectedItem == null && item != null)) {
            selectedItem = item;
            // The range -1 to -1 marks a change of the selected item rather than of the items.
            fireListContentsChanged(-1, -1);
        }
    }

    public void addListDataListener(ListDataListener l) {
        listDataListeners.add(l);
    }

    public void removeListDataListener(ListDataListener l) {
        listDataListeners.remove(l);
    }

    /**
     * Every change of the rows is also a change of the combo's items.
     */
    public void fireTableChanged(TableModelEvent e) {
        super.fireTableChanged(e);
        // Max keeps the range valid for an empty model: no rows give 0 to 0, five rows give 0 to
        // 4.
        fireListContentsChanged(0, Math.max(0, getRowCount() - 1));
    }

    private void fireListContentsChanged(int index0, int index1) {
        ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index0, index1);
        // Listeners are called from a copy, so one that removes itself while being notified does
        // not disturb the loop.
        Object[] listeners = listDataListeners.toArray();
        for (int i = listeners.length - 1; i >= 0; i--)
            ((ListDataListener) listeners[i]).contentsChanged(e);
    }
}
