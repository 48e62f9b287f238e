package mimetix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MimeTix extends MIDlet{
    private LoadingScreen loadingScreen;
    private SplashScreen splashScreen;
    private MainCanvas gameScreen;
    private GameCanvas helpScreen;
    public static  MimeTix Jigsaw;
    public static  int ScreenNo;
    static String appId="";
    public static String isSoundOn="";
    protected final void resumeScreen() {
        if (ScreenNo==1){
                    	showGameScreen();
		}
		else if(ScreenNo==2)
                {
                  showAboutScreen();  
                }else if(ScreenNo==3){
                         showMenuScreen();
                }else{
                      Display.getDisplay(this).setCurrent(splashScreen);  
                }
    }
    
    
    public MimeTix() {
        appId = this.getAppProperty("App-ID");
        isSoundOn = this.getAppProperty("IsSoundOn");
        Jigsaw=this;
        ScreenNo=0;
        loadingScreen=new LoadingScreen(this);
        splashScreen=new SplashScreen(this);
        gameScreen=new MainCanvas(this);
        helpScreen=new GameCanvas(this);
    }
    public void constructorMainApp() {
        
    }
    
    
    
    /**
     * @see MIDlet.startApp()
     */
    public void startApp() {
        if (ScreenNo==0){
        	loadingScreen.start(true);
 	        Display.getDisplay(this).setCurrent(loadingScreen);
		}
		else if (ScreenNo==1){
                    	showGameScreen();
		}
		else if(ScreenNo==2)
                {
                  showAboutScreen();  
                }else if(ScreenNo==3){
                         showMenuScreen();
                }
    }
    
    public void destroyApp(boolean unconditional) { }
    
    protected void pauseApp() { }
    
    final void exitApp() {
        destroyApp(false);
        this.notifyDestroyed();
    }
    final void showGameScreen(){
        
        ScreenNo=1;
        Display.getDisplay(this).setCurrent(gameScreen);
    }
    private void showAboutScreen(){
       Display.getDisplay(this).setCurrent(helpScreen);
       
    }
    
     final void showMenuScreen(){
        ScreenNo=3;
        helpScreen.resetGame();
        GameCanvas.state = GameCanvas.STATE_PLAY;
        Display.getDisplay(this).setCurrent(helpScreen);
    }

    public void iOpenUrl(String url) 
    {
      System.out.println("oepn URL"+url);
                    try
            {
                this.platformRequest(url);
            } 
            catch (Exception e) 
            {}
    }
}
