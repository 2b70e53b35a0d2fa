package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.garment.IPOPrice;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSDataEntryField;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.ICompliancyField;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Field with the price (of one price type) of an object that is valid today, checked for
 * compliancy with a contract rule. Its button opens the price history of the object (a price
 * table in a frame of its own), where prices are added, changed and deleted. The prices are the
 * object's preparation charges (CustomerPrepCharge with the object's ID as parent ID).
 */
public class JABSCompliancyPriceField extends JPanel implements ABSDataEntryField, ICompliancyField {

    private static final long serialVersionUID = 1L;

    private static final String DATE_PATTERN = "dd-MM-yyyy";

    /** The window the field's form is shown in. */
    protected DataEntryFormIC parentDataEntryForm;
    /** The price table, once opened. */
    protected JABSPriceTable dialog;
    /** The frame the price table is shown in. */
    protected JFrame myFrame;
    protected JABSTextField txtPrice;
    protected JABSButton btnStartSearch;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");
    private JABSCompliancyLabel label;
    private PersistentObject parentPO;
    private IPOPrice actualPrice;
    private ArrayList allPrices;
    private int priceType;
    private int fractionDigits = 2;
    private boolean optimizePriceField = true;
    private boolean notNull;
    private int accessLevel;

    public JABSCompliancyPriceField(DataEntryFormIC parentDataEntryForm, String componentName) {
        super(new BorderLayout(2, 0));
        if (componentName == null || "".equals(componentName.trim())) {
            throw new IllegalArgumentException("Invalid componentName argument!");
        }
        setName(componentName);
        this.parentDataEntryForm = parentDataEntryForm;
        txtPrice = new JABSTextField();
        txtPrice.setEditable(false);
        btnStartSearch = new JABSButton();
        btnStartSearch.setText("...");
        btnStartSearch.setMargin(new Insets(0, 2, 0, 2));
        btnStartSearch.setToolTipText(res.getString("btnPriceHistory"));
        btnStartSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openDialog();
            }
        });
        add(txtPrice, BorderLayout.CENTER);
        add(btnStartSearch, BorderLayout.EAST);
        setPreferredSize(ABSGridBagPanel.SHORT_3_FIELD);
    }

    public void setPreferredSize(Dimension size) {
        super.setPreferredSize(size);
        setMinimumSize(size);
    }

    public DataEntryFormIC getParentDataEntryForm() {
        return parentDataEntryForm;
    }

    /** The price table, null until it is opened. */
    public JABSPriceTable getDialog() {
        return dialog;
    }

    /**
     * Shows the price table (a PricePrepChargeTable) in a frame of its own; with an optimized
     * field a table already built is shown again.
     */
    public void openDialog() {
        if (!isEnabled()) {
            return;
        }
        if (optimizePriceField && myFrame != null && dialog != null) {
            dialog.populate();
            myFrame.setVisible(true);
            myFrame.toFront();
            return;
        }
        closeDialog();
        createDialog();
    }

    /** Builds the price table in a new frame and shows it. */
    public JABSPriceTable createDialog() {
        myFrame = createDummyFrame();
        dialog = new PricePrepChargeTable(parentDataEntryForm, this);
        if (accessLevel != 0) {
            dialog.setAccessLevel(accessLevel);
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(dialog, BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(620, 180));
        myFrame.getContentPane().add(panel);
        myFrame.pack();
        centerDialog(myFrame);
        myFrame.setVisible(true);
        return dialog;
    }

    /** Closes the price table. */
    public void closeDialog() {
        if (myFrame != null) {
            myFrame.setVisible(false);
            myFrame.dispose();
        }
        myFrame = null;
        dialog = null;
    }

    /** A new frame (with the program's icon and the prices title) for the price table. */
    protected JFrame createDummyFrame() {
        JFrame frame = new JFrame(res.getString("titlePrices"));
        if (MainFrame.getInstance() != null) {
            frame.setIconImage(MainFrame.getInstance().getIconImage());
        }
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                if (e.getWindow() == myFrame) {
                    myFrame = null;
                    dialog = null;
                }
            }
        });
        return frame;
    }

    /** Puts the window in the middle of the screen (within the screen). */
    public void centerDialog(Window window) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        size.height = Math.min(size.height, screenSize.height);
        size.width = Math.min(size.width, screenSize.width);
        window.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
    }

    /** The object the prices belong to. */
    public PersistentObject getParentPO() {
        return parentPO;
    }

    public void setParentPO(PersistentObject parentPO) {
        this.parentPO = parentPO;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getFractionDigits() {
        return fractionDigits;
    }

    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
        showActualPrice();
    }

    /** True (the default): the price table is built once and shown again on every opening. */
    public void setOptimizePriceField(boolean optimizePriceField) {
        this.optimizePriceField = optimizePriceField;
    }

    /** Every price of the object (IPOPrice), null when none is known. */
    public ArrayList getAllPrices() {
        return allPrices;
    }

    public void setAllPrices(ArrayList allPrices) {
        this.allPrices = allPrices;
    }

    /** The prices of the object as the history of the contract's value. */
    public ArrayList getContractCompliancyPrices() {
        return allPrices;
    }

    /** The price valid today, null when there is none. */
    public IPOPrice getActualPrice() {
        return actualPrice;
    }

    /** Shows this price as the one valid today. */
    public void setPersistentObject(IPOPrice price) {
        IPOPrice old = actualPrice;
        actualPrice = price;
        showActualPrice();
        firePropertyChange("selectedItem", old, price);
        if (label != null) {
            label.refreshCompliancy();
        }
    }

    /** The value of the price valid today (a Double), null when there is none. */
    public Object getValue() {
        return actualPrice == null ? null : Double.valueOf(actualPrice.getPrice());
    }

    /** Takes the price valid today from the prices known (getAllPrices) and shows it. */
    public void refresh() {
        setPersistentObject(findActualPrice(allPrices));
    }

    /** Takes the given prices and shows the current price given. */
    public void refresh(IPOPrice currentPrice, ArrayList prices) {
        setAllPrices(prices);
        setPersistentObject(currentPrice);
    }

    /**
     * The prices of the object stored on the server, by start date; null while the object is not
     * stored.
     */
    protected ArrayList<?> getAllDefinedPrices() {
        PersistentObject parent = getParentPO();
        if (parent == null || parent.getID() < 1) {
            return null;
        }
        try {
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("parentID", SelectionCriteria.EQUAL, Long.valueOf(parent.getID()), SelectionCriteria.AND);
            sc.addCondition("priceType", SelectionCriteria.EQUAL, Integer.valueOf(priceType), SelectionCriteria.AND);
            ArrayList prices = ProxyAppServer.getInstance().getContractMgr().genericGetAll(sc, getPriceClass());
            sortByStartDate(prices);
            return prices;
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /** The class of the prices of the field. */
    protected Class getPriceClass() {
        return CustomerPrepCharge.class;
    }

    /**
     * Saves the rows of the price table: new rows ('I') are created for the object and price
     * type, changed ones ('U') stored, deleted stored ones ('D') deleted. Then the prices are
     * read again and shown (refresh(current price, prices)).
     */
    public void saveChanges(ArrayList rows) throws Exception {
        PersistentObject parent = getParentPO();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            Object row = it.next();
            if (!(row instanceof PersistentObject)) {
                continue;
            }
            PersistentObject po = (PersistentObject) row;
            if (po instanceof CustomerPrepCharge) {
                if (parent != null) {
                    ((CustomerPrepCharge) po).setParentID(parent.getID());
                }
                ((CustomerPrepCharge) po).setPriceType(priceType);
            }
            if (po.getDbFlag() == 'D') {
                if (po.getID() > 0) {
                    ProxyAppServer.getInstance().getContractMgr().genericDelete(po.getID(), po.getClass());
                }
            } else if (po.getID() <= 0 || po.getDbFlag() == 'I') {
                po.setDbFlag(' ');
                long id = ProxyAppServer.getInstance().getContractMgr().genericCreate(po);
                po.setID(id);
            } else if (po.getDbFlag() == 'U') {
                po.setDbFlag(' ');
                ProxyAppServer.getInstance().getContractMgr().genericUpdate(po);
            }
        }
        ArrayList prices = (ArrayList) getAllDefinedPrices();
        refresh(findActualPrice(prices), prices);
    }

    /** The price valid today: the one with the latest start date not after today. */
    public static IPOPrice findActualPrice(ArrayList prices) {
        IPOPrice actual = null;
        if (prices == null) {
            return null;
        }
        Date today = new Date(System.currentTimeMillis());
        for (Iterator it = prices.iterator(); it.hasNext();) {
            Object obj = it.next();
            if (!(obj instanceof IPOPrice)) {
                continue;
            }
            IPOPrice price = (IPOPrice) obj;
            if (price.getDbFlag() == 'D' || price.getStartDate() == null || price.getStartDate().after(today)) {
                continue;
            }
            if (actual == null || price.getStartDate().after(actual.getStartDate())) {
                actual = price;
            }
        }
        return actual;
    }

    static void sortByStartDate(ArrayList prices) {
        if (prices == null) {
            return;
        }
        Collections.sort(prices, new Comparator() {
            public int compare(Object a, Object b) {
                Date da = ((IPOPrice) a).getStartDate();
                Date db = ((IPOPrice) b).getStartDate();
                if (da == null || db == null) {
                    return da == null ? (db == null ? 0 : -1) : 1;
                }
                return da.compareTo(db);
            }
        });
    }

    private void showActualPrice() {
        if (txtPrice == null) {
            return;
        }
        if (actualPrice == null) {
            txtPrice.setText("");
            return;
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        String text = format.format(actualPrice.getPrice());
        if (actualPrice.getStartDate() != null) {
            text += " (" + new SimpleDateFormat(DATE_PATTERN).format(actualPrice.getStartDate()) + ")";
        }
        txtPrice.setText(text);
    }

    public String getComponentName() {
        return getName();
    }

    public void setCompliancyLabel(JABSCompliancyLabel label) {
        this.label = label;
    }

    /** A number is compliant when it equals the price valid today; null when there is none. */
    public boolean isCompliant(Object value) {
        if (value == null) {
            return actualPrice == null;
        }
        return value instanceof Number && actualPrice != null
                && ((Number) value).doubleValue() == actualPrice.getPrice();
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isFilled() {
        return actualPrice != null;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        txtPrice.setEnabled(enabled);
        btnStartSearch.setEnabled(enabled);
    }

    /** 0 full, 1 read-only (the price table opens read-only), 2 hidden. */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setVisible(accessLevel != 2);
        if (dialog != null) {
            dialog.setAccessLevel(accessLevel);
        }
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    /** Closes the price table. */
    public void actionDestroy() {
        closeDialog();
    }
}
