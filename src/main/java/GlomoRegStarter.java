/*
 * Gates the midlet on the registrator's security check with one fixed token. On an empty result it
 * builds the registrator and starts the registration thread if the elapsed demo time is under 3 or
 * the midlet is not registered. Any other result clears the display and destroys the midlet.
 */
import GlomoReg.GlomoRegistrator;

import javax.microedition.midlet.MIDlet;

/**
 * the GlomoRegistrator start class
 */
public class GlomoRegStarter 
{

    private static GlomoRegistrator GlomoRegistrator1 = null;
    private static String securityToken = "GOVERNATOR-2, i.png, Z";
    
    /**
     * Starts the registration thread when the security check passes, otherwise closes the midlet.
     * @param m the midlet that start GlomoRegistrator
     */
    public static void start(javax.microedition.midlet.MIDlet m) {
        String checkSecRes = "";
        boolean canGo = false;
        MIDlet midlet = m;
        // An empty string from the check is the pass result; any other text means failure.
        if ((checkSecRes = GlomoRegistrator.CheckMidletsSecutiry(midlet, new String[]{securityToken})).compareTo("") == 0) {
            GlomoRegistrator1 = new GlomoRegistrator(midlet);
            canGo = true;
        }

        if (canGo) {
            glomoRegForms.RegThread regThread = new glomoRegForms.RegThread(m, GlomoRegistrator1);
            if (GlomoRegistrator1.getDemoModeElapsed() < 3 || !GlomoRegistrator1.isRegistered()) {
                regThread.start();
            }
        } else {
            try {
                // Errors while clearing the display or destroying the midlet are only printed.
                javax.microedition.lcdui.Display.getDisplay(m).setCurrent(null);

                m.notifyDestroyed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
