// Stand-in for the ad network SDK's listener interface; the real SDK is not rebuilt here.
package unnamed;

import java.util.Vector;

public interface AdListener {
	// v holds the ad Image at 0 and its click URL at 1
	public void setAds(Vector v);

	// no ad to show
	public void resetAds();
}
