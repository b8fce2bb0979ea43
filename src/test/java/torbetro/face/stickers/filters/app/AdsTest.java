/*
 * Checks the interstitial gate in Ads against a live editor, reading the screens it opens from the
 * editor's ShadowActivity. The expected rule is that a screen opens at once only while no ad is
 * loaded. When an ad is loaded, the screen opens only after the main looper runs the ad's close,
 * and a new ad is loaded afterwards. Every test begins from a known state because start() shows
 * one ad, drains the looper and discards the screen that ad opened.
 */
package torbetro.face.stickers.filters.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import torbetro.face.stickers.filters.activity.EditorActivity;
import torbetro.face.stickers.filters.activity.SaveActivity;

/** The interstitial before leaving or opening a screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private EditorActivity editor;
    private ShadowActivity started;
    private Ads ads;

    @Before
    public void start() {
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        started = shadowOf(editor);
        ads = new Ads(editor);
        // A shown ad resets the shared click count to 1.
        ads.showInterstitial(SaveActivity.class);
        idle();
        // Discards the SaveActivity started by that ad, so later getNextStartedActivity calls see
        // only each test's own starts.
        started.getNextStartedActivity();
    }

    @Test
    public void backKeyFinishesAtOnceUntilTheThirdPressShowsTheAd() {
        // Each new editor has its own Ads, yet the presses keep counting from the reset, so the
        // count lives outside any one instance.
        EditorActivity first = Robolectric.buildActivity(EditorActivity.class).setup().get();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        EditorActivity second = Robolectric.buildActivity(EditorActivity.class).setup().get();
        second.onBackPressed();
        assertTrue(second.isFinishing());

        // The third press since the reset shows the ad, so this editor finishes only when the
        // looper runs the ad's close.
        EditorActivity third = Robolectric.buildActivity(EditorActivity.class).setup().get();
        third.onBackPressed();
        assertFalse(third.isFinishing());
        idle();
        assertTrue(third.isFinishing());
    }

    @Test
    public void openingAScreenWaitsForALoadedAdToClose() {
        Intent save = new Intent(editor, SaveActivity.class);
        // An ad is loaded by now, so the screen is held back until the ad closes.
        ads.showInterstitial(SaveActivity.class);
        assertNull(started.getNextStartedActivity());

        // While the ad is up none is loaded, so the next screen opens at once.
        ads.showInterstitial(save);
        assertEquals(save, started.getNextStartedActivity());

        // Running the looper closes the ad, which starts SaveActivity by class and loads a new ad,
        // so the next request waits again.
        idle();
        assertEquals(SaveActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        ads.showInterstitial(save);
        assertNull(started.getNextStartedActivity());
        idle();
        assertEquals(save, started.getNextStartedActivity());
    }

    @Test
    public void editorAndSelfCallsShowTheAdAndLoadItAgain() {
        // Both calls show the loaded ad. While it is up, a screen opens at once; once the looper
        // has run, another ad is loaded and the next screen waits.
        ads.showInterstitialEditor();
        assertOpensAtOnce(true);
        idle();
        assertOpensAtOnce(false);
        idle();
        // Drops the screen that the previous ad's close started.
        started.getNextStartedActivity();

        ads.selfInterstitial(new Intent());
        assertOpensAtOnce(true);
        idle();
        assertOpensAtOnce(false);
    }

    /** A screen opens at once only while no ad is loaded. */
    private void assertOpensAtOnce(boolean atOnce) {
        ads.showInterstitial(SaveActivity.class);
        assertEquals(atOnce, started.getNextStartedActivity() != null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
