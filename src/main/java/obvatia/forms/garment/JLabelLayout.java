package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.LabelLayout;
import obvatia.forms.JPOCodeMLDescription;
import obvatia.proxy.ProxyAppServer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A label layout: code, descriptions and the label print engines that print it
 * (LabelLayoutEnginesTable, picked in AvailableLabelLayoutEngines).
 */
public class JLabelLayout extends JPOCodeMLDescription {

    private LabelLayoutEnginesTable enginesTable;

    public JLabelLayout() {
        setCurrentObject(new LabelLayout());
    }

    protected void initialize() {
        super.initialize();
        enginesTable = new LabelLayoutEnginesTable(this);
    }

    protected void jbInit() {
        super.jbInit();
        Component header = getComponent(0);
        remove(header);
        add(header, BorderLayout.NORTH);
        add(enginesTable, BorderLayout.CENTER);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        super.mapObjectToScreen(po);
        enginesTable.populate();
    }

    /** The engines not deleted in the table become the layout's engines. */
    protected void mapScreenToObject(PersistentObject po) {
        super.mapScreenToObject(po);
        ArrayList engines = new ArrayList();
        for (Iterator it = enginesTable.getTableModel().getDataArray().iterator(); it.hasNext();) {
            PersistentObject row = (PersistentObject) it.next();
            if (row.getDbFlag() != 'D') {
                engines.add(row);
            }
        }
        ((LabelLayout) po).setLabelLayoutEngines(engines);
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(id, LabelLayout.class);
    }

    public void create() throws Exception {
        getCurrentObject().setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(getCurrentObject().getID(), LabelLayout.class);
    }
}
