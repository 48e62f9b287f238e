/*
 * Refreshes the given full-screen ad every ten seconds, forever, on whichever thread runs it.
 */
package mimetix;

final class AdRefreshTask implements Runnable {
    private final FullScreenAd fullScreenAd;

    AdRefreshTask(final FullScreenAd fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    public final void run() {
        while (true) {
            // Every exception, including an interrupted sleep, is caught, so the loop keeps
            // running.
            try {
                fullScreenAd.refreshAd();
                Thread.sleep(10000);
            } catch (final Exception e) {
            }
        }
    }
}
