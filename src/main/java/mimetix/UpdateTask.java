/*
 * On each timer run, repaints the MainCanvas, puts the default ad image and a fallback link in
 * place of any missing banner, and calls refreshAds every 25th run.
 */
package mimetix;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {
    private MainCanvas screen;
    private int tickCounter = 1;
    public UpdateTask(MainCanvas screen) {
        this.screen = screen;
    }
    public final void run() {
        screen.repaintScreen();
	if(MainCanvas.topAdImage==null)
	{
		MainCanvas.topAdImage=screen.defaultAdImage;
		MainCanvas.topAdUrl="http://www.developer.example/";
	}
	
	if(MainCanvas.bottomAdImage==null)
	{
		MainCanvas.bottomAdImage=screen.defaultAdImage;
		MainCanvas.bottomAdUrl="http://www.developer.example/";
	}

        if( tickCounter%25 == 0 ) { // refresh ads every 25 ticks
            screen.refreshAds();
            // Resetting to 0 before the increment restarts the count at 1, so the next refresh is
            // again 25 runs away.
            tickCounter = 0;
        }
        tickCounter++;
    }
}
