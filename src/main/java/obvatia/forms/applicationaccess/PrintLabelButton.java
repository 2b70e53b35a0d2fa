package obvatia.forms.applicationaccess;

import obvatia.swing.button.JABSButton;

/** The "print label" button: text, tool tip and mnemonic from Buttons_Res (btnPrintLabel). */
public class PrintLabelButton extends JABSButton {

    private static final long serialVersionUID = 1L;

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public PrintLabelButton(boolean toolbarButton) {
        super(toolbarButton);
        initButton("btnPrintLabel", "/obvatia/icons/Print.gif");
        setEnabled(false);
    }
}
