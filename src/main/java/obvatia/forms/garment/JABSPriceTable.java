package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.IPOPrice;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * The price history of a price field: its prices (IPOPrice rows, each valid from its start date)
 * are edited in the grid: Add puts in a price valid from today, Delete marks a price to be
 * deleted, Save stores the changes through the field and shows its prices again. At an access
 * level other than 0 the prices are only shown. The subclass gives the table model (a child
 * table model of IPOPrice rows) and the new price objects.
 */
public abstract class JABSPriceTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    protected DataEntryFormIC parentDataEntryForm;
    protected JABSCompliancyPriceField priceField;
    protected JABSButton btnSave;

    public JABSPriceTable(DataEntryFormIC parentDataEntryForm, JABSCompliancyPriceField priceField) {
        super(false, button_add | button_delete);
        this.parentDataEntryForm = parentDataEntryForm;
        this.priceField = priceField;
        setDelFromDatabase(false);
        setTitle(ABSResourceBundle.getBundle("Prices_Res").getString("titlePrices"));
        populate();
    }

    /** A new price object of the table's class. */
    protected abstract IPOPrice createNewPrice();

    /** Adjusts a row before it is saved; nothing by default. */
    protected void beforeSave(IPOPrice price) {
    }

    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList buttons = super.getButtonsToolBarSpecial();
        btnSave = new JABSSaveButton(true);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSave();
            }
        });
        buttons.add(btnSave);
        return buttons;
    }

    /** Copies of the field's prices (edits stay in the table until saved). */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        ArrayList copies = new ArrayList();
        ArrayList prices = priceField == null ? null : priceField.getAllPrices();
        if (prices != null) {
            for (Iterator it = prices.iterator(); it.hasNext();) {
                Object obj = it.next();
                copies.add(obj instanceof PersistentObject ? ((PersistentObject) obj).clone() : obj);
            }
        }
        JABSCompliancyPriceField.sortByStartDate(copies);
        ((ABSPOChildTableModel) tableModel).populate(copies);
        return tableModel.getDataArray();
    }

    /** A deleted price stays in the table's list (marked) until Save deletes it. */
    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /** Adds a price valid from today. */
    protected void addAction() {
        cancelEditing();
        IPOPrice price = createNewPrice();
        price.setStartDate(new Date(System.currentTimeMillis()));
        tableModel.addObject(price);
        setSelectedModelIndex(tableModel.getRowCount() - 1);
        refreshToolbar();
    }

    /** Saves the changes of the grid through the field, then shows the field's prices again. */
    public boolean actionSave() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        ArrayList rows = tableModel.getDataArray();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            Object row = it.next();
            if (row instanceof IPOPrice) {
                IPOPrice price = (IPOPrice) row;
                if (price.getDbFlag() != 'D' && price.getStartDate() == null) {
                    JOptionPane.showMessageDialog(this, ABSResourceBundle.getBundle("Prices_Res").getString("msgStartDateRequired"));
                    return false;
                }
                beforeSave(price);
            }
        }
        try {
            priceField.saveChanges(rows);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, ABSResourceBundle.getBundle("Dialog_Res").getString("msgCannot_save"), this);
            return false;
        }
        populate();
        return true;
    }

    protected void refreshToolbar() {
        super.refreshToolbar();
        if (btnSave != null) {
            btnSave.setEnabled(getAccessLevel() == 0);
        }
    }

    /** 0 edits the prices; any other level only shows them. */
    public void setAccessLevel(int accessLevel) {
        super.setAccessLevel(accessLevel);
        if (btnSave != null) {
            btnSave.setVisible(accessLevel == 0);
        }
        if (table != null) {
            table.setEnabled(accessLevel == 0);
        }
        refreshToolbar();
    }
}
