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

    private java.awt.Frame frameForUserInstruction;
    private String formForUserInstruction;

    /** The window the instructions are shown over and the screen (form key) they are about. */
    public void setFrameForUserInstruction(java.awt.Frame frame, String form) {
        this.frameForUserInstruction = frame;
        this.formForUserInstruction = form;
    }
}
