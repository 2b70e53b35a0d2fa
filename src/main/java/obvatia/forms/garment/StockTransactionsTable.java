package obvatia.forms.garment;

import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.models.garment.StockTransactionsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This table displays the stock transactions of a stock definition per item
 */
public class StockTransactionsTable extends JABSTablePanel {

  ABSResourceBundle res = ABSResourceBundle.getBundle(
      "InquiryStockQuantity_Res");

  /**
   * Creates a new instance
   *
   * @param parentDataEntryForm parent presentation object
   */
  public StockTransactionsTable(JABSPresentationObject parentDataEntryForm) {
    super(false, 98);
    setTitle(res.getString("titleTransactions"));
    setAccessLevel(parentDataEntryForm.getAccessLevel());
    setParentPresentationObject(parentDataEntryForm);
  }

  /**
   * Retrieve the DataEntryDialog launched when adding a new record to the table
   *
   * @throws Exception
   * @return DataEntryFormIC launched to enter information of a new record
   */
  protected DataEntryFormIC createDataEntryDialog() throws Exception {
    // The dialog receives the table model itself, not a single record.
    return new StockTransactionsDialog(getAccessLevel(), tableModel);
  }

  /**
   * This does nothing, so deleting a row here never touches stored transactions.
   */
  public void deleteRecord(long id) throws Exception {
  }

  /**
   * Retrieve the table model used by the table
   *
   * @return IABSTableModel
   */
  protected IABSTableModel initTableModel() {
    return new StockTransactionsTableModel();
  }

  /**
   * Retrieve the table column model used by the table
   *
   * @return TableColumnModel
   */
  protected TableColumnModel initTableColumnModel() {
    TableColumnModel tcm = new DefaultTableColumnModel();
    // Model column 3 is skipped, so the view shows model columns 0 to 2 and 4 to 8.
    tcm.addColumn(new TableColumn(0,
                                  100));
    tcm.addColumn(new TableColumn(1,
                                  100));
    tcm.addColumn(new TableColumn(2,
                                  100));
    tcm.addColumn(new TableColumn(4,
                                  100));

    tcm.addColumn(new TableColumn(5,
                                  100));
    tcm.addColumn(new TableColumn(6,
                                  100));

    tcm.addColumn(new TableColumn(7, 100));
    tcm.addColumn(new TableColumn(8,
                                  100));
    return tcm;
  }

  /**
   * Retrieve a collection of stock transactions according to the selection criteria passed
   * as parameter
   *
   * @param sc SelectionCriteria
   * @return Collection of stock transactions
   */
  public Collection getCollection(SelectionCriteria sc) throws Exception {
    return ProxyAppServer.getInstance().getStockRoomMgr().getAllStockTransactionsForInquiryStock(sc);
  }

  /**
   * Generates a SelectionCriteria based on the stock definition, quality and start date
   * and executes a query to populate the grid with the required information
   */
  public void populate(QualityGrade quality, Date startDate) {
    StockDefinitionPerItem stockdefinition = (StockDefinitionPerItem) getParentObject();
    // If any input is missing, the grid is emptied and no query is sent.
    if (stockdefinition == null || quality == null || startDate == null) {
      tableModel.removeAllRows();
    }
    else {
      SelectionCriteria sc = new SelectionCriteria();
      sc.addCondition(
          "stockDefinitionPerItem", 1,
                      Long.valueOf(stockdefinition.getID()), 9);
      // A grade whose code is exactly "<All>" adds no grade condition, so transactions of every
      // grade are returned.
      if(!quality.getCode().equals("<All>")){
        sc.addCondition("Grade Code", 1,
            Long.valueOf(quality.getID()), 9);
      }
      // The start date always bounds the transaction date, whatever grade is chosen.
      sc.addCondition("transactionDate", 4,
                      startDate, 9);
      // This hands the criteria to the inherited populate(SelectionCriteria) overload.
      populate(sc);
    }

  }

  /**
   * Retrieve data for printing
   *
   * @return ArrayList contains the data to be printed
   */
  public ArrayList getHeaderForPrint() {
    ArrayList header = new ArrayList();

    //Print Stockroom and Product/Size
    StockDefinitionPerItem stockdefinition = (StockDefinitionPerItem) this.
        getParentObject();

    // This requires a parent stock definition with a stockroom, product and size definition. None
    // of them is checked for null.
    header.add(new ABSPrintGridHeaderRow(res.getString("Stockroom"),
                                         stockdefinition.getStockRoom().getCode(),
                                         stockdefinition.getStockRoom().getName()));
    header.add(new ABSPrintGridHeaderRow(res.getString("Product_Size"),
                                         stockdefinition.getProduct().getCode(),
                                         stockdefinition.
                                         getSizeDefinition().getCode()));

    return header;
  }

  /**
   * Dialog showing a single stock transaction
   */
  private class StockTransactionsDialog extends JDataEntryDialog{

    /**
     * This shadows the outer res with its own copy of the same bundle.
     */
    ABSResourceBundle res = ABSResourceBundle.getBundle(
    "InquiryStockQuantity_Res");
    public StockTransactionsDialog(int accessLevel,IABSTableModel myModel) throws
        Exception {
      super(accessLevel, myModel, true);
      setTitleForm(res.getString("titleStockTransaction"));
    }

     protected JABSPresentationObject createPresentationObject() {
         // Each dialog builds a new JStockTransaction as its form.
         return new JStockTransaction();
       }
  }

}
