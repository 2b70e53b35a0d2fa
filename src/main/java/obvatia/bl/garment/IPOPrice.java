package obvatia.bl.garment;

import obvatia.bl.IPOChild;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * A price valid from a start date, kept as a row of its parent (price history). The DB flag
 * tells the server what to do with the row on save: 'I' insert, 'U' update, 'D' delete.
 */
public interface IPOPrice extends IPOChild {

    long getID();

    Date getStartDate();

    void setStartDate(Date startDate);

    double getPrice();

    void setPrice(double price);

    long getSystemUserID();

    Timestamp getTimestamp();

    char getDbFlag();

    void setDbFlag(char dbFlag);
}
