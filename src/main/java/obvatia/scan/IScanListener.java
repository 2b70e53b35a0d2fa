package obvatia.scan;

/**
 * Is told of every scan (or typed ID code confirmed with Enter) of a JIDCodeField.
 */
public interface IScanListener {

    void scanPerformed(ScanEvent se);
}
