/*
 * Checks that choosing the fifth menu item (four downs from Start, then fire) brings up the
 * loading screen with Exit and Click commands, and that its Exit command ends the MIDlet.
 */
package mimetix;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitShowsTheExitAdAndItsExitEndsTheMidlet() throws Exception {
        Phone.menu();
        for (int i = 0; i < 4; i++) {
            Phone.key(-2);
        }
        Phone.key(-5);
        Phone.waitFor(LoadingScreen.class);
        Phone.waitForCommand("Exit");
        assertTrue(Phone.findCommand("Click") != null);
        assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        Phone.command("Exit");
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
