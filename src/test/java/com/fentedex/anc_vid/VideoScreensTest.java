/*
 * Checks the list, video and fullscreen screens. The screens need no intent extras, because they
 * read the selection from the static MainActivity.selectedVideo. Each test starts from a known
 * selection, opens screens with Robolectric and reads the video view's shadow for the URI, the
 * seek position and the play state. The position passes between screens only through the Video
 * object, so the tests seek the real view, leave the screen and read the stored value back.
 */
package com.fentedex.anc_vid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fentedex.anc_vid.data.Video;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    private static final String URL = "https://example.com/videos/test.mp4";

    /**
     * The selection is static and outlives each test, and several tests clear or replace it, so it
     * is reset before every test.
     */
    @Before
    public void select() {
        MainActivity.selectedVideo = new Video("Test title", "Test text", URL);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }

    /**
     * Checks that the screen queued an intent for the given class and that it is finishing itself,
     * as every move between these screens is expected to do.
     */
    private static void assertStarted(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static float contentSize(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvContent)).getTextSize();
    }

    @Test
    public void listShowsTheDataFileAndPickingSelectsAFreshVideo() {
        MainActivity activity = open(MainActivity.class);
        ListView list = activity.findViewById(R.id.lvVideos);
        assertEquals(3, list.getAdapter().getCount());

        // Item 1 is the second entry, so the title, text and URL must all come from index 1 of the
        // three parallel string arrays, and the new Video starts at position 0.
        shadowOf(list).performItemClick(1);

        assertEquals("Getting started", MainActivity.selectedVideo.getTitle());
        assertEquals("How to pick a video, play it full screen and change the text size.",
                MainActivity.selectedVideo.getContent());
        assertEquals("https://example.com/videos/getting-started.mp4", MainActivity.selectedVideo.getUrl());
        assertEquals(0, MainActivity.selectedVideo.getPosition());
        assertStarted(activity, VideoActivity.class);
    }

    @Test
    public void videoScreenPlaysTheSelectionFromTheSavedPosition() {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity activity = controller.get();
        ShadowVideoView player = player(activity);

        assertEquals("Test title", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Test text", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(18f, contentSize(activity), 0.01f);
        assertEquals(URL, player.getVideoURIString());

        // The position is set after setup but before the prepared callback fires, which shows the
        // screen reads the stored position at prepare time, seeks there and starts.
        MainActivity.selectedVideo.setPosition(4000);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(4000, ((VideoView) activity.findViewById(R.id.vvPlayer)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        ((VideoView) activity.findViewById(R.id.vvPlayer)).seekTo(6000);
        // Pausing the activity stores the view's current position, 6000, in the selection and
        // pauses playback; resuming starts playback again.
        controller.pause();
        assertEquals(6000, MainActivity.selectedVideo.getPosition());
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void emptyTextHidesTheTextView() {
        MainActivity.selectedVideo = new Video("Test title", "", URL);

        // Empty text hides the view entirely instead of leaving a blank space.
        assertEquals(View.GONE, open(VideoActivity.class).findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void formatTogglesTheTextSizeAndTheNextVideoKeepsIt() {
        VideoActivity activity = open(VideoActivity.class);

        // Each click switches between 18 and 22. The choice outlives the activity, so a screen
        // opened afterwards starts at 22 and switches back to 18.
        activity.findViewById(R.id.ibFormat).performClick();
        assertEquals(22f, contentSize(activity), 0.01f);
        VideoActivity next = open(VideoActivity.class);
        assertEquals(22f, contentSize(next), 0.01f);
        next.findViewById(R.id.ibFormat).performClick();
        assertEquals(18f, contentSize(next), 0.01f);
    }

    @Test
    public void fullscreenRoundTripKeepsTheSelectionAndPosition() {
        VideoActivity activity = open(VideoActivity.class);
        ((VideoView) activity.findViewById(R.id.vvPlayer)).seekTo(3000);

        // Leaving for fullscreen stores 3000 in the shared selection, which is how the fullscreen
        // screen learns where to resume.
        activity.findViewById(R.id.ibFullscreen).performClick();
        assertEquals(3000, MainActivity.selectedVideo.getPosition());
        assertStarted(activity, VideoFullscreenActivity.class);

        Video selection = MainActivity.selectedVideo;
        // The test never fires the prepared callback here, yet the fullscreen view has already
        // been moved to 3000 and started.
        VideoFullscreenActivity fullscreen = open(VideoFullscreenActivity.class);
        ShadowVideoView player = player(fullscreen);
        assertEquals(URL, player.getVideoURIString());
        assertEquals(3000, ((VideoView) fullscreen.findViewById(R.id.vvPlayer)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        ((VideoView) fullscreen.findViewById(R.id.vvPlayer)).seekTo(4500);
        // Back keeps the same Video object with the new position 4500 and returns to the regular
        // video screen.
        fullscreen.onBackPressed();
        assertSame(selection, MainActivity.selectedVideo);
        assertEquals(4500, MainActivity.selectedVideo.getPosition());
        assertStarted(fullscreen, VideoActivity.class);
    }

    @Test
    public void playbackErrorOrNoSelectionReturnsToTheList() {
        // The same error path is checked on both screens. select runs again because the previous
        // round cleared the selection.
        for (Class<? extends Activity> screen : new Class[] {VideoActivity.class, VideoFullscreenActivity.class}) {
            select();
            Activity activity = open(screen);

            // An error shows the video_player_error_online toast, stops the player, clears the
            // selection and returns to the list.
            player(activity).getOnErrorListener().onError(null, 1, 0);

            assertEquals(activity.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
            assertEquals(ShadowVideoView.STOP, player(activity).getCurrentVideoState());
            assertNull(MainActivity.selectedVideo);
            assertStarted(activity, MainActivity.class);
            // With the selection now null, opening the screen again sends it straight back to the
            // list.
            assertStarted(open(screen), MainActivity.class);
        }
    }

    @Test
    public void backFromTheVideoScreenClearsTheSelection() {
        VideoActivity activity = open(VideoActivity.class);

        activity.onBackPressed();

        assertNull(MainActivity.selectedVideo);
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void bannerWaitsInItsHiddenContainerAndCompletionShowsNoUnloadedAd() {
        VideoActivity activity = open(VideoActivity.class);
        ViewGroup ads = activity.findViewById(R.id.containerAds);

        // Completion starts no activity because no ad has loaded. The banner's AdView sits as the
        // first child of an ads container that stays GONE.
        player(activity).getOnCompletionListener().onCompletion(null);

        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, ads.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
