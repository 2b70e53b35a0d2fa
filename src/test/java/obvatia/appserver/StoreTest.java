/*
 * Tests the in-memory server store through the proxy's product manager, starting each test from a
 * reset store holding three activities created in the order WASH, IRON, FOLD, of which only IRON
 * is inactive. It checks that selection criteria pick the matching activities, that a condition on
 * an unknown field is refused with a server exception, and that create, load and update pass
 * copies rather than the caller's object.
 */
package obvatia.appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.product.Activity;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.SelectionCriteria;

/** The server replacement: selection criteria matched against stored objects, objects copied in and out. */
public class StoreTest {

    private ProductMgr mgr;
    private long ironID;

    @Before
    public void setUp() throws Exception {
        // Reset before anything is created, so the counts and lists expected below depend only on
        // the three activities made here.
        Store.reset();
        ProxyAppServer.getInstance().login();
        mgr = ProxyAppServer.getInstance().getProductMgr();
        // The creation order matters: the ID condition below expects IRON and FOLD but not WASH,
        // so IDs are taken to rise in the order objects are created.
        create("WASH", "Washing", true);
        ironID = create("IRON", "Ironing", false);
        create("FOLD", "Folding", true);
    }

    private long create(String code, String description, boolean active) throws Exception {
        Activity a = new Activity();
        a.setCode(code);
        a.setActive(active);
        // The description is stored in the current language, which is what the LIKE condition on
        // "description" is matched against.
        a.addDescription(new DescriptionObject(ABSSettings.getCurrentLanguage(), description));
        return mgr.genericCreate(a);
    }

    private List<String> codes(SelectionCriteria sc) throws Exception {
        List<String> codes = new ArrayList<String>();
        // The results are compared as ordered lists, so the test relies on the store returning
        // activities in creation order.
        for (Iterator it = mgr.genericGetAll(sc, Activity.class).iterator(); it.hasNext();) {
            codes.add(((Activity) it.next()).getCode());
        }
        return codes;
    }

    @Test
    public void criteriaSelectTheMatchingObjects() throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, "IRON", SelectionCriteria.AND);
        assertEquals(Arrays.asList("IRON"), codes(sc));

        sc = new SelectionCriteria();
        // The two OR_EQUAL conditions on code admit WASH or IRON; the AND on active_YN = "Y" then
        // drops IRON, created inactive, leaving only WASH.
        sc.addCondition("code", SelectionCriteria.OR_EQUAL, "WASH", SelectionCriteria.AND);
        sc.addCondition("code", SelectionCriteria.OR_EQUAL, "IRON", SelectionCriteria.AND);
        sc.addCondition("active_YN", SelectionCriteria.EQUAL, "Y", SelectionCriteria.AND);
        assertEquals(Arrays.asList("WASH"), codes(sc));

        sc = new SelectionCriteria();
        // The pattern starts with a lower-case "i" yet must match "Ironing" and not "Washing" or
        // "Folding", so the test expects LIKE to ignore case.
        sc.addCondition("description", SelectionCriteria.LIKE, "i%ing", SelectionCriteria.AND);
        assertEquals(Arrays.asList("IRON"), codes(sc));

        sc = new SelectionCriteria();
        sc.addCondition("ID", SelectionCriteria.GREATER_OR_EQUAL, Long.valueOf(ironID), SelectionCriteria.AND);
        assertEquals(Arrays.asList("IRON", "FOLD"), codes(sc));
    }

    @Test
    public void unknownFieldIsRefused() throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("colour", SelectionCriteria.EQUAL, "red", SelectionCriteria.AND);
        try {
            // A field the activity doesn't have must fail with a message instead of returning an
            // empty list.
            mgr.genericGetAll(sc, Activity.class);
            fail("A condition on an unknown field was accepted");
        } catch (ServerArchipelException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    @Test
    public void objectsAreCopiedInAndOut() throws Exception {
        Activity sent = new Activity();
        sent.setCode("DRY");
        long id = mgr.genericCreate(sent);
        sent.setCode("SENT");
        // The ID stays -1 on the object sent, so create leaves the caller's object untouched, and
        // renaming it to SENT does not reach the stored copy.
        assertEquals(-1, sent.getID());

        Activity loaded = (Activity) mgr.genericLoad(id, Activity.class);
        assertEquals("DRY", loaded.getCode());
        // The stored copy is stamped with the logged-in user and a timestamp.
        assertEquals(ProxyAppServer.getInstance().getCurrentSysUserID(), loaded.getSystemUserID());
        assertNotNull(loaded.getTimestamp());
        loaded.setCode("LOADED");
        // Changing the loaded object leaves the stored one at DRY until genericUpdate is called.
        assertEquals("DRY", ((Activity) mgr.genericLoad(id, Activity.class)).getCode());

        mgr.genericUpdate(loaded);
        assertEquals("LOADED", ((Activity) mgr.genericLoad(id, Activity.class)).getCode());
    }
}
