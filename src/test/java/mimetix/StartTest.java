/*
 * Checks the first start with an ad: the loading screen gains Skip, Click opens the ad URL, and
 * Skip leads through the splash to the menu, after which MimeTix.ScreenNo is 1.
 */
package mimetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadingScreenShowsTheAdThenSkipLeadsThroughTheSplashToTheMenu() throws Exception {
        Phone.start("MimeTix.jad");
        Phone.waitFor(LoadingScreen.class);
        Phone.waitForCommand("Skip");
        int before = Phone.urls.size();
        Phone.command("Click");
        assertTrue(Phone.lastUrl(before).startsWith("http://localhost/"));
        Phone.command("Skip");
        Phone.waitFor(SplashScreen.class);
        Phone.waitFor(MainCanvas.class);
        assertEquals(1, MimeTix.ScreenNo);
    }
}
