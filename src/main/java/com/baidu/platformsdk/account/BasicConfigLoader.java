/*
 * Fetches single values from a server-supplied basic configuration, and fetches announcements,
 * keeping a cached JSON copy of each. Most public getters wrap one config key in a
 * LoadConfigItemAction and start it with a LoginTaskRunner. Its onLoad reads the server config
 * version from PlatformConfig and hands a LoadRunnable to sync. That runnable serves the cached
 * file when the version stored in ConfigPrefs matches the server's, and otherwise requests a fresh
 * config and saves it. Announcements take the same cache-or-server choice, driven by the
 * "AnnounceTimeInterval" item and the last update time kept in ConfigPrefs.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.passport.PassportCallbackBase;
import com.baidu.platformsdk.passport.LoginTaskRunner;
import com.baidu.platformsdk.passport.PassportFacade;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.pay.coder.AnnouncementResponse;
import com.baidu.platformsdk.pay.coder.Announcement;
import com.baidu.platformsdk.pay.coder.AnnouncementRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.core.RequestDispatcher;
import com.baidu.platformsdk.protocol.BasicConfigRequest;
import com.baidu.platformsdk.protocol.BasicConfig;
import com.baidu.platformsdk.utils.ConfigPrefs;

import java.util.List;

import org.json.JSONObject;

public class BasicConfigLoader extends ConfigLoader {  
    
    /**
     * Name of the cached basic-config JSON file, read and written only through
     * loadUpdateBasicConfigFile and saveUpdateBasicConfigFile.
     */
    private static final String BASIC_CONFIG_FILE = "bdp_basic";
        
    /**
     * Returns the stored config version as an int; a missing or non-numeric value yields 0.
     * LoadRunnable compares String.valueOf of this result with the server version, so a stored
     * "007" becomes "7" and does not match a server "007".
     */
    protected int readUpdateConfigVersion(Context context) {
        String verStr = ConfigPrefs.getBasicConfigVersion(context);
        int ver = 0;
        try {
            ver = Integer.parseInt(verStr);
        }
        catch(Exception e) {
        }
        return ver;
    }
    
    /**
     * The string is stored as given; LoadRunnable writes either the server version after a
     * successful save or "0" when the cached file cannot be loaded.
     */
    protected void setUpdateConfigVersion(Context context, String ver) {
        ConfigPrefs.setBasicConfigVersion(context, ver);
    }
    
    /**
     * Loads the basic config and reports the value under mConfigItemKey to mCallback. mCallback
     * may be null, and then every result is dropped.
     */
    private class LoadConfigItemAction extends PassportCallbackBase {
        
        public LoadConfigItemAction(Context context, String configItemKey, ResultCallback<String> callback) {
            super(context);
            
            this.mConfigItemKey = configItemKey;
            this.mCallback = callback;
        }
        
        private String mConfigItemKey;
        private ResultCallback<String> mCallback;
        
        @Override
        public void cancel() {
            // cannot cancel
        }
        
        @Override
        public void onLoad(Context context) {
            // An empty server version stops the load at once with -2, touching neither the cache
            // nor the network.
            String ver = PlatformConfig.getInstance().getBasicConfigVersion();
            
            if(TextUtils.isEmpty(ver)) {
                if(mCallback != null) {
                    mCallback.onCallback(-2, "BasicConfigVer : format error", null);
                }
            }
            else {
                // Routes the whole-config result through onLoadBasicConfig, so the caller receives
                // only the one item.
                ResultCallback<BasicConfig> localCallback = new ResultCallback<BasicConfig>() {
                    
                    @Override
                    public void onCallback(int errCode, String errMsg, BasicConfig data) {
                        onLoadBasicConfig(errCode, errMsg, data);
                    }
                };
                
                loadBasicConfig(context, ver, localCallback);    
            }
        }

        /**
         * Reduces a config result to one item. With null data the error code passes through, but a
         * code of 0 becomes Integer.MIN_VALUE, so the caller never sees success without a value. A
         * config whose value for the key is empty gives -2, and otherwise the result is 0 with the
         * value.
         */
        private void onLoadBasicConfig(int errCode, String errMsg, BasicConfig data) {
            if(mCallback != null) {
                if(data == null) {
                    if(errCode == 0) {
                        errCode = Integer.MIN_VALUE;
                    }
            
                    mCallback.onCallback(errCode, errMsg, null);                    
                }
                else {
                    String value = data.getValue(mConfigItemKey);
                    if(TextUtils.isEmpty(value)) {
                        mCallback.onCallback(-2, mConfigItemKey + ": format error", null);
                    }
                    else {
                        mCallback.onCallback(0, "", value);
                    }
                }
            }
        }

        @Override
        public void onStart(Context context) {
        }

        /**
         * Errors raised through this callback are forwarded unchanged with null data.
         */
        @Override
        public void onError(Context context, int errCode, String errMsg) {
            if(mCallback != null) {
                mCallback.onCallback(errCode, errMsg, null);
            }
        }
    }
    
    /**
     * Name of the cached announcement JSON file, written only after a server response has parsed.
     */
    private static final String ANNCOUNCEMENT_FILE = "bdp_announcement";

    /**
     * Serves announcements from the cached file, filtered by getAnnouncements at the current time.
     * If the file is missing or does not parse, the update time is reset to 0, so the next
     * getAnnouncementList with a positive interval goes to the server. The callback is used
     * without a null check.
     */
    private static void applyUpdateAnnouncement(Context context, ResultCallback<List<Announcement>> callback) {
        
        JSONObject jobj = loadUpdateJSONFile(context, ANNCOUNCEMENT_FILE);
        
        AnnouncementResponse response = null;
        
        if(jobj != null) {
            response = AnnouncementResponse.fromJSON(jobj);
        }
        
        if(jobj == null || response == null) {
            ConfigPrefs.setAnnouncementUpdateTime(context, 0L);
        }
        
        if(response != null) {
            List<Announcement> lst = response.getAnnouncements(System.currentTimeMillis());            
            callback.onCallback(0, "", lst);
        }
        else {
            callback.onCallback(-2, ANNCOUNCEMENT_FILE + ": format error", null);
        }        
    }
    
    private static void requestServerAnnouncement(final Context context, final ResultCallback<List<Announcement>> callback) {           

        AnnouncementRequest request = AnnouncementRequest.create(context);
        
        // A failed request, a null body or an unparseable body all fall through to the cached
        // file, so the caller never sees the network error itself.
        RequestDispatcher.getInstance().executeAsync(request, new ResultCallback<JSONObject>() {

            @Override
            public void onCallback(int errCode, String errMsg, JSONObject data) {                
                if(errCode == 0 && data != null) {
                    
                    AnnouncementResponse response = AnnouncementResponse.fromJSON(data);
                                        
                    if(response != null) {
                        // The update time is recorded only when the file was saved, so a failed
                        // save leaves the old time and the next call with a positive interval
                        // retries the server. The fresh list is delivered either way.
                        boolean succ = saveUpdateJSONFile(context, data, ANNCOUNCEMENT_FILE);
                        if(succ) {
                            ConfigPrefs.setAnnouncementUpdateTime(context, System.currentTimeMillis());
                        }
                        
                        List<Announcement> lst = response.getAnnouncements(System.currentTimeMillis());
                        
                        callback.onCallback(0, "", lst);
                        return;
                    }
                    
                    
                }
                
                applyUpdateAnnouncement(context, callback);
            }
        });
    }
    
    /**
     * Reads "AnnounceTimeInterval" and converts minutes to milliseconds, so "5" gives 5 × 60 ×
     * 1000 = 300000. The load's errCode is ignored: a failed load leaves data null, and a null or
     * non-numeric value ends in -2 with null.
     */
    private void getAnnounceTimeInterval(Context context, final ResultCallback<Long> callback) {
        LoadConfigItemAction action = new LoadConfigItemAction(context, "AnnounceTimeInterval", new ResultCallback<String>() {

            @Override
            public void onCallback(int errCode, String errMsg, String data) {
                if(callback != null) {
                    applyInterval(data, callback);
                }
            }

            private void applyInterval(String data, ResultCallback<Long> callback) {
                if(!TextUtils.isEmpty(data)) {
                    try {
                        // configured in minutes
                        callback.onCallback(0, "", Long.parseLong(data) * 60 * 1000L);
                        return;
                    } catch (Exception e) {
                    }
                }   
                
                callback.onCallback(-2, "AnnounceTimeInterval" + ": format error", null);
            }
            
        });
        
        new LoginTaskRunner(context, action).start();
    }

    /**
     * Picks the source. The server is used when the interval is positive and either no update time
     * is stored (0) or the elapsed time has reached it. With an interval of 300000 and a last
     * update 100000 ms ago, the cache is used. A missing, unparseable or non-positive interval
     * always uses the cache.
     */
    public void getAnnouncementList(final Context context, final ResultCallback<List<Announcement>> callback) {
        
        getAnnounceTimeInterval(context, new ResultCallback<Long>() {

            @Override
            public void onCallback(int errCode, String errMsg, Long interval) {
                
                if(interval != null && interval > 0) {
                                    
                    long last = ConfigPrefs.getAnnouncementUpdateTime(context);
                    
                    if(last == 0 || (System.currentTimeMillis() - last >= interval)) {
                        // send server request
                        requestServerAnnouncement(context, callback);
                    }
                    else {
                        // apply update config file
                        applyUpdateAnnouncement(context, callback);
                    }
                }
                else {
                    applyUpdateAnnouncement(context, callback);
                }                
            }
        });
    }
    
    /**
     * This getter and the next three each look up one fixed key and pass the string result, or the
     * error, straight to the caller's callback.
     */
    public void getBaiduServicePhone(Context context, ResultCallback<String> callback) {
        LoadConfigItemAction action = new LoadConfigItemAction(context, "BaiduServicePhone", callback);
        new LoginTaskRunner(context, action).start();
    }

    public void getBaiduUserCssUrl(Context context, ResultCallback<String> callback) {
        LoadConfigItemAction action = new LoadConfigItemAction(context, "BaiduUserCssUrl", callback);
        new LoginTaskRunner(context, action).start();
    }

    public void getBaiduPassportReigster_Url(Context context, ResultCallback<String> callback) {
        LoadConfigItemAction action = new LoadConfigItemAction(context, "BaiduPassportReigster_Url", callback);
        new LoginTaskRunner(context, action).start();
    }

    public void getBaiduPhoneAssistant_SiteUrl(Context context, ResultCallback<String> callback) {
        LoadConfigItemAction action = new LoadConfigItemAction(context, "BaiduPhoneAssistant_SiteUrl", callback);
        new LoginTaskRunner(context, action).start();
    }

    /**
     * A user who is not logged in gets FALSE with code 0 and no load. Otherwise only the value "1"
     * counts as open and any other non-empty value as closed; load errors pass through with null.
     */
    public void getTaskIsOpen(Context context, final ResultCallback<Boolean> callback) {
        if(!PassportFacade.isLoggedIn(context)) {
            if(callback != null) {
                callback.onCallback(0, null, Boolean.FALSE);
            }
        }
        else {

            LoadConfigItemAction action = new LoadConfigItemAction(context, "Task_IsOpen", new ResultCallback<String>() {

                @Override
                public void onCallback(int errCode, String errMsg, String data) {
                    if(callback != null) {
                        if(errCode != 0) {
                            callback.onCallback(errCode, errMsg, null);
                        }
                        else {
                            boolean isOpen = "1".equals(data);
                            
                            callback.onCallback(0, null, Boolean.valueOf(isOpen));
                        }
                    }
                }
            });
            
            new LoginTaskRunner(context, action).start();
        }
    }

    /**
     * Maps accountType 0, 1 and 2 to a config key. Any other value throws IllegalArgumentException
     * synchronously, before any task starts.
     */
    public void getRetrieveAccountPasswordUrl(Context context, int accountType, ResultCallback<String> callback) {
        String itemKey = null;
        
        if(accountType == 0) {
            itemKey = "GetPassword_UserBaidu";
        }
        else if(accountType == 1) {
            itemKey = "GetPassword_UserBridetra";
        }
        else if(accountType == 2) {
            itemKey = "GetPassword_User91";
        }
        
        if(TextUtils.isEmpty(itemKey)) {
            // invalid accountType value
            throw new IllegalArgumentException(String.format("AccountType %d invalid", accountType));
        }

        LoadConfigItemAction action = new LoadConfigItemAction(context, itemKey, callback);
        new LoginTaskRunner(context, action).start();
    }

    /**
     * Only accountType 0 and 2 have keys here; 1 and every other value throw
     * IllegalArgumentException.
     */
    public void getRetrievePayPasswordUrl(Context context, int accountType, ResultCallback<String> callback) {
        String itemKey = null;
        
        if(accountType == 0) {
            itemKey = "GetPassword_PayBaidu";
        }
        else if(accountType == 2) {
            itemKey = "GetPassword_Pay91";
        }
        
        if(TextUtils.isEmpty(itemKey)) {
            // invalid accountType value
            throw new IllegalArgumentException(String.format("AccountType %d invalid", accountType));
        }

        LoadConfigItemAction action = new LoadConfigItemAction(context, itemKey, callback);
        new LoginTaskRunner(context, action).start();
    }

    
    /**
     * Runnable handed to sync that chooses between the cached config and a server request. Its
     * fields are fixed at construction.
     */
    private class LoadRunnable implements Runnable {   
        
        LoadRunnable(Context context, String serverVersion, ResultCallback<BasicConfig> callback) {
            this.serverVersion = serverVersion;
            this.context = context;
            this.callback = callback;
        }
        
        private String serverVersion;       
        private Context context;
        private ResultCallback<BasicConfig> callback;

        @Override
        public void run() {            
            int ver;
            
            ver = readUpdateConfigVersion(context);
                      
            // The cache is tried only when the stored version equals serverVersion. The ||
            // short-circuits, so on a mismatch the file is never read. A match whose file fails to
            // load also falls back to the server.
            if(!serverVersion.equals(String.valueOf(ver)) || !tryApplyBasicConfig()) {
                requestServerBasicConfig();
            }
        }

        private void requestServerBasicConfig() {           

            BasicConfigRequest request = BasicConfigRequest.create(context);
            
            // On success the config is saved, and the version is stored only if the save worked,
            // so a later run never trusts a file that was not written. The callback gets the data
            // whether or not the save succeeded.
            RequestDispatcher.getInstance().executeAsync(request, new ResultCallback<BasicConfig>() {

                @Override
                public void onCallback(int errCode, String errMsg, BasicConfig data) {
                    if(errCode == 0 && data != null) {
                        boolean succ = saveUpdateBasicConfigFile(context, data.toJSONObject());
                        
                        if(succ) {
                            setUpdateConfigVersion(context, serverVersion);      
                        }
                        
                        if(callback != null) {
                            callback.onCallback(0, "", data);
                        }
                    }
                    else {
                        if(callback != null) {
                            callback.onCallback(errCode, errMsg, null);
                        }
                    }
                }
            });
        }

        private boolean tryApplyBasicConfig() {
            return tryApplyUpdateBasicConfig();
        }

        /**
         * A missing or unreadable file resets the stored version to "0". Later runs then mismatch
         * any server version other than "0" and go to the server.
         */
        private boolean tryApplyUpdateBasicConfig() {
            
            JSONObject jobj = loadUpdateBasicConfigFile(context);
            
            if(jobj == null) {
                setUpdateConfigVersion(context, "0");
                return false;
            }
            else {
                if(callback != null) {
                    // A BasicConfig is built from the cached JSON only when there is a callback.
                    // True is returned either way, so no request is made.
                    BasicConfig data = new BasicConfig(jobj);
                    
                    callback.onCallback(0, "", data);
                }
                
                return true;
            }        
        }
    }
    
    private static JSONObject loadUpdateBasicConfigFile(Context context) {
        return loadUpdateJSONFile(context, BASIC_CONFIG_FILE);
    }
    
    private static boolean saveUpdateBasicConfigFile(Context context, JSONObject data) {
        return saveUpdateJSONFile(context, data, BASIC_CONFIG_FILE);
    }
    
    /**
     * serverVersion must be non-null, since LoadRunnable.run calls equals on it; onLoad passes it
     * only after the TextUtils.isEmpty check.
     */
    private void loadBasicConfig(final Context context, final String serverVersion, ResultCallback<BasicConfig> callback) {
        sync(new LoadRunnable(context, serverVersion, callback));
    }
}
