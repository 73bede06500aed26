/*
 * Keeps one process-wide host that shows a single AlertPanel at a time inside a parent view, above
 * a dim overlay. init must run first, because show and dismiss do nothing while no instance
 * exists, and later init calls keep the first instance. When the panel has a contentView,
 * showAlert fills the standard frame with the title, the content and up to three bottom buttons,
 * sized from the screen. Otherwise it puts the panel's customView in a separate container. The
 * static isShowing flag blocks a second alert until hide clears it.
 */
package alert;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import app.ui.util.ScreenMetrics;

public final class AlertManager {
	public final View overlay;  //覆盖层
	public final ViewGroup parent;
	public final RelativeLayout alertLayout; //面板相对布局
	public FrameLayout customLayout; //自定义的面板容器
	public final FrameLayout contentLayout; //面板内容容器
	public final RelativeLayout bottomLayout; //面板底部按钮容器
	public final TextView titleView; //面板标题
	public final ImageView closeButton;
	public AlertPanel current; //面板数据源
	/**
	 * Set once by init; every static entry point acts on it.
	 */
	public static AlertManager instance; //单例
	/**
	 * Static and shared. Within this code, only showAlert sets it, and it does so after building
	 * the views; hide clears it.
	 */
	public static boolean isShowing=false; //面板显示状态
	
	
	/**
	 * 隐藏面板
	 */
	public static void dismiss(){
		// The panel's onDismiss runs before hide, even when hide then keeps the panel on screen
		// because canGoBack returns true.
		if(instance!=null){
			if(instance.current!=null){
				instance.current.onDismiss();
			}
			instance.hide();
		}	
	}
	
	/**
	 * 显示面板
	 */
	public static void show(Context context, AlertPanel alert) {
		if (instance != null) {
			instance.showAlert(context,alert);
		}
	}
	
	/**
	 * 初始化 (生成对应的窗口管理者) 
	 */
	public static void init(View overlay, ViewGroup parent) {
		if (instance == null) {
			instance = new AlertManager(overlay,parent);
		}
	}

	/**
	 * 返回当前数据源
	 */
	public static AlertPanel getCurrent() {
		if (instance != null) {
			return instance.current;
		}
		return null;
	}
	
	/**
	 * 当前面板显示状态
	 */
	public static boolean isShowing() {
		return isShowing;
	}
	
	/**
	 * Every view is looked up inside parent, so parent must contain all of these ids. The overlay
	 * listener is attached only once, here.
	 */
	public AlertManager(View overlay, ViewGroup parent) {
		this.overlay = overlay;
		this.parent = parent;
		this.overlay.setOnClickListener(new OverlayClickListener(this));
		this.alertLayout = (RelativeLayout)parent.findViewById(R.id.game_alert_layout);
		this.customLayout =(FrameLayout)parent.findViewById(R.id.custom_game_alert_layout);
		this.contentLayout = (FrameLayout)parent.findViewById(R.id.model_alert_content);
		this.bottomLayout = (RelativeLayout)parent.findViewById(R.id.game_alert_bottom_layout);
		this.titleView = (TextView)parent.findViewById(R.id.game_alert_title);
		this.closeButton=(ImageView)parent.findViewById(R.id.exit_button_right_top);
	}

	/**
	 * 隐藏
	 */
	public final void hide(){
		if (isShowing) {
			// showAlert assigns current before it sets isShowing. A panel that returns true stays
			// visible, and isShowing stays true.
			if (current.canGoBack()) {
				return;
			}
			isShowing = false;
			bottomLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			parent.setVisibility(View.GONE);
			customLayout.setVisibility(View.GONE);
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示
	 */
	public final void showAlert(Context context, AlertPanel alert) {
		// While an alert is showing, a second one is dropped, not queued.
		if (isShowing || alert == null) {
			return;
		}
		current = alert;
		// A panel without a contentView skips the framed layout and shows its customView instead.
		if (current.contentView != null) {
			titleView.setText(current.title);
			if(current.showCloseButton){
				closeButton.setVisibility(View.VISIBLE);
				closeButton.setOnClickListener(new CloseClickListener(this));
			}else{
				closeButton.setVisibility(View.GONE);
			}
			if(current.leftAlignTitle){
				titleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				titleView.setPadding(25, 0, 0, 0);
				titleView.setBackgroundResource(R.drawable.chat5);
			}else{
				titleView.setGravity(Gravity.CENTER);
				titleView.setPadding(0, 0, 0, 0);
				titleView.setBackgroundResource(R.drawable.alert_title);
			}
			// Both containers are cleared first so that views from the previous alert do not
			// remain.
			contentLayout.removeAllViews();
			contentLayout.addView(alert.contentView);
			bottomLayout.removeAllViews();
			if (alert.buttons != null) {
				int count = alert.buttons.size();
				// One button spans the full width. Two buttons sit at the left and right edges,
				// and three sit left, centre and right. Buttons past the third are not added.
				if (count == 1) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					bottomLayout.addView(alert.buttons.get(0).getRoot(), params);
				} else {
					if (count >= 1) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						bottomLayout.addView(alert.buttons.get(0).getRoot(), params);
					}
					if (count >= 2) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						if (count > 2) {
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						} else {
							params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						}
						bottomLayout.addView(alert.buttons.get(1).getRoot(), params);
					}
					if (count >= 3) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						bottomLayout.addView(alert.buttons.get(2).getRoot(), params);
					}
				}
			}
			overlay.setVisibility(View.VISIBLE);
			overlay.bringToFront();
			FrameLayout.LayoutParams params;
			// Example: on a 1280x720 screen, Smal gives 640x360, Middle gives 853x480 (integer
			// division of 2560/3) and Large gives 1024x576. FullScreen matches the parent.
			if (alert.size == AlertPanel.Size.Smal) {
				params = new FrameLayout.LayoutParams(ScreenMetrics.width / 2, ScreenMetrics.height / 2);
			} else if (alert.size == AlertPanel.Size.Middle) {
				params = new FrameLayout.LayoutParams(ScreenMetrics.width * 2 / 3, ScreenMetrics.height * 2 / 3);
			} else if (alert.size == AlertPanel.Size.Large) {
				params = new FrameLayout.LayoutParams(ScreenMetrics.width * 4 / 5, ScreenMetrics.height * 4 / 5);
			} else {
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			}
			params.gravity = Gravity.CENTER;
			alertLayout.setLayoutParams(params);
			// Hides the custom container so that content from an earlier custom alert cannot show
			// over the frame.
			customLayout.setVisibility(View.GONE);
			parent.setVisibility(View.VISIBLE);
			parent.bringToFront();
			alertLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			contentLayout.bringToFront();
			bottomLayout.bringToFront();
		} else {
			alertLayout.setVisibility(View.GONE);
			customLayout.removeAllViews();
			customLayout.addView(alert.customView);
			overlay.setVisibility(View.VISIBLE);
			overlay.bringToFront();
			parent.setVisibility(View.VISIBLE);
			parent.bringToFront();
			customLayout.setVisibility(View.VISIBLE);
			customLayout.bringToFront();
		}

		// onShow runs only after the panel's views are attached and visible.
		isShowing = true;
		alert.onShow();
	}
}
