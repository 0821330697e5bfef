package GlomoReg;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside registration (licence) library, which no registry serves. It never
 * registers anything: the security check always refuses, so the MIDlet that asks is closed.
 */
public class GlomoRegistrator {

    public GlomoRegistrator(MIDlet midlet) {
    }

    /** A non-empty answer is a refusal; this stand-in refuses every MIDlet and token. */
    public static String CheckMidletsSecutiry(MIDlet midlet, String[] tokens) {
        return "refused: no registration library";
    }

    public int getDemoModeElapsed() {
        return 0;
    }

    public boolean isRegistered() {
        return false;
    }
}
