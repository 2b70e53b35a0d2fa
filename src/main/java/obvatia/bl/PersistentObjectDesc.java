package obvatia.bl;

import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.customer.Language;

/**
 * A business object with a description per language (one DescriptionObject per language).
 */
public class PersistentObjectDesc extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private ArrayList descriptions = new ArrayList();

    public PersistentObjectDesc() {
    }

    public PersistentObjectDesc(long id) {
        super(id);
    }

    /** The description in the given language, or null when there is none. */
    public DescriptionObject getDescription(Language language) {
        Iterator it = descriptions.iterator();
        while (it.hasNext()) {
            DescriptionObject desc = (DescriptionObject) it.next();
            if (desc.isInLanguage(language)) {
                return desc;
            }
        }
        return null;
    }

    /** The description in the current language, null when there is none. */
    public String getDescription() {
        DescriptionObject desc = getDescription(obvatia.swing.ABSSettings.getCurrentLanguage());
        return desc != null ? desc.getDescription() : null;
    }

    public ArrayList getAllDescriptions() {
        return descriptions;
    }

    /** Replaces every description by the given ones (none when null). */
    public void setAllDescriptions(ArrayList allDescriptions) {
        descriptions = new ArrayList();
        if (allDescriptions != null) {
            Iterator it = allDescriptions.iterator();
            while (it.hasNext()) {
                addDescription((DescriptionObject) it.next());
            }
        }
    }

    /** Adds the description, replacing the one in the same language. */
    public void addDescription(DescriptionObject description) {
        if (description == null) {
            return;
        }
        for (int i = 0; i < descriptions.size(); i++) {
            DescriptionObject desc = (DescriptionObject) descriptions.get(i);
            if (desc.isInLanguage(description.getLanguage())) {
                descriptions.set(i, description);
                return;
            }
        }
        descriptions.add(description);
    }

    /** Every description except the one in the given language. */
    public ArrayList getForeignDescriptions(Language language) {
        ArrayList foreign = new ArrayList();
        Iterator it = descriptions.iterator();
        while (it.hasNext()) {
            DescriptionObject desc = (DescriptionObject) it.next();
            if (!desc.isInLanguage(language)) {
                foreign.add(desc);
            }
        }
        return foreign;
    }

    public Object clone() throws CloneNotSupportedException {
        PersistentObjectDesc copy = (PersistentObjectDesc) super.clone();
        copy.descriptions = new ArrayList(descriptions);
        return copy;
    }
}
