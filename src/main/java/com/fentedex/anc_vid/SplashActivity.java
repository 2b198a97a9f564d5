/*
 * Runs the app's launch screen: it counts launches, decides whether this install counts as the
 * original build, preloads a rotating Facebook interstitial, an AdMob interstitial and a Facebook
 * banner, and asks for ad consent when needed. onCreate does all the setup and stores the ads in
 * fields that onClick reads later. The start button then opens MainActivity and shows whichever
 * interstitial the launch count selects. The send button opens a share dialog, and the legal
 * button reopens the consent form through showConsentForm. onWindowFocusChanged plays a bounce-in
 * animation over the three buttons, and onDestroy releases the banner.
 */
package com.fentedex.anc_vid;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentedex.anc_vid.data.TestDeviceIds;
import com.fentedex.anc_vid.util.AppSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Lets AppCompat load vector drawables from resources on older platforms. As a static
        // block it runs once, when the class loads, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageButton startButton, sendButton, legalButton;
    private AppSettings settings;
    /**
     * Both interstitial fields are assigned only for an original build and stay null otherwise,
     * which is why onClick checks for null before asking whether an ad is loaded.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private InterstitialAd interstitialAd;
    private AdView banner;
    private ConsentForm consentForm;
    /**
     * Set in onCreate from the package-name comparison and read by onClick. Being public static,
     * it keeps the last computed value across activity instances.
     */
    public static boolean isOriginalBuild = false;
    private static boolean activityLaunched = false;

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the three button fields bound in
        // onCreate.
        if (v == startButton) {
            if (isOriginalBuild) {
                if (isNetworkAvailable()) {
                    // MainActivity is started and this activity finished before the interstitial's
                    // show call is made.
                    openMainActivity();
                    // alternate between the Facebook and the AdMob interstitial by launch count
                    if (settings.getLaunchCount() % 2 == 0) {
                        // Example: the fourth launch stores 4 in onCreate, and 4 % 2 == 0, so the
                        // Facebook ad is tried; the fifth launch tries AdMob. If the chosen ad has
                        // not finished loading, nothing is shown and the other network is not
                        // tried instead.
                        if (facebookInterstitialAd != null) {
                            if (facebookInterstitialAd.isAdLoaded()) {
                                facebookInterstitialAd.show();
                            }
                        }
                    } else {
                        if (interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                } else {
                    // Without a connected network no ad is attempted, and the user goes straight
                    // to MainActivity.
                    openMainActivity();
                }
            } else {
                // A non-original build never leaves this screen through the start button; it only
                // gets a toast.
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        } else if (v == sendButton) {
            final Dialog dialog = new Dialog(SplashActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the dialog closes only through its exit or confirm button.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);
            Button btnExit = dialog.findViewById(R.id.btnExit);
            Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the store link as plain text through the system chooser, then closes
                    // the dialog.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.fentedex.anc_vid");
                    Intent chooser = Intent.createChooser(sendIntent, getString(R.string.send_title));
                    startActivity(chooser);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (v == legalButton) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            // The form is offered only when the location is in the EEA or unknown; otherwise the
            // user gets the error toast.
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and the fullscreen flags hide
        // the status bar for the splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        settings = new AppSettings(this);
        // Incremented on every creation of this activity, so onClick's parity test always sees the
        // value for the current launch.
        settings.setLaunchCount(settings.getLaunchCount() + 1);

        if (!"ADMOB_APP_ID".equals("")) {
            MobileAds.initialize(this.getApplicationContext(), "ADMOB_APP_ID");
        }

        TextView copyrightText = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);
        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // only a build running under the original package name counts as original
        String compare = new StringBuilder("div_cnaacirfamoc").reverse().toString();
        if (compare.equalsIgnoreCase(getApplicationContext().getPackageName().replace(".", ""))) {
            isOriginalBuild = true;
            copyrightText.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 3.22"), getString(R.string.original_version)));
        } else {
            isOriginalBuild = false;
            copyrightText.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 3.22"), getString(R.string.fake_version)));
        }

        // All ad loading below happens only for an original build. The consent check after this
        // block runs for every build.
        if (isOriginalBuild) {
            if (!("FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1".equals("")) && !("FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2".equals("")) && !("FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3".equals("")) && !("FACEBOOK_INTERSTITIAL_PLACEMENT_ID_4".equals("")) && !("FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2".equals(""))) {
                // The stored index picks the placement and then advances: 2 uses ID_2 and stores
                // 3, 3 uses ID_3 and stores 4, 4 uses ID_4 and stores 5, 5 uses ID_2 and stores 1.
                // Any other value, such as 1, uses ID_1 and stores 2, so the cycle repeats across
                // launches.
                switch (settings.getInterstitialIndex()) {
                    case 2:
                        settings.setInterstitialIndex(3);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2");
                        break;
                    case 3:
                        settings.setInterstitialIndex(4);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3");
                        break;
                    case 4:
                        settings.setInterstitialIndex(5);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_4");
                        break;
                    case 5:
                        settings.setInterstitialIndex(1);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2");
                        break;
                    default:
                        settings.setInterstitialIndex(2);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1");
                        break;
                }
                // The ids from TestDeviceIds are registered with the Facebook SDK before loading,
                // so those devices receive test ads.
                List<String> testDeviceIds = new ArrayList<>();
                for (int i = 0; i < TestDeviceIds.ids.length; i++) {
                    testDeviceIds.add(TestDeviceIds.ids[i]);
                }
                AdSettings.addTestDevices(testDeviceIds);
                facebookInterstitialAd.loadAd();
            }

            if (!"ADMOB_INTERSTITIAL_AD_UNIT_ID".equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");

                AdRequest adRequest;
                ConsentInformation consentInformation = ConsentInformation.getInstance(this);
                // A user in the EEA, or at an unknown location, who chose non-personalized ads
                // gets a request carrying the AdMob extra npa=1. Everyone else gets a plain
                // request.
                if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }

                interstitialAd.loadAd(adRequest);
            }

            if (!"FACEBOOK_BANNER_PLACEMENT_ID".equals("")) {
                // The container is made visible only from the onAdLoaded callback. onError
                // leaves it as laid out.
                final RelativeLayout adContainer = findViewById(R.id.containerAds);
                // A 50-dp-high banner is placed in the container before it loads.
                banner = new AdView(this, "FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                adContainer.addView(banner);
                List<String> testDeviceIds = new ArrayList<>();
                for (int i = 0; i < TestDeviceIds.ids.length; i++) {
                    testDeviceIds.add(TestDeviceIds.ids[i]);
                }
                AdSettings.addTestDevices(testDeviceIds);
                banner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                banner.loadAd();
            }
        }

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The form opens by itself only while no consent status is recorded. After that, only the
        // legal button reopens it.
        if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }

    }

    @Override
    protected void onDestroy() {
        // The banner is null when this is not an original build.
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        // Finishing keeps the splash out of the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, so the entrance animation replays, for example after a dialog
        // shown over this screen closes.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator backgroundAnimator = createBounceAnimator();
            ValueAnimator fadeAnimator = createFadeAnimator();

            backgroundAnimator.setDuration(800);
            fadeAnimator.setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            // The bounce runs for 800 ms; the fade starts only after it ends and runs for 1000 ms.
            animatorSet.playSequentially(backgroundAnimator, fadeAnimator);
            animatorSet.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeAnimator() {
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0f, 1f);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        return fadeAnim;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        // Runs from 0 to 1 with a BounceInterpolator. Each frame applies the same fraction as
        // scale and alpha to all three buttons, so they grow and appear together from invisible.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
        scaleAnim.setInterpolator(new BounceInterpolator());

        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());
                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());
                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());

            }
        });

        return scaleAnim;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or when it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void showConsentForm() {
        // If the URL cannot be parsed, privacyUrl stays null and is passed to the builder as null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://consent.example/privacy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The listener reads the consentForm field, so the built form is stored there before
        // consentForm.load() is called.
        consentForm = new ConsentForm.Builder(SplashActivity.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // Loading is asynchronous, so the form is shown only from this callback. The error
                // callback does nothing, so a failed load shows nothing.
                consentForm.show();
            }

            @Override
            public void onConsentFormError(String reason) {
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        consentForm.load();
    }
}
