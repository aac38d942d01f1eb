// Stand-in for Google's AdRequest (com.google.android.gms.ads), which no registry here serves: an
// empty request, built by its Builder. No targeting, no network.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
