package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.util.ABSResourceBundle;

import javax.swing.JLabel;

/**
 * Form of the stock quantities of one product size in a stockroom (a StockDefinitionPerItem): the
 * stockroom, customer, product, size, colour and fabric shown, the minimum and maximum quantities
 * of new and used items and the consumption type entered. A dummy object (a product size that has
 * no stock definition yet) is stored as a new one.
 */
public class JStockQuantitiesPerProductSize extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    protected ABSResourceBundle res;

    protected JLabel lblStockroom;
    protected JABSRedisplayField txtStockroom;
    protected JLabel lblCustomer;
    protected JABSRedisplayField txtCustomer;
    protected JABSRedisplayField txtOwned;
    protected JLabel lblProduct;
    protected JABSRedisplayField txtProduct;
    protected JABSRedisplayField txtSize;
    protected JLabel lblColorFabric;
    protected JABSRedisplayField txtColor;
    protected JABSRedisplayField txtFabric;
    protected JLabel lblMinimum;
    protected JLabel lblMaximum;
    protected JLabel lblNew;
    protected JLabel lblUsed;
    protected JABSSpinField sfMinNew;
    protected JABSSpinField sfMaxNew;
    protected JABSSpinField sfMinUsed;
    protected JABSSpinField sfMaxUsed;
    protected JLabel lblConsumptionRanking;
    protected ABSRBBtnGroup rbConsumptionType;
    protected JABSRedisplayField txtConsumptionRanking;

    /** The supplier the form was opened for (the host's selection or the stored default supplier). */
    protected long idSupplier;
    /** True while the object shown has no stock definition stored yet. */
    protected boolean dummy;

    public JStockQuantitiesPerProductSize() {
        super();
    }

    /** Creates the fields; the subclass lays them out. */
    protected void initialize() {
        res = ABSResourceBundle.getBundle("StockQuantitiesPerProductSize_Res");
        lblStockroom = new JLabel(res.getString("lblStockroom"));
        txtStockroom = new JABSRedisplayField();
        lblCustomer = new JLabel(res.getString("lblCustomer"));
        txtCustomer = new JABSRedisplayField();
        txtOwned = new JABSRedisplayField();
        lblProduct = new JLabel(res.getString("lblProduct"));
        txtProduct = new JABSRedisplayField();
        txtSize = new JABSRedisplayField();
        lblColorFabric = new JLabel(res.getString("lblColorFabric"));
        txtColor = new JABSRedisplayField();
        txtFabric = new JABSRedisplayField();
        lblMinimum = new JLabel(res.getString("lblMinimum"));
        lblMaximum = new JLabel(res.getString("lblMaximum"));
        lblNew = new JLabel(res.getString("lblNew"));
        lblUsed = new JLabel(res.getString("lblUsed"));
        sfMinNew = new JABSSpinField();
        sfMaxNew = new JABSSpinField();
        sfMinUsed = new JABSSpinField();
        sfMaxUsed = new JABSSpinField();
        sfMinNew.setLabel(res.getString("lblMinimum") + " " + res.getString("lblNew"));
        sfMaxNew.setLabel(res.getString("lblMaximum") + " " + res.getString("lblNew"));
        sfMinUsed.setLabel(res.getString("lblMinimum") + " " + res.getString("lblUsed"));
        sfMaxUsed.setLabel(res.getString("lblMaximum") + " " + res.getString("lblUsed"));
        lblConsumptionRanking = new JLabel(res.getString("lblConsumptionRanking"));
        rbConsumptionType = new ConsumptionTypeRBBtnGroup().createABSRBBtnGroup();
        txtConsumptionRanking = new JABSRedisplayField();
    }

    /** Copies the quantities and the consumption type into the stock definition. */
    protected void mapScreenToObject(PersistentObject po) {
        StockDefinitionPerItem sdi = (StockDefinitionPerItem) po;
        sdi.setMinQtyNew(sfMinNew.getIntValue());
        sdi.setMaxQtyNew(sfMaxNew.getIntValue());
        sdi.setMinQtyUsed(sfMinUsed.getIntValue());
        sdi.setMaxQtyUsed(sfMaxUsed.getIntValue());
        sdi.setProductConsumptionType(rbConsumptionType.getSelectedValue());
    }

    /** Stores the stock definition (a dummy as a new one) and shows it as stored. */
    public void store() throws Exception {
        StockDefinitionPerItem sdi = (StockDefinitionPerItem) getCurrentObject();
        if (dummy) {
            sdi.setID(ProxyAppServer.getInstance().getStockRoomMgr().genericCreate(sdi));
            dummy = false;
        } else {
            ProxyAppServer.getInstance().getStockRoomMgr().genericUpdate(sdi);
        }
        setCurrentObject(ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(sdi.getID(), StockDefinitionPerItem.class));
    }

    public void create() throws Exception {
        dummy = true;
        store();
    }

    /** Consumption type 3 (calculated) or 1 (fixed). */
    protected class ConsumptionTypeRBBtnGroup extends ABSRBBtnGroupModel {
        ConsumptionTypeRBBtnGroup() {
            optionValues = new int[] {3, 1};
            optionText = new String[] {res.getString("ConsumptionType3"), res.getString("ConsumptionType1")};
        }
    }
}
