package cn.garnetro.rongxie.rx99dai.gaiban.app.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import cn.garnetro.rongxie.rx99dai.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The app's saved settings (the saved login under the "user.*" keys, the cookie, the device id),
 * kept as a properties file in the app's private folder.
 */
public class AppConfig {
    private static final String CONFIG_DIR = "config";
    private static final String CONFIG_FILE = "config";
    private static AppConfig appConfig;
    private final Context context;

    private AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfig getInstance(Context context) {
        // One per application object: a host that makes a new application (as Robolectric does
        // for each test) gets that application's own folder.
        if (appConfig == null || appConfig.context != context.getApplicationContext()) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    private File getFile() {
        return new File(context.getDir(CONFIG_DIR, Context.MODE_PRIVATE), CONFIG_FILE);
    }

    /**
     * Every saved setting; empty when nothing is saved yet.
     */
    public synchronized Properties loadProperties() {
        Properties props = new Properties();
        File file = getFile();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    private void saveProperties(Properties props) {
        try (OutputStream out = new FileOutputStream(getFile())) {
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the given settings to the saved ones, replacing those with the same keys.
     */
    public synchronized void putProperties(Properties p) {
        Properties props = loadProperties();
        props.putAll(p);
        saveProperties(props);
    }

    public synchronized void setValue(String key, String value) {
        Properties props = loadProperties();
        props.setProperty(key, value);
        saveProperties(props);
    }

    /**
     * Null when the key is not saved.
     */
    public synchronized String getValue(String key) {
        return loadProperties().getProperty(key);
    }

    public synchronized void removeValues(String... keys) {
        Properties props = loadProperties();
        for (String key : keys) {
            props.remove(key);
        }
        saveProperties(props);
    }

    public static String getAppName() {
        return RxApplication.getInstance().getAppContext().getString(R.string.app_name);
    }

    /**
     * The phone's IMEI, or an empty string (never null) when the permission is missing or the
     * system does not give it out.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = RxApplication.getInstance().getAppContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
