/*
 * Plays the video held in MainActivity.selectedVideo in a windowed layout with its title and text,
 * and shows AdMob ads. That shared static object carries the playback position between this
 * screen, VideoFullscreenActivity and lifecycle events: onPause and the fullscreen button save the
 * position, and onPrepared and onResume seek to it. Playback errors, Back and a missing selection
 * all go through returnToMain, which clears the selection. An interstitial loaded in onCreate is
 * offered once when the video completes, a banner appears once it loads, and the text-size choice
 * is persisted in AppSettings.
 */
package com.fentedex.anc_vid;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fentedex.anc_vid.util.AppSettings;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private VideoView videoView;
    private ImageButton fullscreenButton, formatButton;
    private AppSettings settings;
    private TextView contentText;
    private InterstitialAd interstitialAd;
    private AdView banner;
    /**
     * Lets the completion listener show the interstitial at most once per activity instance, even
     * if the video completes again after a replay.
     */
    private boolean interstitialShown = false;

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            if (videoView != null) {
                // The position is saved before switching, so the fullscreen player's onPrepared
                // resumes from the same millisecond. Finishing keeps this windowed instance off
                // the back stack.
                MainActivity.selectedVideo.setPosition(videoView.getCurrentPosition());
            }
            Intent intent = new Intent(this, VideoFullscreenActivity.class);
            startActivity(intent);
            finish();
        } else if (v == formatButton) {
            // Toggles and persists the large-text choice: 22 when large, 18 otherwise, the same
            // sizes onCreate applies.
            if (settings.isLargeText()) {
                settings.setLargeText(false);
                contentText.setTextSize(18);
            } else {
                settings.setLargeText(true);
                contentText.setTextSize(22);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        settings = new AppSettings(this);

        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.tvContent);
        TextView titleText = findViewById(R.id.tvTitle);

        setSupportActionBar(toolbar);

        // The buttons get listeners only when a video is selected.
        if (MainActivity.selectedVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);
            titleText.setText(MainActivity.selectedVideo.getTitle());

            if (settings.isLargeText()) {
                contentText.setTextSize(22);
            } else {
                contentText.setTextSize(18);
            }
            // Null or empty content hides the text view entirely, so it takes no space.
            if (MainActivity.selectedVideo.getContent() != null && !MainActivity.selectedVideo.getContent().equals("")) {
                contentText.setText(MainActivity.selectedVideo.getContent());
            } else {
                contentText.setVisibility(View.GONE);
            }
            // Any exception during player setup only produces a short toast, and the activity
            // stays open.
            try {
                MediaController controller = new MediaController(this);
                controller.setAnchorView(videoView);
                videoView.setMediaController(controller);
                videoView.setVideoURI(Uri.parse(MainActivity.selectedVideo.getUrl()));
                videoView.requestFocus();

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    // Returning true marks the error as handled, so the completion listener is not
                    // called. The user is then sent to MainActivity with the selection cleared.
                    public boolean onError(MediaPlayer player, int arg1, int arg2) {
                        videoView.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.selectedVideo != null) {
                            // Seeks to the stored position before starting. For example, 42000
                            // saved by the fullscreen screen resumes playback at 42 s.
                            videoView.seekTo(MainActivity.selectedVideo.getPosition());
                            videoView.start();
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!interstitialShown) {
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    interstitialShown = true;
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            // returnToMain does not end onCreate, so the ad setup below still runs on this
            // finishing activity.
            returnToMain();
        }

        if (!"ADMOB_INTERSTITIAL_AD_UNIT_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");

            AdRequest adRequest;
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            interstitialAd.loadAd(adRequest);
        }

        if (!"ADMOB_BANNER_AD_UNIT_ID".equals("")) {
            loadBannerAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the position here keeps it when the app goes to the background; onResume reads it
        // back.
        if (MainActivity.selectedVideo != null) {
            if (videoView != null) {
                MainActivity.selectedVideo.setPosition(videoView.getCurrentPosition());
                videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (MainActivity.selectedVideo != null) {
            if (videoView != null) {
                // A zero position is left alone. Otherwise playback seeks there and starts again,
                // which covers returning from the background.
                if (MainActivity.selectedVideo.getPosition() != 0) {
                    videoView.seekTo(MainActivity.selectedVideo.getPosition());
                    videoView.start();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. returnToMain then starts MainActivity and clears the
        // selection, so Back always ends on MainActivity with nothing selected.
        super.onBackPressed();

        returnToMain();
    }

    private void loadBannerAd() {
        final RelativeLayout adContainer = findViewById(R.id.containerAds);
        banner = new AdView(this);
        banner.setAdUnitId("ADMOB_BANNER_AD_UNIT_ID");
        // SMART_BANNER adapts its width to the screen. The request uses the same consent rule as
        // the interstitial, and the listener is attached after loadAd is called.
        banner.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(banner);

        AdRequest adRequest;
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        banner.loadAd(adRequest);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container becomes visible only from onAdLoaded; until then it stays as
                // laid out.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    private void returnToMain() {
        // Clearing the selection makes the pause, resume and prepared handlers of any
        // still-running player skip their work.
        MainActivity.selectedVideo = null;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
