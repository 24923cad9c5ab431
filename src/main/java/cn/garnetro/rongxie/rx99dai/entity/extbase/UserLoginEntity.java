package cn.garnetro.rongxie.rx99dai.entity.extbase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to a login, a WeChat binding or a phone change.
 */
public class UserLoginEntity {
    @SerializedName("Rows")
    private List<LoginBean> rows;

    public List<LoginBean> getRows() {
        return rows;
    }

    /**
     * The user as a login or account change returns it. mobile is masked for display, mobiles the
     * full number; sex "0" is male and "1" female; vip "0" means VIP; wx "0" means WeChat is bound.
     */
    public static class LoginBean {
        private String result;
        private String msg;
        private String userid;
        private String name;
        private String sex;
        private String token;
        private String mqtoken;
        private String mobile;
        private String mobiles;
        private String dkuser;
        private String photo;
        private String vip;
        private String expireTime;
        private String wx;
        private String wxid;
        private String typeName;
        private String mquid;

        public String getResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public String getMqtoken() {
            return mqtoken;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobiles() {
            return mobiles;
        }

        public String getDkuser() {
            return dkuser;
        }

        public String getPhoto() {
            return photo;
        }

        public String getVip() {
            return vip;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getWx() {
            return wx;
        }

        public String getWxid() {
            return wxid;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getMquid() {
            return mquid;
        }
    }
}
