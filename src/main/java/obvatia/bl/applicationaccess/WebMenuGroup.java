/*
 * Describes one web portal menu group as a persistent child object with descriptions. It carries a
 * remark, an active flag, a factory description, a sort position and the raw list of its menu
 * dialogs.
 */
package obvatia.bl.applicationaccess;

import java.util.ArrayList;
import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObjectDesc;

/** A menu group of the web portal: descriptions, remark, active, its menu dialogs, in sequence. */
public class WebMenuGroup extends PersistentObjectDesc implements IPOChild {

    private static final long serialVersionUID = 1L;

    private String remark;
    private boolean active;
    private String factoryDescription;
    private int sequence;
    /**
     * A new group starts with an empty list rather than null, so callers can add to it right away.
     */
    private ArrayList allMenuDialogs = new ArrayList();

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getFactoryDescription() {
        return factoryDescription;
    }

    public void setFactoryDescription(String factoryDescription) {
        this.factoryDescription = factoryDescription;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the live list rather than a copy, so adding to or removing from it changes the group
     * directly.
     */
    public ArrayList getAllMenuDialogs() {
        return allMenuDialogs;
    }

    /**
     * Replaces the list reference. Code still holding the old list no longer sees the group's
     * changes, and passing null leaves the group without a list.
     */
    public void setAllMenuDialogs(ArrayList allMenuDialogs) {
        this.allMenuDialogs = allMenuDialogs;
    }
}
