/*
 * Drives MainActivity under Robolectric with a 100 s recitation registered for raw/allahnames,
 * checking that pages, seek bar, buttons and player follow the audio clock. That clock is the
 * paused main looper: play() advances it, while await() gives the activity's polling thread real
 * time and runs what it posts. Private state is read by reflection, so renaming those fields
 * breaks these tests. Each test starts on a fresh screen from setUp.
 */
package com.cyrero.asmaulhusna.allahnames.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Recitation length in ms; the tests expect page n once playback passes n seconds, e.g. 3 500
     * ms shows page 3.
     */
    private static final int LENGTH = 100_000;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;
    private SeekBar bar;

    @Before
    public void setUp() {
        // Must be registered before start(), because the activity hands this URI to its
        // MediaPlayer while being set up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.allahnames),
                new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.pager);
        bar = activity.findViewById(R.id.SeeKBar);
    }

    @After
    public void tearDown() {
        // Skips a controller the test already destroyed, as in backStopsAndFinishes, so destroy is
        // not run twice.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private MediaPlayer player() {
        // Null once the player is released: after an end without repeat, or after destroy.
        return ReflectionHelpers.getField(activity, "audioMediaPlay");
    }

    private static void play(long millis) {
        // Advances the main looper's clock, which the shadow player also reads, running every task
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the polling thread catch up with the clock, running what it posts to the screen. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 tries 20 ms apart, about 4 s of real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Threads now running the player's polling loop, of this test's screen or of a closing one. */
    private static long pollingThreads() {
        // Counts threads with any stack frame in a class nested in MainActivity, whose names start
        // with MainActivity$.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(MainActivity.class.getName() + "$"))).count();
    }

    private void assertPage(int page) throws InterruptedException {
        // Waits until both the bar and the pager show the page, not just one of them.
        await(() -> bar.getProgress() == page && pager.getCurrentItem() == page);
    }

    private boolean shows(int button, int drawable) {
        ImageView view = activity.findViewById(button);
        // Compares pixels with a fresh decode, so identity doesn't matter; a non-bitmap drawable
        // throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
        // Runs what the click posted before the test checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithAllPagesAndPlays() {
        assertEquals(99, pager.getAdapter().getCount());
        assertEquals(99, bar.getMax());
        assertTrue(player().isPlaying());
        assertTrue(shows(R.id.pauseButton, R.drawable.pause));
    }

    @Test
    public void pagesFollowTheRecitationAndCatchUpAfterPause() throws InterruptedException {
        play(3_500);
        assertPage(3);
        // Hiding the screen leaves the audio playing: the clock runs 2 s more, to 5.5 s.
        controller.pause();
        play(2_000);
        // Real time for the polling thread to post, showing no update reaches the bar while
        // paused.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bar.getProgress());
        controller.resume();
        // On resume the page catches up: 3.5 s plus 2 s is page 5.
        assertPage(5);
    }

    @Test
    public void pauseButtonPausesAndResumes() throws InterruptedException {
        play(2_500);
        assertPage(2);
        click(R.id.pauseButton);
        assertFalse(player().isPlaying());
        assertTrue(shows(R.id.pauseButton, R.drawable.play));
        click(R.id.pauseButton);
        assertTrue(player().isPlaying());
        assertTrue(shows(R.id.pauseButton, R.drawable.pause));
        play(2_000);
        // 2.5 s, then 2 s after resuming, is 4.5 s: page 4.
        assertPage(4);
        // Pause and play at once, while the polling thread sleeps: only the new thread goes on.
        Thread.sleep(100);
        click(R.id.pauseButton);
        click(R.id.pauseButton);
        await(() -> pollingThreads() == 1);
        play(1_000);
        // No clock passed during the taps, so 4.5 s plus 1 s gives page 5.
        assertPage(5);
    }

    @Test
    public void replayGoesBackToTheStart() throws InterruptedException {
        play(4_500);
        assertPage(4);
        click(R.id.replayButton);
        // Bar and pager reset at once, without waiting for the polling thread.
        assertEquals(0, bar.getProgress());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(player().getCurrentPosition() < 1_000);
        play(1_500);
        // Restarted from 0, 1.5 s of clock is page 1.
        assertPage(1);
    }

    @Test
    public void repeatButtonFlipsTheSavedSetting() {
        assertTrue(shows(R.id.repeatButton, R.drawable.loop_01));
        click(R.id.repeatButton);
        assertFalse(PreferenceData.getRepeatMode(activity));
        assertTrue(shows(R.id.repeatButton, R.drawable.loop_01_click));
        assertEquals("AutoRepeat Off.", ShadowToast.getTextOfLatestToast());

        // A fresh activity must read the setting saved through PreferenceData, not keep it in
        // memory.
        controller.pause().stop().destroy();
        start();
        assertTrue(shows(R.id.repeatButton, R.drawable.loop_01_click));
        click(R.id.repeatButton);
        assertTrue(PreferenceData.getRepeatMode(activity));
        assertTrue(shows(R.id.repeatButton, R.drawable.loop_01));
        assertEquals("AutoRepeat On.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endWithRepeatStartsAgain() throws InterruptedException {
        MediaPlayer first = player();
        // 101.5 s on the clock: the end at 100 s restarts the same player, which then sits near
        // 1.5 s.
        play(LENGTH + 1_500);
        assertEquals(first, player());
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() < 3_000);
        assertPage(1);
        await(() -> pollingThreads() == 1);
    }

    @Test
    public void endWithoutRepeatStopsUntilPlayIsPressed() throws InterruptedException {
        PreferenceData.setRepeatMode(activity, false);
        play(LENGTH + 500);
        assertNull(player());
        assertEquals(0, bar.getProgress());
        assertTrue(shows(R.id.pauseButton, R.drawable.play));

        // Play with no player creates a new one that starts from page 0.
        click(R.id.pauseButton);
        assertTrue(player().isPlaying());
        assertTrue(shows(R.id.pauseButton, R.drawable.pause));
        assertPage(0);
        play(2_500);
        assertPage(2);
    }

    @Test
    public void endWhileHiddenIsShownOnReturn() throws InterruptedException {
        PreferenceData.setRepeatMode(activity, false);
        play(3_500);
        assertPage(3);
        controller.pause();
        // 3.5 s plus 100 s passes the end while hidden; the bar keeps its last page until resume.
        play(LENGTH);
        assertNull(player());
        assertEquals(3, bar.getProgress());
        controller.resume();
        assertEquals(0, bar.getProgress());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shows(R.id.pauseButton, R.drawable.play));
    }

    @Test
    public void replayAfterTheEndStartsANewPlayerThatPauses() throws InterruptedException {
        PreferenceData.setRepeatMode(activity, false);
        MediaPlayer first = player();
        play(LENGTH + 500);
        click(R.id.replayButton);
        // Replay after the end builds a new player; pause then acts on that new one.
        assertNotSame(first, player());
        assertTrue(player().isPlaying());
        MediaPlayer second = player();
        click(R.id.pauseButton);
        assertEquals(second, player());
        assertFalse(player().isPlaying());
    }

    @Test
    public void seekBarDragSeeksAudioAndTurnsPages() throws InterruptedException {
        // Calls the listener directly as a user drag to 40; pager and bar move before any looper
        // run.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        assertEquals(40, pager.getCurrentItem());
        assertEquals(40, bar.getProgress());
        shadowOf(Looper.getMainLooper()).idle();
        // The seek lands once the looper runs, within 100 ms of 40 s.
        assertTrue(Math.abs(player().getCurrentPosition() - 40_000) < 100);
        play(1_200);
        // 40 s plus 1.2 s is 41.2 s: page 41.
        assertPage(41);
    }

    @Test
    public void flingOnPagerSeeksAudioAndMovesBar() {
        // A swipe from x 300 to x 20 within 20 ms flings the pager one page forward.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, bar.getProgress());
        // Exactly page 1's timestamp, since the clock has not moved since setUp.
        assertEquals(1_000, player().getCurrentPosition());
    }

    @Test
    public void backStopsAndFinishes() {
        click(R.id.backButton);
        assertTrue(activity.isFinishing());
        assertTrue(shows(R.id.pauseButton, R.drawable.play));
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "stop"));
        controller.pause().stop().destroy();
        assertNull(player());
    }

    @Test
    public void timestampsAreReadFromTheAssetInMilliseconds() {
        List<Integer> times = ReflectionHelpers.getField(activity, "milliSecond_Time_List");
        assertEquals(99, times.size());
        assertEquals(0, (int) times.get(0));
        assertEquals(98_000, (int) times.get(98));
        // 01:02:03.12345 is 3 600 000 + 120 000 + 3 000 ms, plus 123 from the first three fraction
        // digits: 3 723 123.
        assertEquals(3_723_123, (int) ReflectionHelpers.callInstanceMethod(activity, "getConvertedIntoMillisSeconds",
                ReflectionHelpers.ClassParameter.from(String.class, "01:02:03.12345")));
    }
}
