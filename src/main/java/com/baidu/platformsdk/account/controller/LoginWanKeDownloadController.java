/*
 * Shows a download prompt made of a hint, a progress label and a spinning image. startDownload
 * switches to progress mode and starts a DownloadHandler that reposts message 1 every 200 ms for
 * as long as its weak reference still reaches this controller. When the handler's progress reaches
 * 1, it clears its queue and calls showDownloadSucceed, which stops the spin and shows the success
 * drawable. Every getView call reapplies the portrait or landscape layout to the same view.
 */
package com.baidu.platformsdk.account.controller;

import com.baidu.platformsdk.utils.ScreenUtils;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platformsdk.account.AccountLoginController;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;

import java.lang.ref.WeakReference;

public class LoginWanKeDownloadController {

    private TextView hintText;
    private TextView progressText;
    private FrameLayout hintLayout;
    private ImageView wkIcon;
    private ImageView animImage;

    private final ViewController controller;
    private View rootView;
    private DownloadHandler downloadHandler;
    private Animation rotateAnimation;
    private AnimationDrawable animDrawable;

    private final boolean autoStart;


    /**
     * The constructor inflates with the landscape layout (false); getView adjusts it later for the
     * real orientation.
     */
    public LoginWanKeDownloadController(ViewController viewController, boolean autoStart) {
        controller = viewController;
        this.autoStart = autoStart;

        initViews(false);
    }

    private void setProgressText(String text) {
        if (progressText != null) {
            progressText.setText(text);
        }
    }

    /**
     * Each step is guarded by null checks. It shows the success hint, hides the progress text,
     * then clears the animation before replacing the image's background with the success drawable.
     */
    private void showDownloadSucceed() {
        if (hintText != null && controller != null) {
            hintText.setText(ResourceHelper.getStringId(controller.getContext(), "bdp_account_download_succeed"));
            hintText.setVisibility(View.VISIBLE);
        }

        if (progressText != null) {
            progressText.setVisibility(View.GONE);
        }

        if (animImage != null & rotateAnimation != null && controller != null) {
            animImage.clearAnimation();
            animImage.setBackgroundResource(ResourceHelper.getDrawableId(controller.getContext(), "bdp_login_wk_download_ok"));
        }
    }

    /**
     * Widgets are looked up before updateLayout, which dereferences them without checks.
     */
    private void initViews(boolean isPortrait) {
        Context context = controller.getContext();
        rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_controller_account_login_wanke_download"), null);

        hintText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "tv_hint"));
        progressText = (TextView) rootView.findViewById(ResourceHelper.getId(context, "tv_progress"));

        hintLayout = (FrameLayout) rootView.findViewById(ResourceHelper.getId(context, "fl_hint"));
        wkIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "iv_wk_ic"));
        animImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "iv_anim"));

        updateLayout(isPortrait);
    }


    /**
     * Loaded once and cached in the field; the linear interpolator keeps the rotation speed
     * constant.
     */
    private void initAnimation() {

        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(controller.getContext(),
                    ResourceHelper.getAnimId(controller.getContext(), "download_wk_anim"));
            LinearInterpolator lin = new LinearInterpolator();
            // 设置旋转速度是一直匀速旋转
            rotateAnimation.setInterpolator(lin);
        }
    }

    /**
     * Resets to the idle state: the progress text and spinner are hidden and the hint is shown.
     * Portrait hides the hint frame and sizes the icon 72 dp square; landscape shows the frame and
     * uses 65 dp.
     */
    private void updateLayout(boolean isPortrait) {
        progressText.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
        if (controller != null) {
            hintText.setText(ResourceHelper.getStringId(controller.getContext(), "bdp_login_wk_download_hint"));
        }
        animImage.setVisibility(View.GONE);
        if (isPortrait) {
            hintLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = wkIcon.getLayoutParams();
            if (controller != null) {
                layoutParams.width = layoutParams.height = ScreenUtils.dpToPx(controller.getContext(), 72);
            }
            wkIcon.setLayoutParams(layoutParams);
        } else {
            hintLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = wkIcon.getLayoutParams();
            if (controller != null) {
                layoutParams.height = layoutParams.width = ScreenUtils.dpToPx(controller.getContext(), 65);
            }
            wkIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * The first call inflates with the given orientation. Later calls reapply the layout to the
     * same view, which also hides the progress text and spinner of a running download.
     */
    public View getView(boolean isPortrait) {
        if (rootView == null) {
            initViews(isPortrait);
        } else {
            updateLayout(isPortrait);
        }

        return rootView;
    }

    public void startDownload() {
        // Shows "0%" with the spinner only when the needed widgets and controller exist; the
        // handler below starts either way.
        if (progressText != null && controller != null && animImage != null) {
            progressText.setText("0%");
            progressText.setVisibility(View.VISIBLE);

            hintText.setVisibility(View.INVISIBLE);
            animImage.setVisibility(View.VISIBLE);
            initAnimation();
            animImage.startAnimation(rotateAnimation);
        }

        if (downloadHandler != null) {
            // Pending messages of any earlier handler are removed before a new one is created, so
            // only one repost loop runs.
            downloadHandler.removeCallbacksAndMessages(null);
        }

        downloadHandler = new DownloadHandler(this);
        // The first tick arrives after 200 ms.
        downloadHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the controller alive;
     * once the reference is cleared, handleMessage stops reposting and the loop ends.
     */
    private static class DownloadHandler extends Handler {

        private final WeakReference<LoginWanKeDownloadController> controllerRef;
        /**
         * Starts at 0.0; the success state is shown once it reaches 1.
         */
        private double progress;

        public DownloadHandler(LoginWanKeDownloadController wrapper) {
            controllerRef = new WeakReference<LoginWanKeDownloadController>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (controllerRef != null) {
                if (controllerRef.get() != null) {
                    // The next tick is posted before progress is checked; on completion,
                    // removeCallbacksAndMessages cancels that post.
                    sendEmptyMessageDelayed(1, 200);

                    LoginWanKeDownloadController c = controllerRef.get();

                    if (c.controller != null && c.controller instanceof AccountLoginController) {
                    }


                    if (progress >= 1) {
                        removeCallbacksAndMessages(null);
                        c.showDownloadSucceed();
                    }
                }
            }
        }
    }


}
