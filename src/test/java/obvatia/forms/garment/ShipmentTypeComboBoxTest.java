/*
 * Checks how ShipmentTypeComboBox.createComboBox filters and orders shipment types, using ROAD and
 * BOAT as active types and AIR as an inactive one.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Store;
import obvatia.bl.delivery.ShipmentType;
import obvatia.proxy.ProxyAppServer;

/**
 * ShipmentTypeComboBox: the shipment types by code, only the active ones or all with the inactive
 * ones highlighted.
 */
public class ShipmentTypeComboBoxTest {

    @Before
    public void setUp() throws Exception {
        // Store is reset first, so the item counts below depend only on these three types.
        Store.reset();
        type("ROAD", true);
        type("AIR", false);
        type("BOAT", true);
    }

    private static void type(String code, boolean active) throws Exception {
        ShipmentType t = new ShipmentType();
        t.setCode(code);
        t.setActive(active);
        ProxyAppServer.getInstance().getDeliveryMgr().genericCreate(t);
    }

    @Test
    public void activeTypesOrAllWithTheInactiveHighlighted() throws Exception {
        // Only active types, ordered by code: BOAT before ROAD, with AIR left out.
        ShipmentTypeComboBox active = ShipmentTypeComboBox.createComboBox(true, false);
        assertEquals(2, active.getItemCount());
        assertEquals("BOAT", ((ShipmentType) active.getItemAt(0)).getCode());
        assertEquals("ROAD", ((ShipmentType) active.getItemAt(1)).getCode());

        ShipmentTypeComboBox all = ShipmentTypeComboBox.createComboBox(false, true);
        assertEquals(3, all.getItemCount());
        ShipmentType air = (ShipmentType) all.getItemAt(0);
        assertEquals("AIR", air.getCode());
        // shouldAppearHightlighted is fetched from JABSComboBox by reflection and made accessible
        // so the test can call it directly.
        Method highlighted = obvatia.swing.JABSComboBox.class.getDeclaredMethod("shouldAppearHightlighted", Object.class);
        highlighted.setAccessible(true);
        assertEquals(Boolean.TRUE, highlighted.invoke(all, air));
        assertEquals(Boolean.FALSE, highlighted.invoke(all, all.getItemAt(1)));
        // The (Object) cast passes a single null argument; a bare null would be taken as the whole
        // varargs array.
        assertEquals(Boolean.FALSE, highlighted.invoke(all, (Object) null));
        // The same inactive type is not highlighted in the box built with the second flag false.
        assertEquals(Boolean.FALSE, highlighted.invoke(active, air));
    }
}
