package obvatia.swing.button;

/**
 * The Exit button: text, tool tip and mnemonic from Buttons_Res (btnExit).
 */
public class JABSExitButton extends JABSButton {

    private static final long serialVersionUID = 1L;

    public JABSExitButton() {
        this(false);
    }

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public JABSExitButton(boolean toolbarButton) {
        super(toolbarButton);
        initButton("btnExit", "/obvatia/icons/close.gif");
    }
}
