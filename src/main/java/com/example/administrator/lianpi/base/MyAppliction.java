package com.example.administrator.lianpi.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.amap.api.location.AMapLocation;
import com.example.administrator.lianpi.bean.Push;
import com.example.administrator.lianpi.help.MonitorHelper;
import com.example.administrator.lianpi.utils.SearchSelect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.velbetec.core.app.JCXApplication;
import com.velbetec.core.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: app-wide state shared by the screens, the shared HTTP client and the
 * Universal-Image-Loader set-up.
 */
public class MyAppliction extends JCXApplication {

    private static MyAppliction instance;

    private static AsyncHttpClient asyncHttpClient;

    /**
     * Display options for avatars (resets recycled views before loading).
     */
    public static DisplayImageOptions options2;

    /**
     * Pushes received (MyReceiver) and not yet moved into the messages list (FaXianFragment).
     */
    public List<Push> push_type = new ArrayList<Push>();

    public DisplayImageOptions options;

    /**
     * Whether the app is in the foreground; base.BaseActivity keeps it up to date.
     */
    public boolean isActive = true;

    /**
     * Last location fix, set by the screens that locate.
     */
    public AMapLocation amapLocation;

    public SearchSelect searchselect;

    /**
     * The feed's video player that is playing, or null.
     */
    public StandardGSYVideoPlayer VideoPlaying;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initImageLoader();
        MonitorHelper.init(this);
    }

    public static MyAppliction getInstance() {
        return instance;
    }

    /**
     * The client all screens send their requests with.
     */
    public static synchronized AsyncHttpClient getAsyncHttpClient(Context context) {
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
        }
        return asyncHttpClient;
    }

    /**
     * The versionCode of the installed app, 0 if unknown.
     */
    public static int getAppVersion() {
        if (instance == null) {
            return 0;
        }
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        options2 = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
