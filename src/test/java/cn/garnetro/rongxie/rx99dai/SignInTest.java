package cn.garnetro.rongxie.rx99dai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Test
    public void phoneLoginWithTheTextedCodeSavesTheUser() {
        signIn("13800138000");
        assertEquals("13800138000", UserInfoModel.getInstance().getAllMobile());
    }
}
