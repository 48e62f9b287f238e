// Stand-in for the ad network SDK's ad manager; the real SDK is not rebuilt here.
// It answers with a blank placeholder ad (ad.png beside this file) and a click URL on this machine.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdManager {
	private String appId;
	private AdListener listener;

	public AdManager(MIDlet midlet, String appId, int width, int height, AdListener listener, String platform, String fullScreen) {
		this.appId = appId;
		this.listener = listener;
	}

	// Answers the listener on a thread of its own, as the network would.
	public final void requestAd() {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(500);
					if (appId == null || appId.length() == 0) {
						listener.resetAds();
						return;
					}
					Vector v = new Vector();
					v.addElement(Image.createImage(getClass().getResourceAsStream("/unnamed/ad.png")));
					v.addElement("http://localhost/ad?app=" + appId);
					listener.setAds(v);
				} catch (Exception e) {
					System.out.println("Ad request failed " + e);
					listener.resetAds();
				}
			}
		}.start();
	}
}
