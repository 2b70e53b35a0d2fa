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
        btnSave.setVisible(false);
        btnSaveAndExit.setVisible(false);
        btnFirst.setVisible(false);
        btnPrevious.setVisible(false);
        btnNext.setVisible(false);
        btnLast.setVisible(false);
        pack();
        setSize(Math.max(getWidth(), 1000), getHeight());
    }

    protected JABSPresentationObjectGeneric createPresentationObject() {
        return new JIssuePoolItemMultiRead(this);
    }

    /** The garments are issued as the tags are read: nothing is left to save. */
    public boolean actionClose() {
        getPresentationObject().setSomethingChanged(false);
        return super.actionClose();
    }
}
