package account.service;

import account.remote.api.SpUser;

import java.util.List;

/**
 * 功能描述: session信息缓存类
 */

public class SessionInfo {

    /**
     * 登录类型
     *  1 邮箱
     *  4 手机号
     * */
    public int loginType;

    /**
     * 对应wistoneId
     * */
    public String belleriaId = null;

    /**
     * 对应email
     * */
    public String email = null;

    /**
     * 是否有绑定账号
     * */
    public boolean bindAccount;

    /**
     * 第三方登录用户信息数组
     * */
    public List<SpUser> spUserList;

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param loginType the loginType to set
     */
    public void setLoginType(int loginType) {
        // The field comment lists 1 for email and 4 for phone. LoginResultHandler fills this from
        // both int and string sources.
        this.loginType = loginType;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        // After a successful bind, BindTask overwrites this with the bound username.
        this.email = email;
    }

    /**
     * @param spUserList the spUserList to set
     */
    public void setSpUserList(List<SpUser> spUserList) {
        this.spUserList = spUserList;
    }

    /**
     * @param bindAccount the bindAccount to set
     */
    public void setBindAccount(boolean bindAccount) {
        // LoginResultHandler sets this true only when the server reports 1.
        this.bindAccount = bindAccount;
    }

    /**
     * @return the loginType
     */
    public int getLoginType() {
        return loginType;
    }

    /**
     * @param belleriaId the belleriaId to set
     */
    public void setBelleriaId(String belleriaId) {
        this.belleriaId = belleriaId;
    }

    /**
     * @return the belleriaId
     */
    public String getBelleriaId() {
        // This is null until a login succeeds, and BindTask calls equals on it.
        return belleriaId;
    }

}
