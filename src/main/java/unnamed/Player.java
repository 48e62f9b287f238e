/*
 * Scales the player artwork into a static image shared by all instances, then places a sprite at a
 * start point set by canvas size; the sprite must be set in the public field before reset is
 * called.
 */
package unnamed;

import mimetix.GameCanvas;
import mimetix.ImageScaler;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player {
	
	public Sprite sprite;
	private GameCanvas gamecanvas;
	public static Image playerImage;
	
	public Player(GameCanvas aGameCanvas) {
		this.gamecanvas = aGameCanvas;
	}
	
    // Loads the Images.
	public final void load() {
	 	try {
    		// The cast truncates before the multiply, so a 240-wide canvas gives 9 * 100 = 900.
    		int width = 9 * (int)(gamecanvas.width * 0.4166666666666667);
    		int height = (int)(gamecanvas.height * 0.46875);
    		playerImage = ImageScaler.scale(Image.createImage("/res/items/player/player1.png"), width, height);
        }catch (Exception exception) {
            System.out.println("Exception in loading Canon "+exception);
        }
	}

    // Place the Sprite at starting Position
	public final void reset() {
		// The y value scales 106 against a 320-high reference canvas.
		this.sprite.setPosition(gamecanvas.width / 5 - (this.sprite.getWidth() / 4), 106 * gamecanvas.height / 320);
	}
	
}
