/*
 * Base class for the alert content that AlertManager reads. Its fields choose the framed or custom
 * layout, the buttons, the title style and the size, and onShow, onDismiss and canGoBack are hooks
 * for subclasses. The constructor needs GameActivity.GAME_ACT to be set, because it reads the
 * default title from it.
 */
package alert;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public abstract class AlertPanel {
	public static enum Size {
		Smal,
		Middle,
		Large,
		FullScreen;
	};
	
	public ArrayList<AlertButton> buttons;
	public View customView; //自定义的面板内容
	public String title = "";
	public Size size = Size.Smal;
	public boolean cancelable = true;
	public boolean leftAlignTitle; // 标题文字左对齐
	public boolean showCloseButton;//显示右上角关闭按钮
	public View contentView;  //面板上的内容
	public GameActivity activity;
	
	public void onShow() {}
	public void onDismiss() {}
	
	public AlertPanel() {
		activity= GameActivity.GAME_ACT;
		title =activity.getString(R.string.nv01s023);
	}
	
	public void setSize(Size size) {
		this.size = size;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public boolean canGoBack() {
		return false;
	}
}
