/*
 * Builds the game's message dialogs against GameActivity.GAME_ACT and, in the show methods, hands
 * them to AlertManager.show. Single-button InfoAlertDialog views come from SingleButtonDialog.
 * Two-button views come from TwoButtonAltDialog as an AlertView or from TwoButtonDialog as a
 * SimpleAlertView. The single-listener variants pass a null cancel listener. Resource-id variants
 * turn the id into text first.
 */
package app.ui.util;

import android.view.View.OnClickListener;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.share.coordinate.InfoAlertDialog;
import app.share.coordinate.SimpleAlertView;

public class DialogHelper {

	/**
	 * Shows the two-button AlertView with a null cancel listener; showSimpleMessage is the
	 * single-button path.
	 */
	public static final void showMessage(String info, OnClickListener l) {
		AlertView confirmView = createAltDialog(info, l, null);
		AlertManager.show(GameActivity.GAME_ACT, confirmView);
	}

	public static final void showSimpleMessage(String info, OnClickListener l) {
		InfoAlertDialog confirmView = createDialog(info, l);
		AlertManager.show(GameActivity.GAME_ACT, confirmView);
	}

	public static final SimpleAlertView createConfirmDialogDefault(String info,
			OnClickListener confirmListener, OnClickListener canccelListener) {
		return new TwoButtonDialog(GameActivity.GAME_ACT, info, confirmListener,
				canccelListener);
	}

	public static final AlertView createAltDialogDefault(String info,
			OnClickListener confirmListener, OnClickListener canccelListener) {
		return new TwoButtonAltDialog(GameActivity.GAME_ACT, info, confirmListener,
				canccelListener);
	}

	/**
	 * With a null cancel listener, the cancel button runs only the base class's own handling.
	 */
	public static final SimpleAlertView createConfirmDialogSingle(String info,
			OnClickListener clickListener) {
		return createConfirmDialogDefault(info, clickListener, null);
	}

	public static final AlertView createAltDialogSingle(String info,
			OnClickListener clickListener) {
		return createAltDialogDefault(info, clickListener, null);
	}

	/**
	 * Routes to the two-button AlertView with no cancel listener, unlike showMessageRes, which
	 * uses the single-button dialog.
	 */
	public static final void showSimpleMessageRes(int resId,
			OnClickListener l) {
		showConfirmMessageRes(resId, l, null);
	}

	public static final void showConfirmMessageRes(int resId,
			OnClickListener confirmListener, OnClickListener canccelListener) {
		// getText may return styled text; toString keeps only the characters.
		CharSequence info = GameActivity.GAME_ACT.getText(resId);
		String content = info.toString();

		AlertView confirmView = createAltDialog(content, confirmListener,
				canccelListener);
		AlertManager.show(GameActivity.GAME_ACT, confirmView);
	}

	public static final void showConfirmMessage(String info,
			OnClickListener confirmListener, OnClickListener canccelListener) {
		AlertView confirmView = createAltDialog(info, confirmListener,
				canccelListener);
		AlertManager.show(GameActivity.GAME_ACT, confirmView);
	}

	public static final void showMessageRes(int resId, OnClickListener l) {
		CharSequence info = GameActivity.GAME_ACT.getText(resId);
		String content = info.toString();

		showSimpleMessage(content, l);
	}

	/**
	 * 用于单个按钮的对话框
	 */
	public static final InfoAlertDialog createDialog(String info,
			OnClickListener l) {
		return new SingleButtonDialog(GameActivity.GAME_ACT, info, l);
	}

	/**
	 * 用于两个按钮的对话框
	 */
	public static final AlertView createAltDialog(String info,
			OnClickListener confirmListener, OnClickListener canccelListener) {
		return new TwoButtonAltDialog(GameActivity.GAME_ACT, info, confirmListener,
				canccelListener);
	}

	/**
	 * Same result as createConfirmDialogDefault; both build a TwoButtonDialog.
	 */
	public static final SimpleAlertView createConfirmDialog(String info,
			OnClickListener confirmListener, OnClickListener canccelListener) {
		return new TwoButtonDialog(GameActivity.GAME_ACT, info, confirmListener,
				canccelListener);
	}

}
