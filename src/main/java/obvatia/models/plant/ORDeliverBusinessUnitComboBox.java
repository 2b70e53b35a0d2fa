/*
 * Offers the business units that a given business unit delivers to, loaded on demand through
 * refresh. The rows are ORDeliverBusinessUnit link objects. An inline model reads the code and
 * description from each link's target business unit, and gives null for a link without one.
 */
package obvatia.models.plant;

import java.util.ArrayList;

import obvatia.bl.ors.ORDeliverBusinessUnit;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo of the business units a business unit delivers OR packs to.
 */
public class ORDeliverBusinessUnitComboBox extends JABSComboBox {

    private static final long serialVersionUID = 1L;

    public ORDeliverBusinessUnitComboBox() {
        super(new ABSCodeDescriptionTableModel() {
            private static final long serialVersionUID = 1L;

            public Object getValueAt(int row, int col) {
                ORDeliverBusinessUnit bu = (ORDeliverBusinessUnit) getObjectAt(row);
                return bu.getBusinessUnit() == null ? null
                        : col == 0 ? bu.getBusinessUnit().getCode() : bu.getBusinessUnit().getDescription();
            }
        });
    }

    /** Lists the business units the business unit with the ID delivers to; nothing selected. */
    public void refresh(long deliveringBusinessUnitID) {
        // data stays null when the server query fails. The exception goes to the handler, and the
        // model then receives null as its data.
        ArrayList data = null;
        try {
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("deliveringBusinessUnit", SelectionCriteria.EQUAL, Long.valueOf(deliveringBusinessUnitID), SelectionCriteria.AND);
            data = ProxyAppServer.getInstance().getOrsMgr().genericGetAll(sc, ORDeliverBusinessUnit.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        ((ABSCodeDescriptionTableModel) getModel()).setDataArray(data);
        // Any earlier choice is cleared, since it may not be in the new list.
        setSelectedItem(null);
    }
}
