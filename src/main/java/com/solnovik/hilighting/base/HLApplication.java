/*
 * Application singleton. onCreate stores this object in instance, then sets up AutoSize, the
 * global image loader, the Bluetooth DeviceManager, the loading view factory and MMKV. The account
 * getters read MMKV keys and fall back to an empty string. getDaoSession opens the database on
 * first call and caches the session. getLanguageTag turns the current locale into the tag sent to
 * the server. Memory callbacks trim Glide's caches.
 */
package com.solnovik.hilighting.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.solnovik.hilighting.db.ColorSectionBeanDao;
import com.solnovik.hilighting.db.ControlInfoBeanDao;
import com.solnovik.hilighting.db.DIYInfoBeanDao;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.db.GroupInfoBeanDao;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.tencent.mmkv.MMKV;

import e4.DatabaseHelper;

import g3.ImageConfig;

import g3.ImageLoader;

import bluetooth.DeviceManager;

import i3.DeviceStore;

import java.util.HashMap;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.greendao.database.StandardDatabase;

import session.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

import f4.Loader;

import i4.LoadingHelper;

import i4.LoadingViewFactory;

import m3.BleConfig;

public class HLApplication extends Application {

    /**
     * Assigned in onCreate and null before it; BaseCenterDialogFragment's width fallback reads it.
     */
    public static HLApplication instance;

    /**
     * The account that server requests name. There is no sign-in: its values are stored settings
     * (MMKV), empty until something stores them.
     */
    public static final Account account = new Account();

    public DaoSession daoSession;

    public String getUsername() {
        // The second argument is the default, so a missing key returns "". MMKV is initialized at
        // the end of onCreate.
        return MMKV.defaultMMKV().decodeString("username", "");
    }

    public String getSerialNumber() {
        return MMKV.defaultMMKV().decodeString("serialNumber", "");
    }

    /**
     * The system info sent to the server: the language tag.
     */
    public String getSystemInfo() {
        return getLanguageTag();
    }

    /**
     * Holds getUserId apart from the application, whose Context already has a hidden getUserId().
     */
    public static class Account {
        public String getUserId() {
            return MMKV.defaultMMKV().decodeString("userId", "");
        }
    }

    /**
     * On first call this opens a writable database through DatabaseHelper and wraps it for
     * greenDAO. It registers one DaoConfig for each of the six DAO classes and builds a
     * session-scoped identity cache, so one row loaded twice in the session yields the same entity
     * object. Later calls return the cached session.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            DatabaseHelper dbHelper = new DatabaseHelper(this, "HiLighting.db");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StandardDatabase database = new StandardDatabase(db);
            HashMap daoConfigMap = new HashMap<>();
            daoConfigMap.put(ColorSectionBeanDao.class, new DaoConfig(database, (Class) ColorSectionBeanDao.class));
            daoConfigMap.put(ControlInfoBeanDao.class, new DaoConfig(database, (Class) ControlInfoBeanDao.class));
            daoConfigMap.put(DIYInfoBeanDao.class, new DaoConfig(database, (Class) DIYInfoBeanDao.class));
            daoConfigMap.put(DeviceInfoBeanDao.class, new DaoConfig(database, (Class) DeviceInfoBeanDao.class));
            daoConfigMap.put(GroupInfoBeanDao.class, new DaoConfig(database, (Class) GroupInfoBeanDao.class));
            daoConfigMap.put(TimingInfoBeanDao.class, new DaoConfig(database, (Class) TimingInfoBeanDao.class));
            daoSession = new DaoSession(database, IdentityScopeType.Session, daoConfigMap);
        }
        return daoSession;
    }

    public String getLanguageTag() {
        Locale locale;
        // API 24 and above reads the first locale in the locale list; older versions read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Examples: zh_TW gives "zh-Hant-TW"; zh_SG falls to the default and gives "zh-Hans-CN";
        // en_US gives "en-US"; a locale with no country, such as plain "en", gives "en-".
        String language = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toUpperCase();
        if ("zh".equals(language)) {
            switch (country) {
                case "TW":
                    return "zh-Hant-TW";
                case "HK":
                    return "zh-Hant-HK";
                case "MO":
                    return "zh-Hant-MO";
                default:
                    return "zh-Hans-CN";
            }
        }else {
            return language + "-" + country;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AutoSize.initCompatMultiProcess(this);
        //初始化 imageloader
        ImageConfig.Builder builder = new ImageConfig.Builder(null);
        builder.loader = new Loader();
        ImageConfig imageConfig = new ImageConfig(builder);
        // An image config already present is kept, so only the first assignment takes effect.
        if (ImageLoader.instance == null) {
            ImageLoader.instance = imageConfig;
        }

        DeviceManager deviceManager = DeviceManager.InstanceHolder.instance;
        // The context and Bluetooth fields are filled only the first time. bluetoothManager stays
        // unset on devices without Bluetooth LE.
        if (deviceManager.context == null) {
            deviceManager.context = this;
            if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                deviceManager.bluetoothManager = (BluetoothManager) deviceManager.context.getSystemService(BLUETOOTH_SERVICE);
            }
            deviceManager.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            deviceManager.deviceStore = new DeviceStore();
            deviceManager.bleConfig = new BleConfig();
        }
        // This new scan config replaces the one created above. It has no service, name or address
        // filter, no auto-connect and no fuzzy matching, with scanTimeout set to 30000.
        BleConfig bleConfig = new BleConfig();
        bleConfig.serviceFilter = null;
        bleConfig.nameFilter = null;
        bleConfig.addressFilter = null;
        bleConfig.autoConnect = false;
        bleConfig.fuzzyMatch = false;
        bleConfig.scanTimeout = 30_000L;
        // Connection limits: at most 8 connections, 1 reconnect attempt with an interval of 200,
        // and connect and operation timeouts of 10000.
        deviceManager.maxConnectCount = 8;
        deviceManager.reconnectCount = 1;
        deviceManager.reconnectInterval = 200L;
        deviceManager.connectTimeout = 10000L;
        deviceManager.operateTimeout = 10000;
        deviceManager.bleConfig = bleConfig;

        LoadingHelper mLoadingHelper = LoadingHelper.getInstance();
        LoadingViewFactory factory = new LoadingViewFactory();
        // Screens read this factory in createLoader, so it must be set before any loader is built.
        mLoadingHelper.viewFactory = factory;//添加自定义Loading样式
        // Initialized last, so MMKV-backed getters must not run before onCreate has finished.
        MMKV.initialize(this);

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's whole in-memory cache when the system reports low memory.
        Glide.get(this).clearMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the memory cache is cleared completely; every level is then also
        // passed on to Glide's own trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }
}
