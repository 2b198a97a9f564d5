// Stand-in for the Google consent SDK, a service not rebuilt here: there is no consent server. The form is a plain dialog naming the privacy URL.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** Load: there is nothing to fetch, so the listener is told at once that the form loaded. */
    public void a() {
        if (builder.listener != null) {
            builder.listener.a();
        }
    }

    /** Show. */
    public void b() {
        new AlertDialog.Builder(builder.context).setMessage(String.valueOf(builder.privacyUrl)).show();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder a() {
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder b() {
            return this;
        }

        /** Build. */
        public ConsentForm c() {
            return new ConsentForm(this);
        }
    }
}
