/*
 * Draws an about page with title, version and credit lines, a privacy-policy link near the bottom
 * and a back icon, and turns keys and taps into actions. handleKey keeps a selection among three
 * link slots; OK opens the selected slot's link through the MIDlet, and the right softkey sets the
 * MainCanvas state back to its menu state. handlePointer maps screen regions onto those same key
 * codes, so taps go through the key path.
 */
package mimetix;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen {
    private static final int KEY_X1_SOFTKEY = -7;
    private static final int KEY_X1_OK = -5;
    private static final int KEY_X1_DOWN = -2;
    private static final int KEY_X1_UP = -1;

    private MainCanvas app;
    int screenHeight = Config.screenHeight;
    private int width = Config.screenWidth;
    Font aboutFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    /**
     * Slot that OK acts on: 0 opens the top banner link, 1 the privacy policy, 2 (baseIndex + 1)
     * the bottom banner link; it starts on the privacy link.
     */
    int selectedIndex = 1;
    private int baseIndex = 1;
    private int minIndex;
    private int maxIndex;
    private boolean[] itemEnabled = { true, true };
    
    public AboutScreen(MainCanvas app) {
        this.app = app;

        // compute first and last enabled menu item indexes
        if (itemEnabled[0]) {
            minIndex = 0;
        }
        else {
            minIndex = 1;
        }
        // With both items enabled the range is 0 to 2, so UP from 0 wraps to 2 and DOWN from 2
        // wraps to 0.
        if (itemEnabled[1]) {
            maxIndex = baseIndex + 1;
        }
        else {
            maxIndex = baseIndex;
        }
    }
    
	final void paintAbout(Graphics g) {
        g.setColor(255, 255, 255);
        g.setFont(aboutFont );
        // Top rows move up by MainCanvas.adOffset and the bottom row moves down by it; the row at
        // 55 + 1*(h+5) is left blank.
        g.drawString("Gilli In Dilli",width/2,55-MainCanvas.adOffset,Graphics.TOP | Graphics.HCENTER);
        g.drawString("Version: 1.0.0",width/2,55+2*(aboutFont.getHeight()+ 5)-MainCanvas.adOffset,Graphics.TOP | Graphics.HCENTER);
        g.drawString("Developed By:",width/2,55+3*(aboutFont.getHeight()+ 5)-MainCanvas.adOffset,Graphics.TOP | Graphics.HCENTER);
        g.drawString("Example Studio",width/2,55+4*(aboutFont.getHeight()+ 5)-MainCanvas.adOffset,Graphics.TOP | Graphics.HCENTER);
        g.setColor( 255, 255, 255);        
        g.drawString("Read Privacy policy",width/2,screenHeight-50-(aboutFont.getHeight()+ 5)+MainCanvas.adOffset,Graphics.TOP | Graphics.HCENTER);
			
    				try{
            if(MainCanvas.topAdImage!=null){
                g.setColor(246,234,46);
                g.fillRect(0,MainCanvas.topAdImage.getHeight()-MainCanvas.adOffset,width,2);
            }
				// A yellow two-pixel rule marks the inner edge of each banner; with no bottom
				// banner the privacy text is underlined instead, in the colour last set.
				if( MainCanvas.bottomAdImage != null )
				{
                    g.setColor(246,234,46);
                    g.fillRect(0,screenHeight-MainCanvas.bottomAdImage.getHeight()-2+MainCanvas.adOffset,width,2);
				}
				else
					g.fillRect( width/2 - aboutFont.stringWidth("Read Privacy policy")/2,  screenHeight-50 - 5 + MainCanvas.adOffset, aboutFont.stringWidth("Read Privacy policy"), 2 );
            }catch( Exception e ){}
            // Exceptions from the banner drawing are swallowed, so the back icon is still drawn in
            // the bottom-right corner.
            g.drawImage(SplashScreen.backIcon,width-SplashScreen.backIcon.getWidth(),screenHeight-SplashScreen.backIcon.getHeight(),g.TOP|g.LEFT);
        }
        
    protected final void handleKey(int code) {
        switch (code) {

        case KEY_X1_SOFTKEY:
            app.state=app.menuState;
        break;

        case KEY_X1_OK:
            if( selectedIndex == 0 )
			{
				try
                                {
					app.midlet.platformRequest( MainCanvas.topAdUrl );
				} 
				catch (Exception e) 
				{
					System.out.println("Add");
				}
				
			}
 			else if( selectedIndex == 1 )
   			{
				try
                                {
					app.midlet.platformRequest( "http://www.developer.example/privacy-policy.html" );
				} 
				catch (Exception e) 
				{
					System.out.println("Add");
				}
			}
			else if( selectedIndex == baseIndex + 1 )
			{
				try
				{
					app.midlet.platformRequest( MainCanvas.bottomAdUrl );
				} 
				catch (Exception e) 
				{
					System.out.println("Add");
				}
			}

 
        break;

        case KEY_X1_UP:
                    selectedIndex--;
                    if (selectedIndex < minIndex) {
                        selectedIndex = maxIndex;
                    }
        break;

        case KEY_X1_DOWN:
                   selectedIndex++;
                    if (selectedIndex > maxIndex) {
                        selectedIndex = minIndex;
                    }
        break;
        }
	}

	protected final void handlePointer(int x, int y) {
		// Taps never change selectedIndex; they fire OK for whichever slot is selected. This test
		// covers the bottom 50-pixel band minus the back-icon corner: on 240x320 with a 40x40
		// icon, (230, 310) fails both halves and reaches the back test.
		if( ( (x > 0 && x < width) && (y > (screenHeight - 50) && y < (screenHeight - SplashScreen.backIcon.getHeight())) ) || ( ( (x > 0 && x < (width - SplashScreen.backIcon.getWidth())) && (y > (screenHeight - 50) && y < screenHeight) ) ) ) 			
			handleKey(KEY_X1_OK);
		else if( (y >= (screenHeight - 50-(aboutFont.getHeight()+ 5))) && (y < screenHeight-50) ) 
			handleKey(KEY_X1_OK);
		else if( (x > 0 && x < width) && (y > 0 && y < (50)) ) 
			handleKey(KEY_X1_OK);
		else if( (x > (width - SplashScreen.backIcon.getWidth())) && (y > (screenHeight - SplashScreen.backIcon.getHeight())) )
			handleKey(KEY_X1_SOFTKEY);
		
	}
    
}
