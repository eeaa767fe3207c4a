/*
 * Shared string constants. The CALLBACK names are the method names passed to UnityUtils.call as
 * the callback target; AlertUtils uses CALLBACK_SHOW_CONFIRM. The other groups hold numeric codes
 * written as strings for app-version results, statistics log types and network state.
 */
package com.renlenix.union;

public class ConstData {
    // Unity回调响应方法名称
	public static final String CALLBACK_LOGIN 					= "callback_login";
    public static final String CALLBACK_SWITCH_USER             = "callback_switchUser";
    public static final String CALLBACK_SHOW_CONFIRM			= "callback_showConfirm";
    public static final String CALLBACK_CHECK_APP_VERSION       = "callback_checkAppVersion";
    
    // [检查App版本]
    public static final String CHECK_APP_VERSION_GOOD                    	= "0"; // 没有更新
    public static final String CHECK_APP_VERSION_NO_SD_CARD              	= "1"; // 没有sd卡
    public static final String CHECK_APP_VERSION_ON_CANCEL_FORCE_UPDATE 	= "2"; // 点击取消强制更新
    public static final String CHECK_APP_VERSION_ON_CHECK_VERSION_FAILURE = "3"; // 检查版本失败
    public static final String CHECK_APP_VERSION_ON_FORCE_UPDATE_LOADING  = "4"; // (去下载并安装新包)
    public static final String CHECK_APP_VERSION_ON_NET_ERROR         	= "5"; // 网络错误
    public static final String CHECK_APP_VERSION_ON_EXCEPTION         	= "6"; // 其他错误
    
    // [上传统计日志]
    public static final String LOG_LOGIN_FINISH                    	= "0"; // 登录结束
    public static final String LOG_SELECT_SERVER               		= "1"; // 选择服务器
    public static final String LOG_CREATE_ROLE               		= "2"; // 创建角色
    public static final String LOG_ENTER_GAME               		= "3"; // 进入游戏
    public static final String LOG_ROLE_LEVEL_UP               	 	= "4"; // 角色升级
    
    // [网络状态] 无上下文(0), 无网络(1), 无WiFi(2), WiFi(3)
    public static final String NETWORK_NO_CONTEXT  = "0"; 
    public static final String NETWORK_NO_NETWORK  = "1"; 
    public static final String NETWORK_NO_WIFI     = "2"; 
    public static final String NETWORK_WIFI        = "3";
}
