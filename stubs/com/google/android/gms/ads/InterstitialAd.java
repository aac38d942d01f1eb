// Stand-in for Google's InterstitialAd (com.google.android.gms.ads), which no registry here serves.
// Ad services are not rebuilt: there is no network and nothing is shown. loadAd "loads" a blank ad
// at once (isLoaded, onAdLoaded); show() closes it at once (not loaded, onAdClosed). Each load and
// show is logged under the tag "InterstitialAd".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";

	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Without an ad unit ID this only logs null; Google's InterstitialAd throws
	 * IllegalStateException instead.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "loaded a blank ad for " + mAdUnitId);
		mLoaded = true;
		if (mAdListener != null) {
			mAdListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		Log.i(TAG, "showed and closed the blank ad");
		mLoaded = false;
		if (mAdListener != null) {
			mAdListener.onAdClosed();
		}
	}
}
