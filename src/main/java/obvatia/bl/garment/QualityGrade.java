package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A quality grade of stock (new, used ...), a code with a description per language.
 */
public class QualityGrade extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;


    public QualityGrade() {
    }

    public QualityGrade(long id) {
        super(id);
    }

    public String toString() {
        return getCode() == null ? "" : getCode();
    }
}
