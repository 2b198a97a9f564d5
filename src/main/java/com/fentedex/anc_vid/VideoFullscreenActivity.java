/*
 * Fullscreen counterpart of VideoActivity for MainActivity.selectedVideo. It uses the same player
 * setup, saves and restores the position in onPause and onResume, leaves through returnToMain on
 * errors, and shows an AdMob interstitial once at completion, with no text panel or banner. Back
 * saves the position and reopens VideoActivity, whose onPrepared seeks to it, instead of simply
 * leaving.
 */
package com.fentedex.anc_vid;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private VideoView videoView;
    private InterstitialAd interstitialAd;
    private boolean interstitialShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. The screen is kept on while the
        // video plays.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.vvPlayer);

        // Without a selection the activity returns to MainActivity, but the interstitial setup
        // below still runs.
        if (MainActivity.selectedVideo != null) {
            try {
                MediaController controller = new MediaController(this);
                controller.setAnchorView(videoView);
                videoView.setMediaController(controller);
                videoView.setVideoURI(Uri.parse(MainActivity.selectedVideo.getUrl()));
                videoView.requestFocus();

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    // Returning true marks the error as handled, so no completion callback
                    // follows.
                    public boolean onError(MediaPlayer player, int arg1, int arg2) {
                        videoView.stopPlayback();
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.selectedVideo != null) {
                            // Resumes at the position VideoActivity saved before opening this
                            // screen.
                            videoView.seekTo(MainActivity.selectedVideo.getPosition());
                            videoView.start();
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At most one interstitial per instance, and only if it finished loading
                        // before the video ended.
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
            returnToMain();
        }

        if (!"ADMOB_INTERSTITIAL_AD_UNIT_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");

            AdRequest adRequest;
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            // Non-personalized requests carry npa=1 for EEA or unknown-location users who chose
            // that option.
            if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.selectedVideo != null) {
            if (videoView != null) {
                // Saves the position for onResume and for VideoActivity after a later Back.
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
                // A zero position is skipped; the first start is left to onPrepared.
                if (MainActivity.selectedVideo.getPosition() != 0) {
                    videoView.seekTo(MainActivity.selectedVideo.getPosition());
                    videoView.start();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not just close this screen. The position
        // is saved, and VideoActivity is opened while this activity finishes.
        if (videoView != null) {
            MainActivity.selectedVideo.setPosition(videoView.getCurrentPosition());
        }
        openVideoActivity();
    }

    private void returnToMain() {
        // Clearing the selection sends MainActivity back with nothing chosen.
        MainActivity.selectedVideo = null;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void openVideoActivity() {
        Intent intent = new Intent(this, VideoActivity.class);
        startActivity(intent);
        finish();
    }
}
