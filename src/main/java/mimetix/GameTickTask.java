/*
 * Timer task that counts loading-screen ticks and repaints the screen on each run; after 30 ticks
 * it stops the timer and either resumes or exits the app.
 */
package mimetix;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
    private LoadingScreen screen;
    public GameTickTask(LoadingScreen screen) {
        this.screen = screen;
    }
    public final void run() {
        screen.tickCount++;
        if(screen.tickCount >= 30) {
	      
			if( screen.showSkip )
				screen.app.resumeScreen();
			else
				screen.app.exitApp();	
			screen.stopTimer();			
        }
        screen.repaint();
        screen.serviceRepaints();
    }
}
