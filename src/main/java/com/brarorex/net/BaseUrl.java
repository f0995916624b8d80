package com.brarorex.net;

/**
 * Has no methods and no instance state, so it acts purely as a namespace; the implicit public
 * constructor still allows instances, but they carry nothing.
 */
public class BaseUrl {
	/**
	 * Root of the main site. The full page addresses further down repeat this host as literal text
	 * rather than building on this field, so moving the host means editing each of them as well.
	 */
	public static final String baseUrl = "https://www.mall.example";
	
	/**
	 * Plain-http host root. Like the other roots it ends without a slash, which pairs with the
	 * path constants below, each of which starts with one.
	 */
	public static final String posBaseUrl = "http://cr.mall.example";
	
	/**
	 * Differs from posBaseUrl only in its subdomain, so the two are easy to swap by mistake when a
	 * path is joined to a host.
	 */
	public static final String selfBaseUrl = "http://cashier.mall.example";
	
	public static final String maskBaseUrl = "http://kouzhao.mall.example";
	
	public static final String goShopping = "https://id.mall.example";
	
	public static final String youzanBaseUrl = "https://extpoint.mall.example";
	
	public static final String lilinBaseUrl = "https://gateway.mall.example/api/property";
	public static final String homeBaseUrl = "https://activity.mall.example";

	public static final String xbUrl = "https://xb.mall.example";

	/**
	 * Last of the grouped host roots; tuanBaseUrl and memberClub are further host-style constants
	 * set apart from this group, and the first of them is defined much lower down.
	 */
	public static final String baseQFUrl = "https://wxbd.mall.example";

	/**
	 * 微信 AppID
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * QQ AppID
	 */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * 审核工具版本号
	 */
	public static final String POS_VERSION = "10003-2018.11.28";

	/**
	 * 是否是测试环境
	 */
	public static final boolean TestUrl = false;
	
	/**
	 * 是否是体验环境
	 */
	public static final boolean PosestUrl = false;
	
	/**
	 * 是否试衣镜环境
	 */
	public static final boolean WMTestUrl = false;
	/**
	 * Endpoint paths start here. They hold no host and no query string, so the part that joins
	 * them to a host has to choose the root and add any parameters.
	 */
	public static final String index = "/api/index";
	public static final String registerWX = "/api/miniapp/registerForWx";
	public static final String signin = "/api/user/signin";
	public static final String indexls = "/api/index_new";
	public static final String sendMessage = "/api/user/sendMessage";
	public static final String sellerinfo = "/api/index_new/index_new_sellerinfoareanew";
	/**
	 * First of the paths under /AutoCR/api. A few more of these sit among the general /api paths,
	 * such as login, userverifyB and sendorderpay, before the main block further down.
	 */
	public static final String member = "/AutoCR/api/autoMember/member";
	public static final String paidOrder = "/api/payfee/paidOrder";
	public static final String login = "/AutoCR/api/autoLogin/userverify";
	public static final String userverifyB = "/AutoCR/api/autoLogin/userverifyB";
	/**
	 * Version segments such as v3.3 and v4.4 are literal path text, so each endpoint keeps
	 * whatever version is written in its own string; changing one does not move the others.
	 */
	public static final String isfirstlogin = "/api/v3.3/simpleloginandregister/isfirstlogin";
	public static final String sendorderpay = "/AutoCR/api/autoPayMode/sendorderpay";
	public static final String cancel_order = "/api/orderCancel";
	/**
	 * The reason path further down nests under this same /api/applyOrderCancel prefix, so renaming
	 * the segment means editing both strings.
	 */
	public static final String applyOrderCancel = "/api/applyOrderCancel";
	public static final String new_cancel_order = "/api/neworderCancel";
	public static final String tickling = "/api/client/newTickling";
	public static final String order_tickling = "/api/order/tickling";
	public static final String reason = "/api/applyOrderCancel/reason";
	public static final String scancode = "/api/scancode";// 轻触审核订单扫码调起打印功能
	public static final String shoplist = "/api/v4.4/shoplist";
	public static final String register = "/api/v4.4/register";
	/** 会员信息 **/
	public static final String experience = "/api/userinfo/info";
	/**
	 * 钱包
	 **/
	public static final String myWallet = "/api/mywallet/getNumAsync";
	/**
	 * A full address rather than a path. The app.do page receives the inner page as an unescaped
	 * url parameter, which stays intact only while the inner address has no & or # of its own;
	 * each wrapped address in this class meets that.
	 */
	public static final String mission = "https://www.mall.example/webview/app.do?url=https://www.mall.example/html/project/taskCenter/index.html";
	public static final String aboutJly = "https://www.mall.example/zt/app/static/aboutPage/jianjie.html";
	public static final String servicerMain = "https://www.mall.example/zt/app/static/service/index.html";

	/**
	 * 业主活动页
	 */
	public static final String homeActivity = "https://www.mall.example/html/project/ownerActivity/index.html";
	/**
	 * Holds exactly the same text as homeActivity, so choosing between the two yields the same
	 * page.
	 */
	public static final String homeActivityTest = "https://www.mall.example/html/project/ownerActivity/index.html";
	/**
	 * 隐私政策
	 */
	public static final String yinsi = "https://www.mall.example/zt/mallPCweb/explainInfo/helpinfodetail-01.html";
	/**
	 * 帮助中心
	 */
	public static final String fankui = "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/bz/20210423ht.html";
	public static final String plus = "https://www.mall.example/zt/hd/202009TYHY/202009TYHY.html";
	public static final String instr = "https://www.mall.example/zt/hd/20191011mall/DZHB.html";

	/**
	 * Only this entry of the three nearby property entries is a relative path needing a host;
	 * homeAbout and myHome are complete addresses.
	 */
	public static final String homeIndex = "/api/myProperty/index";
	public static final String homeAbout = "https://www.mall.example/zt/hd/202010WY/202010WY.html";
	public static final String myHome = "https://www.mall.example/zt/hd/202010YZ/202010YZ.html";

	public static final String hotSearch = "/api/searchkeyword";

	public static final String tuanHome = "/api/tuanHome";
	/**
	 * 二维码检查人脸
	 */
	public static final String smSendCertMessage = "/api/user/smSendCertMessage";
	/**
	 * 二维码验证短信校验码
	 */
	public static final String smSendCheckMessage = "/api/user/smSendCheckMessage";
	/**
	 * 二维码获取认证token
	 */
	public static final String smCheckNumAndCode = "/api/user/smCheckNumAndCode";
	/**
	 * 二维码注册获取短信验证码
	 */
	public static final String getregisterCode = "/api/regist/message";

	public static final String VerficationCodeUrl = "/api/common/sendMessageVerficationCode";
	public static final String VerficationCodeUrl2 = "/api/common/sendMessageVerficationCode2";
	/**
	 * Carries a fixed Appkey query parameter and ends with an empty randomKey parameter. The
	 * caller's key is appended raw straight after the equals sign: appending abc gives
	 * ...&randomKey=abc. The key must contain no & or #, or the query would split.
	 */
	public static final String TuWenValidateUrl = "/api/common/generateGraphicVerificationCode?Appkey=YOUR_APP_KEY&randomKey=";

	/** 会员注册第一步 **/
	public static final String smsregister = "/api/v3.3/simpleloginandregister/smsregister";
	/**
	 * 联营注册第一步
	 */
	public static final String firstSendmessage = "/api/v3.3/simpleloginandregister/sendmessage";
	/** 联营注册验证验证码 **/
	public static final String valicatecode = "/api/v3.3/simpleloginandregister/valicatecode";
	/** 联营注册完善信息 **/
	public static final String completeinfo = "/api/v3.3/simpleloginandregister/completeinfo";
	/** 找回密码 **/
	public static final String retrievalPasswordEncrypt = "/api/user/retrievePasswordByIdNum";
	/** 常规注册登录 **/
	public static final String loginEncrypt = "/api/user/loginInSecretDeviceSM";

	/**
	 * The Encrypt suffix appears only in the field names here; the paths themselves end in
	 * InSecret, so searching by path text and by field name gives different hits.
	 */
	public static final String add_couponcardEncrypt = "/api/addcouponcard/addcouponcardInSecret";
	public static final String paypassword_updateEncrypt = "/api/paypassword/updateInSecret";
	public static final String updatepassEncrypt = "/api/user/updatepassInSecret";
	/**
	 * These four paths begin with /qq instead of /api, unlike the rest of this group.
	 */
	public static final String bindQQ = "/qq/qqauthinfo/bind";
	public static final String unBindQQ = "/qq/qqauthinfo/unBind";
	public static final String authorizeQQ = "/qq/qqauthinfo/authorize";
	public static final String bindInfo = "/qq/qqauthinfo/bindInfo";
	/**
	 * 审核工具
	 */
	// 登录相关
	public static final String helloAutoCR = "/AutoCR/api/auto/helloAutoCR";
	/**
	 * Registration is split across two paths under autoMemberRegister: newmember and phonevertify.
	 */
	public static final String newmember = "/AutoCR/api/autoMemberRegister/newmember";
	public static final String phonevertify = "/AutoCR/api/autoMemberRegister/phonevertify";
	// 获取商品列表
	public static final String findgoods = "/AutoCR/api/autoGoods/findgoods";
	// 修正数量
	public static final String correction = "/AutoCR/api/autoCorrectionQ/correction";
	// 刷新购物车
	public static final String restructureCart = "/AutoCR/api/autoCart/restructureCartSQ";
	// 下单
	public static final String createorder = "/AutoCR/api/autoOrderSQ/createorderSQ";
	// 获取国加密的2维码
	public static final String findcardtkt = "/AutoCR/api/autoQincard/findcardtkt";
	// 选择物流
	public static final String deliver = "/AutoCR/api/printinfo/deliver";
	// 支付方式
	public static final String paymode = "/AutoCR/api/autoPayMode/paymode";
	// 微信支付
	public static final String wxpay = "/AutoCR/api/autoWechatPay/wxpay";
	/**
	 * wxpaySQ and wxpaySQAgain are distinct controller paths, not wxpay with an extra flag, so
	 * each must be requested by its own string.
	 */
	public static final String wxpaySQ = "/AutoCR/api/autoWechatPaySQ/wxpaySQ";
	public static final String wxpaySQAgain = "/AutoCR/api/autoWechatPaySQAgain/wxpaySQAgain";
	// 二维码支付
	public static final String qpay = "/AutoCR/api/autoQPay/qpay";
	// 确认
	public static final String reConfirmOrder = "/AutoCR/api/autoReConfirmOrder/reConfirmOrder";
	/**
	 * confirmOrder and reConfirmOrder sit under separate controller segments, autoConfirmOrder and
	 * autoReConfirmOrder.
	 */
	public static final String confirmOrder = "/AutoCR/api/autoConfirmOrder/confirmOrder";
	/**
	 * Although it is declared inside the /AutoCR block, this path lies under /api, so it does not
	 * share the AutoCR prefix of its neighbours.
	 */
	public static final String phone_changephone = "/api/phone/changePhone2017";

	/**
	 * 审核订单
	 */
	public static final String posOrderList = "/AutoCR/api/order/list";
	public static final String posOrderDetail = "/AutoCR/api/order/detail";
	/**
	 * The payment-check path sits in the AutoCR area next to the order list and detail paths, but
	 * under its own autoInspectPay controller.
	 */
	public static final String inspectPay = "/AutoCR/api/autoInspectPay/inspectPay";
	/**
	 * 更换绑定手机
	 */
	public static final String phone_validate = "/api/phone/validate";
	/**
	 * Shares the /api/phone prefix with phone_changephone above; only the last segment differs.
	 */
	public static final String phone_validateCode = "/api/phone/validateCode";

	public static final String cardCoupons = "/api/offlinecard/mycard";
	/**
	 * Shares the /api/offlinecard prefix with cardCoupons, as do couponsList and getCoupons
	 * further down.
	 */
	public static final String consumUrl = "/api/offlinecard/carddetail";

	/**
	 * 摇一摇
	 */
	public static final String shakehistory = "/api/shooks/wonList";
	/**
	 * The shakeuser and shakewon paths end in 2017 as a literal part of the path text; the other
	 * three in this group have no such suffix.
	 */
	public static final String shakeuser = "/api/shooks/userInfo2017";
	public static final String shakewon = "/api/shooks/wInfo2017";
	public static final String shakerule = "/api/shooks/declare";
	public static final String shakedetail = "/api/shooks/wonDetail";

	/** 版本更新 **/
	public static final String client_update = "/api/client/update";
	public static final String validateDevice = "/api/user/validateDevice";
	/**
	 * The three treasure paths share the /api/marketing prefix; each differs only in its final
	 * segment.
	 */
	public static final String treasure_beacon = "/api/marketing/treasure/beacons";
	public static final String treasure_draw = "/api/marketing/treasure/draw";
	public static final String treasure_prize = "/api/marketing/treausre/prize";
	public static final String varify = "/api/red/varify";
	/**
	 * The gift operations share the /api/shoppingCart prefix with shopCarShow, validCar,
	 * refreshCar and the other cart paths further down.
	 */
	public static final String delGifts = "/api/shoppingCart/delPresent";
	public static final String addGifts = "/api/shoppingCart/addPresent";
	public static final String getGifts = "/api/shoppingCart/queryPresent";
	/**
	 * 启动广告
	 */
	public static final String advertisementUrl = "/api/init_adv";
	public static final String goodsdetail = "/api/jointproduct/info";
	public static final String scm = "https://scm.mall.example/index.html?code=";
	public static final String ucml = "https://emp.mall.example/Default_Mall.aspx?code=";

	public static final String zhaoshang = "https://scm.mall.example/zixun/list.html";

	// 在线客服
	public static final String servicer = "http://a1.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID";

	public static final String personal = "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/app/static/perData/dataAccount.html";

    public static final String userPhone = "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/app/static/perData/dataCard.html";

    /**
     * The test counterpart of userPhone: the same page name, but a dev host over http, and an
     * /html directory in place of /zt, in both the outer and the inner address.
     */
    public static final String userPhoneTest = "http://dev.mall.example/webview/app.do?url=http://dev.mall.example/html/app/static/perData/dataCard.html";

    public static final String couponDirection = "https://www.mall.example/zt/bz/bz.html";

    public static final String young = "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/app/static/VIPClub/couponRight.html";

    public static final String costRecord = "https://www.mall.example/webview/app.do?url=https://www.mall.example/zt/app/static/tickets/index.html";

    public static final String arRule = "https://www.mall.example/zt/bz/20180614JKMJ.html";

    /**
     * A bare host root placed among page addresses; it needs a path appended before it names a
     * page.
     */
    public static final String memberClub = "https://club.mall.example";

    public static final String growthSignin = "/api/signin";

    public static final String growthLog = "/api/growth/getGrowthLog";

    /**
     * The five VIPClub pages here differ only in file name, so moving that directory means editing
     * each string.
     */
    public static final String growth_value_instro = "https://www.mall.example/zt/app/static/VIPClub/growth_value_instro.html";

    public static final String integral_standard = "https://www.mall.example/zt/app/static/VIPClub/integral_standard.html";

    public static final String integral_use = "https://www.mall.example/zt/app/static/VIPClub/integral_use.html";

    public static final String integral_cycle = "https://www.mall.example/zt/app/static/VIPClub/integral_cycle.html";

    public static final String integral_lift = "https://www.mall.example/zt/app/static/VIPClub/integral_lift.html";

    public static final String pay = "/api/newPay";

    public static final String payway = "/api/payway";

    public static final String valipay = "/api/valipay";

    public static final String collect_add = "/api/collect/add";

    public static final String collect_list = "/api/collect/list";

    public static final String collect_del = "/api/collect/del";

    /**
     * The dot in V5.0 is ordinary path text and goes into the address unchanged; the three
     * navigation and category paths below share the same suffix style.
     */
    public static final String CategoriesV5 = "/api/CategoriesV5.0";

    public static final String categoriesProductListV5 = "/api/categoriesProductListV5.0";

    public static final String navigationPage = "/api/NavigationV5.0";

    public static final String allMenu = "/api/NavigationV5.0/getAllMenuList";

    public static final String product_detail = "/api/product/details";

    public static final String product_discuss = "/api/product/discuss";

    public static final String send_discuss = "/api/product/senddiscuss";

    public static final String spec = "/api/product/spec";

    public static final String defaultAdd = "/api/newaddressarea/default";

    public static final String address_del = "/api/address/del";

    public static final String recommendProduct = "/api/product/recommendproduct";

    /**
     * shortInfo shares this /api/jointorder prefix, while addOrderReview uses /api/jointorders
     * with a trailing s, so the two prefixes are distinct.
     */
    public static final String joinOrder = "/api/jointorder/newinfo";

    public static final String shortInfo = "/api/jointorder/shortInfo";

    public static final String addOrderReview = "/api/jointorders/addOrderReview";

    public static final String reservePatnerHome = "/api/reservePatnerHome";
	
	/**
	 * A host root declared far from the others; like them it ends without a slash, so any path
	 * constant can be appended directly.
	 */
	public static final String tuanBaseUrl = "http://tuan.mall.example";

    public static final String checkNew = "/api/privacy/privacyImprove";
    
    /**
     * V3.1 is upper case here, unlike the lower-case v3.3 paths. URL paths are case-sensitive
     * under the URI standard, so the case must be copied exactly.
     */
    public static final String memberCardRecordUrl = "/api/V3.1/getPurchaseHistory";
    
    public static final String memberCardRecordDetailUrl = "/api/jointorders/getCustDetail";

    public static final String memberScoreList = "/api/V3.1/getScoreRecord";


    /**
     * Built only from literals, so the whole HTML text is one compile-time constant. Its first
     * link repeats the address in yinsi as literal text rather than using that field, so changing
     * the privacy page means editing both places.
     */
    public static final String getPolicy = "<font color='#444444'>" +
		    "<p>欢迎来到示例商城！</p>我们非常重视您的个人信息和隐私保护。为了更好地保护您的个人权益，在使用我们的产品前" +
		    "，请您认真阅读<a href='https://www.mall.example/zt/mallPCweb/explainInfo/helpinfodetail-01.html" +
		    "'>《示例商城隐私政策》</a>和" + "<a href='https://www.mall.example/zt/mallPCweb/explainInfo/helpinfodetail-02.html" +
			"'>《示例商城用户注册协议》</a>" +
		    "的全部内容，同意并接受全部条款后开始使用我们的产品和服务。" +
		    "<br/>我们的产品、网站和服务主要面向成人。如果没有父母或监护人的同意，儿童不应创建自己的个人信息主体账户。<br/>" +
		    "点击“同意”，即表示您同意并接受全部条款。<br/>" +
		    "隐私政策访问路径：我的-设置-关于-隐私政策声明" +
		    "</font>";

    /**
     * Paths from here through the shop group are host-relative, like those above.
     */
    public static final String getNotice = "/api/sysArg/getInfo";

    public static final String tuan_list = "/api/tuan/list";

    public static final String tuan_productinfo = "/api/tuan/productinfo";

    public static final String refundconfirm = "/api/tuan/order/refundconfirm";

    public static final String submit_tuan = "/api/submit/tuan";

    public static final String productbuy = "/api/tuan/productbuy";

    public static final String tuan_order_list = "/api/tuan/order/list";

    public static final String tuanCategoriesPage = "/api/tuanCategoriesPage";

    public static final String tuanPatnerHome = "/api/tuanPatnerHome";

    /**
     * The tuan paths mix two prefix styles: /api/tuan/... for list, product and order calls, and
     * /api/submit/tuan or /api/special/tuan for the rest.
     */
    public static final String tuan_order_detail = "/api/tuan/order/detail";

    public static final String tuan_special= "/api/special/tuan";

    public static final String special = "/api/special";

    public static final String type = "/api/type";

    public static final String search = "/api/newProductlist";

    public static final String zkj = "/api/zkj";

    public static final String shopList = "/api/shop/list";

    public static final String shopType = "/api/shop/type";

    /**
     * shopList, shopType, shopInfo and shopCommende share /api/shop, while shop_event below is a
     * complete page address.
     */
    public static final String shopInfo = "/api/shop/index";

    public static final String shopCommende = "/api/shop/commend";

    /**
     * A complete page address on the dev host, unlike most page addresses here, which use the www
     * host.
     */
    public static final String shop_event = "https://dev.mall.example/html/project/shopAct/index.html";

    // 秒杀
    public static final String secKill = "/api/secKill/sellers";

    /**
     * Shares /api/secKill with secKill above; only the last segment differs.
     */
    public static final String secKillItems = "/api/secKill/items";

    public static final String scratchUrl = "/api/scratch/state";

    /**
     * The scratch and lottery paths are unrelated prefixes that sit together only by position.
     */
    public static final String lotteryBill = "/api/shopLottry/lotteryBill";

    /**
     * 消息推送
     */
    public static final String firstLevelRed = "/api/msgpush/firstLevelRed";

    public static final String readMsgList = "/api/msgpush/readMsgList";

    /**
     * The two red-marker paths and readMsgList all sit under /api/msgpush.
     */
    public static final String secondLevelRed = "/api/msgpush/secondLevelRed";

    // 乐券列表
    public static final String couponsList = "/api/offlinecard/newGetOfflineCards";
    // 领取乐券
    public static final String getCoupons = "/api/offlinecard/putOfflineCard";

    // 扫码
    public static final String selfScan = "/api/product/scan";
    // 购物车操作
    public static final String selfCurd = "/api/cart/curd";
    // 商品明细
    public static final String selfOrderItem = "/api/order/get/";
    // 下单
    public static final String selfCreateOrder = "/api/order/create";
    // 结算页
    public static final String selfGoPay = "/api/pay/goPay";
    // 订单列表
    public static final String selfOrderList = "/api/order/list";
    // 获取地址
    public static final String setByXY = "/api/store/list";

    /** 制卡宝盒接口 **/
    public static final String getStatus ="/api/V3.4/ARCardCollection/getStatus";
    public static final String shopCarShow ="/api/shoppingCart/show";//购物车展示
    public static final String shopCarOperate ="/api/shoppingCart/operate";//购物车操作
    public static final String validCar ="/api/shoppingCart/validCar";//购物车校验

    public static final String hasIdNo ="/api/miniapp/hasIdNo";//判断是否有兑换卡号
    public static final String getQrcode ="/api/miniapp/getQrcode";//获取二维码
    /**
     * Shares /api/shoppingCart with shopCarShow and validCar above and with clearAndPay and
     * new_buy_now near the end.
     */
    public static final String refreshCar ="/api/shoppingCart/refreshCar";//购物车清空商品重新加入
    public static final String unenought ="/api/shoppingCart/sellCount";//缺货商品获取

    /**
     * The bind, getbind and unbund paths share /api/bindcard; the unbind spelling differs from the
     * unBind used elsewhere, so copy it exactly.
     */
    public static final String bind ="/api/bindcard/bind";//是否有兑换卡号绑定
    public static final String getbind ="/api/bindcard/getbind";//身份信息
    public static final String unbund ="/api/bindcard/unbund";//是否有兑换卡号解绑

    /**
     * Differs from brandMemListWithActivities below only in the bind versus unbind segment, which
     * is easy to swap by mistake.
     */
    public static final String cardList ="/api/brandMem/customer/bind/brandMemListWithActivities";
    public static final String brandMemList ="/api/brandMem/customer/brandMemList";

    //亲情卡
    public static final String bindCard ="/api/market/familyCard/bindCard";
    /**
     * The family card paths all share /api/market/familyCard.
     */
    public static final String familyCardSMS ="/api/market/familyCard/sms";
    public static final String validateMsg ="/api/market/familyCard/validateMsg";
    public static final String indexInfo ="/api/market/familyCard/indexInfo";
    public static final String memberInfo ="/api/market/familyCard/memberInfo";
    public static final String modifyRelation ="/api/market/familyCard/modifyRelation";

    /**
     * The two complete paths differ only in their last segment under /api/market/tc.
     */
    public static final String completeByJoinId ="/api/market/tc/completeByJoinId";
    public static final String completeBySubType ="/api/market/tc/completeBySubType";

    //新会员卡列表
    public static final String authorize ="/api/miniapp/authorize";
    public static final String brandIndex ="/api/miniapp/brandMember/index";
    public static final String brandInfo ="/api/miniapp/brandInfo";
    public static final String brandMemListWithActivities ="/api/brandMem/customer/unbind/brandMemListWithActivities";
    public static final String activityList ="/api/activityList";

    //积分规则
    public static final String brandExInfo ="/api/brandMem/common/brandExInfo";
    public static final String valueRecord ="/api/brandMem/common/valueRecord";

    //活动详情
    public static final String activityDetail ="/api/miniapp/activityDetail";
    /**
     * regBrandMember shares /api/miniapp with authorize, brandInfo and activityDetail, while
     * activityListForCustomer below uses a deeper brandMemPermission prefix.
     */
    public static final String regBrandMember ="/api/miniapp/regBrandMember";
    public static final String activityListForCustomer ="/api/brandMemPermission/activity/activityListForCustomer";

    //物业相关
    public static final String getBuildings ="/api/myProperty/getBuildings";
    public static final String getFloors ="/api/myProperty/getFloors";
    /**
     * getRooms and bindRooms point at paths ending in New although the field names do not, so the
     * field name alone does not show which path is used.
     */
    public static final String getRooms ="/api/myProperty/getRoomsNew";
    public static final String bindRooms ="/api/myProperty/bindRoomsNew";
    public static final String bindRoomWithCode ="/api/myProperty/bindRoomWithCode";
    public static final String getBindRooms ="/api/myProperty/getBindRooms";
    public static final String unBind ="/api/myProperty/unBind";
    public static final String getAllProjects ="/api/myProperty/getAllProjects";
    public static final String getUnits ="/api/myProperty/getUnits";
    /**
     * The banner and article paths move to /api/market/wy, while the room paths above stay under
     * /api/myProperty.
     */
    public static final String homeBanner ="/api/market/wy/banner";
    public static final String articleIndex ="/api/market/wy/article/type/index";
    public static final String homeArticleIndex ="/api/market/wy/article/index";
    public static final String homeArticleByType ="/api/market/wy/article/byType";
    public static final String homeArticleDetail ="/api/market/wy/article/detail";
    public static final String repairListByType ="/api/repair/repairListByType";
    public static final String addRecord ="/api/repair/addRecord";
    /**
     * queryFee and prepay share /api/payfee with paidOrder near the top of the class.
     */
    public static final String queryFee ="/api/payfee/queryFee";
    public static final String prepay ="/api/payfee/prepay";
    /**
     * fileUpload and upload are separate paths under /api/common; each must be requested by its
     * own string.
     */
    public static final String fileUpload ="/api/common/fileUpload";
    public static final String upload ="/api/common/upload";
    public static final String sendSMS ="/api/common/sendSMS";

    //门禁
    public static final String findUserRoomList ="/doorAccess/findUserRoomList";
    /**
     * The door paths begin with /doorAccess instead of /api, so they do not share the prefix of
     * the rest.
     */
    public static final String openDoor ="/doorAccess/openDoor";
    public static final String photoUpload ="/doorAccess/photoUpload";
    public static final String addFaceRecognize ="/doorAccess/addFaceRecognize";
    public static final String findFaceRecognize ="/doorAccess/findFaceRecognize";
    public static final String updateFaceRecognize ="/doorAccess/updateFaceRecognize";
    public static final String removeFaceRecognize ="/doorAccess/removeFaceRecognize";

    //微信授权
    public static final String wxAuthorize ="/api/wxauth/authorize";
    /**
     * The four WeChat authorization paths share /api/wxauth.
     */
    public static final String bindWx ="/api/wxauth/bindWx";
    public static final String unBindWx ="/api/wxauth/unBindWx";
    public static final String wxInfo ="/api/wxauth/wxInfo";

    //积分返点
    public static final String IntegralRebate="/api/pointpay/getrecoardnew";
    //积分返点规则
    public static final String IntegralRebateActivite="/api/pointpay/getrule";
    //积分返点兑换
    public static final String IntegralRebateActiviteExchange="/api/pointpay/exchange";
    /**
     * Sits next to the pointpay paths but lives under its own /api/JFPay prefix, upper case
     * included.
     */
    public static final String queryJFPay="/api/JFPay/queryJFPay";
    //发票管理
    public static final String invoice_add="/api/invoice/add";
    /**
     * The four invoice paths differ only in their final segment under /api/invoice.
     */
    public static final String invoice_del="/api/invoice/del";
    public static final String invoice_update="/api/invoice/update";
    public static final String invoice_list="/api/invoice/list";
    
    public static final String newaddressarea="/api/newaddressarea/list";
    /**
     * The field name and the path text differ entirely here, as with lypay and joinorders below,
     * so search by the path string to find the endpoint.
     */
    public static final String newcheckout="/api/checkoutdeliveryrulebranch";
    public static final String lypay="/api/jointpay";//零钱支付
    public static final String joinorders="/api/jointorders/newOrders";

    //会员卡
    public static final String crmCardAdd = "/api/crmcard/add";
    /**
     * Shares /api/crmcard with crmCardAdd; only the final segment differs.
     */
    public static final String crmcardMessage = "/api/crmcard/message";

    //设备管理
    public static final String myDevice = "/api/device/mine";
    /**
     * The two device paths share /api/device.
     */
    public static final String deleteDevice = "/api/device/delete";

    public static final String logout = "/api/user/logout";

    //核销记录
    public static final String writtenIndex = "/api/user/writtenIndex";

    /**
     * Shares /api/user with writtenIndex above, as does logout.
     */
    public static final String addWrittenOffRecord = "/api/user/addWrittenOffRecord";

    public static final String findUserCouponsCount = "/api/coupon/findUserCouponsCount";//找用户有多少优惠券

    /**
     * The two coupon paths differ only in their last segment under /api/coupon.
     */
    public static final String findUserCouponsOnline = "/api/coupon/findUserCouponsOnline";//找优惠券信息

    public static final String bindcarindex = "/api/bindcar/index";//车辆绑定

    /**
     * bindcarindex, bindcar and bindOperation all share /api/bindcar and carry the same source
     * comment, so each must be told apart by its path.
     */
    public static final String bindcar = "/api/bindcar/bind";//车辆绑定

    public static final String bindOperation = "/api/bindcar/bindOperation";//车辆绑定

    /**
     * Sits under /api/import rather than a user or phone prefix.
     */
    public static final String pushYouzanPhone = "/api/import/user-and-phone";//推送用户手机号

    /**
     * The field name ends in Encrypt while the path ends in orderPointPay; the two do not match in
     * wording.
     */
    public static final String new_submit_orderEncrypt = "/api/newsubmit/orderPointPay";

    public static final String rebuy = "/api/onceagain/judge";
    /**
     * new_buy_now and clearAndPay are shopping-cart paths, while rebuy above lies under
     * /api/onceagain.
     */
    public static final String new_buy_now = "/api/shoppingCart/buyNow";

    public static final String clearAndPay = "/api/shoppingCart/clearAndPay";

    public static final String reserveCategoriesPage = "/api/reserveCategoriesPage";

    /**
     * reserveConfirm goes to /api/submit/reserve, beside /api/submit/tuan used by submit_tuan, so
     * only the last segment tells the two apart.
     */
    public static final String reserveConfirm = "/api/submit/reserve";
    
    /**
     * The last path of the class, and the only one under /api/benefits.
     */
    public static final String servicetype = "/api/benefits/servicetype";
}
