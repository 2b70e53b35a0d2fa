package obvatia.callback;

import obvatia.util.JGenerationProgress;

/**
 * Passes the progress reports of a CallbackObject on to a progress dialog until the job ends or
 * the dialog is closed.
 */
public class CallbackThread extends Thread {

    private final JGenerationProgress progress;
    private final CallbackObject callbackObject;

    public CallbackThread(JGenerationProgress progress, CallbackObject callbackObject) {
        super("Callback " + callbackObject.getId());
        setDaemon(true);
        this.progress = progress;
        this.callbackObject = callbackObject;
    }

    public void run() {
        try {
            while (!progress.isClosed()) {
                if (!callbackObject.relayNext(progress, 200)) {
                    return;
                }
            }
        } catch (InterruptedException ex) {
            // stopped from outside
        }
    }
}
