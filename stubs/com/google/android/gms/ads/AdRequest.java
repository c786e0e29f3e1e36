/* Stand-in for Google Mobile Ads' request (ads are not rebuilt). */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
