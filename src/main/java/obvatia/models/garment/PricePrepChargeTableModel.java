/*
 * Shows a price history as five columns: start date, price, system user name, timestamp and reason
 * code. Each row is cast to IPOPrice for the shared fields and to CustomerPrepCharge for the
 * reason code, so every row must be both. Only start date, price and reason code can be edited. An
 * edit marks the row 'U' unless it is already 'I', and it sets isAnythingEdited.
 */
package obvatia.models.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.IPOChild;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.garment.IPOPrice;
import obvatia.bl.garment.ReasonCode;
import obvatia.forms.garment.ReasonCodeComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

public class PricePrepChargeTableModel extends ABSPOChildTableModel{

    ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");

    public int getColumnCount() {
      return 5;
    }
    public String getColumnName(int col) {
      switch(col) {
        case 0 : return  res.getString("Start_Date");
        case 1 : return  res.getString("Price");
        case 2 : return  res.getString("System_User");
        case 3 : return  res.getString("Timestamp");
        case 4 : return  res.getString("Reason_Code");
        default : return null;
      }
    }
   public Class getColumnClass(int col) {
     switch(col) {
       case 0 : return java.sql.Date.class;
       case 1 : return Double.class;
       case 2 : return String.class;
       case 3 : return java.sql.Timestamp.class;
       case 4 : return ReasonCodeComboBox.ReasonCodeForCombo.class;
       default : return null;
     }
   }

    protected Object getValueAtColumn(IPOChild poChild, int col) {

        IPOPrice poPrice = (IPOPrice) poChild;
       switch(col) {
            case 0 : return poPrice.getStartDate();
            case 1 : return poPrice.getPrice();
            // The user name is looked up through ProxyAppServer each time this cell is read, not
            // cached on the row.
            case 2 : return ProxyAppServer.getInstance().getSysUserName(poPrice.getSystemUserID());
            case 3 : return poPrice.getTimestamp();
            case 4 : {
                    // Throws ClassCastException if the row is an IPOPrice that is not a
                    // CustomerPrepCharge.
                    ReasonCode reason = ((CustomerPrepCharge)poPrice).getReasonCode();
                    //create dummy reason code if NONE
                    if(reason==null){
                        // A new placeholder with id -1 and a blank code is built on every read, so
                        // the combo always has an entry to show, labelled from
                        // "Reason_independent".
                        reason = new ReasonCode(-1L);
                        reason.setCode(" ");
                        reason.addDescription(new DescriptionObject('X', ABSSettings.getCurrentLanguage(), res.getString("Reason_independent")));
                    }
                    return new ReasonCodeComboBox.ReasonCodeForCombo(reason);
            }

            default : return null;
        }
    }

    public void setValueAt(Object value, int row, int col) {
        //only start date, price and reason code can be set
        if(col>1 && col!=4) return;
        //start date and price cannot be set to null
        if(col<=1 && value==null) return;
        IPOPrice poPrice = (IPOPrice)getObjectAt(row);
        switch(col) {
            // The editor may supply any java.util.Date; it is rebuilt as java.sql.Date from its
            // milliseconds.
            case 0: poPrice.setStartDate( new java.sql.Date(((java.util.Date)value).getTime())); break;
            case 1: poPrice.setPrice((Double)value); break;
            case 4: {
                    ReasonCodeComboBox.ReasonCodeForCombo obj = (ReasonCodeComboBox.ReasonCodeForCombo) value;
                    // A null combo value leaves the reason unchanged, but the row is still flagged
                    // as updated below.
                    if(obj!=null) ((CustomerPrepCharge)poPrice).setReasonCode(obj.getReasonObject());
            } break;
        }
        // Keeps 'I' so a row not yet inserted is still inserted, not updated.
        if(poPrice.getDbFlag()!='I')poPrice.setDbFlag('U');
        isAnythingEdited = true;
    }

    public boolean isCellEditable(int row,int col){
        // Must match the columns that setValueAt accepts.
        return (col<=1 || col==4);
    }


}
