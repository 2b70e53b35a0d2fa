/*
 * Opens the delivery-note and route search fields from the Delivery menu and drives their search
 * dialogs against server data. openSearchDialog runs through Gui.later so the test thread goes on
 * while the dialog is open; waitForDialog polls for it, and the returned Pending is awaited after
 * OK so the field has taken the chosen row. find presses Find, waits until the button is enabled
 * again, and returns column 0 of the result table. The delivery-note tests depend on the
 * workstation's history-consult setting, which decides which dates the date field accepts.
 */
package obvatia.forms.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.Route;
import obvatia.forms.MainFrame;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSSearchDialog;
import obvatia.swing.JABSSearchField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTable;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Delivery > Find delivery note and Delivery > Find route: the search dialogs opened from their
 * fields find on the server what the criteria ask, and the chosen row fills the field; the
 * delivery-note statuses and history dates are checked.
 */
public class DeliverySearchTest {

    private static final ABSResourceBundle DN = ABSResourceBundle.getBundle("DeliveryNote_Res");
    private static final ABSResourceBundle DIALOG = ABSResourceBundle.getBundle("Dialog_Res");

    private MainFrame frame;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void findThePackingAndPrintedNotesOfACustomerOnADeliveryDate() throws Exception {
        // Set before the dialog opens, so the dated search below is not refused.
        obvatia.swing.ABSSettings.getWorkstationSettings().setDelNoteHistoryConsult(0); // a workstation that may consult every date
        JABSDeliveryNoteSearchField field = open("itemFindDeliveryNote", JABSDeliveryNoteSearchField.class);
        // Kept so the test can wait for the field to take the chosen note once the dialog closes.
        Gui.Pending open = openDialog(field);
        final JABSSearchDialog dialog = waitForDialog();
        final Customer customer = customer(1001);
        // The criteria are the delivery date, customer 1001 looked up on the server, and the
        // in-progress/postponed status cleared.
        Gui.run(new Runnable() {
            public void run() {
                Gui.find(dialog, JABSDateField.class, null).setDate(java.sql.Date.valueOf("2024-05-10"));
                Gui.find(dialog, JABSCustomerSearchField.class, null).setPersistentObject(customer);
                Gui.find(dialog, AbstractButton.class, DN.getString("cbIn_Progress_Postponed")).setSelected(false);
            }
        });
        // Two notes match, listed by number. OK takes the selected row, note 5001, into the field
        // once the dialog closes.
        List numbers = find(dialog);
        assertEquals("[5001, 5002]", numbers.toString());
        Gui.click(Gui.find(dialog, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnOK")));
        open.await();
        assertEquals(5001, ((PackingNote) field.getPersistentObject()).getPackingNoteNumber());
    }

    @Test
    public void noStatusDisablesFindAndHistoryConsultKeepsTheDateRecent() throws Exception {
        // the seeded workstation lets only today's notes be consulted (history setting 1)
        JABSDeliveryNoteSearchField field = open("itemFindDeliveryNote", JABSDeliveryNoteSearchField.class);
        openDialog(field);
        final JABSSearchDialog dialog = waitForDialog();
        final AbstractButton findButton = Gui.find(dialog, AbstractButton.class, DIALOG.getString("btnFind"));
        Gui.run(new Runnable() {
            public void run() {
                for (String key : new String[] {"cbPacking_Note", "cbIn_Progress_Postponed", "cbPrinted"}) {
                    Gui.find(dialog, AbstractButton.class, DN.getString(key)).setSelected(false);
                }
            }
        });
        // With no status selected, Find stays disabled.
        assertFalse(findButton.isEnabled());

        // yesterday is refused while only today may be consulted
        final JABSDateField date = Gui.find(dialog, JABSDateField.class, null);
        // Typing yesterday's date (now minus 86400000 ms, one day) and posting its action event
        // opens a modal refusal, so this runs through Gui.later. After OK the field holds today's
        // date again.
        Gui.Pending typed = Gui.later(new Runnable() {
            public void run() {
                date.setText(new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(System.currentTimeMillis() - 86400000L)));
                date.postActionEvent();
            }
        });
        JDialog error = Gui.waitForDialog();
        assertEquals(DN.getString("msgWrongDateHistoryConsult1"), Gui.message(error));
        Gui.press(error, Gui.ok());
        typed.await();
        assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), date.getSQLDate().toString());

        // today itself, and an empty date, are searched without a refusal
        Gui.run(() -> Gui.find(dialog, AbstractButton.class, DN.getString("cbPacking_Note")).setSelected(true));
        // With one status selected again, a search runs with today's date and then with an empty
        // date.
        find(dialog);
        Gui.run(() -> date.setText(""));
        find(dialog);
    }

    @Test
    public void findARouteByDayAndNumberOrByDriverName() throws Exception {
        JABSRouteSearchField field = open("itemFindRoute", JABSRouteSearchField.class);
        Gui.Pending open = openDialog(field);
        final JABSSearchDialog dialog = waitForDialog();
        final JABSStringTextField text = Gui.find(dialog, JABSStringTextField.class, null);
        final List<JComboBox> combos = new ArrayList<JComboBox>();
        // The combos are collected in layout order: index 0 is the day, index 2 the column
        // searched and index 3 the comparison.
        collectCombos(dialog, combos);
        Gui.run(new Runnable() {
            public void run() {
                combos.get(0).setSelectedIndex(0); // Monday
                text.setText("12");
            }
        });
        // Day index 0 with number 12 matches only route 12.
        assertEquals("[12]", find(dialog).toString());
        Gui.run(new Runnable() {
            public void run() {
                // Clearing the day drops it from the criteria, and searching for driver names that
                // contain the text finds only route 14, which OK puts into the field.
                combos.get(0).setSelectedItem(null);
                ((JABSOptionsComboBox) combos.get(2)).setSelectedIndex(3); // driver name
                ((JABSOptionsComboBox) combos.get(3)).setSelectedIndex(1); // contains
                text.setText("piet");
            }
        });
        assertEquals("[14]", find(dialog).toString());
        Gui.click(Gui.find(dialog, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnOK")));
        open.await();
        assertEquals(14, ((Route) field.getPersistentObject()).getRouteNumber());
    }

    /**
     * Walks the dialog depth first, so the indexes follow the layout order; it does not look
     * inside a combo box.
     */
    private static void collectCombos(java.awt.Container c, List<JComboBox> found) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JComboBox) {
                found.add((JComboBox) child);
            } else if (child instanceof java.awt.Container) {
                collectCombos((java.awt.Container) child, found);
            }
        }
    }

    /**
     * Clicks the menu item, then finds the search field of the given class anywhere in the tab
     * panes; the test fails when none is found.
     */
    private <T extends JABSSearchField> T open(String item, Class<T> cls) {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), item));
        T field = Gui.find(frame.getTabPanes(), cls, null);
        assertNotNull(field);
        return field;
    }

    /**
     * The dialog is opened through Gui.later rather than directly, so the caller can go on and
     * interact with it; the Pending is awaited once the dialog has closed.
     */
    private static Gui.Pending openDialog(final JABSSearchField field) {
        return Gui.later(new Runnable() {
            public void run() {
                field.openSearchDialog();
            }
        });
    }

    /**
     * Polls up to 100 times at 50 ms each, about five seconds, for a showing search dialog, then
     * fails the test.
     */
    private static JABSSearchDialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            JABSSearchDialog dialog = Gui.showingWindow(JABSSearchDialog.class);
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no search dialog");
    }

    /** Presses Find and waits for the rows; the values of their first column. */
    private static List find(JABSSearchDialog dialog) throws InterruptedException {
        final AbstractButton findButton = Gui.find(dialog, AbstractButton.class, DIALOG.getString("btnFind"));
        Gui.click(findButton);
        final JABSTable table = Gui.find(dialog, JABSTable.class, null);
        // Waits while Find is disabled, up to 100 × 50 ms, and treats its re-enabling as the end
        // of the search; after that the rows are read in any case.
        for (int i = 0; i < 100 && !Gui.call(() -> findButton.isEnabled()); i++) {
            Thread.sleep(50);
        }
        // The rows are read on the event thread through Gui.call rather than from the test thread.
        return Gui.call(() -> {
            List values = new ArrayList();
            for (int r = 0; r < table.getRowCount(); r++) {
                values.add(table.getValueAt(r, 0));
            }
            return values;
        });
    }

    /**
     * Finds a customer by number with a single equality condition and returns the first match; an
     * empty result makes get(0) throw.
     */
    private static Customer customer(long number) throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("number", SelectionCriteria.EQUAL, Long.valueOf(number), SelectionCriteria.AND);
        return (Customer) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Customer.class).get(0);
    }
}
