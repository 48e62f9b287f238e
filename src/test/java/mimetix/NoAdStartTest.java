/*
 * Starts the MIDlet from a temporary JAD with an empty App-ID, for which no ad is served, and
 * checks that startup shows no Skip command, goes through the splash to the menu, and that Exit,
 * the fifth item, ends the MIDlet without an exit ad. Phone.start runs only once per JVM, so this
 * JAD applies because this class runs in its own JVM.
 */
package mimetix;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class NoAdStartTest {

    @Test
    public void withoutAnAdTheLoadingScreenGoesStraightOnAndExitEndsAtOnce() throws Exception {
        File jad = File.createTempFile("noad", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad)) {
            // Only the MIDlet entry, an empty App-ID and sound on.
            out.write("MIDlet-1: MimeTix,,mimetix.MimeTix\nApp-ID: \nIsSoundOn: true\n");
        }
        Phone.start(jad.getPath());
        Phone.waitFor(SplashScreen.class);
        Phone.waitFor(MainCanvas.class);
        assertTrue(Phone.findCommand("Skip") == null);
        // Exit without an ad ends the MIDlet at once
        for (int i = 0; i < 4; i++) {
            Phone.key(-2);
        }
        Phone.key(-5);
        // Polls up to 40 times 50 ms for the MIDlet to end.
        for (int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() == Phone.midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
