/*
 * Runs the main menu canvas as a small state machine with menu, help, about and disclaimer states.
 * Each paint draws the background and the top and bottom ad banners, then either the five-item
 * menu or the active sub-screen. The constructor derives the layout from the Config screen size,
 * builds the sub-screens, requests a banner ad, loads images and schedules an UpdateTask on a
 * Timer. As the AdListener, setAds and resetAds replace the static banner images and URLs, which
 * the sub-screens also read. Key and pointer events are dispatched by state, and they are ignored
 * while the canvas size differs from Config.
 */
package mimetix;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdManager;

public final class MainCanvas extends Canvas implements AdListener {

    /**
     * Package-private so sub-screens can return by writing canvas.state = canvas.menuState.
     */
    int menuState = 1;
    private int helpState = 2;
    private int aboutState = 3;
    private int disclaimerState = 4;
    private Timer adTimer;
    int state;
    private int screenHeight;
    private int screenWidth;
    private int itemHeight;
    private int itemSpacing;
    private int itemCount;
    private int menuTop;
    /**
     * 0 is the top ad, 1 to itemCount are the menu items, and itemCount + 1 is the bottom ad.
     */
    private int selectedMenu;
    /**
     * Both are set true in the constructor, which makes both ad slots reachable by the up and down
     * keys.
     */
    private boolean[] adVisible;
    public static String topAdUrl = "";
    public static String bottomAdUrl = "";
    public static Image topAdImage = null;
    public static Image bottomAdImage = null;
    Image defaultAdImage;
    /**
     * Pixels by which both banners are pushed past the screen edges: 15 on screens up to 240 px
     * tall, otherwise 0. Sub-screens read it too.
     */
    public static int adOffset = 0;
    private AdManager adBanner;
    private int firstMenuIndex;
    private int lastMenuIndex;
    private Image[] menuImages;
    private Image[] menuSelectedImages;
    MimeTix midlet;
    private final HelpScreen helpScreen;
    private final AboutScreen aboutScreen;
    private final DisclaimerScreen disclaimerScreen;
    private LoadingScreen exitScreen;
    /**
     * False while sizeChanged reports a size other than Config's; paint then shows a notice and
     * all input is ignored.
     */
    private boolean sizeValid;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private String[][] menuLabels = {{"Start", "Disclaimer", "Help", "About", "Exit"}};

    public MainCanvas(MimeTix midlet) {
        state = menuState;
        adVisible = new boolean[]{true, true};
        adBanner = null;
        selectedMenu = 1;
        itemHeight = 30;
        itemSpacing = 10;
        itemCount = 5;
        this.menuImages = new Image[itemCount];
        this.menuSelectedImages = new Image[itemCount];
        this.screenHeight = Config.screenHeight;
        this.screenWidth = Config.screenWidth;
        // Centres the item block vertically. Example: height 320 with 5 items of 30 px and 10 px
        // gaps gives 190, so menuTop = 160 - 95 = 65. It is recomputed below once the real item
        // height is known.
        menuTop = (screenHeight / 2) - (itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2;
        setFullScreenMode(true);

        if (screenHeight <= 240) {
            adOffset = 15;
            itemSpacing = 0;

            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        } else {
            adOffset = 0;
            itemSpacing = 5;
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }


        sizeValid = true;
        new TextRenderer();
        exitScreen = new LoadingScreen(midlet);
        this.midlet = midlet;
        helpScreen = new HelpScreen(this);
        aboutScreen = new AboutScreen(this);
        disclaimerScreen = new DisclaimerScreen(this);
      /*============Ads Part===========================**/
        adBanner = new AdManager(this.midlet, Config.appId, getWidth(), getHeight(), this,
                "other", "false");
        // The reply arrives asynchronously through setAds or resetAds.
        adBanner.requestAd();
        loadImages();
        // The bundled image and default URL serve as both banners until an ad arrives.
        topAdImage = defaultAdImage;
        bottomAdImage = defaultAdImage;
        bottomAdUrl = "http://www.publisher.example/";
        topAdUrl = "http://www.publisher.example/";
        // Takes the scaled image height, 12.5% of the screen height. At 320 px that is 40, and
        // with 5 px gaps menuTop becomes 160 - (200+20)/2 = 50.
        itemHeight = menuImages[0].getHeight();
        menuTop = (screenHeight / 2) - (itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2;
        if (adTimer == null) {
            adTimer = new Timer();
            // First run after 5 seconds, then every 500 ms.
            adTimer.schedule(new UpdateTask(this), 5000, 500);
        }
        // With both ads visible the key selection wraps through 0 to itemCount + 1, i.e. 0 to 6.
        if (adVisible[0]) {
            firstMenuIndex = 0;
        } else {
            firstMenuIndex = 1;
        }
        if (adVisible[1]) {
            lastMenuIndex = itemCount + 1;
        } else {
            lastMenuIndex = itemCount;
        }
    }

    public final void refreshAds() {
        adBanner.requestAd();
    }

    /**
     * The same image and URL are used for both banners. A null image falls back to the default
     * image together with its default URL.
     */
    public final void setAds(Vector v) {
        topAdImage = (Image) v.elementAt(0);
        topAdUrl = (String) v.elementAt(1);
        bottomAdImage = (Image) v.elementAt(0);
        bottomAdUrl = (String) v.elementAt(1);
        if (topAdImage == null) {
            topAdImage = defaultAdImage;
            topAdUrl = "http://www.publisher.example/";
        }
        if (bottomAdImage == null) {
            bottomAdImage = defaultAdImage;
            bottomAdUrl = "http://www.publisher.example/";
        }
    }

    public final void resetAds() {
        try {
            topAdImage = defaultAdImage;
            bottomAdImage = defaultAdImage;
            topAdUrl = "http://www.publisher.example/";
            bottomAdUrl = "http://www.publisher.example/";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only an exact match with the Config size re-enables the canvas; the layout itself is never
     * recomputed.
     */
    protected final void sizeChanged(int width, int height) {
        if (width != Config.screenWidth || height != Config.screenHeight) {
            sizeValid = false;
        } else {
            sizeValid = true;
        }
    }

    private void loadImages() {
        try {
            defaultAdImage = Image.createImage("/res/add.png");
            // The default banner is scaled to screen width by 50 px, the same 50 px band that
            // pointerPressed hit-tests.
            defaultAdImage = ImageScaler.scale(defaultAdImage, screenWidth, 50);
            Image image = Image.createImage("/res/menu/1.png");
            Image image1 = Image.createImage("/res/menu/1s.png");
            // Items are scaled to about 58% of the width and 12.5% of the height, e.g. 140 x 40 on
            // a 240 x 320 screen.
            image = ImageScaler.scale(image, (int) (screenWidth * 0.58333333333333337D), (int) (screenHeight * 0.125D));
            image1 = ImageScaler.scale(image1, (int) (screenWidth * 0.58333333333333337D), (int) (screenHeight * 0.125D));
            // Every slot shares the same two image objects; only the text label drawn over them
            // tells items apart.
            for (int i = 0; i < itemCount; i++) {
                System.out.println("Loading " + i);
                menuImages[i] = image;
                menuSelectedImages[i] = image1;
            }

            backgroundImage = Image.createImage("/res/background.png");
            backgroundImage = ImageScaler.scale(backgroundImage, screenWidth, screenHeight);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
    public static Image backgroundImage;

    public final void paint(Graphics g) {
        // The layout depends on the Config size, so a different size paints only this notice and
        // returns.
        if (!sizeValid) {
            int width = getWidth();
            int height = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
            return;
        }
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        // The yellow rectangles are drawn first and the banners on top, leaving a 2 px highlight
        // strip below the top banner or above the bottom one. Exceptions here are swallowed so the
        // menu still paints.
        try {

            if (selectedMenu == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(getWidth() / 2 - topAdImage.getWidth() / 2, -adOffset, topAdImage.getWidth(), topAdImage.getHeight() + 2);
            }
            if (selectedMenu == itemCount + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(getWidth() / 2 - topAdImage.getWidth() / 2, screenHeight - bottomAdImage.getHeight() - 2 + adOffset, bottomAdImage.getWidth(), bottomAdImage.getHeight());
            }
            g.drawImage(bottomAdImage, getWidth() / 2 - bottomAdImage.getWidth() / 2, screenHeight - bottomAdImage.getHeight() + adOffset, Graphics.TOP | Graphics.LEFT);
            g.drawImage(topAdImage, getWidth() / 2 - topAdImage.getWidth() / 2, -adOffset, Graphics.TOP | Graphics.LEFT);

        } catch (Exception ex) {
        }

        // Resets to a full-screen clip before the menu or a sub-screen paints.
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        if (state == this.menuState) {
            int y = menuTop;
            for (int i = 0; i < itemCount; i++) {
                if (selectedMenu == (i + 1)) {
                    g.drawImage(menuSelectedImages[i], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawImage(menuImages[i], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
                }
                g.setFont(font);
                g.setColor(0, 0, 0);

                // On screens up to 320 px tall the label is pushed 3 px lower to sit centred on
                // the smaller item image.
                if (screenHeight <= 320) {
                    g.drawString(menuLabels[0][i], screenWidth / 2, y + menuImages[0].getHeight() / 2 - font.getHeight() / 2 + 3, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawString(menuLabels[0][i], screenWidth / 2, y + menuImages[0].getHeight() / 2 - font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
                }
                // Each row advances by image height plus gap, matching the block size used for
                // menuTop and for pointer hit-testing.
                y += itemSpacing + itemHeight;
            }
        } else if (state == helpState) {
            helpScreen.paintHelp(g);
        } else if (state == aboutState) {
            aboutScreen.paintAbout(g);
        } else if (state == disclaimerState) {
            disclaimerScreen.paintDisclaimer(g);
        }
    }

    /**
     * serviceRepaints blocks until the pending paint has finished, so state changes appear before
     * the handler returns.
     */
    public final void repaintScreen() {
        this.repaint();
        this.serviceRepaints();
    }

    protected final void keyPressed(int keyCode) {
        if (sizeValid) {
            if (state == menuState) {
                System.out.println("selectedMenu =" + selectedMenu);
                switch (keyCode) {
                    // Up from the first index wraps to the last: from 0 (top ad) it goes to 6
                    // (bottom ad).
                    case -1:
                        selectedMenu = selectedMenu - 1;
                        if (selectedMenu < firstMenuIndex) {
                            selectedMenu = lastMenuIndex;
                        }
                        break;
                    case -2:
                        selectedMenu = selectedMenu + 1;
                        if (selectedMenu > lastMenuIndex) {
                            selectedMenu = firstMenuIndex;
                        }
                        break;
                    case -5:
                        // Index 0 and index itemCount + 1 open the ad URLs; 1 to 5 follow the
                        // label order Start, Disclaimer, Help, About, Exit.
                        if (selectedMenu == 0) {
                            openTopAd();
                        } else if (selectedMenu == 1) {
                            midlet.startGame();

                        } else if (selectedMenu == 2) {
                            state = disclaimerState;
                        } else if (selectedMenu == 3) {
                            state = helpState;
                        } else if (selectedMenu == 4) {
                            state = aboutState;
                        } else if (selectedMenu == 5) {
                            // Exit hands the display over to the loading screen started with
                            // false; this canvas stops receiving events.
                            exitScreen.start(false);
                            Display.getDisplay(midlet).setCurrent(exitScreen);
                        }
                        else if (selectedMenu == 6) {
                            openBottomAd();
                        }
                        break;
                }
            } else if (state == helpState) {
                helpScreen.handleKey(keyCode);
            } else if (state == aboutState) {

                aboutScreen.handleKey(keyCode);
            } else if (state == disclaimerState) {

                disclaimerScreen.handleKey(keyCode);
            }
            // Every handled key triggers a synchronous repaint, whatever the state.
            repaintScreen();
        }
    }

    private void openBottomAd() {
        try {
            midlet.platformRequest(bottomAdUrl);
        } catch (final Exception e) {
            System.out.println("Add");
        }
    }

    private void openTopAd() {
        try {
            midlet.platformRequest(topAdUrl);
        } catch (final Exception e) {
            System.out.println("Add");
        }

    }

    /**
     * In the menu, a tap is turned into a selection and then activated at once by reusing
     * keyPressed(-5), so no separate confirmation is needed.
     */
    protected final void pointerPressed(int x, int y) {
        if (sizeValid) {
            System.out.println("menu X = " + x + " y = " + y);
            if (state == menuState) {

                // The top banner band is 50 px minus the offset pushed off-screen: 35 px on short
                // screens.
                if (y < 50 - adOffset) {
                    System.out.println("Top ADS");
                    selectedMenu = 0;
                } else if (y >= screenHeight - 50 + adOffset) {
                    System.out.println("Bottum ADS");
                    selectedMenu = itemCount + 1;
                } else if (y < menuTop || y >= menuTop + itemHeight * itemCount + itemSpacing * (itemCount - 1)) {
                    return;
                } else {
                    // Gaps count toward the item above them. Example: menuTop 50, height 40, gap
                    // 5, y = 100 gives 50 / 45 = 1, and the increment makes it 2, which is
                    // Disclaimer.
                    selectedMenu = (y - menuTop) / (itemHeight + itemSpacing);
                    selectedMenu++;
                    System.out.println("selectedMenu = " + selectedMenu);
                }
                keyPressed(-5);
            } else if (state == helpState) {
                // In help and disclaimer, presses only log; the actions run on pointer release in
                // the sub-screens.
                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                } else if (y >= helpScreen.height - topAdImage.getHeight()) {
                    System.out.println("Bottum ADS");
                }
            } else if (state == aboutState) {
                // In About, a press sets the highlight (0 top, 1 the row just above the bottom
                // banner, 2 bottom); the action itself runs on release.
                if (y < 50 - adOffset) {
                    aboutScreen.selectedIndex = 0;
                } else if (y >= aboutScreen.screenHeight - 50) {
                    aboutScreen.selectedIndex = 2;
                } else if (y >= aboutScreen.screenHeight - 50 - (aboutScreen.aboutFont.getHeight() + 5) && y < aboutScreen.screenHeight - 50) {
                    aboutScreen.selectedIndex = 1;
                }
            } else if (state == disclaimerState) {
                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                } else if (y >= disclaimerScreen.canvasHeight - topAdImage.getHeight()) {
                    System.out.println("Bottom ADS");
                }
            }
            repaintScreen();
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (sizeValid) {
            // The menu acted on press already, so release does nothing here.
            if (state == menuState) {
            } else if (state == helpState) {
                helpScreen.handlePointer(x, y);
            } else if (state == aboutState) {

                aboutScreen.handlePointer(x, y);
            } else if (state == disclaimerState) {

                disclaimerScreen.handlePointer(x, y);
            }
            repaintScreen();
        }
    }

    /**
     * Dragging carries no scrolling logic of its own; it only repaints.
     */
    protected final void pointerDragged(int x, int y) {
        if (sizeValid) {
            repaintScreen();
        }
    }
}
