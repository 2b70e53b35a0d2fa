/*
 * Links a Dialogs entry to its web menu group as a persistent child with a description. It also
 * carries the entry's active flag, a BI analysis text, its position in the group and an int action
 * setting. Every accessor stores or returns its field unchanged.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObjectDesc;

/** A dialog (report) of a web portal menu group, in the group's sequence. */
public class WebMenuDialog extends PersistentObjectDesc implements IPOChild {

    private static final long serialVersionUID = 1L;

    /**
     * A back reference to the owning group. Setting it does not add this dialog to that group's
     * allMenuDialogs list, so both sides must be kept in step by the caller.
     */
    private WebMenuGroup webMenuGroup;
    private Dialogs dialog;
    private boolean active;
    private String biAnalysis;
    /**
     * Sets the order within the group. Nothing here checks it for duplicates or gaps, so two
     * dialogs may hold the same number.
     */
    private int sequence;
    /**
     * A plain int that defaults to 0. It is stored as given, without any range check.
     */
    private int actionAutoAddToWebUsers;

    public WebMenuGroup getWebMenuGroup() {
        return webMenuGroup;
    }

    public void setWebMenuGroup(WebMenuGroup webMenuGroup) {
        this.webMenuGroup = webMenuGroup;
    }

    public Dialogs getDialog() {
        return dialog;
    }

    public void setDialog(Dialogs dialog) {
        this.dialog = dialog;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getBiAnalysis() {
        return biAnalysis;
    }

    public void setBiAnalysis(String biAnalysis) {
        this.biAnalysis = biAnalysis;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getActionAutoAddToWebUsers() {
        return actionAutoAddToWebUsers;
    }

    public void setActionAutoAddToWebUsers(int actionAutoAddToWebUsers) {
        this.actionAutoAddToWebUsers = actionAutoAddToWebUsers;
    }
}
