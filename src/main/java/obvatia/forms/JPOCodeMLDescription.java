package obvatia.forms;

import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.PersistentObject;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDescriptionField;
import obvatia.swing.JABSDescriptionsGrid;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Description of the JPOCodeML form
 * This is a parent class for PersistentObjects having code and multilanguage description
 * 
 */

public class JPOCodeMLDescription extends JABSPresentationObject {
  private ABSResourceBundle res;
  protected JPanel panelMain;
  protected JLabel lblCode;
  protected JABSStringTextField txtCode;
  protected JLabel lblDescription;
  protected JABSDescriptionField txtDescription;
  protected JABSDescriptionsGrid descriptionsGrid; 
    
  /**
   * Only valid after initialize has created both components. The same limit is applied to the
   * current-language field and to the grid.
   */
  public void setDescriptionLength (int descriptionLength){
    txtDescription.setNoOfChars(descriptionLength);
    descriptionsGrid.setDescriptionLength(descriptionLength);
  };
  // map the form to poCodeML
  protected void mapScreenToObject (PersistentObject po) {
    IPOCodeMLDescription poCodeMLDesc = (IPOCodeMLDescription)po;
    poCodeMLDesc.setCode(txtCode.getText());
    poCodeMLDesc.setAllDescriptions(descriptionsGrid.getAllDescriptions());
    // The current-language description is added after the grid's list is applied, so the final set
    // holds the grid rows plus this one.
    poCodeMLDesc.addDescription(txtDescription.getDescriptionObject());
  }

  // map poCodeML to the form
  protected void mapObjectToScreen (PersistentObject po) {
    IPOCodeMLDescription poCodeMLDesc = (IPOCodeMLDescription)po;
    txtCode.setText(poCodeMLDesc.getCode());
    txtDescription.setDescriptionObject(poCodeMLDesc.getDescription(ABSSettings.getCurrentLanguage()));
    // The current language goes to the single field and the other languages to the grid. The
    // returned collection must be an ArrayList or this cast fails.
    ArrayList foreignDesc = (ArrayList)poCodeMLDesc.getForeignDescriptions(ABSSettings.getCurrentLanguage());
    descriptionsGrid.setAllDescriptions(foreignDesc);
  }

  // Where does the cursor sit on the form?
  public JComponent getFocusedComponent(int mode) {
    // Mode 2 focuses the description; every other mode, including unknown values, focuses the
    // code.
    switch (mode) {
    case 2:
      return txtDescription;
    default:
      return txtCode;
    }
  }

  // Set up the visual components
  protected void initialize(){
    res = ABSResourceBundle.getBundle("CodeMLDescription_Res");
    // code 
    lblCode = new JLabel();
    lblCode.setText(res.getString("lblCode"));
    txtCode = new JABSStringTextField();
    // The code is required, at most 6 characters, and forced to upper case.
    txtCode.setNotNull(true);
    txtCode.setNoOfChars(6);
    txtCode.setUppercase(true);
    txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
    lblCode.setLabelFor(txtCode);
    // description
    lblDescription = new JLabel();
    lblDescription.setText(res.getString("lblDescription"));
    
    txtDescription = new JABSDescriptionField();
    txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    lblDescription.setLabelFor(txtDescription);
    // grid with multilanguage descriptions
    initializeDescriptionsGrid();    
  }

  /**
   * Overridable hook. An override must still assign descriptionsGrid, because setDescriptionLength
   * and both mapping methods use it even when the grid is not on the form.
   */
  protected void initializeDescriptionsGrid(){
    descriptionsGrid = new JABSDescriptionsGrid();
  }
  // Set up the panel itself
  protected void jbInit(){
    initialize();
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
    // label and code in the first row
    gridBagPanel.addComponent(lblCode, 1, 1);
    gridBagPanel.addComponent(txtCode, 1, 2);
    // label and description
    gridBagPanel.addComponent(lblDescription, 2, 1);
    gridBagPanel.addComponent(txtDescription, 2, 2);
    // in multilanguage environment the rest of forign language descriptions are in
    // a multirow grid
    if (ABSSettings.getAllConfiguredLanguages().size()>1){
      // With only one configured language the grid is left off the form, but it is still created
      // and still mapped.
      gridBagPanel.addFilledComponent(descriptionsGrid, 3, 1, 2, 7, 1);
    }
    this.setLayout(new BorderLayout());
    add(gridBagPanel, BorderLayout.CENTER); 	
  }
}
