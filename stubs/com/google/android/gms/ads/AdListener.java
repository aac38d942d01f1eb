// Stand-in for Google's AdListener (com.google.android.gms.ads), which no registry here serves:
// the events that the InterstitialAd stand-in reports. Ad services are not rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
