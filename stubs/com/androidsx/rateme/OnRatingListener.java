/*
 * Small working replacement (stubs/) for the rating dialog library, which no registry serves:
 * what the dialog reports when it closes.
 */
package com.androidsx.rateme;

import android.os.Parcelable;

public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_BACK_OR_CLICK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
