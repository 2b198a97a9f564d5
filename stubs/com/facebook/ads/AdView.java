// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    /** Asks for nothing, so the listener is never told of an ad. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
