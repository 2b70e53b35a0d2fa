/*
 * Builds and drives the billing page of a contract product, with one option card per billing
 * method (1 to 5) and a shared prices panel below them. jbInit first calls initialize, which reads
 * plant modules and settings from ProxyAppServer and creates every control. The flags it reads
 * decide which controls are created, laid out and shown. mapObjectToScreen fills the controls from
 * a ContractProductBilling and its parent ContractProduct, limits the billing-method options, and
 * feeds a ProductListPerCustomer to the PricesContainer. mapScreenToObject writes back only the
 * fields of the selected billing method and resets the fields the other methods use. The item
 * listener switches the visible card when the method changes.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.ContractProduct;
import obvatia.bl.customer.ContractProductBilling;
import obvatia.bl.customer.ContractProductOrderDelivery;
import obvatia.bl.customer.GeneralDiscountList;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.models.customer.ProductListPerCustomerTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSSettings;
import obvatia.swing.ChangeAwareComponent;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRadioButton;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.swing.calendar.DateChangeEvent;
import obvatia.swing.calendar.DateChangeListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Data-entry page for a ContractProductBilling whose parent object is the ContractProduct being
 * edited; it keeps a fresh ContractProductBilling as current object until data is mapped in.
 */
public class JContractProductBilling
    extends JAbsPresentationObjectForCompliency<ContractProductBilling>
    implements DateChangeListener {

  public final static String COMP_NAME_BILLINGMETHOD = "ContractProductBilling.BillingMethod";
  public static final String COMP_NAME_INVENTORYBILLING = "ContractProductBilling.InventoryBillingType";
  public static final String COMP_NAME_PRICEUSAGE = "ContractProductBilling.PriceUsage";
  public static final String COMP_NAME_CHANGESPERWEEK = "ContractProductBilling.ChangesPerWeek";
  public static final String COMP_NAME_CHARGEWASHONLYCOG = "ContractProductBilling.ChargeWashOnlyForCOG";


  /**
   * Loaded in jbInit before initialize runs, because initialize's error handling and every label
   * text read from it.
   */
  private transient ABSResourceBundle res;
  private transient ContractProductPanel contractProductPanel;
  /**
   * Value of the LOSSFORPOOLMETHOD setting; it stays 0 if reading it fails. When it is 2, the day
   * spinner of method 4 is shown.
   */
  private int lossForPoolMethod;
  /**
   * Settings read once in initialize and never refreshed. settlementActive decides whether the two
   * overuse check boxes of methods 1 and 3 are created at all.
   */
  private boolean settlementActive;
  private boolean hasLossForPool;
  private boolean recOnSiteInv;
  private boolean chargeWashChGPerWeek;
  private boolean washChangesPerWeek;
  /**
   * Value of the UNDERUSEMETHOD setting. It keeps the default 1 when reading fails, and it drives
   * the turnaround field type, the calc-rent-every options and the method 2 billing-type options.
   */
  private int underUseMethod = 1;
  private JABSFaddingLabel flBilling;
  private JLabel lblBillingMethod;

  /**
   * Card switching hangs on this combo: its selected option number is also the name of the card
   * shown in cardPanel.
   */
  @ChangeAwareComponent(componentName = COMP_NAME_BILLINGMETHOD)
  private JABSOptionsComboBox cmbBillingMethod;
  private JPanel cardPanel;
  private CardLayout cardLayout;
  /**
   * Holds the price rows shown under the cards; its price types are added in createPricesPanel and
   * its data is set in mapObjectToScreen.
   */
  private transient PricesContainer pricesContainer;

// Billing method 1

  private JLabel lblChargeRentBasedOn;
  private JABSRadioButton rbFixedQty;
  private ButtonGroup btnGroup1;
  @ChangeAwareComponent(componentName = COMP_NAME_CHANGESPERWEEK)
  private JABSRadioButton rbChangesPerWeek;
  /**
   * Null unless settlementActive, like cbChargeOveruse3, so every read of either box is guarded by
   * that same flag.
   */
  private JABSCheckBox cbChargeOveruse1;
  private JABSCheckBox cbDelFreqRelatedPricing;
  private JABSCheckBox cbChargeWashesOnlyCOG1;

// Billing method 2

  private JLabel lblChargeRentOver;
  private ABSRBBtnGroup btnGroupInvBillingTypeBM2;
  private JLabel lblChargeBasedOn;
  private JABSRadioButton rbMinTurnArround;
  /**
   * Two alternative inputs for the same minimum turnaround value: the spinner takes whole numbers
   * and the real field takes two decimals. Only one is visible, chosen by underUseMethod == 4.
   */
  private JABSSpinField spMinTurnArround;
  private JABSRealTextField txtMinTurnAround;
  private JABSRadioButton rbMinQuantity;
  private JLabel lblCalcRentEvery;
  private JABSOptionsComboBox cmbCalcRentEvery;
  private JABSCheckBox cbChargeLossForPool;
  private JLabel lblPriceUsage;

// Billing method 3

  private JLabel lblRentBasedOn;

  @ChangeAwareComponent(componentName = COMP_NAME_PRICEUSAGE)
  private ABSRBBtnGroup rbPriceUsage;

   @ChangeAwareComponent(componentName = COMP_NAME_INVENTORYBILLING)
  private ABSRBBtnGroup btnGroupInvBillingType;
  private JABSCheckBox cbChargeLossForNotReturnedPool;
  private JABSCheckBox cbChargeOveruse3;
  private JLabel lblAfterDeprecCharge;
  private JABSSpinField spAfterDeprecCharge;
  private JLabel lblPercentage3;
  private JABSCheckBox cbChargeWashesOnlyCOG3;
  private JABSCheckBox cbInvoiceFrequencyRelatedRentPrice;
  private JABSCheckBox cbInvWashBasedOnSoil;
  private JLabel lblAfterWeeks;
  private JLabel lblAfterDays;
  private JLabel lblAfterDaysBM2;
  private JABSSpinField spAfterWeeks;
  private JABSSpinField spAfterDays;
  private JABSSpinField spAfterDaysBM2;
  private ABSRBBtnGroup btnChargeWashesRBGroup;

// Billing method 4

  private JLabel lblChargeWashesFor4;
  private JLabel lblChargeWashesOnlyCOG4;
  private ABSRBBtnGroup btnChargeWashesOnlyCOG4;
  private JABSCheckBox cbChargeLossForNotReturnedPoolCOG4;
  private JLabel lblAfterDaysCOG4;
  private JABSSpinField spAfterDaysCOG4;

// Billing method 5

  private JLabel lblChargeWashBasedOn;
  private JABSRadioButton rbRealQty5;
  private JABSRadioButton rbChangesPerWeek5;
  private JABSCheckBox cbChargeOveruse5;
  private JABSCheckBox cbChargeWashesOnlyCOG5;
  private JABSCheckBox cbReturnStockAllowed5;

  /**
   * Single listener instance for item events; it dispatches on the event source.
   */
  private transient MyItemListener myItemListener;

  /**
   * Starts with an empty ContractProductBilling so the page never holds a null current object
   * before mapping.
   */
  public JContractProductBilling() {
    super();
    setCurrentObject(new ContractProductBilling());
  }

  /**
   * Constructor with parent panel.
   * @param dataEntryFormIC DataEntryFormIC
   */
  public JContractProductBilling(DataEntryFormIC dataEntryFormIC) {
    // Same as the no-argument constructor, but bound to the hosting data-entry form.
    super(dataEntryFormIC);
    setCurrentObject(new ContractProductBilling());
  }

  /**
   * Component and Container initialization and set up
   */
  @Override
  protected void jbInit() {
    // The bundle must exist before initialize, since initialize looks up texts and its catch block
    // uses res for the error title.
    res = ABSResourceBundle.getBundle("ContractComponents_Res");
    initialize();
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();

    //Initialize the panels

    int index = 1;
    // Read-only header of three rows showing contract, product, size and dates from
    // ContractProductPanel; index advances only after the last column of each row.
    ABSGridBagPanel myPanel = new ABSGridBagPanel();
    myPanel.addComponent(contractProductPanel.lblContract, index, 1, 1, 1);
    myPanel.addComponent(contractProductPanel.txtContract, index, 2, 2, 1);
    myPanel.addComponent(contractProductPanel.lblOwner, index, 4, 1, 1);
    myPanel.addComponent(contractProductPanel.txtOwner, index++, 5, 1, 1);
    myPanel.addComponent(contractProductPanel.lblProduct, index, 1, 1, 1);
    myPanel.addComponent(contractProductPanel.txtProduct, index, 2, 2, 1);
    myPanel.addComponent(contractProductPanel.lblStartDate, index, 4, 1, 1);
    myPanel.addComponent(contractProductPanel.dfStartDate, index++, 5, 1, 1);
    myPanel.addComponent(contractProductPanel.lblSizeFinishingMethod,
                         index, 1, 1, 1);
    myPanel.addComponent(contractProductPanel.txtSize, index, 2, 1, 1);
    myPanel.addComponent(contractProductPanel.txtFinishingMethod, index, 3, 1, 1);
    myPanel.addComponent(contractProductPanel.lblEndDate, index, 4, 1, 1);
    myPanel.addComponent(contractProductPanel.dfEndDate, index, 5, 1, 1);

    
    // Outer grid rows: header, fading title, billing method combo, then the card panel spanning 8
    // columns and 10 rows.
    index = 1;
    gridBagPanel.addComponent(myPanel, index++, 1, 5, 1);
    gridBagPanel.addFilledComponent(flBilling, index++, 1, 3, 1, 2); 
    gridBagPanel.addComponent(lblBillingMethod, index, 1);
    gridBagPanel.addFilledComponent(cmbBillingMethod, index++, 2, 2, 1, 2);
    gridBagPanel.addFilledComponent(cardPanel, index, 1, 8, 10, 1);
    // The prices panel is placed at fixed row 16, below the ten rows the card panel occupies.
    gridBagPanel.addComponent(pricesContainer.createPricesPanel(true),
                              16, 1, 8, 5, 11, 2);

    setLayout(new BorderLayout());
    // The whole grid is docked to the south edge of this panel's BorderLayout.
    this.add(gridBagPanel, BorderLayout.SOUTH);
  }

  /**
   * Reads server settings first, because the flags decide which controls are created and shown,
   * then builds every control and the five method cards. Module checks fall back to false on any
   * exception; the integer settings keep their previous values and the error is logged or handled.
   */
  private void initialize() {
    try {
      hasLossForPool = ProxyAppServer.getInstance().hasModule(ABSSettings.
          getCurrentBusinessUnit().getPlant().getCode(), "LOSSFORPOOL");
    }
    catch (Exception ex) {
      hasLossForPool = false;
    }
    try {
      lossForPoolMethod =
          ProxyAppServer.getInstance().getIntegerSettingValue("LOSSFORPOOLMETHOD");
    }
    catch (Exception ex) {
      // On failure lossForPoolMethod stays 0, so the method 4 day spinner stays hidden.
      ExceptionHandler.handleWithLogOnly(ex, res.getString("Error"));
    }
    try {
      washChangesPerWeek = ProxyAppServer.getInstance().
          hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),
                    "WASHCHANGESPERWEEK");
    }
    catch (Exception ex) {
      washChangesPerWeek = false;
    }
    try {
      underUseMethod = ProxyAppServer.getInstance().getIntegerSettingValue(
          "UNDERUSEMETHOD");
    }
    catch (Exception e) {
      // On failure underUseMethod keeps its field default of 1.
      ExceptionHandler.handle(e);
    }
    // These boolean settings are read without a try block, so an exception here propagates out of
    // initialize and jbInit.
    settlementActive = ProxyAppServer.getInstance().getBooleanSettingValue(
        "SETTLEMENTACTIVE");
    recOnSiteInv = ProxyAppServer.getInstance().getBooleanSettingValue(
        "RECORDONSITEINVENTORY");
    chargeWashChGPerWeek = ProxyAppServer.getInstance().
                           getBooleanSettingValue(
        "CHARGEWASHCOGCHG/WEEK");

    flBilling = new JABSFaddingLabel(res.getString("flBilling"), UIManager.getFont("FaddingLabel.font"));

    contractProductPanel = new ContractProductPanel();
    createPricesPanel();

    lblBillingMethod = new JLabel();
    lblBillingMethod.setText(res.getString("lblBillingMethod"));

    // Options come from the table model's billing-method group; the selection is cleared so no
    // card is forced before data is mapped.
    cmbBillingMethod = ProductListPerCustomerTableModel.
    createBillingMethodRBGroupModel().createComboBox();
    cmbBillingMethod.setSelectedItem(null);
    lblBillingMethod.setLabelFor(cmbBillingMethod);

    lblChargeRentBasedOn = new JLabel();
    lblChargeRentBasedOn.setText(res.getString("lblChargeRentBasedOn"));

    rbFixedQty = new JABSRadioButton();
    rbFixedQty.setText(res.getString("rbFixedQty"));

    rbChangesPerWeek = new JABSRadioButton();
    rbChangesPerWeek.setText(res.getString("rbChangesPerWeek"));

    // Created only with settlement active; the layout code and both mapping methods check the same
    // flag before touching it.
    if (settlementActive) {
      cbChargeOveruse1 = new JABSCheckBox();
      cbChargeOveruse1.setText(res.getString("cbChargeOveruse"));
    }

    // Makes fixed quantity and changes per week mutually exclusive for method 1.
    btnGroup1 = new ButtonGroup();
    btnGroup1.add(rbFixedQty);
    btnGroup1.add(rbChangesPerWeek);

    cbDelFreqRelatedPricing = new JABSCheckBox();
    cbDelFreqRelatedPricing.setText(res.getString("cbDelFreqRelatedPricing"));

    cbChargeWashesOnlyCOG1 = new JABSCheckBox();
    cbChargeWashesOnlyCOG1.setText(res.getString("cbChargeWashesOnlyCOG"));
    cbChargeWashesOnlyCOG1.setVisible(chargeWashChGPerWeek);

    lblChargeRentOver = new JLabel();
    lblChargeRentOver.setText(res.getString("lblChargeRentOver"));

    btnGroupInvBillingTypeBM2 =  ProductListPerCustomerTableModel.
            createInvBillingTypeBM2RBGroupModel().createABSRBBtnGroup();


    lblChargeBasedOn = new JLabel();
    lblChargeBasedOn.setText(res.getString("lblChargeBasedOn"));

    rbMinTurnArround = new JABSRadioButton();
    rbMinTurnArround.setText(res.getString("rbMinTurnAround"));

    // Spinner range 0 to 9999 whole units; the real field below accepts positive values up to 100
    // with 2 fraction digits.
    spMinTurnArround = new JABSSpinField();
    spMinTurnArround.setMinMaxValues(0, 9999);
    txtMinTurnAround = new JABSRealTextField(6, 2);
    txtMinTurnAround.setFractionDigits(2);
    txtMinTurnAround.setPositive(true);
    txtMinTurnAround.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
    txtMinTurnAround.setMaxValue(100D);

    cbChargeLossForPool = new JABSCheckBox();
    cbChargeLossForPool.setText(res.getString("cbChargeLossForPool"));
    // Enables the loss-for-pool day spinner only while the box is ticked. The listener reads
    // spAfterDaysBM2 only when fired, so it may be created below.
    cbChargeLossForPool.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        spAfterDaysBM2.setEnabled(cbChargeLossForPool.isSelected());
      }
    });

    // Range 1 to 999 days; spinner and label are visible only with the LOSSFORPOOL module, and
    // mapScreenToObject writes the days only when the spinner is visible.
    spAfterDaysBM2 = new JABSSpinField();
    spAfterDaysBM2.setMinMaxValues(1, 999);
    spAfterDaysBM2.setVisible(hasLossForPool);
    spAfterDaysBM2.setPreferredSize(ABSGridBagPanel.TINY_FIELD);

    lblAfterDaysBM2 = new JLabel();
    lblAfterDaysBM2.setText(res.getString("lblDays"));
    lblAfterDaysBM2.setVisible(hasLossForPool);

    rbMinQuantity = new JABSRadioButton();
    rbMinQuantity.setText(res.getString("rbMinQuantity"));

    lblCalcRentEvery = new JLabel();
    lblCalcRentEvery.setText(res.getString("lblCalcRentEvery"));

    cmbCalcRentEvery = ProductListPerCustomerTableModel.
    createCalcRentEveryRBGroupModel().createComboBox();
    lblCalcRentEvery.setLabelFor(cmbCalcRentEvery);

    ButtonGroup btnGroup2 = new ButtonGroup();
    btnGroup2.add(rbMinTurnArround);
    btnGroup2.add(rbMinQuantity);

    lblRentBasedOn = new JLabel();
    lblRentBasedOn.setText(res.getString("lblRentBasedOn"));

    lblPriceUsage = new JLabel();
    lblPriceUsage.setText(res.getString("lblPriceUsage"));
    // Price-usage choices for method 3; buttons 1 to 3 of this group are laid out, button 0 is
    // not.
    rbPriceUsage = new ProductListPerCustomerTableModel.PriceUsageRBBtnGroup().createABSRBBtnGroup();
    lblPriceUsage.setLabelFor(rbPriceUsage);

    // Inventory billing type for method 3; buttons 3 and 4 are laid out only under conditions set
    // in the method 3 layout.
    btnGroupInvBillingType =  ProductListPerCustomerTableModel.
            createInvBillingTypeRBGroupModel().createABSRBBtnGroup();

    cbChargeLossForNotReturnedPool = new JABSCheckBox();
    cbChargeLossForNotReturnedPool.setText(res.getString("cbChargeLossForPool"));

    if (settlementActive) {
      cbChargeOveruse3 = new JABSCheckBox();
      cbChargeOveruse3.setText(res.getString("cbChargeOveruse"));
    }

    lblAfterDeprecCharge = new JLabel();
    lblAfterDeprecCharge.setText(res.getString("lblAfterDeprecCharge"));

    // Percentage field, limited to 0 to 100.
    spAfterDeprecCharge = new JABSSpinField();
    spAfterDeprecCharge.setMinMaxValues(0, 100);

    lblPercentage3 = new JLabel("%");

    lblAfterWeeks = new JLabel();
    lblAfterWeeks.setText(res.getString("lblAfterWeeks"));

    spAfterWeeks = new JABSSpinField();
    spAfterWeeks.setMinMaxValues(0, 999);
    spAfterWeeks.setPreferredSize(ABSGridBagPanel.TINY_FIELD);

    lblAfterDays = new JLabel();
    lblAfterDays.setText(res.getString("lblDays"));
    lblAfterDays.setVisible(hasLossForPool);

    spAfterDays = new JABSSpinField();
    spAfterDays.setMinMaxValues(1, 999);
    spAfterDays.setVisible(hasLossForPool);
    spAfterDays.setPreferredSize(ABSGridBagPanel.TINY_FIELD);


    cbChargeWashesOnlyCOG3 = new JABSCheckBox();
    cbChargeWashesOnlyCOG3.setText(res.getString("cbOnlyChargeWashesCOG"));

    cbInvoiceFrequencyRelatedRentPrice = new JABSCheckBox();
    cbInvoiceFrequencyRelatedRentPrice.setText(res.getString(
        "cbInvoiceFrequencyRelatedPrice"));

    cbInvWashBasedOnSoil = new JABSCheckBox();
    cbInvWashBasedOnSoil.setText(res.getString("cbInvWashBasedOnSoil"));

    lblChargeWashesFor4 = new JLabel();
    lblChargeWashesFor4.setText(res.getString("lblChargeWashesFor4"));
    // Charge-washes choices for method 4, taken from JProductListPerCustomer; buttons 1 to 3 are
    // laid out.
    btnChargeWashesRBGroup = new JProductListPerCustomer.ChargeWashesRBGroup().createABSRBBtnGroup();
    lblChargeWashesFor4.setLabelFor(btnChargeWashesRBGroup);

    lblChargeWashesOnlyCOG4 = new JLabel();
    lblChargeWashesOnlyCOG4.setText(res.getString("lblChargeWashesOnlyCOG4"));

    btnChargeWashesOnlyCOG4 = ProductListPerCustomerTableModel.
    createChargeWashPriceTypesRBGroupModel().createABSRBBtnGroup();

    cbChargeLossForNotReturnedPoolCOG4 = new JABSCheckBox();
    cbChargeLossForNotReturnedPoolCOG4.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        spAfterDaysCOG4.setEnabled(cbChargeLossForNotReturnedPoolCOG4.
                                   isSelected());
      }
    });
    cbChargeLossForNotReturnedPoolCOG4.setText(res.getString(
        "cbChargeLossForPool"));

    // Starts at 1, the lowest value the range 1 to 999 allows.
    spAfterDaysCOG4 = new JABSSpinField();
    spAfterDaysCOG4.setIntValue(1);
    spAfterDaysCOG4.setMinMaxValues(1, 999);

    lblAfterDaysCOG4 = new JLabel();
    lblAfterDaysCOG4.setText(res.getString("lblDays"));

    lblChargeWashBasedOn = new JLabel();
    lblChargeWashBasedOn.setText(res.getString("lblChargeWashBasedOn"));

    rbRealQty5 = new JABSRadioButton();
    rbRealQty5.setText(res.getString("rbRealQuantities"));

    rbChangesPerWeek5 = new JABSRadioButton();
    rbChangesPerWeek5.setText(res.getString("rbChangesPerWeek"));

    cbChargeOveruse5 = new JABSCheckBox();
    cbChargeOveruse5.setText(res.getString("cbChargeOveruse"));

    cbChargeWashesOnlyCOG5 = new JABSCheckBox();
    cbChargeWashesOnlyCOG5.setText(res.getString("cbChargeWashesOnlyCOG"));

    cbReturnStockAllowed5 = new JABSCheckBox();
    cbReturnStockAllowed5.setText(res.getString("cbReturnStockAllowed"));

    // Registered on the billing method combo so a new selection shows the matching card.
    myItemListener = new MyItemListener();
    cmbBillingMethod.addItemListener(myItemListener);

    // CardLayout holds one panel per billing method, named "1" to "5".
    cardPanel = new JPanel();
    cardLayout = new CardLayout();
    cardPanel.setLayout(cardLayout);

    ABSGridBagPanel gridBagPanel1;
    ABSGridBagPanel gridBagPanel2;
    ABSGridBagPanel gridBagPanel3;
    ABSGridBagPanel gridBagPanel4;
    ABSGridBagPanel gridBagPanel5;

//////////////////////// method 1 ////////////////////////////

    gridBagPanel1 = new ABSGridBagPanel();

    int line = 1;
    gridBagPanel1.addComponent(lblChargeRentBasedOn, line, 1);
    gridBagPanel1.addComponent(rbFixedQty, line++, 2);
    gridBagPanel1.addComponent(rbChangesPerWeek, line++, 2);
    // Anchor value 13 is passed to addAnchoredComponent; the row is only consumed when the box
    // exists.
    if (settlementActive)
      gridBagPanel1.addAnchoredComponent(cbChargeOveruse1, line++, 2, 13);
    gridBagPanel1.addComponent(cbDelFreqRelatedPricing, line++, 2);
    gridBagPanel1.addComponent(cbChargeWashesOnlyCOG1, line, 2);

////////////////////////  method 2 ///////////////////////////////
    gridBagPanel2 = new ABSGridBagPanel();

    int rowBM2 = 1;
    gridBagPanel2.addComponent(lblChargeRentOver, rowBM2, 1);
    // Buttons 0 and 1 of the method 2 billing-type group sit one under the other in column 2.
    gridBagPanel2.addComponent(btnGroupInvBillingTypeBM2.getRBButton(0), rowBM2++, 2);
    gridBagPanel2.addComponent(btnGroupInvBillingTypeBM2.getRBButton(1), rowBM2++, 2);
    gridBagPanel2.addComponent(lblChargeBasedOn, rowBM2, 1);
    gridBagPanel2.addComponent(rbMinTurnArround, rowBM2, 2);
    gridBagPanel2.addComponent(spMinTurnArround, rowBM2, 3);
    gridBagPanel2.addComponent(lblPercentage3, rowBM2++, 4);
    gridBagPanel2.addComponent(rbMinQuantity, rowBM2++, 2);

    gridBagPanel2.addComponent(lblCalcRentEvery, rowBM2, 1);
    gridBagPanel2.addFilledComponent(cmbCalcRentEvery, rowBM2++, 2, 4, 1, 2);
    // Loss-for-pool check box with its day spinner and label on the same row.
    gridBagPanel2.addFilledComponent(cbChargeLossForPool, rowBM2, 1, 2, 1, 2);
    gridBagPanel2.addComponent(spAfterDaysBM2, rowBM2, 3, 1, 1);
    gridBagPanel2.addComponent(lblAfterDaysBM2, rowBM2, 4, 1, 1);


////////////////////////  method 3 ///////////////////////////////
    gridBagPanel3 = new ABSGridBagPanel();

    int rowBM3 = 1;
    gridBagPanel3.addComponent(lblPriceUsage, rowBM3, 1);
    gridBagPanel3.addFilledComponent(rbPriceUsage.getRBButton(1), rowBM3++, 2, 2, 1, 2);
    gridBagPanel3.addFilledComponent(rbPriceUsage.getRBButton(2), rowBM3++, 2, 2, 1, 2);
    gridBagPanel3.addFilledComponent(rbPriceUsage.getRBButton(3), rowBM3++, 2, 2, 1, 2);

    gridBagPanel3.addComponent(lblRentBasedOn, rowBM3, 1);

    gridBagPanel3.addFilledComponent(btnGroupInvBillingType.getRBButton(0), rowBM3++, 2, 2, 1, 2);
    gridBagPanel3.addFilledComponent(btnGroupInvBillingType.getRBButton(1), rowBM3++, 2, 2, 1, 2);
    gridBagPanel3.addFilledComponent(btnGroupInvBillingType.getRBButton(2), rowBM3++, 2, 2, 1, 2);

    // With on-site inventory recording, option 3 is added; option 4 is added only if settlement is
    // also inactive.
    if (recOnSiteInv) {
      gridBagPanel3.addFilledComponent(btnGroupInvBillingType.getRBButton(3), rowBM3++, 2, 2, 1, 2);
      if (!settlementActive)
          gridBagPanel3.addFilledComponent(btnGroupInvBillingType.getRBButton(4), rowBM3++, 2, 2, 1, 2);
    }

    gridBagPanel3.addComponent(lblAfterDeprecCharge, rowBM3, 1);
    gridBagPanel3.addComponent(spAfterDeprecCharge, rowBM3, 2);
    gridBagPanel3.addComponent(lblPercentage3, rowBM3, 3);

    // second column, starting again at the first line
    rowBM3 = 1;
    if (settlementActive) {
      gridBagPanel3.addComponent(cbChargeOveruse3, rowBM3++, 4);
    }

    gridBagPanel3.addComponent(cbChargeWashesOnlyCOG3,   rowBM3++, 4);
    gridBagPanel3.addComponent(cbInvoiceFrequencyRelatedRentPrice, rowBM3++, 4);
    gridBagPanel3.addComponent(cbInvWashBasedOnSoil, rowBM3++, 4);
    gridBagPanel3.addComponent(cbChargeLossForNotReturnedPool, rowBM3, 4);

    gridBagPanel3.addComponent(spAfterDays, rowBM3, 5);
    gridBagPanel3.addComponent(lblAfterDays, rowBM3, 6);


///////////////////////  method 4 ///////////////////////////////
    gridBagPanel4 = new ABSGridBagPanel();
    line = 1;
    gridBagPanel4.addComponent(lblChargeWashesFor4, line, 1);
    gridBagPanel4.addComponent(btnChargeWashesRBGroup.getRBButton(1), line++, 2);
    gridBagPanel4.addComponent(btnChargeWashesRBGroup.getRBButton(2), line++, 2);
    gridBagPanel4.addComponent(btnChargeWashesRBGroup.getRBButton(3), line++, 2);

    gridBagPanel4.addComponent(lblChargeWashesOnlyCOG4, line, 1);
    gridBagPanel4.addComponent(btnChargeWashesOnlyCOG4.getRBButton(0), line++, 2);
    gridBagPanel4.addComponent(btnChargeWashesOnlyCOG4.getRBButton(1), line++, 2);
    gridBagPanel4.addComponent(btnChargeWashesOnlyCOG4.getRBButton(2), line++, 2);
    gridBagPanel4.addComponent(btnChargeWashesOnlyCOG4.getRBButton(3), line++, 2);
    gridBagPanel4.addComponent(btnChargeWashesOnlyCOG4.getRBButton(4), line++, 2);

    gridBagPanel4.addComponent(cbChargeLossForNotReturnedPoolCOG4, line, 2);
    gridBagPanel4.addComponent(spAfterDaysCOG4, line, 3);
    gridBagPanel4.addComponent(lblAfterDaysCOG4, line, 4);


/////////////////////// method 5 ///////////////////////////////

    gridBagPanel5 = new ABSGridBagPanel();
    gridBagPanel5.addComponent(lblChargeWashBasedOn, 1, 1, 1, 1);
    gridBagPanel5.addComponent(rbRealQty5, 1, 2, 1, 1);

    gridBagPanel5.addComponent(rbChangesPerWeek5, 2, 2, 1, 1);
    line = 3;
    // The overuse box is laid out only with the WASHCHANGESPERWEEK module; the following rows move
    // up by one without it.
    if (washChangesPerWeek)
      gridBagPanel5.addComponent(cbChargeOveruse5, line++, 2, 1, 1);
    gridBagPanel5.addComponent(cbChargeWashesOnlyCOG5, line++, 1, 2, 1);
    gridBagPanel5.addComponent(cbReturnStockAllowed5, line, 1, 2, 1);

   // Add the sub-panels to the card panel, one card per billing method
    cardPanel.add(getRightTopAlignedPanel(gridBagPanel1), "1");
    cardPanel.add(getRightTopAlignedPanel(gridBagPanel2), "2");
    cardPanel.add(getRightTopAlignedPanel(gridBagPanel3), "3");
    cardPanel.add(getRightTopAlignedPanel(gridBagPanel4), "4");
    cardPanel.add(getRightTopAlignedPanel(gridBagPanel5), "5");

  }

  /**
   * Five price columns in order 2, 1, 4, 3, 9; these same type numbers are the ones
   * mapObjectToScreen fetches prices for and gives priorities to.
   */
  private void createPricesPanel() {
    pricesContainer= new PricesContainer(5,
        false, false);
    pricesContainer.addPriceType(2);
    pricesContainer.addPriceType(1);
    pricesContainer.addPriceType(4);
    pricesContainer.addPriceType(3);
    pricesContainer.addPriceType(9);
    pricesContainer.setParentTitle(res.getString("pricesContainer_ParentTitle"));
  }

  /**
   * Fills every card from cpb regardless of the selected method, so switching cards shows stored
   * values, then applies method-specific enabling and loads the prices container.
   */
  @Override
  protected void mapObjectToScreen(ContractProductBilling cpb) {

    ContractProduct cp = (ContractProduct) getParentObject();
    // Nothing is mapped without a billing object, a parent contract product, or a parent with a
    // non-negative ID.
    if (cpb == null || cp == null || cp.getID() < 0) {
      return;
    }
    contractProductPanel.mapObjectToPanel(cp);
    // A size definition whose code is "*" counts as special size; it hides billing method 2 and
    // changes the method 2 and 3 option rules.
    boolean specialSize = "*".equals(
        cp.getSizeDefinition().getCode());

    // Only a record that already has a billing method above 0 makes the combo mandatory.
    cmbBillingMethod.setNotNull(cpb.getBillingMethod() > 0);
    // Merchandise type 3 hides methods 1, 2, 3 and 5, leaving only 4; type 2 or special size
    // additionally hides method 2. Method 5 also needs pack type other than 2 and a contract DTO
    // with getCustomerRelated() above 0.
    cmbBillingMethod.setOptionVisible(1,
                                      cp.getProduct().getTypeOfMerchandise() !=
                                      3);
    cmbBillingMethod.setOptionVisible(2,
                                      cp.getProduct().getTypeOfMerchandise() !=
                                      2 &&
                                      cp.getProduct().getTypeOfMerchandise() !=
                                      3 &&
                                      !specialSize);
    cmbBillingMethod.setOptionVisible(3,
                                      cp.getProduct().getTypeOfMerchandise() !=
                                      3);
    cmbBillingMethod.setOptionVisible(5,
                                      cp.getProduct().getTypeOfMerchandise() !=
                                      3 &&
                                      cp.getProduct().getPackType() !=
                                      2 &&
                                      cpb.getDtoContractForContractProduct() != null
                                      && cpb.getDtoContractForContractProduct().getCustomerRelated() > 0);
    // The option is selected before setBillingControls, which reads the selected option to decide
    // which card's rules to apply.
    cmbBillingMethod.setSelectedOption(cpb.getBillingMethod());
    // The radio selections of method 1 are set after this call, so a selection cleared inside it
    // is restored from cpb below.
    setBillingControls(cp.getProduct().getTypeOfMerchandise(), specialSize);

    if (cpb.isChangesPerWeek()) {
      rbChangesPerWeek.setSelected(true);
    } else {
      rbFixedQty.setSelected(true);
    }
    cbDelFreqRelatedPricing.setSelected(cpb.isRentPricePerFrequency());
    cbChargeWashesOnlyCOG1.setSelected(cpb.getChargeWashesOnlyForCOG() > 0);
    if (settlementActive)
      cbChargeOveruse1.setSelected(cpb.isChargeOverUse());

    // initialize the turn around field
    if (cpb.getMinimumQuantity() == 0) {
// if Minimum quantity = 0 the Minimum turnaround value is displayed
      rbMinQuantity.setSelected(cpb.getMinimumQuantity() == 1);
      // With underUseMethod 4 the decimal field gets the value; otherwise the spinner gets it
      // truncated, for example 12.75 becomes 12.
      if (underUseMethod == 4) {
        txtMinTurnAround.setValue(cpb.getMinimumTurnAround());
      }
      else {
        spMinTurnArround.setIntValue(Double.valueOf(cpb.getMinimumTurnAround()).intValue());
      }
    }
    else {
// otherwise Minimum quantity is selected
// and the Minimum turnaround fields are initialized with zero
      rbMinQuantity.setSelected(true);
      txtMinTurnAround.setValue(0.0);
      spMinTurnArround.setIntValue(0);
    }
    // Exactly one turnaround input is visible, matching the one mapScreenToObject reads.
    txtMinTurnAround.setVisible(underUseMethod == 4);
    spMinTurnArround.setVisible(underUseMethod != 4);
    cmbCalcRentEvery.setSelectedOption(cpb.getMinimumFrequency());
    // Visible options by underUseMethod: 1 shows only option 3; 2 and 4 show only option 1; any
    // other value, such as 3, shows all five.
    cmbCalcRentEvery.setOptionVisible(1,
                                      underUseMethod != 1);
    cmbCalcRentEvery.setOptionVisible(2,
                                      (underUseMethod != 1 && underUseMethod != 2 &&
                                       underUseMethod != 4));
    cmbCalcRentEvery.setOptionVisible(3,
                                      underUseMethod != 2 && underUseMethod != 4);
    cmbCalcRentEvery.setOptionVisible(4,
                                      (underUseMethod != 1 && underUseMethod != 2 &&
                                       underUseMethod != 4));
    cmbCalcRentEvery.setOptionVisible(5,
                                      (underUseMethod != 1 && underUseMethod != 2 &&
                                       underUseMethod != 4));
    // The method 2 billing type is loaded only while its group is enabled.
    if (btnGroupInvBillingTypeBM2.isEnabled())
        btnGroupInvBillingTypeBM2.setSelectedValue(cpb.getInventoryBillingType());
    cbChargeLossForPool.setSelected(cpb.isChargeLossForPool());
    rbPriceUsage.setSelectedValue(cpb.getPriceUsage());

  // initialize the selected Recall Charge option
    btnGroupInvBillingType.setSelectedValue(cpb.getInventoryBillingType());
    cbChargeLossForNotReturnedPool.setSelected(cpb.isChargeLossForPool());
    if(settlementActive) {
      // The overuse flag is loaded for billing type 1 and cleared for type 0; for any other type
      // the box keeps its current state.
      if(cpb.getInventoryBillingType()==1) {
        cbChargeOveruse3.setSelected(cpb.isChargeOverUse());
      }
      else
        if(cpb.getInventoryBillingType()==0)
          cbChargeOveruse3.setSelected(false);
    }
    spAfterDeprecCharge.setIntValue(cpb.getPercentageAfterDepreciation());
    // The charge-washes-only value is shared: method 3 treats 1 as ticked, method 1 treats any
    // value above 0 as ticked, method 5 treats 3 as ticked, and method 4 shows the raw value in
    // its radio group.
    cbChargeWashesOnlyCOG3.setSelected(cpb.getChargeWashesOnlyForCOG()==1);

    cbInvoiceFrequencyRelatedRentPrice.setSelected(cpb.isInvoiceFreqRelatedRentPrice());
    cbInvWashBasedOnSoil.setSelected(cpb.isInvWashBasedOnSoilCount());

    btnChargeWashesOnlyCOG4.setSelectedValue(cpb.getChargeWashesOnlyForCOG());
    cbChargeLossForNotReturnedPoolCOG4.setSelected(cpb.isChargeLossForPool());
    // The day spinner of method 4 and its label appear only when the LOSSFORPOOLMETHOD setting is
    // 2.
    spAfterDaysCOG4.setVisible(lossForPoolMethod == 2);
    lblAfterDaysCOG4.setVisible(lossForPoolMethod == 2);

    // Method 5 mirrors the changes-per-week flag; without it, real quantity is selected and
    // overuse is cleared.
    if (cpb.isChangesPerWeek()) {
      rbChangesPerWeek5.setSelected(true);
      cbChargeOveruse5.setSelected(cpb.isChargeOverUse());
    }
    else {
      rbChangesPerWeek5.setSelected(false);
      if (!rbRealQty5.isSelected()) {
        rbRealQty5.setSelected(true);
      }
      cbChargeOveruse5.setSelected(false);
    }
    cbChargeWashesOnlyCOG5.setSelected(cpb.getChargeWashesOnlyForCOG()==3);
    cbReturnStockAllowed5.setSelected(cpb.isReturnStockAllowed());

     // initialize the prices container
    try {
      // A ProductListPerCustomer built in memory from the contract product and the current screen
      // choices, used as the parent object of the prices container.
      ProductListPerCustomer dummyPLPC = new ProductListPerCustomer();
      if (cp.getProduct() != null) {
        dummyPLPC.setProduct(cp.getProduct());
        dummyPLPC.setSizeDefinition(cp.getSizeDefinition());
        dummyPLPC.setFinishingMethod(cp.getFinishingMethod());
        // Billing method and changes per week are taken from the controls just filled, so they
        // match what the user sees.
        dummyPLPC.setBillingMethod(cmbBillingMethod.getSelectedOption());
        dummyPLPC.setDateActive(cp.getStartDate());
        dummyPLPC.setDateInactive(cp.getEndDate());
        dummyPLPC.setChangesPerWeek(rbChangesPerWeek.isSelected());
        dummyPLPC.setPriceUsage(cpb.getPriceUsage());
        dummyPLPC.setInventoryBillingType(cpb.getInventoryBillingType());

        // Each contract price list of price type 1, 2, 3, 4 or 9 contributes both its full price
        // list and the current contract price as of today; other types are skipped.
        ArrayList contractPriceLists =ProxyAppServer.getInstance().
                                      getContractMgr().
                                      getContractPriceLists(new
            SelectionCriteria(), cp.getContract().getID());
        for (Iterator it = contractPriceLists.iterator(); it.hasNext(); ) {
          GeneralPriceList cpl = (GeneralPriceList) it.next();
          // Today's date is converted with ABSUtil.fromDateToLong separately for every lookup.
          switch (cpl.getPriceType()) {
          case 1:
            dummyPLPC.setAllPrices(1,
                                   ProxyAppServer.getInstance().
                                   getContractMgr().findGeneralPrice(
                1, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                   );
            dummyPLPC.setCurrentPrice(1,
                                      ProxyAppServer.getInstance().
                                      getContractMgr().
                                      findGeneralContractPrice(
                1, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                      );
            break;
          case 2:
            dummyPLPC.setAllPrices(2,
                                   ProxyAppServer.getInstance().
                                   getContractMgr().
                                   findGeneralPrice(2, cpl,
              dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis()))));
            dummyPLPC.setCurrentPrice(2,
                                      ProxyAppServer.getInstance().
                                      getContractMgr().
                                      findGeneralContractPrice(
                2, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                      );
            break;
          case 3:
            dummyPLPC.setAllPrices(3,
                                   ProxyAppServer.getInstance().
                                   getContractMgr().
                                   findGeneralPrice(3, cpl,
              dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis()))));
            dummyPLPC.setCurrentPrice(3,
                                      ProxyAppServer.getInstance().
                                      getContractMgr().
                                      findGeneralContractPrice(
                3, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                      );
            break;
            case 4:
              dummyPLPC.setAllPrices(4,
                                     ProxyAppServer.getInstance().
                                     getContractMgr().
                                     findGeneralPrice(4, cpl,
                                 dummyPLPC,
                                 ABSUtil.fromDateToLong(new Date(System.currentTimeMillis()))));
              dummyPLPC.setCurrentPrice(4,
                                        ProxyAppServer.getInstance().
                                        getContractMgr().
                                        findGeneralContractPrice(
                4, cpl, dummyPLPC,
                ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                        );
              break;
              case 9:
                dummyPLPC.setAllPrices(9,
                                       ProxyAppServer.getInstance().
                                       getContractMgr().
                                       findGeneralPrice(9, cpl,
                                   dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis()))));
                dummyPLPC.setCurrentPrice(9,
                                          ProxyAppServer.getInstance().
                                          getContractMgr().
                                          findGeneralContractPrice(
                  9, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                          );
                break;
              default:
                break;
          }
        }
      }
      // Discount lists are loaded even when the contract product has no product; only discount
      // types 1 and 2 are used.
      ArrayList contractDiscountLists = ProxyAppServer.getInstance().
                                        getContractMgr().
                                        getContractDiscountLists(new
          SelectionCriteria(), cp.getContract().getID());
      for (Iterator it = contractDiscountLists.iterator(); it.hasNext(); ) {
        GeneralDiscountList cpl = (GeneralDiscountList) it.next();
        switch (cpl.getPriceType()) {
        case 1:

          dummyPLPC.setAllDiscounts(1,
                                    ProxyAppServer.getInstance().
                                    getContractMgr().findGeneralDiscount(
              1, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                    );
          dummyPLPC.setCurrentDiscount(1,
                                       ProxyAppServer.getInstance().
                                       getContractMgr().
                                       findGeneralContractDiscount(
              1, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                       );
          break;
        case 2:

          dummyPLPC.setAllDiscounts(2,
                                    ProxyAppServer.getInstance().
                                    getContractMgr().
                                    findGeneralDiscount(2, cpl,
                                                        dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis()))));
          dummyPLPC.setCurrentDiscount(2,
                                       ProxyAppServer.getInstance().
                                       getContractMgr().
                                       findGeneralContractDiscount(
              2, cpl, dummyPLPC,
      ABSUtil.fromDateToLong(new Date(System.currentTimeMillis())))
                                       );
          break;
        default:
          break;
        }
      }
      pricesContainer.setContract(((ContractProduct) getParentObject()).getContract());
      // The settings for the prices container
      Hashtable<Integer, Integer> pricePriorities = new Hashtable<Integer, Integer>();
      // Every price type gets priority 0, and the same table is passed for both priority arguments
      // of setSettings.
      pricePriorities.put(2, 0);
      pricePriorities.put(1, 0);
      pricePriorities.put(3, 0);
      pricePriorities.put(4, 0);
      pricePriorities.put(9, 0);
      // The first argument is 0; the decimals come from the contract currency.
      pricesContainer.setSettings(0,
                                  cp.getContract().
          getCurrency().getDecimals(),
                                  pricePriorities, pricePriorities);


      // The parent object is set last, after contract and settings are in place.
      pricesContainer.setParentPO(dummyPLPC);


    }
    catch (Exception e) {
      // Any failure while loading prices is printed and swallowed, so the billing fields stay
      // mapped while the prices container may be only partly set.
      e.printStackTrace();
    }

  }

  /**
   * Writes back the fields of the selected billing method and resets the fields the other methods
   * use to neutral values (price usage 0, minimum quantity 0, turnaround 0.0).
   */
  @Override
  protected void mapScreenToObject(ContractProductBilling cpb) {

    ContractProduct cp = (ContractProduct) getParentObject();
    // Skips writing when there is no billing object or the parent has a negative ID.
    if (cpb == null || cp.getID() < 0) {
      return;
    }
    // The billing record takes the ID of its parent contract product.
    cpb.setID(getParentObject().getID());
    cpb.setBillingMethod(cmbBillingMethod.getSelectedOption());
    // For billing method 0 or an unknown value only the method number is stored.
    switch (cpb.getBillingMethod()) {

      case 1:
        cpb.setChangesPerWeek(rbChangesPerWeek.isSelected());
        if (settlementActive)
          cpb.setChargeOverUse(cbChargeOveruse1.isSelected());
        cpb.setRentPricePerFrequency(cbDelFreqRelatedPricing.isSelected());
        cpb.setChargeWashesOnlyForCOG(cbChargeWashesOnlyCOG1.isSelected() ? 3 : 0);
        cpb.setPriceUsage(0);
        cpb.setMinimumQuantity(0);
        cpb.setMinimumTurnAround(0.0);
        break;

      case 2:
        // Reads whichever turnaround input is visible, so a decimal value survives only with
        // underUseMethod 4.
        cpb.setMinimumTurnAround( (underUseMethod ==
                            4) ?
                           txtMinTurnAround.getValue() : spMinTurnArround.
                           getIntValue());
        cpb.setMinimumFrequency(cmbCalcRentEvery.getSelectedOption());
        cpb.setMinimumQuantity(rbMinQuantity.isSelected() ?
                               1 :
                               0);
        cpb.setChargeWashesPack(1);
        cpb.setChargeWashesOnlyForCOG(0);
        cpb.setPriceUsage(0);
        cpb.setInventoryBillingType(btnGroupInvBillingTypeBM2.getSelectedValue());
        // Days are written only when the spinner is shown, that is with the LOSSFORPOOL module;
        // otherwise the stored value is kept.
        if (spAfterDaysBM2 != null)
        if (spAfterDaysBM2.isVisible())
          cpb.setChargeLossUniquePoolDays(spAfterDaysBM2.getIntValue());
        // A disabled box counts as unticked, so setEnabledFields decides whether loss for pool can
        // be stored for method 2.
        cpb.setChargeLossForPool(cbChargeLossForPool.isEnabled() &&
                                   cbChargeLossForPool.isSelected());
        break;

      case 3:
        cpb.setInventoryBillingType(btnGroupInvBillingType.getSelectedValue());
        if(settlementActive)
          cpb.setChargeOverUse(cbChargeOveruse3.isSelected());
        cpb.setPercentageAfterDepreciation(spAfterDeprecCharge.getIntValue());
        cpb.setChargeWashesOnlyForCOG(cbChargeWashesOnlyCOG3.isSelected()?1:0);
        cpb.setPriceUsage(rbPriceUsage.getSelectedValue());
        // The invoice-frequency flag is stored as true only while the box is both ticked and
        // enabled.
        cpb.setInvoiceFreqRelatedRentPrice(cbInvoiceFrequencyRelatedRentPrice.isSelected() && cbInvoiceFrequencyRelatedRentPrice.isEnabled());

        cpb.setMinimumQuantity(0);
        cpb.setMinimumTurnAround(0.0);
        // Weeks are written only when the spinner is visible; otherwise the stored value is kept.
        if (spAfterWeeks.isVisible())
           cpb.setChargeRentNoReturnPoolAfterWks(spAfterWeeks.getIntValue());
        cpb.setChargeLossForPool(cbChargeLossForNotReturnedPool.isSelected());
        cpb.setInvWashBasedOnSoilCount(cbInvWashBasedOnSoil.isSelected());
        if (spAfterDays!=null)
        if (spAfterDays.isVisible())
          cpb.setChargeLossUniquePoolDays(spAfterDays.getIntValue());

        break;
      case 4:
        // Falls back to 1 when the charge-washes group is hidden.
        cpb.setChargeWashesPack(btnChargeWashesRBGroup.isVisible() ? btnChargeWashesRBGroup.getSelectedValue() : 1);
        cpb.setChargeWashesOnlyForCOG(btnChargeWashesOnlyCOG4.getSelectedValue());
        cpb.setPriceUsage(0);
        cpb.setMinimumQuantity(0);
        cpb.setMinimumTurnAround(0.0);

        // Method 4 encodes loss for pool in the inventory billing type: ticked and visible gives
        // type 4 with the day count, otherwise type 0 with loss for pool off.
        if (cbChargeLossForNotReturnedPoolCOG4.isVisible()
            && cbChargeLossForNotReturnedPoolCOG4.isSelected()) {
          cpb.setInventoryBillingType(4);
          cpb.setChargeLossUniquePoolDays(spAfterDaysCOG4.getIntValue());
          cpb.setChargeLossForPool(true);
        }
        else {
          cpb.setInventoryBillingType(0);
          cpb.setChargeLossForPool(false);
        }
        break;
      // Method 5 writes the overuse flag without a settlement check, since cbChargeOveruse5 is
      // always created.
      case 5:

        cpb.setChangesPerWeek(rbChangesPerWeek5.isSelected());
        cpb.setChargeOverUse(cbChargeOveruse5.isSelected());
        cpb.setChargeWashesOnlyForCOG(cbChargeWashesOnlyCOG5.isSelected() ? 3 : 0);
        cpb.setReturnStockAllowed(cbReturnStockAllowed5.isSelected());
        cpb.setPriceUsage(0);
        cpb.setMinimumQuantity(0);
        cpb.setMinimumTurnAround(0.0);
        break;
      default:
        break;
    }
  }

/////////////////////// DateChangeListener methods ///////////////////////

  @Override
  public void dateChanged(DateChangeEvent e) {
  }

  /**
   * Applies enabling and forced selections for the card of the currently selected billing method;
   * an access level of 0 is what allows editing in every branch.
   */
  private void setBillingControls(int typeOfMerchandise, boolean specialSize) {
    // Merchandise type 1 allows only fixed quantity and clears the group, and the only-COG box
    // stays enabled only with changes per week. Type 2 allows both choices.
    if(cmbBillingMethod.getSelectedOption() == 1) {
      switch(typeOfMerchandise) {
        case 1:
          // Clearing the group leaves rbChangesPerWeek unselected, so the only-COG box below is
          // disabled and unticked.
          btnGroup1.clearSelection();
          rbFixedQty.setEnabled(getAccessLevel() == 0);
          rbChangesPerWeek.setEnabled(false);
          cbChargeWashesOnlyCOG1.setEnabled(getAccessLevel() == 0 && rbChangesPerWeek.isSelected());
          if(!rbChangesPerWeek.isSelected())
            cbChargeWashesOnlyCOG1.setSelected(false);
          break;
        case 2:
          rbFixedQty.setEnabled(getAccessLevel() == 0);
          rbChangesPerWeek.setEnabled(getAccessLevel() == 0);
          break;
        default:
          break;
      }
    }

    // For method 2 the calc-rent-every combo is always mandatory and locked.
    if(cmbBillingMethod.getSelectedOption() == 2) {
      cmbCalcRentEvery.setEnabled(false);
      cmbCalcRentEvery.setNotNull(true);
      // Option 0 is disabled only when all three hold: underUseMethod 4, merchandise type 2 and
      // special size.
      btnGroupInvBillingTypeBM2.setOptionEnabled(0, underUseMethod != 4
                                        || typeOfMerchandise != 2
                                        || !specialSize);
      // Option 1 needs underUseMethod above 3, except underUseMethod 4 with merchandise type 1;
      // for example underUseMethod 3 disables it and 5 enables it.
      btnGroupInvBillingTypeBM2.setOptionEnabled(1, underUseMethod > 3
                                        && (underUseMethod != 4
                                            || typeOfMerchandise != 1));
    }

    if(cmbBillingMethod.getSelectedOption() == 3) {
      // Special size disables option 0 and, when editable, selects option 1.
      if(specialSize) {
        btnGroupInvBillingType.setOptionEnabled(0, false);
        btnGroupInvBillingType.setOptionEnabled(1, getAccessLevel() == 0);
        if(getAccessLevel() == 0)
          btnGroupInvBillingType.setSelectedValue(1);
      }
      else {
        // Checked before option 0 is re-enabled below: in mode 1, a selection of 1 made while
        // option 0 was disabled goes back to 0 unless the merchandise type is 2.
        if(getMode() == 1 && !btnGroupInvBillingType.getRBButton(0).isEnabled() && btnGroupInvBillingType.getSelectedValue() == 1 && typeOfMerchandise != 2)
          btnGroupInvBillingType.setSelectedValue(0);
        // Merchandise type 2 always selects option 1.
        if(typeOfMerchandise == 2)
          btnGroupInvBillingType.setSelectedValue(1);
        btnGroupInvBillingType.setOptionEnabled(0, getAccessLevel() == 0);
      }
    }
    // Merchandise types 1 and 2 leave the group editable; type 3 locks it on value 4; any other
    // type locks it on 0 but keeps button 4 usable for editors.
    if(cmbBillingMethod.getSelectedOption() == 4) {
      if(typeOfMerchandise == 1 || typeOfMerchandise == 2) {
        btnChargeWashesOnlyCOG4.setEnabled(getAccessLevel() == 0);
        btnChargeWashesOnlyCOG4.getRBButton(4).setEnabled(getAccessLevel() == 0);
      }
      else if(typeOfMerchandise == 3) {
        btnChargeWashesOnlyCOG4.setEnabled(false);
        btnChargeWashesOnlyCOG4.setSelectedValue(4);
      }
      else {
        btnChargeWashesOnlyCOG4.setEnabled(false);
        btnChargeWashesOnlyCOG4.setSelectedValue(0);
        btnChargeWashesOnlyCOG4.getRBButton(4).setEnabled(getAccessLevel() == 0);
      }
    }

    // Merchandise type 1 forces real quantities and locks changes per week for method 5.
    if (cmbBillingMethod.getSelectedOption() == 5) {
      switch(typeOfMerchandise) {
        case 1:
          rbRealQty5.setSelected(true);
          rbRealQty5.setEnabled(getAccessLevel() == 0);
          rbChangesPerWeek5.setEnabled(false);
        break;
        default:
          // Otherwise both choices follow the access level, and the overuse box is enabled exactly
          // when changes per week is.
          rbRealQty5.setEnabled(getAccessLevel() == 0);
          rbChangesPerWeek5.setEnabled(getAccessLevel() == 0);
          cbChargeOveruse5.setEnabled(rbChangesPerWeek5.isEnabled());
        break;
      }
    }

  }

  /**
   * Wraps a card in two BorderLayouts: NORTH keeps it at the top and WEST keeps it at the left,
   * with a 65-pixel empty left border.
   */
  private JPanel getRightTopAlignedPanel(JPanel initialPanel) {
    JPanel panel1 = new JPanel();
    panel1.setBorder(new EmptyBorder(0, 65, 0, 0));
    panel1.setLayout(new BorderLayout());
    panel1.add(initialPanel, BorderLayout.NORTH);

    JPanel panel2 = new JPanel();
    panel2.setLayout(new BorderLayout());
    panel2.add(panel1, BorderLayout.WEST);
    return panel2;
  }

  /**
   * Dispatches on the event source; several sources may be checked for one event, and each branch
   * only adjusts enabling or selection.
   */
  private class MyItemListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent ie){
      if (ie.getSource() == cmbBillingMethod) {
        // Card names are the option numbers as strings, so an option with no matching card name
        // shows no new card.
        cardLayout.show(cardPanel, String.valueOf(cmbBillingMethod.getSelectedOption()));
      }
    // Choosing real quantities disables and clears overuse, mirroring setBillingControls.
    if (ie.getSource() == rbRealQty5) {
      cbChargeOveruse5.setEnabled(false);
      cbChargeOveruse5.setSelected(false);
    }
    if (ie.getSource() == rbChangesPerWeek5) {
      cbChargeOveruse5.setEnabled(getAccessLevel() == 0);
    }
    if (ie.getSource() == rbChangesPerWeek) {
      cbChargeWashesOnlyCOG1.setEnabled(getAccessLevel() == 0 && rbChangesPerWeek.isSelected());
      if(!rbChangesPerWeek.isSelected())
        cbChargeWashesOnlyCOG1.setSelected(false);
    }
    // Enables whichever turnaround input is in use according to underUseMethod.
    if (ie.getSource() == rbMinTurnArround) {
      if (underUseMethod == 4)
          txtMinTurnAround.setEnabled(getAccessLevel() == 0);
      else
        spMinTurnArround.setEnabled(getAccessLevel() == 0);
    }
  }
  }

  /**
   * Enables the method 2 loss-for-pool box only when the contract DTO exists with
   * getChargeLossForPoolItems() == 1 and the product exists and charges loss for pool;
   * mapScreenToObject stores false while it is disabled.
   */
  public void setEnabledFields(ContractProductOrderDelivery cpod) {

    cbChargeLossForPool.setEnabled(cpod.getDtoContractForContractProduct() != null
                                   &&
                                   cpod.getDtoContractForContractProduct().
                                   getChargeLossForPoolItems() == 1
                                   &&
                                   cpod.getProduct() != null &&
                                   cpod.getProduct().isChargeLossForPool()
        );
  }
}
