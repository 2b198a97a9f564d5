// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Load: asks for nothing. */
    public void a() {
    }

    /** Is loaded. */
    public boolean c() {
        return false;
    }

    /** Show. */
    public void d() {
    }
}
