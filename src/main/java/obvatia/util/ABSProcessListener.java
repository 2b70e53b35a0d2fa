package obvatia.util;

/**
 * Told when a long process shown in a JGenerationProgress starts and when it ends.
 */
public interface ABSProcessListener {

    void processStarted();

    void processFinished();
}
