/*
 * Checks and requests a fixed set of Android runtime permissions (phone state, coarse location,
 * external storage write and read) and tells a listener once every one is granted. The static
 * applyPermission only checks the set on API 23 and above, and if any is missing it hands the
 * listener to GamePermissionActivity and starts that activity. An instance drives the request
 * loop: requestPermissionsSimple fills the bean list and asks for the whole set, and the hosting
 * activity must forward its onRequestPermissionsResult and onActivityResult calls here. A denial
 * shows a dialog that either asks again or opens the app's settings page, and returning from
 * settings runs the check again.
 */
package com.bridetra.platform.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bridetra.platform.permission.GamePermissionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：申请权限
 */

public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /**
     * Request code for the settings screen; onActivityResult reacts only to this value.
     */
    private static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 99;

    /**
     * Group request codes stored in each bean; onRequestPermissionsResult handles only the phone
     * and storage codes, and requestPermissions always sends the phone code.
     */
    public static final int PERMISSION_PHONE_GROUP_TAG = 10001;
    public static final int PERMISSION_LOCATION_GROUP_TAG = 20001;
    public static final int PERMISSION_STORAGE_GROUP_TAG = 30001;

    public static final String EXPLAIN_PHONE = "需要读取手机信息的权限来标识您的身份";
    public static final String EXPLAIN_LOCATION = "需要读取地理位置信息来定位应用使用情况";
    public static final String EXPLAIN_STORAGE = "需要您允许我们读写你的存储卡，以方便我们临时保存一些数据";

    private Activity mActivity;

    /**
     * Appended to on every fill, so filling twice holds duplicates; the name and explain lookups
     * return the first match.
     */
    private List<PermissionBean> mPermissionBeans = new ArrayList<>();
    private Logger mLog = Logger.getLogger(TAG);
    private OnApplyPermissionListener mOnApplyPermissionListener;

    public PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns true only when the activity is non-null, the API level is 23 or higher and at least
     * one permission is missing; in every other case it returns false and the listener is not
     * called here.
     */
    public static boolean applyPermission(Activity activity, OnApplyPermissionListener listener) {
        boolean flag = false;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil permissionUtil = new PermissionUtil(activity);
            boolean[] isPermissionGranted = permissionUtil.check();
            boolean missing = false;
            // Stops at the first missing permission, for example [true, false, true, true] sets
            // missing at i = 1.
            for (int i = 0; i < isPermissionGranted.length && !missing; i++) {
                if (!isPermissionGranted[i]) {
                    missing = true;
                }
            }
            if (missing) {
                Intent intent = new Intent(activity, GamePermissionActivity.class);
                // The listener is handed over through a static setter before the start because an
                // Intent cannot carry the listener object.
                GamePermissionActivity.setCallBack(listener);
                activity.startActivity(intent);
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Fills the bean list, then returns an array parallel to it: index i is true when bean i is
     * granted. With a null activity every entry stays false.
     */
    private boolean[] check() {
        setRequestPermissionsSimple();
        boolean[] isPermissionGranted = new boolean[mPermissionBeans.size()];
        for (int i = 0; i < mPermissionBeans.size(); i++) {
            if (mActivity != null) {
                isPermissionGranted[i] = (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mActivity, mPermissionBeans.get(i).permission));
            }
        }
        return isPermissionGranted;
    }

    /**
     * Maps a permission string to its group, for example ACCESS_FINE_LOCATION to the location tag;
     * any string not listed falls into the storage group.
     */
    private PermissionBean createBean(String permission) {
        PermissionBean bean;
        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            bean = new PermissionBean("电话", permission, EXPLAIN_PHONE, PERMISSION_PHONE_GROUP_TAG);
        } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            bean = new PermissionBean("地理位置", permission, EXPLAIN_LOCATION, PERMISSION_LOCATION_GROUP_TAG);
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            bean = new PermissionBean("存储空间", permission, EXPLAIN_STORAGE, PERMISSION_STORAGE_GROUP_TAG);
        } else {
            bean = new PermissionBean("存储空间", permission, EXPLAIN_STORAGE, PERMISSION_STORAGE_GROUP_TAG);
        }
        return bean;
    }


    /**
     * Linear search for the first bean with this permission; returns null when none matches, and
     * the dialog then shows that null as its message.
     */
    private String findPermissionExplain(String permission) {
        if (mPermissionBeans != null) {
            for (PermissionBean bean : mPermissionBeans) {
                if (bean != null && bean.permission != null && bean.permission.equals(permission)) {
                    return bean.explain;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findPermissionExplain but returns the display name, used in the
     * go-to-settings dialog text.
     */
    private String findPermissionName(String permission) {
        if (mPermissionBeans != null) {
            for (PermissionBean bean : mPermissionBeans) {
                if (bean != null && bean.permission != null && bean.permission.equals(permission)) {
                    return bean.name;
                }
            }
        }
        return null;
    }

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private boolean openApplicationSettings(int requestCode) {
        try {
            Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + mActivity.getPackageName()));
            appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mActivity.startActivityForResult(appSettingsIntent, requestCode);
            return true;
        } catch (Throwable throwable) {
            Log.e(TAG, "", throwable);
        }
        return false;
    }

    /**
     * Requests nothing when every bean is granted and instead notifies the listener; an empty bean
     * list also takes that path.
     */
    private void requestPermissions() {
        try {
            String[] permissions = new String[mPermissionBeans.size()];
            String[] explains = new String[mPermissionBeans.size()];
            int[] requestCodes = new int[mPermissionBeans.size()];
            for (int i = 0; i < permissions.length; i++) {
                PermissionBean bean = mPermissionBeans.get(i);
                permissions[i] = bean.permission;
                explains[i] = bean.explain;
                requestCodes[i] = bean.requestCode;
            }
            for (PermissionBean bean : mPermissionBeans) {
                // As soon as one bean is not granted, the full array is requested in a single
                // call, already granted permissions included, and the method returns.
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mActivity, bean.permission)) {
                    // Uses the phone code for the whole set so the result reaches the phone case
                    // in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(mActivity, permissions, PERMISSION_PHONE_GROUP_TAG);
                    return;
                }
            }
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable throwable) {
            // Any failure, such as a null activity, is only logged, so the listener is not called.
            mLog.error(throwable.getMessage());
        }
    }

    /**
     * A null or empty array adds nothing; each entry goes through createBean.
     */
    private void setRequestPermissions(String[] permissions) {
        if (permissions != null && permissions.length != 0) {
            for (String permission : permissions) {
                mPermissionBeans.add(createBean(permission));
            }
        }
    }


    /**
     * Appends the four fixed beans; the two storage entries share one group.
     */
    private void setRequestPermissionsSimple() {
        mPermissionBeans.add(new PermissionBean("电话", Manifest.permission.READ_PHONE_STATE, EXPLAIN_PHONE, PERMISSION_PHONE_GROUP_TAG));
        mPermissionBeans.add(new PermissionBean("地理位置", Manifest.permission.ACCESS_COARSE_LOCATION, EXPLAIN_LOCATION, PERMISSION_LOCATION_GROUP_TAG));
        mPermissionBeans.add(new PermissionBean("存储空间", Manifest.permission.WRITE_EXTERNAL_STORAGE, EXPLAIN_STORAGE, PERMISSION_STORAGE_GROUP_TAG));
        mPermissionBeans.add(new PermissionBean("存储空间", Manifest.permission.READ_EXTERNAL_STORAGE, EXPLAIN_STORAGE, PERMISSION_STORAGE_GROUP_TAG));
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true at once; an empty bean
     * list also yields true.
     */
    public boolean isAllRequestedPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (PermissionBean bean : mPermissionBeans) {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mActivity, bean.permission)) {
                    return false;
                }
            }
        } else {
            mLog.debug("The api level of system is lower than 23, so run app logic directly.");
            return true;
        }

        return true;
    }

    /**
     * After the user returns from settings the set is checked again; if something is still missing
     * the request starts over, which can repeat the dialogs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_OPEN_APPLICATION_SETTINGS_CODE: {
                if (isAllRequestedPermissionGranted()) {
                    if (mOnApplyPermissionListener != null) {
                        mOnApplyPermissionListener.onAfterApplyAllPermission();
                    }
                } else {
                    requestPermissions();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles the first denied entry only, shows one dialog and returns; the remaining results are
     * not looked at until the next round.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_PHONE_GROUP_TAG:
            case PERMISSION_STORAGE_GROUP_TAG: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (PackageManager.PERMISSION_DENIED != grantResults[i]) {
                        continue;
                    } else {
                        // 权限被用戶选择禁止
                        // 判断用户是否勾选禁止后不再询问
                        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i]);
                        if (shouldShowRequestPermissionRationale) {
                            // 用戶点击禁止
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                    .setTitle("权限申请")
                                    .setMessage(findPermissionExplain(permissions[i]))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions();
                                        }
                                    });
                            // Non-cancelable so the user has to press the button that continues
                            // the loop.
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            // 用戶允勾选禁止后不再询问 点击了禁止
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                    .setTitle("权限申请")
                                    .setMessage("请在打开的窗口的权限中开启" + findPermissionName(permissions[i]) + "权限，以正常使用本应用")
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openApplicationSettings(REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.show();
                        }
                        return;
                    }
                }

                // Reached when no result is denied, including an empty grantResults; the beans are
                // rechecked rather than trusting the result array.
                if (isAllRequestedPermissionGranted()) {
                    if (mOnApplyPermissionListener != null) {
                        mOnApplyPermissionListener.onAfterApplyAllPermission();
                    }
                } else {
                    requestPermissions();
                }
                break;
            }
            default:
                break;
        }

    }


    /**
     * Order matters: the beans must be added before requestPermissions, or the empty list would
     * notify the listener at once.
     */
    public void requestPermissionsSimple() {
        setRequestPermissionsSimple();
        requestPermissions();
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener onApplyPermissionListener) {
        mOnApplyPermissionListener = onApplyPermissionListener;
    }

    /**
     * Called only once every bean is granted.
     */
    public static interface OnApplyPermissionListener {
        public void onAfterApplyAllPermission();
    }

    /**
     * requestCode holds the group tag given to createBean or setRequestPermissionsSimple.
     */
    public static class PermissionBean {
        public String name;//权限名称
        public String permission; //权限
        public String explain;//需要此权限的解释
        public int requestCode;//权限请求码

        public PermissionBean(String name, String permission, String explain, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.explain = explain;
            this.requestCode = requestCode;
        }
    }
}
