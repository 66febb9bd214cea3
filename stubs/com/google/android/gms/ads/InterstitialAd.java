// Stand-in for the ad SDK's InterstitialAd: ad services are not rebuilt here. MyApplicationClass only declares
// a field of this type and calls none of its members.
package com.google.android.gms.ads;

/**
 * Has no members, while the SDK class offers loadAd and show.
 */
public class InterstitialAd {
}
