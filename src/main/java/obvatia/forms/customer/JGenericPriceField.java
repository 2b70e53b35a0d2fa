package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.IPriceParent;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.Date;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A price of one price type of a customer's product (the parent): the price valid today shown in
 * a field (on the general-price or the specific-price colour), its price history in a pop-up
 * table opened with the button. The table adds prices valid from today, deletes them and saves
 * them through the field (saveChanges).
 */
public class JGenericPriceField extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Background of a price that comes from a general price list. */
    public static final Color BK_GENERAL = new Color(255, 255, 204);
    /** Background of the product's own price. */
    public static final Color BK_SPECIFIC = Color.white;

    protected IPriceParent parentPO;
    protected long parentID;
    protected int type;
    protected GenericPrice genericPrice;
    /** The prices the table shows (all, or only the active ones). */
    protected ArrayList dataArray;
    protected ArrayList allCustomerPrices;
    protected boolean shouldRefresh = true;
    protected GenericPriceTable priceTable;
    protected int accessLevel;
    /** The priority of the product's own prices; -1 while unknown. */
    protected int specificPriority = -1;

    private final JABSTextField txtPrice = new JABSTextField();
    private final JABSButton btnOpen = new JABSButton();
    private JDialog dialog;
    private boolean onlyActivePrice;

    public JGenericPriceField(int type) {
        super(new BorderLayout(2, 0));
        this.type = type;
        txtPrice.setEditable(false);
        btnOpen.setText("...");
        btnOpen.addActionListener(e -> openDialog());
        add(txtPrice, BorderLayout.CENTER);
        add(btnOpen, BorderLayout.EAST);
    }

    public IPriceParent getParentPO() {
        return parentPO;
    }

    /** Shows the prices of the parent: its current price and, in the table, its prices of the field's type. */
    public void setParentPO(IPriceParent parentPO) throws Exception {
        closeDialog();
        this.parentPO = parentPO;
        dataArray = parentPO == null ? null : parentPO.getAllPrices(type);
        shouldRefresh = true;
        setGenericPrice(null);
    }

    public GenericPrice getGenericPrice() {
        return genericPrice;
    }

    /** Shows the price (empty for none) on the colour of where it comes from. */
    public void setGenericPrice(GenericPrice genericPrice) {
        this.genericPrice = genericPrice;
        if (genericPrice == null) {
            setText("");
            setBackground(BK_SPECIFIC);
        } else {
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
            setText(nf.format(genericPrice.getPrice()));
            setBackground(genericPrice.getGeneralPriceList() != null ? BK_GENERAL : BK_SPECIFIC);
        }
    }

    public String getText() {
        return txtPrice.getText();
    }

    public void setText(String text) {
        txtPrice.setText(text);
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        if (txtPrice != null) {
            txtPrice.setBackground(color);
        }
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        if (priceTable != null) {
            priceTable.setAccessLevel(accessLevel);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnOpen.setEnabled(enabled);
    }

    /** Only the prices valid today and later are shown in the table. */
    public void setOnlyActivePrice(boolean onlyActivePrice) {
        this.onlyActivePrice = onlyActivePrice;
    }

    /** The prices of the table: all, or only the active ones (per volume the latest started one and those to come). */
    public void setDataArray(ArrayList prices) {
        dataArray = prices;
        if (priceTable == null) {
            return;
        }
        ArrayList shown = new ArrayList();
        if (prices != null) {
            Date today = new Date(System.currentTimeMillis());
            for (Iterator it = prices.iterator(); it.hasNext();) {
                GenericPrice p = (GenericPrice) it.next();
                if (!onlyActivePrice || ABSUtil.compareSQLDates(p.getStartDate(), today) > 0 || isCurrent(p, prices, today)) {
                    shown.add(p);
                }
            }
        }
        priceTable.getTableModel().setDataArray(shown);
    }

    private static boolean isCurrent(GenericPrice p, ArrayList prices, Date today) {
        for (Iterator it = prices.iterator(); it.hasNext();) {
            GenericPrice o = (GenericPrice) it.next();
            if (o != p && o.getVolume() == p.getVolume() && ABSUtil.compareSQLDates(o.getStartDate(), today) <= 0
                    && ABSUtil.compareSQLDates(o.getStartDate(), p.getStartDate()) > 0) {
                return false;
            }
        }
        return true;
    }

    /** Loads the prices of the parent again; the default takes them from the parent itself. */
    public void refresh() {
        allCustomerPrices = parentPO == null ? null : parentPO.getAllPrices(type);
        setDataArray(allCustomerPrices);
    }

    /** Stores the prices of the table with the parent and shows the one valid today. */
    public void saveChanges(ArrayList pricesToSave) throws Exception {
        parentPO.setAllPrices(type, pricesToSave);
        setGenericPrice(currentPrice(parentPO.getAllPrices(type)));
    }

    /** The price valid today: of the lowest volume, the latest one started by today; null for none. */
    private static GenericPrice currentPrice(ArrayList prices) {
        GenericPrice current = null;
        if (prices == null) {
            return null;
        }
        Date today = new Date(System.currentTimeMillis());
        for (Iterator it = prices.iterator(); it.hasNext();) {
            GenericPrice p = (GenericPrice) it.next();
            if (p.getStartDate() != null && ABSUtil.compareSQLDates(p.getStartDate(), today) <= 0
                    && (current == null || p.getVolume() < current.getVolume() || (p.getVolume() == current.getVolume()
                    && ABSUtil.compareSQLDates(p.getStartDate(), current.getStartDate()) > 0))) {
                current = p;
            }
        }
        return current;
    }

    /** False when the two prices clash (the same start date). */
    public boolean checkOverlap(GenericPrice price1, GenericPrice price2) {
        return ABSUtil.compareSQLDates(price1.getStartDate(), price2.getStartDate()) != 0;
    }

    /** The table of the pop-up. */
    protected GenericPriceTable createPriceTable(JDialog dialog) {
        return new GenericPriceTable(dialog, this);
    }

    /** A new price of the field's kind, valid from today. */
    protected GenericPrice createNewPrice() {
        GenericPrice p = type == 4 ? new CustomerSalesPrice() : new GenericPrice();
        p.setPriceType(type);
        p.setVolume(1);
        p.setDbFlag('I');
        return p;
    }

    /** Opens the pop-up with the price history. */
    public void openDialog() {
        if (parentPO == null || !isEnabled()) {
            return;
        }
        if (dialog == null) {
            dialog = new JDialog(javax.swing.SwingUtilities.getWindowAncestor(this),
                    ABSResourceBundle.getBundle("Prices_Res").getString("titlePrices"));
            priceTable = null;
        }
        if (priceTable == null) {
            priceTable = createPriceTable(dialog);
            priceTable.setAccessLevel(accessLevel);
            dialog.getContentPane().removeAll();
            dialog.getContentPane().add(priceTable, BorderLayout.CENTER);
            dialog.setSize(new Dimension(640, 260));
            dialog.setLocationRelativeTo(this);
        }
        if (shouldRefresh) {
            refresh();
            shouldRefresh = false;
        } else {
            setDataArray(dataArray);
        }
        dialog.setVisible(true);
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dispose();
        }
        dialog = null;
        if (priceTable != null) {
            priceTable.actionDestroy();
        }
        priceTable = null;
    }

    /** The price history of the field: Add, Delete, Save (and, for some kinds, only the active prices). */
    protected class GenericPriceTable extends JABSTablePanel {

        private static final long serialVersionUID = 1L;

        protected JCheckBox cbOnlyShowActive;
        protected JABSButton btnSave;

        protected GenericPriceTable(JDialog f, JGenericPriceField field) {
            super(false, button_add | button_delete);
            setDelFromDatabase(false);
        }

        protected java.util.ArrayList getButtonsToolBarSpecial() {
            ArrayList buttons = super.getButtonsToolBarSpecial();
            btnSave = new JABSSaveButton(true);
            btnSave.addActionListener(e -> actionSave());
            buttons.add(btnSave);
            return buttons;
        }

        public Collection getCollection(SelectionCriteria sc) {
            return dataArray;
        }

        public void deleteRecord(long id) {
        }

        protected DataEntryFormIC createDataEntryDialog() {
            return null;
        }

        /** Adds a price valid from today. */
        protected void addAction() {
            cancelEditing();
            GenericPrice p = createNewPrice();
            p.setStartDate(new Date(System.currentTimeMillis()));
            tableModel.addObject(p);
            if (allCustomerPrices == null) {
                allCustomerPrices = new ArrayList();
            }
            allCustomerPrices.add(p);
            setSelectedModelIndex(tableModel.getRowCount() - 1);
            refreshToolbar();
        }

        /** Asks, then deletes the selected price (deleteRow); the panel itself removes nothing. */
        protected boolean actionsBeforeDelete(Object obj) throws Exception {
            if (!validateDelete() || !super.actionsBeforeDelete(obj)) {
                return false;
            }
            deleteRow(getSelectedModelIndex());
            return false;
        }

        /** True when the selected price may be deleted. */
        protected boolean validateDelete() {
            return true;
        }

        /** Deletes the price of the row and saves the others. */
        protected void deleteRow(int modelIndex) throws Exception {
            Object price = tableModel.getObjectAt(modelIndex);
            if (allCustomerPrices != null) {
                allCustomerPrices.remove(price);
            }
            tableModel.removeObject(modelIndex);
            saveChanges(customerPrices());
        }

        /** Every price needs a start date, and no two may clash (checkOverlap). */
        protected boolean validateRows() {
            ArrayList rows = customerPrices();
            for (int i = 0; i < rows.size(); i++) {
                GenericPrice p = (GenericPrice) rows.get(i);
                if (p.getStartDate() == null) {
                    JOptionPane.showMessageDialog(this, ABSResourceBundle.getBundle("Prices_Res").getString("msgStartDateRequired"));
                    return false;
                }
                for (int j = 0; j < i; j++) {
                    if (!checkOverlap(p, (GenericPrice) rows.get(j))) {
                        JOptionPane.showMessageDialog(this, ABSResourceBundle.getBundle("Prices_Res").getString("msgOverlap"));
                        return false;
                    }
                }
            }
            return true;
        }

        /** The prices the field saves: all its prices but the general ones (they belong to price lists). */
        private ArrayList customerPrices() {
            ArrayList rows = new ArrayList();
            ArrayList all = allCustomerPrices != null ? allCustomerPrices : tableModel.getDataArray();
            for (Iterator it = all.iterator(); it.hasNext();) {
                GenericPrice p = (GenericPrice) it.next();
                if (p.getGeneralPriceList() == null) {
                    rows.add(p);
                }
            }
            return rows;
        }

        /** Saves the prices through the field, then shows them again. */
        public boolean actionSave() {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            if (!validateRows()) {
                return false;
            }
            try {
                saveChanges(customerPrices());
            } catch (Exception e) {
                ExceptionHandler.handleWithDialog(e, ABSResourceBundle.getBundle("Dialog_Res").getString("msgCannot_save"), this);
                return false;
            }
            if (shouldRefresh) {
                refresh();
                shouldRefresh = false;
            }
            return true;
        }

        protected obvatia.swing.table.IABSTableModel initTableModel() {
            return new obvatia.models.customer.GenericPriceTableModel();
        }

        protected javax.swing.table.TableColumnModel initTableColumnModel() {
            javax.swing.table.TableColumnModel tcm = new javax.swing.table.DefaultTableColumnModel();
            for (int i = 0; i < 4; i++) {
                tcm.addColumn(new javax.swing.table.TableColumn(i, 120));
            }
            return tcm;
        }

        public void setAccessLevel(int accessLevel) {
            super.setAccessLevel(accessLevel);
            if (btnSave != null) {
                btnSave.setVisible(accessLevel == 0);
            }
        }
    }
}
