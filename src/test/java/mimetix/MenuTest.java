/*
 * Checks the main menu: key navigation that wraps round through the banners and items, touch hit
 * areas, the help, disclaimer and about screens, where the banner ads come from, and
 * HelpScreen.wrapText. Each test starts from Phone.menu, which leaves Start (item 1) selected, and
 * reads opened URLs from the list Phone records.
 */
package mimetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class MenuTest {
    /**
     * The click URL banners fall back to when no ad is given.
     */
    private static final String PUBLISHER = "http://www.publisher.example/";

    private static void keys(int... codes) throws InterruptedException {
        for (int i = 0; i < codes.length; i++) {
            Phone.key(codes[i]);
        }
    }

    private static String urlAfterKey(int code) throws InterruptedException {
        // The size is taken before the key so only a URL opened by this key counts; null if none
        // arrives within about 2 s.
        int before = Phone.urls.size();
        Phone.key(code);
        return Phone.lastUrl(before);
    }

    @Test
    public void upAndDownWrapRoundThroughTheBannersAndFireOpensTheSelection() throws Exception {
        Phone.menu();
        MainCanvas.topAdUrl = "http://localhost/top";
        MainCanvas.bottomAdUrl = "http://localhost/bottom";
        // Up from Start selects the top banner, item 0.
        Phone.key(-1);
        assertEquals("http://localhost/top", urlAfterKey(-5));
        // from the top banner (0) wrap to the bottom banner (6), round to 0 again, then Start (1)
        Phone.key(-1);
        assertEquals("http://localhost/bottom", urlAfterKey(-5));
        keys(-2, -2, -5);
        Phone.waitFor(GameCanvas.class);
    }

    @Test
    public void aTouchBesideTheItemsChoosesNothing() throws Exception {
        Phone.menu();
        int before = Phone.urls.size();
        // just below Exit, then just above Start
        Phone.touch(120, 342);
        Phone.touch(120, 57);
        // Neither touch opened a URL or left the menu.
        assertNull(Phone.lastUrl(before));
        assertTrue(Phone.current() instanceof MainCanvas);
    }

    @Test
    public void helpByKeysOpensTheBannerAndGoesBack() throws Exception {
        MainCanvas menu = Phone.menu();
        // Down twice from Start reaches Help.
        keys(-2, -2, -5);
        assertEquals(Phone.field(menu, "helpState"), menu.state);
        // On the help screen fire opens the bottom banner, and the right soft key returns to the
        // menu state.
        assertEquals(MainCanvas.bottomAdUrl, urlAfterKey(-5));
        Phone.key(-7);
        assertEquals(menu.menuState, menu.state);
    }

    @Test
    public void disclaimerByTouchOpensTheBannerAndTheBackIconGoesBack() throws Exception {
        MainCanvas menu = Phone.menu();
        // The item under y 145 opens the disclaimer.
        Phone.touch(120, 145);
        assertEquals(Phone.field(menu, "disclaimerState"), menu.state);
        int before = Phone.urls.size();
        // A touch low on the screen hits the bottom banner; the back icon at (230, 390) returns.
        Phone.touch(50, 380);
        assertEquals(MainCanvas.bottomAdUrl, Phone.lastUrl(before));
        Phone.touch(230, 390);
        assertEquals(menu.menuState, menu.state);
    }

    @Test
    public void aboutSelectionWrapsRoundAndOpensEachLinkByKeyAndTouch() throws Exception {
        MainCanvas menu = Phone.menu();
        keys(-2, -2, -2, -5);
        assertEquals(Phone.field(menu, "aboutState"), menu.state);
        // The about screen starts with the policy link selected.
        String privacy = urlAfterKey(-5);
        assertEquals("http://www.developer.example/privacy-policy.html", privacy);
        Phone.key(-1);
        assertEquals(MainCanvas.topAdUrl, urlAfterKey(-5));
        // top banner (0), wrap to the bottom banner (2), then the policy (1)
        keys(-1, -1);
        assertEquals(privacy, urlAfterKey(-5));
        int before = Phone.urls.size();
        // Touching near the top opens the top banner, at y 340 the policy link.
        Phone.touch(120, 20);
        assertEquals(MainCanvas.topAdUrl, Phone.lastUrl(before));
        before = Phone.urls.size();
        Phone.touch(120, 340);
        assertEquals(privacy, Phone.lastUrl(before));
        Phone.touch(230, 390);
        assertEquals(menu.menuState, menu.state);
    }

    @Test
    public void bannersTakeTheNetworksAdAndFallBackToThePublisher() throws Exception {
        MainCanvas menu = Phone.menu();
        // Polls up to 40 times 50 ms for the network's ad URL.
        for (int i = 0; i < 40 && !MainCanvas.topAdUrl.startsWith("http://localhost/"); i++) {
            Thread.sleep(50);
        }
        assertTrue(MainCanvas.bottomAdUrl.startsWith("http://localhost/"));
        // Two nulls mean no image and no URL; setAds then uses the publisher URL and the default
        // image.
        Vector none = new Vector();
        none.addElement(null);
        none.addElement(null);
        menu.setAds(none);
        assertEquals(PUBLISHER, MainCanvas.topAdUrl);
        assertEquals(menu.defaultAdImage, MainCanvas.bottomAdImage);
        // Asking again brings a network ad back; resetAds then falls back to the publisher.
        menu.refreshAds();
        for (int i = 0; i < 40 && MainCanvas.topAdUrl.equals(PUBLISHER); i++) {
            Thread.sleep(50);
        }
        assertTrue(MainCanvas.topAdUrl.startsWith("http://localhost/"));
        menu.resetAds();
        assertEquals(PUBLISHER, MainCanvas.bottomAdUrl);
    }

    @Test
    public void wrapTextFillsLinesToTheWidthAndBreaksAfterAnExclamationMark() throws Exception {
        Phone.start("MimeTix.jad");
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Exactly the width of "one two", so "three" wraps; at three times that width the lone "!"
        // still forces a break and is dropped.
        int width = font.stringWidth("one two");
        assertArrayEquals(new String[] {"one two", "three"}, HelpScreen.wrapText("one two three", font, width));
        assertArrayEquals(new String[] {"one", "two three"}, HelpScreen.wrapText("one ! two three", font, width * 3));
    }
}
