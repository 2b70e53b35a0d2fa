/*
 * Ties the replacement price form to GeneralReplacementPrice. The constructor starts with an empty
 * one, and load, create and store go through the contract manager. Fields, mapping and checks come
 * from JGeneralPSPrice.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GeneralReplacementPrice;
import obvatia.proxy.ProxyAppServer;

/** Form for one replacement price line, stored through the contract manager. */
public class JGeneralReplacementPrice extends JGeneralPSPrice {

    private static final long serialVersionUID = 1L;

    public JGeneralReplacementPrice() {
        setCurrentObject(new GeneralReplacementPrice());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getContractMgr().genericLoad(id, GeneralReplacementPrice.class);
    }

    public void create() throws Exception {
        PersistentObject po = getCurrentObject();
        // genericCreate returns the new ID, and it is set on the current object so later updates
        // address that row.
        po.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(po));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(getCurrentObject());
    }
}
