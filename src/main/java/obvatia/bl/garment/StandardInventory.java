/*
 * Plain bean for one default-inventory row of a wearer function; every accessor reads or writes
 * its field directly, with no checks. The row points at its wearer function only by the numeric
 * ID. WearerFunction.getDefaultInventories loads all rows for a function by asking the garment
 * manager for rows whose wearerFunctionID matches. There is no explicit constructor, so a new row
 * starts with zero counts and null references.
 */
package obvatia.bl.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.Season;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;

/**
 * A product of a wearer function's default inventory: the maximum quantity put in use, changes
 * per week, emblem template, garment-dispenser credit, actual price, season and finishing method.
 */
public class StandardInventory extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    /**
     * Key of the owning wearer function, whose name matches the field that the WearerFunction
     * query filters on.
     */
    private long wearerFunctionID;
    private Product product;
    private int putInUse;
    /**
     * A double, so fractional rates are kept; for example 0.5 means one change every two weeks.
     */
    private double changesPerWeek;
    private EmblemTemplate emblemTemplate;
    private int dispenseCredit;
    private GenericPrice actualPrice;
    private Season season;
    /**
     * Both change modes are plain ints; no value is checked or interpreted in this class.
     */
    private int seasonChangeMode;
    /**
     * May stay null, since nothing here requires a finishing method.
     */
    private FinishingMethod finishingMethod;
    private int fmChangeMode;

    public long getWearerFunctionID() { return wearerFunctionID; }
    public void setWearerFunctionID(long wearerFunctionID) { this.wearerFunctionID = wearerFunctionID; }
    public Product getProduct() { return product; }
    public void setProduct(Product product) { this.product = product; }
    public int getPutInUse() { return putInUse; }
    public void setPutInUse(int putInUse) { this.putInUse = putInUse; }
    public double getChangesPerWeek() { return changesPerWeek; }
    public void setChangesPerWeek(double changesPerWeek) { this.changesPerWeek = changesPerWeek; }
    public EmblemTemplate getEmblemTemplate() { return emblemTemplate; }
    public void setEmblemTemplate(EmblemTemplate emblemTemplate) { this.emblemTemplate = emblemTemplate; }
    public int getDispenseCredit() { return dispenseCredit; }
    public void setDispenseCredit(int dispenseCredit) { this.dispenseCredit = dispenseCredit; }
    public GenericPrice getActualPrice() { return actualPrice; }
    public void setActualPrice(GenericPrice actualPrice) { this.actualPrice = actualPrice; }
    public Season getSeason() { return season; }
    public void setSeason(Season season) { this.season = season; }
    public int getSeasonChangeMode() { return seasonChangeMode; }
    public void setSeasonChangeMode(int seasonChangeMode) { this.seasonChangeMode = seasonChangeMode; }
    public FinishingMethod getFinishingMethod() { return finishingMethod; }
    public void setFinishingMethod(FinishingMethod finishingMethod) { this.finishingMethod = finishingMethod; }
    public int getFmChangeMode() { return fmChangeMode; }
    public void setFmChangeMode(int fmChangeMode) { this.fmChangeMode = fmChangeMode; }
}
