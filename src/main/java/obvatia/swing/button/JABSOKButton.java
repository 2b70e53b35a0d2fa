package obvatia.swing.button;

/**
 * The OK button: text, tool tip and mnemonic from Buttons_Res (btnOK).
 */
public class JABSOKButton extends JABSButton {

    private static final long serialVersionUID = 1L;

    public JABSOKButton() {
        this(false);
    }

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public JABSOKButton(boolean toolbarButton) {
        super(toolbarButton);
        initButton("btnOK", "/obvatia/icons/Ok.gif");
    }
}
