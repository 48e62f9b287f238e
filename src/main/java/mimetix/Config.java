package mimetix;

public final class Config {
    public static  int screenWidth = 240;
    public static  int screenHeight = 400;
    
    public static final String appId;

    static {
        int[] offsets = {0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
        appId = MimeTix.appId;
    }
}
