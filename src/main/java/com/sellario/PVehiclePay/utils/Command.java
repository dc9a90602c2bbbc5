/*
 * Holds the app's shared int codes and string keys as static constants, plus a set of server
 * endpoint URL fields that are filled in at run time. The int constants are plain numbers that
 * other code compares against, so only their values matter, and several values appear under more
 * than one name. The URL fields start as null and are set only when init runs, each by appending a
 * fixed relative path to GlobalValue.API_ROOT_CONTEXT. Callers must therefore call init after that
 * root is set and before they read any URL field.
 */
package com.sellario.PVehiclePay.utils;

import android.content.Context;

/**
 * Every member is static, so an instance carries no state of its own and all access goes through
 * the class name.
 */
public class Command {
    //弹出提示文本
    public static final int TOAST_TEXT = 100;
    //发送提示文本
    public static final int SEND_ALERT_TEXT = 101;
    //返回图片头像
    public static final int FETCH_IMAGE_REQUEST_CODE = 102;
    //选取头像图片
    public static final int FETCH_HEAD_IMAGE_REQUEST_CODE = 1302;
    //裁剪头像图片
    public static final int CLIP_HEAD_IMAGE_REQUEST_CODE = 1303;
    //选取图片返回
    public static final int SELECT_PIC_RESULT_CODE = 103;
    //选取图片
    public static final int SELECT_PIC_REQUEST_CODE = 104;
    //拍照
    public static final int CAPTURE_REQUEST_CODE = 105;
    // 修改标题
    public static final int CHANGE_MAIN_TITLE_TEXT = 106;
    //打开用户聊天窗口
    public static final int OPEN_USER_MESSAGE_DIALOG = 107;
    //发送图片消息
    public static final int SEND_PIC_CONTENT = 108;
    //隐藏消息数量徽章
    public static final int HIDE_BADGE_VIEW = 109;
    //显示消息数量徽章
    public static final int SHOW_BADGE_VIEW = 110;
    //显示消息数量徽章——不显示数字
    public static final int SHOW_BLANK_BADGE_VIEW = 111;
    //启动检测是否有新消息
    public static final int FETCH_NEW_USER_MESSAGE = 112;
    //显示新消息
    public static final int SHOW_NEW_USER_MESSAGE = 113;
    //设置消息的阅读标志
    public static final int SET_MESSAGE_READTIME = 114;
    //拍摄视频
    public static final int CAPTURE_VIDEO_REQUEST_CODE = 115;
    //发送视频文件
    public static final int SEND_VIDEO_CONTENT = 116;
    //打开群组消息框
    public static final int OPEN_GROUP_MESSAGE_DIALOG = 117;
    //打开任务群组消息框
    public static final int OPEN_TASK_GROUP_MESSAGE_DIALOG = 1317;
    //重载群的头像
    public static final int RELOAD_GROUP_FACE = 118;
    //转发消息
    public static final int FORWARD_MESSAGE = 119;
    //弹出选择联系人窗口
    public static final int SELECT_CONTACT_PERSON_REQUEST_CODE = 120;
    //弹出选择文件窗口
    public static final int SELECT_FILE_REQUEST_CODE = 121;
    //弹出表情选择
    public static final int SELECT_SMILEY = 121;
    /**
     * Shares the value 121 with SELECT_FILE_REQUEST_CODE and SELECT_SMILEY, so code that receives
     * 121 cannot tell these three apart by number alone. One Java switch also cannot hold two of
     * them as separate case labels, because duplicate constant labels do not compile.
     */
    public static final int GROUP_MESSAGE_DIALOG_REQUEST_CODE = 121;
    /**
     * No other int constant in this class holds 126, so a check against it matches this name only.
     */
    public static final int OPEN_LOCAL_FILE_REQUEST_CODE = 126;
    /**
     * 163 is held by this name alone, and START_PAGE_CHANGE later takes the next value, 164.
     */
    public static final int SELECT_VIDEO_REQUEST_CODE = 163;

    //点击表情选择器
    public static final int SELECT_MESSAGE_TOOL = 122;
    //隐藏所有面板（包括工具面板）
    public static final int HIDE_ALL_PANEL = 123;
    //弹出选择文件发送对话框
    public static final int SELECT_USER_FILES_REQUEST_CODE = 124;
    //从本地选择文件
    public static final int SELECT_LOCAL_FILE_REQUEST_CODE = 125;
    //弹出菜单
    public static final int SHOW_MORE_OPT_MENU = 128;
    //更新消息为发送成功
    public static final int UPDATE_MESSAGE_SEND_PROCESS = 127;
    //转发多人
    public static final int FORWARD_MORE_REQUEST_CODE = 129;
    //加载本地数据
    public static final int LOAD_LOCAL_DATA = 137;

    //获取成功
    public static final int FETCH_SUCESS = 0;
    //登录成功
    public static final int LOGIN_SUCESS = 1;
    //初始化版本号
    public static final int INIT_CODE = 111;
    //获取的版本号
    public static final int VERSION = 3;
    //版本号错误
    public static final int VERSION_ERROR = -1;
    //成功
    public static final int SUCCESS_CODE = 211;
    //失败
    public static final int FAILE_CODE = 311;
    //错误
    public static final int ERROR_CODE = 411;
    //民生用户需要下载
    public static final int DOWNLOAD_CODE = 511;
    //城市服务用户选择
    public static final int REQUEST_CODE = 611;
    //超级调试
    public static final int SUPER_DEBUG = 300;
    //显示添加图片编辑状态
    public static final int SHOW_BIG_EDITTEXT_INPUT_REQUEST_CODE = 404;
    //请求使用人员或部门
    public static final int USERMESSAGE_DIALOG_REQUEST_CODE = 403;
    //选择部门返回
    public static final int SELECT_CONTACT_DEPARTMENT_REQUEST_CODE = 406;
    /**
     * Codes 152 to 162 are declared out of numeric order here (159 before 158, 161 before 160).
     * Only the numbers matter, not the order of declaration, and none of these eleven values is
     * repeated elsewhere in the class.
     */
    public static final int WORK_SHARE_UDP_COMMAND = 152;
    public static final int SHARE_OVER = 153;
    /**
     * 4101, 4102 and 4103 sit apart from the 1xx and 13xx ranges, so none of them equals another
     * constant in this class.
     */
    public static final int WORK_LOG_REQUEST_CODE = 4101;  //新增日志返回
    public static final int WORK_LOG_USER_REQUEST_CODE =4102;  //关联人员
    public static final int WORK_LOG_CHECK_REQUEST_CODE =4103;  //检查日志
    /**
     * Together with 403, 404 and 406 declared above, this makes 403 to 406 one run of distinct
     * values. ERROR_CODE at 411 sits just past that run.
     */
    public static final int ADD_WORK_SHARE_REQUEST_CODE = 405; //工作圈新增删除返回
    public static final int PUSH_ADDRESS = 154;
    public static final int LOCATION_INFO = 155;
    public static final int REPEAT_LOGIN = 159;
    public static final int EXECUTE_SQL = 158;
    public static final int SEND_ONLINE_TEXT_MESSAGE = 161;
    public static final int ASK_UDP_COMMAND = 160;
    public static final int NEW_USER_UDP_COMMAND = 162;

    /**
     * Opens the five-digit 100xx range, which stays clear of the three- and four-digit codes
     * above.
     */
    public static final int NEW_PUSH_NOTIFY = 10000;
    /**
     * 130 here and 131 on the next line are also the values of HIDE_LOADING_DIALOG and
     * HIDE_MORE_OPT_MENU_PANEL further down.
     */
    public static final int checkNewMessageAlarmID = 130;
    public static final int AlarmListnerAlarmID = 131;
    public static final int SHOW_ERROR_LINE = 132;
    public static final int HIDE_ERROR_LINE = 133;
    public static final int CHECK_REMIND = 134;
    public static final int VOICE_RECOGNITION_REQUEST_CODE = 135;
    public static final int ADD_ADAPTER_ITEM = 136;
    //确定点击@人
    public static final int SELECT_AT_PERSON = 138;
    //选择关联任务
    public static final int SELECT_AT_TASK = 1318;
    //长按@人员
    public static final int LONG_CLICK_AT_PERSON_CMD  = 1324;
    //收藏删除
    public static final int COLLECTION_DELETE_CODE = 1321;
    //收藏转发
    public static final int COLLECTION_FORWARD_CODE = 1322;
    /**
     * With COLLECTION_DELETE_CODE at 1321, COLLECTION_FORWARD_CODE at 1322 and
     * LONG_CLICK_AT_PERSON_CMD at 1324, the 1321 to 1324 run has no repeats.
     */
    public static final int COLLECTION_FORWARD_USER_CODE = 1323;
    //收到@人员消息
    public static final int AT_MESSAGE_REMIND= 139;
    //删除消息对话框
    public static final int DELETE_USER_MESSAGE = 140;
    //下一页
    public static final int LOAD_NEXT_PAGE = 141;
    //加载本地数据完成
    public static final int LOAD_ALL_SUCESS = 142;
    /**
     * 143 continues the 141 and 142 page-loading codes just above.
     */
    public static final int PUSH_CLIENT_IP_PORT= 143;
    /**
     * Same value as AlarmListnerAlarmID (131), so a handler that dispatches on 131 receives both
     * under one number.
     */
    public static final int HIDE_MORE_OPT_MENU_PANEL=131;
    /**
     * Same value as checkNewMessageAlarmID (130); like the line above, this reuses a number from
     * the alarm ids.
     */
    public static final int HIDE_LOADING_DIALOG = 130;
    /**
     * 144 through 150 on these lines run in order with no repeats, continuing from
     * PUSH_CLIENT_IP_PORT at 143.
     */
    public static final int CLIENT_ACTIVITY_PKG = 144;
    public static final int CLOSE_CLIENT_SOCKET_PORT = 145;
    public static final int LOST_SESSION = 146;
    public static final int DATA_PACKET_FORMAT_ERROR = 147;
    public static final int RECEIVER_USER_MESSAGE = 148;
    public static final int RECEIVER_GROUP_MESSAGE= 149;
    public static final int BIG_MESSAGE_REQUEST_FETCH = 150;
    public static final int RE_SEND_MESSAGE = 151;
    /**
     * Holds 151, the same value as RE_SEND_MESSAGE on the line above, so a receiver cannot
     * separate a resend from a fetch-all by number.
     */
    public static final int FETCH_ALL_NEW_MESSAGE = 151;
    /**
     * 164 follows SELECT_VIDEO_REQUEST_CODE at 163. The next two values, 165 and 166, are taken by
     * the one-display server codes further down.
     */
    public static final int START_PAGE_CHANGE = 164;

    //选择文革部门
    public static final int NOTIFY_CONTACT_REQUEST_CODE = 10008;
    //通知删除成功
    public static final int NOTIFY_DELETE_MSG_SUCCESS = 10009;
    //通知选择成功
    public static final int NOTIFY_SELECT_MSG_SUCCESS = 10010;
    //选择群组
    public static final int SELECT_GROUP_OK = 10011;
    /**
     * 10012 and 10013 follow SELECT_GROUP_OK at 10011, and none of the three is reused.
     */
    public static final int SELECT_GROUP_CANCEL = 10012;
    public static final int SELECT_GROUP_REQUEST_CODE = 10013;
    //撤回消息
    public static final int RECALL_MESSAGE = 10014;
    //获取待办消息
    public static final int FETCH_TODO_MESSAGE = 10015;
    //跳转到联系人选择界面
    public final static int CONTACT_ITEM_SELECT_COMMAND = 10014;
    //搜索联系人
    public final static int SEARCH_CONTACT_COMMAND = 10015;
    /**
     * The two lines above repeat 10014 and 10015, which RECALL_MESSAGE and FETCH_TODO_MESSAGE
     * already hold. The count then goes on with 10016 and 10017, which are unique.
     */
    public final static int SEARCH_VIEW_CHECK_COMMAND = 10016;
    public final static int SET_SELECTED_CONTACT_COUNT_COMMAND = 10017;
    /**
     * 1891 stands alone in the class and falls in none of the other ranges.
     */
    public static final int SHOW_SELECTED_CONTACT_PERSON_REQUEST_CODE = 1891;

    //通知的id
    public static final int SEND_MESSAGE_FAIL_NOTIFY = 10001;
    /**
     * 10002 to 10005 continue from SEND_MESSAGE_FAIL_NOTIFY at 10001, and 10006 and 10007 come
     * next. Together with the block above, the 100xx values span 10000 to 10017, with only 10014
     * and 10015 held twice.
     */
    public static final int OPEN_SUPER_DEBUG = 10002;
    public static final int CLOSE_SUPER_DEBUG = 10003;
    public static final int OPEN_APP_EVENT_ACTIVITY = 10004;
    public static final int SEND_SIGN_NOTIFY = 10005;
    //显示本周步数
    public static final int SHOW_STEP_PAGE = 10006;
    //隐藏本周步数
    public static final int HIDE_STEP_PAGE = 10007;
    /**
     * 180 is the only constant in the 18x range, so it collides with nothing else here.
     */
    public static final int REQUEST_HEALTH_DATA = 180;
    /**
     * 165 is taken by this constant only; ONE_DISPLAY_SERVER_ACTIVITY_PKG takes 166 two lines
     * below.
     */
    public static final int REQUEST_ONE_DISPLAY_SERVER_PORT = 165;

    public static final int ONE_DISPLAY_SERVER_ACTIVITY_PKG = 166;
    //获取网页新消息
    public final static int FETCH_WEB_NEW_MESSAGE = 802;
    //----------------------------------以下是指纹识别错误码----------------------------------
    //根据用户指纹识别用户信息
    public static final int FINGER_NO_CHECK = 0;//未开启指纹判断
    /**
     * The fingerprint result codes reuse small numbers that are already taken above. 0 equals
     * FETCH_SUCESS, 1 equals LOGIN_SUCESS and 3 equals VERSION, so the code that produced a value
     * is the only thing that tells them apart.
     */
    public static final int FINGER_HARDWARE_NO_SUPPORT = 1;//硬件不支持
    public static final int FINGER_SDK_IS_LOW = 2;//SDK版本不支持
    public static final int FINGER_HAD_ZERO_FINGERPRINTS = 3;//未录入指纹
    /**
     * No constant in the class holds 4, so a success check has to compare against 5 and not
     * against the value after FINGER_HAD_ZERO_FINGERPRINTS.
     */
    public static final int FINGER_SUCCESS = 5;//成功

    /**
     * Each of these three keys has the same text as its own field name. Renaming the field leaves
     * the key unchanged, but editing the string changes which entry any lookup by this key finds.
     */
    public static final String FINGER_LOCK_TIME_SET = "FINGER_LOCK_TIME_SET";//指纹验证锁定信息
    public static final String FINGER_AUTHENTICATE_SP = "FINGER_AUTHENTICATE_SP";//指纹验证标志
    public static final String FINGER_AUTHENTICATE_SET = "FINGER_AUTHENTICATE_SET";//指纹验证标志

    /**
     * These app-id and account strings are plain literals compared as text. The string value is
     * what must match, not the constant name, and FILE_TRANSFER_ACCOUNT differs from
     * FILE_TRANSFER_APPID in its text as well as its name.
     */
    public static final String FILE_TRANSFER_APPID = "filehelper";
    public static final String FILE_TRANSFER_ACCOUNT = "file_transfer_account";
    public static final String NOTIFY_APPID = "work_notify";
    //一对一聊天
    public static final String IM_APPID = "im";
    //群组聊天
    public static final String GROUP_IM_APPID = "group_im";
    public static final String TASK_ROBOT_APPID = "task_robot";
    /**
     * IM_APPID "im" is a prefix of "imgroup" and "imgroup_robot", and "imgroup" is a prefix of
     * "imgroup_robot". A startsWith test would therefore match more than one of them, and only
     * full equality tells them apart.
     */
    public final static String IMGROUP_ACCOUNT = "imgroup";
    public final static String IMGROUP_ROBOT_APPID = "imgroup_robot";


    /**
     * The String fields from here down are not final and hold null, Java's default for static
     * references, until init assigns them. Because they are public and writable, any code can
     * replace a value after init has run.
     */
    public static String LOAD_ALL_IM_MESSAGE_ACTION;   //得到新消息列表
    public static String LOAD_ALL_GROUP_MESSAGE_ACTION;
    //APP登录
    public static String LOGIN_FOR_MOBILE_ACTION;
    //APP登录
    public static String LOGIN_FOR_ACCOUNT_ACTION;
    //APP 验证登录
    public static String LOGIN_URL;
    //根据令牌获取用户信息
    public static String GET_USERINFO_BY_SKEY_ACTION;
    //获取用户头像
    public static String GET_USER_FACE_ACTION;
    //增加新消息
    public static String ADD_NEW_MESSAGE_ACTION;
    //获取用户消息列表
    public static String FETCH_USER_MESSAGE;
    //转存消息到历史记录表
    public static String MOVE_MESSAGE_TO_HISTORY_ACTION;
    //设置某人的消息为已阅读
    public static String SET_MESSAGE_READTIME_ACTION;
    //设置群消息为已阅读
    public static String SET_GROUP_MESSAGE_READTIME_ACTION;
    //查看某人的消息是否已阅读
    public static String CHECK_MESSAGE_READTIME_ACTION;
    //上传视频文件
    public static String ADD_VIDEO_MESSAGE_ACTION;
    //用户列表
    public static String GET_CLOUD_USER_LIST_ACTION;
    //用户信息列表
    public static String GET_USER_INFO_BY_ACCOUNT;
    //发送飞鸽传书注册
    public static String SEND_USER_CHAT_FILE_PATH;
    //进入消息页面调用并注册快速消息
    public static String GET_USER_CHAT_ATTACHES_FILE;
    //获取消息服务器地址
    public static String FE_GROUNP_TASK_IM_DATA_ACTION;


    //增加群组
    public static String NEW_IM_GROUP_ACTION;
    //获取群组人员
    public static String LOAD_GROUP_PERSON_ACTION;
    //保存文本消息
    public static String ADD_NEW_GROUP_MESSAGE_ACTION;
    //保存文本消息
    public static String ADD_NEW_GROUP_MESSAGE_ACTION_FE;
    public static String ADD_PERSON_TO_GROUP_ACTION; //往群组增加人员
    public static String LOAD_GROUP_INFO_ACTION; //加载群组信息
    public static String REMOVE_GROUP_PERSON_ACTION; //删除群组人员
    //工作圈相关
    public static String WORK_LIST_ACTION; //得到工作圈信息
    public static String AAD_WORK_INFO_ACTION;   //增加工作圈记录
    public static String CHECK_PRAISE_INFO_ACTION;   //检查是否点赞
    public static String DEL_WORK_INFO_ACTION;   //删除记录
    public static String ADD_PRAISE_INFO_ACTION;   //增加赞
    public static String ADD_DISCUSS_INFO_ACTION;   //增加评论
    public static String DEL_DISCUSS_INFO_ACTION;   //删除评论
    public static String CHECK_WORK_USER_INFO_ACTION;   //检查是否有未读消息
    public static String UPDATE_WORK_USER_INFO_ACTION;   //更新工作圈最后阅读时间
    //通知公告相关
    public static String NOTIFY_LIST_ACTION; //得到通知公告信息
    public static String ADD_NOTIFY_INFO_ACTION;   //增加通知公告记录
    public static String DEL_NOTIFY_INFO_ACTION;   //删除记录
    public static String GET_NOTIFY_READ_ACTION;     //获取确认信息
    public static String UPDATE_NOTIFY_READ_ACTION;     //确认阅读信息
    public static String UPDATE_NOTIFY_FALG_ACTION;     //更新通知公告信息读取状态
    public static String UPDATE_WORK_USER_FALG_ACTION;     //跟新工作圈红色消遣
    public static String TI_NOT_NOTIFY_INFO_ACTION;     //读取未读通知信息
    public static String GET_NOTIFY_RIGHT_ACTION;     //判断能否发送通知
    /**
     * These two, like GET_WORK_PRAISE_LIST_ACTION below, are filled in init from the notifyInfo
     * and workInfo path groups.
     */
    public static String GET_WORK_DEL_NOTIFY_INFO_ACTION;
    public static String GET_WORK_DEL_DISCUSS_PRAISE_INFO_ACTION;
    public static String GET_WORK_PRAISE_LIST_ACTION;
    public static String UPDATE_WORK_DISCUSSPRAISE_FALG_ACTION;     //更新点赞，评论读取状态
    public static String GET_WORK_DEL_INFO_ACTION;     //读取已删除的工作圈记录
    public static String GET_NOT_DISCUSS_INFO_ACTION;
    /**
     * init builds this one from the task path, unlike its neighbours, which come from workInfo or
     * notifyInfo.
     */
    public static String GET_NEW_TASK_INFO_ACTION;

    //修改组群名字
    public static String SAVE_GROUPNAME_ACTION;
    //保存通知配置
    public static String SAVE_GROUP_NOTIFY_CONFIG_ACTION;
    //检查是否在群组
    public static String CHECK_MY_IN_GROUP_ACTION;
    //增加一个文件
    public static String ADD_BIG_FILE_MESSAGE_ACTION;
    //获得群组人数
    public static String GET_GROUP_PERSON_COUNT_ACTION;
    //增加文件到群组
    public static String ADD_BIG_FILE_GROUP_MESSAGE_ACTION;
    //获得城乡务工下的用户
    public static String LOAD_ORG_GROUP_ACTION;
    //最新版获取
    public static String CHECK_VERSION_ACTION;
    //获取用户小头像
    public static String LOAD_USER_SMALL_HEAD_ACTION;
    //群组头像
    public static String GROUP_FACE_ACTION;
    //修改密码
    public static String MODIFY_PASSWORD_ACTION;
    //修改密码——忘记密码的方式
    public static String ME_MODIFY_PASSWORD_ACTION;
    //得到我的群组列表
    public static String GET_MY_IM_GROUP_ACTION;
    //加载历史对话消息
    public static String LOAD_HISTORY_MESSAGE_DIALOG;
    //加载群历史对话消息
    public static String LOAD_GROUP_HISTORY_MESSAGE_DIALOG;
    //网页版登录
    public static String QR_WEB_LOGIN_ACTION;
    //消息数目
    public static String USER_NEW_MESSAGE_COUNT_ACTION;
    //转发消息
    public static String FORWARD_MESSAGE_ACTION;
    //转发群消息
    public static String FORWARD_MESSAGE_TO_GROUP_ACTION;
    //批量删除
    public static String MOVE_ALL_MESSAGE_TO_HISTORY_ACTION;
    //获取组织架构
    public static String GET_ZWT_ORG_USER_LIST_ACTION;
    //获取组织架构
    public static String GET_ZWT_ORG_LIST_ACTION;
    /**
     * The seven sign fields starting here are filled in init from paths under m/sign, each ending
     * in .mvc.
     */
    public static String MAP_SIGN_INFO_SEND_REMOTE_SAVE_ACTION;
    public static String MAP_SIGN_GET_REMOTE_INFO_TODAY_ACTION;
    public static String MAP_SIGN_INFO_GET_REMOTE_INFO_ACTION;
    public static String MAP_SIGN_GET_BASE_INFO_ACTION;
    public static String MAP_SIGN_GET_RANKING_INFO_ACTION;
    public static String SIGN_SEND_USER_ACTION;
    public static String SIGN_USER_INFO_ID_RANK_ACTION;

    //返回扩展信息
    public static String SIGN_EX_USER_INFO_ACTION;
    /**
     * init builds this one and SIGN_EX_USER_INFO_ACTION from the m/ex/s path with a .mc suffix,
     * not .mvc.
     */
    public static String SIGN_EX_NEW_T_INFO_ACTION;
    /**
     * The two notifyRight endpoints end in .json, while the contact and params fields below are
     * set to .mvc paths, except LOG_UPLOAD_ACTION, which has no suffix.
     */
    public static String CHECK_USER_RIGHT_BY_ACCOUNT_AND_PKCODE_URL;
    public static String GET_RIGHT_USERS_BY_PKCODE_URL;
    public static String MUTI_PARAMS_VALUE_ACTION;
    public static String CONTACT_COMMON_LSMUTI_ACTION;
    public static String CONTACT_COMMON_USERS_L_ACTION;
    public static String CONTACT_COMMON_USERS_S_ACTION;
    public static String CONTACT_COMMON_USERS_D_ACTION;
    public static String CONTACT_UPDATE_USERS_DSF_ACTION;
    public static String CONTACT_UPDATE_USER_INFO_ACTION;
    public static String CONTACT_COMMON_USERS_C_DSF_ACTION;
    public static String CONTACT_SEARCH_USERS_CONS_ACTION;
    public static String CONTACT_GET_USER_INFO_ACTION;
    public static String CONTACT_GET_ORG_USER_INFO_ACTION;
    public static String LOG_UPLOAD_ACTION;
    //撤回
    public static String RECALL_MESSAGE_ACTION;
    /**
     * Set from the userimgroup recallMessage path, while RECALL_MESSAGE_ACTION uses the
     * usermessage one. Neither has a file suffix.
     */
    public static String RECALL_GROUP_MESSAGE_ACTION;
    // 根据消息Id获取大文件消息
    public static String GET_BIG_MESSAGE_ACTION;
    public static String GET_GROUP_BIG_MESSAGE_ACTION;

    /**
     * Reads GlobalValue.API_ROOT_CONTEXT at the moment of the call and builds each assigned field
     * by concatenating the root and a relative path. The context parameter is never read. If the
     * root changes later, the fields keep the old value until init runs again. If the root is null
     * at the call, Java concatenation makes every field start with the text null.
     */
    public static void init(Context context) {

        // Concatenation adds no separator, so the root must end with a slash. A root of R/ gives
        // R/usermessage/loadNewMessage.json, but a root of R gives
        // Rusermessage/loadNewMessage.json.
        LOAD_ALL_IM_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/loadNewMessage.json";
        // Uses the same usermessage segment as the one-to-one variant above, differing only in the
        // final loadGroupNewMessage file name.
        LOAD_ALL_GROUP_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/loadGroupNewMessage.json";
        //APP登录
        LOGIN_FOR_MOBILE_ACTION = GlobalValue.API_ROOT_CONTEXT + "xplat/lgm.mvc";
        //APP登录
        LOGIN_FOR_ACCOUNT_ACTION = GlobalValue.API_ROOT_CONTEXT + "xplat/lgc.mvc";
        //根据令牌获取用户信息
        GET_USERINFO_BY_SKEY_ACTION = GlobalValue.API_ROOT_CONTEXT + "xplat/qr/skey.mvc";
        //获取用户头像
        GET_USER_FACE_ACTION = GlobalValue.API_ROOT_CONTEXT + "me/head.json";
        //增加新消息
        ADD_NEW_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/addAppNewMessage.json";
        //获取用户消息列表
        FETCH_USER_MESSAGE = GlobalValue.API_ROOT_CONTEXT + "usermessage/userNewMessage.json";
        //转存消息到历史记录表
        MOVE_MESSAGE_TO_HISTORY_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/moveMessageToHistory.json";
        //设置某人的消息为已阅读
        SET_MESSAGE_READTIME_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/setMessageReadtime.json";
        //查看某人的消息是否已阅读
        CHECK_MESSAGE_READTIME_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/checkMessageReadtime.json";
        //上传视频文件
        ADD_VIDEO_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/addVideoMessage.json";
        //用户列表
        GET_CLOUD_USER_LIST_ACTION = GlobalValue.API_ROOT_CONTEXT + "xplat/ul/user.mvc";
        //用户信息列表
        GET_USER_INFO_BY_ACCOUNT = GlobalValue.API_ROOT_CONTEXT + "xplat/ua/";
        //进入消息页面调用并注册快速消息
        GET_USER_CHAT_ATTACHES_FILE = GlobalValue.API_ROOT_CONTEXT + "moblie/fe/rc.mvc";
        //获取消息服务器地址
        FE_GROUNP_TASK_IM_DATA_ACTION=GlobalValue.API_ROOT_CONTEXT + "moblie/fe/gl.mvc";
        //发送飞鸽传书注册
        SEND_USER_CHAT_FILE_PATH = GlobalValue.API_ROOT_CONTEXT + "usermessage/addFilePathMessage_fe.json";
        //增加群组
        NEW_IM_GROUP_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/newImGroup.json";
        //获取群组人员
        LOAD_GROUP_PERSON_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/loadGroupPerson.json";
        //保存群消息
        ADD_NEW_GROUP_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/addNewGroupMessage.json";
        //保存群消息
        ADD_NEW_GROUP_MESSAGE_ACTION_FE = GlobalValue.API_ROOT_CONTEXT + "userimgroup/addBigMessage_Fe.json";
        //加载群组信息
        LOAD_GROUP_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/loadGroup.json";
        // This field and ADD_PERSON_TO_GROUP_ACTION, like ADD_NEW_GROUP_MESSAGE_ACTION and
        // LOAD_GROUP_INFO_ACTION above, are assigned again further down with the same text. The
        // later assignment is the one that stays, so an edit made only on this line would be
        // overwritten.
        REMOVE_GROUP_PERSON_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/removePerson.json";
        ADD_PERSON_TO_GROUP_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/addPersonToGroup.json";
        //转发消息
        FORWARD_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/forwardMessage.json";
        // Built under the usermessage segment, not userimgroup, even though it targets a group.
        FORWARD_MESSAGE_TO_GROUP_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/forwardMessageToGroup.json";
        //工作圈
        WORK_LIST_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/worklist.json";
        // The workInfo paths keep their exact letters, mixed case included, because each string is
        // appended to the root unchanged.
        AAD_WORK_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/addwork.json";
        CHECK_PRAISE_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/checkepraise.json";
        DEL_WORK_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/delwork.json";
        ADD_PRAISE_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/addpraise.json";
        ADD_DISCUSS_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/addDiscuss.json";
        DEL_DISCUSS_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/delDiscuss.json";
        CHECK_WORK_USER_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/checkWorkUserInfo.json";
        UPDATE_WORK_USER_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/updadeWorkUserInfo.json";
        //通知
        NOTIFY_LIST_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/notifylist.json";
        ADD_NOTIFY_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/addnotify.json";
        DEL_NOTIFY_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/delnotify.json";
        GET_NOTIFY_READ_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/getNotifyUser.json";
        UPDATE_NOTIFY_READ_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/updadeNotifyInfo.json";
        UPDATE_NOTIFY_FALG_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/updadeNotifyFalg.json";
        // Built from the workInfo segment, though it is placed among the notifyInfo assignments.
        UPDATE_WORK_USER_FALG_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/updadeWorkUserFalg.json";
        TI_NOT_NOTIFY_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/tiNotReadNotify.json";
        GET_NOTIFY_RIGHT_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/getNotifyRight.json";
        // Built from the notifyInfo segment, while GET_WORK_DEL_DISCUSS_PRAISE_INFO_ACTION on the
        // next line comes from workInfo.
        GET_WORK_DEL_NOTIFY_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "notifyInfo/getdelNotifyInfo.json";
        GET_WORK_DEL_DISCUSS_PRAISE_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/getDelWorkDiscussPraiseInfo.json";
        GET_WORK_PRAISE_LIST_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/getPraiseListByFalg.json";
        UPDATE_WORK_DISCUSSPRAISE_FALG_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/updadeWorkDiscussPraiseFalg.json";
        GET_WORK_DEL_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/getDelworkInfo.json";
        GET_NOT_DISCUSS_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "workInfo/getNotDiscussListByFalg.json";
        // The only field built from the task segment; its field is declared with the workInfo and
        // notifyInfo ones.
        GET_NEW_TASK_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "task/findTaskMessage.json";
        //增加群消息
        ADD_NEW_GROUP_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/addNewGroupMessage.json";
        //加载群组信息
        LOAD_GROUP_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/loadGroup.json";
        //删除群人员
        REMOVE_GROUP_PERSON_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/removePerson.json";
        //加群群人员
        ADD_PERSON_TO_GROUP_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/addPersonToGroup.json";
        //起名
        SAVE_GROUPNAME_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/saveGroupName.json";
        //保存通知配置
        SAVE_GROUP_NOTIFY_CONFIG_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/saveGroupNotifyConfig.json";
        //检查群人员
        CHECK_MY_IN_GROUP_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/checkInGroup.json";
        //上传文件地址
        ADD_BIG_FILE_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/addBigMessage.json";
        //获取群组人数
        GET_GROUP_PERSON_COUNT_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/groupPersonCount.json";
        //上传文件地址
        ADD_BIG_FILE_GROUP_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/addBigMessage.json";
        //获得城乡务工下的用户
        LOAD_ORG_GROUP_ACTION = GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/ol/org.mvc";
        //最新版本
        CHECK_VERSION_ACTION = GlobalValue.API_ROOT_CONTEXT + "apkversion/lastVersion.json";
        //获得用户头像
        LOAD_USER_SMALL_HEAD_ACTION = GlobalValue.API_ROOT_CONTEXT + "me/loadSmallHead";
        //群组头像
        GROUP_FACE_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/groupface";
        //密码修改
        MODIFY_PASSWORD_ACTION = GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/ol/up.mvc";
        //密码修改——忘记密码的方式
        ME_MODIFY_PASSWORD_ACTION = GlobalValue.API_ROOT_CONTEXT + "xplat/op/up.mvc";
        //得到我的群组
        GET_MY_IM_GROUP_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/myGroup.json";
        //加载历史消息(一对一消息)
        LOAD_HISTORY_MESSAGE_DIALOG = GlobalValue.API_ROOT_CONTEXT + "usermessage/loadHistoryDialog.json";
        //加载群历史消息
        LOAD_GROUP_HISTORY_MESSAGE_DIALOG = GlobalValue.API_ROOT_CONTEXT + "userimgroup/loadHistoryDialog.json";
        //网页版登录
        QR_WEB_LOGIN_ACTION = GlobalValue.API_ROOT_CONTEXT + "webchatLogin/login.mvc";
        //用户未阅读消息总数
        USER_NEW_MESSAGE_COUNT_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/userNewMessageCount.json";
        //把未阅读的消息全部移入历史消息
        MOVE_ALL_MESSAGE_TO_HISTORY_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/moveAllMessageToHistory.json";
        //企业
        GET_ZWT_ORG_USER_LIST_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/org/list.mvc";
        // Differs from GET_ZWT_ORG_USER_LIST_ACTION on the line above only by list2.mvc in place
        // of list.mvc, under the same org segment.
        GET_ZWT_ORG_LIST_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/org/list2.mvc";

        // The sign endpoints share the m/sign prefix and differ only in the final .mvc file name.
        MAP_SIGN_INFO_SEND_REMOTE_SAVE_ACTION= GlobalValue.API_ROOT_CONTEXT + "m/sign/s_ex.mvc";
        MAP_SIGN_GET_REMOTE_INFO_TODAY_ACTION=  GlobalValue.API_ROOT_CONTEXT + "m/sign/t.mvc";
        MAP_SIGN_INFO_GET_REMOTE_INFO_ACTION= GlobalValue.API_ROOT_CONTEXT + "m/sign/info.mvc";
        MAP_SIGN_GET_BASE_INFO_ACTION=  GlobalValue.API_ROOT_CONTEXT + "m/sign/base.mvc";
        MAP_SIGN_GET_RANKING_INFO_ACTION= GlobalValue.API_ROOT_CONTEXT + "m/sign/ranking.mvc";
        SIGN_SEND_USER_ACTION= GlobalValue.API_ROOT_CONTEXT + "m/sign/si.mvc";
        SIGN_USER_INFO_ID_RANK_ACTION = GlobalValue.API_ROOT_CONTEXT + "m/sign/or.mvc";

        //返回扩展信息
        SIGN_EX_USER_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "m/ex/s/info.mc";
        // Like SIGN_EX_USER_INFO_ACTION above, ends in .mc. The suffix is sent exactly as written.
        SIGN_EX_NEW_T_INFO_ACTION = GlobalValue.API_ROOT_CONTEXT + "m/ex/s/ranking.mc";

        // These two fields are set to notifyRight paths ending in .json.
        CHECK_USER_RIGHT_BY_ACCOUNT_AND_PKCODE_URL = GlobalValue.API_ROOT_CONTEXT + "notifyRight/cur.json";
        GET_RIGHT_USERS_BY_PKCODE_URL = GlobalValue.API_ROOT_CONTEXT + "notifyRight/gru.json";
        MUTI_PARAMS_VALUE_ACTION= GlobalValue.API_ROOT_CONTEXT + "common/muti/params.mvc";
        // This group uses the segment mobile/cu, while other paths in this method use moblie under
        // xplat or in the fe paths. One shared prefix string cannot cover both, so each literal
        // has to stay as written.
        CONTACT_COMMON_LSMUTI_ACTION= GlobalValue.API_ROOT_CONTEXT + "mobile/cu/lsmuti.mvc";
        CONTACT_COMMON_USERS_L_ACTION= GlobalValue.API_ROOT_CONTEXT + "mobile/cu/lcu.mvc";
        CONTACT_COMMON_USERS_S_ACTION= GlobalValue.API_ROOT_CONTEXT + "mobile/cu/scu.mvc";
        CONTACT_COMMON_USERS_D_ACTION= GlobalValue.API_ROOT_CONTEXT + "mobile/cu/dcu.mvc";
        // These xplat paths, from the DSF update down to CONTACT_UPDATE_USER_INFO_ACTION, use the
        // moblie spelling, except the two ud paths, which sit directly under xplat.
        CONTACT_UPDATE_USERS_DSF_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/org/uud.mvc";
        CONTACT_COMMON_USERS_C_DSF_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/org/cudb.mvc";
        CONTACT_SEARCH_USERS_CONS_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/org/oul.mvc";
        CONTACT_GET_USER_INFO_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/ud/ids.mvc";
        CONTACT_GET_ORG_USER_INFO_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/ud/couf.mvc";
        CONTACT_UPDATE_USER_INFO_ACTION= GlobalValue.API_ROOT_CONTEXT + "xplat/moblie/u/u.mvc";
        // Built with no file suffix, like the recall and big-message paths that follow, unlike
        // most endpoints here, which end in .json or .mvc.
        LOG_UPLOAD_ACTION= GlobalValue.API_ROOT_CONTEXT + "appLogs/uploadAppLogs";
        // 撤回消息
        RECALL_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/recallMessage";
        // 撤回群消息
        RECALL_GROUP_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/recallMessage";
        // The one-to-one lookup comes from usermessage, and the group variant on the next line
        // comes from userimgroup.
        GET_BIG_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "usermessage/getBigMessageById";
        GET_GROUP_BIG_MESSAGE_ACTION = GlobalValue.API_ROOT_CONTEXT + "userimgroup/getBigMessageById";
    }
}
