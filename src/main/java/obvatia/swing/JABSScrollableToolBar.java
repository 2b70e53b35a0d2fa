package obvatia.swing;

import obvatia.swing.button.JABSButton;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;

/**
 * Tool bar of a screen or dialog holding the given buttons in their order; when the window is
 * too narrow for all of them it can be scrolled sideways.
 */
public class JABSScrollableToolBar extends JPanel {

    private static final long serialVersionUID = 1L;

    public JABSScrollableToolBar(ArrayList<JABSButton> buttons) {
        super(new BorderLayout());
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        if (buttons != null) {
            for (JABSButton button : buttons) {
                if (button != null) {
                    toolBar.add(button);
                }
            }
        }
        JScrollPane scrollPane = new JScrollPane(toolBar, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        add(scrollPane, BorderLayout.CENTER);
    }
}
