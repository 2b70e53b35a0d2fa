package obvatia.bl.ors;

import java.util.List;

import obvatia.util.ABSResourceBundle;

/**
 * Helpers for the cleanroom batch lists.
 */
public final class CleanroomBatchTableRowHelper {

    private CleanroomBatchTableRowHelper() {
    }

    /** The one element of the list, the "multiple" label when there are more, null when there is none. */
    public static Object getSingleElementOrMultipleLabel(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        return ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res").getString("lblMultiple");
    }
}
