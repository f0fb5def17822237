/*
 * Robolectric tests for Main4Activity, which is built directly and reuses Main3ActivityTest's
 * one-second sounds and helpers. Each of the four card buttons plays its own sound and, once that
 * sound ends, a shared swiper sound. Button b5 opens a screen chosen by the cards pressed before
 * it, and b6 opens Main5Activity. The last test checks that back is ignored, that
 * openMain3Activity starts Main3Activity, and that restartActivity replaces the activity and
 * releases the players it created.
 */
package com.ixravio.blade_driver;

import static com.ixravio.blade_driver.Main3ActivityTest.assertAllReleased;
import static com.ixravio.blade_driver.Main3ActivityTest.createdPlayers;
import static com.ixravio.blade_driver.Main3ActivityTest.idle;
import static com.ixravio.blade_driver.Main3ActivityTest.opened;
import static com.ixravio.blade_driver.Main3ActivityTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Main4ActivityTest {
    @Before
    public void setUp() {
        Main3ActivityTest.oneSecondSounds();
    }

    /**
     * Builds a fresh activity for each call, so the card history starts empty, then returns the
     * class name of the opened screen, or null if none opened.
     */
    private static String openedAfter(int... buttons) {
        Activity activity = Robolectric.buildActivity(Main4Activity.class).setup().get();
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
        return opened(activity);
    }

    @Test
    public void cardButtonsPlayTheirSoundThenSwiper() {
        Activity activity = Robolectric.buildActivity(Main4Activity.class).setup().get();
        MediaPlayer swiper = player(activity, "swiperPlayer");
        int[] buttons = {R.id.b1, R.id.b2, R.id.b3, R.id.b4};
        String[] players = {"slashPlayer", "kickPlayer", "thunderPlayer", "machPlayer"};
        int[] sounds = {R.raw.blade_slash, R.raw.blade_kick, R.raw.blade_thunder, R.raw.blade_mach};
        for (int i = 0; i < buttons.length; i++) {
            MediaPlayer card = player(activity, players[i]);
            activity.findViewById(buttons[i]).performClick();
            assertEquals(sounds[i], shadowOf(card).getSourceResId());
            assertTrue(card.isPlaying());
            assertFalse(swiper.isPlaying());
            // After 1100 ms the card's one-second sound has ended, so the swiper starts.
            idle(1100);
            assertTrue(swiper.isPlaying());
            // The extra 1000 ms lets the swiper finish, so the next card's check that the swiper
            // is not playing holds.
            idle(1000);
        }
    }

    @Test
    public void branchOpensScreenForCardsPlayed() {
        // For example, b2 and b3 lead to Main6Activity, b1 and b3 to Main7Activity, and b2, b3 and
        // b4 to Main8Activity, while b4 alone or no cards open nothing.
        assertEquals(Main6Activity.class.getName(), openedAfter(R.id.b2, R.id.b3, R.id.b5));
        assertEquals(Main7Activity.class.getName(), openedAfter(R.id.b1, R.id.b3, R.id.b5));
        assertEquals(Main8Activity.class.getName(), openedAfter(R.id.b2, R.id.b3, R.id.b4, R.id.b5));
        assertNull(openedAfter(R.id.b4, R.id.b5));
        assertNull(openedAfter(R.id.b5));
        // b6 opens Main5Activity without any card having been pressed.
        assertEquals(Main5Activity.class.getName(), openedAfter(R.id.b6));
    }

    @Test
    public void backIsIgnoredRestartRecreatesAndMain3Opens() {
        List<MediaPlayer> created = createdPlayers();
        ActivityController<Main4Activity> controller = Robolectric.buildActivity(Main4Activity.class).setup();
        Main4Activity activity = controller.get();
        // The copy holds only the players the first activity created, before recreation adds more.
        List<MediaPlayer> firstScreens = new ArrayList<>(created);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Calls the method directly rather than through a button and expects Main3Activity to be
        // the next started screen.
        activity.openMain3Activity();
        assertEquals(Main3Activity.class.getName(), opened(activity));

        Main4Activity.restartActivity(activity);
        idle(0);
        assertNotSame(activity, controller.get());
        assertAllReleased(firstScreens);
    }
}
