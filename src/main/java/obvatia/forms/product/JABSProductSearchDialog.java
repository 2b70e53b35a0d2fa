/*
 * Adds product filters to the exclusive search dialog: product/model/both radio buttons, a product
 * group combo, and a product combo that acts as a parent-product filter when searching models.
 * initialiseInputControls builds these controls and presets them from the launching
 * JABSProductSearchField (customer filter, fixed group, fixed type). It then restores the last
 * column and operator choice. Radio and group changes feed back into the field's selected type and
 * reload the product combo. createSelectionCriteria turns the current screen state into the
 * criteria for the search, and a column pick also sets the field's order-by index.
 */
package obvatia.forms.product;

import obvatia.bl.product.Product;
import obvatia.bl.product.ProductGroup;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSExclusiveSearchDialog;
import obvatia.swing.JABSSearchField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JABSProductSearchDialog extends JABSExclusiveSearchDialog implements ListSelectionListener {
  
  /**
   * Loaded by initialiseInputControls and valueChanged; the inner ProductTypeRBBtnGroupModel reads
   * its option texts from it when constructed.
   */
  ABSResourceBundle res;
  
  protected JLabel lblSearchFor;
  protected ABSRBBtnGroup btnProductType;
  
  protected JLabel lblProductGroup;
  protected ProductGroupComboBox cmbProductGroup;
  
  protected JLabel lblProduct;
  protected ProductComboBox cmbProduct;
  
  private boolean productGroupComboIsFilled = false;
  /**
   * ID of the group whose products were last loaded into cmbProduct, or -1 before any load; lets
   * the group listener skip reloading when the same group comes back.
   */
  private long previousSelectedPGID = -1;
  
  public JABSProductSearchDialog(JABSSearchField searchField) {
    this(searchField,null);
  }

  public JABSProductSearchDialog(JABSSearchField searchField,JFrame jFrame) {
    super(searchField,jFrame);
  }

  /**
   * Acts only once the column list selection has settled and is not empty. It sets the fading
   * label to the field's label text plus the "on" resource and the chosen column name, then passes
   * the column index to the field as its order-by condition.
   */
  public void valueChanged(ListSelectionEvent e) {
    res = ABSResourceBundle.getBundle("Product_Res");
    if (e.getValueIsAdjusting()) {
      return;
    }
    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    // Returns -1 for an empty selection, so the index is used only inside the isSelectionEmpty
    // check below.
    int index = lsm.getMinSelectionIndex();
    if (!lsm.isSelectionEmpty()) {
      String s = searchField.getFaddingLabelText().concat(res.getString("on"));
      Object obj = columnSelectionList.getModel().getElementAt(index);
      s = s.concat(" " + (String) obj);
      lblFadding.setText(s);
      ((JABSProductSearchField)searchField).setOrderByCondition(index);
    }
  }
  
  protected int getItemLengthToDisplay() {
    return 200;
  }
  
  public void initialiseInputControls() {
    // Must come before the radio group is built, because ProductTypeRBBtnGroupModel's constructor
    // reads res.
    res = ABSResourceBundle.getBundle("Product_Res");
    initialiseInputControls2();
    btnProductType = new ProductTypeRBBtnGroupModel().createABSRBBtnGroup();
    /*By default search for both product types*/
    btnProductType.setSelectedValue(3);
    ((JABSProductSearchField)searchField).setSelectedType('B');
    // The listener is registered after the default value 3 ("Both") has been set, so that default
    // is not routed through it; instead the field's type is set to 'B' directly above.
    btnProductType.addPropertyChangeListener(new MyPropertyChangeListener());
    
    lblSearchFor = new JLabel(res.getString("msgSearch_for1"));
    
    lblProductGroup = new JLabel();
    lblProductGroup.setText(res.getString("cmblblProductGroup_Text"));
    cmbProductGroup = ProductGroupComboBox.createComboBox();
    cmbProductGroup.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    cmbProductGroup.setNotNull(false);
    // Reloads the product combo when the group changes while Models is selected; see
    // MyActionListener.
    cmbProductGroup.addActionListener(new MyActionListener());
    lblProductGroup.setLabelFor(cmbProductGroup);
    
    // -1 means no customer filter; otherwise the group list is refreshed with the customer ID.
    long custID = ((JABSProductSearchField)searchField).getFilteredCustomer();
    if(custID != -1)
      cmbProductGroup.refresh(custID);
    else
      cmbProductGroup.refresh();
    // A preset group ID is selected through a ProductGroup carrying only that ID, and the combo is
    // then disabled so the user cannot change it.
    long filterPGID = ((JABSProductSearchField)searchField).getFilteredProductGroupID();
    if(filterPGID != -1) {
      cmbProductGroup.setSelectedItem(new ProductGroup(filterPGID));
      cmbProductGroup.setEnabled(false);
    }    
    
    lblProduct = new JLabel();
    lblProduct.setText(res.getString("Product"));
    cmbProduct = ProductComboBox.createComboBox();
    cmbProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    cmbProduct.setNotNull(false);
    lblProduct.setLabelFor(cmbProduct);
    // Starts disabled because the default type is Both; only the Models choice enables it.
    cmbProduct.setEnabled(false);
    
    /*If this searchField has already a preset value for the product type, the btnProductType has
     * to be setup as disabled. This setting depends on the values of the ProductSearchField
     * that is launching this dialog 
     */
    switch (((JABSProductSearchField)searchField).getType()){
      // A field fixed to models locks the radio group on Models (2) and leaves the product combo
      // usable for picking a parent product.
      case 'M':
        btnProductType.setSelectedValue(2);
        btnProductType.setEnabled(false);
        cmbProduct.setEnabled(true);
        break;
      case 'P':
        btnProductType.setSelectedValue(1);
        btnProductType.setEnabled(false);
        /*if a product is selected as product type, the model combo can not be enabled*/
        cmbProduct.setEnabled(false);
        break;
      // Any other type keeps the Both default and leaves the radio group editable.
      default:
    }        
  
    jScrollPane1.setPreferredSize(ABSGridBagPanel.HUGE_3_FIELD);
    // mapSelectionCriteriaToScreen reads defaultSelectionCriteria, so it has to run after
    // restoreLastSelectionCriteria.
    restoreLastSelectionCriteria();
    mapSelectionCriteriaToScreen();
  }  /*initialiseInputControls*/

  /**
   * Starts a search as soon as the result columns are shown, without waiting for the user.
   */
  public void actionsAfterShowColumns(){
    launchFinding();
  }
  protected void configureTable(){
    tblSearchResults.addSortCriteria(0,true,false); /*Set the sort on the model field 0 in ascending order*/
  }
  
  /**********************************************************************
  * paint() 
  **********************************************************************/
  public void paint_searchDialog() {
    JPanel dummyPanel = new JPanel();
    dummyPanel.setPreferredSize(selectionListDimension);
    
    // Lays out the column list, operator buttons with their text fields, the three type buttons,
    // the group and product combos (each spanning two cells and stretched horizontally) and the
    // find/stop panel.
    myPanel.addFilledComponent(scrollPane, 1,1, 1,3,GridBagConstraints.BOTH);
    myPanel.addComponent(btnRelationalOp.getRBButton(1),1,2);
    myPanel.addComponent(btnRelationalOp.getRBButton(2),2,2);
    myPanel.addComponent(txtContains,1,3);
    myPanel.addComponent(txtStartsWith,2,3);
    myPanel.addComponent(lblSearchFor,1,4);
    myPanel.addComponent(btnProductType.getRBButton(1),1,5);
    myPanel.addComponent(btnProductType.getRBButton(2),2,5);
    myPanel.addComponent(btnProductType.getRBButton(3),3,5);
    myPanel.addComponent(lblProductGroup,4,1);
    myPanel.addComponent(cmbProductGroup,4,2,2,1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);    
    myPanel.addComponent(lblProduct,5,1);
    myPanel.addComponent(cmbProduct,5,2,2,1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);    
    myPanel.addComponent(find_stop_Panel,4,4,2,2,GridBagConstraints.EAST,GridBagConstraints.BOTH);
    
    // Puts the keyboard focus on the column list first.
    scrollPane.grabFocus();
  }

  /**
   * Starts from makeCopy of the field's additional criteria, or from empty criteria when there are
   * none. A parentProduct condition is added only when Models is chosen and a product is selected;
   * the text condition from the operator buttons always follows.
   */
  public SelectionCriteria createSelectionCriteria(){
    setNoRemoteDataContainer(true);
    SelectionCriteria sc = null;
    if (searchField.getAdditionalSelectionCriteria()!=null) { 
      sc = (SelectionCriteria)searchField.getAdditionalSelectionCriteria().makeCopy();
    }
    if (sc==null) {
      sc = new SelectionCriteria();
    }
    // Example: Models with a product of ID 42 adds condition parentProduct, operator 1, value 42L,
    // using the same 1 and 9 codes as the other conditions here.
    if(btnProductType.getSelectedValue()==2 && cmbProduct.getSelectedItem() != null)
      sc.addCondition("parentProduct",1,Long.valueOf(((Product)cmbProduct.getSelectedItem()).getID()),9);
    addSelectionCriteriaDependingOn2RelationalOp(sc);
    return sc;
  }
  
  /******************************************************************
  * Calculate and save the selection criteria that the user has
  * made on the dialog screen.
  ******************************************************************/
  protected void saveUserSelections() {
    // Only the column index and operator are kept, as a single "columnSelectionList" condition;
    // e.g. column 1 with operator 2 is stored as value Integer 1 and relOperator 2. The type and
    // combo choices are not saved.
    defaultSelectionCriteria = new SelectionCriteria();
    defaultSelectionCriteria.addCondition("columnSelectionList", btnRelationalOp.getSelectedValue(), Integer.valueOf(columnSelectionList.getSelectedIndex()), 9);
  }/*saveUserSelections*/
  
  protected void mapSelectionCriteriaToScreen() {
    // Nothing saved means nothing to show; otherwise only the first condition is read.
    if (defaultSelectionCriteria==null || defaultSelectionCriteria.getNoConditions()==0) {
      return;
    }
    SelectionCriteria.ConditionObject co = (SelectionCriteria.ConditionObject)defaultSelectionCriteria.getConditions().get(0);
    if (co!=null && co.value!=null){
      if (columnSelectionList!=null) {
        // The value is the Integer index written by saveUserSelections.
        columnSelectionList.setSelectedIndex((Integer)co.value);
        btnRelationalOp.setSelectedValue(co.relOperator);
      }
    }
  }/*mapSelectionCriteriaToScreen*/
  
  /**
   * Called when switching to Models: loads the products of the selected group and records its ID,
   * so MyActionListener won't reload the same group again. With no group selected, the combo is
   * left as it is.
   */
  private void reloadProductsForSelectedGroup() {
    ProductGroup pg = (ProductGroup)cmbProductGroup.getSelectedItem();
    if (pg != null) {
      previousSelectedPGID = pg.getID();
      cmbProduct.refresh(pg.getID());
    }
  }

  /**
   * Reloads only when the group differs from the last one loaded and Models is selected. E.g. with
   * group 5 loaded, picking 5 again does nothing and picking 7 reloads. In Products or Both mode,
   * the load waits until Models is chosen.
   */
  private class MyActionListener implements ActionListener{

    public void actionPerformed(ActionEvent e) {
      if(e.getSource() == cmbProductGroup){
        ProductGroup pg = (ProductGroup)cmbProductGroup.getSelectedItem();
        /*if the type of the products to search for is "Models", reload the cmbProduct combo box for the new group*/
        if(pg != null && (pg.getID() != previousSelectedPGID) && btnProductType.getSelectedValue()==2){
          previousSelectedPGID = pg.getID();
          cmbProduct.refresh(pg.getID());
        }
      }
    }    
  }
  
  /**
   * Keeps the product combo and the field's selected type in step with the radio group: 1 gives
   * 'P', 2 gives 'M', 3 gives 'B'. Leaving Models disables the combo and clears its selection.
   */
  private class MyPropertyChangeListener implements PropertyChangeListener{

    public void propertyChange(PropertyChangeEvent evt) {
      if(evt.getSource() == btnProductType){
        switch ((int)btnProductType.getSelectedValue()){
          case 1:/*P Products*/
            cmbProduct.setEnabled(false);
            cmbProduct.setSelectedIndex(-1);
            ((JABSProductSearchField)searchField).setSelectedType('P');
            break;
          case 2: /*M Models*/
            cmbProduct.setEnabled(true);
            reloadProductsForSelectedGroup();
            ((JABSProductSearchField)searchField).setSelectedType('M');
            break;
          case 3: /*B Both*/
            cmbProduct.setEnabled(false);
            cmbProduct.setSelectedIndex(-1);
            ((JABSProductSearchField)searchField).setSelectedType('B');
            break;
        }
      }
    }
  }
  
  /**
   * Defines the three options with values 1, 2 and 3, which the switch statements and
   * createSelectionCriteria compare against; texts come from the outer dialog's res.
   */
  private class ProductTypeRBBtnGroupModel extends ABSRBBtnGroupModel {
    
    public ProductTypeRBBtnGroupModel(){
      optionValues = new int[3];
      optionText = new String[3];
      optionValues[0] = 1;optionText[0] = res.getString("rbProduct");
      optionValues[1] = 2;optionText[1] = res.getString("rbModel");
      optionValues[2] = 3;optionText[2] = res.getString("rbBoth");
    }   
  }
}
