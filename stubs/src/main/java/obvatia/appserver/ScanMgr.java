package obvatia.appserver;

import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.garment.GarmentBatchCustDep;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;

/**
 * Stands in for the application server's scan manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, the work-order scan of a shipment list and the garment-batch
 * details of a delivery note.
 */
public class ScanMgr extends GenericMgr {

    /**
     * A scanned work-order code for a transport unit of a shipment list (see
     * GarmentMgr.addWorkOrderToShipmentList): [list ID, ship-to BU ID], empty when nothing was added.
     */
    public ArrayList processWOScanForShipmentList(String code, long shipmentListID, long shipToBuID, long stockroomID,
            int transportUnitNumber) throws ServerArchipelException {
        return new GarmentMgr().addWorkOrderToShipmentList(code, shipmentListID, shipToBuID, stockroomID,
                transportUnitNumber);
    }

    /** The customers and departments of the garment batch with their delivery date and colli. */
    public ArrayList loadGarmentBatchDetailsForDeliveryNote(long garmentBatchID) throws ServerArchipelException {
        GarmentBatch batch = (GarmentBatch) getStore().load(garmentBatchID, GarmentBatch.class);
        if (batch == null) {
            throw new NoDataFoundException("No garment batch " + garmentBatchID);
        }
        ArrayList rows = batch.getCustDeps();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            ((GarmentBatchCustDep) it.next()).setID(garmentBatchID);
        }
        return rows;
    }
}
