/*
 * Shows wrapped help text between the ad banners, with a back icon in the bottom-right corner.
 * Each paintHelp call rereads the canvas size and rewraps the text with wrapText. Below 240 pixels
 * of height the text scrolls a little further on every paint; otherwise it is drawn still.
 * handleKey opens the bottom banner link on OK and returns the MainCanvas to its menu state on the
 * right softkey. handlePointer maps taps onto those two keys using the size stored by the last
 * paint.
 */
package mimetix;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {
    private static final int KEY_X1_SOFTKEY = -7;
    private static final int KEY_X1_LEFT_SOFTKEY = -6;
    private static final int KEY_X1_OK = -5;
    private static final int KEY_X1_DOWN = -2;
    private static final int KEY_X1_UP = -1;

    private MainCanvas app;
    /**
     * Distance in pixels that the small-screen text has moved up; it grows by 5 per paint and is
     * reset to a negative value to restart.
     */
    private int scrollOffset = 0;
    int height;
    private int width;
    private int lineIndex;
    private int textY;
    private String helpText ="How to use application : !1. Select Start to begin the gam " +
                             "e. ! 2. Press 2 to up & 8 to down or touch upper & lower side of" +
                             " screen to move up & down Gill i. ! 3. Avoid collision from obstacle and bee to go on next level.";
 
    private String[] helpLines;
    private Font helpFont;
    
    public HelpScreen(MainCanvas app) {
        helpFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        this.app = app;
        height = app.getHeight();
        width = app.getWidth();
    }
    
    final void paintHelp(Graphics g) {
        height = app.getHeight();
        width = app.getWidth();
        g.setColor(255, 255, 255);
        helpLines = wrapText(helpText,helpFont,width );
        if (height<240){
            // small screens scroll the text between the ad banners
            textY = MainCanvas.topAdImage.getHeight()+5-scrollOffset;
            lineIndex = 0;
            g.setFont(helpFont);
            // Clip to the space between the banners, taking both as tall as the top one: with
            // height 220 and a 30-pixel banner the clip spans y 35 to 185.
            g.setClip(0,MainCanvas.topAdImage.getHeight()+5,width,height-2*MainCanvas.topAdImage.getHeight()-10);
            while( lineIndex < helpLines.length ) {
                g.drawString(helpLines[lineIndex], 2, textY, 0);
                textY += helpFont.getHeight();
                lineIndex += 1;
            }
            // After the loop, textY is just below the last line. While the text still reaches past
            // the bottom banner it moves up 5 pixels. Once it fits, the offset is set to -220 + 70
            // = -150 in the example above, so the next paint starts the text at y 185, just under
            // the clip, and it scrolls in from below again.
            if ((textY+helpFont.getHeight())>(height-MainCanvas.topAdImage.getHeight())) scrollOffset += 5;
            if ((textY+helpFont.getHeight())<(height-MainCanvas.topAdImage.getHeight())) scrollOffset = (-height)+2*(MainCanvas.topAdImage.getHeight()+5);
            // The full clip is restored so the banner rules and the back icon are not cut off.
            g.setClip(0,0,width,height);
        } else {
            textY = MainCanvas.topAdImage.getHeight()+5;
            lineIndex = 0;
            g.setFont(helpFont);
            while( lineIndex < helpLines.length ) {
                g.drawString(helpLines[lineIndex], 2, textY, 0);
                textY += helpFont.getHeight();
                lineIndex += 1;
            }
        }
        
        try{
          if(MainCanvas.topAdImage!=null){
                  g.setColor(246,234,46);
                  g.fillRect(0,MainCanvas.topAdImage.getHeight()-MainCanvas.adOffset,width,2);
          }
        
					if( MainCanvas.bottomAdImage != null )
					{
                  g.setColor(246,234,46);
											g.fillRect(0,height-MainCanvas.bottomAdImage.getHeight()-2+MainCanvas.adOffset,width,2);
										}
										}catch(Exception e){}
										g.drawImage(SplashScreen.backIcon,width-SplashScreen.backIcon.getWidth(),height-SplashScreen.backIcon.getHeight(),g.TOP|g.LEFT);
									}
									
									protected final void handleKey(int code) {
										switch (code) {
										case KEY_X1_SOFTKEY:
                app.state=app.menuState;
			break;
                        case KEY_X1_LEFT_SOFTKEY:
			break;
                        // OK always opens the bottom banner link whatever the screen size; UP,
                        // DOWN and the left softkey are accepted but do nothing.
                        case KEY_X1_OK:
                                try
								{
										app.midlet.platformRequest(MainCanvas.bottomAdUrl);
									} 
									catch (Exception e) 
									{
										System.out.println("Add");
									}
			break;			
                        case KEY_X1_UP:
			break;
                        case KEY_X1_DOWN:
			break;
                    }
	}

	protected final void handlePointer(int x, int y) {
		// A tap in the bottom band as tall as the top banner (minus the back-icon corner) or in
		// the top banner band fires OK, which opens the bottom banner link; the corner itself goes
		// back.
		if( ( (x > 0 && x < width) && (y > (height - MainCanvas.topAdImage.getHeight()) && y < (height - SplashScreen.backIcon.getHeight())) ) || ( ( (x > 0 && x < (width - SplashScreen.backIcon.getWidth())) && (y > (height - MainCanvas.topAdImage.getHeight()) && y < height) ) ) ) 
			handleKey(KEY_X1_OK);
		else if( (x > 0 && x < width) && (y > 0 && y < (MainCanvas.topAdImage.getHeight())) ) 	
			handleKey(KEY_X1_OK);
		else if( (x > (width - SplashScreen.backIcon.getWidth())) && (y > (height - SplashScreen.backIcon.getHeight())) )
			handleKey(KEY_X1_SOFTKEY);
		
	}
    // splits text into lines fitting maxWidth; a word followed by "!" ends a line
    public static String[] wrapText(String theText,Font f,int maxWidth)
	{
		String next="";
		String seprator = "!";
       		Vector lineVector = new Vector();
       		StringBuffer line = new StringBuffer();
       		int lineWidth = 0;
       		
		String spacing = " ";
       		int si = 0;
       		// Words are the pieces between single spaces, and text with no space is one word.
       		// Empty text yields one empty word, reaches the break below and returns an empty
       		// array.
       		int ei = theText.indexOf(' ');
       		if (ei == -1) ei = theText.length();
		int spacingWidth = f.stringWidth(spacing);
       		while (ei != -1) {
           	  String word = theText.substring(si, ei);
		  // next is the character right after the space that ends this word; "!" there marks the
		  // next word as starting a new line.
		  if(ei<theText.length()-3)
          	  	next = theText.substring(ei+1,ei+2);
		  next.trim();
           	  int wordWidth = f.stringWidth(word);
           	  lineWidth +=  wordWidth;
		  if (line.length() > 0)
                     lineWidth +=  spacingWidth;
           	  // A line is flushed when this word would push it past maxWidth, or when the next
           	  // word begins with "!". In the first case the word starts the new line; in the
           	  // second it ends the flushed one. A single word wider than maxWidth on an empty line
           	  // is kept whole.
           	  if ((line.length() > 0 && lineWidth > maxWidth) || (seprator.equalsIgnoreCase(next)) ) {
                     if(seprator.equalsIgnoreCase(next))
                     		line.append(word);
                 lineVector.addElement(line.toString());        
                     line.setLength(0);
			if(!seprator.equalsIgnoreCase(next))
                 	    line.append(word);
                     lineWidth = wordWidth;
                 }
                 else {
                     if (line.length() > 0) {
                    	line.append(' ');
                     }
                 line.append(word);
                 }
              	 // ei never becomes -1 because a missing space is mapped to the text length, so
              	 // the loop only ends here.
              	 if (ei == theText.length()) {
                 break;
              	 }
		// Skipping both the space and the "!" drops the marker, and the characters after it stay
		// in the next word: "!1." yields "1.".
		if(seprator.equalsIgnoreCase(next))
              	 	si = ei + 2;
		else
                	 si = ei + 1;
                 ei =  theText.indexOf(' ', si);
                 if (ei == -1) ei = theText.length();
       		}
       		if (line.length() > 0) {
         	lineVector.addElement(line.toString());
       		}
       		String[] lines = new String[lineVector.size()] ;
      		lineVector.copyInto(lines);
       	return lines;
    } 
}
