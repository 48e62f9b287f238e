package unnamed;

import mimetix.GameCanvas;
import mimetix.ImageScaler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BottomObstacle {
	
	private Image image;
	private Sprite sprite;
	private int speed;
	private GameCanvas gamecanvas;
	
	public BottomObstacle(GameCanvas aGameCanvas) {
		this.gamecanvas = aGameCanvas;
		// Moves a thirtieth of the width per step: 8 px on a 240 px canvas. A canvas narrower than
		// 30 px gives speed 0.
		speed = this.gamecanvas.width/30;
	}
	
    // Loads the Images.
	public final void load() {
	 	try {
    		// A quarter of the width and 0.1875 of the height, both divided by 1.5. On 240x400
    		// that gives 40x50.
    		int width = (int)(((gamecanvas.getWidth() * 0.25)/1.5)); 
    		int height = (int)(((gamecanvas.getHeight() * 0.1875)/1.5));
    		image = ImageScaler.scale(Image.createImage("/res/items/bullet/jump2.png"), width, height);
        }catch (Exception exception) {
            System.out.println("Exception loading Station "+exception);
        }
	}

    // Creates the sprite.
   	public final void reset() {
    	// Needs load() first. The whole image is one frame.
    	this.sprite = new Sprite(image, image.getWidth(), image.getHeight()); // Creates a sprite 
	}

   	// Sets the position of the obstacle
   	public final void place(int posX, int posY) {
   		this.sprite.setPosition(posX, posY); // Sets the position of the obstacle
   	}
   	
   	public final void setActive(boolean aVisible) {
   		this.sprite.setVisible(false);
   	}
   	
   	// Moves the obstacle to the left by its speed
   	public final void move() {
		// A negative x moves the obstacle toward the left edge.
		this.sprite.move(-speed, 0);
	}
   	
   	public final Sprite getSprite() {
   		return this.sprite;
   	}
	
   	public final void draw(Graphics g) {
   		this.sprite.paint(g);
   	}

}
