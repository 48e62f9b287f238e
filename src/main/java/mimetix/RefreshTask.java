/*
 * Timer task that asks the GameCanvas to repaint on each run.
 */
package mimetix;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    private GameCanvas screen;
    public RefreshTask(GameCanvas screen) {
        this.screen = screen;
    }
    public final void run() {
        screen.repaint();
    }
}
