/*
 * Base for panels that list a colour's child rows. The constructor passes its config to
 * JABSTablePanel and keeps the frame for subclasses. createHeaderPanel builds a two-row grid with
 * code and description fields and stores it as headerPanel.
 */
package obvatia.forms.product;

import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDescriptionField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JABSTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;

import javax.swing.JLabel;

/**
 * A list of child rows of a colour, under a header with the colour's code and description.
 */
public abstract class ColorMasterDetailTable extends JABSTablePanel {

    protected Frame frame;
    protected JABSTextField txtCode;
    protected JABSDescriptionField txtDescription;

    public ColorMasterDetailTable(Frame frame, int config) {
        super(true, config);
        this.frame = frame;
    }

    protected void createHeaderPanel() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("Color_Res");
        txtCode = new JABSTextField();
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtDescription = new JABSDescriptionField();
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(new JLabel(res.getString("lblCode_Text")), 1, 1);
        header.addComponent(txtCode, 1, 2);
        header.addComponent(new JLabel(res.getString("lblDescription_Text")), 2, 1);
        header.addComponent(txtDescription, 2, 2);
        // Assigning headerPanel is what hands the built grid to the base panel. The fields stay
        // reachable as txtCode and txtDescription for subclasses to fill.
        headerPanel = header;
    }

    /** Closes the panel's windows (see actionDestroy). */
    public boolean actionClose() {
        // Closing is the same call as actionDestroy, and its result is passed on.
        return actionDestroy();
    }
}
