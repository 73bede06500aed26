/*
 * Shows no screen of its own and only runs a permission request. onCreate builds a PermissionUtil
 * bound to this activity and starts the request. Permission and activity results are forwarded to
 * that helper. When the helper reports that all permissions are handled, the static callback set
 * through setCallBack is notified and the activity finishes. Set the callback before the activity
 * starts, because it is read only at that moment.
 */
package com.bridetra.platform.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.platform.util.PermissionUtil;

/**
 * 用来申请权限
 */

public class GamePermissionActivity extends Activity {

    /**
     * Static so a caller can register it before launching the activity; may be null, in which case
     * the activity just finishes.
     */
    public static PermissionUtil.OnApplyPermissionListener callBack;

    public final int REQUEST_PERMISSION_CODE = 10002;

    public PermissionUtil mPermissionUtil;

    private void requestPermission() {

        mPermissionUtil = new PermissionUtil(this);
        mPermissionUtil.setOnApplyPermissionListener(new PermissionUtil.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                if (callBack != null) {
                    callBack.onAfterApplyAllPermission();
                }
                finish();
            }
        });
        mPermissionUtil.requestPermissionsSimple();
    }

    public static void setCallBack(PermissionUtil.OnApplyPermissionListener listener) {
        GamePermissionActivity.callBack = listener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on onCreate having already run requestPermission, since mPermissionUtil is only
        // assigned there.
        mPermissionUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
