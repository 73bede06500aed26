/*
 * Builds the JSON strings sent to the platform server for each kind of request. Most builders
 * start from buildBaseParams, which gathers device, app, network, push and logged-in user values
 * into a fresh object, and then add a numeric tag as a string plus their own fields. The init
 * state, user state and state builders instead build small standalone objects. Each builder
 * returns the serialized JSON, or null when it catches an exception. The tag values match the
 * request types that RequestFactory switches on when parsing the reply.
 */
package com.bridetra.platform.request;

import android.os.Build;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.DKPlatformInternal;
import com.bridetra.platform.net.ConnectManager;
import com.bridetra.platform.util.AppInfo;
import com.bridetra.platform.util.DeviceInfo;
import com.bridetra.platform.util.Logger;
import com.bridetra.platform.util.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数构建类
 */
public final class PayloadBuilder {
	public Logger logger = Logger.getLogger(PayloadBuilder.class.getName());
	/**
	 * Holds the object last built by buildBaseParams. That method replaces it on every call and
	 * returns the same instance, so writes through params and through the returned json land in
	 * one object.
	 */
	public JSONObject params = null;
	
	/**
	 * 用户类型名称
	 * @param type 类型
	 * @param loginUser 对应用户类型的登录数据
	 * @return String
	 */
	private String resolveLoginType(BDPlatformUser.UserType type, BDPlatformUser loginUser) {
		// Codes: the first type gives "0" only when the SDK reports a login and !loginUser.isGuest() is
		// true, otherwise "3". _91 gives "2", Bridetra and Auth share "1", and null or any other type
		// gives null.
		String ret = null;
		// Returning before the type checks keeps loginUser from being touched when there is no
		// type.
		if (type == null) {
			return ret;
		}
		if (type == BDPlatformUser.UserType.Baidu) {
			// isGuest is only called once the SDK reports a login, because && stops at a false
			// first operand.
			if(BDGameSDK.isLogined() && !loginUser.isGuest()){
				ret = "0";			
			}else{
				ret = "3";
			}					
		} else if (type == BDPlatformUser.UserType._91) {
			ret = "2";
		} else if (type == BDPlatformUser.UserType.Bridetra) {
			ret = "1";
		} 
		else if (type == BDPlatformUser.UserType.Auth) {
			ret = "1";
		} 
		
		return ret;
	}
	/**
	 * 创建基本参数
	 * @return JSONObject
	 * @throws JSONException
	 */
	private JSONObject buildBaseParams() throws JSONException {
		// Each builder that calls this gets a new object, so fields from an earlier request never
		// carry over.
		ConnectManager netManager = ConnectManager.getInstance();
		params = new JSONObject();
		String connectType = netManager.getConnectionString();
		String appId = DKPlatformInternal.getInstance().getAppId();
		String appkey = DKPlatformInternal.getInstance().getAppKey();
		String imei = DeviceInfo.getImei();
		
		//构建基本值对
		params.put("version", "4.4.6");
		params.put("ua", Build.MODEL);
		// The two parts are joined without a separator, so a release of 10 gives android10.
		params.put("os", "android" + Build.VERSION.RELEASE);
		params.put("osid", Build.ID);
		params.put("gameversion", AppInfo.getGameVersion());
		params.put("channel", AppInfo.getChannel());
		params.put("connecttype", connectType);
		params.put("imei", imei);
		params.put("appid", appId);
		params.put("appkey", appkey);
		params.put("app_secret", null);
		// The session id comes from preferences under the 91sessionId key, and the report builders
		// may replace it with the user's uid.
		params.put("sessionid", PrefsManager.getInstance(DKPlatformInternal.getInstance().getContext()).getString("91sessionId"));
		params.put("udid", DeviceInfo.getUdid());
		params.put("androidid", DeviceInfo.getAndroidId());
		params.put("ipaddress", AppInfo.getIpAddress());
		
		// DeviceId and oaid are added only when the platform instance and its context exist.
		if (DKPlatformInternal.getInstance() != null && DKPlatformInternal.getInstance().getContext() != null) {
			String ddid= BDGameSDK.getDeviceID();
			String oaid =  BDGameSDK.getOaid();
			params.put("DeviceId",ddid);
			params.put("oaid",oaid);
		}
		
		//百度cuid
		String bdcuid = DeviceInfo.getCuid(DKPlatformInternal.getInstance().getContext());
		params.put("bdcuid", bdcuid);
		
		params.put("push_channelid", PrefsManager.getInstance(DKPlatformInternal.getInstance().getContext()).getString("push_channelid"));
		params.put("push_userid", PrefsManager.getInstance(DKPlatformInternal.getInstance().getContext()).getString("push_userid"));
		
		// Account fields are added only when the SDK returns a logged-in user; otherwise these
		// keys are absent.
		if ((DKPlatformInternal.getInstance() != null)
				&& (DKPlatformInternal.getInstance().getContext() != null)) {
			BDPlatformUser user = BDGameSDK
					.getLoginUser(DKPlatformInternal.getInstance().getContext());
			if (user != null) {
				String bduss = user.getBduss();
				String oauthid = user.getBaiduOauthUid();
				String oauthtoken = user.getBaiduAccessToken();
				String displayname = user.getDisplayName();
				params.put("bduss", bduss);
				params.put("oauthid", oauthid);
				params.put("oauthtoken", oauthtoken);
				params.put("displayname", displayname);
			}
		}
		return params;
	}
	

	/**
	 * Adds tag 600 along with the caller's user id, the login type taken directly from info, the
	 * session token as accesstoken and the orientation as a string, so 1 becomes "1". Returns null
	 * if any put fails.
	 */
	public String buildLoginRequest(String userName, String info, String sessionId, int screenOrient) {
		String user = userName;
		String infos = info;
		int screenOri = screenOrient;
		String uri = null;
		String loginType = infos;
		try {
			JSONObject json = buildBaseParams();
			// Tags are sent as strings such as "600", while RequestFactory switches on the same
			// numbers as ints.
			json.put("tag", String.valueOf(600));
			json.put("userid", user);
			json.put("logintype", loginType);
			json.put("accesstoken", sessionId);
			json.put("screen_orient", String.valueOf(screenOri));
			uri = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.error(e.toString());
		}

		return uri;
	}
	
	/**
	 * Token请求
	 * @param userName
	 * @param info
	 * @param sessionId
	 * @return String
	 */
	public String buildTokenRequest(String userName, String info, String sessionId) {
		// Same as the login request without the orientation, under tag 601. It catches any
		// Exception, not only JSONException, so a runtime failure inside buildBaseParams also
		// yields null.
		String user = userName;
		String loginInfo = info;
		String uri = null;
		String token = sessionId;
		
        try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
            json.put("tag", String.valueOf(601));
            json.put("userid", user);
            json.put("logintype", loginInfo);
            json.put("accesstoken", token);
            
            uri = json.toString();
        } catch (Exception e) {
        	logger.error(e.toString());
        }
        
        return uri;
    }
	
	/**
	 * 构建用户信息请求
	 * @return String
	 */
	public String buildUserInfoRequest() {
		// Sends the stored dkuserid and, for a logged-in user, the display name, the login type
		// code from resolveLoginType and the device brand. No tag key is added here.
		String uri = null;
        try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
            String userid = PrefsManager.getInstance(DKPlatformInternal.getInstance().getContext()).getString("dkuserid");
            json.put("dkuserid", userid);
            
            if (DKPlatformInternal.getInstance().getContext() != null) {
    			BDPlatformUser user = BDGameSDK.getLoginUser(DKPlatformInternal
    					.getInstance().getContext());
    			if (user != null) {
    				String username = user.getDisplayName();
    				json.put("username", username);
    				// The user's own type selects the code, so a _91 user is sent as "2".
    				String logintype = resolveLoginType(user.getUserType(), user);
    				json.put("logintype", logintype);
    				// Writing to params rather than json still reaches the result, because both
    				// refer to the object that buildBaseParams returned.
    				params.put("brand", DeviceInfo.getBrand());
    			}
    		}
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }

        return uri;
	}

	/**
	 * 构建统计请求
	 * @return String
	 */
	public String buildStatRequest() {
		// Carries only the base parameters and tag 44.
		String uri = null;
		try {
            JSONObject json = buildBaseParams();
            
            //请求参数
            json.put("tag", String.valueOf(44));
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }
		
		return uri;
	}
	
	/**
	 * 构建日志上传请求
	 * @param id
	 * @param uuid
	 * @param state
	 * @return String
	 */
	public String buildLogUploadRequest(String id, String uuid, int state) {
		// Tag 605 with the task id, uuid under logurl and the state as a string, so state 2 is
		// sent as "2".
		String uri = null;
		String taskID = id;
		String u = uuid;
		int s = state;
		
		try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
            json.put("tag", String.valueOf(605));
            json.put("taskId", taskID);
            json.put("logurl", u);
            json.put("state", String.valueOf(s));
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }
        
        return uri;
	}
	
	/**
	 * 构建日志请求
	 * @return String
	 */
	public String buildLogRequest() {
		// Base parameters plus tag 604, with no extra fields.
		String uri = null;
		
		try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
            json.put("tag", String.valueOf(604));
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }
        
        return uri;
	}
	
	/**
	 * 构建初始化状态请求
	 * @param initStateCode
	 * @return String
	 */
	public String buildInitStateRequest(int initStateCode) {
		// Skips the base parameters, so the result holds just init_state as a JSON number: 3 gives
		// {"init_state":3}. Errors are printed but not written through logger.
		String uri = null;
        int initCode = initStateCode;
        
        try {
            JSONObject json = new JSONObject();
            
            //请求参数
            json.put("init_state", initCode);
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        
        return uri;
	}
	
	/**
	 * 构建用户状态请求
	 * @param stateCode
	 * @param userName
	 * @param userId
	 * @param userSessionId
	 * @return String
	 */
	public String buildUserStateRequest(int stateCode, String userName, String userId, String userSessionId) {
		// Standalone object with no base parameters and no tag. state_code stays numeric, and the
		// three strings are sent as given.
		String uri = null;
        int code = stateCode;
        String user = userName;
        // The local named sessionId holds userId and is sent as user_id, while the session id
        // itself goes out as user_sessionid.
        String sessionId = userId;
        String user_sessionid = userSessionId;
        
        try {
            JSONObject json = new JSONObject();
            
            //请求参数
            json.put("state_code", code);
            json.put("user_id", sessionId);
            json.put("user_name", user);
            json.put("user_sessionid", user_sessionid);
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        
        return uri;
	}
	
	/**
	 * 构建状态请求
	 * @param stateCode
	 * @return String
	 */
	public String buildStateRequest(int stateCode) {
		// Standalone object holding only state_code as a number, for example {"state_code":0}.
		String uri = null;
        int code = stateCode;

        try {
            JSONObject json = new JSONObject();
            
            //请求参数
            json.put("state_code", code);
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        
        return uri;
	}
	
	/**
	 * 构建横竖屏请求
	 * @param screenOrient
	 * @return String
	 */
	public String buildOrientationRequest(int screenOrient) {
		// Tag 43 with the orientation as a string, alongside the base parameters.
		String uri = null;
        int orient = screenOrient;
        
        try {
            JSONObject json = buildBaseParams();
            
            //请求参数
            json.put("tag", String.valueOf(43));
            json.put("screen_orient", String.valueOf(orient));
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }
        
        return uri;
	}

	/**
	 * 构建错误上报请求
	 * @param productKey 作为statisticsid上报
	 * @param tagId
	 * @param errorId
	 * @param errorDesc
	 * @return String
	 */
	public String buildErrorReportRequest(String productKey, String tagId, String errorId, String errorDesc) {
		// Builds a tag 104 error report. The productKey argument is sent as statisticsid, while
		// the product_key key always carries the fixed value opengame.
		String uri = null;
		String product_key = productKey;
		String tag_id = tagId;
		String error_id = errorId;
		String error_desc = errorDesc;

			try {
				JSONObject json = buildBaseParams();
				
				//请求参数
				if (DKPlatformInternal.getInstance().getContext() != null) {
					BDPlatformUser user = BDGameSDK.getLoginUser(DKPlatformInternal
							.getInstance().getContext());
					if (user != null) {
						String userId = user.getUid();
						json.put("tag", String.valueOf(104));
						// Overwrites the session id that buildBaseParams read from preferences
						// with the user's uid.
						json.put("sessionid", userId);
						json.put("statisticsid", product_key);
						// The empty-string fallback applies to userid only, because sessionid was
						// already put with the raw uid.
						if(userId==null)
						{
							userId = "";
						}
						json.put("userid", userId);
						json.put("product_key", "opengame");
						json.put("tag_id", tag_id);
						json.put("error_id", error_id);
					} else {
						json.put("tag", String.valueOf(104));
						json.put("statisticsid", product_key);
						json.put("product_key", "opengame");
						json.put("tag_id", tag_id);
						json.put("error_id", error_id);
					}
					// error_desc is added in both branches, as long as a context exists.
					json.put("error_desc", error_desc);
				}
				
				uri = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				logger.error(e.toString());
			}
		return uri;
	}
	
	/**
	 * 构建内容上报请求
	 * @param productKey 作为statisticsid上报
	 * @param tagId
	 * @param contentJson
	 * @return String
	 */
	public String buildContentReportRequest(String productKey, String tagId, String contentJson) {
		// Same shape as the error report under tag 104, with tag_id and content_json in place of
		// the error fields.
		String uri = null;
		String product_key = productKey;
		String tag_id = tagId;
		String content_json = contentJson;
		
		try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
			if (DKPlatformInternal.getInstance().getContext() != null) {
				BDPlatformUser user = BDGameSDK.getLoginUser(DKPlatformInternal
						.getInstance().getContext());
				if (user != null) {
					String userId = user.getUid();
					json.put("tag", String.valueOf(104));
					json.put("sessionid", userId);
					json.put("statisticsid", product_key);
					if(userId==null)
					{
						userId = "";
					}
					json.put("userid", userId);
					json.put("product_key", "opengame");
					json.put("tag_id", tag_id);
				} else {
					json.put("tag", String.valueOf(104));
					json.put("statisticsid", product_key);
					json.put("product_key", "opengame");
					json.put("tag_id", tag_id);
				}
				// contentJson is stored as a string value, so it is serialized as an escaped
				// string rather than as a nested object.
				json.put("content_json", content_json);
			}
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }
        
        return uri;
	}
	
	/**
	 * 构建推送请求
	 * @param productKey 作为statisticsid上报
	 * @param productTitle
	 * @param pushContent
	 * @return String
	 */
	public String buildPushRequest(String productKey, String productTitle, String pushContent) {
		// Same tag 104 report shape, carrying push_title in both user branches and push_content
		// whenever a context exists.
		String uri = null;
		String push_title = productTitle;
		String product_key = productKey;
		String push_content = pushContent;
		
		try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
			if (DKPlatformInternal.getInstance().getContext() != null) {
				BDPlatformUser user = BDGameSDK.getLoginUser(DKPlatformInternal
						.getInstance().getContext());
				if (user != null) {
					String userId = user.getUid();
					json.put("tag", String.valueOf(104));
					json.put("sessionid", userId);
					json.put("statisticsid", product_key);
					if(userId==null)
					{
						userId = "";
					}
					json.put("userid", userId);
					json.put("product_key", "opengame");
					json.put("push_title", push_title);
				} else {
					json.put("tag", String.valueOf(104));
					json.put("statisticsid", product_key);
					json.put("product_key", "opengame");
					json.put("push_title", push_title);
				}
				json.put("push_content", push_content);
			}
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }
        
        return uri;
	}

	/**
	 * 构建版本更新请求
	 * @param pluVersion
	 * @return String
	 */
	public String buildUpdateRequest(String pluVersion) {
		// Tag 112 with plu_version as given and a fixed sdk_type of "1". Like the token request,
		// it catches any Exception and then returns null.
		String uri = null;
		String plu_version = pluVersion;
		
		try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
            json.put("tag", String.valueOf(112));
            json.put("plu_version", plu_version );
            json.put("sdk_type", "1");
            
            uri = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return uri;
	}
	
	/**
	 * 构建session请求
	 * @return String
	 */
	public String buildSessionRequest() {
		// Base parameters plus tag 110, with no extra fields.
		String uri = null;
		
		try {
            JSONObject json = buildBaseParams();
            
    		//请求参数
            json.put("tag", String.valueOf(110));
            
            uri = json.toString();
        } catch (JSONException e) {
        	e.printStackTrace();
        	logger.error(e.toString());
        }
        
        return uri;
	}
}
