/*
 * Loads the win image scaled to half the canvas width and a quarter of its height. getImage()
 * returns null until load() succeeds.
 */
package unnamed;

import mimetix.GameCanvas;
import mimetix.ImageScaler;

import javax.microedition.lcdui.Image;

// The image shown when the game is won.
public final class WinScreen {
	private GameCanvas gamecanvas;
	private Image image;
	
	public WinScreen(GameCanvas aGameCanvas) {
		this.gamecanvas = aGameCanvas;
	}
	
    // Loads the Image.
	public final void load() {
	 	try {
    		// A failure is only printed and leaves the image null.
    		image = ImageScaler.scale(Image.createImage("/res/items/score/win.png"), gamecanvas.width / 2, gamecanvas.height / 4);
        }catch (Exception exception) {
            System.out.println("Exception loading WinScreen "+exception);
        }
	}
	
	public final Image getImage() {
		return image;
	}
}
