// Stand-in for the Google consent SDK, a service not rebuilt here: there is no consent server.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form loaded. */
    void a();

    void onConsentFormError(String reason);

    /** The form opened. */
    void b();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
