/*
 * MIDlet that builds the loading, splash, menu and game screens once and switches the display
 * between them. The static ScreenNo records where to return: 0 loading, 1 menu, 3 a started game,
 * and 2 the game canvas without a reset; startApp and resumeScreen route on it.
 */
package mimetix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MimeTix extends MIDlet{
    private LoadingScreen loadingScreen;
    private SplashScreen splashScreen;
    private MainCanvas mainCanvas;
    private GameCanvas gameCanvas;
    public static  MimeTix instance;
    public static  int ScreenNo;
    static String appId="";
    public static String isSoundOn="";
    /**
     * Unlike startApp, any other ScreenNo, including 0, shows the splash screen instead of
     * restarting loading.
     */
    protected final void resumeScreen() {
        if (ScreenNo==1){
                    	showMainMenu();
		}
		else if(ScreenNo==2)
                {
                  showGame();  
                }else if(ScreenNo==3){
                         startGame();
                }else{
                      Display.getDisplay(this).setCurrent(splashScreen);  
                }
    }
    
    
    public MimeTix() {
        // getAppProperty returns null for a missing key, replacing the empty defaults.
        appId = this.getAppProperty("App-ID");
        isSoundOn = this.getAppProperty("IsSoundOn");
        instance=this;
        // Zero makes the first startApp start the loading screen.
        ScreenNo=0;
        loadingScreen=new LoadingScreen(this);
        splashScreen=new SplashScreen(this);
        mainCanvas=new MainCanvas(this);
        gameCanvas=new GameCanvas(this);
    }
    public void constructorMainApp() {
        
    }
    
    
    
    /**
     * @see MIDlet.startApp()
     */
    public void startApp() {
        // The platform may call startApp again after a pause, so this returns to the recorded
        // screen.
        if (ScreenNo==0){
        	loadingScreen.start(true);
 	        Display.getDisplay(this).setCurrent(loadingScreen);
		}
		else if (ScreenNo==1){
                    	showMainMenu();
		}
		else if(ScreenNo==2)
                {
                  showGame();  
                }else if(ScreenNo==3){
                         startGame();
                }
    }
    
    public void destroyApp(boolean unconditional) { }
    
    protected void pauseApp() { }
    
    final void exitApp() {
        destroyApp(false);
        this.notifyDestroyed();
    }
    final void showMainMenu(){
        
        ScreenNo=1;
        Display.getDisplay(this).setCurrent(mainCanvas);
    }
    private void showGame(){
       Display.getDisplay(this).setCurrent(gameCanvas);
       
    }
    
     final void startGame(){
        // Resetting and forcing play state means every call begins a fresh round.
        ScreenNo=3;
        gameCanvas.resetGame();
        GameCanvas.state = GameCanvas.STATE_PLAY;
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void iOpenUrl(String url) 
    {
      System.out.println("oepn URL"+url);
                    try
            {
                // Any exception here is swallowed, so a failed request changes nothing visible.
                this.platformRequest(url);
            } 
            catch (Exception e) 
            {}
    }
}
