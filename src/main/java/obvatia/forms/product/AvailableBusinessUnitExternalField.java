/*
 * Shows a one-line summary of the business units attached to a color and opens a chooser dialog to
 * change them. When the dialog closes, every row in its table is written back into the color and
 * the summary is rebuilt. Rows flagged 'D' are left out of the summary. The text is empty when
 * there is no color or no live unit, shows "code | description" for exactly one unit, and shows a
 * "multiple" message for two or more.
 */
package obvatia.forms.product;

import obvatia.bl.plant.BusinessUnitsPerColor;
import obvatia.bl.product.Color;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;

/* Open Chooser Dialog for BusinessUnits*/ 
public class AvailableBusinessUnitExternalField extends JABSExternalField {

  ABSResourceBundle res = ABSResourceBundle.getBundle("AvailableBusinessUnit_Res");

  private Color color;
  private JABSPresentationObject parentPresentation;
  /**
   * Holds at most one open dialog, because destroyDialog runs before a new one is created and when
   * the field itself is destroyed.
   */
  AvailableBusinessUnitDialog theDialog;
  
  public AvailableBusinessUnitExternalField(JABSPresentationObject parentPresentation){
      super();
      this.parentPresentation = parentPresentation;
  }

  private void destroyDialog(){
      if (theDialog != null){
              theDialog.actionDestroy();
              theDialog.dispose();
      }
  }

  public void actionDestroy(){
    actionDestroy(false);
  }

  /**
   * The dialog is torn down before the base cleanup so it does not outlive the field.
   */
  public void actionDestroy(boolean jpoPool){
    destroyDialog();
    super.actionDestroy(jpoPool);
  }
  
  /**
   * The close hook copies the dialog table's whole data array into the color, then recalculates
   * the text, before the normal close handling runs.
   */
  protected void actionAvailableBusinessUnit(){
        destroyDialog();
        Frame frame = getParentFrame();
        theDialog = new AvailableBusinessUnitDialog(frame,parentPresentation){
          
            public boolean actionsBeforeClosing(){
                ArrayList selectedBusinessUnitsPerColor = new ArrayList();
                selectedBusinessUnitsPerColor = availableBusinessUnitTable.getTableModel().getDataArray();
                AvailableBusinessUnitExternalField.this.color.setAllBusinesssUnitsPerColor(selectedBusinessUnitsPerColor);
                AvailableBusinessUnitExternalField.this.calculateText();
                return super.actionsBeforeClosing();
          }
        };
        theDialog.setVisible(true);
        // The dialog is filled after it is shown, from the color's current list, so setColor must
        // have been called first or this throws NullPointerException.
        theDialog.populate(color.getAllBusinesssUnitsPerColor());
        theDialog.requestFocus();
  }
  
  public void openDialog(){
          actionAvailableBusinessUnit();
  }

  public void setColor(Color c){
      this.color = c;
      calculateText();
  }

  /**
   * Example: with a 'D' row A and a live row B, the text is B's code and description; with two
   * live rows, the loop stops at the second one and shows the multiple text.
   */
  public void calculateText(){
    if (color == null){
        setText("");
        return ;
    }
    ArrayList ar = color.getAllBusinesssUnitsPerColor();
    if (ar == null || ar.size()==0){
        setText("");
        return ;
    }

    // Look for a business unit that is not marked deleted
    Iterator it = ar.iterator();
    BusinessUnitsPerColor foundCTA = null;
    while (it.hasNext()){
      BusinessUnitsPerColor cta = (BusinessUnitsPerColor)it.next();
      if (cta.getDbFlag() != 'D'){
        if (foundCTA == null)
            foundCTA = cta;
        else{
            setText(res.getString("multiple_text"));
            return ;
        }
      }
    }
    if (foundCTA == null)
        setText("");
    else
        setText(foundCTA.getCode() + " | " + foundCTA.getDescription());
  }

}
