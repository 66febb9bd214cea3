// Stand-in for the ad SDK's NativeAd: ad services are not rebuilt here. MyApplicationClass only declares
// a field of this type and calls none of its members.
package com.facebook.ads;

/**
 * Has no members, while the SDK's NativeAd takes a context and placement id.
 */
public class NativeAd {
}
