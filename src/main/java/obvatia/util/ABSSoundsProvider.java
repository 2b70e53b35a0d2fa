package obvatia.util;

/**
 * The sounds played after a scan: a short high tone when it is accepted, a long low tone when it
 * is refused. Sounds are samples in SoundPlayer.FORMAT.
 */
public class ABSSoundsProvider {

    private static ABSSoundsProvider instance;

    private final byte[] goodScanningSound;
    private final byte[] errorScanningSound;

    private ABSSoundsProvider() {
        goodScanningSound = tone(1200, 120);
        errorScanningSound = tone(300, 600);
    }

    public static synchronized ABSSoundsProvider getInstance() {
        if (instance == null) {
            instance = new ABSSoundsProvider();
        }
        return instance;
    }

    public byte[] getGoodScanningSound() {
        return goodScanningSound;
    }

    /** The accepted-scan sound; the flag does not change it, there is one good-scan sound. */
    public byte[] getGoodScanningSound(boolean flag) {
        return goodScanningSound;
    }

    public byte[] getErrorScanningSound() {
        return errorScanningSound;
    }

    private static byte[] tone(int hertz, int millis) {
        int rate = (int) SoundPlayer.FORMAT.getSampleRate();
        byte[] samples = new byte[rate * millis / 1000];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (Math.sin(2 * Math.PI * hertz * i / rate) * 90);
        }
        return samples;
    }
}
