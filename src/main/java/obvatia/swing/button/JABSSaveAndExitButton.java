package obvatia.swing.button;

/**
 * The Save and exit button: text, tool tip and mnemonic from Buttons_Res (btnSaveAndExit).
 */
public class JABSSaveAndExitButton extends JABSButton {

    private static final long serialVersionUID = 1L;

    public JABSSaveAndExitButton() {
        this(false);
    }

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public JABSSaveAndExitButton(boolean toolbarButton) {
        super(toolbarButton);
        initButton("btnSaveAndExit", null);
    }
}
