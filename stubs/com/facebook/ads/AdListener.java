// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here: no ad ever loads.
package com.facebook.ads;

public interface AdListener {
    /** The ad loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
