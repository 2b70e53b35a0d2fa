package obvatia.util;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import org.apache.log4j.Logger;

/**
 * Plays the scanning sounds through Java's own sound system. Where no audio device exists the
 * sound is skipped silently.
 */
public class SoundPlayer {

    private static final Logger logger = Logger.getLogger(SoundPlayer.class);

    /** The format of every sound: 8 kHz, 8-bit signed, mono. */
    public static final AudioFormat FORMAT = new AudioFormat(8000f, 8, 1, true, false);

    private SoundPlayer() {
    }

    /** Plays the sound in the background. */
    public static void playSound(byte[] sound) {
        playSound(sound, true);
    }

    /** Plays the sound, in the background or else before returning. */
    public static void playSound(final byte[] sound, boolean inBackground) {
        if (sound == null || sound.length == 0) {
            return;
        }
        if (!inBackground) {
            play(sound);
            return;
        }
        Thread player = new Thread(new Runnable() {
            public void run() {
                play(sound);
            }
        }, "SoundPlayer");
        player.setDaemon(true);
        player.start();
    }

    private static void play(byte[] sound) {
        try {
            SourceDataLine line = AudioSystem.getSourceDataLine(FORMAT);
            try {
                line.open(FORMAT);
                line.start();
                line.write(sound, 0, sound.length);
                line.drain();
            } finally {
                line.close();
            }
        } catch (Exception ex) {
            // no audio device: nothing is played
            logger.debug("Sound not played: " + ex);
        }
    }
}
