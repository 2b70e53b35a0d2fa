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

    private javax.swing.JDialog instructionDialog;
    private javax.swing.JTextArea txtInstruction;

    /**
     * Creates the window the instructions of the screen (form key) are shown in, over the frame;
     * modal or not.
     */
    public void createDialog(java.awt.Frame frame, boolean modal, String form) {
        setFrameForUserInstruction(frame, form);
        instructionDialog = new javax.swing.JDialog(frame, getText(), modal);
        txtInstruction = new javax.swing.JTextArea(8, 40);
        txtInstruction.setEditable(false);
        txtInstruction.setLineWrap(true);
        txtInstruction.setWrapStyleWord(true);
        instructionDialog.getContentPane().add(new javax.swing.JScrollPane(txtInstruction), java.awt.BorderLayout.CENTER);
        instructionDialog.pack();
    }

    /** Whether the instructions are being shown. */
    public boolean isShowInstruction() {
        return instructionDialog != null && instructionDialog.isShowing();
    }

    /** Whether the customer has an instruction for the screen. */
    public boolean hasUserInstruction(obvatia.bl.customer.Customer customer) {
        return findInstruction(customer, formForUserInstruction) != null;
    }

    /** Shows the customer's instruction for the screen (on request of the user). */
    public void showManualInfo(obvatia.bl.customer.Customer customer) {
        if (instructionDialog == null) {
            createDialog(frameForUserInstruction, true, formForUserInstruction);
        }
        String text = findInstruction(customer, formForUserInstruction);
        txtInstruction.setText(text == null ? "" : text);
        instructionDialog.setLocationRelativeTo(frameForUserInstruction);
        instructionDialog.setVisible(true);
    }

    /** The instruction text of the customer for the screen (form key), null when it has none. */
    public static String findInstruction(obvatia.bl.customer.Customer customer, String form) {
        if (customer == null) {
            return null;
        }
        obvatia.util.SelectionCriteria sc = new obvatia.util.SelectionCriteria();
        sc.addCondition("customer", obvatia.util.SelectionCriteria.EQUAL, Long.valueOf(customer.getID()), obvatia.util.SelectionCriteria.AND);
        try {
            for (Object o : obvatia.proxy.ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, obvatia.bl.customer.UserInstruction.class)) {
                obvatia.bl.customer.UserInstruction ui = (obvatia.bl.customer.UserInstruction) o;
                if (form == null || form.equals(ui.getForm())) {
                    return ui.getInstruction();
                }
            }
        } catch (Exception e) {
            obvatia.util.ExceptionHandler.handle(e);
        }
        return null;
    }
}
