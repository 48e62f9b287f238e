package unnamed;

import mimetix.GameCanvas;
import mimetix.ImageScaler;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Cannon {
	
	public Sprite sprite;
	private GameCanvas gamecanvas;
	public static Image image;
	
	public Cannon(GameCanvas aGameCanvas) {
		this.gamecanvas = aGameCanvas;
	}
	
    // Loads the Images.
	public final void loadImage() {
	 	try {
    		int cannonWidth = 9 * (int)(gamecanvas.width * 0.4166666666666667);
    		int cannonHeight = (int)(gamecanvas.height * 0.46875);
    		image = ImageScaler.scaleImage(Image.createImage("/res/items/player/player1.png"), cannonWidth, cannonHeight);
        }catch (Exception exception) {
            System.out.println("Exception in loading Canon "+exception);
        }
	}

    // Place the Sprite at starting Position
	public final void placeSprite() {
		this.sprite.setPosition(gamecanvas.width / 5 - (this.sprite.getWidth() / 4), 106 * gamecanvas.height / 320);
	}
	
}
