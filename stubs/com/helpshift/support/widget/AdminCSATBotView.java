/*
 * Stand-in for the support SDK's rating request of the support bot (com.helpshift is outside code
 * that no registry serves): a row of stars above the view's own children; picking a rating shows
 * it, and the child button csat_sendfeedback_btn sends it.
 */
package com.helpshift.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.helpshift.R;

public class AdminCSATBotView extends LinearLayout implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    /** The send button was clicked; the rating to send; a rating was picked. */
    public interface AdminCSATBotListener {
        void onSendFeedbackClicked();

        void onRatingSent(int rating);

        void onRatingPicked(int rating);
    }

    public final RatingBar ratingBar;
    public AdminCSATBotListener listener;

    public AdminCSATBotView(Context context) {
        this(context, null);
    }

    public AdminCSATBotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(this);
        addView(ratingBar, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View send = findViewById(R.id.csat_sendfeedback_btn);
        if (send != null) {
            send.setOnClickListener(this);
            send.setVisibility(GONE);
        }
    }

    public void setAdminCSATBotListener(AdminCSATBotListener listener) {
        this.listener = listener;
    }

    /** No rating picked, nothing to send. */
    public void reset() {
        ratingBar.setRating(0);
        View send = findViewById(R.id.csat_sendfeedback_btn);
        if (send != null) {
            send.setVisibility(GONE);
        }
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        if (fromUser && rating >= 1 && listener != null) {
            listener.onRatingPicked((int) rating);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && ratingBar.getRating() >= 1) {
            listener.onRatingSent((int) ratingBar.getRating());
            listener.onSendFeedbackClicked();
            v.setVisibility(GONE);
        }
    }
}
