/*
 * ProdSizeAggSupplProdSize links are shown as six columns: laundry product code and description,
 * laundry size code and description, system user name and timestamp. Descriptions are taken in the
 * current language through the IPOCodeMLDescription view of the product and of the size.
 */
package obvatia.models.product;

import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class AggLaundryProductsTableModel extends ABSPOTableModel {

    ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    public AggLaundryProductsTableModel() {
        super();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return res.getString("LaundryProductCode");
            case 1:
                return res.getString("LaundryProductDescription");
            case 2:
                return res.getString("LaundrySizeCode");
            case 3:
                return res.getString("LaundrySizeDescription");
            case 4:
                return res.getString("lblSystemUser"); //NO SONAR
            case 5:
                return res.getString("lblTimestamp");
        }

        // An out-of-range column gets an empty header and String class, while getValueAt returns
        // null for it.
        return "";
    }

    @Override
    public Class getColumnClass(int col) {
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return Timestamp.class;
        }

        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // There is no null check on the row object, so it and its product and size must be
        // non-null for the code columns to be read.
        ProdSizeAggSupplProdSize ps = (ProdSizeAggSupplProdSize) getObjectAt(rowIndex);

        switch (columnIndex) {
            case 0:
                return ps.getProduct().getCode();
            case 1:
                try {
                    // The product must implement IPOCodeMLDescription; a missing description
                    // yields a null cell, but a failed cast is not caught.
                    return ((IPOCodeMLDescription) ps.getProduct()).getDescription(ABSSettings.getCurrentLanguage()).getDescription();
                } catch (NullPointerException npe) {
                    return null;
                }
            case 2:
                return ps.getSize().getCode();
            case 3:
                try {
                    return ((IPOCodeMLDescription) ps.getSize()).getDescription(ABSSettings.getCurrentLanguage()).getDescription();
                } catch (NullPointerException npe) {
                    return null;
                }
            case 4:
                // The user name is looked up through the app server proxy each time this cell is
                // read.
                return ProxyAppServer.getInstance().getSysUserName(ps.getSystemUserID());
            case 5:
                return ps.getTimestamp();
        }

        return null;
    }


}
