/*
 * Tests the business-unit field of a colour without any screen around it. setUp starts the main
 * frame, gives colour 12 an empty list of units, and builds the field on a bare presentation
 * object inside Gui.run. The test opens the field's dialog, adds both seeded units through the
 * chooser, closes the dialog, and checks the field text and the colour's list. It then reopens the
 * dialog and deletes the second row. The field text is read only after closeDialog, and tearDown
 * disposes all windows so each test starts from a fresh frame.
 */
package obvatia.forms.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.WindowEvent;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.plant.BusinessUnitsPerColor;
import obvatia.bl.product.Color;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * The business units of a colour (AvailableBusinessUnitExternalField, its dialog with
 * AvailableBusinessUnitTable and the chooser AvailableBusinessUnits); no screen holds the field.
 */
public class ColorBusinessUnitsTest {

    /**
     * Button labels are looked up by bundle key, so the finds match whatever text the bundle
     * holds.
     */
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    private Color color;
    private AvailableBusinessUnitExternalField field;

    @Before
    public void setUp() throws Exception {
        Gui.startMainFrame(); // seeded: the business units 01 and 02
        color = new Color(12);
        color.setCode("12");
        // An empty list means the field starts with no units, which the first assertion checks as
        // an empty text.
        color.setAllBusinesssUnitsPerColor(new ArrayList());
        Gui.run(new Runnable() {
            public void run() {
                // The field is given a presentation object whose current object is the colour, and
                // then the colour itself.
                JABSPresentationObject form = new JABSPresentationObject();
                form.setCurrentObject(color);
                field = new AvailableBusinessUnitExternalField(form);
                field.setColor(color);
            }
        });
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private void closeDialog() {
        Gui.run(new Runnable() {
            public void run() {
                // Dispatching WINDOW_CLOSING runs the dialog's own window listeners, as the
                // title-bar close button would, rather than just disposing the dialog.
                field.theDialog.dispatchEvent(new WindowEvent(field.theDialog, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    @Test
    public void chooseAndRemoveBusinessUnitsOfAColour() throws Exception {
        assertEquals("", field.getText());
        Gui.run(new Runnable() {
            public void run() {
                field.openDialog();
            }
        });
        final AvailableBusinessUnitTable table = field.theDialog.availableBusinessUnitTable;
        Gui.click(Gui.find(table, JABSButton.class, BUTTONS.getString("btnAdd")));
        AvailableBusinessUnits chooser = Gui.showingWindow(AvailableBusinessUnits.class);
        assertNotNull(chooser);
        // After the >> button and Save, both seeded units are in the table, so it has 2 rows.
        Gui.click(Gui.find(chooser, JABSButton.class, ">>"));
        Gui.click(Gui.find(chooser, JABSSaveAndExitButton.class, null));
        assertEquals(2, table.getTableModel().getRowCount());
        closeDialog();
        // With two units the field shows the bundle's multiple_text instead of a single unit.
        assertEquals(ABSResourceBundle.getBundle("AvailableBusinessUnit_Res").getString("multiple_text"), field.getText());
        assertEquals(2, color.getAllBusinesssUnitsPerColor().size());
        // The first entry of the colour's list carries the flag 'I'.
        assertEquals('I', ((BusinessUnitsPerColor) color.getAllBusinesssUnitsPerColor().get(0)).getDbFlag());

        // remove the second unit again
        Gui.run(new Runnable() {
            public void run() {
                field.openDialog();
                // The dialog is opened and row index 1 (the second unit) is selected in one
                // Gui.run.
                field.theDialog.availableBusinessUnitTable.getTable().setRowSelectionInterval(1, 1);
            }
        });
        // Delete raises a confirmation that must be answered while the click is still running, so
        // the click is started with clickLater, answered with yes, and awaited.
        Gui.Pending delete = Gui.clickLater(Gui.find(field.theDialog.availableBusinessUnitTable, JABSButton.class, BUTTONS.getString("btnDelete")));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        closeDialog();
        // With one unit left, the text is its code and description joined by " | ".
        assertEquals("01 | Main business unit", field.getText());
    }
}
