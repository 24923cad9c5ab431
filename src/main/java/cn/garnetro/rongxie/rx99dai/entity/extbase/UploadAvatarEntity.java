package cn.garnetro.rongxie.rx99dai.entity.extbase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the multipart avatar upload.
 */
public class UploadAvatarEntity {
    @SerializedName("Rows")
    private List<UploadBean> rows;

    public List<UploadBean> getRows() {
        return rows;
    }

    /**
     * One uploaded file.
     */
    public static class UploadBean {
    }
}
