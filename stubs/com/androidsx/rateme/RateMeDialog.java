/*
 * Small working replacement (stubs/) for the rating dialog library, which no registry serves:
 * a header (app icon and name, share and close buttons) over a body (question, stars, OK).
 * Four or five stars then OK open the store page and mark the app rated; fewer offer feedback
 * by e-mail. Every outcome sets the opt-out and reaches the OnRatingListener.
 */
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private static final String STORE_PAGE = "market://details?id=";

    private OnRatingListener listener;
    private RatingBar stars;

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("package", packageName);
            args.putString("app", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("header", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("body", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("text", color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("share", show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean("ok", show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("pressed", color);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    /** The buttons take the framework's ids: OK button1, close button2, share button3. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final Bundle args = getArguments();
        final String app = args.getString("app");
        listener = args.getParcelable("listener");

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(args.getInt("header", Color.DKGRAY));
        if (args.containsKey("icon")) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(args.getInt("icon"));
            header.addView(icon);
        }
        TextView title = new TextView(context);
        title.setText(app);
        title.setTextColor(Color.WHITE);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (args.getBoolean("share")) {
            header.addView(button(context, android.R.id.button3, "Share", v -> {
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, app + ": " + STORE_PAGE + args.getString("package"));
                context.startActivity(share);
                close(context, OnRatingListener.RatingAction.SHARED_APP);
            }));
        }
        header.addView(button(context, android.R.id.button2, "\u2715",
                v -> close(context, OnRatingListener.RatingAction.DISMISSED_WITH_CROSS)));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setBackgroundColor(args.getInt("body", Color.WHITE));
        TextView question = new TextView(context);
        question.setText("How many stars would you give " + app + "?");
        question.setTextColor(args.getInt("text", Color.BLACK));
        body.addView(question);
        stars = new RatingBar(context);
        stars.setId(android.R.id.progress);
        stars.setNumStars(5);
        stars.setStepSize(1);
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final Button ok = button(context, android.R.id.button1, "OK", v -> rate(context, args));
        StateListDrawable okBackground = new StateListDrawable();
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("pressed", Color.GRAY)));
        okBackground.addState(new int[0], new ColorDrawable(args.getInt("header", Color.DKGRAY)));
        ok.setBackground(okBackground);
        ok.setTextColor(Color.WHITE);
        ok.setVisibility(args.getBoolean("ok") ? View.VISIBLE : View.GONE);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> ok.setVisibility(View.VISIBLE));
        body.addView(ok);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        content.addView(body);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** Back or a touch outside the dialog. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(getActivity(), OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private void rate(final Context context, Bundle args) {
        if (stars.getRating() >= 4) {
            RateMeDialogTimer.setRated(context);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + args.getString("package"))));
            close(context, OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE);
            return;
        }
        final Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString("email")))
                .putExtra(Intent.EXTRA_SUBJECT, args.getString("app"));
        dismiss();
        new AlertDialog.Builder(context)
                .setMessage("Would you tell us by e-mail what we could do better?")
                .setPositiveButton("Send e-mail", (d, which) -> {
                    context.startActivity(mail);
                    report(context, OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK);
                })
                .setNegativeButton("No, thanks",
                        (d, which) -> report(context, OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK))
                .setCancelable(false)
                .show();
    }

    private void close(Context context, OnRatingListener.RatingAction action) {
        dismiss();
        report(context, action);
    }

    private void report(Context context, OnRatingListener.RatingAction action) {
        RateMeDialogTimer.setOptOut(context, true);
        if (listener != null) {
            listener.onRating(action, stars.getRating());
        }
    }

    private static Button button(Context context, int id, String text, View.OnClickListener onClick) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }
}
