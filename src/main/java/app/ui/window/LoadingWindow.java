/*
 * Window that covers its content with a spinning loading view until data arrives. onShow starts
 * loadData once. Subclasses place their layout in the content container with setContentView and
 * call showContent when ready, and reset makes the next show load again. createContentView is
 * final, so the loading and container views always exist; WindowFrame builds them in loadWindow
 * before it calls onShow.
 */
package app.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.CommandListener;
import app.layout.LayoutConfig;

public abstract class LoadingWindow extends BaseWindow implements CommandListener {
    public View loadingView;
    public ImageView loadingImage;
    public ViewGroup contentContainer;
    public View currentView;
    public Animation rotateAnimation;

    /**
     * needsLoad is cleared when a load starts and set again only by reset; loading is true from
     * showLoading until showContent, so an onShow during a load starts nothing.
     */
    public boolean needsLoad = true;
    public boolean loading = false;

    public abstract void loadData();

    public LoadingWindow() {
        super(GameActivity.GAME_ACT);
    }

    @Override
    public void onShow() {
        if (needsLoad && !loading) {
            showLoading();
            // Cleared before loadData runs, so a reset called from within loadData still takes
            // effect for the next show.
            needsLoad = false;
            loadData();
        }
    }

    public void showContent() {
        loading = false;
        loadingImage.clearAnimation();
        loadingView.setVisibility(View.GONE);
        if (getInnerView() != null) {
            getInnerView().setVisibility(View.VISIBLE);
        }
        contentContainer.setVisibility(View.VISIBLE);
    }

    public void reset() {
        needsLoad = true;
    }

    public void showLoading() {
        loading = true;
        loadingImage.startAnimation(rotateAnimation);
        if (getInnerView() != null) {
            getInnerView().setVisibility(View.INVISIBLE);
        }
        contentContainer.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void setContentView(View layout) {
        // Re-adding the attached view would fail because it already has a parent, so repeats are
        // ignored; a different layout is added alongside earlier children rather than replacing
        // them.
        if (currentView == layout) {
            return;
        }
        contentContainer.addView(layout, LayoutConfig.fillParams);
        currentView = layout;
    }

    @Override
    public final View createContentView() {
        View contentView = View.inflate(activity,
                R.layout.net_window_tab_content_layout, null);
        loadingView = contentView.findViewById(R.id.loading_view);
        loadingImage = (ImageView) contentView
                .findViewById(R.id.loading_image_view);

        // One full turn about the image centre per second, restarting forever until showContent
        // clears it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        loadingImage.startAnimation(rotateAnimation);

        contentContainer = (ViewGroup) contentView.findViewById(R.id.content_view);
        return contentView;
    }
}
