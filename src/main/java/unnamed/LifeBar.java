/*
 * Scrolls a background image leftwards forever by drawing two copies side by side. reset() must
 * run before update() to place the second copy one canvas width right, load() scales both to the
 * canvas, and each update() moves both left by speed pixels.
 */
package unnamed;

import mimetix.GameCanvas;
import mimetix.ImageScaler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Contains the images for background .. 
*/
public final class LifeBar {
	private GameCanvas gamecanvas;
	private Image backImage, backImage2;
	private int speed;
	private int x1, x2, y, lastOffset;
	
	// Constructor
	public LifeBar(GameCanvas aGameCanvas) {
		gamecanvas = aGameCanvas;
	}
	
	// Initializing Co ordinates
	public final void reset() {
		x1 = 0;
		y = 0;
		// With a 240 pixel wide canvas this starts the copies at 0 and 240.
		x2 = x1 + gamecanvas.getWidth();
		lastOffset = 0;
		speed = 5;
	}
    
	// Loads the Images
	public final void load() {
		try{
			int width = gamecanvas.getWidth();
			int height = gamecanvas.getHeight();
			backImage = ImageScaler.scale(Image.createImage("/res/items/backgrounds/bg.png"), width, height);
			backImage2 = ImageScaler.scale(Image.createImage("/res/items/backgrounds/bg.png"), width, height);
		}catch (Exception exception) {
	        System.out.println("Exception in loading Background "+ exception);
	    }
    }
    
	// Paints the back images
	public final void draw(Graphics g) {
		g.drawImage(backImage, x1, 0, 0);	
		g.drawImage(backImage2, x2, 0, 0);
	}
	
	// Scrolls the two back images and wraps them around
	public final void update() {
		x1 = x1 - speed;
		x2 = x2 - speed;
			
		// Wraps one copy to the right edge of the other. At width 240 and speed 5, update 49 gives
		// x1 -245 and x2 -5, so x1 becomes 235. x2 is tested first, and x1 is then no longer
		// negative.
		if(x2 < 0) {
			x1 = x2 + gamecanvas.getWidth();
		}
		if(x1 < 0) {
			x2 = x1 + gamecanvas.getWidth();
		}
	}
}
