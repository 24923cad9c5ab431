/*
 * Carries a signed-in user's profile and tokens as a plain Serializable bean with getters and
 * setters. The public string constants are key names kept beside the fields. The class never reads
 * them, and several differ from the field names, such as MOBLE against mobile and VIP against
 * vipStatus. Nothing is validated: each get method except getAddress returns its field exactly as
 * set, null included.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * These are key names only; none of them is used inside this class.
     */
    public static final String ID = "_id";
    public static final String TYPENAME = "typeName";
    public static final String DKUSER = "dkuser";
    public static final String ALLMOBLE = "allMoble";
    public static final String MOBLE = "moble";
    public static final String USERID = "userId";
    public static final String TOKEN = "token";
    public static final String MQTOKEN = "mqtoken";
    public static final String EXPIRETIME = "expire_time";
    public static final String PHOTO = "photo";
    public static final String NAME = "name";
    public static final String SEX = "sex";
    public static final String VIP = "vip";
    public static final String WX = "wx";
    public static final String TOKEN_USER = "token_user";

    public String getAddress() {
        // Null becomes "", so callers can use the result without checking for null.
        return address == null? "":address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDkUser() {
        return dkUser;
    }

    public void setDkUser(String dkUser) {
        this.dkUser = dkUser;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    private String name;               //昵称
    private String photo;               //头像
    private String userId;              //用户ID
    private String token;               //Service Token
    private String mqToken;              //MQ专用Token
    private String expireTime;           //Service Token过期时间
    private String typeName;
    private int recordId;                 //自增ID
    private String mobile;
    private String allMobile;
    private String nickname;


    /**
     * isVipDisabled reads this field, and the full constructor fills it from its status argument.
     */
    private String vipStatus; //是否有效
    private String dkUser;
    private String cardNo;
    private String sex;
    private String wx;


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }





    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAllMobile(String allMobile) {
        this.allMobile = allMobile;
    }

    public String getAllMobile() {
        return allMobile;
    }
    private String address;
    /**
     * Leaves every reference field null and recordId at zero until the setters run.
     */
    public UserInfo() {
    }
    private String wxId;

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    /**
     * Fills every field except nickname, sex and wx, which stay null until their setters run. The
     * argument named status goes into vipStatus. Most of the fifteen parameters are plain strings,
     * so callers must keep their order exactly, because the compiler cannot catch a swap.
     */
    public UserInfo(int recordId, String name, String photo, String userId, String token, String mqToken, String expireTime, String typeName, String status, String mobile, String allMobile, String dkUser, String address, String wxId, String cardNo) {
        this.recordId = recordId;
        this.name = name;
        this.photo = photo;
        this.userId = userId;
        this.token = token;
        this.mqToken = mqToken;
        this.expireTime = expireTime;
        this.typeName = typeName;
        this.mobile = mobile;
        this.allMobile = allMobile;
        this.vipStatus = status;
        this.dkUser = dkUser;
        this.address = address;
        this.wxId = wxId;
        this.cardNo = cardNo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    //自增ID
    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    //性别, "男"/"女" or ""
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    //微信绑定, "0" bound, "1" not
    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    //用户名
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //头像
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    //用户ID
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //token
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    //mqtoken
    public String getMqToken() {
        return mqToken;
    }

    public void setMqToken(String mqToken) {
        this.mqToken = mqToken;
    }

    //过期时间
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    //是否无效
    public boolean isVipDisabled() {

        // Only the exact string "0" counts as disabled. Null, "1" or any other value returns
        // false, so an unknown status is treated as not disabled.
        return vipStatus != null && vipStatus.equals("0");
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
