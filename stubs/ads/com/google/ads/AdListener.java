/* Stand-in for the ad service's listener (see AdView). */
package com.google.ads;

/**
 * Only onReceiveAd is declared; the ad service's listener also has callbacks for a failed load,
 * presenting, dismissing and leaving the app.
 */
public interface AdListener {

	void onReceiveAd(Ad ad);
}
