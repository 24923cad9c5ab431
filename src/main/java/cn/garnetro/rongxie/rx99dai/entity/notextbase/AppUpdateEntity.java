package cn.garnetro.rongxie.rx99dai.entity.notextbase;

/**
 * Update information of the app.
 */
public class AppUpdateEntity {
    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    /**
     * The newest Android version: its version code, dialog title, release note and download url.
     */
    public static class AndroidBean {
        private int versionCode;
        private String title;
        private String note;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getTitle() {
            return title;
        }

        public String getNote() {
            return note;
        }

        public String getUrl() {
            return url;
        }
    }
}
