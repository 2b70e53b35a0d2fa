package obvatia.swing.button;

/**
 * The Cancel button: text, tool tip and mnemonic from Buttons_Res (btnCancel).
 */
public class JABSCancelButton extends JABSButton {

    private static final long serialVersionUID = 1L;

    public JABSCancelButton() {
        this(false);
    }

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public JABSCancelButton(boolean toolbarButton) {
        super(toolbarButton);
        initButton("btnCancel", "/obvatia/icons/Cancel.gif");
    }
}
