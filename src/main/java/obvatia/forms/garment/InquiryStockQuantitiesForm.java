/*
 * Inquiry form that shows stock quantities for the stockroom picked in a combo box, in two tables
 * split by owner. The constructor runs actionEnterPressed once, and the combo's action listener
 * runs it again on every later selection. That method keeps the current stockroom on the
 * presentation and reloads it only when the selection changes. getTableToExport picks whichever
 * table's tab is showing.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryPanel;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InquiryStockQuantitiesForm extends JDataEntryPanel{

JInquiryStockQuantities presentation; 

/**
 * Stays true until the first non-null stockroom has loaded, so that first load skips the explicit
 * table refresh.
 */
boolean firstTime = true; 

public InquiryStockQuantitiesForm(Frame f){
  this(0, f);
}

public InquiryStockQuantitiesForm(int accessType, Frame f){
  super(accessType, f, "", false );
  setTitle("Inquiry Stock Quantities");

  actionEnterPressed();
  }

  /**
   * Loads the selected stockroom into the presentation, or resets it to a blank StockRoom with
   * default values when nothing is selected.
   */
  protected void actionEnterPressed(){
    try{
      StockRoom po = (StockRoom) presentation.cmbStockroom.getSelectedItem();

      if(po==null){
        presentation.setCurrentObject(new StockRoom());
        presentation.fillDefaultValues(); 
        disableModifyingButtons();         
        
        return;
      }

      // Selecting the stockroom already loaded returns early, so repeated combo events do not
      // reload it.
      if(po.equals(presentation.getObject()))
        return;

      presentation.setCurrentObject(po);
      actionAfterLoad();
      // From the second stockroom onward the tables are repopulated explicitly; the first load
      // relies on actionAfterLoad alone.
      if(!firstTime)
        presentation.actionPopulateTables(true);
      firstTime = false; 

      presentation.setStockRoomSelected();
    }catch(Exception e){
      // Any failure during loading is reported and falls back to default values instead of propagating.
      ExceptionHandler.handle(e);
      presentation.fillDefaultValues(); 
    }
  }

  protected JABSPresentationObject createPresentationObject(){
    presentation = new JInquiryStockQuantities();
    presentation.setParentPresentationObject(this);


    presentation.cmbStockroom.addActionListener(new ActionListener(){
                                                 public void actionPerformed(ActionEvent e) {
                                                  actionEnterPressed();
                                                 }
                                                });

    return presentation;
  }

  public void firstKeyFieldGetFocus(){}

  public void enableKeyFields(){
    presentation.cmbStockroom.setEnabled(true);
  }

  public void firstModifiableFieldGetFocus(){
  }

  public JABSTablePanel getTableToExport(){
    // Tab index 0 exports the laundry-owned stock table; any other tab exports the customer-owned
    // one.
    if(presentation.mainPanel.getSelectedIndex()==0)
      return presentation.laundryOwnedStockTable; 
    else
      return presentation.customerOwnedStockTable; 
  }

}// InquiryStockQuantitiesForm
