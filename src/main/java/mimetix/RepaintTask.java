/*
 * Timer task that repaints the SplashScreen, then uses serviceRepaints to wait until that paint
 * has finished.
 */
package mimetix;

import java.util.TimerTask;

// -----------------------------------
// repaintTask
// handles screen repainting
// -----------------------------------
final class RepaintTask extends TimerTask {
    private SplashScreen canvas;

    public RepaintTask(SplashScreen canvas) {
        this.canvas = canvas;
    }
    public final void run() {
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
