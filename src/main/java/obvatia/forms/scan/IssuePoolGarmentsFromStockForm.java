package obvatia.forms.scan;

import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.util.ABSResourceBundle;

/**
 * Window issuing the pool garments of a work order from stock (non-unique or unique) by
 * multi-read (JIssuePoolItemMultiRead). The garments are issued as they are read: there is
 * nothing to save, only to close.
 */
public class IssuePoolGarmentsFromStockForm extends obvatia.swing.JDataEntryDialog {

    private static final long serialVersionUID = 1L;

    public IssuePoolGarmentsFromStockForm(int accessLevel) throws Exception {
        super(accessLevel, null, false);
        setTitleForm(ABSResourceBundle.getBundle("IssuePoolItem_Res").getString("titleIssuePoolGarmentsFromStock"));
        setNothingToSave();
        pack();
        setSize(Math.max(getWidth(), 1000), getHeight());
    }

    protected JABSPresentationObjectGeneric createPresentationObject() {
        return new JIssuePoolItemMultiRead(this);
    }
}
