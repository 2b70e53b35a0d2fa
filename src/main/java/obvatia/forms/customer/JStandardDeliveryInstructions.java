/*
 * Edits one delivery-instruction detail of a standard delivery line for the day held in
 * JStandardDeliveryHistory.dayNumber: an item number, a quantity and free text. The constructor
 * binds a fresh StandardDeliveryAmntDetails to the given line. setMyModel and setMyTable must be
 * called before mapObjectToScreen, load or validateObject, because those methods read the rows
 * already listed. mapObjectToScreen proposes an item number that depends on the mode, and
 * validateObject checks the entry against the day's amount taken from the parent line.
 * mapScreenToObject copies the fields back, and validation results are left in the public flags
 * isValidated, enableAdd and storeMode and in the static isChanged.
 */
package obvatia.forms.customer;

import obvatia.bl.AmountPerDay;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.StandardDeliveryAmntDetails;
import obvatia.bl.customer.StandardDeliveryLine;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextArea;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class JStandardDeliveryInstructions extends JABSPresentationObject {

    ABSResourceBundle res;
    private JLabel lblItemNumber;
    private JABSNumberTextField txtItemNumber;

    private JLabel lblQuantity;
    private JABSNumberTextField txtQuantity;
    private JABSFaddingLabel lblDeliveryInstructions;
    public JABSTextArea txtDeliveryInstructions;
    private StandardDeliveryLine parent;
    /**
     * Amount of the parent line for the current day. It is -1 until calcStdDelAmount or
     * validateObject sets it, and becomes 0 when no AmountPerDay matches that day.
     */
    private double standardDeliveryAmount = -1;
    public boolean storeMode = true;
    public boolean isValidated = true;
    /**
     * Set by validateObject to false once the summed quantities, including this entry, reach or
     * exceed the day's amount.
     */
    public boolean enableAdd = true;
    private IABSTableModel myModel;
    private StandardDeliveryAmntDetailsTable myTable;
    /**
     * Static, so the flag is shared by every instance; mapObjectToScreen resets it after filling
     * the fields.
     */
    public static boolean isChanged = false;
    /**
     * True when the current plant has the ROUTEOPTTCS module. It stays false if the lookup throws,
     * because that exception is only logged.
     */
    boolean hasRouteOpttcs;

     public JStandardDeliveryInstructions() {
        this(null);

    }

    /**
     * The new detail is bound to sdl both as the current object and through parent, which
     * mapScreenToObject and the day-amount lookups read.
     */
    public JStandardDeliveryInstructions(StandardDeliveryLine sdl) {
        StandardDeliveryAmntDetails sdd = new StandardDeliveryAmntDetails();
        sdd.setStandardDeliveryLine(sdl);
        setCurrentObject(sdd);
        parent = sdl;
    }

    /**
     * Runs at the start of jbInit; the bundle must be loaded first because every label text comes
     * from it.
     */
    protected void initialize() {
        res = ABSResourceBundle.getBundle("StandardDeliveryAmntDetails_Res");
        try {
            // A failed module lookup is only logged, so hasRouteOpttcs stays false and
            // mapObjectToScreen falls back to plain max-plus-one numbering.
            hasRouteOpttcs = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "ROUTEOPTTCS");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }

        lblItemNumber = new JLabel();
        lblItemNumber.setText(res.getString("lblItemNumber"));
        txtItemNumber = new JABSNumberTextField();
        txtItemNumber.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        lblItemNumber.setLabelFor(txtItemNumber);
        lblQuantity = new JLabel();
        lblQuantity.setText(res.getString("lblQuantity"));

        txtQuantity = new JABSNumberTextField();
        txtQuantity.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        lblQuantity.setLabelFor(txtQuantity);

        lblDeliveryInstructions = new JABSFaddingLabel(res.getString("titleDeliveryInstructions"), UIManager.getFont("FaddingLabel.font"));
        txtDeliveryInstructions = new JABSTextArea();
        txtDeliveryInstructions.setNoOfChars(1000);
    }

    @Override
    protected void jbInit() {
        initialize();
        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        gridBagPanel.addComponent(lblItemNumber, 1, 1);
        gridBagPanel.addComponent(txtItemNumber, 1, 2, 1, 1);
        gridBagPanel.addComponent(lblQuantity, 2, 1);
        gridBagPanel.addComponent(txtQuantity, 2, 2, 1, 1);
        gridBagPanel.addFilledComponent(lblDeliveryInstructions, 3, 1, 10, 1, GridBagConstraints.HORIZONTAL);
         setLayout(new BorderLayout());
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(gridBagPanel, BorderLayout.NORTH);

        JPanel panelText = new JPanel(new BorderLayout());
        panelText.add(txtDeliveryInstructions);
        panelText.setPreferredSize(new Dimension(510, 310));
        add(panel, BorderLayout.NORTH);
        add(panelText, BorderLayout.CENTER);
    }

    @Override
    public void create() throws Exception {

    }

    @Override
    public PersistentObject load(long id) throws Exception {
        return getSelectedStandardDeliveryLineDetails();
    }

    @Override
    public void remove() throws Exception {

    }

    public StandardDeliveryAmntDetails getSelectedStandardDeliveryLineDetails() {
         int vrow = myTable.getTable().getSelectedRow();
         if(vrow >=0) {
             // The view index is converted to a model index because sorting or filtering can make
             // the view order differ from the model order.
             int row =  myTable.getTable().convertViewRowToModelRow(vrow);
            StandardDeliveryAmntDetails sd = new StandardDeliveryAmntDetails();
            sd = (StandardDeliveryAmntDetails) myTable.getTableModel().getObjectAt(row);
            return sd;
         }
         else{
           return new StandardDeliveryAmntDetails();
        }
         
    }

    @Override
    public void store() throws Exception {

    }

    @Override
    protected void mapScreenToObject(PersistentObject po) {
        StandardDeliveryAmntDetails standardDeliveryAmntDetails = (StandardDeliveryAmntDetails) po;
        standardDeliveryAmntDetails.setStandardDeliveryLine(parent);
        // The field values are cast to int, which drops any fractional part.
        standardDeliveryAmntDetails.setItemNumber((int) txtItemNumber.getValue());
        standardDeliveryAmntDetails.setQuantity((int) txtQuantity.getValue());
        // The day comes from the static JStandardDeliveryHistory.dayNumber, so the detail is
        // stored for whichever day that value currently holds.
        standardDeliveryAmntDetails.setDayID(JStandardDeliveryHistory.dayNumber);
        standardDeliveryAmntDetails.setInstructions(txtDeliveryInstructions.getText());
    }

    /**
     * Returns the largest item number among the model rows, or 0 for an empty list. For example,
     * rows 2, 5 and 3 give 5.
     */
    private int maxItemNumber() {
        ArrayList table = myModel.getDataArray();
        Iterator it = table.iterator();
        int maxNo = 0;
        while (it.hasNext()) {
            StandardDeliveryAmntDetails sdl = (StandardDeliveryAmntDetails) it.next();
            if (maxNo < sdl.getItemNumber()) {
                maxNo = sdl.getItemNumber();
            }
        }
        return maxNo;
    }

    @SuppressWarnings("unchecked")
    private boolean existItemNumber(int itemNr) {
        ArrayList table = myModel.getDataArray();
        StandardDeliveryAmntDetails selectedItem = (StandardDeliveryAmntDetails) myTable.getSelectedObject();
        Iterator it = table.iterator();
        while (it.hasNext()) {
            StandardDeliveryAmntDetails sdl = (StandardDeliveryAmntDetails) it.next();
            // mode 2: edit, the selected item itself does not count as a duplicate
            if ((itemNr == sdl.getItemNumber()) && ((getMode() != 2) || (selectedItem.getItemNumber() != itemNr))) {
                return true;
            }
        }
        return false;
    }

    /**
     * If several AmountPerDay entries match the day, the last one wins; with no match the amount
     * is 0.
     */
    private void calcStdDelAmount() {
        ArrayList allAmounts = parent.getAllAmounts();
        Iterator it = allAmounts.iterator();
        standardDeliveryAmount = 0;
        while (it.hasNext()) {
            AmountPerDay a = (AmountPerDay) it.next();
            if (a.getDayNumber() == JStandardDeliveryHistory.dayNumber) {
                standardDeliveryAmount = a.getAmount();
            }
        }
    }

    protected void mapObjectToScreen(PersistentObject po) {
        if (po == null) {
            return;
        }
        StandardDeliveryAmntDetails standardDeliveryAmntDetails = (StandardDeliveryAmntDetails) po;
        // mode 1: add, mode 4: duplicate
        if (getMode() != 1 && getMode() != 4) {
            txtItemNumber.setText(String.valueOf(standardDeliveryAmntDetails.getItemNumber()));
        } else {
            // With ROUTEOPTTCS the proposal is capped at the day's amount and starts at 0 for an
            // empty table. For example, rows numbered 1 to 4 with an amount of 3 give min(5, 3) =
            // 3.
            if (hasRouteOpttcs) {
                calcStdDelAmount();
                int nextItem = maxItemNumber() + 1;
                 if(myModel.getDataArray() == null || myModel.getDataArray().size() == 0)
                    nextItem = 0;
                int minDefault = Math.min(nextItem, (int) standardDeliveryAmount);
                txtItemNumber.setText(String.valueOf(minDefault));
            } else {
                txtItemNumber.setText(String.valueOf(maxItemNumber() + 1));
            }
        }
        // Only add mode clears the text and quantity; edit and duplicate copy them from the
        // object.
        if (getMode() == 1) {
            txtDeliveryInstructions.clearField();
            txtQuantity.setText("0");
        } else {
            txtDeliveryInstructions.setText(standardDeliveryAmntDetails.getInstructions());
            txtDeliveryInstructions.setVisible(true);
            txtQuantity.setText(String.valueOf(standardDeliveryAmntDetails.getQuantity()));
        }
        if (getMode() == 4) {
            // Duplicate mode resets the ID to -1, so the copy no longer carries the source row's
            // ID.
            po.setID(-1);
        }
        // Cleared after the fields are filled, so that loading does not itself count as a change.
        isChanged = false;
    }

    @Override
    public boolean validateObject() {

        // Recomputes the day's amount in the same way as calcStdDelAmount, so the checks below use
        // the parent line's current amounts.
        ArrayList allAmounts = parent.getAllAmounts();
        Iterator it = allAmounts.iterator();
        standardDeliveryAmount = 0;
        while (it.hasNext()) {
            AmountPerDay a = (AmountPerDay) it.next();
            if (a.getDayNumber() == JStandardDeliveryHistory.dayNumber) {
                standardDeliveryAmount = a.getAmount();
            }
        }

        // Empty or non-numeric text is reported as an invalid item number.
        int itemNr;
        try {
            itemNr = Integer.valueOf(txtItemNumber.getText());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, res.getString("msgItemNumber_positive"),
                    res.getString("msgWarning"),
                    JOptionPane.ERROR_MESSAGE);
            isValidated = false;
            return false;
        }
        // The duplicate check runs before the range checks, so a repeated negative number is
        // reported as already existing.
        if (existItemNumber(itemNr)) {
            JOptionPane.showMessageDialog(this, res.getString("msgItem_already_exists"),
                    res.getString("msgWarning"),
                    JOptionPane.ERROR_MESSAGE);
            isValidated = false;
            return false;
        }
        
        //txtItemNumber line validations
       if (Integer.valueOf(txtItemNumber.getText()) < 0) {
            JOptionPane.showMessageDialog(this, res.getString("msgItemNumber_positive"),
                    res.getString("msgWarning"),
                    JOptionPane.ERROR_MESSAGE);
            isValidated = false;
            return false;
        }
        // The upper bound is the day's amount truncated to int; an amount of 7.9 allows item
        // numbers up to 7.
        if (Integer.valueOf(txtItemNumber.getText()) > (int) standardDeliveryAmount) {
            JOptionPane.showMessageDialog(this, res.getString("msgItemNumber_mustbe") + " " + 
                      String.valueOf((int)standardDeliveryAmount),
                    res.getString("msgWarning"),
                    JOptionPane.ERROR_MESSAGE);
            isValidated = false;
            return false;
        }

        //txtQuantity Line Validations
        ArrayList standardDelivAmntDetails = ((JDataEntryDialog) getParentDataEntryForm()).getTableModel().getDataArray();
        Iterator iter = standardDelivAmntDetails.iterator();
        int sumStandardDeliveryAmntDetails = 0;
        while (iter.hasNext()) {
            StandardDeliveryAmntDetails sdad = (StandardDeliveryAmntDetails) iter.next();
            if (sdad.getItemNumber() != ((StandardDeliveryAmntDetails)getCurrentObject()).getItemNumber()) {
                sumStandardDeliveryAmntDetails += sdad.getQuantity();
            }

        }

        // Example: with an amount of 10, other rows totalling 6 and a quantity of 5, the total of
        // 11 exceeds 10, and the message offers 4 as the limit.
        if (sumStandardDeliveryAmntDetails + Integer.valueOf(txtQuantity.getText()) > (int) standardDeliveryAmount) {
            JOptionPane.showMessageDialog(this, res.getString("msgQuantity_must_be_less") + " " + 
                     String.valueOf((int)(standardDeliveryAmount -sumStandardDeliveryAmntDetails )),
                   res.getString("msgWarning"),
                    JOptionPane.ERROR_MESSAGE);
            isValidated = false;
            return false;
        }

        // When the entry fills the amount exactly, for instance 6 plus 4 equals 10, the table's
        // add and duplicate buttons are disabled.
        if (sumStandardDeliveryAmntDetails + Integer.valueOf(txtQuantity.getText()) == (int) standardDeliveryAmount) {
            myTable.disableAddButton();
            myTable.disableDuplicateButton();
            }
        if (sumStandardDeliveryAmntDetails + Integer.valueOf(txtQuantity.getText()) >= (int) standardDeliveryAmount)
            enableAdd = false;
        else
            enableAdd = true;
        // Callers read storeMode after validation: it is false when the instructions text is empty
        // and true otherwise.
        if(txtDeliveryInstructions.getText().isEmpty())
            storeMode = false;
        else 
            storeMode= true;
        isValidated = true;
        return true;
    }

    public void setMyModel(IABSTableModel myModel) {
        this.myModel = myModel;
    }

    public void setMyTable(StandardDeliveryAmntDetailsTable myTable) {
        this.myTable = myTable;
    }
}
