/*
 * Keeps the process-wide login session: one shared instance holds the current LoginUser, the app's
 * listeners and a BDPlatformPassportStore that persists passports for auto-login and manual login.
 * Login flows call updateNewLoginUser, which replaces the user and sends one of three broadcasts
 * limited to the app's own package. logout, logoutUser, notifyLoginAgain, destory and
 * setLoginStateInvalid drop the user, and only the first three send a logout broadcast. Every
 * method that reads or writes loginUser is synchronized on the instance. init should come after
 * getUIDPreferType, because init hands the store whatever uidPreferType holds at that moment.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.LoginStateInvalidListener;
import com.baidu.platformsdk.MessageListener;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.account.coder.AccessTokenCoder2;
import com.baidu.platformsdk.account.coder.AutoLoginToken;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.core.SdkEventListener;
import com.baidu.platformsdk.passport.CallbackPassportTask;
import com.baidu.platformsdk.passport.LoginTaskRunner;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.AutoLoginPrefs;
import com.baidu.platformsdk.utils.BDNoProguard;

import java.lang.ref.WeakReference;
import java.util.List;

public class BDPlatformPassportContext implements BDNoProguard {

    public final static String ACTION_LOGIN_BDUSS = "com.baidu.platformsdk.intent.share";
    public final static String ACTION_LOGIN_BDUSS_KEY = "com.baidu.platformsdk.intent.share.key";
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the
     * JVM's class initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        public static BDPlatformPassportContext INSTANCE = new BDPlatformPassportContext();
    }

    private BDPlatformPassportContext() {
    }

    /**
     * 获取单例对象
     */
    public static BDPlatformPassportContext getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private LoginUser loginUser;
    private MessageListener mMessageListener;
    private WeakReference<LoginStateInvalidListener> refLoginStateInvalidListener;
    private ResultCallback<Void> changeAccountCallback;

    // passport记录
    private BDPlatformPassportStore passportStore = new BDPlatformPassportStore();

    /**
     * Stays at the facade default until getUIDPreferType resolves and stores the real type.
     */
    private int uidPreferType = PassportFacade.defaultPlatformType;

    public int getUIDPreferType(Context context) {
        uidPreferType = PassportFacade.resolvePlatformType(context);
        return uidPreferType;
    }

    public void init(Context context) {
        passportStore.init(context,uidPreferType);
        // Drops any in-memory user without a logout broadcast, so a fresh init starts logged out.
        setLoginStateInvalid(context);

    }


    public static void broadcastLogin(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.platformsdk.intent.login");
        // result_code 0 marks a login. brocastLogout uses the same action with -1003, so receivers
        // must tell the two apart by this extra.
        intent.putExtra("result_code", 0);
        intent.putExtra("result_desc",context.getString(ResourceHelper.getStringId(context,"bdp_passport_login")));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastGuest2FullMember(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.platformsdk.intent.guest2fullmember");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastConvert2BaiduAccount(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.platformsdk.intent.convert2baiduaccount");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastBduss(Context context, String bduss) {
    }

    /**
     * Shares the login action with broadcastLogin. Only result_code and result_desc differ.
     */
    public static void brocastLogout(Context context) {
        Log.i("GameService","brocastLogout :");

        Intent intent = new Intent();
        intent.setAction("com.baidu.platformsdk.intent.login");
        intent.putExtra("result_code", -1003);
        intent.putExtra("result_desc", context.getString(ResourceHelper.getStringId(context,"bdp_passport_logut")));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public ResultCallback<Void> getChangeAccountCallback() {
        return changeAccountCallback;
    }

    public void setChangeAccountCallback(ResultCallback<Void> calLLback) {
        changeAccountCallback = calLLback;
    }

    /**
     * Synchronized so a callback swapped from another thread is not invoked halfway through. A
     * null callback makes this a silent no-op.
     */
    public synchronized void onCallbackChangeAccount(int code ,String desc,Void result){
        Log.i("Changer","changeAccountCallback====="+ ""+(changeAccountCallback==null));
        if(changeAccountCallback==null)  return;
        if(changeAccountCallback!=null){
            changeAccountCallback.onCallback(code,desc,result);
        }
    }

    public BDPlatformPassport getAutoLoginPassport(Context context){
        return passportStore.loadAutoLoginPassport(context);
    }

    public BDPlatformPassport getPassport(Context context,AutoLoginToken autoLoginToken){
        return passportStore.getPassport(context,autoLoginToken);
    }
    public BDPlatformPassport getGuestAutoLoginPassport(Context context){
        return passportStore.loadGuestAutoLoginPassport(context);
    }

    public void deletePassport(Context context,int userType,String accountName){
        passportStore.deletePassport(context,userType,accountName);
    }

    public void deletePassport(Context context,AutoLoginToken autoLoginToken){
        passportStore.deletePassport(context,autoLoginToken);
    }

    public void setAutoLoginTokenInvalid(Context context,AutoLoginToken autoLoginToken,long timestamp){
        passportStore.syncAutoLoginTokenInvalid(context,autoLoginToken,timestamp);
    }

    public void setBdussInvalid(Context context,AutoLoginToken autoLoginToken,long timestamp){
        passportStore.syncBdussInvalid(context,autoLoginToken,timestamp);
    }

    public boolean existPassport(Context context, int loginType) {
        return passportStore.existPassport(context,loginType);
    }

    public List<BDPlatformPassport> loadManualLoginPassport(Context context, int loginType) {
        return passportStore.loadManualLoginPassport(context,loginType);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        AutoLoginPrefs.setAutoLogin(context, autoLogin);
    }

    //保存用户相关信息
    public void saveUserLoginRecord(Context context,LoginUser loginUser){
        // The auto-login flag follows the store's save result, so a failed save turns auto-login
        // off.
        setAutoLogin(context, saveLoginUser(context, loginUser));
        // Requires the user to carry a non-null auto-login token, since its uid type is read
        // directly.
        AutoLoginPrefs.saveLoginType(context, loginUser.getAutoLoginToken().getAutoLoginUidType());
    }

    /**
     * 已登录用户是否可用
     */
    public synchronized boolean isLogined() {
        return loginUser != null;
    }

    public boolean saveLoginUser(Context context, LoginUser user) {
        return passportStore.syncNewLoginUser(context,user, System.currentTimeMillis());
    }

    public synchronized LoginUser getLoginUser() {
        return loginUser;
    }

    public synchronized String getAccessToken() {
        if (loginUser == null) {
            return null;
        }

        return loginUser.getAccessToken();
    }

    public synchronized boolean logout(Context context) {
        // Auto-login is disabled even when nobody is logged in, in which case false returns
        // without any network call.
        setAutoLogin(context, false);
        if (loginUser == null) {
            return false;
        }

        // Revokes the token on the server in the background. With a null callback, the outcome is
        // not reported back here.
        logoutAccessToken(context, loginUser.getAccessToken());

        setLoginUserInvalid(context);
        return true;
    }

    /**
     * 登出后发送退出广播
     * @param context
     */
    private void setLoginUserInvalid(Context context){
        if (loginUser != null){
            loginUser = null;
            brocastLogout(context);
        }
    }

    /**
     * Static and stateless: builds the access-token request and runs it through LoginTaskRunner,
     * which sends it only after the auth and guest-config steps succeed.
     */
    public static void logoutAccessToken(Context context, String accessToken) {
        AccessTokenCoder2 coder = AccessTokenCoder2.create(context, accessToken);
        CallbackPassportTask<Void> task = new CallbackPassportTask<Void>(context, coder, null);
        new LoginTaskRunner(context, task).start();
    }

    /**
     * 只取消登录状态
     */
    public synchronized void logoutUser(Context context){
        setLoginUserInvalid(context);
    }

    /**
     * 更新登陆用户
     */
    public synchronized void updateNewLoginUser(Context context, LoginUser newLoginUser) {

        // Example: if the current user is a guest with the same cpUid, isSameLogin holds and the
        // new user is not a guest, only the guest2fullmember broadcast goes out. If the same cpUid
        // moves from uid type 2 to type 0, only convert2baiduaccount goes out. Every other case,
        // including the first login, sends the plain login broadcast.
        boolean justGuest2FullMember = false;
        boolean justConvert2BaiduAccount = false;
        if (loginUser != null) {
            // Assumes the current user's cpUid is non-null, because equals is called on it.
            if (loginUser.getCpUid().equals(newLoginUser.getCpUid())) {
                if (loginUser.isGuest() && loginUser.isSameLogin(newLoginUser) && newLoginUser.isNotGuest()) {
                    justGuest2FullMember = true;
                } else if (loginUser.getAutoLoginToken().getAutoLoginUidType() != 0
                            && newLoginUser.getAutoLoginToken().getAutoLoginUidType() == 0) {
                    justConvert2BaiduAccount = true;
                }
            }
        }
        // Assigned before broadcasting, so a receiver that reads getLoginUser sees the new user.
        loginUser = newLoginUser;

        if (justGuest2FullMember) {
            broadcastGuest2FullMember(context);
        } else if (justConvert2BaiduAccount) {
            broadcastConvert2BaiduAccount(context);
        } else {
            broadcastLogin(context);
        }

        // 分享BDUSS
        if ((loginUser.getAutoLoginToken().getAutoLoginUidType() == 0)
                && this.loginUser.isNotGuest()
                && !TextUtils.isEmpty(loginUser.getBaiduBDUSS())) {
            broadcastBduss(context, loginUser.getBaiduBDUSS());
        }
    }

    public synchronized void setUeda(String ueda){
        if(loginUser!=null){
            loginUser.setUeda(ueda);
        }
    }

    public synchronized String getUeda(){
        if(loginUser==null)
            return null;

        return loginUser.getUeda();
    }

    /**
     * 设置监听登陆失效接口的回调对象
     */
    public synchronized void setLoginStateInvalidListener(LoginStateInvalidListener listener) {
        // Held weakly so this long-lived singleton does not keep the listener, for example an
        // Activity, alive. Passing null clears it.
        if (listener == null) {
            refLoginStateInvalidListener = null;
        } else {
            refLoginStateInvalidListener = new WeakReference<LoginStateInvalidListener>(listener);
        }
    }

    public synchronized void messageCallback(int state,String desc){
        if(mMessageListener!=null){
            mMessageListener.onMessageCallback(state,desc);
        }
    }

    public synchronized void setMessageListener(MessageListener listener){
        // Null is ignored, so once set, the message listener cannot be removed through this
        // method.
        if(listener!=null){
            mMessageListener=listener;
        }
    }

    /**
     * Clears the network session and event listener and drops the user without a logout broadcast.
     * The listeners and the change-account callback set here are kept.
     */
    public synchronized void destory(Context context) {
        // 清除会话和SdkEventListener
        PlatformConfig.getInstance().clearSession();
        PlatformConfig.getInstance().setSdkEventListener((SdkEventListener)null);

        if (loginUser != null) {
            loginUser = null;
        }
    }

    /**
     * Notifies the invalid-state listener, then clears the session and logs the user out with a
     * broadcast.
     */
    public synchronized void  notifyLoginAgain(Context context,String msg){
        Log.i("GameService","notifyLoginStateInvalid  loginUser : "+ (loginUser==null));
        if (loginUser != null) {
            Log.i("GameService","LoginStateInvalid InvalidListener  : "+ (refLoginStateInvalidListener==null));

            if (refLoginStateInvalidListener == null) {
                return;
            }

            LoginStateInvalidListener listener = refLoginStateInvalidListener.get();
            Log.i("GameService","LoginStateInvalid listener  : "+ (listener==null));

            if (listener != null) {
                listener.onLoginStateInvalid(context,msg);
            }

        }

        // 清除会话和SdkEventListener
        PlatformConfig.getInstance().clearSession();
        PlatformConfig.getInstance().setSdkEventListener((SdkEventListener)null);

        logoutUser(context);
    }

    /**
     * 通知登陆状态已失效
     */
    public synchronized  void  notifyLoginStateInvalid(Context context ,String msg){
        Log.i("GameService","notifyLoginStateInvalid  loginUser : "+ (loginUser==null));
        if (loginUser != null) {
            Log.i("GameService","LoginStateInvalid InvalidListener  : "+ (refLoginStateInvalidListener==null));

            if (refLoginStateInvalidListener == null) {
                return;
            }

            LoginStateInvalidListener listener = refLoginStateInvalidListener.get();
            Log.i("GameService","LoginStateInvalid listener  : "+ (listener==null));


            if (listener != null) {
                listener.onLoginStateInvalid(context,msg);
            }
        }
    }

    /**
     * 设置登陆状态失效
     */
    public synchronized boolean setLoginStateInvalid(Context context) {
        if (loginUser == null) {
            return false;
        }

        loginUser = null;

        return true;
    }
}
