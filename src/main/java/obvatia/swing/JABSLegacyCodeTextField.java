package obvatia.swing;

import obvatia.util.ABSResourceBundle;

import javax.swing.JLabel;

/**
 * Field for the code an object had in a former (legacy) system. It captions the label it is
 * given and is that label's field.
 */
public class JABSLegacyCodeTextField extends JABSStringTextField {

    private static final long serialVersionUID = 1L;

    public JABSLegacyCodeTextField(JLabel label) {
        super();
        setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        if (label != null) {
            label.setText(ABSResourceBundle.getBundle("Fields_Res").getString("lblLegacy_code"));
            label.setLabelFor(this);
        }
    }
}
