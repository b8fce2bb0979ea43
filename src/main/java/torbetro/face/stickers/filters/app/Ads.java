/*
 * Wraps one Google Mobile Ads interstitial that is loaded when the object is built and then
 * reused. Each show method installs a fresh AdListener whose onAdClosed reloads the ad and then
 * runs a follow-up step: finishing the Activity or starting another one. When no ad is loaded, the
 * navigation overloads run that step at once. A static click counter, shared by all instances,
 * gates only the Context overload.
 */
package torbetro.face.stickers.filters.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    /**
     * Static, so the count carries over between Ads instances; it starts at 1 and is set back to 1
     * after an ad is shown.
     */
    private static int countClickIntertitial = 1;
    /**
     * Threshold for showInterstitial(Context): starting from 1, with no other increments, the
     * calls raise the count to 2 and then 3, and the third call reaches 4, the first count that
     * can show an ad.
     */
    private int MaxIntertitial = 4;
    private Context mContext;
    private InterstitialAd mmInterstitialAd;

    public Ads(@NonNull Context context) {
        mContext = context;

        /* Load interstitial advertisement */
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi0zNTQwMTIzOTQ1MzQ4MTQ0LzY4MTM0OTY1Nzg=", Base64.DEFAULT);
        mmInterstitialAd = new InterstitialAd(context);
        mmInterstitialAd.setAdUnitId(new String(data));

        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so isLoaded() stays false until it finishes, and calls made
        // before then take the no-ad path.
        mmInterstitialAd.loadAd(interstitialRequest);
    }

    public void showInterstitial(Context context) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(context);
            countClickIntertitial = 1;
        } else {
            // Runs when no ad is loaded or the threshold is not reached; the Activity is finished
            // at once, and a non-Activity context is left alone.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void showInterstitialEditor() {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            // setAdListener replaces any earlier listener, so only the follow-up from the latest
            // call runs.
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloading on close keeps the same InterstitialAd object ready for the next
                    // show.
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }


    public void showInterstitial(Class<?> cls) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(cls);
            countClickIntertitial = 1;
        } else {
            // Starts the activity through the constructor's context, not the caller's.
            mContext.startActivity(new Intent(mContext, cls));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    /**
     * Shows the ad with no follow-up step, only reloading it after it closes.
     */
    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Context context) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Finishing waits until the user closes the ad, so the Activity stays underneath
                // while the ad is on screen.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> cls) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }
}
