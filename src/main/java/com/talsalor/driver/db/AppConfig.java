/*
 * Central table of constants: request endpoints, each built by appending a path to HOST_URL, plus
 * a preference tag, a canned network-error message and its JSON wrapper, three integer type codes,
 * string keys named INTENT_*, and two mutable scheduling numbers. Only fields are declared, no
 * methods. SPHelper uses TAG as the name of its preferences file, so these constants serve local
 * storage as well as requests. NET_ERROR_JSON pastes NET_ERROR_STRING into its text value
 * unescaped, so that message must contain no double quote or backslash for the result to stay
 * valid JSON.
 */
package com.talsalor.driver.db;

/**
 * Holds only static fields; no member here carries instance state, so creating an instance would
 * add nothing.
 */
public class AppConfig {

	/**
	 * Every endpoint string in this class is HOST_URL followed by a path. Because each is a
	 * constant expression, the compiler copies its value into any class that refers to it, so
	 * changing the host means recompiling those classes too, not only this one.
	 */
	public final static String HOST_URL = "https://www.driverservice.example";

	/**
	 * 用户退出登录
	 */
	public final static String LONG_OUT = HOST_URL + "/rpc/memberLogout.jhtml";

	/**
	 * 标签
	 */
	public static final String TAG = "tdw";

	/**
	 * 网络错误提示
	 */
	public static final String NET_ERROR_STRING = "无法连接到网络，请检查网络配置";

	/**
	 * 网络错误json
	 */
	public static final String NET_ERROR_JSON = "{\"success\":\"no\",\"text\":\""
			+ NET_ERROR_STRING + "\"}";
	/**
	 * APP首页文章
	 */
	public final static String APP_RECOMMEND = HOST_URL
			+ "/rpc/memberHomeArticle.jhtml";

	public final static String AD_IMAGE = HOST_URL + "/rpc/memberMyAd.jhtml";

	/**
	 * APP更新
	 */
	public final static String APP_UPDATE = HOST_URL
			+ "/rpc/memberAppUpdate.jhtml";

	/**
	 * 获取验证码
	 */
	public final static String SEND_SMS = HOST_URL
			+ "/rpc/memberSendSMS.jhtml";

	/**
	 * 注册
	 */
	public final static String REGISTER = HOST_URL
			+ "/rpc/memberRegister.jhtml";

	public final static String T = HOST_URL + "/rpc/memberT.jhtml";

	/**
	 * * 用 户 登 陆
	 */
	public final static String LOGIN = HOST_URL + "/rpc/memberLogin.jhtml";

	/**
	 * * 忘 记 密 码 
	 */
	public final static String FIND_PASSEORD = HOST_URL
			+ "/rpc/memberFindPassword.jhtml";

	/**
	 * 个人信息修改
	 */
	public final static String PERSONAL_ADD = HOST_URL
			+ "/rpc/memberPersonalAdd.jhtml";

	/**
	 * * 修 改 密 码
	 */
	public final static String UPDATE_PASSWORD = HOST_URL
			+ "/rpc/updatePassword.jhtml";

	/**
	 * * 商 品 分 类  
	 */
	public final static String PRODUCT_CATEGORY = HOST_URL
			+ "/rpc/memberProductCategory/1.jhtml";

	/**
	 * * 商 品 列 表
	 */
	public final static String PRODUCT_LIST = HOST_URL
			+ "/rpc/memberProductList/1.jhtml";

	/**
	 * 热门商品
	 */
	public final static String TAG_PRODUCT_LIST = HOST_URL
			+ "/rpc/memberHotProductList/1.jhtml";

	public final static String PRODUCT_T_LIST = HOST_URL
			+ "/rpc/memberProductTList.jhtml";

	/**
	 * * 文 章 列 表
	 */
	public final static String ARTICLE_LIST = HOST_URL
			+ "/rpc/articleList.jhtml";

	/**
	 * 收货人保存
	 */
	public final static String RECEIVER_SAVE = HOST_URL
			+ "/rpc/memberReceiverSave.jhtml";
	/**
	 * 收货人列表
	 */
	public final static String RECEIVER_LIST = HOST_URL
			+ "/rpc/memberReceiverList.jhtml";

	/**
	 * 收货人编辑
	 */
	public final static String RECEIVER_UPDATE = HOST_URL
			+ "/rpc/memberReceiverUpdate.jhtml";

	/**
	 * 收货人编辑
	 */
	public final static String RECEIVER_EDIT = HOST_URL
			+ "/rpc/memberReceiverEdit.jhtml";

	/**
	 * 收货人删除
	 */
	public final static String RECEIVER_DELETE = HOST_URL
			+ "/rpc/memberReceiverDelete.jhtml";

	/**
	 * * 订 单 列 表 
	 */
	public final static String ORDER_LIST = HOST_URL
			+ "/rpc/memberOrderList.jhtml";

	/**
	 * * 商 品 详 情 
	 */
	public final static String PRODUCT_EDTAIL = HOST_URL
			+ "/rpc/productDetail.jhtml";

	public final static String ONE_PROMOTION_PRODUCT = HOST_URL
			+ "/rpc/memberOnePromotionProduct.jhtml";

	/**  
	 * 订单确认
	 */
	public final static String ORDER_CONFIRM = HOST_URL
			+ "/rpc/memberOrderConfirm.jhtml";

	/**
	 * 提交订单
	 */
	public final static String CAR_SUBMIT = HOST_URL
			+ "/rpc/memberCarSubmit.jhtml";

	/** 
	 * 订单生成
	 */
	public final static String ORDER_CREATE = HOST_URL
			+ "/rpc/memberOrderCreate.jhtml";

	/**
	 * 订单详情
	 */
	public final static String ORDER_DETAIL = HOST_URL
			+ "/rpc/memberOrderDetail.jhtml";

	/**
	 * 订单取消
	 */
	public final static String ORDER_CANCEL = HOST_URL
			+ "/rpc/memberOrderCancel.jhtml";

	/**
	 * 获取易宝支付链接
	 */
	public final static String GET_YEE_PAY_URL = HOST_URL
			+ "/rpc/memberGetYeePayUrl.jhtml";

	public final static String MESSAGE_LIST = HOST_URL + "/rpc/memberMessageList.jhtml";
	public final static String MESSAGE_COUNT = HOST_URL + "/rpc/memberMessageCount.jhtml";
	/**
	 * 获取收藏列表
	 */
	public final static String FAVORITE_LIST = HOST_URL + "/rpc/memberFavoriteList.jhtml";
	public final static String MESSAGE_VIEW = HOST_URL + "/rpc/memberMessageView.jhtml";
	public final static String MESSAGE_DELETE = HOST_URL + "/rpc/memberMessageDelete.jhtml";
	public final static String CHAT = HOST_URL + "/rpc/memberChat.jhtml";
	public final static String GET_GODESS = HOST_URL + "/rpc/memberGetGodness.jhtml";
	public final static String GET_ZDD = HOST_URL + "/rpc/memberGetZdd.jhtml";

	/**
	 * Contains a literal {id} segment that nothing in this class fills in; the path is only a real
	 * address once that text is replaced with an actual id, for example
	 * .../memberArticleDetail/42.jhtml.
	 */
	public final static String ARTICLE_DETAIL = HOST_URL+"/rpc/memberArticleDetail/{id}.jhtml";

	public final static String CART_MODIFY = HOST_URL + "/rpc/memberCarEdit.jhtml";

	public final static String CART_ADD = HOST_URL+ "/rpc/memberCarAdd.jhtml";

	/**
	 * 首页广告图
	 */
	public final static String AD_INDEX_IMAGE = HOST_URL + "/rpc/memberIndexAdImage.jhtml";
	
	/**
	 * 商品搜索
	 */
	public final static String PRODUCT_SEARCH =  HOST_URL + "/rpc/productSearch.jhtml";
	/**
	 * Uses the same {id} placeholder as ARTICLE_DETAIL, and PRODUCT_PARAMETER on the next line
	 * does too.
	 */
	public final static String PRODUCT_IMAGE = HOST_URL + "/rpc/memberProductImage/{id}.jhtml";
	public final static String PRODUCT_PARAMETER = HOST_URL + "/rpc/memberProductParameter/{id}.jhtml";
	/**
	 * Like PRODUCT_CATEGORY and PRODUCT_LIST, this path ends in a fixed /1 segment, so any other
	 * value in that position needs a separately built string.
	 */
	public final static String PUBLIC_PRAISE = HOST_URL + "/rpc/memberPublicPraise/1.jhtml";
	public final static String REVIEW_LIST = HOST_URL + "/rpc/memberReviewList.jhtml";
	public final static String REVIEW_ADD = HOST_URL + "/rpc/memberReviewAdd.jhtml";
	public final static String CUSTOMER_ADD =HOST_URL + "/rpc/memberCustomerAdd.jhtml";
	public final static String TSService =HOST_URL + "/rpc/memberTWeb.jhtml";
	
	/**
	 * Three distinct, consecutive int codes, so code that branches on them can tell them apart;
	 * keep them unique if any one is changed.
	 */
	public final static int TYPE_SHENG = 0X65;
	public final static int TYPE_SHI = 0X66;
	public final static int TYPE_XIAN = 0X67;
	
	public final static String GET_ALL_PROVINCE =  HOST_URL + "/rpc/memberGetAllProvince.jhtml";
	public final static String GET_CITYS_BY_PROVINCE_ID = HOST_URL + "/rpc/memberGetCitysByProvinceId.jhtml";
	public final static String GET_COUNTYS_BY_CITY_ID = HOST_URL + "/rpc/memberGetCountysByCityId.jhtml";
	public final static String GET_ALL_AREA =  HOST_URL + "/rpc/memberGetAllAreaForAndroid.jhtml";
	
	/**
	 * All eleven keys are distinct strings, so values stored under different constants in the same
	 * key-value map never overwrite each other. A sender and a receiver must use the same
	 * constant.
	 */
	public final static String INTENT_KEY = "intent_key";
	public final static String INTENT_KEY_SECOND = "intent_key_second";
	public final static String INTENT_ID = "intent_id";
	public final static String INTENT_ENTITY = "intent_entity";
	public final static String INTENT_TITLE = "intent_title";
	public final static String INTENT_STRING = "intent_string";
	public final static String INTENT_BOOLEAN = "intent_boolean";
	public final static String INTENT_LIST = "intent_list";
	public final static String INTENT_TYPE = "intent_type";
	public final static String INTENT_ISVIDEO = "intent_isvideo";
	public final static String INTENT_SHARE_STRING = "intent_share_string";
	/**
	 * Start page value of 1, not 0; as a compile-time constant, it is copied into any code that
	 * reads it.
	 */
	public final static int NETWORK_START_PAGE = 1;
	
	/**
	 * Unlike every other member, INITIALDELAY and PERIOD are neither final nor constant
	 * expressions. Any code may reassign them at runtime, and every later read through this class
	 * sees the new value. Their unit is not stated here.
	 */
	public static long INITIALDELAY = 6;
	public static long PERIOD = 3;
}
