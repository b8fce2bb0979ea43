/*
 * Small working replacement (stubs/) for the rating dialog library, which no registry serves:
 * the base that callers extend with their own onRating.
 */
package com.androidsx.rateme;

public abstract class DefaultOnRatingListener implements OnRatingListener {
}
