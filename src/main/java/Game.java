import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. The registration check comes first: when it refuses, it closes the MIDlet, and the
 * host then refuses the screen and its thread, so no game runs.
 */
public final class Game extends MIDlet {
    private Camera camera;

    protected final void startApp() {
        // startApp runs again on each resume, so the screen and its thread are built only once.
        if (camera != null) {
            return;
        }
        GlomoRegStarter.start(this);
        // After a refusal the host has destroyed this MIDlet and this Display call throws, so
        // no level is read and no loop starts.
        Display display = Display.getDisplay(this);
        try {
            camera = new Camera();
        } catch (java.io.IOException e) {
            // startApp cannot throw a checked exception, so a level read failure is rethrown
            // unchecked.
            throw new RuntimeException(e.toString());
        }
        display.setCurrent(camera);
        // The loop runs on its own thread so that startApp can return to the host.
        new Thread(camera).start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        if (camera != null) {
            camera.running = false;
        }
    }
}
