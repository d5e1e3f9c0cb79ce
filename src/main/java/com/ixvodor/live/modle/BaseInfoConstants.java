/*
 * Collects public static final String constants, grouped by the comments above them, so callers
 * can refer to a key or a label by name instead of repeating the literal. Most values are short
 * ASCII identifiers such as "roomid" or "token", while a few, such as HOME, LIVE and ATTENTION,
 * hold Chinese display text. Every constant is a compile-time String, so the compiler inlines its
 * value into the code that uses it, and a changed value takes effect only in code that is
 * recompiled. Several names look alike but carry different values, so match them by value, not by
 * name.
 */
package com.ixvodor.live.modle;

/**
 * 常量类
 */

public class BaseInfoConstants {

	public static final String QUIZID = "quizid";
	public static final String HOTSEARCHSTRING = "hotSearchString";

	public static final String SPECIALNEWS = "specialNews";
	public static final String MYRECOMMENDLIST = "list";

	/**
	 * HOME, LIVE, REVIEW and ME hold Chinese words instead of ASCII keys, so any code that matches
	 * on them must use exactly the same Chinese text.
	 */
	public static final String HOME = "首页";
	public static final String LIVE = "直播";
	public static final String REVIEW = "点评";

	public static final String ME = "我的";
	// 新闻列表相关

	public static final String SUBCATEGORIES = "subCategories";


	public static final String INFO = "info";
	public static final String DATA = "data";
	public static final String ATTENTION = "关注";
	public static final String ZBTYPE = "zbtype";
	public static final String ZBTYPE_DETAIL = "zbtype_detail";
	public static final String VIDEOTYPE = "videoType";
	//新闻内容
	public static final String CONTENT = "content";
	//时间
	public static final String PUBLISHTIME = "publishtime";
	//发布动态
	public static final String PUBLISH_DYNAMIC = "发布动态";
	//上传视频
	public static final String UPLOAD_VIDEO = "上传视频";
	//id
	public static final String ID = "id";

	// 首页相关
	public static final String ROOMID = "roomid";
	public static final String CODE = "code";
	public static final String MESSAGE = "message";

	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String CIRCLE_FROM = "circle_from";
	public static final String CIRCLE_ID = "circle_id";
	public static final String CIRCLE_NAME = "circle_name";

	// 直播间相关
	public static final String COVERURL = "coverUrl";
	public static final String ISATTENT = "isattent";
	public static final String ISSHOW = "isshow";
	/**
	 * ISLIVE is "islive" in all lowercase, while IS_LIVE further down is "isLive"; they are two
	 * distinct keys despite their similar names.
	 */
	public static final String ISLIVE = "islive";
	public static final String ISANCHOR = "isanchor";
	public static final String NUMBER = "number";
	public static final String TOTALCOIN = "totalCoin";
	public static final String ICONOFAPP = "iconOfAPP";
	public static final String DESCRIPTION = "description";
	/**
	 * LIVE1 holds "live", while LIVE holds Chinese text; the trailing digit is the only thing in
	 * the names that tells them apart.
	 */
	public static final String LIVE1 = "live";

	public static final String UID ="uid";

	// 用户登录成功信息
	public static final String USERLOGIN = "user_login";
	/**
	 * USERNICKNAME and USER_NICENAME below have the same value "user_nicename", so either name
	 * reads and writes the same key.
	 */
	public static final String USERNICKNAME = "user_nicename";
	public static final String TSC = "tsc";
	public static final String TSD = "tsd";
	/**
	 * TOKEN, TSC and TSD are only key names; they hold no token data themselves.
	 */
	public static final String TOKEN = "token";
	public static final String SEX = "sex";
	public static final String SIGNATURE = "signature";
	public static final String BIRTHDAY = "birthday";
	public static final String LEVEL = "level";
	public static final String TRUENAME = "truename";
	public static final String FANSNUM = "fansnum";
	public static final String SIGNIN = "signin";



	/**
	 * This has the same value as USERNICKNAME, so changing one without the other would split one
	 * key into two.
	 */
	public static final String USER_NICENAME = "user_nicename";
	public static final String USER_EMAIL = "user_email";

	public static final String AVATAR = "avatar";
	public static final String AVATAR_THUMB = "avatar_thumb";
	public static final String FANSNUMBER = "fansNumber";
	public static final String LIVEDNUMBER = "livedNumber";
	public static final String PUBLISHEDARTICLENUMBER = "publishedArticleNumber";
	public static final String PUBLISHEDVIDEONUMBER = "publishedVideoNumber";

	// 通用数据
	public static final String DAY = "day";
	public static final String KEYWORD = "keyword";
	public static final String CREATETIME = "create_time";
	public static final String COIN = "coin";
	public static final String DAILY = "daily";
	public static final String BONUS_DAY = "bonus_day";
	public static final String ARTICLE = "article";
	public static final String VOTESTOTAL = "votestotal";
	public static final String NEWSINFO = "newsInfo";



	public static final String WANGZHE_TYPE = "wangzhe_type";
	//网页启动直播
	public static final String PUSH = "push";

	public static final String WANGZHE_HTML_ACTIVITY = "wangzhe_html_activity";
	public static final String WANGZHE_PLAY_LIVE_ACTIVITY = "wangzhe_play_live_activity";
	public static final String ACTION = "action";
	//首页banner
	/**
	 * type_val : /publish/department/182.html
	 */
	public static final String TYPE_VAL = "type_val";
	/**
	 * The sample above shows a type_val value in the form of a page path.
	 */
	public static final String TYPE = "type";

	//语聊房主播模拟id
	public static final String INPART = "inPart";
	//动态界面传过来的类型：0是图文，1是视频
	public static final String VTYPE = "vtype";

	//启动直播
	public static final String LIVE_TYPE = "live_type";
	public static final String LIVE_TIME_COIN = "live_time_coin";

	//分享
	public static final String BODY = "body";

	//android的jpush的token
	public static final String DEVICE_TOKEN = "device_token";

	public static final String TABID = "tabid";

	//登陆或者游客的状态
	public static final String LIVE_OR_BOX = "live_or_box_status";
	//微信分享
	public static final String WEIXIN = "weixin";
	/**
	 * WEIXIN ("weixin") and WECHAT ("wechat") are different keys, so the two names cannot be
	 * swapped.
	 */
	public static final String WECHAT = "wechat";
	public static final String LOGIN_CODE = "login_code";
	public static final String ZHIBO_TYPE = "zhibo_type";

	//信仰命名
	public static final String IS_SELF = "is_self";
	public static final String IS_FICTITIOUS = "is_fictitious";
	public static final String FICTITIOUS_URL = "fictitious_url";
	public static final String NAME = "name";

	//是否是横屏
	public static final String IS_HORIZONTAL = "is_horizontal";

	public static final String CONSUMPTION = "consumption";

	//直播间源页面
	public static final String SOURCE_PAGE = "source_page";

	//直播间心跳接口
	public static final String JSON = "json";

	//修改直播间地址
	public static final String MODIFY_ADDRESS = "modify_address";

	//微信上传图片
	public static final String WHATS_STYLE = "whatsStyle";
	public static final String WHATS_SPORT = "whatsSport";
	public static final String WHATS_DEVICE = "whatsDevice";

	//红点角标
	public static final String NEWPERSON = "newPerson";
	public static final String JUMP_POSITION = "jumpPosition";
	public static final String JUMP_POSITION_1 = "jumpPosition_1";

	//直播状态
	public static final String IS_LIVE = "isLive";

	public static final String APK_VER = "apk_ver";
	public static final String APK_URL = "apk_url";
	public static final String APK_DES = "apk_des";
	/**
	 * APK_IS_FORCE_UPDATE, like every constant here, is a String key name and not the boolean it
	 * describes.
	 */
	public static final String APK_IS_FORCE_UPDATE= "apk_is_force_update";
	//连接socketio的tag
	public static final String SOCKET_IO_TAG = "socket_io_tag";

	public static final String MALL_HOT_SEARCH_STRING = "mall_hot_search_string";

	/**
	 * LEVEL_ICON and LEVEL_UP carry the same trailing comment but different values, so they name
	 * different keys.
	 */
	public static final String LEVELICONS = "levelIcons";//直播间等级
	public static final String LEVEL_ICON = "level_icon";//我的等级
	public static final String LEVEL_UP = "level_up";//我的等级
	public static final String LIVE_CLOSEBOX = "live_box_close_byuser";//启动黑屏错误标志

	public static final String MSG = "msg";

	public static final String ADSCONTENT = "adscontent";
	public static final String VIDEO = "video";
	public static final String CATEGORY = "category";
	public static final String FLVURL = "flvurl";
	public static final String COVER = "cover";

	public static final String LUCKY_SOURCE_TYPE = "lucky_source_type";//1.直播间 2.竞猜

	public static final String ICON = "icon";

	public static final String PROJECTID = "projectId";
	public static final String LUCKYID = "luckyId";
	public static final String PULL_URL = "pull_url";

	public static final String PAGEVIEW_VIRTUAL = "pageview_virtual";

	public static final String ANCHOR = "anchor";

	public static final String SHARE_CONTENT = "share_content";
	public static final String SHARE_TITLE = "share_title";
	public static final String SHARE_IMAGE = "share_image";
	public static final String SHARE_URL = "share_url";

	/**
	 * ROOM_ID is "roomId" with a capital I, while ROOMID above is "roomid"; the values differ in
	 * case, so they never match each other.
	 */
	public static final String ROOM_ID = "roomId";
	public static final String STATUS = "status";
	public static final String HTML_URL  ="html_url";


	public static final String WXIMAGE  ="wximage";
	public static final String LAST_LOGIN_TIME ="last_login_time";
	/**
	 * RICHE_TEXT holds "rich_text"; the name and the value are spelled differently, so search by
	 * value when tracing where it is used.
	 */
	public static final String RICHE_TEXT = "rich_text";
}
