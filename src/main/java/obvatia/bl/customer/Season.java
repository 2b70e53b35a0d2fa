package obvatia.bl.customer;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A season of a season type (summer, winter) garments can be bound to.
 */
public class Season extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private SeasonType seasonType;

    public SeasonType getSeasonType() { return seasonType; }
    public void setSeasonType(SeasonType seasonType) { this.seasonType = seasonType; }
}
