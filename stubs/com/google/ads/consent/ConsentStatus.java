// Stand-in for the Google consent SDK, a service not rebuilt here: there is no consent server.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
