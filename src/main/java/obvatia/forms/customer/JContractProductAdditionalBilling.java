/*
 * Builds a Swing data-entry panel for the additional billing settings of a contract product: a
 * header from ContractProductPanel, season and rent options, a residual value scheme, and
 * systematic replacement controls. jbInit loads the resource bundle, then initialize reads server
 * settings and module flags and creates the components, then lays them out. Those flags decide
 * whether the billed-quantity option and the additional rent check box are created at all.
 * mapObjectToScreen copies a ContractProductAddBilling into the controls and recomputes which are
 * enabled, and mapScreenToObject copies them back. Enabling depends on the access level, the
 * parent ContractProduct's merchandise type and billing values that other components report
 * through componentValueChanged.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.ContractProduct;
import obvatia.bl.customer.ContractProductAddBilling;
import obvatia.bl.customer.ResidualValueScheme;
import obvatia.bl.customer.SeasonType;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.ComponentValueChangedEvent;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Form bound to a ContractProductAddBilling whose parent object is a ContractProduct; an access
 * level of 1 leaves controls disabled throughout, since every enabling rule ANDs in
 * getAccessLevel() != 1.
 */
public class JContractProductAdditionalBilling extends JAbsPresentationObjectForCompliency<ContractProductAddBilling> {

   /**
    * Assigned in jbInit before initialize runs, because initialize reads every label text from it.
    */
   private transient ABSResourceBundle res;
   private transient ContractProductPanel contractProductPanel;
   private JABSFaddingLabel flAdditionalBillingSettings;
   private JABSCheckBox cbSeasonRelated;
   private SeasonTypeComboBox cmbSeasonType;
   private JLabel lblChargeRent;
   private ABSRBBtnGroup btnGroupChargeRent;
   /**
    * Value of the SETTLEMENTACTIVE setting; stays false if reading it fails. Together with hasRAS
    * it gates the billed-quantity option and field.
    */
   private boolean ssSettlementActive;
   private JABSCheckBox cbShowFOCInv;
   /**
    * Value of the PLPCRESETRVONREISSUE setting, forced to 0 when reading fails; only a value of 1
    * lets cbChargeResValueNewOnly become visible.
    */
   private int ssPlpcResetRvOnReissue;
   private JABSCheckBox cbChargeResValueNewOnly;
   private JABSCheckBox cbChargeWashInactiveSeason;
   private JLabel lblResidualValueScheme;
   private ResidualValueSchemeComboBox cmbResidualValueScheme;
   private JABSFaddingLabel flInventoryControl;
   private JABSCheckBox cbSystematicReplacement;
   /**
    * True when the current plant has the RAS module. txtPercOfBilledQty is only created, laid out
    * and read when this and ssSettlementActive are both true, so every use of that field repeats
    * the same guard.
    */
   private boolean hasRAS;
   private ABSRBBtnGroup btnGroupSystematicReplacement;
   private transient MyPropertyChangeListener rbGroupListener;
   private JABSRealTextField txtPercOfSoilCount;
   private JABSRealTextField txtPercOfCircInv;
   private JABSRealTextField txtPercOfBilledQty;
   private JABSCheckBox cbDeliverSystematicRepl;
   private JLabel lblChangeEvery;
   private JABSOptionsComboBox cmbChangeEvery;
   /**
    * True when the current plant has the SRCRENT module; cbChargeAdditionalRent exists only then,
    * so each use of it is guarded by this flag.
    */
   private boolean hasSRCRent;
   private JABSCheckBox cbChargeAdditionalRent;

   public JContractProductAdditionalBilling() {
      super();
      // Starts with an empty object so the form always has a current object before any data is
      // loaded.
      setCurrentObject(new ContractProductAddBilling());
   }

   public JContractProductAdditionalBilling(DataEntryFormIC dataEntryFormIC) {
      super(dataEntryFormIC);
      setCurrentObject(new ContractProductAddBilling());
   }

   /**
    * Order matters here: the bundle must exist before initialize, and initialize must set the
    * module flags before the layout below checks them.
    */
   protected void jbInit() {
      if (res == null) {
         res = ABSResourceBundle.getBundle("ContractComponents_Res");
      }

      initialize();

      ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
      // Grid row counter; the component placed with index++ ends a row, so the components after it
      // start on the next row.
      int index = 1;

      // Header - contractProductPanel
      ABSGridBagPanel myPanel = new ABSGridBagPanel();
      myPanel.addComponent(contractProductPanel.lblContract, index, 1, 1, 1);
      myPanel.addComponent(contractProductPanel.txtContract, index, 2, 2, 1);
      myPanel.addComponent(contractProductPanel.lblOwner, index, 4, 1, 1);
      myPanel.addComponent(contractProductPanel.txtOwner, index++, 5, 1, 1);
      myPanel.addComponent(contractProductPanel.lblProduct, index, 1, 1, 1);
      myPanel.addComponent(contractProductPanel.txtProduct, index, 2, 2, 1);
      myPanel.addComponent(contractProductPanel.lblStartDate, index, 4, 1, 1);
      myPanel.addComponent(contractProductPanel.dfStartDate, index++, 5, 1, 1);
      myPanel.addComponent(contractProductPanel.lblSizeFinishingMethod, index, 1, 1, 1);
      myPanel.addComponent(contractProductPanel.txtSize, index, 2, 1, 1);
      myPanel.addComponent(contractProductPanel.txtFinishingMethod, index, 3, 1, 1);
      myPanel.addComponent(contractProductPanel.lblEndDate, index, 4, 1, 1);
      myPanel.addComponent(contractProductPanel.dfEndDate, index, 5, 1, 1);
      // The header uses its own grid panel, so the row counter restarts for the outer grid.
      index = 1;
      gridBagPanel.addComponent(myPanel, index++, 1, 5, 1);

      //Additional billing settings
      gridBagPanel.addFilledComponent(flAdditionalBillingSettings, index++, 1, 5, 1, GridBagConstraints.HORIZONTAL);

      gridBagPanel.addComponent(cbSeasonRelated, index, 1, 1, 1);
      gridBagPanel.addComponent(cmbSeasonType, index, 2, 1, 1);
      gridBagPanel.addComponent(cbShowFOCInv, index++, 3, 1, 1);
      gridBagPanel.addComponent(lblChargeRent, index, 1, 1, 1);
      gridBagPanel.addFilledComponent(btnGroupChargeRent.getRBButton(1), index, 2, 1, 1, GridBagConstraints.HORIZONTAL);
      gridBagPanel.addComponent(cbChargeResValueNewOnly, index++, 3, 1, 1);
      // The second charge-rent option sits alone on the next row, under the first option in column
      // 2.
      gridBagPanel.addFilledComponent(btnGroupChargeRent.getRBButton(2), index++, 2, 1, 1, GridBagConstraints.HORIZONTAL);

      gridBagPanel.addComponent(cbChargeWashInactiveSeason, index++, 2, 1, 1);

      gridBagPanel.addComponent(lblResidualValueScheme, index, 1, 1, 1);
      gridBagPanel.addComponent(cmbResidualValueScheme, index++, 2, 1, 1);

      //Inventory control
      gridBagPanel.addFilledComponent(flInventoryControl, index++, 1, 5, 1, GridBagConstraints.HORIZONTAL);

      gridBagPanel.addComponent(cbSystematicReplacement, index, 1, 1, 1);
      gridBagPanel.addFilledComponent(btnGroupSystematicReplacement.getRBButton(1), index, 2, 1, 1, GridBagConstraints.HORIZONTAL);
      JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel1.add(txtPercOfSoilCount);
      panel1.add(new JLabel("%"));
      gridBagPanel.addComponent(panel1, index++, 3, 1, 1);
      gridBagPanel.addFilledComponent(btnGroupSystematicReplacement.getRBButton(2), index, 2, 1, 1, GridBagConstraints.HORIZONTAL);
      JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel2.add(txtPercOfCircInv);
      panel2.add(new JLabel("%"));
      gridBagPanel.addComponent(panel2, index++, 3, 1, 1);
      gridBagPanel.addFilledComponent(btnGroupSystematicReplacement.getRBButton(3), index++, 2, 1, 1, GridBagConstraints.HORIZONTAL);
      // The fourth replacement option and its percentage field are only placed when both flags
      // hold, matching their creation in initialize.
      if (hasRAS && ssSettlementActive) {
         gridBagPanel.addFilledComponent(btnGroupSystematicReplacement.getRBButton(4), index, 2, 1, 1, GridBagConstraints.HORIZONTAL);
         JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
         panel3.add(txtPercOfBilledQty);
         panel3.add(new JLabel("%"));
         gridBagPanel.addComponent(panel3, index++, 3, 1, 1);
      }
      gridBagPanel.addComponent(cbDeliverSystematicRepl, index++, 2, 1, 1);
      ABSGridBagPanel myPanel2 = new ABSGridBagPanel();
      myPanel2.addComponent(lblChangeEvery, 1, 1, 1, 1);
      myPanel2.addComponent(cmbChangeEvery, 1, 2, 1, 1);
      gridBagPanel.addComponent(myPanel2, index++, 2, 1, 1);
      // The check box only exists with the SRCRENT module, so it is added only then.
      if (hasSRCRent)
         gridBagPanel.addComponent(cbChargeAdditionalRent, index++, 2, 1, 1);

      // Main
      setLayout(new BorderLayout());
      add(gridBagPanel, BorderLayout.NORTH);
   }

   /**
    * Initializes all objects - fields etc.
    */
   private void initialize() {
      // A failed settings read is passed to ExceptionHandler and leaves ssSettlementActive at its
      // default false.
      try {
         ssSettlementActive = ProxyAppServer.getInstance().getBooleanSettingValue("SETTLEMENTACTIVE");
      }
      catch (Exception e) {
         ExceptionHandler.handle(e);
      }
      try {
         // The module checks swallow any failure, including a missing business unit or plant, and
         // treat the module as absent.
         hasRAS = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "RAS");
      } catch (Exception ex) {
         hasRAS = false;
      }
      try {
         hasSRCRent = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "SRCRENT");
      } catch (Exception ex) {
         hasSRCRent = false;
      }
      try {
         ssPlpcResetRvOnReissue = ProxyAppServer.getInstance().getIntegerSettingValue("PLPCRESETRVONREISSUE");
      }
      catch (Exception e) {
         ssPlpcResetRvOnReissue = 0;
         ExceptionHandler.handle(e);
      }
      // Every component is built here before jbInit lays it out; the flags above are read first
      // because some components are created only when they allow.
      contractProductPanel = new ContractProductPanel();
      flAdditionalBillingSettings = new JABSFaddingLabel(res.getString("flAdditionalBillingSettings"), UIManager
            .getFont("FaddingLabel.font"));

      cbSeasonRelated = new JABSCheckBox();
      cbSeasonRelated.setText(res.getString("cbSeasonRelated"));
      // Ticking or clearing the box re-runs the season logic, which also refreshes the rent
      // options that depend on a season type.
      cbSeasonRelated.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            actionSeasonRelated();
         }
      });

      cmbSeasonType = SeasonTypeComboBox.createComboBox(true);
      cmbSeasonType.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
      // Not required while unticked; actionSeasonRelated makes it required whenever
      // cbSeasonRelated is selected.
      cmbSeasonType.setNotNull(false);
      cmbSeasonType.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            actionSeasonType();
         }
      });

      lblChargeRent = new JLabel();
      lblChargeRent.setText(res.getString("lblChargeRent"));

      // Values 0, 1 and 2 from ChargeRentRBGroup; only buttons 1 and 2 are placed in the layout.
      btnGroupChargeRent = new ChargeRentRBGroup().createABSRBBtnGroup();

      cbShowFOCInv = new JABSCheckBox();
      cbShowFOCInv.setText(res.getString("cbShowFOCInv"));

      cbChargeResValueNewOnly = new JABSCheckBox();
      cbChargeResValueNewOnly.setText(res.getString("cbChargeResValueNewOnly"));

      cbChargeWashInactiveSeason = new JABSCheckBox();
      cbChargeWashInactiveSeason.setText(res.getString("cbChargeWashInactiveSeason"));

      lblResidualValueScheme = new JLabel();
      lblResidualValueScheme.setText(res.getString("lblResidualValueScheme"));

      cmbResidualValueScheme = ResidualValueSchemeComboBox.createComboBox();
      cmbResidualValueScheme.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
      // Links the label to the combo box for accessibility and mnemonics.
      lblResidualValueScheme.setLabelFor(cmbResidualValueScheme);

      flInventoryControl = new JABSFaddingLabel(res.getString("flInventoryControl"),
            UIManager.getFont("FaddingLabel.font"));
      cbSystematicReplacement = new JABSCheckBox();
      cbSystematicReplacement.setText(res.getString("cbSystematicReplacement"));
      cbSystematicReplacement.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            actionSystematicReplacement();
         }
      });

      // Values 0 to 4 from SystematicReplacementRBGroup; 0 means no method and has no button in
      // the layout.
      btnGroupSystematicReplacement = new SystematicReplacementRBGroup().createABSRBBtnGroup();
      rbGroupListener = new MyPropertyChangeListener();
      // Changes of the selected method reach setSystematicReplacement through this listener.
      btnGroupSystematicReplacement.addPropertyChangeListener(rbGroupListener);

      // Percentage field limited to 0.0 to 100.0 with two fixed fraction digits, for example
      // 12.50.
      txtPercOfSoilCount = new JABSRealTextField();
      txtPercOfSoilCount.setNoOfChars(6);
      txtPercOfSoilCount.setFractionDigits(2);
      txtPercOfSoilCount.useFixedFractionDigits(true);
      txtPercOfSoilCount.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
      txtPercOfSoilCount.setMaxValue(100.0);
      txtPercOfSoilCount.setMinValue(0.0);
      txtPercOfCircInv = new JABSRealTextField();
      txtPercOfCircInv.setNoOfChars(6);
      txtPercOfCircInv.setFractionDigits(2);
      txtPercOfCircInv.useFixedFractionDigits(true);
      txtPercOfCircInv.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
      txtPercOfCircInv.setMaxValue(100.0);
      txtPercOfCircInv.setMinValue(0.0);

      // Created only under the same two flags that guard every later use of this field.
      if (hasRAS && ssSettlementActive) {
         txtPercOfBilledQty = new JABSRealTextField();
         txtPercOfBilledQty.setNoOfChars(6);
         txtPercOfBilledQty.setFractionDigits(2);
         txtPercOfBilledQty.useFixedFractionDigits(true);
         txtPercOfBilledQty.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
         txtPercOfBilledQty.setMinValue(0.0);
         txtPercOfBilledQty.setMaxValue(100.0);
      }

      cbDeliverSystematicRepl = new JABSCheckBox();
      cbDeliverSystematicRepl.setText(res.getString("cbDeliverSystematicRepl"));
      // Toggling delivery re-evaluates the additional rent check box, which requires both a
      // replacement method and delivery.
      cbDeliverSystematicRepl.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            actionDeliverSystematicReplacement();
         }
      });
      lblChangeEvery = new JLabel();
      lblChangeEvery.setText(res.getString("lblChangeEvery"));
      // The option model is a button-group model, but here it produces a combo box whose selected
      // option is one of the values 1, 2 or 3.
      cmbChangeEvery = new SrcFrequencyComboBoxModel().createComboBox();
      cmbChangeEvery.setPreferredSize(ABSGridBagPanel.SHORT_4_FIELD);
      lblChangeEvery.setLabelFor(cmbChangeEvery);
      if (hasSRCRent) {
         cbChargeAdditionalRent = new JABSCheckBox();
         cbChargeAdditionalRent.setText(res.getString("cbChargeAdditionalRent"));
      }
   }

   /**
    * Enables the season type only when the box is ticked and editing is allowed; unticking also
    * clears the selection, so mapScreenToObject then stores a null season type.
    */
   private void actionSeasonRelated() {
      boolean enabled = getAccessLevel()!=1;
      cmbSeasonType.setEnabled(cbSeasonRelated.isSelected() && enabled);
      cmbSeasonType.setNotNull(cbSeasonRelated.isSelected());
      if (!cbSeasonRelated.isSelected())
         cmbSeasonType.setSelectedNullItem();
      // Called last so the rent options and wash check box follow the season type just set or
      // cleared.
      actionSeasonType();
   }

   private void actionSeasonType() {
      boolean enabled = getAccessLevel()!=1;
      // Rent options need a season type and a product whose merchandise type is 2; the wash check
      // box needs only a season type.
      btnGroupChargeRent.setEnabled(cmbSeasonType.getSelectedItem()!=null && isProductGarment() && enabled);
      cbChargeWashInactiveSeason.setEnabled(cmbSeasonType.getSelectedItem()!=null && enabled);
   }

   /**
    * The systematic replacement check box is only usable for a product whose merchandise type is
    * 1. If the parent's contract reports no soil count, option 1 and its percentage field are
    * forced off; otherwise they follow the check box. setSystematicReplacement then sets the
    * per-method fields.
    */
   private void actionSystematicReplacement() {
      boolean enabled = getAccessLevel()!=1;
      ContractProduct contractProduct = (ContractProduct)getParentObject();
      cbSystematicReplacement.setEnabled(enabled && isProductLinen());
      btnGroupSystematicReplacement.setEnabled(cbSystematicReplacement.isSelected() && enabled);
      if (contractProduct!=null && contractProduct.getDtoContractForContractProduct()!=null && !contractProduct.getDtoContractForContractProduct().isSoilCount()) {
         btnGroupSystematicReplacement.getRBButton(1).setEnabled(false);
         txtPercOfSoilCount.setEnabled(false);
      }
      else {
         btnGroupSystematicReplacement.getRBButton(1).setEnabled(cbSystematicReplacement.isSelected() && enabled);
         txtPercOfSoilCount.setEnabled(cbSystematicReplacement.isSelected() && enabled);
      }
      setSystematicReplacement();
   }

   private void actionDeliverSystematicReplacement() {
      boolean enabled = getAccessLevel()!=1;
      // the additional rent check box only exists with the SRCRENT module
      if (hasSRCRent)
         cbChargeAdditionalRent.setEnabled(btnGroupSystematicReplacement.getSelectedValue()!=0 && cbDeliverSystematicRepl.isSelected() && enabled);
   }

   /**
    * Does nothing without an object or a parent, so the header and all controls keep their
    * previous state.
    */
   protected void mapObjectToScreen(ContractProductAddBilling cpab) {
      if (cpab == null || getParentObject()==null)
         return;
      boolean enabled = getAccessLevel()!=1;
      ContractProduct contractProduct = (ContractProduct)getParentObject();
      contractProductPanel.mapObjectToPanel(contractProduct);
      cbSeasonRelated.setEnabled(isProductGarment() && enabled);
      // A stored season type both ticks the box and selects that type; with none, the box is
      // cleared and the combo set to its null item.
      cbSeasonRelated.setSelected(cpab.getSeasonType() != null);
      if (cbSeasonRelated.isSelected()) {
         cmbSeasonType.refreshExtraObjectAndSelect(cpab.getSeasonType());
      } else {
         cmbSeasonType.setSelectedNullItem();
      }
      actionSeasonRelated();
      // Re-applied after actionSeasonRelated to also require a product with merchandise type 2,
      // which that method does not check.
      cmbSeasonType.setEnabled(cbSeasonRelated.isSelected() && isProductGarment() && enabled);
      btnGroupChargeRent.setSelectedValue(cpab.getSeasonalRent());
      // The free-of-charge rent box is shown only without settlement and for a product with
      // merchandise type 2, otherwise hidden.
      if (!ssSettlementActive && isProductGarment()) {
         cbShowFOCInv.setSelected(cpab.isShowFOCRentOnInvoice());
         cbShowFOCInv.setVisible(true);
      } else {
         cbShowFOCInv.setVisible(false);
      }
      cbChargeResValueNewOnly.setSelected(cpab.getResetRVUponReissue() == 1);
      setCbChargeResValueNewOnlyVisible();
      cbChargeWashInactiveSeason.setSelected(cpab.isChargeWashInactiveSeason());
      cmbResidualValueScheme.setSelectedItem(cpab.getResidualValueScheme());
      // A stored method of 0 leaves the box unticked; any other value ticks it and selects the
      // matching option.
      cbSystematicReplacement.setSelected(cpab.getSrcMethod()!=0);
      btnGroupSystematicReplacement.setSelectedValue(cpab.getSrcMethod());
      cbDeliverSystematicRepl.setSelected(cpab.isDeliverReplacementQty());
      // setSystematicReplacement, reached through this call, resets every percentage field to 0.0,
      // so the stored percentages must be written only after it.
      actionSystematicReplacement();
      txtPercOfSoilCount.setValue(cpab.getSrcPercentageSoilCount());
      txtPercOfCircInv.setValue(cpab.getSrcPercentageInventory());
      if (hasRAS && ssSettlementActive) {
         txtPercOfBilledQty.setValue(cpab.getSrcPercentageBilledQty());
      }
      cmbChangeEvery.setSelectedOption(cpab.getSrcFrequency());
      if (hasSRCRent)
         cbChargeAdditionalRent.setSelected(cpab.getSrcChargeRent()==1);
   }

   /**
    * Writes every control back, including disabled ones; for example, a cleared season box yields
    * a null season type, and a method of 0 stores the 0.0 values the fields were reset to.
    */
   protected void mapScreenToObject(ContractProductAddBilling cpab) {
      if (cpab == null)
         return;
      // Takes the contract from the parent ContractProduct.
      cpab.setContract(((ContractProduct)getParentObject()).getContract());
      cpab.setSeasonType((SeasonType) cmbSeasonType.getSelectedItem());
      cpab.setSeasonalRent(btnGroupChargeRent.getSelectedValue());
      cpab.setShowFOCRentOnInvoice(cbShowFOCInv.isSelected());
      cpab.setResetRVUponReissue(cbChargeResValueNewOnly.isSelected()?1:0);
      cpab.setChargeWashInactiveSeason(cbChargeWashInactiveSeason.isSelected());
      cpab.setResidualValueScheme((ResidualValueScheme) cmbResidualValueScheme.getSelectedItem());
      cpab.setSrcMethod(btnGroupSystematicReplacement.getSelectedValue());
      // The field values are narrowed to float for the object's setters.
      cpab.setSrcPercentageSoilCount((float) txtPercOfSoilCount.getValue());
      cpab.setSrcPercentageInventory((float) txtPercOfCircInv.getValue());
      if (hasRAS && ssSettlementActive) {
         cpab.setSrcPercentageBilledQty((float) txtPercOfBilledQty.getValue());
      }
      cpab.setDeliverReplacementQty(cbDeliverSystematicRepl.isSelected());
      cpab.setSrcFrequency(cmbChangeEvery.getSelectedOption());
      if (hasSRCRent)
         cpab.setSrcChargeRent(cbChargeAdditionalRent.isSelected() ? 1 : 0);
   }

   /**
    * False when there is no parent or no product; otherwise true only for merchandise type 2.
    */
   private boolean isProductGarment() {
      ContractProduct contractProduct = (ContractProduct)getParentObject();
      return !(contractProduct==null || contractProduct.getProduct()==null) && contractProduct.getProduct().getTypeOfMerchandise() == 2;
   }

   /**
    * Same null handling as isProductGarment, true only for merchandise type 1.
    */
   private boolean isProductLinen() {
      ContractProduct contractProduct = (ContractProduct)getParentObject();
      return !(contractProduct==null || contractProduct.getProduct()==null) && contractProduct.getProduct().getTypeOfMerchandise() == 1;
   }

   /**
    * Records billing values published by other components under their names. Each event carries
    * one name, so at most one block runs. A temporary event only records the value and returns
    * before the enabling or visibility is recomputed.
    */
   public void componentValueChanged(ComponentValueChangedEvent evt) {
      if ("ContractProductBilling.BillingMethod".equals(evt.getComponentName()) && evt.getNewValue() != null) {
         setInitialValue(cbShowFOCInv, "ContractProductBilling.BillingMethod", evt.getNewValue());
         setInitialValue(cbChargeResValueNewOnly, "ContractProductBilling.BillingMethod", evt.getNewValue());
         if (evt.isTemporary()) {
            return;
         }
         setCbShowFOCInvEnabled();
         setCbChargeResValueNewOnlyVisible();
      }

      if ("ContractProductBilling.InventoryBillingType".equals(evt.getComponentName()) && evt.getNewValue() != null) {
         setInitialValue(cbShowFOCInv, "ContractProductBilling.InventoryBillingType", evt.getNewValue());
         if (evt.isTemporary()) {
            return;
         }
         setCbShowFOCInvEnabled();
      }

      if ("ContractProductBilling.PriceUsage".equals(evt.getComponentName()) && evt.getNewValue() != null) {
         setInitialValue(cbShowFOCInv, "ContractProductBilling.PriceUsage", evt.getNewValue());
         if (evt.isTemporary()) {
            return;
         }
         setCbShowFOCInvEnabled();
      }
   }

   /**
    * Enabled only when billing method is 3, inventory billing type is 1 and price usage is not 3,
    * all non-null: for example 3, 1 and 2 enable it, while 3, 1 and 3 disable it.
    */
   private void setCbShowFOCInvEnabled() {
      boolean enabled = getAccessLevel()!=1;
      Integer billMethod = (Integer)getRelatedValueForComponent(cbShowFOCInv, "ContractProductBilling.BillingMethod");
      Integer inventoryBilling = (Integer)getRelatedValueForComponent(cbShowFOCInv, "ContractProductBilling.InventoryBillingType");
      Integer priceUsage = (Integer)getRelatedValueForComponent(cbShowFOCInv, "ContractProductBilling.PriceUsage");
      cbShowFOCInv.setEnabled(enabled && billMethod != null && billMethod.intValue() == 3 && inventoryBilling != null && inventoryBilling.intValue() == 1 && priceUsage != null && priceUsage.intValue() != 3);
   }

   /**
    * Visible only when the reissue setting is 1, a billing method is known and is not 5, and the
    * product has merchandise type 2; for example, setting 1 with billing method 5 hides it.
    */
   private void setCbChargeResValueNewOnlyVisible() {
      Integer billMethod = (Integer)getRelatedValueForComponent(cbChargeResValueNewOnly, "ContractProductBilling.BillingMethod");
      cbChargeResValueNewOnly.setVisible(ssPlpcResetRvOnReissue == 1 && billMethod != null && billMethod.intValue() != 5 && isProductGarment());
   }

   /**
    * Each method enables only its own controls and resets every percentage field to 0.0, so
    * switching method discards typed percentages. For example, method 2 enables the circulating
    * inventory percentage and the change frequency; method 0 disables everything.
    */
   private void setSystematicReplacement() {
      boolean enabled = getAccessLevel()!=1;
      switch (btnGroupSystematicReplacement.getSelectedValue()) {
         case 0:
            txtPercOfSoilCount.setEnabled(false);
            txtPercOfSoilCount.setValue(0.0);
            txtPercOfCircInv.setEnabled(false);
            txtPercOfCircInv.setValue(0.0);
            if (hasRAS && ssSettlementActive) {
               txtPercOfBilledQty.setEnabled(false);
               txtPercOfBilledQty.setValue(0.0);
            }
            cbDeliverSystematicRepl.setEnabled(false);
            cmbChangeEvery.setEnabled(false);
            // Method 0 has no replacement, so the additional rent box is always off here.
            if (hasSRCRent)
               cbChargeAdditionalRent.setEnabled(false);
            break;
         case 1:
            txtPercOfSoilCount.setEnabled(enabled);
            txtPercOfSoilCount.setValue(0.0);
            txtPercOfCircInv.setEnabled(false);
            txtPercOfCircInv.setValue(0.0);
            if (hasRAS && ssSettlementActive) {
               txtPercOfBilledQty.setEnabled(false);
               txtPercOfBilledQty.setValue(0.0);
            }
            cbDeliverSystematicRepl.setEnabled(enabled);
            cmbChangeEvery.setEnabled(false);
            if (hasSRCRent)
               cbChargeAdditionalRent.setEnabled(enabled && cbDeliverSystematicRepl.isSelected());
            break;
         case 2:
            txtPercOfSoilCount.setEnabled(false);
            txtPercOfSoilCount.setValue(0.0);
            txtPercOfCircInv.setEnabled(enabled);
            txtPercOfCircInv.setValue(0.0);
            if (hasRAS && ssSettlementActive) {
               txtPercOfBilledQty.setEnabled(false);
               txtPercOfBilledQty.setValue(0.0);
            }
            cbDeliverSystematicRepl.setEnabled(enabled);
            cmbChangeEvery.setEnabled(enabled);
            if (hasSRCRent)
               cbChargeAdditionalRent.setEnabled(enabled && cbDeliverSystematicRepl.isSelected());
            break;
         case 3:
            txtPercOfSoilCount.setEnabled(false);
            txtPercOfSoilCount.setValue(0.0);
            txtPercOfCircInv.setEnabled(false);
            txtPercOfCircInv.setValue(0.0);
            if (hasRAS && ssSettlementActive) {
               txtPercOfBilledQty.setEnabled(false);
               txtPercOfBilledQty.setValue(0.0);
            }
            cbDeliverSystematicRepl.setEnabled(enabled);
            cmbChangeEvery.setEnabled(enabled);
            if (hasSRCRent)
               cbChargeAdditionalRent.setEnabled(enabled && cbDeliverSystematicRepl.isSelected());
            break;
         // Method 4 enables only the billed-quantity field, and only where that field exists.
         case 4:
            txtPercOfSoilCount.setEnabled(false);
            txtPercOfSoilCount.setValue(0.0);
            txtPercOfCircInv.setEnabled(false);
            txtPercOfCircInv.setValue(0.0);
            if (hasRAS && ssSettlementActive) {
               txtPercOfBilledQty.setEnabled(enabled);
               txtPercOfBilledQty.setValue(0.0);
            }
            cbDeliverSystematicRepl.setEnabled(false);
            cmbChangeEvery.setEnabled(false);
            if (hasSRCRent)
               cbChargeAdditionalRent.setEnabled(enabled && cbDeliverSystematicRepl.isSelected());
            break;
      }
   }

   /**
    * Field initializers run before the constructor body, so res is ready when the option texts are
    * read.
    */
   public static class ChargeRentRBGroup extends ABSRBBtnGroupModel {
      ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");

      public ChargeRentRBGroup() {
         optionValues = new int[3];
         optionText = new String[3];

         // Value 0 with blank text stands for no selection.
         optionValues[0] = 0;
         optionText[0] = "";
         optionValues[1] = 1;
         optionText[1] = res.getString("rbChargeRentActiveSeasonOnly");
         optionValues[2] = 2;
         optionText[2] = res.getString("rbChargeRentActiveAndInactiveSeason");
      }
   }

   public static class SystematicReplacementRBGroup extends ABSRBBtnGroupModel {
      ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");

      public SystematicReplacementRBGroup() {
         // Option value 4 is only reachable in the layout when RAS and settlement are both active.
         optionValues = new int[5];
         optionText = new String[5];

         optionValues[0] = 0;
         optionText[0] = "";
         optionValues[1] = 1;
         optionText[1] = res.getString("rbPercentageSoilCount");
         optionValues[2] = 2;
         optionText[2] = res.getString("rbPercentageCircInv");
         optionValues[3] = 3;
         optionText[3] = res.getString("rbFixedQuantity");
         optionValues[4] = 4;
         optionText[4] = res.getString("rbPercentageBilledQty");
      }
   }

   /**
    * Values start at 1 with no blank entry, so the combo box always holds one of the three
    * frequencies.
    */
   public static class SrcFrequencyComboBoxModel extends ABSRBBtnGroupModel {
      ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");

      public SrcFrequencyComboBoxModel() {
         optionValues = new int[3];
         optionText = new String[3];

         optionValues[0] = 1;
         optionText[0] = res.getString("rbEveryDelivery");
         optionValues[1] = 2;
         optionText[1] = res.getString("rbEveryWeekFirstDelivery");
         optionValues[2] = 3;
         optionText[2] = res.getString("rbEveryWeekLastDelivery");
      }
   }

   private class MyPropertyChangeListener implements PropertyChangeListener {
      public void propertyChange(PropertyChangeEvent evt) {
         // Ignores property changes from any other source.
         if (evt.getSource() == btnGroupSystematicReplacement)
            setSystematicReplacement();
      }
   }
}
