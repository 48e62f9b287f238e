/*
 * Loads the lose image scaled to half the canvas width and a quarter of its height. getImage()
 * returns null until load() succeeds.
 */
package unnamed;

import mimetix.GameCanvas;
import mimetix.ImageScaler;

import javax.microedition.lcdui.Image;

// The image shown when the game is lost.
public final class LoseScreen {
	private GameCanvas gamecanvas;
	private Image image;
	
	public LoseScreen(GameCanvas aGameCanvas) {
		this.gamecanvas = aGameCanvas;
	}
	
    // Loads the Image.
	public final void load() {
	 	try {
    		// A failure is only printed and leaves the image null.
    		image = ImageScaler.scale(Image.createImage("/res/items/score/lose.png"), gamecanvas.width / 2, gamecanvas.height / 4);
        }catch (Exception exception) {
            System.out.println("Exception loading LoseScreen "+exception);
        }
	}
	
	public final Image getImage() {
		return image;
	}
}
