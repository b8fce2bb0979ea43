/*
 * Shows the rate-me dialog from the androidsx rateme library, either gated by the library's timer
 * or on every call. The dialog uses the app's colours and icon, feedback by e-mail and a share
 * button. Its rating listener reacts to a fixed set of outcomes by setting SaveActivity.rate_type
 * to -1 and calling setOptOut with false.
 */
package torbetro.face.stickers.filters.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.androidsx.rateme.DefaultOnRatingListener;
import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.androidsx.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

import torbetro.face.stickers.filters.R;
import torbetro.face.stickers.filters.activity.SaveActivity;

public class CalledClass {

    public static void RateUs(Context mContext)
    {
        // Returns early unless the timer reports the dialog is due for the arguments 3 and 6, and
        // also returns if the app was already rated.
        if (!RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6) || RateMeDialogTimer.wasRated(mContext)) {
            return;
        }
        showCustomRateMeDialog(mContext);
    }

    /**
     * Skips the timer checks entirely.
     */
    public static void showRateMe(Context mContext)
    {
        showCustomRateMeDialog(mContext);
    }

    private static void showCustomRateMeDialog(final Context mContext) {
        // The context must be an Activity, because the final show casts it to get the fragment
        // manager.
        new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))

                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@app.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction ratingAction, float selectedStars) {
                        Log.d("Rate",ratingAction.name());
                        // Outcomes are matched by their enum names as strings.
                        List<String> mylist = Arrays.asList(
                                    "LOW_RATING_REFUSED_TO_GIVE_FEEDBACK",
                                    "SHARED_APP",
                                    "DISMISSED_WITH_BACK_OR_CLICK",
                                    "DISMISSED_WITH_CROSS",
                                    "SHARED_APP");


                            // For example, closing with the cross gives DISMISSED_WITH_CROSS,
                            // which matches; outcomes not in the list leave rate_type unchanged.
                            if (mylist.contains(ratingAction.name())) {
                                SaveActivity.rate_type = -1;
                                RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                            }

                    }

                    // These override the Parcelable methods of the listener type; the listener
                    // writes nothing to the parcel.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {}
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))

                .setShowShareButton(true)
                .build()
                .show(((Activity)mContext).getFragmentManager(), "custom-dialog");
    }
}
