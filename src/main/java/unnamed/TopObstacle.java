package unnamed;

import mimetix.GameCanvas;
import mimetix.ImageScaler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TopObstacle {
	private Image image;
	private Sprite sprite;
	private int speed;
	private GameCanvas gamecanvas;
	
	public TopObstacle(GameCanvas aGameCanvas) {
		this.gamecanvas = aGameCanvas;
		// A ninetieth of the width per step, 2 px on 240, so it moves slower than BottomObstacle.
		speed = this.gamecanvas.width/90;
	}

    // Loads the Images.
	public final void load() {
	 	try {
    		// The frame width is truncated before the times 3, so the image width is always a
    		// multiple of 3. On 240x400: 50 each, 150x63.
    		int width = 3 * (int)(gamecanvas.getWidth()* 0.20833333333333337); 
    		int height = (int)(gamecanvas.getHeight()* 0.159375);
    		image = ImageScaler.scale(Image.createImage("/res/items/blast/bee.png"), width, height);
        }catch (Exception exception) {
            System.out.println("Exception loading Bomb "+exception);
        }
	}

    // Creates the sprite.
   	public final void reset() {
    	this.sprite = new Sprite(image, image.getWidth()/3, image.getHeight()); // Creates a sprite with three frames
	}

   	// Sets the position of the bee
   	public final void place(int posX, int posY) {
   		this.sprite.setPosition(posX, posY); // Sets the position of the bee
   	}
   	
   	public final void setActive(boolean aVisible) {
   		this.sprite.setVisible(false);
   	}
   	
   	// Moves the bee to the left by its speed
   	public final void move() {
		this.sprite.move(-speed, 0);
	}
   	
   	public final Sprite getSprite() {
   		return this.sprite;
   	}
	
   	public final void draw(Graphics g) {
   		this.sprite.paint(g);
   	}
   	
   	public final void animate() {
   		// After the third frame, nextFrame wraps back to the first.
   		this.sprite.nextFrame();
	}
   
}
