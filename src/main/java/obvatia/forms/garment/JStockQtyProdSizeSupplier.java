/*
 * Edits one stock definition per product size: its stockroom, customer, product, size, color and
 * fabric shown as text, its min and max quantities, its default supplier and, when the
 * ADVANCEDPURCHASING module is present, its back-order supply chain rules. load turns the selected
 * row of the parent dialog's table into a StockDefinitionPerItem, or asks the parent for a dummy
 * one. mapObjectToScreen fills the fields and three rule tabs (all grades, new, used) and keeps
 * the loaded rules in supplyChainRules. mapScreenToObject later compares the screen against that
 * kept list to tag three rebuilt rules with DbFlag values. jbInit must create the tab components
 * before laying them out, and it reads the module flag that decides whether the rules panel
 * appears at all.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.SupplyChainRules;
import obvatia.bl.product.Supplier;
import obvatia.forms.product.SupplierComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSTable;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Form that adds a default supplier combo and a tabbed back-order rule section to the inherited
 * stock quantity fields; inherited fields such as txtStockroom, sfMinNew, res, currentObject and
 * idSupplier are filled or read here.
 */
public class JStockQtyProdSizeSupplier
                       extends  JStockQuantitiesPerProductSize {

  // components
  JLabel lblSupplier;

  /**
   * Single default supplier for the definition; hidden when hasADVANCEDPURCHASING is true,
   * otherwise refreshed for the stockroom and editable only when the DEFSUPPLIERPERPRODUCTSIZE
   * setting equals 1.
   */
  SupplierComboBox cmbSupplier;
  
  
  /**
   * Holds the title, the per-grade checkbox and the tabs; it is added to the form only when
   * hasADVANCEDPURCHASING is true, yet it is always built and filled.
   */
  private JPanel panelSuppyChainRuleForBackOrder;

  /**
   * Tab index 0 is all grade categories, 1 is category new and 2 is category used, in the order
   * jbInitTabSupplyChainRuleForBackOrder adds them; setEnabledAt and setSelectedIndex calls depend
   * on that order.
   */
  private JTabbedPane tabbedPanelSupplyChainRuleForBackOrders;

  private JABSFaddingLabel titleSupplyChainRulesForBackOrders;

  /**
   * When selected, rules are edited per grade category on tabs 1 and 2 and tab 0 is disabled; when
   * clear, only tab 0 is editable; saved as 1 or 0 in the definition.
   */
  private JABSCheckBox cbSupplyChainRulePerGradeCategory;
  
  /**
   * Its component 0 must stay the grid panel added first in jbInitTabAllGradeCategories, because
   * the checkbox listener and mapObjectToScreen cast getComponent(0) to ABSGridBagPanel to enable
   * or disable its children.
   */
  private JPanel panelAllGradeCategories;
  private JLabel lblPurchasingStockroom1;
  /**
   * Purchasing stockroom choice for grade category 0; getRBButton takes the option value, 1 for
   * this stockroom and 2 for another stockroom, and only value 2 enables the internal preferred
   * supplier combo.
   */
  private ABSRBBtnGroup rbPurchasingStockroom1;
  private SupplierComboBox cmbInternalPreferredSupplier1;
  private JABSCheckBox cbFixedInternalPreferredSupplier1;
  private JLabel lblExternalSupplier1;
  private SupplierComboBox cmbExternalPreferredSupplier1;
  private JABSCheckBox cbFixedExternalPreferredSupplier1;
  /**
   * Table for grade category 0 at definition level 2; it receives the stockroom in
   * mapObjectToScreen and is cleared when the per-grade checkbox is turned off.
   */
  private InternalSupplyChainTable internalSuppChainTableAll;

  private JPanel panelCategoryNew;
  private JLabel lblPurchasingStockroom2;
  private ABSRBBtnGroup rbPurchasingStockroom2;
  private SupplierComboBox cmbInternalPreferredSupplier2;
  private JABSCheckBox cbFixedInternalPreferredSupplier2;
  private JLabel lblExternalSupplier2;
  private SupplierComboBox cmbExternalPreferredSupplier2;
  private JABSCheckBox cbFixedExternalPreferredSupplier2;
  private InternalSupplyChainTable internalSuppChainTableNew;

  private JPanel panelCategoryUsed;
  private JLabel lblPurchasingStockroom3;
  private ABSRBBtnGroup rbPurchasingStockroom3;
  private SupplierComboBox cmbInternalPreferredSupplier3;
  private JABSCheckBox cbFixedInternalPreferredSupplier3;
  private JLabel lblExternalSupplier3;
  private SupplierComboBox cmbExternalPreferredSupplier3;
  private JABSCheckBox cbFixedExternalPreferredSupplier3;
  private InternalSupplyChainTable internalSuppChainTableUsed;

  /**
   * Rules of the definition last shown by mapObjectToScreen; mapScreenToObject reads it to decide
   * which of the rebuilt rules are inserts, updates or deletes, so both must run on the same
   * object in that order.
   */
  ArrayList<SupplyChainRules> supplyChainRules = new ArrayList<>();

  //setting
  int defSupplierPerProductSize;
  
  
  // module flags
  boolean hasBDE;
  /**
   * Set in jbInit, not in the constructor; it decides whether the rules panel is shown, whether
   * cmbSupplier may be null and whether the default supplier is saved or cleared.
   */
  boolean hasADVANCEDPURCHASING;

  /**
   * Reads the supplier setting and the BDE module flag once; if the server call throws, the error
   * is handled and the fields keep 0 and false, which disables cmbSupplier and makes external
   * suppliers always checked for a product link.
   */
  public JStockQtyProdSizeSupplier() {
    super();
    try {
      defSupplierPerProductSize = ProxyAppServer.getInstance().getIntegerSettingValue("DEFSUPPLIERPERPRODUCTSIZE");
      // hasBDE is tested per plant of the current business unit; without BDE, picking an external
      // supplier triggers the product check in the cmbSupplier listener.
      hasBDE = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "BDE");
    }
    catch (Exception e) {
      ExceptionHandler.handle(e);
    }
  }



  /**
   * Finds the definition ID in the parent dialog's selected table row, picks the supplier to use,
   * then either loads the stored definition or returns a dummy built by the parent from the id
   * argument.
   */
  public PersistentObject load(long id) throws Exception {
    JABSTable tab = ( (JDataEntryDialog) getParentDataEntryForm()).getTablePanel().getTable();
    IABSTableModel t = ( (JDataEntryDialog) getParentDataEntryForm()).getTablePanel().getTableModel();
    // The view row is converted to a model row so sorting or filtering the table does not pick the
    // wrong record; column 24 of the row list is expected to hold the definition ID as a Long.
    long sdiID = ( (Long) ( (ArrayList) t.getObjectAt(tab.convertViewRowToModelRow(tab.getSelectedRow()))).get(24)).
            longValue();

    // A supplier chosen in the parent JDefineStockroomSuppPerProdSize takes precedence; any other
    // parent, or an empty parent combo, leaves idSupplier at 0.
    if (getParentPresObj() instanceof JDefineStockroomSuppPerProdSize &&
        ( (JDefineStockroomSuppPerProdSize) getParentPresObj()).cmbSupplier.getSelectedItem() != null) {
      idSupplier = ( (Supplier) ( (JDefineStockroomSuppPerProdSize) getParentPresObj()).cmbSupplier.getSelectedItem()).
                   getID();
    }
    else {
      idSupplier = 0l;
    }
    // A zero or negative ID means no stored definition exists for the row, so the dummy path below
    // is used.
    dummy = (sdiID <= 0);
    if (dummy == false) {
      StockDefinitionPerItem sdi = (StockDefinitionPerItem)
                            ProxyAppServer.getInstance().getStockRoomMgr().
        genericLoad(sdiID, StockDefinitionPerItem.class);
      // The stored default supplier is used only when the parent supplied none, so a parent choice
      // of supplier 12 beats a stored default of supplier 7.
      if (idSupplier == 0 && sdi.getDefaultSupplier() != null) {
        idSupplier = sdi.getDefaultSupplier().getID();
      }
      return (StockDefinitionPerItem)sdi;
    }
    else {
      // This branch casts the parent unconditionally, so the dummy path needs a
      // JDefineStockroomSuppPerProdSize parent; its default supplier is whatever that parent's
      // combo holds, possibly null.
      StockDefinitionPerItem sdiDummy = ( (JDefineStockroomSuppPerProdSize) getParentPresObj()).
                                        getDummyStockDefinitionPerItem(id);
      sdiDummy.setDefaultSupplier((Supplier)( (JDefineStockroomSuppPerProdSize) getParentPresObj()).
                                  cmbSupplier.getSelectedItem());
      return sdiDummy;
    }
  }

  /**
   * Copies a definition into the header fields, the supplier combo and the three rule tabs, and
   * records its rules in supplyChainRules for the later save.
   */
  protected void mapObjectToScreen(PersistentObject po) {
    StockDefinitionPerItem sdi = (StockDefinitionPerItem)po;

    // stockroom
    if (sdi.getStockRoom() == null) return;

    // Only reached when the definition has a stockroom; with none, the method returns before any
    // field is set, so supplyChainRules keeps the rules of the previously shown object.
    txtStockroom.setText(sdi.getStockRoom().getCode(), sdi.getStockRoom().getName());

    // customer
    if (sdi.getCustomer() != null) {
        // The customer is shown as its number plus name; the owned marker appears only for
        // customer-owned stock, otherwise it is hidden and a fixed text replaces the customer.
        txtCustomer.setText(String.valueOf(sdi.getCustomer().getNumber()),sdi.getCustomer().getName());
        if (sdi.isCustomerOwned()) {
            // en consignation
            txtOwned.setVisible(true);
            txtOwned.setText(res.getString("txtOwned_Text1"));
        }
        else {
            txtOwned.setVisible(false);
        }
    }
    else {
        txtOwned.setVisible(false);
        txtCustomer.setText(res.getString("txtCustomer_Text1"));
    }

    // product
    txtProduct.setText(sdi.getProduct().getCode(), (sdi.getProduct().getDescription(ABSSettings.getCurrentLanguage()) == null ? "":sdi.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription() ));

    // size
    txtSize.setText( sdi.getSizeDefinition().getCode(), (sdi.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage()) == null ? "":sdi.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage()).getDescription())  );

    // color/fabric
    txtColor.setText(sdi.getProduct().getColor().getCode(), (sdi.getProduct().getColor().getDescription(ABSSettings.getCurrentLanguage()) == null ? "":sdi.getProduct().getColor().getDescription(ABSSettings.getCurrentLanguage()).getDescription()) );
    // Each description lookup is in the current language and falls back to an empty string when
    // that language has no description, so a missing translation never throws here.
    txtFabric.setText(sdi.getProduct().getFabric().getCode(), (sdi.getProduct().getFabric().getDescription(ABSSettings.getCurrentLanguage()) == null ? "":sdi.getProduct().getFabric().getDescription(ABSSettings.getCurrentLanguage()).getDescription()) );

    // quantities
    sfMinNew.setIntValue( (int) sdi.getMinQtyNew());
    // Quantities are narrowed to int for the fields, so a value beyond the int range would wrap.
    sfMinUsed.setIntValue( (int) sdi.getMinQtyUsed() );
    sfMaxNew.setIntValue( (int) sdi.getMaxQtyNew() );
    sfMaxUsed.setIntValue( (int) sdi.getMaxQtyUsed() );

    // type and ranking
    rbConsumptionType.setSelectedValue( sdi.getProductConsumptionType() == 1 ? 1:3);
    // Consumption type 1 selects option 1 and any other type selects option 3; ranking 1 shows the
    // slow mover text and any other value the fast mover text.
    txtConsumptionRanking.setText( sdi.getProductConsumptionRanking() == 1 ?  res.getString("SlowMover"):res.getString("FastMover"));

    // supplier
    if(hasADVANCEDPURCHASING == true){
    	// With advanced purchasing the single supplier row is hidden and the three internal tables
    	// are pointed at this stockroom instead.
    	lblSupplier.setVisible(false);
    	cmbSupplier.setVisible(false);
    	
    	internalSuppChainTableAll.setStockroom(sdi.getStockRoom());
    	internalSuppChainTableNew.setStockroom(sdi.getStockRoom());
    	internalSuppChainTableUsed.setStockroom(sdi.getStockRoom());
    } else {
    	// The combo is refreshed for the stockroom before the selection is set so the stored
    	// default supplier is present in its list.
    	cmbSupplier.refresh(sdi.getStockRoom().getID());
    	cmbSupplier.setSelectedItem(sdi.getDefaultSupplier());
    	cmbSupplier.setEnabled(defSupplierPerProductSize==1);
    }
    
    // Setting the checkbox in code does not run its ActionListener, so the same tab enabling is
    // repeated below by hand, without clearing the tables.
    cbSupplyChainRulePerGradeCategory.setSelected(sdi.getSupplyChainPerGradeCategory() == 1);
    if(cbSupplyChainRulePerGradeCategory.isSelected()){
    	tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(0, false);
    	// Disables every child of the all-grades grid so its values stay visible but cannot be
    	// edited while per-grade rules are active.
    	ABSGridBagPanel gridPanel = (ABSGridBagPanel)panelAllGradeCategories.getComponent(0);
        Component[] components =  gridPanel.getComponents();
        for(Component c: components){
        	c.setEnabled(false);
        }
        
    	// Tab 1 is selected before tab 0 stays disabled, so the visible tab is always an enabled
    	// one.
    	tabbedPanelSupplyChainRuleForBackOrders.setSelectedIndex(1);
    	tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(1, true);
        tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(2, true);
    } else {
    	tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(0, true);
    	ABSGridBagPanel gridPanel = (ABSGridBagPanel)panelAllGradeCategories.getComponent(0);
        Component[] components =  gridPanel.getComponents();
        for(Component c: components){
        	c.setEnabled(true);
        }
    	tabbedPanelSupplyChainRuleForBackOrders.setSelectedIndex(0);
    	tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(1, false);
        tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(2, false);
    }
    
    // All three external combos are filled with supplier type 0 for this stockroom before the rule
    // loop selects preferred external suppliers in them.
    cmbExternalPreferredSupplier1.refreshForSpecificSupplierType(sdi.getStockRoom().getID(), 0);
    cmbExternalPreferredSupplier2.refreshForSpecificSupplierType(sdi.getStockRoom().getID(), 0);
    cmbExternalPreferredSupplier3.refreshForSpecificSupplierType(sdi.getStockRoom().getID(), 0);
    
    
    // Each rule is routed by grade category: 0 fills tab 0, 1 fills the new tab and 2 fills the
    // used tab; with duplicates of a category the last one wins.
    supplyChainRules = sdi.getAllSupplyChainRules();
    if(supplyChainRules != null && supplyChainRules.size() > 0){
    	for(SupplyChainRules supplyChainRule : supplyChainRules){
    		if(supplyChainRule.getGradeCategory() == 0){
    			// Purchasing stockroom 1 selects the this-stockroom button and disables the
    			// internal combo; any other value selects the other-stockroom button.
    			if(supplyChainRule.getPurchasingStockroom() == 1){
    				rbPurchasingStockroom1.getRBButton(1).setSelected(true);
    				cmbInternalPreferredSupplier1.setEnabled(false);
    			} else {
    				rbPurchasingStockroom1.getRBButton(2).setSelected(true);
    			}
    			// The internal supplier and the fixed flags are set whatever the stockroom choice,
    			// so a disabled combo can still show a stored supplier.
    			cmbInternalPreferredSupplier1.setSelectedItem(supplyChainRule.getPreferredInternalSupplier());
    			cbFixedInternalPreferredSupplier1.setSelected( supplyChainRule.getFixedInternalSupplier() == 1);
    			cmbExternalPreferredSupplier1.setSelectedItem(supplyChainRule.getPreferredExternalSupplier());
    			cbFixedExternalPreferredSupplier1.setSelected(supplyChainRule.getFixedExternalSupplier() == 1);
    		}
    		if(supplyChainRule.getGradeCategory() == 1){
    			if(supplyChainRule.getPurchasingStockroom() == 1){
    				rbPurchasingStockroom2.getRBButton(1).setSelected(true);
    				cmbInternalPreferredSupplier2.setEnabled(false);
    			} else {
    				rbPurchasingStockroom2.getRBButton(2).setSelected(true);
    			}
    			cmbInternalPreferredSupplier2.setSelectedItem(supplyChainRule.getPreferredInternalSupplier());
    			cbFixedInternalPreferredSupplier2.setSelected( supplyChainRule.getFixedInternalSupplier() == 1);
    			cmbExternalPreferredSupplier2.setSelectedItem(supplyChainRule.getPreferredExternalSupplier());
    			cbFixedExternalPreferredSupplier2.setSelected(supplyChainRule.getFixedExternalSupplier() == 1);
    		}
    		if(supplyChainRule.getGradeCategory() == 2){
    			if(supplyChainRule.getPurchasingStockroom() == 1){
    				rbPurchasingStockroom3.getRBButton(1).setSelected(true);
    				cmbInternalPreferredSupplier3.setEnabled(false);
    			} else {
    				rbPurchasingStockroom3.getRBButton(2).setSelected(true);
    			}
    			cmbInternalPreferredSupplier3.setSelectedItem(supplyChainRule.getPreferredInternalSupplier());
    			cbFixedInternalPreferredSupplier3.setSelected( supplyChainRule.getFixedInternalSupplier() == 1);
    			cmbExternalPreferredSupplier3.setSelectedItem(supplyChainRule.getPreferredExternalSupplier());
    			cbFixedExternalPreferredSupplier3.setSelected(supplyChainRule.getFixedExternalSupplier() == 1);
    		}
    	}

    } else {
    	// With no rules every tab defaults to this stockroom with the internal combo disabled and
    	// fixed-internal cleared; external combos and fixed-external checkboxes are left as they
    	// were.
    	rbPurchasingStockroom1.getRBButton(1).setSelected(true);
		cmbInternalPreferredSupplier1.setEnabled(false);
		cbFixedInternalPreferredSupplier1.setSelected(false);
    	rbPurchasingStockroom2.getRBButton(1).setSelected(true);
    	cmbInternalPreferredSupplier2.setEnabled(false);
    	cbFixedInternalPreferredSupplier2.setSelected(false);
    	rbPurchasingStockroom3.getRBButton(1).setSelected(true);
    	cmbInternalPreferredSupplier3.setEnabled(false);
    	cbFixedInternalPreferredSupplier3.setSelected(false);
    }
    
    
  }

  /**
   * Builds the whole form: base components first, then the rule tab components, then the module
   * flag, the supplier combo and finally the layout, which needs all of them to exist.
   */
  protected void jbInit() {

	 // initialize table
	 initialize();
	 
	// init tabBackOrders
	initializeTabSupplyChainRuleForBackOrder();

	  try {
		// Read here rather than in the constructor because the choices just below and the layout
		// depend on it; if the call throws the flag stays false and the form behaves as without
		// the module.
		hasADVANCEDPURCHASING = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit()
					.getPlant().getCode(), "ADVANCEDPURCHASING");
	} catch (Exception ex1) {
		ExceptionHandler.handle(ex1);
	}
	  
    lblSupplier = new JLabel();
    lblSupplier.setText(res.getString("Supplier"));

    cmbSupplier = SupplierComboBox.createComboBox();
    if(hasADVANCEDPURCHASING == true){
    	// With advanced purchasing the default supplier is cleared on save, so the combo must
    	// accept an empty value.
    	cmbSupplier.setNotNull(false);
    } else {
    	cmbSupplier.setNotNull(true);
    }
    
    cmbSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

    // Checks that an external supplier (type 0) carries the current product when BDE is absent;
    // otherwise it shows an error and empties the combo.
    cmbSupplier.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Starts false so a failed server call counts as no link: the error is only logged, then
        // the dialog is shown and the choice cleared.
        boolean result = false;
        if (cmbSupplier.getSelectedItem() != null &&
            ( (Supplier) cmbSupplier.getSelectedItem()).getSupplierType() == 0 && !hasBDE) {
          // Externe, si on n'a pas BDE
          try {
            result = ProxyAppServer.getInstance().getStockRoomMgr().supplierProductDefined(
                     ( (Supplier) cmbSupplier.getSelectedItem()).getID(),
                     ( (StockDefinitionPerItem) getCurrentObject()).getProduct().getID());
          }
          catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex,
                                               res.getString("msgError"));
          }

          if (result == false) {
            JOptionPane.showMessageDialog(getParentFrame(),
                                          res.getString("msgNoSupplierProduct"),
                                          res.getString("Error"),
                                          JOptionPane.ERROR_MESSAGE);
            // If clearing the selection fires this listener again, the null check above stops it
            // at once.
            cmbSupplier.setSelectedItem(null);
            return;
          }

        }

      }
    });

    // Rows of the header grid: stockroom, customer with owned marker, product with size, color and
    // fabric, then supplier on row 5; min and max sit in columns 9 and 10 with the new and used
    // labels in column 8.
    lblSupplier.setLabelFor(cmbSupplier);
    // grille

    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();

	// stockroom
	gridBagPanel.addComponent(lblStockroom,1,1);
	gridBagPanel.addFilledComponent(txtStockroom,1,2,4,1,GridBagConstraints.HORIZONTAL);

	// customer
	gridBagPanel.addComponent(lblCustomer,2,1);
	gridBagPanel.addFilledComponent(txtCustomer,2,2,4,1,GridBagConstraints.HORIZONTAL);
	gridBagPanel.addComponent(txtOwned,2,6,1,1);

	// product
	gridBagPanel.addComponent(lblProduct,3,1);
	gridBagPanel.addFilledComponent(txtProduct,3,2,3,1,GridBagConstraints.HORIZONTAL);
	gridBagPanel.addFilledComponent(txtSize,3,5,1,1,GridBagConstraints.HORIZONTAL);

	// color / fabric
	gridBagPanel.addComponent(lblColorFabric,4,1);
	gridBagPanel.addFilledComponent(txtColor,4,2,2,1,GridBagConstraints.HORIZONTAL);
	gridBagPanel.addFilledComponent(txtFabric,4,4,2,1,GridBagConstraints.HORIZONTAL);

	// Min/Max
	gridBagPanel.addComponent(lblMinimum,2,9,1,1);
	gridBagPanel.addComponent(lblMaximum,2,10,1,1);

	// new/used
	gridBagPanel.addComponent(lblNew,3,8,1,1);
	gridBagPanel.addComponent(sfMinNew,3,9,1,1);
	gridBagPanel.addComponent(sfMaxNew,3,10,1,1);

	gridBagPanel.addComponent(lblUsed,4,8,1,1);
	gridBagPanel.addComponent(sfMinUsed,4,9,1,1);
	gridBagPanel.addComponent(sfMaxUsed,4,10,1,1);

	gridBagPanel.addComponent(lblConsumptionRanking,1,7);
	// Option 3 is placed above option 1, matching the 1 or 3 values set in mapObjectToScreen.
	gridBagPanel.addComponent(rbConsumptionType.getRBButton(3),2,7);
	gridBagPanel.addComponent(rbConsumptionType.getRBButton(1),3,7);
	gridBagPanel.addFilledComponent(txtConsumptionRanking,4,7,1,1,GridBagConstraints.HORIZONTAL);
	// The supplier row is always laid out; mapObjectToScreen hides it when advanced purchasing is
	// on.
	gridBagPanel.addComponent(lblSupplier, 5, 1);
	gridBagPanel.addComponent(cmbSupplier, 5, 2, 2, 1);

		

	// dans layout complet
	JPanel dummyPanel = new JPanel();

	// The header grid goes to the top of an inner panel whose centre holds the rules section when
	// present; that inner panel is in turn pinned to the top of the form.
	this.setLayout(new BorderLayout());
	dummyPanel.setLayout(new BorderLayout());
	dummyPanel.add(gridBagPanel,BorderLayout.NORTH);

	
	// Must run after initializeTabSupplyChainRuleForBackOrder, since it only places components
	// created there.
	jbInitTabSupplyChainRuleForBackOrder();
	
	if(hasADVANCEDPURCHASING == true){
		dummyPanel.add(panelSuppyChainRuleForBackOrder, BorderLayout.CENTER);
	}
	
	this.add(dummyPanel, BorderLayout.NORTH);
  }



  /**
   * Saves the base fields through the parent class, then the default supplier and the grade flag,
   * and replaces the definition's rules with exactly three rule objects tagged for the database.
   */
  protected void mapScreenToObject(PersistentObject po) {
    super.mapScreenToObject(po);
    StockDefinitionPerItem sdi = (StockDefinitionPerItem) po;
    
    if(hasADVANCEDPURCHASING == true){
    	// Under advanced purchasing the rules replace the single default supplier, so it is always
    	// cleared.
    	sdi.setDefaultSupplier(null);
    } else {
    	sdi.setDefaultSupplier( (Supplier) cmbSupplier.getSelectedItem());
    }
    
    sdi.setSupplyChainPerGradeCategory(cbSupplyChainRulePerGradeCategory.isSelected() ? 1 : 0);
    
    ArrayList<SupplyChainRules> newSupplyChainRules = new ArrayList<>();

    // ici, on travaille selon la réponse de cbSupplyChainRulePerGradeCategory, avec les autres données.
    // Mais après, dans la récupération effective de la BD, on verra les DbFlag pour savoir exactement quoi faire.
    
    SupplyChainRules supplyChainRule = new SupplyChainRules(-1);
    // All three rules start with ID -1; only the ones matching the checkbox are filled from the
    // screen, the others stay bare and only carry an X or D flag plus, when found, an existing ID.
    SupplyChainRules supplyChainRuleNew = new SupplyChainRules(-1);
    SupplyChainRules supplyChainRuleUsed = new SupplyChainRules(-1);
    if (!cbSupplyChainRulePerGradeCategory.isSelected()) { // si on ne définit pas par grade category, on sauvegarde
    												  // juste l'onglet "All Grade Categories".
    	supplyChainRule.setStockDefinitionPerItem(new StockDefinitionPerItem(sdi.getID()));
    	supplyChainRule.setDefinitionLevel(3); // level = product size supplier
    	supplyChainRule.setGradeCategory(0);
    	supplyChainRule.setPurchasingStockroom(rbPurchasingStockroom1.getSelectedValue());
    	supplyChainRule.setPreferredInternalSupplier((Supplier)cmbInternalPreferredSupplier1.getSelectedItem());
    	supplyChainRule.setFixedInternalSupplier(cbFixedInternalPreferredSupplier1.isSelected() ? 1 : 0);
    	supplyChainRule.setPreferredExternalSupplier((Supplier)cmbExternalPreferredSupplier1.getSelectedItem());
    	supplyChainRule.setFixedExternalSupplier(cbFixedExternalPreferredSupplier1.isSelected() ? 1 : 0);
    	supplyChainRule.setSpecificRuleLevel(3); // level = product size supplier ; pour Backorders
    	
    } else { // si on définit par grade category, on sauvegarde donc "Category New" et "Category Used".
    	
    	supplyChainRuleNew.setStockDefinitionPerItem(new StockDefinitionPerItem(sdi.getID()));
    	supplyChainRuleNew.setDefinitionLevel(3); // level = product size supplier
    	supplyChainRuleNew.setGradeCategory(1);
    	supplyChainRuleNew.setPurchasingStockroom(rbPurchasingStockroom2.getSelectedValue());
    	supplyChainRuleNew.setPreferredInternalSupplier((Supplier)cmbInternalPreferredSupplier2.getSelectedItem());
    	supplyChainRuleNew.setFixedInternalSupplier(cbFixedInternalPreferredSupplier2.isSelected() ? 1 : 0);
    	supplyChainRuleNew.setPreferredExternalSupplier((Supplier)cmbExternalPreferredSupplier2.getSelectedItem());
    	supplyChainRuleNew.setFixedExternalSupplier(cbFixedExternalPreferredSupplier2.isSelected() ? 1 : 0);
    	supplyChainRuleNew.setSpecificRuleLevel(3); // level = product size supplier ; pour Backorders
    	
    	supplyChainRuleUsed.setStockDefinitionPerItem(new StockDefinitionPerItem(sdi.getID()));
    	supplyChainRuleUsed.setDefinitionLevel(3); // level = product size supplier
    	supplyChainRuleUsed.setGradeCategory(2);
    	supplyChainRuleUsed.setPurchasingStockroom(rbPurchasingStockroom3.getSelectedValue());
    	supplyChainRuleUsed.setPreferredInternalSupplier((Supplier)cmbInternalPreferredSupplier3.getSelectedItem());
    	supplyChainRuleUsed.setFixedInternalSupplier(cbFixedInternalPreferredSupplier3.isSelected() ? 1 : 0);
    	supplyChainRuleUsed.setPreferredExternalSupplier((Supplier)cmbExternalPreferredSupplier3.getSelectedItem());
    	supplyChainRuleUsed.setFixedExternalSupplier(cbFixedExternalPreferredSupplier3.isSelected() ? 1 : 0);
    	supplyChainRuleUsed.setSpecificRuleLevel(3); // level = product size supplier ; pour Backorders
    }
    
    if(supplyChainRules != null){
    	if(supplyChainRules.size() == 0){
    		// cas de figure où on n'avait aucune supplyChainRule au départ...
    		
    		if (!cbSupplyChainRulePerGradeCategory.isSelected()) { 
    			// Donc dans ce cas, pour compléter la logique, on ne devra avoir que "All Grade Categories" de
    			// défini.
    			
    			supplyChainRule.setDbFlag('I');  // L'onglet All Grade Categories est donc mis à Ajouter
    			supplyChainRuleNew.setDbFlag('X'); // pas d'enregistrement => ne rien faire
    			supplyChainRuleUsed.setDbFlag('X'); // pas d'enregistrement => ne rien faire
    			    			
    	    } else { // si on définit par grade category, on sauvegarde donc "Category New" et "Category Used".
    	    	
    	    	supplyChainRule.setDbFlag('X');  // pas d'enregistrement => ne rien faire
    			supplyChainRuleNew.setDbFlag('I'); // L'onglet CategoryNew est donc mis à Ajouter
    			supplyChainRuleUsed.setDbFlag('I'); // L'onglet CategoryUsed est donc mis à Ajouter
    			
    	    }
    		
    	} else { // cas de figure où on avait déjà au moins une supplyChainRule au départ...
    		// Also copies the stored IDs onto the rebuilt rules, so U and D act on the existing
    		// records rather than on ID -1.
    		boolean existsRuleAllCategory = false;
    		boolean existsRuleCategoryNew = false;
    		boolean existsRuleCategoryUsed = false;
    		
    		for(SupplyChainRules s: supplyChainRules){
        		if(s.getGradeCategory() == 0){
        			existsRuleAllCategory = true;
        			supplyChainRule.setID(s.getID());
        		}
        		if(s.getGradeCategory() == 1){
        			existsRuleCategoryNew = true;
        			supplyChainRuleNew.setID(s.getID());
        		}
        		
        		if(s.getGradeCategory() == 2){
        			existsRuleCategoryUsed = true;
        			supplyChainRuleUsed.setID(s.getID());
        		}
        	}
    		
    		if (!cbSupplyChainRulePerGradeCategory.isSelected()) { // si on ne définit pas par grade category, on sauvegarde
				  							  // juste l'onglet "All Grade Categories".
    			if(existsRuleAllCategory){
    				// U keeps the existing all-grades record, which now carries its stored ID from
    				// the loop above.
    				supplyChainRule.setDbFlag('U');
    			} else {
    				supplyChainRule.setDbFlag('I');
    			}
    			
    			if(existsRuleCategoryNew){
    				supplyChainRuleNew.setDbFlag('D');  // On supprime donc l'enregistrement
    				supplyChainRuleUsed.setDbFlag('D');  // On supprime donc l'enregistrement
    			} else {
    				supplyChainRuleNew.setDbFlag('X');  // pas besoin de supprimer... un simple X suffit
    				supplyChainRuleUsed.setDbFlag('X');  // pas besoin de supprimer... un simple X suffit
    			}
    			
    			
    	    } else { // si on définit par grade category, on sauvegarde donc "Category New" et "Category Used".
    	    	
    	    	// Turning per-grade on keeps or adds the new and used records, and the all-grades
    	    	// record is deleted if one existed.
    	    	if(existsRuleCategoryNew){
    				supplyChainRuleNew.setDbFlag('U');
    				supplyChainRuleUsed.setDbFlag('U');
    			} else {
    				supplyChainRuleNew.setDbFlag('I');
    				supplyChainRuleUsed.setDbFlag('I');
    			}
    			
    			if(existsRuleAllCategory){
    				supplyChainRule.setDbFlag('D');  // On supprime donc l'enregistrement
    			} else {
    				supplyChainRule.setDbFlag('X');  // pas besoin de supprimer... un simple X suffit
    				
    			}
    			
    	    }
    	}
    	
    } else { // cas où on avait null... (à priori, c'est pareil que s'il y avait 0 élément...)
    	// cas de figure où on n'avait aucune supplyChainRule au départ...
		
		if (!cbSupplyChainRulePerGradeCategory.isSelected()) { 
			// Donc dans ce cas, pour compléter la logique, on ne devra avoir que "All Grade Categories" de
			// défini.
			
			supplyChainRule.setDbFlag('I');  // L'onglet All Grade Categories est donc mis à Ajouter
			// The null case is handled exactly like an empty list: only the tabs in use get I, the
			// others X.
			supplyChainRuleNew.setDbFlag('X'); // pas d'enregistrement => ne rien faire
			supplyChainRuleUsed.setDbFlag('X'); // pas d'enregistrement => ne rien faire
			    			
	    } else { // si on définit par grade category, on sauvegarde donc "Category New" et "Category Used".
	    	
	    	supplyChainRule.setDbFlag('X');  // pas d'enregistrement => ne rien faire
			supplyChainRuleNew.setDbFlag('I'); // L'onglet CategoryNew est donc mis à Ajouter
			supplyChainRuleUsed.setDbFlag('I'); // L'onglet CategoryUsed est donc mis à Ajouter
			
	    }
    }
    
    // The list always holds three rules in the order all grades, new, used, whatever their flags;
    // X entries are included and left to the storing code to skip.
    newSupplyChainRules.add(supplyChainRule);
    newSupplyChainRules.add(supplyChainRuleNew);
    newSupplyChainRules.add(supplyChainRuleUsed);
    
    sdi.setAllSupplyChainRules(newSupplyChainRules);
  }
  
  /**
   * Creates the rule section components and wires the per-grade checkbox; it must run before
   * jbInitTabSupplyChainRuleForBackOrder lays them out.
   */
  public void initializeTabSupplyChainRuleForBackOrder(){
  	titleSupplyChainRulesForBackOrders = new JABSFaddingLabel();
  	titleSupplyChainRulesForBackOrders.setText(res.getString("SupplyChainRuleForBackOrders"));
  	
  	
  	cbSupplyChainRulePerGradeCategory = new JABSCheckBox();
  	cbSupplyChainRulePerGradeCategory.setText(res.getString("cbSupplyChainRulePerGradeCategory"));
  	cbSupplyChainRulePerGradeCategory.addActionListener (new ActionListener () {
  		public void actionPerformed(ActionEvent e) {
  	    	// Turning per-grade on disables tab 0 and its grid, enables tabs 1 and 2, empties
  	    	// their tables and gives each a default stockroom choice only if none is set.
  	    	if(cbSupplyChainRulePerGradeCategory.isSelected()){
  	    		tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(0, false);
  		    	ABSGridBagPanel gridPanel = (ABSGridBagPanel)panelAllGradeCategories.getComponent(0);
  		        Component[] components =  gridPanel.getComponents();
  		        for(Component c: components){
  		        	c.setEnabled(false);
  		        }
  		    	tabbedPanelSupplyChainRuleForBackOrders.setSelectedIndex(1);
  		    	tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(1, true);
  		        tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(2, true);
  		        // Both grade tables are emptied on each switch, so rows entered there are lost
  		        // when the checkbox is toggled.
  		        internalSuppChainTableUsed.clearTable();
  		        internalSuppChainTableNew.clearTable();
  		        // Only a group with no selected button gets the default, so a choice already
  		        // loaded is not overwritten.
  		        if(!rbPurchasingStockroom2.getRBButton(1).isSelected() && !rbPurchasingStockroom2.getRBButton(2).isSelected()){
  		        	rbPurchasingStockroom2.getRBButton(1).setSelected(true);
  		        	cmbInternalPreferredSupplier2.setEnabled(false);
  		        }
  		        if(!rbPurchasingStockroom3.getRBButton(1).isSelected() && !rbPurchasingStockroom3.getRBButton(2).isSelected()){
  		        	rbPurchasingStockroom3.getRBButton(1).setSelected(true);
  		        	cmbInternalPreferredSupplier3.setEnabled(false);
  		        } 
  	        	
  	        	// +++++ ***** LES CHANGEMENTS D'ETAT DES COMBOBOXES se font de MANIERE STATIQUE ICI ! *****
  	        				// Ne pas changer d'état ceux qui sont actifs afin d'éviter de perdre directement
  	        				// la donnée déjà chargée en données techniques (évite la perte de la donnée).
  	        				// => On ne change leur état que si nécessaire !!
  	        				
  	    	} else {
  	    		// Turning per-grade off re-enables tab 0 and its grid, disables tabs 1 and 2 and
  	    		// empties only the all-grades table.
  	    		tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(0, true);
  		    	ABSGridBagPanel gridPanel = (ABSGridBagPanel)panelAllGradeCategories.getComponent(0);
  		        Component[] components =  gridPanel.getComponents();
  		        for(Component c: components){
  		        	c.setEnabled(true);
  		        }
  		    	tabbedPanelSupplyChainRuleForBackOrders.setSelectedIndex(0);
  		    	tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(1, false);
  		        tabbedPanelSupplyChainRuleForBackOrders.setEnabledAt(2, false);
  		        internalSuppChainTableAll.clearTable();
  		        // Re-enabling the grid above also enabled the internal combo, so it is disabled
  		        // again when this stockroom is the choice.
  		        if(rbPurchasingStockroom1.getRBButton(1).isSelected()){
  		        	cmbInternalPreferredSupplier1.setEnabled(false);
  		        }
  	        
  	        
  	        	// +++++ ***** LES CHANGEMENTS D'ETAT DES COMBOBOXES se font de MANIERE STATIQUE ICI ! *****
				// Ne pas changer d'état ceux qui sont actifs afin d'éviter de perdre directement
				// la donnée déjà chargée en données techniques (évite la perte de la donnée).
				// => On ne change leur état que si nécessaire !!
  	        
  	    	}
  		}
  	});
  	
  	
  	
  	// Each tab panel is created empty here; its components are made by the matching initialize
  	// method and placed later by the matching jbInit method.
  	panelAllGradeCategories = new JPanel();
  	initializeTabAllGradeCategories();
  	
  	panelCategoryNew = new JPanel();
  	initializeTabCategoryNew();
  	
  	panelCategoryUsed = new JPanel();
  	initializeTabCategoryUsed();
  	
  }
  
  /**
   * Creates the controls of the all-grades tab (grade category 0); layout happens later in
   * jbInitTabAllGradeCategories.
   */
  public void initializeTabAllGradeCategories(){
  	lblPurchasingStockroom1 = new JLabel();
  	lblPurchasingStockroom1.setText(res.getString("lblPurchasingStockroom"));
  	rbPurchasingStockroom1 = new PurchasingStockroomRBBtnGroup().createABSRBBtnGroup();
      rbPurchasingStockroom1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Choosing another stockroom enables the internal combo and fills it with supplier type
          // 1 for the current object's stockroom, so currentObject must be a definition with a
          // stockroom when the button is used.
          if (rbPurchasingStockroom1.getRBButton(2).isSelected()) {
            cmbInternalPreferredSupplier1.setEnabled(true);
            StockDefinitionPerItem currentSDI = (StockDefinitionPerItem)currentObject;
            cmbInternalPreferredSupplier1.refreshForSpecificSupplierType(currentSDI.getStockRoom().getID(), 1);
          }
          else {
            cmbInternalPreferredSupplier1.setEnabled(false);
          }
        }
      });

      cmbInternalPreferredSupplier1 = SupplierComboBox.createComboBox();
      cbFixedInternalPreferredSupplier1 = new JABSCheckBox();
      cbFixedInternalPreferredSupplier1.setText(res.getString("lblFixed"));
      
      lblExternalSupplier1 = new JLabel();
      lblExternalSupplier1.setText(res.getString("lblExternalSupplier"));
      cmbExternalPreferredSupplier1 = SupplierComboBox.createComboBox();
      cbFixedExternalPreferredSupplier1 = new JABSCheckBox();
      cbFixedExternalPreferredSupplier1.setText(res.getString("lblFixed"));
      
      // The table gets this form so it can work with the current definition; grade category 0 and
      // definition level 2 mark it as the all-grades table.
      internalSuppChainTableAll = new InternalSupplyChainTable(this);
      
      internalSuppChainTableAll.setGradeCategory(0);
      // Tables use definition level 2 while the rules saved by mapScreenToObject use level 3.
      internalSuppChainTableAll.setDefinitionLevel(2);
  }
  
  /**
   * Same controls as the all-grades tab, for grade category 1; its radio listener refreshes
   * cmbInternalPreferredSupplier2 the same way.
   */
  public void initializeTabCategoryNew(){
	  	lblPurchasingStockroom2 = new JLabel();
	  	lblPurchasingStockroom2.setText(res.getString("lblPurchasingStockroom"));
	  	rbPurchasingStockroom2 = new PurchasingStockroomRBBtnGroup().createABSRBBtnGroup();
	  	rbPurchasingStockroom2.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          if (rbPurchasingStockroom2.getRBButton(2).isSelected()) {
	            cmbInternalPreferredSupplier2.setEnabled(true);
	            // Needs currentObject to be a definition with a stockroom, as for the all-grades
	            // tab.
	            StockDefinitionPerItem currentSDI = (StockDefinitionPerItem)currentObject;
	            cmbInternalPreferredSupplier2.refreshForSpecificSupplierType(currentSDI.getStockRoom().getID(), 1);
	          }
	          else {
	            cmbInternalPreferredSupplier2.setEnabled(false);
	          }
	        }
	      });

	      cmbInternalPreferredSupplier2 = SupplierComboBox.createComboBox();
	      cbFixedInternalPreferredSupplier2 = new JABSCheckBox();
	      cbFixedInternalPreferredSupplier2.setText(res.getString("lblFixed"));
	      
	      lblExternalSupplier2 = new JLabel();
	      lblExternalSupplier2.setText(res.getString("lblExternalSupplier"));
	      cmbExternalPreferredSupplier2 = SupplierComboBox.createComboBox();
	      cbFixedExternalPreferredSupplier2 = new JABSCheckBox();
	      cbFixedExternalPreferredSupplier2.setText(res.getString("lblFixed"));
	      
	   
	      internalSuppChainTableNew = new InternalSupplyChainTable(this);
	      internalSuppChainTableNew.setGradeCategory(1);
	      internalSuppChainTableNew.setDefinitionLevel(2);
	     
	  }
  
  /**
   * Same controls as the all-grades tab, for grade category 2, feeding the used rule in
   * mapScreenToObject.
   */
  public void initializeTabCategoryUsed(){
	  	lblPurchasingStockroom3 = new JLabel();
	  	lblPurchasingStockroom3.setText(res.getString("lblPurchasingStockroom"));
	  	rbPurchasingStockroom3 = new PurchasingStockroomRBBtnGroup().createABSRBBtnGroup();
	  	rbPurchasingStockroom3.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          if (rbPurchasingStockroom3.getRBButton(2).isSelected()) {
	            cmbInternalPreferredSupplier3.setEnabled(true);
	            // Needs currentObject to be a definition with a stockroom, as for the other tabs.
	            StockDefinitionPerItem currentSDI = (StockDefinitionPerItem)currentObject;
	            cmbInternalPreferredSupplier3.refreshForSpecificSupplierType(currentSDI.getStockRoom().getID(), 1);
	          }
	          else {
	            cmbInternalPreferredSupplier3.setEnabled(false);
	          }
	        }
	      });

	      cmbInternalPreferredSupplier3 = SupplierComboBox.createComboBox();
	      cbFixedInternalPreferredSupplier3 = new JABSCheckBox();
	      cbFixedInternalPreferredSupplier3.setText(res.getString("lblFixed"));
	      
	      lblExternalSupplier3 = new JLabel();
	      lblExternalSupplier3.setText(res.getString("lblExternalSupplier"));
	      cmbExternalPreferredSupplier3 = SupplierComboBox.createComboBox();
	      cbFixedExternalPreferredSupplier3 = new JABSCheckBox();
	      cbFixedExternalPreferredSupplier3.setText(res.getString("lblFixed"));
	      
	      internalSuppChainTableUsed = new InternalSupplyChainTable(this);
	      
	      internalSuppChainTableUsed.setGradeCategory(2);
	      internalSuppChainTableUsed.setDefinitionLevel(2);
	  }
  
  /**
   * Assembles the rules section: a header with the title and the per-grade checkbox on top, and
   * the three tabs below.
   */
  public void jbInitTabSupplyChainRuleForBackOrder(){
  	panelSuppyChainRuleForBackOrder = new JPanel();
  	tabbedPanelSupplyChainRuleForBackOrders = new JTabbedPane();
  	
  	// Panel au-dessus des onglets...
  	JPanel dummyPanel = new JPanel();
	ABSGridBagPanel dummyGridPanel = new ABSGridBagPanel();
		
	// The title spans six grid columns on row 1; the checkbox sits alone on row 2.
	dummyGridPanel.addFilledComponent(titleSupplyChainRulesForBackOrders, 1, 1, 6, 1, GridBagConstraints.HORIZONTAL);
	dummyGridPanel.addComponent(cbSupplyChainRulePerGradeCategory, 2, 1);
	dummyPanel.setLayout(new BorderLayout());
	dummyPanel.add(dummyGridPanel, BorderLayout.NORTH);
	// fin panel en-dessus des onglets
	
	jbInitTabAllGradeCategories();
  	jbInitTabCategoryNew();
  	jbInitTabCategoryUsed();
  	
  	// Tabs are added in the order all grades, new, used, which fixes the indices 0, 1 and 2 used
  	// by the enabling code.
  	tabbedPanelSupplyChainRuleForBackOrders.addTab(res.getString("AllGradeCategories"), panelAllGradeCategories);
  	tabbedPanelSupplyChainRuleForBackOrders.addTab(res.getString("CategoryNew"), panelCategoryNew);
  	tabbedPanelSupplyChainRuleForBackOrders.addTab(res.getString("CategoryUsed"), panelCategoryUsed);
  	
  	panelSuppyChainRuleForBackOrder.setLayout(new BorderLayout());
  	panelSuppyChainRuleForBackOrder.add(dummyPanel, BorderLayout.NORTH);
  	panelSuppyChainRuleForBackOrder.add(tabbedPanelSupplyChainRuleForBackOrders, BorderLayout.CENTER);
  	
  }
  
  /**
   * Places the all-grades controls in two rows: stockroom label, both buttons, internal combo and
   * fixed checkbox, then external label, combo and fixed checkbox.
   */
  public void jbInitTabAllGradeCategories(){
  	ABSGridBagPanel gridPanel = new ABSGridBagPanel();
  	
    int line = 1;
    
    // purchasing stockroom
    gridPanel.addComponent(lblPurchasingStockroom1, line, 1);
    gridPanel.addComponent(rbPurchasingStockroom1.getRBButton(1), line, 2, 1, 1);
    gridPanel.addComponent(rbPurchasingStockroom1.getRBButton(2), line, 3, 1, 1);
    gridPanel.addFilledComponent(cmbInternalPreferredSupplier1, line, 4, 2, 1,GridBagConstraints.HORIZONTAL);
    // The post-increment places the checkbox on row 1 and then moves line to 2 for the external
    // supplier row.
    gridPanel.addComponent(cbFixedInternalPreferredSupplier1, line++, 6);
    
    // external supplier
    gridPanel.addComponent(lblExternalSupplier1, line, 1);	    
    gridPanel.addFilledComponent(cmbExternalPreferredSupplier1, line, 4, 2, 1,GridBagConstraints.HORIZONTAL);
    gridPanel.addComponent(cbFixedExternalPreferredSupplier1, line++, 6);
    
    // The grid is added first so it is component 0 of the panel, which the enabling code relies
    // on.
    panelAllGradeCategories.setLayout(new BorderLayout());
    panelAllGradeCategories.add(gridPanel, BorderLayout.NORTH);
    panelAllGradeCategories.add(internalSuppChainTableAll, BorderLayout.CENTER);
    
  }
  
  /**
   * Same two-row layout as the all-grades tab for the category new controls, with its table below.
   */
  public void jbInitTabCategoryNew(){
	  	ABSGridBagPanel gridPanel = new ABSGridBagPanel();
	  	
	    int line = 1;
	    
	    // purchasing stockroom
	    gridPanel.addComponent(lblPurchasingStockroom2, line, 1);
	    gridPanel.addComponent(rbPurchasingStockroom2.getRBButton(1), line, 2, 1, 1);
	    gridPanel.addComponent(rbPurchasingStockroom2.getRBButton(2), line, 3, 1, 1);
	    gridPanel.addFilledComponent(cmbInternalPreferredSupplier2, line, 4, 2, 1,GridBagConstraints.HORIZONTAL);
	    gridPanel.addComponent(cbFixedInternalPreferredSupplier2, line++, 6);
	    
	    // external supplier
	    gridPanel.addComponent(lblExternalSupplier2, line, 1);	    
	    gridPanel.addFilledComponent(cmbExternalPreferredSupplier2, line, 4, 2, 1,GridBagConstraints.HORIZONTAL);
	    gridPanel.addComponent(cbFixedExternalPreferredSupplier2, line++, 6);
	    
	    panelCategoryNew.setLayout(new BorderLayout());
	    panelCategoryNew.add(gridPanel, BorderLayout.NORTH);
	    panelCategoryNew.add(internalSuppChainTableNew, BorderLayout.CENTER);
	  }

  /**
   * Same two-row layout as the all-grades tab for the category used controls, with its table
   * below.
   */
  public void jbInitTabCategoryUsed(){
	  	ABSGridBagPanel gridPanel = new ABSGridBagPanel();
	  	
	    int line = 1;
	    
	    // purchasing stockroom
	    gridPanel.addComponent(lblPurchasingStockroom3, line, 1);
	    gridPanel.addComponent(rbPurchasingStockroom3.getRBButton(1), line, 2, 1, 1);
	    gridPanel.addComponent(rbPurchasingStockroom3.getRBButton(2), line, 3, 1, 1);
	    gridPanel.addFilledComponent(cmbInternalPreferredSupplier3, line, 4, 2, 1,GridBagConstraints.HORIZONTAL);
	    gridPanel.addComponent(cbFixedInternalPreferredSupplier3, line++, 6);
	    
	    // external supplier
	    gridPanel.addComponent(lblExternalSupplier3, line, 1);	    
	    gridPanel.addFilledComponent(cmbExternalPreferredSupplier3, line, 4, 2, 1,GridBagConstraints.HORIZONTAL);
	    gridPanel.addComponent(cbFixedExternalPreferredSupplier3, line++, 6);
	    
	    panelCategoryUsed.setLayout(new BorderLayout());
	    panelCategoryUsed.add(gridPanel, BorderLayout.NORTH);
	    panelCategoryUsed.add(internalSuppChainTableUsed, BorderLayout.CENTER);
	  }
 
  /**
   * Two options, value 1 for this stockroom and value 2 for another stockroom; these values are
   * what the rules store as purchasing stockroom.
   */
  protected class PurchasingStockroomRBBtnGroup extends ABSRBBtnGroupModel{
      PurchasingStockroomRBBtnGroup() {
        optionValues = new int[2];
        optionText = new String[2];
        optionValues[0] = 1;
        optionText[0] = res.getString("thisStockroom");
        optionValues[1] = 2;
        optionText[1] = res.getString("otherStockroom");
      }
    }
}
