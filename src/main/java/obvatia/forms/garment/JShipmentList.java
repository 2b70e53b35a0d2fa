/*
 * Shows one shipment list as a header and a table of its lines: list number, completion date,
 * supplying stock room, ship-to business unit, and the street and zip/city of that unit's plant.
 * The constructors all chain to the four-argument one, which keeps a fallback stock room and
 * starts the form with an empty ShipmentList. jbInit calls initialize to create every control
 * before laying them out, and mapObjectToScreen and mapScreenToObject write to and read from those
 * controls, so both need jbInit to have run first. load and remove reach the garment manager
 * through the ProxyAppServer singleton and pass any failure to ExceptionHandler instead of
 * rethrowing it.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Address;
import obvatia.bl.garment.ShipmentList;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.plant.BusinessUnitComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;

public class JShipmentList extends JABSPresentationObject
{
   private ABSResourceBundle res;
   private JLabel            lblShipmentListNumber;
   private JABSRedisplayField txtShipmentListNumber;
   private JLabel            lblCompletionDate;
   private JABSDateField     dfCompletionDate;
   private JLabel            lblSupplyingStockroom;
   private StockRoomComboBox  cmbSupplyingStockroom;
   private JLabel            lblShipToBusinessUnit;
   private BusinessUnitComboBox cmbShipToBusinessUnit;
   private JLabel            lblStreet;
   private JABSRedisplayField txtStreet;
   private JLabel            lblZipcodeAndCity;
   private JABSRedisplayField txtZipcodeAndCity;
   private ShipmentListLineTable shipmentListLineTable;
   /**
    * Fallback stock room that mapObjectToScreen shows when the list itself has none; set by the
    * constructor or setSupplyingStockRoom.
    */
   StockRoom supplyingStockRoom;
   private JABSPresentationObject slscPO;

   public JShipmentList()
   {
      this(null);
   }

   public JShipmentList(StockRoom supplyingStockRoom)
   {
      this(supplyingStockRoom, null);
   }

   public JShipmentList(StockRoom supplyingStockRoom, JDataEntryDialog parentFrame)
   {
      this(supplyingStockRoom, parentFrame, null);
   }

   public JShipmentList(StockRoom supplyingStockRoom, JDataEntryDialog parentFrame
                      , JABSPresentationObject slscPO)
   {
      super(parentFrame);
      this.supplyingStockRoom = supplyingStockRoom;
      this.slscPO = slscPO;
      // The form starts out holding a new, empty ShipmentList as its current object.
      setCurrentObject(new ShipmentList());
   }

   /**
    * Map persisted object properties to the controls on form
    * @param po the shipment list to display
    */
   protected void mapObjectToScreen(PersistentObject po)
   {
      ShipmentList shipmentlist = (ShipmentList)po;

      txtShipmentListNumber.setText(String.valueOf(shipmentlist.getShipmentListNumber()));
      dfCompletionDate.setDate(shipmentlist.getCompletionDate());
      // A list with no stock room of its own, such as a freshly created one, shows the stock room
      // passed to the constructor instead.
      if (shipmentlist.getSupplyingStockroom() == null)
         cmbSupplyingStockroom.refreshExtraObjectAndSelect(supplyingStockRoom);
      else
         cmbSupplyingStockroom.refreshExtraObjectAndSelect(shipmentlist.getSupplyingStockroom());
      cmbShipToBusinessUnit.refreshExtraObjectAndSelect(shipmentlist.getShipToBusinessUnit());
      // Each link of the chain is checked, so a missing unit, plant or address blanks both address
      // fields instead of throwing a NullPointerException.
      if (shipmentlist.getShipToBusinessUnit() == null
          || shipmentlist.getShipToBusinessUnit().getPlant() == null
          || shipmentlist.getShipToBusinessUnit().getPlant().getAddress() == null)
      {
         txtStreet.setText(null);
         txtZipcodeAndCity.setText(null);
      }
      else
      {
         Address address = shipmentlist.getShipToBusinessUnit().getPlant().getAddress();
         txtStreet.setText(address.getStreet());
         // Zip code and city share one field with a single space between them, e.g. zip "1000" and
         // city "Leuven" give "1000 Leuven".
         txtZipcodeAndCity.setText(address.getZipCode() + " " + address.getCity());
      }
      shipmentListLineTable.populate(shipmentlist.getShipmentListLines());
   }

   /**
    * Map controls on form to business object properties
    * @param po the shipment list to fill
    */
   protected void mapScreenToObject(PersistentObject po)
   {
      ShipmentList shipmentlist = (ShipmentList)po;

      // Long.valueOf throws NumberFormatException when the field is empty or not a whole number;
      // the field normally holds what mapObjectToScreen wrote into it.
      shipmentlist.setShipmentListNumber(Long.valueOf(txtShipmentListNumber.getText()));
      shipmentlist.setCompletionDate(dfCompletionDate.getSQLDate());
      shipmentlist.setSupplyingStockroom((StockRoom)cmbSupplyingStockroom.getSelectedItem());
      shipmentlist.setShipToBusinessUnit((BusinessUnit)cmbShipToBusinessUnit.getSelectedItem());
      // The lines are taken from the table model's data array, so any edits made in the table are
      // what the object receives.
      shipmentlist.setShipmentListLines(shipmentListLineTable.getTableModel().getDataArray());
   }

   /**
    * Returns null when the fetch throws, after ExceptionHandler has dealt with the exception.
    */
   public PersistentObject load(long oID)
   {
      ShipmentList sl = null;
      try
      {
         sl = ProxyAppServer.getInstance().getGarmentMgr().getShipmentList(oID);
      }
      catch(Exception e)
      {
         ExceptionHandler.handle(e);
      }
      return sl;
   }

   /**
    * Deletes by the ID of the current object; a failure goes to ExceptionHandler and is not passed
    * on to the caller.
    */
   public void remove()
   {
      ShipmentList sl = (ShipmentList)getCurrentObject();
      try
      {
         ProxyAppServer.getInstance().getGarmentMgr().genericDelete(sl.getID(), ShipmentList.class);
      }
      catch(Exception e)
      {
         ExceptionHandler.handle(e);
      }
   }

   /**
    * Initializes the components of this form
    */
   protected void initialize()
   {
      // JShipmentListLine uses the same resource bundle, so both forms share label texts such as
      // lblShipmentListNo.
      res = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");

      lblShipmentListNumber = new JLabel();
      lblShipmentListNumber.setText(res.getString("lblShipmentListNo"));

      txtShipmentListNumber = new JABSRedisplayField();
      txtShipmentListNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      lblShipmentListNumber.setLabelFor(txtShipmentListNumber);

      lblCompletionDate = new JLabel();
      lblCompletionDate.setText(res.getString("lblCompletionDate"));
      dfCompletionDate = new JABSDateField();
      dfCompletionDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      // Date, stock room and business unit are disabled here, and setEnabled is overridden to do
      // nothing, so they stay read-only for the life of the form.
      dfCompletionDate.setEnabled(false);
      lblCompletionDate.setLabelFor(dfCompletionDate);

      lblSupplyingStockroom = new JLabel();
      lblSupplyingStockroom.setText(res.getString("lblStockroom"));
      cmbSupplyingStockroom = StockRoomComboBox.createComboBox();
      cmbSupplyingStockroom.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      cmbSupplyingStockroom.setEnabled(false);
      lblSupplyingStockroom.setLabelFor(cmbSupplyingStockroom);

      lblShipToBusinessUnit = new JLabel();
      lblShipToBusinessUnit.setText(res.getString("lblShipToBU"));
      cmbShipToBusinessUnit = BusinessUnitComboBox.createComboBox();
      cmbShipToBusinessUnit.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      cmbShipToBusinessUnit.setEnabled(false);
      lblShipToBusinessUnit.setLabelFor(cmbShipToBusinessUnit);

      lblStreet = new JLabel();
      lblStreet.setText(res.getString("lblStreet"));
      txtStreet = new JABSRedisplayField();
      txtStreet.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      lblStreet.setLabelFor(txtStreet);

      lblZipcodeAndCity = new JLabel();
      lblZipcodeAndCity.setText(res.getString("lblZipcodeAndCity"));
      txtZipcodeAndCity = new JABSRedisplayField();
      txtZipcodeAndCity.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      lblZipcodeAndCity.setLabelFor(txtZipcodeAndCity);

      shipmentListLineTable = new ShipmentListLineTable(this);
      shipmentListLineTable.setTitle(res.getString("titleTransportUnits"));
   }

   /**
    * The grid has five rows: row 1 holds number and completion date in columns 1 to 4, and rows 2
    * to 5 put a label in column 1 and a control filling columns 2 to 4 (width 3).
    */
   protected void jbInit()
   {
      initialize();

      int row = 1;
      ABSGridBagPanel headerPanel = new ABSGridBagPanel();

      headerPanel.addComponent(lblShipmentListNumber, row, 1);
      headerPanel.addComponent(txtShipmentListNumber, row, 2);
      headerPanel.addComponent(lblCompletionDate, row, 3);
      headerPanel.addComponent(dfCompletionDate, row, 4);

      headerPanel.addComponent(lblSupplyingStockroom, ++row, 1);
      headerPanel.addFilledComponent(cmbSupplyingStockroom, row, 2, 3, 1, GridBagConstraints.HORIZONTAL);

      headerPanel.addComponent(lblShipToBusinessUnit, ++row, 1);
      headerPanel.addFilledComponent(cmbShipToBusinessUnit, row, 2, 3, 1, GridBagConstraints.HORIZONTAL);

      headerPanel.addComponent(lblStreet, ++row, 1);
      headerPanel.addFilledComponent(txtStreet, row, 2, 3, 1, GridBagConstraints.HORIZONTAL);

      headerPanel.addComponent(lblZipcodeAndCity, ++row, 1);
      headerPanel.addFilledComponent(txtZipcodeAndCity, row, 2, 3, 1, GridBagConstraints.HORIZONTAL);

      setLayout(new BorderLayout());
      add(headerPanel, BorderLayout.NORTH);
      add(shipmentListLineTable, BorderLayout.CENTER);
   }

   public void setEnabled(boolean enabled)
   {
      // the enabled state of the fields is fixed in initialize()
   }

   public void setSupplyingStockRoom(StockRoom supplyingStockRoom)
   {
      this.supplyingStockRoom = supplyingStockRoom;
   }

   public StockRoom getSupplyingStockRoom()
   {
      return this.supplyingStockRoom;
   }

   /**
    * Only the field reference changes; the component already placed by jbInit stays in the panel,
    * while mapObjectToScreen writes to the new one.
    */
   public void setTxtStreet(JABSRedisplayField txtStreet)
   {
      this.txtStreet = txtStreet;
   }

   public void setTxtZipcodeAndCity(JABSRedisplayField txtZipcodeAndCity)
   {
      this.txtZipcodeAndCity = txtZipcodeAndCity;
   }

   /**
    * Returns the text as shown on screen, not the number held in the current object.
    */
   public String getShipmentListNumber()
   {
      return txtShipmentListNumber.getText();
   }

   public void refreshTablePermissions()
   {
      // Access level 1 passes true to adjustToolbarButtons and every other level passes false.
      if(getAccessLevel()==1)
         shipmentListLineTable.adjustToolbarButtons(true);
      else
         shipmentListLineTable.adjustToolbarButtons(false);
   }
}
