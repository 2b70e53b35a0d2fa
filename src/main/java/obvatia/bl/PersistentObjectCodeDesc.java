package obvatia.bl;

/**
 * A business object with a code and a description per language; the base of the code +
 * multilingual description objects.
 */
public class PersistentObjectCodeDesc extends PersistentObjectDesc implements IPOCodeMLDescription {

    private static final long serialVersionUID = 1L;

    private String code;

    public PersistentObjectCodeDesc() {
    }

    public PersistentObjectCodeDesc(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
