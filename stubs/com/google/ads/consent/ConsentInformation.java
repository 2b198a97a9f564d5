// Stand-in for the Google consent SDK, a service not rebuilt here: there is no consent server.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    /** Whether the request's location is in the EEA or unknown: with no server it is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** The stored consent status. */
    public ConsentStatus getConsentStatus() {
        return status;
    }
}
