package obvatia.swing.button;

/**
 * The user instruction button: text, tool tip and mnemonic from Buttons_Res (btnUserInstruction).
 */
public class JABSUserInstructionButton extends JABSButton {

    private static final long serialVersionUID = 1L;

    public JABSUserInstructionButton() {
        this(false);
    }

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public JABSUserInstructionButton(boolean toolbarButton) {
        super(toolbarButton);
        initButton("btnUserInstruction", null);
    }
}
