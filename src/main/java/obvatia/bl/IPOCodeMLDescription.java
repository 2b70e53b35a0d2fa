package obvatia.bl;

import java.sql.Timestamp;
import java.util.ArrayList;

import obvatia.bl.customer.Language;

/**
 * A business object with a code and a description per language.
 */
public interface IPOCodeMLDescription {

    long getID();

    String getCode();

    void setCode(String code);

    DescriptionObject getDescription(Language language);

    void setAllDescriptions(ArrayList descriptions);

    void addDescription(DescriptionObject description);

    /** Every description except the one in the given language. */
    ArrayList getForeignDescriptions(Language language);

    long getSystemUserID();

    Timestamp getTimestamp();
}
