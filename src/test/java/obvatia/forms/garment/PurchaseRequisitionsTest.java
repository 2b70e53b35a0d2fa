/*
 * Tests the purchase requisitions screen for stockroom SR1 and supplier 1001. It checks the one
 * model ordering term, with its summed quantity, its shortage and the red background on the
 * quantity column. It then makes up part of the shortage through the modify dialog, where an empty
 * quantity is refused first. Last, it deletes the term's requisitions: the delete is refused while
 * another user's requisition sits under the term and confirmed once only the test user's own
 * remain. After each step the stored requisitions are read straight from the server. Steps that
 * raise a modal message are clicked with Gui.clickLater, and the message is answered before the
 * click is awaited.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.garment.PurchaseRequisition;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.product.DTOSupplierOrderingTerm;
import obvatia.bl.product.Supplier;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;

/**
 * Garment > Purchase requisitions: requisitions summed per supplier ordering term with the shortage
 * colour, making up a term (the quantity required), and deleting a term's requisitions with the other-user check.
 */
public class PurchaseRequisitionsTest {

    /**
     * Texts that the message dialogs are compared against.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("PurchaseRequisition_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void summedPerTermAndDeletedWithTheOtherUserCheck() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // seeded: supplier 1001's model JK-01 (minimum 10 in packages of 4), requisitions of 3 and 2 of SR1 under it
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemPurchaseRequisitions"));
        final JPurchaseRequisition p = (JPurchaseRequisition) frame.getTabPanes().getSelectedComponent();
        // Both loops keep the last matching item because they do not break; with unique codes this
        // is the only match.
        Gui.run(new Runnable() {
            public void run() {
                for (int i = 0; i < p.cmbStockroom.getItemCount(); i++) {
                    if ("SR1".equals(((StockRoom) p.cmbStockroom.getItemAt(i)).getCode())) {
                        p.cmbStockroom.setSelectedIndex(i);
                    }
                }
                for (int i = 0; i < p.cmbSupplier.getItemCount(); i++) {
                    if (((Supplier) p.cmbSupplier.getItemAt(i)).getSupplierNumber() == 1001) {
                        p.cmbSupplier.setSelectedIndex(i);
                    }
                }
            }
        });
        // Supplier 1001 has one model term and no product terms under SR1.
        assertEquals(1, p.modelTable.getTableModel().getRowCount());
        assertEquals(0, p.productTable.getTableModel().getRowCount());
        DTOSupplierOrderingTerm row = (DTOSupplierOrderingTerm) p.modelTable.getTableModel().getObjectAt(0);
        assertEquals(5, row.getQtyOrdered()); // 3 + 2
        // The 12 is the smallest multiple of 4 that is at least 10, and 12 - 5 ordered = 7 short.
        assertEquals(7, row.getQtyShort()); // minimum 10 in packages of 4: 12
        // A term that is short renders its ordered quantity on the NEW_RED_COLOR background.
        assertEquals(ABSStyleProperties.NEW_RED_COLOR, qtyOrderedColour(p));

        // make up 3: an empty quantity is refused; after the save the grid shows the new figures
        Gui.run(() -> p.modelTable.getTable().setRowSelectionInterval(0, 0));
        // The row buttons are found by their tooltip text rather than their caption.
        Gui.click(Gui.find(p.modelTable, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
        JDataEntryDialog makeUp = Gui.showingWindow(JDataEntryDialog.class);
        JABSNumberTextField quantity = Gui.find(makeUp, JABSNumberTextField.class, null);
        // The dialog proposes the current shortage of 7 as the make-up quantity.
        assertEquals("7", quantity.getText());
        Gui.run(() -> quantity.setText(""));
        // Saving with an empty quantity raises a modal refusal, so the click is queued and awaited
        // only after the refusal has been answered.
        Gui.Pending save = Gui.clickLater(Gui.find(makeUp, JABSSaveButton.class, null));
        JDialog refusal = Gui.waitForDialog();
        assertEquals(RES.getString("lblMakeUpQuantity") + " " + ABSResourceBundle.getBundle("Dialog_Res").getString("msgShould_be_filled"),
                Gui.message(refusal));
        Gui.press(refusal, Gui.ok());
        save.await();
        // The refused save stored nothing, so only the two seeded requisitions remain.
        assertEquals(2, requisitions().size());
        Gui.run(() -> quantity.setText("3"));
        // Saving 3 and closing stores a third requisition and shuts the dialog.
        Gui.click(Gui.find(makeUp, JABSSaveAndExitButton.class, null));
        assertFalse(makeUp.isShowing());
        row = (DTOSupplierOrderingTerm) p.modelTable.getTableModel().getObjectAt(0);
        // 5 + 3 = 8 ordered after the grid refreshes.
        assertEquals(8, row.getQtyOrdered());
        assertEquals(4, row.getQtyShort()); // 12 - 8

        // another user's requisition under the term: the delete is refused
        PurchaseRequisition other = (PurchaseRequisition) requisitions().get(0);
        // A copy of the first requisition, created for user 999, makes a fourth requisition under
        // the term.
        other.setCreationUser(999);
        ProxyAppServer.getInstance().getGarmentMgr().genericCreate(other);
        Gui.run(new Runnable() {
            public void run() {
                p.modelTable.getTable().setRowSelectionInterval(0, 0);
            }
        });
        AbstractButton delete = Gui.find(p.modelTable, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText"));
        // The delete raises a modal message, so it is clicked later, the message is checked and
        // answered, and then the click is awaited.
        Gui.Pending pending = Gui.clickLater(delete);
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgDifferentUser"), Gui.message(error));
        Gui.press(error, Gui.ok());
        pending.await();
        // The refused delete removed nothing.
        assertEquals(4, requisitions().size());

        // only one's own: confirmed and deleted
        ProxyAppServer.getInstance().getGarmentMgr().genericDelete(((PurchaseRequisition) requisitions().get(3)).getID(),
                PurchaseRequisition.class);
        // With the copy for user 999 (expected at index 3) removed on the server, the same button
        // now asks for confirmation, and Yes deletes the three remaining requisitions.
        pending = Gui.clickLater(delete);
        JDialog confirm = Gui.waitForDialog();
        assertEquals(RES.getString("msgErasePurchaseRequsitions"), Gui.message(confirm));
        Gui.press(confirm, Gui.yes());
        pending.await();
        assertEquals(0, requisitions().size());
        // After the delete, the form is left flagged to refresh its requisition table.
        assertTrue(p.shouldRefreshPREQTable);
    }

    /**
     * Maps model column 5 to its view index, in case columns were moved, prepares that cell's
     * renderer for row 0 and returns the renderer's background.
     */
    private static Color qtyOrderedColour(final JPurchaseRequisition p) {
        return Gui.call(new java.util.concurrent.Callable<Color>() {
            public Color call() {
                int viewCol = p.modelTable.getTable().convertColumnIndexToView(5);
                Component c = p.modelTable.getTable().prepareRenderer(p.modelTable.getTable().getCellRenderer(0, viewCol), 0, viewCol);
                return c.getBackground();
            }
        });
    }

    /**
     * Reads the requisitions from the server with null criteria, bypassing the grid, so the counts
     * reflect what is stored.
     */
    private static ArrayList requisitions() throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().getAllPurchaseRequisitions(null);
    }
}
