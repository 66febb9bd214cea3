/*
 * Static holders shared across the process for a gallery image Uri and ad objects from Google
 * Mobile Ads (interstitials, native app-install ads and their AdLoader builders) and Facebook
 * Audience Network (an interstitial and native ads). Both NativeAppInstallAd fields start
 * explicitly null, and the remaining fields default to null.
 */
package com.dalladex.liveclockphotoeditor;

import android.app.Application;
import android.net.Uri;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class MyApplicationClass extends Application {
    public static InterstitialAd interstitialAd_admob;
    public static Uri galleryImage;
    public static com.facebook.ads.InterstitialAd interstitialAd_facebook;
    public static AdLoader.Builder builder2;
    public static NativeAppInstallAd nativeAppInstallAd2 = null;
    public static AdLoader.Builder Crop_builder;
    public static NativeAppInstallAd Crop_nativeAppInstallAd = null;
    public static NativeAd nativeAd2 ;
    public static NativeAd crop_nativeAd ;
    public static InterstitialAd launchAdmobFullScreenAd;

}
