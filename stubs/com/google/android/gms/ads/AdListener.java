// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    /** The ad loaded. */
    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
