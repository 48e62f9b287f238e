package mimetix;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
    private LoadingScreen game;
    public GameTickTask(LoadingScreen game) {
        this.game = game;
    }
    public final void run() {
        game.tickCount++;
        if(game.tickCount >= 30) {
	      
			if( game.showSkip )
				game.app.resumeScreen();
			else
				game.app.exitApp();	
			game.stopTimer();			
        }
        game.repaint();
        game.serviceRepaints();
    }
}
