import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEDevice;

public class GameTest {

    @Test
    public void theRegistrationStandInClosesTheMidletAndNothingRuns() throws Exception {
        Emulator.start();
        ArrayList args = new ArrayList();
        args.add("Game");
        // "Game" names the MIDlet class the host starts.
        Emulator.common.initParams(args, null, J2SEDevice.class);
        Emulator.common.initMIDlet(true);
        // Gives the MIDlet time to fail its registration check and close before the host is
        // inspected.
        Thread.sleep(300);
        // The host's launcher has taken the closed MIDlet's place.
        assertEquals("Launcher", MIDletBridge.getCurrentMIDlet().getClass().getSimpleName());
        // The host names every thread a MIDlet starts MIDletThread-n: the registration thread
        // and the game loop would both be one.
        for (Iterator threads = Thread.getAllStackTraces().keySet().iterator(); threads.hasNext();) {
            assertFalse(((Thread) threads.next()).getName().startsWith("MIDletThread"));
        }
    }
}
