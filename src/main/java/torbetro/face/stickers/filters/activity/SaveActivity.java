/*
 * Holds no screen logic here, only a static field shared with the rate-us listener.
 */
package torbetro.face.stickers.filters.activity;

import android.app.Activity;

public class SaveActivity extends Activity {
    /** Set to -1 by the rate-us dialog's listener when the user refuses, shares or dismisses it. */
    public static int rate_type;
}
