/*
 * Shared screen size and an app id copied once when this class loads.
 */
package mimetix;

public final class Config {
    public static  int screenWidth = 240;
    public static  int screenHeight = 400;
    
    public static final String appId;

    static {
        appId = MimeTix.appId;
    }
}
