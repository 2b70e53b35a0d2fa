package obvatia.forms.plant;

import obvatia.bl.plant.PlantCompany;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;

/**
 * Combo of the plant companies; empty when none is defined. Nothing is selected at first.
 */
public class PlantCompanyComboBox extends JABSComboBox {

    public PlantCompanyComboBox() {
        super();
        try {
            ArrayList companies = ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, PlantCompany.class);
            for (int i = 0; i < companies.size(); i++) {
                addItem(companies.get(i));
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        setSelectedItem(null);
    }
}
