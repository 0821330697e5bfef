/*
 * Starts MicroEmulator's device once in this JVM so lcdui classes such as Image and Canvas work
 * under JUnit. It then gives the tests a 240 by 320 offscreen Graphics as World.graphics.
 */
import java.io.InputStream;
import java.util.ArrayList;
import javax.microedition.lcdui.Image;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Sets up MicroEmulator's device in this JVM, with no window, as its Headless launcher does. */
final class Emulator {
    static Common common;

    /**
     * synchronized with the null check, so calls from each test class's setup after the first do
     * nothing.
     */
    static synchronized void start() {
        if (common != null) {
            return;
        }
        // The context gives MicroEmulator its device parts: a display component that shows no
        // window, plus the J2SE input, display and font classes.
        common = new Common(new EmulatorContext() {
            final DisplayComponent component = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay display = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            // Resources are read relative to the class of the MIDlet that MIDletBridge reports as
            // current.
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            // Platform requests are refused.
            public boolean platformRequest(String url) {
                return false;
            }
        });
        // A resizable device at 240 by 320, built from MicroEmulator's default device description;
        // Camera takes its screen size from it.
        common.initParams(new ArrayList(java.util.Arrays.asList(new String[] {"--resizableDevice", "240", "320"})), new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // Same size as the device; tests that call paint themselves draw into it.
        World.graphics = Image.createImage(240, 320).getGraphics();
    }
}
