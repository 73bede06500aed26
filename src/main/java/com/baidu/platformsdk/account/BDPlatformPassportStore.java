/*
 * Keeps a short history of login passports per account type in app-private files and picks the one
 * to use for automatic login or to list for manual login. Each non-private method maps a uid type,
 * or the preferred type stored by init, to one or more of four file names. It loads each file into
 * a list through loadInternalPassport, works on that list, and writes it back through
 * saveInternalPassport when something changed. A file holds a UTF-8 JSON array of passport
 * objects. The external-storage load and save methods have empty bodies, so every second list
 * passed around stays empty. Every non-private method that touches files is synchronized on the
 * store, so one load-modify-save sequence cannot interleave with another on the same instance.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.account.coder.AutoLoginToken;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.utils.AutoLoginPrefs;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BDPlatformPassportStore {
	
	/**
	 * File names for the four account-type histories. Methods choose among them by an int uid
	 * type: 0 maps to bdp_bd, 1 to bdp_dk and 2 to bdp_91. Type 4 maps to bdp_auth only in the
	 * token-based deletePassport, syncNewLoginUser and syncAutoLoginTokenInvalid.
	 */
	private static final String BAIDU_ACCOUNT_FILE_NAME = "bdp_bd";
	private static final String BRIDETRA_ACCOUNT_FILE_NAME = "bdp_dk";
	private static final String BY91_ACCOUNT_FILE_NAME = "bdp_91";
	private static final String AUTH_ACCOUNT_FILE_NAME = "bdp_auth";
	
	/**
	 * 每种用户类型最多保存5个passport。
	 */
	private static final int MAX_PASSPORT_COUNT = 5;
	
	/**
	 * 外置文件存储路径
	 */
	private static String externalDirPath(){
		return Environment.getExternalStorageDirectory().getPath()+File.separator+"com.baidu.plaformsdk";
	}
	
	/**
	 * 外置目录名称
	 */
	private static final String EXTERNAL_DIR = "com.baidu.plaformsdk";
	
	/**
	 * uid的偏好类型
	 */
	private int uidPreferType;
	
	/**
	 * Only stores the preferred uid type; the context is unused. Call it before
	 * loadAutoLoginPassport or existPassport. Otherwise the field keeps its default 0, and those
	 * methods use the four-file set.
	 */
	void init(Context context, int uidPreferType) {
		this.uidPreferType = uidPreferType;
	}
	
	/**
	 * When this switch from AutoLoginPrefs is off, loadAutoLoginPassport returns null without
	 * reading any file.
	 */
	boolean isAutoLogin(Context context) {
		return AutoLoginPrefs.isAutoLogin(context);
	}
	
	/**
	 * 加载可以用于自动登录的passport
	 * 
	 * @return
	 */
	synchronized BDPlatformPassport loadAutoLoginPassport(Context context) {
		
		if (!isAutoLogin(context)) {
			// 如果自动登录开关是关闭的，直接返回null
			return null;
		}
		
		BDPlatformPassport passport = null;
		
		// Internal results go into passports1 and external ones into passports2.
		// filterAutoLoginPassport treats the first as the primary source and the second as a
		// fallback and completion source. The capacity is three times the per-file limit because
		// several files are merged into one list.
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT * 3);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT * 3);
		
		// The preferred type picks the file set. Type 0 reads all four files, 2 reads bdp_bd and
		// bdp_91, 1 reads bdp_bd, bdp_dk and bdp_auth, and 4, tested below, reads bdp_bd and
		// bdp_auth. Any other value leaves both lists empty, so filterAutoLoginPassport returns
		// null.
		if (uidPreferType == 0) {
			
			loadInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME);
			loadInternalPassport(context, passports1, BY91_ACCOUNT_FILE_NAME);
			loadInternalPassport(context, passports1, BRIDETRA_ACCOUNT_FILE_NAME);
			loadInternalPassport(context, passports1, AUTH_ACCOUNT_FILE_NAME);
			
			loadExternalPassport(context, passports2, BAIDU_ACCOUNT_FILE_NAME);
			loadExternalPassport(context, passports2, BY91_ACCOUNT_FILE_NAME);
			loadExternalPassport(context, passports2, BRIDETRA_ACCOUNT_FILE_NAME);
			loadExternalPassport(context, passports2, AUTH_ACCOUNT_FILE_NAME);
			
		} else if (uidPreferType == 2) {
			
			loadInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME);
			loadInternalPassport(context, passports1, BY91_ACCOUNT_FILE_NAME);
			
			loadExternalPassport(context, passports2, BAIDU_ACCOUNT_FILE_NAME);
			loadExternalPassport(context, passports2, BY91_ACCOUNT_FILE_NAME);
			
		} else if (uidPreferType == 1) {
			
			loadInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME);
			loadInternalPassport(context, passports1, BRIDETRA_ACCOUNT_FILE_NAME);
			loadInternalPassport(context, passports1, AUTH_ACCOUNT_FILE_NAME);
			
			loadExternalPassport(context, passports2, BAIDU_ACCOUNT_FILE_NAME);
			loadExternalPassport(context, passports2, BRIDETRA_ACCOUNT_FILE_NAME);
			loadExternalPassport(context, passports2, AUTH_ACCOUNT_FILE_NAME);
		}
		
        // A separate if rather than another else-if. Since 4 matches none of the branches above,
        // the outcome is the same as chaining it.
        if (uidPreferType == 4) {

            loadInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME);
            loadInternalPassport(context, passports1, AUTH_ACCOUNT_FILE_NAME);
            
            loadExternalPassport(context, passports2, BAIDU_ACCOUNT_FILE_NAME);
            loadExternalPassport(context, passports2, AUTH_ACCOUNT_FILE_NAME);
        }
		
		/*
		 * 在用于自动登录的两个passports队列中获取最合适的passport
		 */
		passport = filterAutoLoginPassport(passports1, passports2);
		return passport;
	}
	
	/**
	 * 加载游客自动登录时使用的passport
	 * 
	 * @param context
	 * @return
	 */
	synchronized BDPlatformPassport loadGuestAutoLoginPassport(Context context) {

		BDPlatformPassport passport = null;
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT * 3);
	
		// Only the bdp_bd file is searched, whatever uidPreferType holds.
		loadInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME);
		
		// Returns the first entry in file order that is a guest and has an auto-login sign. It
		// returns null when none qualifies, including when the file is missing or unreadable,
		// because loadInternalPassport only prints the error and leaves the list empty.
		for (int i = 0; i < passports1.size(); ++i) {
			
			BDPlatformPassport passportb = passports1.get(i);
			if (passportb.autoLoginSignExist() && passportb.isGuest()) {
				passport = passportb;
				break;
			}
		}
		
		return passport;
	}
	
	/**
	 * 加载可以用于手动用户列表显示的passport列表
	 * 
	 * @return
	 */
	synchronized List<BDPlatformPassport> loadManualLoginPassport(Context context, int uidType) {
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		
		String fileName = null;
		//uidType:0-BAIDU；1-BRIDETRA；2-91
		if (uidType == 0) {
			fileName = BAIDU_ACCOUNT_FILE_NAME;
		} else if (uidType == 2) {
			fileName = BY91_ACCOUNT_FILE_NAME;
		} else if (uidType == 1) {
			fileName = BRIDETRA_ACCOUNT_FILE_NAME;
		}
		
		// A uid type other than 0, 1 or 2 leaves fileName null, so both lists stay empty and an
		// empty list comes back. Type 4 is not mapped in this method.
		if (!TextUtils.isEmpty(fileName)) {
			loadInternalPassport(context, passports1, fileName);
			loadExternalPassport(context, passports2, fileName);
		}
		
		return filterManualLoginPassport(passports1, passports2);
	}
	
	/**
	 * 通过passport中的autologin token加载对应的passport
	 * 
	 * @param autoLoginToken
	 * @return
	 */
	synchronized BDPlatformPassport getPassport(Context context, AutoLoginToken autoLoginToken) {
		
		BDPlatformPassport passport = null;
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		
		// The token's own uid type decides which single file is searched. Types other than 0, 1
		// and 2 leave fileName null and the result null.
		int uidType = autoLoginToken.getAutoLoginUidType();
		String fileName = null;
		//uidType:0-BAIDU；1-BRIDETRA；2-91
		if (uidType == 0) {
			fileName = BAIDU_ACCOUNT_FILE_NAME;
		} else if (uidType == 2) {
			fileName = BY91_ACCOUNT_FILE_NAME;
		} else if (uidType == 1) {
			fileName = BRIDETRA_ACCOUNT_FILE_NAME;
		}
		
		if (!TextUtils.isEmpty(fileName)) {
			
			/*
			 * 先在第一个队列中查找，如果没有再从第二个队列中查找
			 */
			loadInternalPassport(context, passports1, fileName);
			// Scans from the end, so if several entries match, the one stored last wins. In a list
			// updated by updatePassportCausedByNewPassport, the last entry is the most recently
			// added one.
			for (int i = passports1.size() - 1; i >= 0; --i) {
				BDPlatformPassport passportb = passports1.get(i);
				if (passportb.getAutoLoginToken().matches(autoLoginToken)) {
					passport = passportb;
					break;
				}
			}
			
			// The second source is consulted only when the first list had no match.
			if (passport == null) {
				
				loadExternalPassport(context, passports2, fileName);
				for (int i = passports2.size() - 1; i >= 0; --i) {
					BDPlatformPassport passportb = passports2.get(i);
					if (passportb.getAutoLoginToken().matches(autoLoginToken)) {
						passport = passportb;
						break;
					}
				}
			}
		}
		
		
		return passport;
	}
	
	/**
	 * where is a bit mask: bit 1 checks the internal files and bit 2 the external ones. Each ||
	 * chain stops at the first file that yields an entry. Preferred type 4, or any value other
	 * than 0, 1 and 2, reaches the final false.
	 */
	synchronized boolean existPassport(Context context, int where) {
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT * 3);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT * 3);
		
		if (uidPreferType == 0) {
			
			// For example, where = 3 checks the internal files first and then the external ones.
			// where = 1 checks the internal files only, and where = 0 always gives false.
			if ((where & 1) != 0) {
				if (existInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME)
						|| existInternalPassport(context, passports1, BY91_ACCOUNT_FILE_NAME)
						|| existInternalPassport(context, passports1, BRIDETRA_ACCOUNT_FILE_NAME)
						|| existInternalPassport(context, passports1, AUTH_ACCOUNT_FILE_NAME)) {
					return true;
				}
			}
			
			if ((where & 2) != 0) {
				if (existExternalPassport(context, passports2, BAIDU_ACCOUNT_FILE_NAME)
						|| existExternalPassport(context, passports2, BY91_ACCOUNT_FILE_NAME)
						|| existExternalPassport(context, passports2, BRIDETRA_ACCOUNT_FILE_NAME)
						|| existExternalPassport(context, passports1, AUTH_ACCOUNT_FILE_NAME)) {
					return true;
				}
			}
			
		} else if (uidPreferType == 2) {
			
			if ((where & 1) != 0) {
				if (existInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME)
						|| existInternalPassport(context, passports1, BY91_ACCOUNT_FILE_NAME)) {
					return true;
				}
			}
			
			if ((where & 2) != 0) {
				if (existExternalPassport(context, passports2, BAIDU_ACCOUNT_FILE_NAME)
						|| existExternalPassport(context, passports2, BY91_ACCOUNT_FILE_NAME)) {
					return true;
				}
			}
			
		} else if (uidPreferType == 1) {
			
			if ((where & 1) != 0) {
				if (existInternalPassport(context, passports1, BAIDU_ACCOUNT_FILE_NAME)
						|| existInternalPassport(context, passports1, BRIDETRA_ACCOUNT_FILE_NAME)
						|| existInternalPassport(context, passports1, AUTH_ACCOUNT_FILE_NAME)) {
					return true;
				}
			}
			
			if ((where & 2) != 0) {
				if (existExternalPassport(context, passports2, BAIDU_ACCOUNT_FILE_NAME)
						|| existExternalPassport(context, passports2, BRIDETRA_ACCOUNT_FILE_NAME)
						|| existExternalPassport(context, passports1, AUTH_ACCOUNT_FILE_NAME)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	synchronized void deletePassport(Context context, AutoLoginToken autoLoginToken) {
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);

		// Unlike the account-name overload, type 4 maps to bdp_auth here. Other unmapped types do
		// nothing.
		int uidType = autoLoginToken.getAutoLoginUidType();
		String fileName = null;
		//uidType:0-BAIDU；1-BRIDETRA；2-91
		if (uidType == 0) {
			fileName = BAIDU_ACCOUNT_FILE_NAME;
		} else if (uidType == 2) {
			fileName = BY91_ACCOUNT_FILE_NAME;
		} else if (uidType == 1) {
			fileName = BRIDETRA_ACCOUNT_FILE_NAME;
		} else if (uidType == 4) {
			fileName = AUTH_ACCOUNT_FILE_NAME;
		}
		
		if (!TextUtils.isEmpty(fileName)) {
			
			loadInternalPassport(context, passports1, fileName);
			// The file is rewritten only when at least one entry was removed, so a token with no
			// match leaves the file untouched.
			if (deletePassport(passports1, autoLoginToken)) {
				saveInternalPassport(context, passports1, fileName);
			}
			
			loadExternalPassport(context, passports2, fileName);
			if(deletePassport(passports2, autoLoginToken)){
				saveExternalPassport(context, passports2, fileName);
			}
		}
	}
	
	synchronized void deletePassport(Context context, int uidType, String accountName) {
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);

		String fileName = null;
		//uidType:0-BAIDU；1-BRIDETRA；2-91
		if (uidType == 0) {
			fileName = BAIDU_ACCOUNT_FILE_NAME;
		} else if (uidType == 2) {
			fileName = BY91_ACCOUNT_FILE_NAME;
		} else if (uidType == 1) {
			fileName = BRIDETRA_ACCOUNT_FILE_NAME;
		}
		
		// Types 0, 1 and 2 only. The account name is matched in both the internal and the external
		// list.
		if (!TextUtils.isEmpty(fileName)) {
			
			loadInternalPassport(context, passports1, fileName);
			if (deletePassport(passports1, accountName)) {
				saveInternalPassport(context, passports1, fileName);
			}
			
			loadExternalPassport(context, passports2, fileName);
			if (deletePassport(passports2, accountName)) {
				saveExternalPassport(context, passports2, fileName);
			}
		}
	}
	
	/**
	 * Removes every entry whose account name or local account name equals accountName. It iterates
	 * backwards so remove(i) never shifts an entry not yet visited. accountName must be non-null,
	 * since equals is called on it.
	 */
	private boolean deletePassport(List<BDPlatformPassport> passports, String accountName) {
		
		boolean deleted = false;
		for (int i = passports.size() - 1; i >= 0; --i) {
			
			BDPlatformPassport passport = passports.get(i);
			if (accountName.equals(passport.getAccountName())
					|| accountName.equals(passport.getLocalAccountName())) {
				passports.remove(i);
				deleted = true;
			}
		}
		return deleted;
	}
	
	/**
	 * 删除passport列表中特定autologintoken对应的passport
	 * @param passports 包含将要删除的passport
	 * @param autoLoginToken 将要删除的passport包含的autologintoken
	 * @return 返回删除的状态，如果passport列表有某个passport的autologintoken和指定的token匹配，则返回true，否则为false
	 */
	private boolean deletePassport(List<BDPlatformPassport> passports, AutoLoginToken autoLoginToken) {
		
		boolean deleted = false;
		// Walks backwards for the same index-shift reason and removes all matches, not only the
		// first.
		for (int i = passports.size() - 1; i >= 0; --i) {
			
			BDPlatformPassport passport = passports.get(i);
			if (passport.getAutoLoginToken().matches(autoLoginToken)) {
				passports.remove(i);
				deleted = true;
			}
		}
		return deleted;
	}
	
	/**
	 * 通过新登录用户信息和登录时间来更新本地记录
	 * 
	 * @param loginUser
	 * @param loginTime
	 * @return 如果保存了passport返回true，否则为false
	 */
	synchronized boolean syncNewLoginUser(Context context, LoginUser loginUser, long loginTime) {

		boolean newPassport = false;

		// Third-party users are never stored. The method returns false for them and for uid types
		// outside 0, 1, 2 and 4.
		if (!loginUser.isThirdParty()) {

			int uidType = loginUser.getAutoLoginToken().getAutoLoginUidType();

			List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
			List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);

			// Built before loading so it can be merged into the stored list. After the merge it
			// can carry a local account name and BDUSS inherited from a stored entry of the same
			// user.
			BDPlatformPassport lastPassport = BDPlatformPassport.newInstance(loginUser, loginTime);
			
			String fileName = null;
			//uidType:0-BAIDU；1-BRIDETRA；2-91；4-AUTH
			if (uidType == 0) {
				fileName = BAIDU_ACCOUNT_FILE_NAME;
			} else if (uidType == 2) {
				fileName = BY91_ACCOUNT_FILE_NAME;
			} else if (uidType == 1) {
				fileName = BRIDETRA_ACCOUNT_FILE_NAME;
			} else if (uidType == 4) {
                fileName = AUTH_ACCOUNT_FILE_NAME;
            }

			if (!TextUtils.isEmpty(fileName)) {
				
				// 1. 更新内部存储文件
				loadInternalPassport(context, passports1, fileName);
				// Merges lastPassport into the loaded list: a same-user entry is replaced, or the
				// oldest entry is evicted when the list is full.
				updatePassportCausedByNewPassport(passports1, lastPassport);
				// The internal file is rewritten on every call, even when the merge left the
				// stored content unchanged.
				saveInternalPassport(context, passports1, fileName);
				
				// 2. 同步account name和bduss
				boolean foundAccountName = syncLocalAccoutName(lastPassport, loginUser);
				// Runs after the merge, so values copied into lastPassport from the stored entry
				// reach loginUser. The BDUSS overwrites the user's value, while the account name
				// is copied only when the user has none.
				syncBaiduBDUSS(lastPassport, loginUser);
				
				// Only guest logins are also merged into the external list.
				if (loginUser.isGuest()) {
					// 3. 更新外部存储文件
					loadExternalPassport(context, passports2, fileName);
					updatePassportCausedByNewPassport(passports2, lastPassport);
					saveExternalPassport(context, passports2, fileName);
					
					// 4. 同步account name和bduss
					if (!foundAccountName) {
						// Retried only when the internal merge gave no name to copy, because the
						// external merge may have filled lastPassport since.
						syncLocalAccoutName(lastPassport, loginUser);
					}
					syncBaiduBDUSS(lastPassport, loginUser);
				}
				
				// true means a file was mapped and the internal file was written, not that a new
				// entry was added.
				newPassport = true;
			}
		}
		
		return newPassport;
	}
	
	/**
	 * 如果passport中存储有BDUSS，直接将BDUSS设置到User里面
	 * 
	 * @param lastPassport
	 * @param loginUser
	 */
	private static boolean syncBaiduBDUSS(BDPlatformPassport lastPassport, LoginUser loginUser) {
		
		// Copies the passport's BDUSS into loginUser whenever it is non-empty, replacing any value
		// loginUser already had. The boolean result tells whether a copy happened.
		String baiduBDUSS = lastPassport.getBaiduBDUSS();
		boolean foundBDUSS = false;
		if (!TextUtils.isEmpty(baiduBDUSS)) {
			loginUser.setBaiduBDUSS(baiduBDUSS);
			foundBDUSS = true;
		}
		return foundBDUSS;
	}
	
	/**
	 * 本地文件中可能存储了与用户对应的account name，因此直接同步到LoginUser对象中
	 * @param lastPassport
	 * @param loginUser
	 * @return 如果找到了account name则返回true，否则为false
	 */
	private static boolean syncLocalAccoutName(BDPlatformPassport lastPassport, LoginUser loginUser) {

		String localAccountName = lastPassport.getLocalAccountName();
		boolean foundLocalAccountName = false;
		// Copies only when loginUser has no local account name yet, so an existing name on the
		// user is never replaced.
		if (TextUtils.isEmpty(loginUser.getLocalAccountName()) && !TextUtils.isEmpty(localAccountName)) {
			loginUser.setLocalAccountName(localAccountName);
			foundLocalAccountName = true;
		}
		return foundLocalAccountName;
	}
	
	/**
	 * 通过newLoginPassport更新passports
	 * 
	 * @param passports
	 * @param newLoginPassport
	 */
	private void updatePassportCausedByNewPassport(List<BDPlatformPassport> passports, BDPlatformPassport newLoginPassport) {
		
		// One pass finds either the entry for the same user or the entry with the smallest refresh
		// time.
		int sameUserIndex = -1;
		int minRefreshTimeIndex = -1;
		long minRefreshTime = Long.MAX_VALUE;
		
		// The loop stops at the first same-user entry, so minRefreshTimeIndex covers only entries
		// scanned before it. That index is used only when no same user is found, and in that case
		// every entry was scanned.
		for (int i = 0; i < passports.size(); ++i) {
			
			BDPlatformPassport passport = passports.get(i);
			
			if (passport.isEqualUser(newLoginPassport)) {
				sameUserIndex = i;
				break;
			}
			
			long refreshTime = passport.getRefreshMillis();
			if (refreshTime < minRefreshTime) {
				minRefreshTimeIndex = i;
				minRefreshTime = refreshTime;
			}
		}
		
		if (sameUserIndex != -1) {
			
			// Moving the user's entry to the end keeps newer logins last, so backward scans such
			// as getPassport's meet it first.
			BDPlatformPassport samePassport = passports.remove(sameUserIndex);
			
			// 添加新passport，使得passports列表在刷新时间上更有序
			passports.add(newLoginPassport);
			
			// 同步文件中的account name到新的passport上
			String accountName = newLoginPassport.getLocalAccountName();
			String sameAccountName = samePassport.getLocalAccountName();
			if (TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(sameAccountName)) {
				newLoginPassport.setLocalAccountName(sameAccountName);
			}
			
			// 同步文件中的BDUSS到新的passport上
			if (newLoginPassport.getAutoLoginToken().getAutoLoginUidType() == 0) {
				String baiduBDUSS = samePassport.getBaiduBDUSS();
				if (newLoginPassport.getBdussPriority() < samePassport.getBdussPriority() && !TextUtils.isEmpty(baiduBDUSS)) {
					newLoginPassport.setBaiduBDUSS(baiduBDUSS, samePassport.getBdussPriority());
				}
			}
			
		} else {
			// The index stays -1 when the list is empty, or when every refresh time equals
			// Long.MAX_VALUE, and the entry is then appended without eviction. With five entries
			// refreshed at 10, 4, 7, 9 and 8, the one at 4 (index 1) is dropped and the new one
			// appended, keeping five.
			if (minRefreshTimeIndex != -1) {
				if (passports.size() >= MAX_PASSPORT_COUNT) {
					passports.remove(minRefreshTimeIndex);
					passports.add(newLoginPassport);
				} else {
					passports.add(newLoginPassport);
				}
			} else {
				passports.add(newLoginPassport);
			}
		}
	}
	
	/**
	 * 当autologin token过期时，更新存储列表
	 * @param context
	 * @param token
	 * @param refreshTime
	 */
	synchronized void syncAutoLoginTokenInvalid(Context context, AutoLoginToken token, long refreshTime) {
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);

		// Types 0, 1, 2 and 4 are mapped. Any other type does nothing.
		int uidType = token.getAutoLoginUidType();
		String fileName = null;
		//uidType:0-BAIDU；1-BRIDETRA；2-91
		if (uidType == 0) {
			fileName = BAIDU_ACCOUNT_FILE_NAME;
		} else if (uidType == 2) {
			fileName = BY91_ACCOUNT_FILE_NAME;
		} else if (uidType == 1) {
			fileName = BRIDETRA_ACCOUNT_FILE_NAME;
		} else if (uidType == 4) {
			fileName = AUTH_ACCOUNT_FILE_NAME;
		}
		
		if (!TextUtils.isEmpty(fileName)) {
			
			loadInternalPassport(context, passports1, fileName);
			// Each list is rewritten only when a matching entry was changed.
			if (updatePassportCausedByAutoLoginSignInvalid(passports1, token, refreshTime)) {
				saveInternalPassport(context, passports1, fileName);
			}

			loadExternalPassport(context, passports2, fileName);
			if (updatePassportCausedByAutoLoginSignInvalid(passports2, token, refreshTime)) {
				saveExternalPassport(context, passports2, fileName);
			}
		}
	}
	
	synchronized void syncBdussInvalid(Context context, AutoLoginToken token, long refreshTime) {
		
		List<BDPlatformPassport> passports1 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);
		List<BDPlatformPassport> passports2 = new ArrayList<BDPlatformPassport>(MAX_PASSPORT_COUNT);

		// Type 4 is not mapped here, so bdp_auth entries are never changed by this method.
		int uidType = token.getAutoLoginUidType();
		String fileName = null;
		//uidType:0-BAIDU；1-BRIDETRA；2-91
		if (uidType == 0) {
			fileName = BAIDU_ACCOUNT_FILE_NAME;
		} else if (uidType == 2) {
			fileName = BY91_ACCOUNT_FILE_NAME;
		} else if (uidType == 1) {
			fileName = BRIDETRA_ACCOUNT_FILE_NAME;
		}
		
		if (!TextUtils.isEmpty(fileName)) {
			
			loadInternalPassport(context, passports1, fileName);
			if (updatePassportCausedByBdussInvalid(passports1, token, refreshTime)) {
				saveInternalPassport(context, passports1, fileName);
			}

			loadExternalPassport(context, passports2, fileName);
			if (updatePassportCausedByBdussInvalid(passports2, token, refreshTime)) {
				saveExternalPassport(context, passports2, fileName);
			}
		}
	}

	/**
	 * autologin signature 失效时passport的更新操作
	 * 
	 * @param passports
	 * @param token
	 * @param refreshTime
	 */
	private boolean updatePassportCausedByAutoLoginSignInvalid(List<BDPlatformPassport> passports, AutoLoginToken token, long refreshTime) {
		
		boolean update = false;
		
		// Only the first matching entry changes. Its refresh time becomes refreshTime and its
		// auto-login sign is set to an empty string. The token object is changed in place, so the
		// caller must save the list for this to persist.
		outer: for (int i = 0; i < passports.size(); ++i) {
			
			BDPlatformPassport passport = passports.get(i);
			
			// 更新token匹配的passport
			if (passport.getAutoLoginToken().matches(token)) {
				
				update = true;
				
				passport.setRefreshMillis(refreshTime);
				passport.getAutoLoginToken().setAutoLoginSign("");
				
				break outer;
			}
		}
		
		return update;
	}
	
	/**
	 * Changes the first matching entry only. It empties the BDUSS, passing refreshTime as the
	 * priority argument, and sets its refresh time to refreshTime.
	 */
	private boolean updatePassportCausedByBdussInvalid(List<BDPlatformPassport> passports, AutoLoginToken token, long refreshTime) {
		
		boolean update = false;
		
		outer: for (int i = 0; i < passports.size(); ++i) {
			
			BDPlatformPassport passport = passports.get(i);
			
			// 更新token匹配的passport
			if (passport.getAutoLoginToken().matches(token)) {
				
				update = true;
				
				passport.setRefreshMillis(refreshTime);
				passport.setBaiduBDUSS("", refreshTime);
				
				break outer;
			}
		}
		
		return update;
	}
	
	/**
	 * Sorts passports1 so entries with an account name come first, newest first. It takes them in
	 * that order until the first unnamed entry and skips guests. Each taken entry is completed
	 * from the same user's entry in passports2 when one exists.
	 */
	private List<BDPlatformPassport> filterManualLoginPassport(List<BDPlatformPassport> passports1, List<BDPlatformPassport> passports2) {
		
		// The returned list holds the same objects as passports1, changed in place by the merge
		// below.
		List<BDPlatformPassport> resultPassports = new ArrayList<BDPlatformPassport>(passports1.size());
		
		prioritySortByAccountName(passports1);
		losop: for (int i = 0; i < passports1.size(); ++i) {

			BDPlatformPassport passport1 = passports1.get(i);

			// The sort places every named entry before the unnamed ones, so stopping here drops
			// all remaining entries.
			if (!passport1.accountNameExist()) {
				break losop;
			}

			if (passport1.isGuest()) {
				continue;
			}
			
			resultPassports.add(passport1);
			
			long refreshTime = passport1.getRefreshMillis();

			inner: for (int j = 0; j < passports2.size(); ++j) {

				BDPlatformPassport passport2 = passports2.get(j);

				if (passport1.isEqualUser(passport2)) {

					// 如果passport2较新，则使用其autologin token和bduss
					if (refreshTime < passport2.getRefreshMillis()) {
						// When the secondary entry is newer, its token and BDUSS with priority
						// replace the primary's. The empty-field fills below then find nothing
						// left to fill from it.
						passport1.setAutoLoginToken(passport2.getAutoLoginToken());
						passport1.setBaiduBDUSS(passport2.getBaiduBDUSS(), passport2.getBdussPriority());
					}
					
					if (TextUtils.isEmpty(passport1.getLocalAccountName())
							&& !TextUtils.isEmpty(passport2.getLocalAccountName())) {
						passport1.setLocalAccountName(passport2.getLocalAccountName());
					}
					
					if (TextUtils.isEmpty(passport1.getBaiduBDUSS()) && !TextUtils.isEmpty(passport2.getBaiduBDUSS())) {
						passport1.setBaiduBDUSS(passport2.getBaiduBDUSS(), passport2.getBdussPriority());
					}

					break inner;
				}
			}
		}
		
		return resultPassports;
	}
	
	/**
	 * 对passport列表排序，目的是为了使得优先级最高的passport位于列表的顶部
	 * 
	 * @param passports
	 */
	private void prioritySortByAccountName(List<BDPlatformPassport> passports) {
		
		// Ranks entries with an account name before those without and, within each group, larger
		// refresh time first. Equal times compare as 0, and Collections.sort is stable, so those
		// keep file order. Example: named entries at 5 and 9 and an unnamed one at 20 sort as 9,
		// 5, 20.
		Collections.sort(passports, new Comparator<BDPlatformPassport>() {
			
			@Override
			public int compare(BDPlatformPassport passport1,
					BDPlatformPassport passport2) {
				
				int cmpResult = 0;
				
				/*
				 * 大的对应的位置是往前排列
				 */
				if (passport1.accountNameExist() && !passport2.accountNameExist()) {
					
					cmpResult = -1;
					
				} else if (!passport1.accountNameExist() && passport2.accountNameExist()) {
					
					cmpResult = 1;
					
				} else {
					
					long time1 = passport1.getRefreshMillis();
					long time2 = passport2.getRefreshMillis();
					
					if (time1 > time2) {
						cmpResult = -1;
					} else if (time1 < time2) {
						cmpResult = 1;
					}
				}
				
				return cmpResult;
			}
		});
	}
	
	/**
	 * Chooses the auto-login passport. The newest primary entry is merged with the same user's
	 * secondary entry, and the result is kept only if it has an auto-login sign.
	 */
	private BDPlatformPassport filterAutoLoginPassport(List<BDPlatformPassport> passports1, List<BDPlatformPassport> passports2) {

		BDPlatformPassport targetPassport = null;
		
		// 如果第一个队列没有可用的passport，在第二个队列中筛选出最新的用于自动登录的
		if (passports1.size() <= 0) {
			// With no primary entries, this returns the newest signed entry of passports2. The
			// sort puts signed entries first, newest first within them, so the first signed hit is
			// the newest signed one.
			prioritySortByAutoLoginSign(passports2);
			for (int i = 0; i < passports2.size(); ++i) {
				BDPlatformPassport passport = passports2.get(i);
				if (passport.autoLoginSignExist()) {
					targetPassport = passport;
					break;
				}
			}
			return targetPassport;
		}
		
		
		// After the newest-first sort, index 0 is the most recently refreshed primary entry. Older
		// primary entries are never considered, even when the newest one lacks a sign.
		prioritySortByRefreshMillis(passports1);
		
		/*
		 * [步骤1] 在passports1中获取最新的作为目标passport
		 */
		BDPlatformPassport targetPassport1 = passports1.get(0);
		long refreshMillis = targetPassport1.getRefreshMillis();
		BDPlatformPassport targetPassport2 = null;
		targetPassport = targetPassport1;

		/*
		 * [步骤2] 在passports2中获取与目标passport匹配的passport，即uid相同
		 */
		outer: {
			
			// Leaving the labeled block by break keeps targetPassport2 at the first same-user
			// entry. Running off the end of the loop resets it to null.
			for (int i = 0; i < passports2.size(); ++i) {

				targetPassport2 = passports2.get(i);
				if (targetPassport1.isEqualUser(targetPassport2)) {
					break outer;
				}
			}
			
			targetPassport2 = null;
		}
		
		if (targetPassport2 != null) {
			
			/*
			 * [步骤3] 根据refresh time来决定使用哪个passport，并补全account name和bduss
			 */
			BDPlatformPassport newPassport = targetPassport1;
			BDPlatformPassport oldPassport = targetPassport2;
			// A tie keeps the primary entry as the newer one. Example: primary at 100 and
			// secondary at 150 make the secondary the result, with the primary's local name or
			// BDUSS filling whichever of its fields are empty.
			if (refreshMillis < targetPassport2.getRefreshMillis()) {
				newPassport = targetPassport2;
				oldPassport = targetPassport1;
			}
			
			if (TextUtils.isEmpty(newPassport.getLocalAccountName())
					&& !TextUtils.isEmpty(oldPassport.getLocalAccountName())) {
				newPassport.setLocalAccountName(oldPassport.getLocalAccountName());
			}
			
			if (TextUtils.isEmpty(newPassport.getBaiduBDUSS())
					&& !TextUtils.isEmpty(oldPassport.getBaiduBDUSS())) {
				newPassport.setBaiduBDUSS(oldPassport.getBaiduBDUSS(), oldPassport.getBdussPriority());
			}
			
			targetPassport = newPassport;
		}
		
		/*
		 * [步骤4] 没有自动登录签名的passport不能用于自动登录
		 */

		if (!targetPassport.autoLoginSignExist()) {
			// A missing sign yields null here rather than a fallback to an older signed entry.
			targetPassport = null;
		}
		
		return targetPassport;
	}
	
	/**
	 * 判断外置passport中是否存在数据
	 * 
	 * @param context
	 * @param passports1
	 * @param fileName
	 * @return
	 */
	private boolean existExternalPassport(Context context, List<BDPlatformPassport> passports1, String fileName) {
		// Loads into the caller's list, so entries pile up across calls. The result is true once
		// the current file or any earlier one added something.
		loadExternalPassport(context, passports1, fileName);
		return passports1.size() > 0;
	}

	private boolean existInternalPassport(Context context, List<BDPlatformPassport> passports1, String fileName) {
		loadInternalPassport(context, passports1, fileName);
		return passports1.size() > 0;
	}
	
	
	/**
	 * 加载内部存储中的所有passport
	 * 
	 * @param context
	 */
	private void loadInternalPassport(Context context, List<BDPlatformPassport> passports, String fileName) {
		
		FileInputStream fis = null;
		
		try {
			
			// openFileInput reads from the app's private files directory. A missing file throws
			// FileNotFoundException, an IOException caught below, and the list stays as it was.
			fis = context.openFileInput(fileName);
			loadPassportFile(passports, fis, true);
			
		} catch (IOException e) {
			// Every failure is only printed, including malformed JSON or a non-object array
			// element (a ClassCastException caught as Exception). Callers therefore see fewer or
			// no entries rather than an error, and entries added before the failure stay in the
			// list.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 外部存储中的passport不做加载
	 * 
	 * @param context
	 * @param passports
	 */
	private void loadExternalPassport(Context context, List<BDPlatformPassport> passports, String fileName) {
	}
	
	/**
	 * 保存passport到内部存储中
	 * 
	 * @param context
	 * @param passports
	 */
    private void saveInternalPassport(Context context, List<BDPlatformPassport> passports, String fileName) {

        FileOutputStream fos = null;
        
        try {
            // MODE_PRIVATE replaces the whole file, so the list passed in must hold every entry
            // that should remain.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            savePassportFile(context, passports, fos);
        } catch (FileNotFoundException e) {
            // Write failures are only printed, and the caller gets no signal that the save failed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
     * 外部存储中不保存passport
     * 
     * @param context
     * @param passports
     */
    private void saveExternalPassport(Context context, List<BDPlatformPassport> passports, String fileName) {
    }
	
	private void savePassportFile(Context context, List<BDPlatformPassport> passports, FileOutputStream fos) throws IOException {
		
		JSONArray jsonArray = new JSONArray();
		// Entries for which toJSONObject returns null are left out of the written file.
		for (int i = 0; i < passports.size(); ++i) {

			JSONObject jsonObject = BDPlatformPassport.toJSONObject(passports.get(i));
			if (null != jsonObject) {
				jsonArray.put(jsonObject);
			}
		}

		// 写入文件之前编码
		byte[] encode = jsonArray.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
		
		if (null != encode) {
			fos.write(encode);
		}
		// Closes the stream that saveInternalPassport opened; that method does not close it
		// itself.
		fos.close();
	}
	
	private void loadPassportFile(List<BDPlatformPassport> passports, FileInputStream fis, boolean internal) throws IOException, JSONException {
		
		// 从文件中读取之后解码
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads the whole stream into memory in 128-byte chunks, because the JSON array is parsed
		// in one piece.
		byte[] buffer = new byte[128];
		int readCount = 0;
		while ((readCount = fis.read(buffer)) != -1) {
			bos.write(buffer, 0, readCount);
		}
		fis.close();
		
		String strAccounts;

		strAccounts = new String(bos.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);

		// An empty file yields no entries. Otherwise the content must be a JSON array of objects,
		// and entries for which newInstance returns null are skipped.
		if (!TextUtils.isEmpty(strAccounts)) {
			JSONArray jsonArray = new JSONArray(strAccounts);
			for (int i = 0; i < jsonArray.length(); ++i) {

				Object content = jsonArray.get(i);

				BDPlatformPassport passport = BDPlatformPassport.newInstance((JSONObject) content);
				if (null != passport) {
					passports.add(passport);
				}
			}
		}
	}
	
	private static void prioritySortByRefreshMillis(List<BDPlatformPassport> passports) {
		
		// Orders by refresh time, newest first. Times 30, 50 and 10 sort as 50, 30, 10, and equal
		// times keep their order because the sort is stable.
		Collections.sort(passports, new Comparator<BDPlatformPassport>() {

			@Override
			public int compare(BDPlatformPassport passport1, BDPlatformPassport passport2) {
				
				long time1 = passport1.getRefreshMillis();
				long time2 = passport2.getRefreshMillis();
				int cmpResult = 0;
				
				if (time1 > time2) {
					cmpResult = -1;
				}
				else if (time1 < time2) {
					cmpResult = 1;
				}
				
				return cmpResult;
			}
		});
	}
	
	private static void prioritySortByAutoLoginSign(List<BDPlatformPassport> passports) {
		
		// Signed entries come first, each group newest first. Example: unsigned at 90 and signed
		// at 40 and 70 sort as 70, 40, 90.
		Collections.sort(passports, new Comparator<BDPlatformPassport>() {

			@Override
			public int compare(BDPlatformPassport passport1, BDPlatformPassport passport2) {
				
				int cmpResult = 0;
				
				/*
				 * 大的对应的位置是往前排列
				 */
				if (passport1.autoLoginSignExist() && !passport2.autoLoginSignExist()) {
					
					cmpResult = -1;
					
				} else if (!passport1.autoLoginSignExist() && passport2.autoLoginSignExist()) {
					
					cmpResult = 1;
					
				} else {
					
					long time1 = passport1.getRefreshMillis();
					long time2 = passport2.getRefreshMillis();
					
					if (time1 > time2) {
						cmpResult = -1;
					} else if (time1 < time2) {
						cmpResult = 1;
					}
				}
				
				return cmpResult;
			}
			
		});
	}
}
