package obvatia.forms.customer;

import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.garment.IPOPrice;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSRealRedisplayField;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.GridBagConstraints;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Read-only panel with the current price and discount of a product per price type (the types
 * added with addPriceType, in that order), as set on the product (setParentPO).
 */
public class PricesContainer {

    private static final String DATE_PATTERN = "dd-MM-yyyy";

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");

    private final int noOfColumns;
    private final boolean showPriorities;
    private final boolean showValidFrom;
    private final List<Integer> priceTypes = new ArrayList<Integer>();
    private final List<JABSRealRedisplayField> priceFields = new ArrayList<JABSRealRedisplayField>();
    private final List<JABSRealRedisplayField> discountFields = new ArrayList<JABSRealRedisplayField>();
    private final List<JABSRedisplayField> infoFields = new ArrayList<JABSRedisplayField>();
    private String parentTitle;
    private Contract contract;
    private int specificPriority;
    private int decimals = 2;
    private Hashtable<Integer, Integer> pricePriorities = new Hashtable<Integer, Integer>();
    private Hashtable<Integer, Integer> discountPriorities = new Hashtable<Integer, Integer>();
    private ProductListPerCustomer parentPO;
    private JLabel lblCurrency;

    /**
     * @param noOfColumns the number of price types shown side by side
     * @param showPriorities show the priority of each price type's price (setSettings)
     * @param showValidFrom show the date the current price is valid from
     */
    public PricesContainer(int noOfColumns, boolean showPriorities, boolean showValidFrom) {
        this.noOfColumns = Math.max(1, noOfColumns);
        this.showPriorities = showPriorities;
        this.showValidFrom = showValidFrom;
    }

    /** Adds a price type (1 to 4, 9) to show. */
    public void addPriceType(int priceType) {
        priceTypes.add(Integer.valueOf(priceType));
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    /**
     * Builds the panel: per price type its name, the price and the discount (and, as asked, the
     * priority or the valid-from date).
     */
    public JPanel createPricesPanel(boolean withTitleBorder) {
        ABSGridBagPanel panel = new ABSGridBagPanel();
        if (withTitleBorder) {
            panel.setBorder(BorderFactory.createTitledBorder(parentTitle == null ? "" : parentTitle));
        }
        priceFields.clear();
        discountFields.clear();
        infoFields.clear();
        int blockRow = 1;
        for (int i = 0; i < priceTypes.size(); i++) {
            int col = i % noOfColumns + 2;
            if (i > 0 && col == 2) {
                blockRow += 4;
            }
            if (col == 2) {
                panel.addComponent(new JLabel(res.getString("lblPrice")), blockRow + 1, 1);
                panel.addComponent(new JLabel(res.getString("lblDiscount")), blockRow + 2, 1);
                if (showPriorities || showValidFrom) {
                    panel.addComponent(new JLabel(res.getString(showPriorities ? "lblPriority" : "lblValidFrom")), blockRow + 3, 1);
                }
            }
            JLabel lblType = new JLabel(res.getString("priceType" + priceTypes.get(i)), SwingConstants.CENTER);
            panel.addFilledComponent(lblType, blockRow, col, 1, 1, GridBagConstraints.HORIZONTAL);
            JABSRealRedisplayField price = new JABSRealRedisplayField(8, decimals);
            price.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
            panel.addComponent(price, blockRow + 1, col);
            priceFields.add(price);
            JABSRealRedisplayField discount = new JABSRealRedisplayField(8, 2);
            discount.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
            panel.addComponent(discount, blockRow + 2, col);
            discountFields.add(discount);
            JABSRedisplayField info = new JABSRedisplayField();
            info.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
            if (showPriorities || showValidFrom) {
                panel.addComponent(info, blockRow + 3, col);
            }
            infoFields.add(info);
        }
        lblCurrency = new JLabel();
        panel.addComponent(lblCurrency, 1, Math.min(priceTypes.size(), noOfColumns) + 2);
        refresh();
        return panel;
    }

    /** The contract whose prices are shown (its currency is shown with them). */
    public void setContract(Contract contract) {
        this.contract = contract;
        refresh();
    }

    /**
     * @param specificPriority the priority the product's own prices have
     * @param decimals the decimals of the prices
     * @param pricePriorities the priority per price type of the prices
     * @param discountPriorities the priority per price type of the discounts
     */
    public void setSettings(int specificPriority, int decimals, Hashtable<Integer, Integer> pricePriorities,
            Hashtable<Integer, Integer> discountPriorities) {
        this.specificPriority = specificPriority;
        this.decimals = decimals;
        this.pricePriorities = pricePriorities != null ? pricePriorities : new Hashtable<Integer, Integer>();
        this.discountPriorities = discountPriorities != null ? discountPriorities : new Hashtable<Integer, Integer>();
        for (JABSRealRedisplayField field : priceFields) {
            field.setFractionDigits(decimals);
        }
        refresh();
    }

    public int getSpecificPriority() {
        return specificPriority;
    }

    public Hashtable<Integer, Integer> getDiscountPriorities() {
        return discountPriorities;
    }

    /** Shows the current prices and discounts of the product. */
    public void setParentPO(ProductListPerCustomer parentPO) {
        this.parentPO = parentPO;
        refresh();
    }

    private void refresh() {
        if (lblCurrency != null) {
            lblCurrency.setText(contract != null && contract.getCurrency() != null ? contract.getCurrency().getCode() : "");
        }
        for (int i = 0; i < priceFields.size(); i++) {
            int type = priceTypes.get(i).intValue();
            IPOPrice price = parentPO == null ? null : parentPO.getCurrentPrice(type);
            IPOPrice discount = parentPO == null ? null : parentPO.getCurrentDiscount(type);
            if (price == null) {
                priceFields.get(i).clearField();
            } else {
                priceFields.get(i).setValue(price.getPrice());
            }
            if (discount == null) {
                discountFields.get(i).clearField();
            } else {
                discountFields.get(i).setValue(discount.getPrice());
            }
            String info = "";
            if (showPriorities) {
                Integer priority = pricePriorities.get(Integer.valueOf(type));
                info = priority == null ? "" : priority.toString();
            } else if (showValidFrom && price != null && price.getStartDate() != null) {
                info = new SimpleDateFormat(DATE_PATTERN).format(price.getStartDate());
            }
            infoFields.get(i).setText(info);
        }
    }
}
