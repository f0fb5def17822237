/*
 * Robolectric tests that start the app through its launcher intent and check that Main3Activity
 * plays an intro sound and then a looping sound, and that its buttons only swap the belt image and
 * open other screens after the intro has ended. The setUp hook makes every sound last one second,
 * so idling the main looper for 1100 ms carries a test past the intro. Helpers read private
 * MediaPlayer fields by reflection and capture the next started activity. The last test checks
 * back handling, stop and restart, and that restartActivity replaces the activity and releases its
 * players.
 */
package com.ixravio.blade_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {
    /** Every sound lasts one second in Robolectric's MediaPlayer shadow. */
    static void oneSecondSounds() {
        // The provider ignores the data source, so every player reports a 1000 ms duration and
        // prepares with no delay; idling for 1100 ms is therefore just past the end of one sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs the callbacks and player completions
        // that fall due within that span; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MediaPlayer player(Activity activity, String field) {
        // Looks the field up by name at run time, so renaming a player field in the activity
        // breaks these tests only when they run, not when they compile.
        return ReflectionHelpers.getField(activity, field);
    }

    static String opened(Activity activity) {
        // Reading the next started intent consumes it, so a later call returns only a newer start,
        // or null if there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Collects every MediaPlayer made from here on. */
    static List<MediaPlayer> createdPlayers() {
        List<MediaPlayer> created = new ArrayList<>();
        // The list keeps growing as later players are made, so callers copy it when they need a
        // fixed set to check.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        return created;
    }

    static void assertAllReleased(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            // END is the state a player reaches after release(), so any player that was never
            // released fails here.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Before
    public void setUp() {
        oneSecondSounds();
    }

    /** Starts the app as a launcher does: through the manifest's launch intent. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Resolving the launch intent from the manifest, instead of naming a class, tests which
        // screen the app actually opens first.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixravio.blade_driver");
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so the intro is already
        // playing when a test inspects it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void startsFromLauncherWithIntroThenLoop() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof Main3Activity);
        MediaPlayer intro = player(activity, "bufferBeltPlayer");
        MediaPlayer loop = player(activity, "loadingPlayer");
        assertEquals(R.raw.blade_buffer_belt, shadowOf(intro).getSourceResId());
        assertTrue(intro.isPlaying());
        assertFalse(loop.isPlaying());

        // The one-second intro completes within this span, and its completion hands over to the
        // looping sound.
        idle(1100);
        assertEquals(R.raw.blade_loading_henshin, shadowOf(loop).getSourceResId());
        assertTrue(loop.isPlaying());
        assertTrue(loop.isLooping());
    }

    @Test
    public void transformSwapsBeltOnlyAfterIntro() throws Exception {
        Activity activity = launch().get();
        MediaPlayer henshin = player(activity, "henshinPlayer");
        activity.findViewById(R.id.b1).performClick();
        assertFalse(henshin.isPlaying());
        // A resource id of 0 means no drawable resource was set, so a click during the intro
        // leaves the belt unchanged.
        assertEquals(0, shadowOf(activity.findViewById(R.id.object).getBackground()).getCreatedFromResId());

        idle(1100);
        activity.findViewById(R.id.b1).performClick();
        assertFalse(player(activity, "loadingPlayer").isPlaying());
        assertTrue(henshin.isPlaying());
        assertEquals(R.drawable.blade_belt_card_change,
                shadowOf(activity.findViewById(R.id.object).getBackground()).getCreatedFromResId());
    }

    @Test
    public void buttonsOpenNextScreensAfterSwap() throws Exception {
        Activity activity = launch().get();
        // Before the intro ends and before the swap, b2 opens nothing; after a b1 swap it opens
        // Main4Activity.
        activity.findViewById(R.id.b2).performClick();
        assertNull(opened(activity));
        idle(1100);
        activity.findViewById(R.id.b1).performClick();
        activity.findViewById(R.id.b2).performClick();
        assertEquals(Main4Activity.class.getName(), opened(activity));

        // On a fresh launch, the first b1 click after the intro only swaps the belt, and a second
        // b1 click opens MainActivity.
        activity = launch().get();
        idle(1100);
        activity.findViewById(R.id.b1).performClick();
        assertNull(opened(activity));
        activity.findViewById(R.id.b1).performClick();
        assertEquals(MainActivity.class.getName(), opened(activity));
    }

    @Test
    public void backIsIgnoredAndRestartRecreates() throws Exception {
        List<MediaPlayer> created = createdPlayers();
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        // The copy holds only the players the first activity made, before recreation adds new
        // ones.
        List<MediaPlayer> firstScreens = new ArrayList<>(created);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        idle(1100);
        MediaPlayer loop = player(activity, "loadingPlayer");
        // Stopping the activity pauses the loop, and restarting it resumes playback.
        controller.pause().stop();
        assertFalse(loop.isPlaying());
        controller.restart().resume();
        assertTrue(loop.isPlaying());

        Main3Activity.restartActivity(activity);
        // Flushes the main-looper work that is already due, so the recreation has finished before
        // the assertions run.
        idle(0);
        assertNotSame(activity, controller.get());
        assertAllReleased(firstScreens);
    }
}
