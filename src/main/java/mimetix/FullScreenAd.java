/*
 * Holds an interstitial ad with a click button and a close button, fed through two slots. setAds,
 * the AdListener callback, places one incoming image and URL in the pending slot and promotes it
 * to adImage when nothing is showing. The constructor starts an AdRefreshTask thread, and
 * refreshAd issues a new AdManager request when either slot is empty. setScreenSize supplies the
 * dimensions and button images that paintAd and handlePointer depend on. Opening the link or
 * closing the ad clears adImage and sets GameCanvas back to STATE_PLAY.
 */
package mimetix;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdManager;

public final class FullScreenAd implements AdListener {

    private AdManager adManager;
    public static Image adImage=null;
    /**
     * Second slot for an ad that arrives while another is showing; only setAds promotes it, once
     * adImage has been cleared.
     */
    private static Image pendingImage=null;
    private static Image clickImage;
    private static Image closeImage;
    private static Image clickPressedImage;
    private static Image closePressedImage;
    private String pendingUrl="";
    private String adUrl="";
    private MimeTix midlet;
    /**
     * 1 selects the click (open link) button, 2 selects the close button.
     */
    private int selectedButton=1;
    private int screenWidth;
    private int screenHeight;
    private boolean active=true;
    private static int buttonCount=3;

    public FullScreenAd(MimeTix midlet) {
        this.midlet=midlet;
        // The refresh thread starts at once, before setScreenSize has given any dimensions.
        Thread t=new Thread(new AdRefreshTask(this));
        t.start();
    }

    public final void refreshAd() {
        // Requests only while a slot is free. Each call builds a new AdManager whose reply comes
        // back through setAds.
        if (adImage == null || pendingImage==null) {
            adManager = new AdManager(midlet, Config.appId, screenWidth, screenHeight, this, "other", "false");
            adManager.requestAd();
        }
    }

    /**
     * Must run before paintAd and handlePointer use these sizes and images; if loading throws, the
     * remaining button images stay unset.
     */
    public final void setScreenSize(int canvasWidth, int canvasHeight){
        this.screenWidth=canvasWidth;
        this.screenHeight=canvasHeight;
        try {
            clickImage = Image.createImage("/res/FullAdIcon/click.png");
            clickImage = ImageScaler.scale(clickImage, 50, 50);
            closeImage = Image.createImage("/res/FullAdIcon/close.png");
            closeImage = ImageScaler.scale(closeImage, 50, 50);
            clickPressedImage = Image.createImage("/res/FullAdIcon/click1.png");
            clickPressedImage = ImageScaler.scale(clickPressedImage, 50, 50);
            closePressedImage = Image.createImage("/res/FullAdIcon/close1.png");
            closePressedImage = ImageScaler.scale(closePressedImage, 50, 50);

        } catch (Exception ex) {
            System.out.println("Full Screen Ad Image Load Error "+ex);
        }
    }

    public final void paintAd( Graphics g){
        g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        if(selectedButton==1){
        // The click button sits at the right edge centred on the ad's bottom edge, and the close
        // button at the left edge centred on its top edge. For a 320 px screen, a 200 px ad and 50
        // px buttons, the click top is (320+200-50)/2 = 235 and the close bottom is (320-200+50)/2
        // = 85.
        g.drawImage(clickImage, screenWidth, (screenHeight + adImage.getHeight() - clickImage.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(closePressedImage, 0, (screenHeight - adImage.getHeight() + clickImage.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);
        }else{
        g.drawImage(clickPressedImage, screenWidth, (screenHeight + adImage.getHeight() - clickImage.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(closeImage, 0, (screenHeight - adImage.getHeight() + clickImage.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);
        }
    }

     protected final void handleKey(int key) {
        if(active){
        if (GameCanvas.state == GameCanvas.STATE_AD) {
            switch (key) {
                // Up and down both simply toggle between the two buttons.
                case -1:
                if(selectedButton==1){
                    selectedButton=2;
                }else{
                    selectedButton=1;
                }
                    break;

                case -2:
                if(selectedButton==1){
                    selectedButton=2;
                }else{
                    selectedButton=1;
                }
                    break;

                case -5:
                if (selectedButton == 1) {
                    openAdLink();
                } else {
                    closeAd();
                }
                    break;

            }
        } else {
            GameCanvas gameCanvas=null;
            gameCanvas.keyPressed(key);
        }
        }
    }

     public final void handlePointer(int pointerX, int pointerY) {
         // The click hit area is the button's upper half, y 235 to 260 in the example above. Both
         // checks run independently, not as else-if.
         if ((pointerX < screenWidth && pointerX > screenWidth - clickImage.getWidth() && pointerY > ((screenHeight + adImage.getHeight() - clickImage.getHeight()) / 2) && pointerY < (screenHeight + adImage.getHeight()) / 2)) {
             openAdLink();
         }
         // In that example the close hit area spans y (320-200-50)/2 = 35 up to 60+50 = 110.
         if ((pointerX < closePressedImage.getWidth() && pointerX > 0 && pointerY > ((screenHeight - adImage.getHeight() - clickImage.getHeight()) / 2) && pointerY < ((screenHeight - adImage.getHeight()) / 2) + clickImage.getHeight())) {
             closeAd();
         }
     }

    private void openAdLink(){
            try {
                 // The game loop is paused before handing off to the platform. If the request
                 // throws, the ad stays on screen and the state is unchanged.
                 GameCanvas.running=false;
                midlet.platformRequest(adUrl);
                adImage=null;
                GameCanvas.state = GameCanvas.STATE_PLAY;
            } catch (final ConnectionNotFoundException e) {
                System.out.println("Exception OpenAd "+e);
            }
    }

    private void closeAd() {
        GameCanvas.state = GameCanvas.STATE_PLAY;
        // Resumes the game loop and frees the slot, so the next setAds call can promote a pending
        // ad.
        GameCanvas.running = true;
        adImage = null;
    }


    /**
     * Expects an Image at index 0 and its URL at index 1. A delivery is ignored when the pending
     * slot is full; otherwise it shows at once if nothing is on screen.
     */
    public final void setAds(Vector v) {
        if(pendingImage==null){
        pendingImage=(Image) v.elementAt(0);
        pendingUrl=(String) v.elementAt(1);
        }
        if(pendingImage!=null && adImage==null){
            adImage=pendingImage;
            adUrl=pendingUrl;
            pendingImage=null;
            pendingUrl="";

        }
    }

    public final void resetAds(){
    }

}
