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

    /**
     * True when the customer budget definition of the criteria (CUSTOMERBUDGETDEFINITION_ID) may be
     * deleted: it is not active today (today lies outside its start and end date).
     */
    public boolean canCustomerBudgetDefinitionBeDeleted(SelectionCriteria sc) throws ServerArchipelException {
        SelectionCriteria.ConditionObject co = sc == null ? null : sc.getConditionForField("CUSTOMERBUDGETDEFINITION_ID");
        if (co == null || co.value == null) {
            throw new ServerArchipelException("No budget definition given");
        }
        obvatia.bl.customer.CustomerBudgetDefinition cbd = (obvatia.bl.customer.CustomerBudgetDefinition) getStore()
                .find(((Number) co.value).longValue(), obvatia.bl.customer.CustomerBudgetDefinition.class);
        if (cbd == null) {
            return true;
        }
        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
        boolean started = cbd.getStartDate() == null || obvatia.util.ABSUtil.compareSQLDates(cbd.getStartDate(), today) <= 0;
        boolean ended = cbd.getEndDate() != null && obvatia.util.ABSUtil.compareSQLDates(cbd.getEndDate(), today) < 0;
        return !started || ended;
    }

    /**
     * Deletes the product conversion. Refused (DeleteProductConversionException) for a converted
     * one (status 2: type 1, its products are in circulation) and for a test-converted garment
     * conversion (status 1) while the customer still has the product in its product list (type 2).
     */
    public void deleteProductConversion(long id) throws obvatia.exceptions.DeleteProductConversionException,
            ServerArchipelException {
        obvatia.bl.customer.ProductConversion pc = (obvatia.bl.customer.ProductConversion) getStore().find(id,
                obvatia.bl.customer.ProductConversion.class);
        if (pc == null) {
            return;
        }
        if (pc.getStatus() == 2) {
            throw new obvatia.exceptions.DeleteProductConversionException("Converted products are in circulation", 1);
        }
        if (pc.getStatus() == 1 && !CustomerMgr.productListsToConvert(getStore(), pc).isEmpty()) {
            throw new obvatia.exceptions.DeleteProductConversionException("The customer's product list still holds the product", 2);
        }
        getStore().delete(id, obvatia.bl.customer.ProductConversion.class);
    }
}
