package glomoRegForms;

import GlomoReg.GlomoRegistrator;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside registration library's form thread, which no registry serves. The
 * stand-in GlomoRegistrator always refuses, so this thread is never started; it does nothing.
 */
public class RegThread extends Thread {

    public RegThread(MIDlet midlet, GlomoRegistrator registrator) {
    }
}
