// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, no real ads.
package com.google.android.gms.ads;

/**
 * Adds nothing in this stub, whereas the SDK's LoadAdError also carries response info.
 */
public class LoadAdError extends AdError {
}
