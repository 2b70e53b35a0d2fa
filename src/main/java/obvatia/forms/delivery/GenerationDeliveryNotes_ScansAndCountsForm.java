package obvatia.forms.delivery;

import javax.swing.JPanel;

/**
 * The generation of delivery (packing) notes from scans and counts. Its callers only declare it:
 * the cleanroom batch's notes are made by DeliveryMgr.generateDeliveryNoteForCleanroomBatch.
 */
public class GenerationDeliveryNotes_ScansAndCountsForm extends JPanel {

    private static final long serialVersionUID = 1L;
}
