/*
 * Full-screen Canvas that shows a loading text while an ad is fetched, then the ad image with
 * commands. start requests an ad from a new AdManager with this canvas as listener and starts a
 * repeating 500 ms GameTickTask if no timer is running. setAds and resetAds receive the outcome.
 * The showSkip flag chooses the ending: true leads back through app.resumeScreen and false through
 * app.exitApp. Each outcome cancels the timer through stopTimer.
 */
package mimetix;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdManager;

public final class LoadingScreen extends Canvas implements AdListener, CommandListener {
    private Command clickCommand;
    private Command skipCommand;
    private Command exitCommand;
    private String url;
    private Image image = null;
    private String[] loadingMessages = {"Loading Data.","Loading Data..","Loading Data..." };
    boolean showSkip = true;
    MimeTix app;    
    private Timer timer;
    private Font font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
    int tickCount = 0;
    private int width = getWidth();
    private int height = getHeight();
    /**
     * Static, so each start replaces the manager shared by all instances.
     */
    private static AdManager ads;
    public final void sizeChanged(int w, int h) 
    {
        height = h;
        width = w;
    }
    
    public LoadingScreen(MimeTix app) {
        this.app = app;
    }
    
    public final void start(boolean flag) {
        tickCount = 0;
        width = getWidth();
        height = getHeight();
        showSkip = flag;
        ads = new AdManager( app , Config.appId, width, height, this, "other", "true" );
        ads.requestAd();
        // A running timer is reused, so a repeated start does not add a second tick task.
        if(timer == null) {
            timer = new Timer();
            timer.schedule( new GameTickTask( this ), 500, 500 );
        }
    }
    protected final void paint(Graphics g) 
    {
		if ( "other".equals("nokia1"))
		g.setColor( 0xFFFFFF );
		else
		g.setColor( 0x000000 );
        g.fillRect( 0, 0, width, height );
        g.setFont( font );
        if ( "other".equals("nokia1"))
		g.setColor( 0x000000 );
		else
		g.setColor( 0xFFFFFF );
        // Without an ad image the text cycles by tickCount modulo 3; tickCount 4 shows the two-dot
        // message.
        if(image != null )
        {
            g.drawImage( image, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER );
        }
        else
            g.drawString( loadingMessages[tickCount%3], width/2, height/2, Graphics.TOP | Graphics.HCENTER );
    }
    
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    public final void setAds(Vector v) {
        // The vector must hold the image at index 0 and its link at index 1.
        image = ( Image ) v.elementAt(0);
        url = ( String ) v.elementAt(1);
	
        if(image == null) {
                if(showSkip)
                        app.resumeScreen();
                else
					app.exitApp();	        
		stopTimer();
        } else {
            if( showSkip)
            {
                repaint();
                // serviceRepaints makes the ad appear on screen before the commands are attached.
                serviceRepaints();
                clickCommand = new Command("Click", Command.OK, 1);
                skipCommand = new Command("Skip", Command.CANCEL, 2);
                addCommand(clickCommand);
                addCommand(skipCommand);
                setCommandListener(this);
            }
            else
            {
                repaint();
                serviceRepaints();
                try
                {
                    // Click and Skip commands left from an earlier showing are removed, and any
                    // error doing so is ignored.
                    removeCommand( clickCommand );
                    removeCommand( skipCommand );
                }
                catch(Exception e)
                {
                }    
                clickCommand = new Command("Click", Command.OK, 1);
                exitCommand = new Command( "Exit", Command.EXIT, 3 );
                addCommand(clickCommand);
                addCommand( exitCommand );
                setCommandListener(this);
            }
            stopTimer();
        }
    }
    
    public final void resetAds() {
        if( showSkip )
            app.resumeScreen();
        else
			app.exitApp();	        
	stopTimer();
    }

    public final void commandAction(Command c, Displayable d) {
        // Click opens the link but leaves this screen and its commands in place.
        if(c == clickCommand)
        {
            try
            {
                app.platformRequest( url );
            }
            catch( ConnectionNotFoundException e)
            {
                System.out.println("Exception commandAction : " + e);
            }
        }
        if(c == skipCommand)
            app.resumeScreen();
        if( c == exitCommand )
            app.exitApp();	    
    }
}
