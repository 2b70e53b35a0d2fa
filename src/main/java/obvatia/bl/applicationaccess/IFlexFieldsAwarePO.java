package obvatia.bl.applicationaccess;

import java.util.ArrayList;

/**
 * A business object that keeps flex-field values (one DialogFlexFields per characteristic).
 */
public interface IFlexFieldsAwarePO {

    ArrayList<DialogFlexFields> getAllDialogFlexFields();

    void setAllDialogFlexFields(ArrayList<DialogFlexFields> allDialogFlexFields);
}
