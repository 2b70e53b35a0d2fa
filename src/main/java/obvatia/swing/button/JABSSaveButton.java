package obvatia.swing.button;

/**
 * The Save button: text, tool tip and mnemonic from Buttons_Res (btnSave).
 */
public class JABSSaveButton extends JABSButton {

    private static final long serialVersionUID = 1L;

    public JABSSaveButton() {
        this(false);
    }

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public JABSSaveButton(boolean toolbarButton) {
        super(toolbarButton);
        initButton("btnSave", null);
    }
}
