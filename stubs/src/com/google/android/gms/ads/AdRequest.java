// Stand-in for Google Mobile Ads' ad request (carries nothing: no ads are served).
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
