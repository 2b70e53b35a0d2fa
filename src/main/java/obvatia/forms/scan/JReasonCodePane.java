/*
 * Builds a modal dialog holding a grid of three buttons per row, one for each entry of reasons,
 * that writes the pressed entry back into the given combo and closes. Code-and-description objects
 * are labelled with their code and their description in the current language; other entries use
 * String.valueOf.
 */
package obvatia.forms.scan;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import obvatia.bl.PersistentObjectCodeDesc;
import obvatia.bl.DescriptionObject;
import obvatia.swing.ABSSettings;

/**
 * Touch-screen chooser: one big button per reason; pressing one selects it in the combo and closes.
 */
public class JReasonCodePane extends JDialog {

    private static final long serialVersionUID = 1L;

    public JReasonCodePane(Frame owner, final JComboBox combo, ArrayList reasons) {
        // True makes the dialog modal, so showing it blocks until a button disposes it or the user
        // closes it.
        super(owner, true);
        getContentPane().setLayout(new GridLayout(0, 3, 5, 5));
        for (int i = 0; i < reasons.size(); i++) {
            final Object reason = reasons.get(i);
            String text = String.valueOf(reason);
            if (reason instanceof PersistentObjectCodeDesc) {
                PersistentObjectCodeDesc po = (PersistentObjectCodeDesc) reason;
                DescriptionObject desc = po.getDescription(ABSSettings.getCurrentLanguage());
                // Without a description in that language, the button shows the code alone.
                text = po.getCode() + (desc == null ? "" : " " + desc.getDescription());
            }
            JButton button = new JButton(text);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The same object from the list is selected, so the combo compares it with its
                    // own items.
                    combo.setSelectedItem(reason);
                    dispose();
                }
            });
            getContentPane().add(button);
        }
        pack();
    }
}
