/*
 * A full-screen splash that draws its image centred on black, then hands over to the main menu
 * after about two seconds. showNotify records the time shown and starts a timer that runs a
 * RepaintTask every 100 ms. Each paint checks the elapsed time, and once it reaches 2000 ms it
 * cancels and clears the timer before showing the menu, so the handover happens once.
 */
package mimetix;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas {
    /**
     * Static, so it outlives this screen; it stays null if either image fails to load.
     */
    static Image backIcon;
    private MimeTix app;
    private Image splashImage;
    private Timer timer;
    private long shownAt;

    public SplashScreen(MimeTix app) {
        this.app = app;
        setFullScreenMode(true);
        try {
            splashImage = Image.createImage("/res/splash.png");
            backIcon = Image.createImage("/res/back.png");
        } catch (Exception e) {
            System.out.println("Exception loading SplashScreen " + e);
        }
    }

    protected final void showNotify() {
        shownAt = System.currentTimeMillis();
        // The null check keeps a repeated showNotify from starting a second timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RepaintTask(this), 0, 100);
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        // after about two seconds the main menu follows
        if (timer != null && System.currentTimeMillis() - shownAt >= 2000) {
            timer.cancel();
            timer = null;
            app.showMainMenu();
        }
    }
}
