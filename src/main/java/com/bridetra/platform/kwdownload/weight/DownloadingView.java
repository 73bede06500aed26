/*
 * Displays one download record as a list row (icon, name, progress bar, size and speed text, and
 * an action icon or button) and turns taps into calls on the shared DownloadService.
 * setDownloadEntity loads the record and derives the integer UI status held in mStatus. Broadcast
 * messages then move that status while the view is attached to a window. setButtonUI redraws the
 * row for a status, and the click listeners read the same mStatus to choose whether to pause,
 * resume, install or launch. Tapping the row toggles a cancel panel whose text opens a delete
 * confirmation.
 */
package com.bridetra.platform.kwdownload.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.platformsdk.utils.NetworkUtils;
import com.baidu.platformsdk.utils.LogUtil;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.widget.ConfirmDialog;
import com.bridetra.platform.download.DownloadService;
import com.bridetra.platform.kwdownload.DownloadRecord;
import com.bridetra.platform.kwdownload.DownloadServiceManager;
import com.bridetra.platform.kwdownload.bean.DownloadEntity;
import com.bridetra.platform.kwdownload.message.Message;
import com.bridetra.platform.kwdownload.message.MessageCallback;
import com.bridetra.platform.kwdownload.message.MessageHelper;
import com.bridetra.platform.kwdownload.message.MessageType;
import com.bridetra.platform.kwdownload.utils.FileUtil;
import com.bridetra.platform.kwdownload.utils.PackageUtil;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 通用能显示下载进度的View
 * <p>
 * 在默认布局的基础上，实现了MessageCallback，
 * 绑定了MessageHelper，同时注册了更新的Message：
 * MessageType.DOWNLOAD_PAREPARE
 * MessageType.DOWNLOAD_CANCEL
 * MessageType.DOWNLOAD_DOWNLOADING
 * MessageType.DOWNLOAD_PAUSE
 * MessageType.DOWNLOAD_ERROR
 * MessageType.DOWNLOAD_COMPLETE
 * MessageType.PACKAGE_INSTALL
 * MessageType.NET_SWITCH_WIFI
 * MessageType.NET_SWITCH_NON
 */
public class DownloadingView extends LinearLayout implements MessageCallback {

    /**
     * Context passed to the constructor; the methods below call getContext() instead.
     */
    public Context mContext;

    /**
     * Service looked up in setDownloadEntity; stays null until then, and the pause, resume and
     * cancel paths check it before use.
     */
    public DownloadService mDownloadService;
    public Button btnDownloadStatus;
    public TextView tvDownloadStatus;
    public ImageView ivDownloadStatus;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView percentText;
    public LinearLayout mLlAction;
    public TextView mDownloadCancel;
    public RelativeLayout mLlDownloadActionCancel;
    public ImageView mImageView;
    public TextView mTitle;

    /**
     * Record shown by this row. setDownloadEntity fetches it from the service, and
     * DOWNLOAD_DOWNLOADING messages replace it so progress reads fresh lengths and speed.
     */
    public DownloadRecord mDownloadRecord;
    //paras for install
    public String mPkg;
    public File mFile;
    /**
     * Created anew on each attach and emptied on detach, so messages reach this view only while it
     * is attached.
     */
    public MessageHelper mMessageHelper;

    /**
     * UI status shared by setButtonUI and the click listeners: 2 waiting, 4 downloading, 5 paused,
     * 6 failed, 7 downloaded and not installed, 8 installed. The initial 1 matches no setButtonUI
     * case, so a row with that status only has its progress views made visible.
     */
    public int mStatus = 1;


    public DownloadingView(Context context) {
        this(context, null, 0);
    }

    public DownloadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates the row layout into this view, looks up every child by resource name through
     * ResourceHelper, and wires the four click listeners. The constructors call it, so all view
     * fields are non-null before any other method runs.
     */
    private void init() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated layout directly as this LinearLayout's
        // children.
        inflater.inflate(ResourceHelper.getLayoutId(getContext(), "dk_download_list_item"), this);

        progressBar = (ProgressBar) findViewById(ResourceHelper.getId(getContext(), "manager_activity_download_list_item_progress"));
        progressText = (TextView) findViewById(ResourceHelper.getId(getContext(), "manager_activity_download_list_item_text_progress"));
        percentText = (TextView) findViewById(ResourceHelper.getId(getContext(), "manager_activity_download_list_item_text_percent"));
        mLlAction = (LinearLayout) findViewById(ResourceHelper.getId(getContext(), "download_item_action_layout"));
        ivDownloadStatus = (ImageView) findViewById(ResourceHelper.getId(getContext(), "download_item_action_iv"));
        tvDownloadStatus = (TextView) findViewById(ResourceHelper.getId(getContext(), "download_item_action_tv"));
        btnDownloadStatus = (Button) findViewById(ResourceHelper.getId(getContext(), "btn_game_download_text"));
        mImageView = (ImageView) findViewById(ResourceHelper.getId(getContext(), "manager_activity_download_list_item_icon"));
        mTitle = (TextView) findViewById(ResourceHelper.getId(getContext(), "manager_activity_download_list_item_name"));
        mLlDownloadActionCancel = (RelativeLayout) findViewById(ResourceHelper.getId(getContext(), "download_item_action_cancel"));
        mDownloadCancel = (TextView) findViewById(ResourceHelper.getId(getContext(), "download_item_action_cancel_textview"));
        mDownloadCancel.setText("取消下载");
        // Tapping the cancel panel hides it again, but only once a service and record are set.
        mLlDownloadActionCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDownloadService != null && mDownloadRecord != null) {
                    mLlDownloadActionCancel.setVisibility(GONE);
                }
            }
        });

        // The cancel text does not cancel at once; it opens a confirmation, and only the dialog's
        // confirm button cancels the task.
        mDownloadCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDownloadService != null && mDownloadRecord != null) {
                    showDeleteConfirmDialog();
                }
            }
        });

        // The large button is visible only in status 7 or 8 (see setButtonUI), so only those two
        // cases are handled.
        btnDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mStatus) {
                    case 8: {
                        //打开游戏
                        PackageUtil.startApp(getContext(), mDownloadRecord.getPackageName());
                        break;
                    }
                    case 7: {
                        //校验文件是否存在
                        if (!TextUtils.isEmpty(mDownloadRecord.getFileDestPath())) {
                            File file = new File(mDownloadRecord.getFileDestPath());
                            if (!file.exists()) {
                                mDownloadService.removeDownloadTask(mDownloadRecord.getPackageName());
                                ToastUtil.show(getContext(), "文件不存在");
                                return;
                            }
                        }
                        //安装
                        PackageUtil.installApk(getContext(), mDownloadRecord.getFileDestPath(), mDownloadRecord);
                        break;
                    }
                }
            }
        });
        // The action icon drives the running states: status 4 pauses by game id, 5 and 6 resume
        // with the whole record, and 7 and 8 repeat the install and launch logic of the large
        // button.
        ivDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDownloadService != null && mDownloadRecord != null) {
                    switch (mStatus) {
                        case 4:
                            mDownloadService.pauseDownloadTask(mDownloadRecord.getGameId());
                            break;
                        case 5:
                        case 6:
                            mDownloadService.resumeDownloadTask(getContext(), mDownloadRecord);
                            break;
                        case 7:
                            //校验文件是否存在
                            if (!TextUtils.isEmpty(mDownloadRecord.getFileDestPath())) {
                                File file = new File(mDownloadRecord.getFileDestPath());
                                if (!file.exists()) {
                                    mDownloadService.removeDownloadTask(mDownloadRecord.getPackageName());
                                    ToastUtil.show(getContext(), "文件不存在");
                                    return;
                                }
                            }
                            PackageUtil.installApk(getContext(), mDownloadRecord.getFileDestPath(), mDownloadRecord);
                            break;
                        case 8: {
                            //打开游戏
                            PackageUtil.startApp(getContext(), mDownloadRecord.getPackageName());
                            break;
                        }
                    }
                }
            }
        });

        // A tap anywhere on the row toggles the cancel panel between GONE and VISIBLE.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mLlDownloadActionCancel.setVisibility(mLlDownloadActionCancel.getVisibility() == GONE ? VISIBLE : GONE);
            }
        });
    }

    private void optShow(boolean isOpt_status) {
        invalidate();
    }

    /**
     * Stores the status, then redraws for it. The progress bar and size text are made visible
     * first, so every case except 6 (which hides them) shows them, even after an earlier failure
     * hid them.
     */
    private void setButtonUI(int status) {
        mStatus = status;
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        switch (mStatus) {
            case 2: {
                this.ivDownloadStatus.setVisibility(View.VISIBLE);
                this.tvDownloadStatus.setVisibility(View.VISIBLE);
                btnDownloadStatus.setVisibility(View.GONE);
                this.ivDownloadStatus.setImageResource(ResourceHelper.getDrawableId(getContext(), "dk_btn_download_pending_selector"));
                this.tvDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_label_waiting"));
                percentText.setText("等待下载");
                break;
            }
            // Only the downloading state recomputes progress here; the other states keep whatever
            // bar value was last drawn, except 7, which forces 100.
            case 4: {
                setProgress();
                this.ivDownloadStatus.setVisibility(View.VISIBLE);
                this.tvDownloadStatus.setVisibility(View.VISIBLE);
                btnDownloadStatus.setVisibility(View.GONE);
                this.ivDownloadStatus.setImageResource(ResourceHelper.getDrawableId(getContext(), "dk_btn_download_pause_selector"));
                this.tvDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_label_pause"));
                break;
            }
            case 5: {
                this.ivDownloadStatus.setVisibility(View.VISIBLE);
                this.tvDownloadStatus.setVisibility(View.VISIBLE);
                btnDownloadStatus.setVisibility(View.GONE);
                percentText.setText("已暂停");
                this.ivDownloadStatus.setImageResource(ResourceHelper.getDrawableId(getContext(), "dk_btn_download_resume_selector"));
                this.tvDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_resume"));
                Log.e("majia", "暂停下载");
                break;
            }
            case 6: {
                this.ivDownloadStatus.setVisibility(View.VISIBLE);
                this.tvDownloadStatus.setVisibility(View.VISIBLE);
                btnDownloadStatus.setVisibility(View.GONE);
                percentText.setText(ResourceHelper.getStringId(getContext(), "dk_download_failed_and_try"));
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                this.ivDownloadStatus.setImageResource(ResourceHelper.getDrawableId(getContext(), "dk_btn_download_retry_selector"));
                this.tvDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_try_again"));
                break;
            }
            case 7: {
                percentText.setText("下载完成");
                this.ivDownloadStatus.setVisibility(View.GONE);
                this.tvDownloadStatus.setVisibility(View.GONE);
                btnDownloadStatus.setVisibility(View.VISIBLE);
                btnDownloadStatus.setTextColor(Color.parseColor("#ffffff"));
                btnDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_install"));
                if (progressBar != null) {
                    progressBar.setProgress(100);
                    // The size text shows the full length on both sides, for example 2.0 MB/2.0
                    // MB; the formatting comes from FileUtil.formatFileSize.
                    progressText.setText(FileUtil.formatFileSize(getContext(), mDownloadRecord.getFileLength()) + "/" + FileUtil.formatFileSize(getContext(), mDownloadRecord.getFileLength()));
                }
                this.ivDownloadStatus.setImageResource(ResourceHelper.getDrawableId(getContext(), "dk_btn_download_install_selector"));
                this.tvDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_install"));
                break;
            }
            case 8: {
                percentText.setText("下载完成");
                this.ivDownloadStatus.setVisibility(View.GONE);
                this.tvDownloadStatus.setVisibility(View.GONE);
                btnDownloadStatus.setVisibility(View.VISIBLE);
                btnDownloadStatus.setTextColor(Color.parseColor("#ffffff"));
                btnDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_open_game"));
                // The icon and label set here stay hidden, because this case makes the large
                // button visible and the icon GONE.
                this.ivDownloadStatus.setImageResource(ResourceHelper.getDrawableId(getContext(), "dk_btn_download_retry_selector"));
                this.tvDownloadStatus.setText(ResourceHelper.getStringId(getContext(), "dk_open_game"));
                break;
            }
        }
    }

    /**
     * Fills the bar, size text and speed text from mDownloadRecord, so a record must be set before
     * the call. A zero length shows the waiting text and an empty bar, which also avoids dividing
     * by zero.
     */
    private void setProgress() {
        long fileLength = mDownloadRecord.getFileLength();
        if (fileLength == 0) {
            percentText.setText("等待下载");
            progressBar.setProgress(0);
            progressText.setText("");
        } else {
            long downloadedLength = mDownloadRecord.getDownloadedLength();
            // The product is taken in long before dividing, and integer division truncates. For
            // example, 25 bytes of 200 gives 2500 / 200 = 12.
            int progressValue = (int) ((downloadedLength * 100) / fileLength);
            String formatSpeed = FileUtil.formatFileSize(getContext(), mDownloadRecord.getDownloadSpeed());
            percentText.setText(formatSpeed + "/" + "s");
            progressBar.setProgress(progressValue);
            progressText.setText(FileUtil.formatFileSize(getContext(), downloadedLength) + "/" + FileUtil.formatFileSize(getContext(), fileLength));
        }
    }

    /**
     * Builds a two-button dialog: the first button only dismisses it. The second cancels the task
     * on the service by game id, then dismisses.
     */
    private void showDeleteConfirmDialog() {

        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        SpannableString ss = new SpannableString("是否删除当前下载任务");
        dialog.setTitle("删除确认");
        dialog.setContent(ss.toString());
        dialog.setButtonA("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setButtonB("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownloadService.cancelDownloadTask(mDownloadRecord.getGameId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Percentage of mCurDuration over mDuration, truncated, with 0 for a non-positive total. For
     * example, mDuration 90 and mCurDuration 30 give 3000 / 90 = 33.
     */
    public int getProgressValue(long mDuration, long mCurDuration) {
        if (mDuration <= 0) {
            return 0;
        }
        return (int) ((mCurDuration * 100) / mDuration);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Every message type is attached before registerMessages, so each type this view handles
        // is registered in one step.
        mMessageHelper = new MessageHelper();
        mMessageHelper.setMessageCallback(this);
        mMessageHelper.attachMessage(MessageType.DOWNLOAD_PAREPARE);
        mMessageHelper.attachMessage(MessageType.DOWNLOAD_CANCEL);
        mMessageHelper.attachMessage(MessageType.DOWNLOAD_DOWNLOADING);
        mMessageHelper.attachMessage(MessageType.DOWNLOAD_PAUSE);
        mMessageHelper.attachMessage(MessageType.DOWNLOAD_ERROR);
        mMessageHelper.attachMessage(MessageType.DOWNLOAD_COMPLETE);
        mMessageHelper.attachMessage(MessageType.PACKAGE_INSTALL);
        mMessageHelper.attachMessage(MessageType.NET_SWITCH_WIFI);
        mMessageHelper.attachMessage(MessageType.NET_SWITCH_NON);

        mMessageHelper.registerMessages();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before clearing, and before super, so no message arrives after the view
        // leaves its window.
        mMessageHelper.unregisterMessages();

        mMessageHelper.clearMessages();


        super.onDetachedFromWindow();
    }

    @Override
    public void onReceiveMessage(Message message) {
        // Without a bound record there is nothing to compare against, so every message is ignored
        // until setDownloadEntity finds one.
        if (mDownloadRecord == null)
            return;

        if (message.mType == MessageType.OPT_TRUE) {
            LogUtil.log("download", "optShow---->" + mDownloadRecord.getGameName());
        }

        switch (message.mType) {
            case DOWNLOAD_PAREPARE:
                // Pending, pause and error messages carry only a boxed game id, while downloading
                // and complete messages carry a whole DownloadRecord.
                long gameid = (Long) message.mData;
                if (gameid == mDownloadRecord.getGameId()) {
                    setButtonUI(mStatus = 2);
                }
                break;
            case DOWNLOAD_DOWNLOADING:
                DownloadRecord record = (DownloadRecord) message.mData;
                if (record.getGameId() == mDownloadRecord.getGameId()) {
                    // The record is swapped before setButtonUI so setProgress in status 4 reads
                    // the new downloaded length and speed. For example, 50 of 100 bytes shows a
                    // bar at 50.
                    mDownloadRecord = record;
                    setButtonUI(mStatus = 4);
                }
                break;
            case DOWNLOAD_PAUSE:
                gameid = (Long) message.mData;
                if (gameid == mDownloadRecord.getGameId()) {
                    setButtonUI(mStatus = 5);
                }
                break;
            case DOWNLOAD_ERROR:
                gameid = (Long) message.mData;
                if (gameid == mDownloadRecord.getGameId()) {
                    setButtonUI(mStatus = 6);
                }
                break;
            case DOWNLOAD_COMPLETE:
                // The completed record is only compared, not stored, so status 7 shows the length
                // of the record already held.
                record = (DownloadRecord) message.mData;
                if (record.getGameId() == mDownloadRecord.getGameId()) {
                    setButtonUI(mStatus = 7);
                }
                break;
            case PACKAGE_INSTALL:
                // The installed package name is kept in mPkg; equals is called on the message
                // value, against the record's package name.
                mPkg = (String) message.mData;
                if (mPkg.equals(mDownloadRecord.getPackageName())) {
                    setButtonUI(mStatus = 8);
                }

                break;
            //网络切换到Wifi
            case NET_SWITCH_WIFI:
                if (mDownloadService != null) {
                    // The service's current copy of the record is checked, so a download paused on
                    // that service is resumed when Wi-Fi returns.
                    DownloadRecord downloadRecord = mDownloadService.getDownloadRecordById(mDownloadRecord.getGameId());
                    if (downloadRecord != null && downloadRecord.getStatus() == DownloadRecord.STATUS_PAUSED) {
                        //继续下载
                        mDownloadService.resumeDownloadTask(getContext(), downloadRecord);
                    }
                }
                break;
            case NET_SWITCH_NON:
                if (mDownloadService != null) {
                    DownloadRecord downloadRecord = mDownloadService.getDownloadRecordById(mDownloadRecord.getGameId());
                    // Losing the network pauses both running and waiting tasks, and the pause is
                    // keyed by the bound record's game id.
                    if (downloadRecord != null && (downloadRecord.getStatus() == DownloadRecord.STATUS_DOWNLOADING || downloadRecord.getStatus() == DownloadRecord.STATUS_WAITING)) {
                        //暂停下载
                        mDownloadService.pauseDownloadTask(mDownloadRecord.getGameId());
                    }
                }
                break;
        }
    }

    /**
     * Binds the row to an entity by fetching the service's copy of its record, then draws icon,
     * title, progress and the status derived from the record. When the service is missing or the
     * entity has no record, mDownloadRecord keeps its previous value and, if that is null, nothing
     * is drawn.
     */
    public void setDownloadEntity(DownloadEntity entity) {
        mDownloadService = DownloadServiceManager.getInstance().getDownloadService();
        if (mDownloadService != null && entity.getDownloadRecord() != null) {
            mDownloadRecord = mDownloadService.getDownloadRecordById(entity.getDownloadRecord().getGameId());
        }
        if (mDownloadRecord != null) {
            Picasso.with(getContext()).load(mDownloadRecord.getIconUrl()).into(mImageView);
            setProgress();
            mTitle.setText(mDownloadRecord.getGameName());
            // map the record's download status to the view's UI status
            int status = mDownloadRecord.getStatus();
            // Maps the record status to the UI status. A record status matching none of these
            // branches leaves mStatus at its previous value.
            if (status == DownloadRecord.STATUS_WAITING) {
                mStatus = 2;
            } else if (status == DownloadRecord.STATUS_DOWNLOADING) {
                mStatus = 4;
            } else if (status == DownloadRecord.STATUS_FAILED) {
                mStatus = 6;
            } else if (status == DownloadRecord.STATUS_PAUSED) {
                mStatus = 5;
            } else if (status == DownloadRecord.STATUS_COMPLETE) {
            	// For a completed download the UI status is the value PackageUtil.checkInstalled_
            	// returns for the package name and version code.
            	mStatus = PackageUtil.checkInstalled_(getContext(), mDownloadRecord.getPackageName(), mDownloadRecord.getVersionCode());
            }
            // A record still marked downloading while no network is available is shown as paused
            // (5), so the icon offers resume, not pause.
            if (mStatus == 4) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    mStatus = 5;
                }
            }
            setButtonUI(mStatus);
        }
        // Called whether or not a record was bound; the flag value itself is not used by optShow.
        optShow(entity.isOpt_falg());
    }

}
