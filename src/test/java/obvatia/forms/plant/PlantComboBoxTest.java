/*
 * setUp starts the main frame, takes the first two stored plants as main and branch, and stores
 * main as the head office of branch. That gives the combo box refreshes both a head office and a
 * branch to tell apart. The test builds boxes through each factory method, calls each refresh on
 * one box in turn, and compares the plant codes the box holds, joined by commas, with the expected
 * ones.
 */
package obvatia.forms.plant;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.plant.Plant;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;

/**
 * The refreshes of PlantComboBox: all plants, head offices, other plants, the signed-in user's
 * plants, the plants a configuration can be copied to.
 */
public class PlantComboBoxTest {

    private Plant main;
    private Plant branch;

    @Before
    public void setUp() throws Exception {
        Gui.startMainFrame();
        main = (Plant) ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, Plant.class).get(0);
        // the seeded plant 02 (of the system user's business unit 02) as a branch of the main plant
        branch = (Plant) ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, Plant.class).get(1);
        branch.setHeadOffice(main);
        // The head office link is stored on the server before any combo box is built.
        ProxyAppServer.getInstance().getPlantMgr().genericUpdate(branch);
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Gives "" for an empty box. Otherwise it joins the codes with commas and adds none after the
     * last one, so plants 01 and 02 give "01,02".
     */
    private static String codes(PlantComboBox cmb) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmb.getItemCount(); i++) {
            sb.append(sb.length() == 0 ? "" : ",").append(((Plant) cmb.getItemAt(i)).getCode());
        }
        return sb.toString();
    }

    @Test
    public void refreshesListTheRightPlants() {
        PlantComboBox all = PlantComboBox.createComboBox(false);
        assertEquals("01,02", codes(all));
        // createComboBox(true) lists only 01, the head office; 02 now has a head office.
        assertEquals("01", codes(PlantComboBox.createComboBox(true)));
        assertEquals("", codes(PlantComboBox.createEmptyComboBox()));

        // Given main's ID, only the other plant, 02, remains.
        all.refreshForOtherPlants(main.getID());
        assertEquals("02", codes(all));
        // Given branch's ID, only 01 remains as a plant the configuration can be copied to.
        all.refreshForCopyPurgePlantConfiguration(branch.getID());
        assertEquals("01", codes(all));
        all.refreshWithDetails(null);
        assertEquals("01,02", codes(all));
        all.refreshForWebUserDialog();
        assertEquals("01,02", codes(all));
        all.refreshForSystemUser(main);
        assertEquals("01,02", codes(all));
        all.refreshForSystemUserAndServicingStockroom();
        assertEquals("01,02", codes(all));
        // Leaving out main leaves only 02 of the system user's plants.
        all.refreshForSystemUserExceptPlant(main.getID());
        assertEquals("02", codes(all));
    }
}
