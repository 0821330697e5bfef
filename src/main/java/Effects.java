import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Sound effects, each a wave resource named by its number. The sounds are missing: each file is a
 * short stretch of silence standing in for it.
 */
public final class Effects {

    /**
     * Plays sound number sound, over and over when loop is set. No caller sets flag, and nothing
     * here reads it.
     */
    public static final void play(int sound, boolean loop, boolean flag) {
        try {
            // Sound 3 reads the resource "/3.wav".
            Player player = Manager.createPlayer(
                    Effects.class.getResourceAsStream("/" + sound + ".wav"), "audio/x-wav");
            if (loop) {
                // A loop count of -1 repeats until the player is stopped.
                player.setLoopCount(-1);
            }
            player.start();
        } catch (Exception e) {
            // A device with no audio line throws here (IllegalArgumentException); the game goes
            // on without sound.
        }
    }
}
