package obvatia.appserver;

import java.util.ArrayList;

import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's garment manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the flex-field templates of a dialog.
 */
public class GarmentMgr extends GenericMgr {

    /**
     * The flex-field groups (characteristics templates, their lines the characteristics) of the
     * dialog with that code, in the order they were stored.
     */
    public ArrayList getAllFlexFieldsPerDialog(String dialogCode) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("dialog.code", SelectionCriteria.EQUAL, dialogCode, SelectionCriteria.AND);
        return getStore().getAll(sc, CharacteristicsTemplate.class);
    }
}
