/*
 * Stand-in for the support SDK's rating view of an ended conversation (com.helpshift is outside
 * code that no registry serves): a row of stars; a rating opens a dialog for the player's feedback.
 */
package com.helpshift.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class CSATView extends LinearLayout implements RatingBar.OnRatingBarChangeListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /** A rating with feedback was sent; the dialog was cancelled; the dialog closed. */
    public interface CSATListener {
        void onCsatSubmit(int rating, String feedback);

        void onCsatDismiss();

        void onCsatHide();
    }

    public final RatingBar ratingBar;
    public CSATListener listener;
    public AlertDialog dialog;
    public EditText feedback;

    public CSATView(Context context) {
        this(context, null);
    }

    public CSATView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(this);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCSATListener(CSATListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        if (!fromUser || rating < 1) {
            return;
        }
        feedback = new EditText(getContext());
        dialog = new AlertDialog.Builder(getContext())
                .setView(feedback)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (listener == null) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onCsatSubmit((int) ratingBar.getRating(), feedback.getText().toString());
        } else {
            ratingBar.setRating(0);
            listener.onCsatDismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog = null;
        if (listener != null) {
            listener.onCsatHide();
        }
    }

    /** Closes the feedback dialog, if open. */
    public void hideCSATDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
