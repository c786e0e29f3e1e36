/* Stand-in for Google Mobile Ads' listener (ads are not rebuilt): no ad ever calls it. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
