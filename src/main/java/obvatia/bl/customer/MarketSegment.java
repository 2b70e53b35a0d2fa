package obvatia.bl.customer;

import obvatia.bl.PersistentObjectCodeDesc;

/** A market segment of customers; it may be used (by default) for internal purchase orders. */
public class MarketSegment extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private boolean useForInternalPO;
    private boolean defaultForInternalPO;

    public boolean isUseForInternalPO() {
        return useForInternalPO;
    }

    public void setUseForInternalPO(boolean useForInternalPO) {
        this.useForInternalPO = useForInternalPO;
    }

    public boolean isDefaultForInternalPO() {
        return defaultForInternalPO;
    }

    public void setDefaultForInternalPO(boolean defaultForInternalPO) {
        this.defaultForInternalPO = defaultForInternalPO;
    }
}
