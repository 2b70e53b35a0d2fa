/*
 * Search dialog for supplier models with a supplier combo that narrows the search. Each combo
 * change runs enableDisableButtons, which either forces the field's preset supplier and locks the
 * combo or copies the chosen supplier's ID into the field's filterForSupplier. The field adds that
 * filter when it loads rows. The dialog's own criteria hold only the column and operator choice,
 * which are saved and restored across openings.
 */
package obvatia.forms.product;

import obvatia.bl.product.Supplier;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSExclusiveSearchDialog;
import obvatia.swing.JABSSearchField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JABSSupplierModelSearchDialog extends JABSExclusiveSearchDialog implements ListSelectionListener {
  
  ABSResourceBundle res;
  
  private JLabel lblSupplier;
  private SupplierComboBox cmbSupplier;
  private JABSSupplierModelSearchField searchFieldSupplierModel;
  
  public JABSSupplierModelSearchDialog(JABSSearchField searchField) {
    this(searchField,null);
    searchFieldSupplierModel = (JABSSupplierModelSearchField)searchField;
  }

  public JABSSupplierModelSearchDialog(JABSSearchField searchField,JFrame jFrame) {
    super(searchField,jFrame);
    searchFieldSupplierModel = (JABSSupplierModelSearchField)searchField;
  }

  public void initialiseInputControls() {
    // Base controls are built first; the bundle is then loaded for the supplier label.
    initialiseInputControls2();
    
    res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
    lblSupplier = new JLabel();
    lblSupplier.setText(res.getString("lblSupplier"));
    lblSupplier.setName(res.getString("lblSupplier"));
    
    cmbSupplier = SupplierComboBox.createComboBox();
    cmbSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    // Each supplier pick re-runs enableDisableButtons, so the field's filter follows the combo.
    cmbSupplier.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            enableDisableButtons();
          }
        });
    cmbSupplier.refresh();
    cmbSupplier.setNotNull(true);
    
    jScrollPane1.setPreferredSize(ABSGridBagPanel.HUGE_3_FIELD);
    
    // Sets the supplier filter once before any search runs, even if the combo never fires.
    enableDisableButtons();

    restoreLastSelectionCriteria();
    mapSelectionCriteriaToScreen();
  }  /*initialiseInputControls*/

  /**
   * A preset supplier on the field is selected and the combo disabled; otherwise the combo is
   * enabled. The filter becomes the selected supplier's ID, or -1 when none is selected, which the
   * field treats as no filter (its checks are filterForSupplier > -1). E.g. supplier ID 12 gives
   * filter 12.
   */
  public void enableDisableButtons(){
    searchFieldSupplierModel = (JABSSupplierModelSearchField)searchField;
    if(searchFieldSupplierModel.getSupplier() != null){
      cmbSupplier.setSelectedItem(searchFieldSupplierModel.getSupplier());
      cmbSupplier.setEnabled(false);
    }else
      cmbSupplier.setEnabled(true);
    Supplier selectedSupplier = (Supplier)cmbSupplier.getSelectedItem();    
    searchFieldSupplierModel.setFilterForSupplier(selectedSupplier != null ? selectedSupplier.getID() : -1);
  }
    

  /**
   * Starts a search as soon as the result columns are shown.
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
    
    
    // Places the supplier label and combo, then the column list, operator buttons with text
    // fields, the find/stop panel and the reload button.
    myPanel.addComponent(lblSupplier,1,2,1,1);
    myPanel.addComponent(cmbSupplier,1,3,1,1);
    myPanel.addFilledComponent(scrollPane, 2,1, 1,2,GridBagConstraints.BOTH);
    myPanel.addComponent(btnRelationalOp.getRBButton(1),2,2);
    myPanel.addComponent(btnRelationalOp.getRBButton(2),3,2);
    myPanel.addComponent(txtContains,2,3);
    myPanel.addComponent(txtStartsWith,3,3);
    myPanel.addComponent(find_stop_Panel,1,4,2,2,GridBagConstraints.EAST,GridBagConstraints.BOTH);
    myPanel.addFilledComponent(btnReload,3,4,1,1,GridBagConstraints.BOTH);
    
    scrollPane.grabFocus();
  }
  
  /**
   * Updates the fading label with the field's label text, the "on" resource and the chosen column
   * name; unlike the product dialog, it sets no order-by.
   */
  public void valueChanged(ListSelectionEvent e) {
    res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
    if (e.getValueIsAdjusting()) {
      return;
    }
    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    int index = lsm.getMinSelectionIndex();
    if (!lsm.isSelectionEmpty()) {
      String s = searchField.getFaddingLabelText().concat(res.getString("on"));
      Object obj = columnSelectionList.getModel().getElementAt(index);
      s = s.concat(" " + (String) obj);
      lblFadding.setText(s);
    }
  }

  /**
   * Restores the column index and operator from the first saved condition, if one exists and the
   * list is built.
   */
  protected void mapSelectionCriteriaToScreen() {
    if (defaultSelectionCriteria==null || defaultSelectionCriteria.getNoConditions()==0) {
      return;
    }
    SelectionCriteria.ConditionObject co = (SelectionCriteria.ConditionObject)defaultSelectionCriteria.getConditions().get(0);
    if (co!=null && co.value!=null) {
      if (columnSelectionList!=null) {
        columnSelectionList.setSelectedIndex((Integer)co.value);
        btnRelationalOp.setSelectedValue(co.relOperator);
      }
    }
  }
  
  /**
   * Holds only the copied additional criteria and the text condition; the supplier condition is
   * added later by the field in addRowsInTableModelForCondition.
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
    addSelectionCriteriaDependingOn2RelationalOp(sc);
    return sc;
  }
  /**
   * Stores the column index and operator as one condition for mapSelectionCriteriaToScreen to read
   * back.
   */
  protected void saveUserSelections() {
    defaultSelectionCriteria = new SelectionCriteria();
    defaultSelectionCriteria.addCondition("columnSelectionList", btnRelationalOp.getSelectedValue(), Integer.valueOf(columnSelectionList.getSelectedIndex()), 9);
  }

}
