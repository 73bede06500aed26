/*
 * Hosts one floating SDK screen (FloatView or FloatReservedView) inside a full-window activity,
 * chosen by the "sdk_view_id" extra in onCreate, and forwards each lifecycle callback to that
 * view. Views are kept on mViewStack, with the top one attached to mViewContainer, so back
 * handling and updateView can find earlier views. Two broadcasts drive the rest: the close action
 * finishes the activity, and the upload action stores an upload URL and JSON and then asks the
 * user for a camera or gallery image. The chosen image passes through onActivityResult, then
 * zoomPic, then uploadImg, and the server reply comes back to this activity's INetListener
 * methods.
 */
package com.bridetra.platform.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.bridetra.platform.control.LoadStage;
import com.bridetra.platform.control.UiEventListener;
import com.bridetra.platform.control.ViewType;
import com.bridetra.platform.floatview.FloatReservedView;
import com.bridetra.platform.floatview.FloatView;
import com.bridetra.platform.protocol.NetErrorResponse;
import com.bridetra.platform.protocol.NetResponse;
import com.bridetra.platform.net.INetListener;
import com.bridetra.platform.net.NetManager;
import com.bridetra.platform.util.AppInfo;
import com.bridetra.platform.util.Constants;
import com.baidu.platformsdk.utils.BDNoProguard;
import com.bridetra.platform.util.Logger;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.bridetra.platform.view.DKBaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Stack;

import org.json.JSONException;

/**
 * Suppresses the SimpleDateFormat lint warning because getPhotoFileName builds its formatter
 * without a Locale.
 */
@SuppressLint("SimpleDateFormat")
public class DKContainerFloatActivity extends FragmentActivity implements
		UiEventListener, INetListener, BDNoProguard {
	public static final String TAG = "DKContainerActivity";
	public static Logger mLogger = Logger.getLogger(DKContainerFloatActivity.class
			.getName());
	public RelativeLayout mViewContainer;
	/**
	 * Views in the order they were opened; the last element is the one attached to mViewContainer.
	 */
	public Stack<DKBaseView> mViewStack;
	/**
	 * Set once in initView to the first view created; later stack changes never reassign it, so
	 * lifecycle calls and back-key handling always go to that view.
	 */
	public DKBaseView mBaseView = null;
	/**
	 * Written only by onUICommand for stages other than ET_BackToLastView; it is never read within
	 * this class.
	 */
	public int mViewId;

	/**
	 * Static handle to the most recently created instance, assigned at the end of onCreate.
	 */
	public static Context dkContainerContext;

	/**
	 * Broadcast action that makes CloseReceiver call finish().
	 */
	public static String action = "com.bridetra.close";

	public boolean isRegist = false;

	public static String uploadAction = "com.bridetra.uploadimg";

	// 上传图片文件
	public String url;
	public String json;

	public File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * Resolved once, when the class loads, from AppInfo.imageDir; both capture and zoomPic call
	 * mkdir() on it before writing.
	 */
	public static final File PHOTO_DIR = new File(AppInfo.imageDir);

	public Bitmap mBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.getLogger(TAG).info("onCreate");
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "dk_container"));

		mViewContainer = (RelativeLayout) findViewById(ResourceHelper.getId(this,
				"dk_viewcontainer"));
		mViewStack = new Stack<DKBaseView>();
		Intent getIntent = getIntent();
		// Defaults to 0, which creates a view only if it equals one of the two ViewType values;
		// otherwise mBaseView stays null and the container stays empty.
		int viewId = getIntent.getIntExtra("sdk_view_id", 0);
		getIntent.getIntExtra("auto_login_state", 0);

		if (ViewType.VT_FloatView.getValue() == viewId) {
			String openTbUrl = getIntent.getStringExtra("dk_operate_url");
			initView(ViewType.VT_FloatView, openTbUrl);
		} else if (ViewType.VT_FloatReservedView.getValue() == viewId) {
			String openTbUrl = getIntent.getStringExtra("dk_operate_url");
			initView(ViewType.VT_FloatReservedView, openTbUrl);
		}

		Window window = getWindow();
		// Stretches the window to both screen dimensions regardless of the size the layout or
		// theme would give it.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		// 注册广播
		registColseReceiver();
		// Both receivers are created here, after setContentView, so the string resources that
		// UploadBroadcastReceiver's fields read at construction are already usable.
		registUploadReceiver();

		dkContainerContext = this;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mBaseView != null) {
			mBaseView.onStart();
		}
		mLogger.debug("onStart");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (mBaseView != null) {
			mBaseView.onRestart();
		}
		mLogger.debug("onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mBaseView != null) {
			mBaseView.onResume();
		}
		mLogger.debug("onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden before the view is paused, so no soft input stays open over the
		// next screen.
		hideKeyBoard();
		if (mBaseView != null) {
			mBaseView.onPause();
		}
		mLogger.debug("onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mBaseView != null) {
			mBaseView.onStop();
		}
		hideKeyBoard();

		mLogger.debug("onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters both the upload and the close receiver before the view is destroyed and the
		// stack is emptied.
		unRegistUploadReceiver();

		if (mBaseView != null) {
			mBaseView.onDestroy();
		}
		mLogger.debug("onDestroy");
		clearViewStack();
	}

	private void pushView(DKBaseView vi) {
		mViewStack.push(vi);
	}

	private void popView() {
		mViewStack.pop();
	}

	/**
	 * Matches on each view's hashCode rather than a stored id and returns the first match from the
	 * bottom of the stack, or null.
	 */
	private DKBaseView findUnrayoViewById(final int viewId) {
		Iterator<DKBaseView> iter = mViewStack.iterator();
		DKBaseView tmpView = null;
		while (iter.hasNext()) {
			tmpView = iter.next();

			if (tmpView.hashCode() == viewId) {
				return tmpView;
			}
		}
		return null;
	}

	private DKBaseView findLastView() {
		int count = mViewStack.size();
		DKBaseView vi = null;
		if (count > 0) {
			vi = mViewStack.get(count - 1);
		}
		return vi;
	}

	/**
	 * Returns the view just below the top, or null when fewer than two views are stacked; with
	 * views [A, B, C] it returns B.
	 */
	private DKBaseView findPenultView() {
		int count = mViewStack.size();
		DKBaseView vi = null;
		if (count > 1) {
			vi = mViewStack.get(count - 2);
		}
		return vi;
	}

	@Override
	public void initView(ViewType type, Object data) {
		switch (type) {
		case VT_FloatView:
			mBaseView = new FloatView(this);
			break;
		case VT_FloatReservedView:
			mBaseView = new FloatReservedView(this);
			break;
		default:
			break;
		}

		if (mBaseView != null) {
			addView(data, mBaseView);
		}
	}

	/**
	 * Calls initWithData before the view is attached; removeAllViews keeps exactly one child
	 * visible, and the two -1 arguments are MATCH_PARENT for width and height.
	 */
	public void addView(Object data, DKBaseView vi) {
		vi.initWithData(data);
		mViewContainer.removeAllViews();
		mViewContainer.addView(vi.getView(), -1, -1);

		pushView(vi);
	}

	@Override
	public void onUICommand(ViewType type, LoadStage stage, Object data, int id) {
		// Going back attaches the penultimate view first and then pops the top, so with [A, B] the
		// container shows A and the stack becomes [A]; with a single view nothing changes.
		if (LoadStage.ET_BackToLastView == stage) {
			mLogger.debug(mViewStack.toString());
			DKBaseView vi = findPenultView();

			if (vi != null) {

				mViewContainer.removeAllViews();
				mViewContainer.addView(vi.getView());

				popView();
			}
			mLogger.debug(mViewStack.toString());
		} else {
			mViewId = id;
		}
	}

	public int getViewCount() {
		return mViewStack.size();
	}

	public void clearViewStack() {
		while (!mViewStack.isEmpty()) {
			mViewStack.pop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 浮动窗口返回逻辑处理
			if (mBaseView instanceof FloatView) {
				((FloatView) mBaseView).goBack();
				return true;
			}
			// Only pops when something lies underneath; with one view the key reaches the default
			// handler and the activity closes.
			if (mViewStack.size() > 1) {
				DKBaseView vi = findLastView();
				onUICommand(vi.getViewType(), LoadStage.ET_BackToLastView,
						null, vi.getViewId());
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void updateView(LoadStage stage, Object data, int viewId) {

		// Ids of zero or below are ignored before any stack search.
		if (viewId <= 0) {
			return;
		}

		DKBaseView vi = findUnrayoViewById(viewId);
		if (vi != null) {
			vi.updateWithData(stage, data);
		} else {
			mLogger.debug("update view failed because couldn't find view by viewid");
		}
	}

	public class CloseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Closing through finish() also sends the H5 close broadcast defined in the override
			// below.
			finish();
		}

	}

	public CloseReceiver closeReceiver;

	private void registColseReceiver() {
		closeReceiver = new CloseReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(action);

		registerReceiver(closeReceiver, myIntentFilter);
	}

	public class UploadBroadcastReceiver extends BroadcastReceiver {

		/**
		 * These labels are looked up when the receiver is constructed, in registUploadReceiver,
		 * not each time a broadcast arrives.
		 */
		public String uploadTitle = getResources()
				.getString(
						ResourceHelper.getStringId(DKContainerFloatActivity.this,
								"dk_upload_select_image"));
		public String cameraLabel = getResources()
				.getString(
						ResourceHelper.getStringId(DKContainerFloatActivity.this,
								"dk_upload_from_camera"));
		public String photoLabel = getResources()
				.getString(
						ResourceHelper.getStringId(DKContainerFloatActivity.this,
								"dk_upload_from_photo"));
		public String cancelLabel = getResources().getString(
				ResourceHelper.getStringId(DKContainerFloatActivity.this, "dk_cancel"));

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {
				// The extras are stored on the activity so uploadImg can use them after the
				// picture flow, which returns asynchronously through onActivityResult.
				url = intent.getStringExtra("upload_url");
				json = intent.getStringExtra("json");
			}
			AlertDialog dialog = new AlertDialog.Builder(
					DKContainerFloatActivity.this)
					.setTitle(uploadTitle)
					.setItems(
							new String[] { cameraLabel, photoLabel },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									// Item indexes follow the array order above: 0 is the camera
									// label and 1 the photo label.
									switch (which) {
									case 0: // camera
										getPicFromCamera();
										break;
									case 1: // photo
										getPicFromPhoto();
										break;
									default:
										break;
									}
								}
							})
					.setNegativeButton(cancelLabel, null).show();
		}

	}

	public UploadBroadcastReceiver uploadReceived;

	private void registUploadReceiver() {
		uploadReceived = new UploadBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(uploadAction);
		// On API 33 and above the upload receiver is registered as not exported, so only
		// broadcasts from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(uploadReceived, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(uploadReceived, myIntentFilter);
		}
	}

	private void unRegistUploadReceiver() {
		if (uploadReceived != null) {
			unregisterReceiver(uploadReceived);
		}
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
	}

	private void getPicFromPhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 1 tells onActivityResult to read the picked image's Uri from the result
			// Intent.
			startActivityForResult(intent, 1);
		} catch (Exception e) {
		}
	}

	/**
	 * Produces the literal "tmp", an underscore, an eight-digit date, an underscore, a six-digit
	 * time and ".jpg", so captures taken in different seconds get distinct names.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'tmp'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void getPicFromCamera() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PHOTO_DIR.mkdir();
			// The file is kept in mCurrentPhotoFile so onActivityResult, which gets no Uri back
			// for a capture written to EXTRA_OUTPUT, knows where the photo went.
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());

			// 不使用缩略图
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			Log.i("gp", Uri.fromFile(mCurrentPhotoFile).toString());
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			// Request code 0 marks a camera capture; when external storage is not mounted nothing
			// is started and no result arrives.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed picks stop here, leaving url, json and any previous file untouched.
		if (resultCode != RESULT_OK) {
			return;
		}

		Uri uri = null;
		switch (requestCode) {
		case 0:
			// Guards against a capture result arriving while mCurrentPhotoFile is null.
			if (mCurrentPhotoFile == null) {
				return;
			}
			uri = Uri.fromFile(mCurrentPhotoFile);
			break;
		case 1:
			uri = data.getData();

			if (uri == null) {
				return;
			}
			break;
		default:
			return;
		}

		zoomPic(uri);
	}

	/**
	 * Decodes the picked image at reduced size, writes it to a fixed cache file and starts the
	 * upload; any exception thrown along the way ends the method without uploading.
	 */
	private void zoomPic(Uri uri) {
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With inJustDecodeBounds the first decode only fills outWidth and outHeight and
			// returns no pixels.
			opts.inJustDecodeBounds = true;
			mBitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri), null, opts);

			int w = opts.outWidth;
			int h = opts.outHeight;
			// 计算手机屏幕长宽，应该缩小多少倍
			Display display = getWindowManager().getDefaultDisplay();
			int w2 = display.getWidth();
			int h2 = display.getHeight();
			opts.inSampleSize = 1;

			// Pixel count in thousands; for example 800x700 gives 560, which is above 500 and so
			// sets a sample size of 4 even when the image fits the screen.
			int vol = w * h / 1000;

			if (w > h) {
				if (w > w2) {
					// For a landscape image wider than the display, e.g. w = 4000 and w2 = 1080,
					// integer division gives 3 and inSampleSize becomes 12. Square images skip
					// both branches and keep a sample size of 1.
					opts.inSampleSize = (w / w2) * 4;
				} else {
					if (vol > 500) {
						opts.inSampleSize = 4;
					}
				}
			} else if (w < h) {
				if (h > h2) {
					opts.inSampleSize = (w / w2) * 4;
				} else {
					if (vol > 500) {
						opts.inSampleSize = 4;
					}
				}
			}
			// Second decode actually loads pixels, using the sample size chosen above; the stream
			// is reopened because the first one has already been read.
			opts.inJustDecodeBounds = false;
			mBitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri), null, opts);

			System.gc();
			if (mBitmap != null) {

				PHOTO_DIR.mkdir();
				// 无论如何，均生成缓存文件tmp.jpg
				mCurrentPhotoFile = new File(PHOTO_DIR, "tmp.jpg");
				if (mCurrentPhotoFile.exists()) {
					mCurrentPhotoFile.delete();
				}

				try {
					FileOutputStream fos = new FileOutputStream(
							mCurrentPhotoFile);
					// PNG is lossless, so the quality value of 50 has no effect; the data is PNG
					// even though the file name ends in .jpg.
					mBitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
					fos.flush();
					fos.close();
				} catch (Exception e) {

				}
				// Reached only when the sampled decode produced a bitmap; a write failure above is
				// ignored and the upload still starts.
				uploadImg();
			}
		} catch (Exception e) {
		}
	}

	private void uploadImg() {
		if (url == null || json == null) {
			return;
		}

		try {
			// A parse failure is only printed, and the request below is sent either way.
			AppInfo.parseJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sends the cached file under the form field "Filedata" with request id 105; this activity
		// is the listener, so the reply lands in onNetResponse or onNetResponseErr.
		NetManager.getHttpConnect().uploadRequest(url, 105, json, "Filedata",
				mCurrentPhotoFile, DKContainerFloatActivity.this);
	}

	@Override
	public void onNetResponse(int requestId, NetResponse response, int extra) {
		NetErrorResponse errorResponse = (NetErrorResponse) response;
		// The error string is handed to the FloatView, which handles the upload result itself.
		if (errorResponse.getErrorString() != null) {
			((FloatView) mBaseView).handleUploadResult(errorResponse.getErrorString());
		}
	}

	@Override
	public void onNetResponseErr(int requestId, int errorType, int errorCode,
			String errorInfoStr) {
		ToastUtil.show(DKContainerFloatActivity.this, "图片上传失败！");
	}

	@Override
	public void onDownLoadStatus(DownLoadStatus status, int requestId) {

	}

	@Override
	public void onDownLoadProgressCurSize(long progressCurSize,
			long progressMaxSize, int requestId) {

	}

	@Override
	public void onError(LoadStage stage, int errCode, int extra) {
	}

	// 竖屏时宽度铺满，横屏时宽度限制为屏幕高度
	private void setOrientation(Configuration config) {
		// Screen sizes are measured once and cached in Constants; a zero value means they have not
		// been measured yet.
		if (Constants.screen_height == 0) {
			Constants.screen_height = ScreenUtils.getScreenHeight(this);
		}
		if (Constants.screen_width == 0) {
			Constants.screen_width = ScreenUtils.getScreenWidth(this);
		}
		Log.i("setOrientation", "width = " + Constants.screen_width
				+ "-----height = " + Constants.screen_height);
		WindowManager.LayoutParams params;
		if (Constants.screen_width < Constants.screen_height) {
			params = getWindow().getAttributes();
			if (params == null) {
				params = new WindowManager.LayoutParams(-1, -1);
			} else {
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
			}
		} else {
			params = getWindow().getAttributes();
			int screenHeight = Constants.screen_height;
			if (params == null) {
				params = new WindowManager.LayoutParams(screenHeight, -1);
			} else {
				// In landscape the window width is set to the screen height, giving the same width
				// as in portrait.
				params.width = screenHeight;
			}
		}
		getWindow().setAttributes(params);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			View focusView = getCurrentFocus();
			if (focusView != null) {
				// Does nothing when no view has focus, since there is then no window token to
				// pass.
				imm.hideSoftInputFromWindow(
						focusView.getApplicationWindowToken(), 0);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Sent after super.finish(), so every way of closing, including CloseReceiver and the back
		// key, announces the close.
		sendBroadcast(new Intent("com.bridetra.ACTION_H5_CLOSE"));
	}

}
