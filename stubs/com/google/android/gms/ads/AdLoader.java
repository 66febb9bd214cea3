// Stand-in for the ad SDK's AdLoader: ad services are not rebuilt here. MyApplicationClass only
// declares fields of AdLoader.Builder and calls none of its members.
package com.google.android.gms.ads;

public class AdLoader {
    /**
     * Empty here, while the SDK's Builder takes a context and ad unit id and has build.
     */
    public static class Builder {
    }
}
