/*
 * Shows the standard inventory rows of a wearer function in an editable grid and edits them
 * through a dialog built around JStandardInventory. Rows come from the parent WearerFunction, not
 * from a query. populate fills the inner table model from the wearer function's default
 * inventories and writes the model's array back. It then takes the amount decimals from the
 * customer's currency and adds or removes the price column. The customer cached by populate later
 * decides whether deleteRecord uses the garment-dispenser path. The inner model hides the season
 * and finishing-method columns unless server settings enable them.
 */
package obvatia.forms.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.StandardInventory;
import obvatia.bl.garment.WearerFunction;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.AmountCellRenderer;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class StandardInventoryTable extends JABSTablePanel {

    ABSResourceBundle res = ABSResourceBundle.getBundle("WearerFunction_Res");

    /**
     * Fraction digits for the price renderer, taken from the customer's currency in populate, or 2
     * when there is none.
     */
    int decimals;
    AmountCellRenderer renderer;
    /**
     * Price column (model index 6). It is built in initTableColumnModel but not added to the
     * initial column model, so it appears only after populate is called with price true.
     */
    TableColumn tcPrice;
    /**
     * Last price flag passed to populate; actionRefreshGrid passes it again so a refresh keeps the
     * price column as it was.
     */
    private boolean price = false;
    /**
     * Customer seen by the last populate that got past the same-customer check. deleteRecord reads
     * it to choose the delete path, and while it is null the plain generic delete is used.
     */
    Customer customer;

    public StandardInventoryTable(JABSPresentationObject parentDataEntryForm) {
        super(false, button_add + button_modify + button_delete + button_print + button_duplicate + button_showColumns);
        setTitle(res.getString("titleDefault_Inventory"));
        setAccessLevel(parentDataEntryForm.getAccessLevel());
        setDelFromDatabase(true);
        setParentPresentationObject(parentDataEntryForm);
    }

    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return new StandardInventoryDialog(getAccessLevel(), tableModel);
    }

    @Override
    public void deleteRecord(long id) throws Exception {
        // A dispenser customer's delete goes through a separate manager call that also gets the
        // customer ID and the parent wearer function's code. Any other delete, including one made
        // before populate has set customer, uses genericDelete for StandardInventory.
        if (customer != null && customer.isUsesGarmentDispenser()) {
            WearerFunction wf = (WearerFunction) getParentObject();
            ProxyAppServer.getInstance().getGarmentMgr().deleteStandardInventoryWithGDTransaction(id, customer.getID(), wf.getCode());
        } else {
            ProxyAppServer.getInstance().getGarmentMgr().genericDelete(id, StandardInventory.class);
        }
    }

    @Override
    protected IABSTableModel initTableModel() {
        return new StandardInventoryTableModel();
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        // Only model columns 0 to 4 are visible at the start; the second argument is the column's
        // width.
        tcm.addColumn(new TableColumn(0, 75));
        tcm.addColumn(new TableColumn(1, 150));
        tcm.addColumn(new TableColumn(2, 60));
        tcm.addColumn(new TableColumn(3, 60));
        tcm.addColumn(new TableColumn(4, 60));
        tcPrice = new TableColumn(6, 60);
        // Field initializers run only after the superclass constructor returns. If this method is
        // reached from there, res can still be null, so it is loaded here.
        if (res == null) {
            res = ABSResourceBundle.getBundle("WearerFunction_Res");
        }
        tcPrice.setHeaderValue(res.getString("lblPrice"));
        return tcm;
    }

    @Override
    protected void configureTable() {
        renderer = new AmountCellRenderer();
        // tcPrice is null if the column model has not been built yet; in that case no renderer is
        // attached.
        if (tcPrice != null) {
            tcPrice.setCellRenderer(renderer);
        }
    }

    @Override
    public void actionRefreshGrid() {
        if (!actionsBeforeRefresh()) {
            return;
        }
        populate(price);
        actionsAfterRefresh();
    }

    public void populate(boolean price) {
        this.price = price;
        WearerFunction wf = (WearerFunction) getParentObject();
        ABSPOChildTableModel poChildTM = (ABSPOChildTableModel) tableModel;
        // The model is filled from the wearer function's list, and that list is then replaced with
        // the model's data array.
        poChildTM.populate(wf.getDefaultInventories());
        wf.setDefaultInventories(poChildTM.getDataArray());
        // With no customer or no currency the digits fall back to 2; a currency reporting 3
        // decimals gives three fraction digits in the price cells.
        if (wf.getCustomer() != null && wf.getCustomer().getCurrency() != null) {
            decimals = wf.getCustomer().getCurrency().getDecimals();
        } else {
            decimals = 2;
        }
        // If the customer matches the one from the previous call, the method returns here. The
        // renderer digits, the price column and the model's showPrice flag then keep their earlier
        // values, even when price differs from last time.
        if (customer != null && wf.getCustomer() != null && customer.getID() == wf.getCustomer().getID()) {
            return;
        }
        customer = wf.getCustomer();
        renderer.setFractionDigits(decimals);
        // isColumnSuposeToShow(6) still reports the previous flag here, because setShowPrice runs
        // only at the end. So this branch removes the price column when it was shown before and
        // price is now false.
        if (tableModel.isColumnSuposeToShow(6) && !price) {
            try {
                TableColumnModel tcm = table.getColumnModel();
                // The view position can differ from model index 6 once columns are moved or
                // hidden. If the column is not in view the conversion gives -1, getColumn throws,
                // and the exception is only logged.
                TableColumn tc = tcm.getColumn(getTable().convertColumnIndexToView(6));
                if (tc != null) {
                    tcm.removeColumn(tc);
                }
                table.setColumnModel(tcm);
            } catch (Exception ex) {
                ExceptionHandler.handleWithLogOnly(ex, res.getString("msgError"));
            }
        }
        // Example: on the first call with price true the model flag is still false, so tcPrice is
        // appended at the right end of the view and the flag is then set to true.
        if (price && !tableModel.isColumnSuposeToShow(6)) {
            try {
                TableColumnModel tcm = table.getColumnModel();
                tcm.addColumn(tcPrice);
                table.setColumnModel(tcm);
            } catch (Exception ex) {
                ExceptionHandler.handleWithLogOnly(ex, res.getString("msgError"));
            }
        }
        ((StandardInventoryTableModel) tableModel).setShowPrice(price);
    }

    @Override
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // Rows are supplied by populate from the parent object, not by a selection query.
        return null;
    }

    public class StandardInventoryDialog extends JDataEntryDialog {

        public StandardInventoryDialog(int accessLevel, IABSTableModel myModel) throws Exception {
            super(accessLevel, myModel, true);
            setTitleForm(res.getString("titleDefault_Inventory"));
        }

        @Override
        protected JABSPresentationObject createPresentationObject() {
            return new JStandardInventory();
        }
    }

    /**
     * Sixteen model columns: 6 is the price, 9 to 12 hold season data and 13 to 15 hold
     * finishing-method data.
     */
    public class StandardInventoryTableModel extends ABSPOChildTableModel {

        boolean showPrice;
        int allowSeasonWearerFunction;
        int allowFMWearerFunction;

        public StandardInventoryTableModel() {
            try {
                // Read once per model. Any failure is logged and treated as 0, which hides season
                // columns 9 to 12.
                allowSeasonWearerFunction = ProxyAppServer.
                        getInstance().
                        getIntegerSettingValue("ALLOWSEASONWEARERFUNCTION");
            } catch (Exception ex) {
                ExceptionHandler.handleWithLogOnly(ex, "");
                allowSeasonWearerFunction = 0;
            }

            try {
                // Works the same way for finishing methods; 0 hides columns 13 to 15.
                allowFMWearerFunction = ProxyAppServer.
                        getInstance().
                        getIntegerSettingValue("ALLOWFMWEARERFUNCTION");

            } catch (Exception ex) {
                ExceptionHandler.handleWithLogOnly(ex, "");
                allowFMWearerFunction = 0;
            }
        }

        @Override
        public int getColumnCount() {
            return 16;
        }

        @Override
        public Class getColumnClass(int col) {
            switch (col) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                case 2:
                    return Integer.class;
                case 3:
                    return Integer.class;
                case 4:
                    return String.class;
                case 5:
                    return Integer.class;
                case 6:
                    return Double.class;
                case 7:
                    return String.class;
                case 8:
                    return java.sql.Timestamp.class;
                case 9:
                    return String.class;
                case 10:
                    return String.class;
                case 11:
                    return String.class;
                case 12:
                    return String.class;
                case 13:
                    return String.class;
                case 14:
                    return String.class;
                case 15:
                    return String.class;
            }
            return String.class;
        }

        @Override
        public String getColumnName(int col) {
            // Same null guard as in initTableColumnModel, for calls made before field
            // initialization.
            if (res == null) {
                res = ABSResourceBundle.getBundle("WearerFunction_Res");
            }
            switch (col) {
                case 0:
                    return res.getString("lblCode");
                case 1:
                    return res.getString("lblDescription");
                case 2:
                    return res.getString("lblMax_Inv");
                case 3:
                    return res.getString("lblChgs_wk");
                case 4:
                    return res.getString("lblTemplate");
                case 5:
                    return res.getString("lblGDCredit");

                case 6:
                    return res.getString("lblPrice");

                case 7:
                    return res.getString("lblSystem_user");
                case 8:
                    return res.getString("lblTimestamp");

                case 9:
                    return res.getString("lblSeason_Code");
                case 10:
                    return res.getString("lblSeasonType_Code");
                case 11:
                    return res.getString("lblSeasonType_Desc");
                case 12:
                    return res.getString("lblSeasonChargeMode");
                case 13:
                    return res.getString("lblFinishingMethod_Code");
                case 14:
                    return res.getString("lblFMDesc_Desc");
                case 15:
                    return res.getString("lblFMChargeMode");
                default:
                    return null;
            }
        }

        @Override
        protected Object getValueAtColumn(IPOChild poChild, int col) {
            StandardInventory si = (StandardInventory) poChild;
            // A NullPointerException while reading a row, such as a missing product, emblem
            // template or actual price, returns null for that cell instead of propagating.
            try {

                switch (col) {
                    case 0:
                        return si.getProduct().getCode();
                    case 1:
                        return si.getProduct().getDescription(ABSSettings.getCurrentLanguage());
                    case 2:
                        return si.getPutInUse();
                    case 3:
                        // Changes per week is cast to int, dropping any fraction, to match the
                        // Integer column class.
                        return (int) si.getChangesPerWeek();
                    case 4:
                        return si.getEmblemTemplate().getDescription();
                    case 5:
                        return si.getDispenseCredit();
                    case 6:
                        return si.getActualPrice().getPrice();
                    case 7:
                        return ProxyAppServer.getInstance().getSysUserName(si.getSystemUserID());
                    case 8:
                        return si.getTimestamp();

                    case 9:
                        return si.getSeason() != null ? si.getSeason().getCode() : "";
                    case 10:
                        return si.getSeason() != null && si.getSeason().getSeasonType() != null ? si.getSeason().getSeasonType().getCode() : "";
                    case 11:
                        return si.getSeason() != null && si.getSeason().getSeasonType() != null ? si.getSeason().getSeasonType().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "";
                    case 12:
                        // Mode 0 shows the default label and any other value shows the fixed
                        // label; column 15 follows the same rule for finishing methods.
                        return (si.getSeasonChangeMode() == 0) ? res.getString("lblSeasonDefault") : res.getString("lblSeasonFixed");
                    case 13:
                        return si.getFinishingMethod() != null ? si.getFinishingMethod().getCode() : "";
                    case 14:
                        return si.getFinishingMethod() != null ? si.getFinishingMethod().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "";
                    case 15:
                        return (si.getFmChangeMode() == 0) ? res.getString("lblFMDefault") : res.getString("lblFMFixed");

                    default:
                        return null;
                }
            } catch (java.lang.NullPointerException e) {
                return null;
            }
        }

        @Override
        public void updateObjectWithoutFire(int row, Object obj) throws TableModelConstraintException {
            // After the row is stored, the parent form recomputes its displayed total price. That
            // form must be a JWearerFunction or the cast fails.
            super.updateObjectWithoutFire(row, obj);
            ((JWearerFunction) getParentPresentationObject()).actionDisplayTotalPrice();
        }

        @Override
        public boolean isColumnSuposeToShow(int columnIndex) {
            // Price visibility follows the flag set by populate, and the season and
            // finishing-method columns follow the server settings. Every other column is always
            // eligible.
            if (columnIndex == 6) {
                return isShowPrice();
            }
            if (columnIndex >= 9 && columnIndex <= 12) {
                return (allowSeasonWearerFunction > 0);
            } else if (columnIndex >= 13 && columnIndex <= 15) {
                return (allowFMWearerFunction > 0);
            }
            return true;
        }

        public void setShowPrice(boolean showPrice) {
            this.showPrice = showPrice;
        }

        public boolean isShowPrice() {
            return showPrice;
        }
    }

    @Override
    public ArrayList getHeaderForPrint() {
        ArrayList header = new ArrayList();
        // The form's parent object is cast to Customer and this panel's parent object to
        // WearerFunction. The two header rows print the customer number and name, then the wearer
        // function code and description.
        Customer cust = (Customer) getParentPresentationObject().getParentObject();
        WearerFunction wf = (WearerFunction) getParentObject();

        header.add(new ABSPrintGridHeaderRow(res.getString("Customer_"), cust.getNumber(), cust.getName()));
        header.add(new ABSPrintGridHeaderRow(res.getString("Wearer_function_"), wf.getCode(), wf.getDescription()));
        return header;
    }
}
