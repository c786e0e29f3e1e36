/*
 * Stand-in for Google Mobile Ads' interstitial (ads are not rebuilt): it never loads, so isLoaded()
 * is false and the app's flows go on without it.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(PublisherAdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
