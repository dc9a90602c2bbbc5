package com.sellario.PVehiclePay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;

import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.dao.SysConfigDAO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state: server roots, app and device values, directories and the logged-in user. Every
 * field is a plain static. init(Context) fills them once at start; login, logout and the token
 * refresh write token, TICKET and the CURRENT_* values afterwards.
 */
public class GlobalValue {

    /**
     * sys_config key whose value, when present, replaces the server root of R.string.server_root.
     */
    private static final String SERVER_ROOT_KEY = "SERVER_ROOT";

    //服务器根地址，以"/"结尾
    public static String ROOT_CONTEXT;
    //Command 中接口的根地址
    public static String API_ROOT_CONTEXT;
    //图片、安装包等相对路径的前缀
    public static String ROOT_URL;
    //版本检查和下载页的根地址
    public static String UPDATE_ROOT_CONTEXT;

    public static String APP_VERSION;
    public static int APP_VERSION_CODE;
    public static String appName;
    public static String PACKAGE_NAME;
    public static String userAgent;
    public static String WX_APP_ID;
    /**
     * The Application passed to init.
     */
    public static Context MyApplicationContext;

    /**
     * Directories, each ending with "/". baseDir is set by init; the others belong to the current
     * user and are set by initUserPath.
     */
    public static String baseDir;
    public static String USER_DIR;
    public static String USER_FILE_DIR;
    public static String IMAGE_CACHE_PATH;
    public static String CONSDCGMPIC_PATH;

    //标题栏高度（px）
    public static int titleBarHeight;
    //网页是否显示滚动条
    public static boolean USE_SCROLL;

    /**
     * Session token, stored under the sys_config key "TOKEN". Empty when nobody is logged in.
     * TICKET always holds the same value.
     */
    public static String token = "";
    public static String TICKET = "";
    public static String CURRENT_USERNAME = "";
    public static String CURRENT_USERACCOUNT = "";
    public static String CURRENT_USERID = "";
    public static String CURRENT_USER_MOBILE = "";

    //退费账户车主名称
    public static String carOwner = "";
    //退费账户证件号码
    public static String identificationNumber = "";

    private static int notificationId = 1000;

    /**
     * Called once from the Application's onCreate, before anything reads a field here.
     */
    public static void init(Context context) {
        MyApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Context app = MyApplicationContext;
        SysConfigDAO dao = new SysConfigDAO(app);

        // One root serves the API, the H5 pages, images and updates.
        String root = dao.getValue(SERVER_ROOT_KEY);
        if (FunUtil.isEmpty(root)) {
            root = app.getString(R.string.server_root);
        }
        if (!root.endsWith("/")) {
            root = root + "/";
        }
        ROOT_CONTEXT = root;
        API_ROOT_CONTEXT = root;
        ROOT_URL = root;
        UPDATE_ROOT_CONTEXT = root;

        PACKAGE_NAME = app.getPackageName();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            APP_VERSION = info.versionName;
            APP_VERSION_CODE = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            APP_VERSION = "";
            APP_VERSION_CODE = 0;
        }
        appName = app.getString(R.string.app_name);
        WX_APP_ID = app.getString(R.string.wx_app_id);

        String agent;
        try {
            agent = WebSettings.getDefaultUserAgent(app);
        } catch (Exception e) {
            // No WebView provider on this device: fall back to the runtime's agent.
            agent = System.getProperty("http.agent", "");
        }
        userAgent = agent + " " + PACKAGE_NAME + "/" + APP_VERSION;

        titleBarHeight = ScreenHelper.dp2px(app, 48);
        USE_SCROLL = false;

        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getFilesDir();
        }
        baseDir = dir.getAbsolutePath() + "/";

        // The session saved by the last login survives a restart.
        token = dao.getValue("TOKEN");
        TICKET = token;
        CURRENT_USERNAME = dao.getValue("CURRENT_USERNAME");
        CURRENT_USERACCOUNT = dao.getValue("CURRENT_USERACCOUNT");
        CURRENT_USERID = dao.getValue("CURRENT_USERID");
        CURRENT_USER_MOBILE = dao.getValue("CURRENT_USER_MOBILE");

        initUserPath(app);
        Command.init(app);
    }

    /**
     * Sets the directories of the current user (by CURRENT_USERID, "guest" without one) and
     * creates them.
     */
    public static void initUserPath(Context context) {
        if (baseDir == null) {
            baseDir = context.getFilesDir().getAbsolutePath() + "/";
        }
        String user = FunUtil.isEmpty(CURRENT_USERID) ? "guest" : CURRENT_USERID;
        USER_DIR = baseDir + "user/" + user + "/";
        USER_FILE_DIR = USER_DIR + "files/";
        IMAGE_CACHE_PATH = USER_DIR + "images/";
        CONSDCGMPIC_PATH = USER_DIR + "camera/";

        new File(USER_FILE_DIR).mkdirs();
        new File(IMAGE_CACHE_PATH).mkdirs();
        new File(CONSDCGMPIC_PATH).mkdirs();
    }

    /**
     * Headers of every backend request. The token goes out under both names the server reads,
     * and only when there is one. No value is null.
     */
    public static Map<String, String> getHttpHeader() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent", userAgent == null ? "" : userAgent);
        map.put("os-version", Build.VERSION.RELEASE);
        map.put("app-version", APP_VERSION == null ? "" : APP_VERSION);
        map.put("mb-model", Build.MANUFACTURER + "," + Build.PRODUCT);
        map.put("pkg", PACKAGE_NAME == null ? "" : PACKAGE_NAME);
        map.put("mobileNumber", CURRENT_USER_MOBILE == null ? "" : CURRENT_USER_MOBILE);
        if (token != null && token.trim().length() > 0) {
            map.put("AuthorizationToken", token);
            map.put("Access-Token", token);
        }
        return map;
    }

    /**
     * A new file path for a camera picture, named by the current time.
     */
    public static String getCameraFile() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return CONSDCGMPIC_PATH + sdf.format(new Date()) + ".jpg";
    }

    /**
     * A notification id not given out before in this process.
     */
    public static synchronized int getNextNotificationId() {
        return ++notificationId;
    }
}
