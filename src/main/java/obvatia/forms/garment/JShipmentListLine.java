/*
 * Fills one transport unit of a shipment list by scanning work-order ID codes. The parent shipment
 * list comes from the constructor or setShipmentList; mapObjectToScreen shows its header, fetches
 * a new transport unit number in mode 1, and lists the lines for that unit. Scans from the
 * IDCodeField arrive at scanPerformed, which sends the code to the scan manager, takes the
 * shipment list ID and ship-to unit it returns, refreshes the table, and signals the outcome with
 * a sound and a panel colour. A Swing Timer set to the SCANMESSAGETIME setting then calls
 * actionPerformed, which resets the field through clearIDCode, while the processing flag keeps
 * that reset from happening in the middle of a scan. load, store, create, remove and
 * mapScreenToObject have empty bodies or return null.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.ShipmentList;
import obvatia.bl.garment.ShipmentListLine;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.scan.ScanException;
import obvatia.exceptions.NoDataFoundException;
import obvatia.forms.plant.BusinessUnitComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.IScanListener;
import obvatia.scan.JIDCodeField;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SoundPlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.table.TableColumnModel;

public class JShipmentListLine extends JABSPresentationObject
      implements IScanListener, ActionListener
{
   private ABSResourceBundle  res;
   private JLabel             lblShipmentListNumber;
   private JABSRedisplayField txtShipmentListNumber;
   private JLabel             lblSupplyingStockroom;
   private StockRoomComboBox  cmbSupplyingStockroom;
   private JLabel             lblShipToBusinessUnit;
   private BusinessUnitComboBox cmbShipToBusinessUnit;
   private JLabel             lblTransportUnitNumber;
   private JABSRedisplayField  txtTransportUnitNumber;
   private ShipmentListLineTable shipmentListLineTable;

   private ABSGridBagPanel    bottomPanel;
   private JABSFaddingLabel   lblWOEntry;
   private JLabel             lblWO;
   private JIDCodeField       IDCodeField;

   /**
    * True only while scanPerformed is running; actionPerformed checks it so a timer tick does not
    * clear the field during a scan.
    */
   private boolean            processing;
   private Timer              timer;
   /**
    * Delay of the reset timer in milliseconds: read from the SCANMESSAGETIME setting, or 800 if
    * that read fails.
    */
   private int                scanMessageTime;

   /**
    * Background of the bottom panel as captured in jbInit, before any scan colour is applied;
    * clearIDCode puts it back.
    */
   private Color              savColor;

   /**
    * Parent list: mapObjectToScreen and scanPerformed read it, and scanPerformed overwrites its
    * ID, number and ship-to unit with what the server returns.
    */
   private ShipmentList       shipmentList;

   public JShipmentListLine()
   {
      this(null);
   }

   public JShipmentListLine(ShipmentList shipmentList)
   {
      this(shipmentList, null);
   }

   public JShipmentListLine(ShipmentList shipmentList, JDataEntryDialog parentFrame)
   {
      super(parentFrame);
      this.shipmentList = shipmentList;
      setCurrentObject(new ShipmentListLine());
   }

   /**
    * Map persisted object properties to the controls on form
    * @param po the shipment list line to display
    */
   protected void mapObjectToScreen(PersistentObject po)
   {
      ShipmentListLine shipmentlistline = (ShipmentListLine)po;

      // Without a parent list the method returns before touching any control, so the fields keep
      // whatever they showed before.
      if(shipmentList==null)
         return;
      txtShipmentListNumber.setText(String.valueOf(shipmentList.getShipmentListNumber()));
      cmbSupplyingStockroom.refreshExtraObjectAndSelect(shipmentList.getSupplyingStockroom());
      cmbShipToBusinessUnit.refreshExtraObjectAndSelect(shipmentList.getShipToBusinessUnit());

      // In mode 1 the server is asked for a new transport unit number for the list's ID, and the
      // result goes into both the field and the line. In any other mode the line's own number is
      // shown. If the request fails, the error is only logged and the field keeps its earlier
      // text.
      if (getMode() == 1)
      {
         try
         {
            int transportUnitNo = ProxyAppServer.getInstance().getGarmentMgr().getNewTransportUnitNumber(shipmentList.getID());
            txtTransportUnitNumber.setText(String.valueOf(transportUnitNo));
            shipmentlistline.setTransportUnitNumber(transportUnitNo);
         }
         catch (Exception e)
         {
            ExceptionHandler.handleWithLogOnly(e, "Error getting the new transport unit number");
         }
      }
      else
         txtTransportUnitNumber.setText(String.valueOf(
                 shipmentlistline.getTransportUnitNumber()));

      // The table is filtered by the unit number parsed back from the field, with 0 as the
      // fallback value, so the table and the field always match.
      shipmentListLineTable.populate(shipmentList.getShipmentListLinesForTransportUnit(ABSUtil.toInt(txtTransportUnitNumber.getText(), 0)));
   }


   /**
    * Map controls on form to business object properties
    * @param po the shipment list line to fill
    */
   protected void mapScreenToObject(PersistentObject po)
   {
      // Only casts; no control value is copied into the line.
      ShipmentListLine shipmentlistline = (ShipmentListLine)po;
   }

   public PersistentObject load(long oID)
   {
      return null;
   }

   public void store()
   {
   }

   public void create()
   {
   }

   public void remove()
   {
   }


   /**
    * Initializes the components of this form
    */
   protected void initialize()
   {
      res = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");

      lblShipmentListNumber = new JLabel();
      lblShipmentListNumber.setText(res.getString("lblShipmentListNo"));

      txtShipmentListNumber = new JABSRedisplayField();
      txtShipmentListNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      lblShipmentListNumber.setLabelFor(txtShipmentListNumber);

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

      lblTransportUnitNumber = new JLabel();
      lblTransportUnitNumber.setText(res.getString("lblTransportUnitNo"));
      txtTransportUnitNumber = new JABSRedisplayField();
      txtTransportUnitNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
      lblTransportUnitNumber.setLabelFor(txtTransportUnitNumber);

      // The table removes the first column that the base class builds, so it shows one column
      // fewer than the table in JShipmentList.
      shipmentListLineTable = new ShipmentListLineTable(this)
      {
         protected TableColumnModel initTableColumnModel()
         {
            TableColumnModel tcm = super.initTableColumnModel();
            tcm.removeColumn(tcm.getColumn(0));

            return tcm;
         }
     };
     shipmentListLineTable.setTitle(res.getString("titleTransportUnitContents"));

     lblWOEntry = new JABSFaddingLabel();
     lblWOEntry.setText(res.getString("lblWOEntry"));

     lblWO = new JLabel();
     lblWO.setText(res.getString("lblWorkOrderNo"));
     // 25-point plain text in the default font family makes the work-order label stand out next to
     // the scan field.
     Font newFont = new Font(null, Font.PLAIN, 25);
     lblWO.setFont(newFont);

     IDCodeField = new JIDCodeField();
     IDCodeField.setSkipCheckOnUniqueIDConfigurations(true);
     // Registers this form as the scan listener, so each scan is delivered to scanPerformed.
     IDCodeField.addScanListener(this);
     IDCodeField.setEditable(true);
     // If the COM ports cannot be opened, the error is only logged and the form is still built;
     // the field was made editable above, so a code can still be typed in.
     try
     {
       IDCodeField.openComPorts();
     }
     catch (Exception e)
     {
       ExceptionHandler.handleWithLogOnly(e, "Error opening com ports");
     }
     if (IDCodeField.isEditable())
       IDCodeField.requestFocus();

     try
     {
       scanMessageTime = ProxyAppServer.getInstance().getIntegerSettingValue(
           "SCANMESSAGETIME");
     }
     catch (Exception ex)
     {
       ExceptionHandler.handleWithLogOnly(ex, "Error");
       //set default time value 800ms
       scanMessageTime = 800;
     }
     // The timer is created here but not started; scanPerformed starts it after each scan, and
     // actionPerformed stops it on its first tick so it fires only once.
     timer = new Timer(scanMessageTime, this);

   }

   protected void jbInit()
   {
      initialize();

      int row = 1;
      ABSGridBagPanel headerPanel = new ABSGridBagPanel();

      headerPanel.addComponent(lblShipmentListNumber, row, 1);
      headerPanel.addComponent(txtShipmentListNumber, row, 2);

      headerPanel.addComponent(lblSupplyingStockroom, ++row, 1);
      headerPanel.addFilledComponent(cmbSupplyingStockroom, row, 2,
                                     3, 1, GridBagConstraints.HORIZONTAL);

      headerPanel.addComponent(lblShipToBusinessUnit, ++row, 1);
      headerPanel.addFilledComponent(cmbShipToBusinessUnit, row, 2,
                                     3, 1, GridBagConstraints.HORIZONTAL);

      headerPanel.addComponent(lblTransportUnitNumber, ++row, 1);
      headerPanel.addComponent(txtTransportUnitNumber, row, 2);

      // Row numbering restarts for the separate bottom panel.
      row = 1;
      bottomPanel = new ABSGridBagPanel();
      bottomPanel.addFilledComponent(lblWOEntry, row, 1, 3, 1, GridBagConstraints.HORIZONTAL);

      // Insets are top 10, left 70, bottom 30, right 10, which pushes the label in from the left
      // edge.
      bottomPanel.addComponent(lblWO, ++row, 1, 1, 1, GridBagConstraints.WEST
                                   , GridBagConstraints.NONE
                                   , new Insets(10, 70, 30, 10));
      bottomPanel.addComponent(IDCodeField, row, 2, 1, 1, GridBagConstraints.WEST
                                , GridBagConstraints.NONE
                                , new Insets(10, 0, 30, 10));
      // Taken after the panel is created and before any scan has recoloured it.
      savColor = bottomPanel.getBackground();


      setLayout(new BorderLayout());
      add(headerPanel, BorderLayout.NORTH);
      add(shipmentListLineTable, BorderLayout.CENTER);
      add(bottomPanel, BorderLayout.SOUTH);
   }

   public void setEnabled(boolean enabled)
   {
   }

   /**
    * The timer is stopped before the ports close and the base class tears down, so no pending tick
    * can call clearIDCode on a destroyed form.
    */
   public void actionDestroy()
   {
      if(timer.isRunning())
         timer.stop();
      IDCodeField.closeComPorts();
      super.actionDestroy();
   }

      public void scanPerformed(ScanEvent se) {
        try {
          // The field is locked while the scan is handled; it is unlocked again either by the
          // error path, by the finally block, or by the timer through clearIDCode.
          IDCodeField.setEditable(false);
          processing = true;
          // The -1 values stay in place when the server result has fewer than two elements, which
          // sends the flow to the "nothing to process" warning.
          long shipmentListId = -1;
          long shipToBUId = -1;

          boolean scanOk = se.isScanOk();

          ArrayList al = new ArrayList();
          if (scanOk) {
            try {
              // When the list has no ship-to unit, -2L is passed as its ID. The supplying stock
              // room is dereferenced without a check, so a null there throws inside this try block
              // and is handled by processException.
              al = ProxyAppServer.getInstance().getScanMgr().
                  processWOScanForShipmentList(
                      se.getIDCode(),
                      shipmentList.getID(),
                      shipmentList.getShipToBusinessUnit() != null ?
                      shipmentList.getShipToBusinessUnit().getID() : -2L,
                      shipmentList.getSupplyingStockroom().getID(),
                      ABSUtil.toInt(txtTransportUnitNumber.getText(), 0));
              // Element 0 is read as the shipment list ID and element 1 as the ship-to unit ID,
              // both as Long; e.g. [42, 7] gives shipmentListId 42 and shipToBUId 7.
              if (al != null && al.size() > 1) {
                shipmentListId = ( (Long) al.get(0)).longValue();
                shipToBUId = ( (Long) al.get(1)).longValue();
              }

              // An ID of zero or below shows a warning, but scanOk stays true, so the good sound
              // and the OK colour still follow and only the table refresh is skipped.
              if (shipmentListId <= 0) {
                String msg = res.getString("msgNothingToProcess1") + "\n" +
                    res.getString("msgNothingToProcess2");
                JOptionPane.showConfirmDialog(this,
                                              msg,
                                              res.getString("msgWarning"),
                                              JOptionPane.DEFAULT_OPTION,
                                              JOptionPane.WARNING_MESSAGE);
              }
              else {
                //refresh the new generated ShipmentList information on form
                shipmentList.setID(shipmentListId);
                // The returned ID may differ from the list's current one; the form adopts it and
                // fetches the matching list number.
                shipmentList.setShipmentListNumber(
                    ProxyAppServer.getInstance().getGarmentMgr().
                    getShipmentListNumber(shipmentListId));
                txtShipmentListNumber.setText(String.valueOf(shipmentList.
                                                             getShipmentListNumber
                    ()));
                // The business unit is reloaded with its plant address before it is selected and
                // stored on the list.
                BusinessUnit shipToBU = ProxyAppServer.getInstance().
                    getGarmentMgr().
                    loadPlantAddresInfo(new BusinessUnit(shipToBUId));
                cmbShipToBusinessUnit.refreshExtraObjectAndSelect(shipToBU);
                shipmentList.setShipToBusinessUnit(shipToBU);
              }
            }
            catch (Exception e) {
              // The processException shown here always returns true, which sets scanOk to false so
              // the error path runs. A false return from an override would exit at once, without
              // sound, colour or timer, and the finally block would then clear the field right
              // away because the timer is not running.
              if (!processException(e, se))
                //the error procedure says to do not continue
              {
                return;
              }
              scanOk = false;
            }
          }
          if (scanOk) {
            SoundPlayer.playSound(ABSSoundsProvider.getInstance().
                                  getGoodScanningSound(false), true);
            bottomPanel.setBackground(ABSScanSettings.COLOR_OK);
            // The table is reloaded from the server by list ID and unit number only after a valid
            // list ID; setSomethingChanged marks the form as changed.
            if (shipmentListId > 0) {
              shipmentListLineTable.populate(shipmentList.getID()
                                             , ABSUtil.toInt(
                  txtTransportUnitNumber.getText(), 0));
              setSomethingChanged(true);
            }
          }
          else {
            // The field is cleared and unlocked at once, and then the error colour is applied over
            // the restored background, so the red stays until the timer tick.
            clearIDCode();
            SoundPlayer.playSound(ABSSoundsProvider.getInstance().
                                  getErrorScanningSound(), true);
            bottomPanel.setBackground(ABSScanSettings.COLOR_ERROR);
            // The scan-error dialog appears only for a failed scan; when the error came from an
            // exception, processException has already shown a dialog.
            if (!se.isScanOk()) { //else we have arrived here due to an exception
              JOptionPane.showConfirmDialog(this,
                                            se.getErrorMessage(),
                                            res.getString("msgError"),
                                            JOptionPane.DEFAULT_OPTION,
                                            JOptionPane.ERROR_MESSAGE);
            }
          }
          // Started on both the success and error paths, so after scanMessageTime milliseconds
          // actionPerformed resets the field and colour.
          timer.start();
        }
        finally {
          processing = false;
          // The timer is normally running at this point, so clearing is left to it; only an early
          // return reaches the immediate clear.
          if (!timer.isRunning()) {
            clearIDCode();
          }
        }
      }

   /**
    * Picks the dialog text by exception type: a fixed "ID does not exist" message for
    * NoDataFoundException, the message or toString() for ScanException, and getMessage() for
    * anything else. Every exception is then logged.
    */
   protected boolean processException(Throwable thr, ScanEvent se)
   {
      //returns false if scanPerformed should stop, true if it should go on
      if(thr instanceof NoDataFoundException)
         JOptionPane.showConfirmDialog(this,
                                       res.getString("msgIDNotExists"),
                                       res.getString("msgError"),
                                       JOptionPane.DEFAULT_OPTION,
                                       JOptionPane.ERROR_MESSAGE);
      else if(thr instanceof ScanException)
         JOptionPane.showConfirmDialog(this,
                                       thr.getMessage()!=null ? thr.getMessage() : thr.toString(),
                                       res.getString("msgError"),
                                       JOptionPane.DEFAULT_OPTION,
                                       JOptionPane.ERROR_MESSAGE);
      else
         JOptionPane.showConfirmDialog(this,
                                       thr.getMessage(),
                                       res.getString("msgError"),
                                       JOptionPane.DEFAULT_OPTION,
                                       JOptionPane.ERROR_MESSAGE);
      ExceptionHandler.handleWithLogOnly(thr, null);

      return true;
   }

   /**
    * Returns the scan area to its idle state: unlocked, empty, original colour, and focused for
    * the next scan.
    */
   protected void clearIDCode()
   {
      IDCodeField.setEditable(true);
      IDCodeField.setText("");
      bottomPanel.setBackground(savColor);
      IDCodeField.requestFocus();
   }

   public void actionPerformed(ActionEvent e)
   {
      // Swing Timers repeat by default, so the first tick stops the timer. Clearing is skipped
      // while a scan is still running, and that scan's own finally block or its next timer takes
      // care of it.
      if(e.getSource()==timer)
      {
         if(timer.isRunning())
            timer.stop();
         if(!processing)
            clearIDCode();
      }
   }




   public void setShipmentList(ShipmentList shipmentList)
   {
      this.shipmentList = shipmentList;
   }

   public ShipmentList getShipmentList()
   {
      return this.shipmentList;
   }

   /**
    * Access level 1 hides the whole scan panel and passes true to the table's toolbar; every other
    * level shows the panel and passes false.
    */
   public void refreshTablePermissions()
   {
      if(getAccessLevel()==1)
      {
         shipmentListLineTable.adjustToolbarButtons(true);
         bottomPanel.setVisible(false);
      }
      else
      {
         shipmentListLineTable.adjustToolbarButtons(false);
         bottomPanel.setVisible(true);
      }

   }

}
