/*
 * Drives the rate-us prompt through real editor launches and the rating dialog. RateMeDialogTimer
 * counts launches in SharedPreferences, the install time is moved back through the package manager
 * shadow, and the dialog is found by its fragment tag. Both tests set SaveActivity.rate_type to 5
 * beforehand, so the listener's reset to -1, or its absence, can be seen.
 */
package torbetro.face.stickers.filters.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;

import com.androidsx.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import torbetro.face.stickers.filters.activity.EditorActivity;
import torbetro.face.stickers.filters.activity.SaveActivity;

/** The rate-us prompt, which the editor asks for at every launch. */
@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {

    @Test
    public void rateUsWaitsForSixLaunchesAndThreeDaysAndStopsOnceRated() {
        EditorActivity editor = null;
        for (int launch = 1; launch <= 5; launch++) {
            editor = launch();
            // Each launch runs onCreate, which counts one launch; five are too few, whatever the
            // install time.
            assertNull("launch " + launch, dialog(editor));
        }
        // getPackageInfo hands back this mutable package info, so moving firstInstallTime here
        // changes what the timer measures.
        PackageInfo info = shadowOf(editor.getPackageManager()).getInternalMutablePackageInfo(editor.getPackageName());
        info.firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2);
        // The sixth launch comes only two days after install, so there is still no prompt.
        assertNull(dialog(launch()));
        info.firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        // The seventh launch comes three days after install, so the prompt shows.
        editor = launch();
        Dialog shown = dialog(editor);
        assertNotNull(shown);

        SaveActivity.rate_type = 5;
        ((RatingBar) shown.findViewById(android.R.id.progress)).setRating(5);
        shown.findViewById(android.R.id.button1).performClick();
        idle();
        // A high rating leaves rate_type untouched.
        assertEquals(5, SaveActivity.rate_type);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + editor.getPackageName()), store.getData());
        assertTrue(RateMeDialogTimer.wasRated(editor));
        assertNull(dialog(launch()));
    }

    @Test
    public void showRateMeShowsAtOnceAndADismissalOrRefusalResetsRateType() {
        EditorActivity editor = launch();
        // Only this test's first launch has been counted, so RateUs shows nothing, while
        // showRateMe below bypasses the counts.
        assertNull(dialog(editor));

        SaveActivity.rate_type = 5;
        CalledClass.showRateMe(editor);
        idle();
        // Back cancels the dialog, which reports DISMISSED_WITH_BACK_OR_CLICK to the listener.
        dialog(editor).onBackPressed();
        idle();
        assertEquals(-1, SaveActivity.rate_type);
        // The dialog sets the opt-out before calling the listener. So true here, with zero days
        // and launches, means the listener cleared the opt-out again.
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(editor, 0, 0));

        SaveActivity.rate_type = 5;
        CalledClass.showRateMe(editor);
        idle();
        Dialog shown = dialog(editor);
        ((RatingBar) shown.findViewById(android.R.id.progress)).setRating(2);
        shown.findViewById(android.R.id.button1).performClick();
        idle();
        // Two stars lead to the e-mail offer, and "No, thanks" reports
        // LOW_RATING_REFUSED_TO_GIVE_FEEDBACK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(-1, SaveActivity.rate_type);
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(editor, 0, 0));
    }

    private static EditorActivity launch() {
        return Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    /** The rate-us dialog while it shows, else null. */
    private static Dialog dialog(EditorActivity editor) {
        // Idles first, so a pending fragment transaction from the show call has committed before
        // the lookup by tag.
        idle();
        DialogFragment fragment = (DialogFragment) editor.getFragmentManager().findFragmentByTag("custom-dialog");
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
