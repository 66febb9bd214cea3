// Stand-in for the ad SDK's NativeAppInstallAd: ad services are not rebuilt here. MyApplicationClass only declares
// a field of this type and calls none of its members.
package com.google.android.gms.ads.formats;

/**
 * Concrete and empty here, while the SDK's NativeAppInstallAd is abstract.
 */
public class NativeAppInstallAd {
}
