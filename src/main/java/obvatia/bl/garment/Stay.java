package obvatia.bl.garment;

/**
 * A stay (stay number and type) given to an item, e.g. a pack loaded on a cart.
 */
public class Stay extends obvatia.bl.PersistentObject {

    private static final long serialVersionUID = 1L;

    private int stayNr;
    private short stayType;

    public Stay() {
    }

    public Stay(long id) {
        super(id);
    }

    public int getStayNr() {
        return stayNr;
    }

    public void setStayNr(int stayNr) {
        this.stayNr = stayNr;
    }

    public short getStayType() {
        return stayType;
    }

    public void setStayType(short stayType) {
        this.stayType = stayType;
    }

}
