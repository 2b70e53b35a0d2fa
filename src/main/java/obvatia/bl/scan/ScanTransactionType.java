package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/** A type of scan transaction (e.g. the one an unattended scan station records). */
public class ScanTransactionType extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String factoryDescription;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFactoryDescription() {
        return factoryDescription;
    }

    public void setFactoryDescription(String factoryDescription) {
        this.factoryDescription = factoryDescription;
    }
}
