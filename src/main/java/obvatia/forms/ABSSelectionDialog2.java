package obvatia.forms;

import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveAndExitButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Simple dialog whose tool bar holds Save (save and exit) and Cancel. Save runs actionSave(), which
 * closes the dialog; Cancel closes it without saving.
 */
public class ABSSelectionDialog2 extends ABSSimpleDialog {

    private static final long serialVersionUID = 1L;

    protected JABSButton btnSave = new JABSSaveAndExitButton(true);
    protected JABSButton btnCancel = new JABSCancelButton(true);

    public ABSSelectionDialog2(Frame owner) {
        super(owner);
        btnSave.setTABTraverseable(false);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSave();
                debugUserAction("actionSave");
            }
        });
        btnCancel.setTABTraverseable(false);
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
                debugUserAction("actionCancel");
            }
        });
    }

    protected JABSScrollableToolBar buildToolBar() {
        ArrayList<JABSButton> buttons = new ArrayList<JABSButton>();
        buttons.add(btnSave);
        buttons.add(btnCancel);
        return new JABSScrollableToolBar(buttons);
    }

    /** Saves what the dialog shows and closes it. */
    public boolean actionSave() {
        return actionClose();
    }

    /** Closes the dialog without saving. */
    public void actionCancel() {
        actionClose();
    }
}
