/*
 * Keeps the SDK's server endpoints and its integer channel codes in one place. Endpoint strings
 * begin as concatenations of a base URL read once from UserDataModel during class initialization.
 * Callers read them directly as public static fields. getSplusWebsite later swaps that base for
 * the splusGameServer property and rebuilds the derived endpoints. It picks path suffixes by which
 * host marker the value contains, and can also replace LOG_URL from splusLogServer. The derived
 * fields are plain strings, so they reflect a configured host only after getSplusWebsite has run,
 * and it has to be called before requests read them.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.widget.Toast;

import java.util.Properties;

/**
 * Every member is static, so callers use it through the class name without an instance.
 */
public class APIConstants {

    /**
     * Fixed login, pay and activation endpoints for the TW integration; being final,
     * getSplusWebsite never rewrites them.
     */
    public static final String TW_LOGIN_URL = "https://api.publisher-two.example/sdk/integ.login.php";
    public static final String TW_PAY_URL = "https://api.publisher-two.example/sdk/integ.payIndex.php";
    public static final String TW_ACTIVE_URL = "https://api.publisher-two.example/sdk/integ.active.php";


    /**
     * R2 endpoints on the CN host; final, so when getSplusWebsite matches this host it builds the
     * same three paths onto SPLUS_URL rather than using these constants.
     */
    public static final String R2_LOGIN_URL = "https://api-cn.publisher-one.example/sdk/integ.login.php";
    public static final String R2_PAY_URL = "https://api-cn.publisher-one.example/sdk/integ.payIndex.php";
    public static final String R2_ACTIVE_URL = "https://api-cn.publisher-one.example/sdk/integ.active.php";

    /**
     * Same three paths as the R2 set above, on the English host.
     */
    public static final String R2_LOGIN_URL_EN = "https://api-en.publisher-one.example/sdk/integ.login.php";
    public static final String R2_PAY_URL_EN = "https://api-en.publisher-one.example/sdk/integ.payIndex.php";
    public static final String R2_ACTIVE_URL_EN = "https://api-en.publisher-one.example/sdk/integ.active.php";


    /**
     * Read once, when this class is first initialized. Static fields initialize top to bottom, so
     * this must stay above every field that concatenates it. Later changes to base_url are not
     * seen here unless getSplusWebsite assigns a new value.
     */
    public static String SPLUS_URL = UserDataModel.getInstance().base_url;
    /**
     * Analytics, log, push-token, ad and news hosts, each with a test twin; getSplusWebsite never
     * rewrites any of them.
     */
    public static String DATA_DATA_URL = "https://data.analytics.example";
    public static String DATA_LOG_URL = "https://log.analytics.example";
    public static String DATA_TESTLOG_URL = "https://test-log.analytics.example";
    public static String DATA_TESTDATA_URL = "https://test-data.analytics.example";
    public static String DATA_TESTTOKEN_URL = "https://test-push.analytics.example/api/tokens/store";
    public static String DATA_TOKEN_URL = "https://push.analytics.example/api/tokens/store";
    public static String DATA_TEST_AD_URL = "https://test-data.analytics.example";
    public static String DATA_AD_URL = "https://ad.analytics.example";
    public static String DATA_TEST_NEWS_URL = "https://test-push.analytics.example";
    public static String DATA_NEWS_URL = "https://push.analytics.example";


    /**
     * Derived once at class initialization from the initial SPLUS_URL. Assigning SPLUS_URL later
     * leaves these unchanged, which is why getSplusWebsite reassigns each of them.
     */
    public static String LOGIN_URL = SPLUS_URL + "/users/login";
    public static String LOGIN_AMAZON_URL = SPLUS_URL + "/tpUsers/loginAws";
    public static String ACTIVE_URL = SPLUS_URL + "/activates";
    public static String PAY_URL = SPLUS_URL + "/orders";

    /**
     * These paths are identical for every host; getSplusWebsite re-derives them only when a game
     * server value is configured.
     */
    public static String CHECK_ORDER_URL = SPLUS_URL + "/orders/payCheck";
    public static String CHECK_PAY_URL = SPLUS_URL + "/orders/paygg";
    public static String CHECK_Promotion_URL = SPLUS_URL + "/googles/promotionExchange";
    public static String CHECK_PAY_AMAZON_URL = SPLUS_URL + "/orders/payAws";
    public static String CHECK_SUB_URL = SPLUS_URL + "/subscribes/payGG";
    public static String CHECK_PAY_HW_URL = SPLUS_URL + "/orders/payHuawei";
    public static String PAY_FAIL_URL = SPLUS_URL + "/orders/payFail";
    /**
     * Built from base_data_url rather than SPLUS_URL, and getSplusWebsite never rebuilds it, so it
     * keeps its class-initialization value.
     */
    public static String AIHELP_SHOW_URL = UserDataModel.getInstance().base_data_url + "/aihelps";

    /**
     * Initial path only; getSplusWebsite picks the vivi suffix per host, for example
     * /sdk/payIndex_ext.php on the api.gamesdk branch.
     */
    public static String PAY_VIVI_URL = SPLUS_URL + "/pay/order";
    public static String BAND_ACCOUNT_URL = SPLUS_URL + "/users/binding";
    public static String BAND_AMAZON_URL = SPLUS_URL + "/tpBindings/bindingAws";
    public static String REFRESH_CODE_URL = SPLUS_URL + "/users/getOauthCode";
    public static String CHECK_BAND_ACCOUNT_URL = SPLUS_URL + "/users/bindingCheck";
    public static String UNBAND_ACCOUNT_URL = SPLUS_URL + "/users/unBinding";
    /**
     * Initial value only; getSplusWebsite keeps this suffix on every branch except the R2 CN one,
     * which points it at /sdk/integ.payIndex.php.
     */
    public static String PAY_TENCENT_URL = SPLUS_URL + "/sdk/yyb_bug_goods.php";
    public static String SUB_TYPE = SPLUS_URL + "/subscribes/purchaseWayGet";
    public static String GDPR_URL = SPLUS_URL + "/activates/privacyAgreementVerGet";

    /**
     * Role and online-time URLs get per-host suffixes in getSplusWebsite; on the R2 CN branch both
     * suffixes are empty, so both become the bare server URL.
     */
    public static String GAMESTATICS_URL = SPLUS_URL + "/user/role";
    public static String GAMESTATICSLevel_URL = SPLUS_URL + "/user/upLevel";
    public static String GAMESTATICS_online_URL = SPLUS_URL + "/statistics/onlineTime";
    public static String GAMESTATICS_userTrack_URL = SPLUS_URL + "/user/life";

    /**
     * Default log endpoint; getSplusWebsite replaces it with splusLogServer plus /log/client when
     * that property is non-empty, whether or not a game server is set.
     */
    public static String LOG_URL = "http://sdk.logsvc.example/log/client";

    public static final String CONFIG_FILENAME = "linkconfig.xml";

    /**
     * Integer channel codes, one name per channel. Several names share a value (37, 119, 158, 199
     * and 266 each appear twice), so a switch can use only one name per value as a case label, and
     * mapping a code back to a name is ambiguous.
     */
    public static final int SPLUS = 105;
    public static final int SPLUS_37WAN = 37;


    public static final int SPLUS_37Wan = 37;
    public static final int SPLUS_TEST = 0;
    public static final int SPLUS_JINGLI = 32;
    public static final int SPLUS_ANZHI = 30;
    public static final int GOOGLE_PLAY = 251;
    public static final String Splus_Version = "1.0.1";
    public static final int SPLUS_HAIMA = 179;
    public static final int SPLUS_TIANTIANYOUXI = 178;
    public static final int SPLUS_TIANZHUO = 263;
    public static final int SPLUS_YIXIN = 323;
    public static final int SPLUS_HUIWAN = 261;
    public static final int SPLUS_ZHIYU = 266;
    public static final int SPLUS_ZHIYUSDK = 266;
    public static final int SPLUS_TANGLANG = 267;
    public static final int SPLUS_KUNDA = 268;
    public static final int SPLUS_TCLSDK = 269;
    public static final int SPLUS_NIGUANG = 270;
    public static final int SPLUS_SANXING = 271;
    public static final int SPLUS_S76AP = 272;
    public static final int SPLUS_AILEYOUXI = 262;
    public static final int SPLUS_PAPAYOU = 260;
    public static final int SPLUS_LIUKW = 259;
    public static final int SPLUS_HUIXIANGHY = 308;
    public static final int SPLUS_MEISHENG = 257;
    public static final int SPLUS_YOUBAO = 256;
    public static final int SPLUS_SHOUYOUBANG = 255;
    public static final int SPLUS_WYRX = 254;
    public static final int SPLUS_LEQISDK = 253;
    public static final int SPLUS_MZW = 27;
    public static final int SPLUS_ZHIZUNBAO = 245;
    public static final int SPLUS_S37376 = 304;
    public static final int SPLUS_VQS = 20005;
    public static final int SPLUS_XIANGTONG = 2005;
    public static final int SPLUS_YW = 85;
    public static final int SPLUS_XUNLEI = 129;
    public static final int SPLUS_AIMEI = 130;
    public static final int SPLUS_ForGame = 131;
    public static final int SPLUS_JAPAN = 132;
    public static final int SPLUS_S7273 = 134;
    public static final int SPLUS_ASYX = 135;
    public static final int SPLUS_EAGame = 140;
    public static final int SPLUS_MOPING = 139;
    public static final int SPLUS_YOUYOUCUN = 137;
    public static final int SPLUS_AMAZON = 252;
    public static final int SPLUS_BAOLIANDENG = 340;
    public static final int SPLUS_DOUHU = 343;
    public static final int SPLUS_JIDIAN = 317;
    public static final int SPLUS_YIWANYX = 327;
    public static final int SPLUS_YOUXIYING = 332;
    public static final int SPLUS_YIKEYOU = 331;
    public static final int SPLUS_LEWANWUXIAN = 333;
    public static final int SPLUS_RUYOU = 329;
    public static final int SPLUS_JIANGUO = 336;
    public static final int SPLUS_YOUYOU = 335;
    public static final int SPLUS_S8090 = 337;
    public static final int SPLUS_XUHE = 345;
    public static final int SPLUS_7GWAN = 346;
    public static final int SPLUS_DIYISP = 347;
    public static final int SPLUS_SHOUYOUMI = 338;
    public static final int SPLUS_XINGYUNYX = 341;
    public static final int SPLUS_KANGNINGYX = 334;

    public static final int SPLUS_NEIHANDUANZI = 171;

    public static final int SPLUS_91 = 2;
    public static final int SPLUS_UC = 3;
    public static final int SPLUS__360 = 4;
    public static final int SPLUS_DL = 5;
    public static final int SPLUS_XIAOMI = 6;
    public static final int SPLUS_DUOKU = 7;
    public static final int SPLUS_OPPO = 9;

    public static final int SPLUS_TX = 16;
    public static final int SPLUS_LENOVO = 17;
    public static final int SPLUS_HiBOX = 90;
    public static final int SPLUS_WDJ = 10;
    public static final int SPLUS_KP = 31;

    public static final int SPLUS_MEITU = 194;
    public static final int SPLUS_QUANMINZHUSHOU = 195;
    public static final int SPLUS_ANQU = 196;
    public static final int SPLUS_KUAIYONG = 197;
    public static final int SPLUS_SHUOWAN = 199;
    public static final int SPLUS_BTWAN = 203;
    public static final int SPLUS_MoGe = 192;
    public static final int SPLUS_QITIANLEDI = 150;

    public static final int SPLUS_YUMI = 122;
    public static final int SPLUS_FENGHUANG = 187;
    public static final int SPLUS_PENGYOUWAN = 169;
    public static final int SPLUS_PAPA = 189;
    public static final int SPLUS_R2PuBagame = 188;
    public static final int SPLUS_QIANBAO = 185;
    public static final int SPLUS_LIULIAN = 183;
    public static final int SPLUS_LIULIAN_XM = 200;
    public static final int SPLUS_QIJIAIZI = 184;
    public static final int SPLUS_YINHU = 181;
    public static final int SPLUS_TIANQV = 320;
    public static final int SPLUS_TW3 = 182;
    public static final int SPLUS_ATET = 180;
    public static final int SPLUS_TW1 = 93;
    public static final int SPLUS_TW2 = 151;
    public static final int SPLUS_S256G = 319;
    public static final int SPLUS_QIMI = 217;
    public static final int SPLUS_FEIYOU = 219;
    public static final int SPLUS_ZHONGCHUAN = 210;
    public static final int SPLUS_YOUXIFAN = 223;
    public static final int SPLUS_GMSDK = 224;
    public static final int SPLUS_BINGQU = 208;
    public static final int SPLUS_TTGAME = 226;
    public static final int SPLUS_SJOY = 227;
    public static final int SPLUS_LONGXIA = 228;
    public static final int SPLUS_XIAOQI = 206;
    public static final int SPLUS_BAOWAN = 207;
    public static final int SPLUS_YOUXIA = 205;
    public static final int SPLUS_LB = 61;
    public static final int SPLUS_TBT = 55;
    public static final int SPLUS_TONGCHENGYOU = 303;
    public static final int SPLUS_YOUKU = 56;
    public static final int SPLUS_YESHEN = 172;
    public static final int SPLUS_JINRITOUTIAO = 170;
    public static final int SPLUS_BAORUAN = 154;
    public static final int SPLUS_JM = 147;
    public static final int SPLUS_QY = 146;
    public static final int SPLUS_ND = 148;
    public static final int SPLUS_YAOWAN = 149;
    public static final int SPLUS_SHUNWANG = 190;
    public static final int SPLUS_DIANYOUTWO = 209;
    public static final int SPLUS_DAMAI = 193;
    public static final int SPLUS_MSHOP = 43;
    public static final int SPLUS_JOLO = 42;
    public static final int SPLUS_DOUWAN = 156;
    public static final int SPLUS_LANGUANG = 158;
    public static final int SPLUS_JUGAME = 125;
    public static final int SPLUS_FEIZHI = 165;
    public static final int SPLUS_QK = 128;
    public static final int SPLUS_QL = 127;
    public static final int SPLUS_TW = 58;
    public static final int SPLUS_ZHANGYUE = 159;
    public static final int SPLUS_BENSHOUJI = 157;
    public static final int SPLUS_SHENQI = 162;
    public static final int SPLUS_YOUWAN = 166;
    public static final int SPLUS_YOULEYUAN = 163;
    public static final int SPLUS_XIAOYAOYOU = 258;
    public static final int SPLUS_ZY = 79;
    public static final int SPLUS_HL = 74;
    public static final int SPLUS_XM = 83;
    public static final int SPLUS_MZ = 22;
    public static final int SPLUS_MM = 48;
    public static final int SPLUS_nmb = 76;
    public static final int SPLUS_RENXINYOU = 168;
    public static final int SPLUS_DIANYOU = 164;
    public static final int SPLUS_OACG = 324;
    public static final int SPLUS_MGWAN = 117;
    public static final int SPLUS_KUGOU = 119;
    public static final int SPLUS_LS = 80;
    public static final int SPLUS_CB = 81;
    public static final int SPLUS_KK = 21;
    public static final int SPLUS_R2 = 50;
    public static final int SPLUS_AZHAN = 302;
    public static final int SPLUS_GFAN = 8;
    public static final int SPLUS_VIVO = 23;
    public static final int SPLUS_LHH = 102;
    public static final int SPLUS_XX = 103;
    public static final int SPLUS_Test = 92;
    public static final int SPLUS_JSY = 97;
    public static final int SPLUS_GY_R2 = 98;
    public static final int SPLUS_ITOOLS = 104;
    public static final int SPLUS_OUWAN = 26;
    public static final int SPLUS_YIWAN = 25;
    public static final int SPLUS_KUGO = 119;
    public static final int SPLUS_ANFENG = 106;
    public static final int SPLUS_ATM = 62;
    public static final int SPLUS_YAYA = 59;
    public static final int SPLUS_LEWAN = 60;
    public static final int SPLUS_UniPay = 47;
    public static final int SPLUS_Play800 = 234;
    public static final int SPLUS_Play800ShuYou = 2344;
    public static final int SPLUS_BF = 46;
    public static final int SPLUS_SOUGOU = 45;
    public static final int SPLUS_G4399 = 44;
    public static final int SPLUS_MMY = 40;
    public static final int SPLUS_FeiLiu = 41;
    public static final int SPLUS_JinShan = 3360000;
    public static final int SPLUS_SHUYOU = 75;
    public static final int SPLUS_YL = 70;
    public static final int SPLUS_KW = 71;
    public static final int SPLUS_HULI = 123;
    public static final int SPLUS_XD178SDK = 215;

    public static final int SPLUS_YYH = 63;
    public static final int SPLUS_KUWO = 67;
    public static final int SPLUS_YY = 3333;
    public static final int SPLUS_ShouMeng = 65;
    public static final int SPLUS_LEYOU = 66;
    public static final int SPLUS_YYGame = 87;
    public static final int SPLUS_YYPC = 88;
    public static final int SPLUS_WYW = 91;
    public static final int SPLUS_KDBUS = 118;
    public static final int SPLUS_JUFENG = 288;
    public static final int SPLUS_YOUPAOPAO = 241;
    public static final int SPLUS_WUQIK = 279;
    public static final int SPLUS_9669 = 280;
    public static final int SPLUS_LANDIE = 283;
    public static final int SPLUS_SANLINGYY = 284;
    public static final int SPLUS_BIANWJ = 285;
    public static final int SPLUS_JingDing = 287;
    public static final int SPLUS_KUGAME = 289;
    public static final int SPLUS_XINGYUHL = 291;
    public static final int SPLUS_AIWAN = 290;
    public static final int SPLUS_UU898 = 292;
    public static final int SPLUS_S9377 = 286;
    public static final int SPLUS_YILEYOU = 293;
    public static final int SPLUS_XINTIAO = 294;
    public static final int SPLUS_ASYXNEW = 295;
    public static final int SPLUS_YAOXING = 298;
    public static final int SPLUS_YOUXIMAO = 282;
    public static final int SPLUS_HAOBANG = 296;
    public static final int SPLUS_S2166 = 299;
    public static final int SPLUS_AICHANGWAN = 301;
    public static final int SPLUS_SHUNWAN = 300;
    public static final int SPLUS_5136j = 321;
    public static final int SPLUS_YWAN = 305;
    public static final int SPLUS_HONGSHOUZHI = 306;
    public static final int SPLUS_SHALOUSK = 307;
    public static final int SPLUS_817WAN = 312;
    public static final int SPLUS_DASHUHUYU = 310;
    public static final int SPLUS_SHUANGZIHY = 311;
    public static final int SPLUS_YAOWANG = 313;
    public static final int SPLUS_YOUMOWAN = 315;
    public static final int SPLUS_LUANMA = 314;
    public static final int SPLUS_XYHY = 316;
    public static final int SPLUS_TIANYU = 322;
    public static final int SPLUS_XUANYOU = 309;

    public static final int SPLUS_LEXIAO = 330;
    public static final int SPLUS_YOUXIDUO = 328;
    public static final int SPLUS_YOUXUN = 326;
    public static final int SPLUS_57AW = 325;

    public static final int SPLUS_3G = 39;
    public static final int SPLUS_49YOU = 54;
    public static final int SPLUS_AIQIYI = 35;
    public static final int SPLUS_BD = 24;
    public static final int SPLUS_BDGAME = 242;
    public static final int SPLUS_BIBISDK = 239;
    public static final int SPLUS_BYKR = 34;
    public static final int SPLUS_CAOHUA = 111;
    public static final int SPLUS_CC = 112;
    public static final int SPLUS_DDWan = 89;
    public static final int SPLUS_DUOKEMENG = 235;
    public static final int SPLUS_EGAME = 33;
    public static final int SPLUS_FF = 126;
    public static final int SPLUS_GOOGLE = 248;
    public static final int SPLUS_HUAWEI = 250;
    public static final int SPLUS_KAOPU = 116;
    public static final int SPLUS_KUAIFA = 66666;
    public static final int SPLUS_KUAIWAN = 9999;
    public static final int SPLUS_LD = 68;
    public static final int SPLUS_LDMB = 96;
    public static final int SPLUS_LFFAN = 120;
    public static final int SPLUS_LINGYOU = 121;
    public static final int SPLUS_LINKSDK = 247;
    public static final int SPLUS_LW = 1211;
    public static final int SPLUS_LanGuang = 158;
    public static final int SPLUS_LvanClub = 113;
    public static final int SPLUS_MAOPAO = 28;
    public static final int SPLUS_MOGUWAN = 231;
    public static final int SPLUS_MOGUYX = 342;
    public static final int SPLUS_PAYSDK = 1111;
    public static final int SPLUS_PINGCE = 218;
    public static final int SPLUS_PJ = 115;
    public static final int SPLUS_PPTV = 36;
    public static final int SPLUS_QISHISDK = 246;
    public static final int SPLUS_R2GJ = 199;
    public static final int SPLUS_S07073 = 155;
    public static final int SPLUS_S1881WAN = 236;
    public static final int SPLUS_S3899 = 232;
    public static final int SPLUS_SINA = 53;
    public static final int SPLUS_SUNING = 61678;
    public static final int SPLUS_TAPPLUS = 249;
    public static final int SPLUS_TSYSDK = 229;
    public static final int SPLUS_TX1 = 191;
    public static final int SPLUS_WHXB = 216;
    public static final int SPLUS_XY = 51;
    public static final int SPLUS_XYOUXIQUN = 114;
    public static final int SPLUS_YANMEN = 230;
    public static final int SPLUS_YANMENG = 243;
    public static final int SPLUS_YOUXITANZI = 167;
    public static final int SPLUS_YUNQUN = 233;

    private static String urlType = "1";
    /**
     * Log tag for the SDKLog.d calls in getSplusWebsite.
     */
    private static final String TAG = "APIConstants";

    /**
     * Both parameters are ignored: the result is whatever ACTIVE_URL holds at call time, so it
     * reflects a configured host only if getSplusWebsite already ran.
     */
    public static String getActiveUrl(Activity activity, int channel) {
        return ACTIVE_URL;
    }

    /**
     * Does nothing; the argument is discarded and endpoint choice comes only from the host
     * matching in getSplusWebsite.
     */
    @Deprecated
    public static void setUrlType(String type) {}

    /**
     * Reads the SDK website properties for this activity. When splusGameServer is set, it becomes
     * SPLUS_URL and all SPLUS_URL-based endpoints are rebuilt. When it is missing or empty, only
     * seven URLs are rebuilt on the current SPLUS_URL with default suffixes. Null properties leave
     * every field untouched. The activity is used for the property lookup and for the
     * test-environment toast.
     */
    public static void getSplusWebsite(final Activity activity) {
        Properties properties = AppSdkInfoUtil.getSplusSdkWebsite(activity);
        if (properties != null) {
            // getProperty returns null for a missing key, and both checks below treat null the
            // same as an empty string.
            String splusGs = properties.getProperty("splusGameServer");
            String splusLs = properties.getProperty("splusLogServer");

            // Checked separately from the game server, so a log host alone still takes effect:
            // splusLogServer L gives LOG_URL L/log/client. Concatenation is plain, so a trailing
            // slash in L yields a double slash.
            if (null != splusLs && !"".equals(splusLs)) {
                LOG_URL = splusLs + "/log/client";
            }
            // Both raw property values are logged, including null when a key is absent.
            SDKLog.d(TAG, "splusGameServer:" + splusGs);
            SDKLog.d(TAG, "splusLogServer:" + splusLs);

            // Default suffixes; each branch below overrides some of them, and the empty-server
            // path uses them unchanged.
            String activeSuffix = "/sdk/active.php";
            String loginSuffix = "/sdk/login.php";
            String paySuffix = "/sdk/payIndex_ext.php";
            // Starts empty, but every branch except R2 CN sets a role path, and the empty-server
            // path uses a literal instead of this variable.
            String roleSuffix = "";
            String tencentSuffix = "/sdk/yyb_bug_goods.php";
            String onlineSuffix = "/statistics/onlineTime";

            if (null != splusGs && !"".equals(splusGs)) {
                // Assigned before the branches so every URL built below uses the configured host;
                // the substring tests only match, they never rewrite the value.
                SPLUS_URL = splusGs;
                // Defaults to /pay/order here, unlike the /sdk/payIndex_ext.php the empty-server
                // path writes.
                String viviSuffix = "/pay/order";

                // Endpoint paths depend on which server the game is configured against
                if (splusGs.contains("channel-api.gamesdk.example")) {
                    // Only four suffixes change here; vivi, tencent and online keep their
                    // defaults, so server G gives PAY_URL G/pay/order and PAY_VIVI_URL
                    // G/pay/order.
                    activeSuffix = "/active";
                    loginSuffix = "/login";
                    paySuffix = "/pay/order";
                    roleSuffix = "/user/role";
                } else if (splusGs.contains("api.gamesdk.example")) {
                    paySuffix = "/sdk/payIndex.php";
                    roleSuffix = "/sdk/pushRole.php";
                    viviSuffix = "/sdk/payIndex_ext.php";
                } else if (splusGs.contains("sdk.logsvc.example")) {
                    // Same suffixes as the channel-api branch, matched when the game server is the
                    // host of LOG_URL's default value.
                    activeSuffix = "/active";
                    loginSuffix = "/login";
                    paySuffix = "/pay/order";
                    roleSuffix = "/user/role";
                } else if (splusGs.contains("api-cn.publisher-one.example")) {
                    // Integ-style paths: pay, vivi and tencent all share /sdk/integ.payIndex.php.
                    // Role and online suffixes are empty, so GAMESTATICS_URL and
                    // GAMESTATICS_online_URL become the bare server URL.
                    activeSuffix = "/sdk/integ.active.php";
                    loginSuffix = "/sdk/integ.login.php";
                    paySuffix = "/sdk/integ.payIndex.php";
                    roleSuffix = "";
                    viviSuffix = "/sdk/integ.payIndex.php";
                    tencentSuffix = "/sdk/integ.payIndex.php";
                    onlineSuffix = "";
                }
                else if (splusGs.contains("203.0.113.10") || splusGs.contains("apitest.gamesdk.example")) {
                    activeSuffix = "/sdk/active.php";
                    loginSuffix = "/sdk/login.php";
                    paySuffix = "/sdk/payIndex_ext.php";
                    roleSuffix = "/user/role";
                    // Toast has to be shown on the UI thread, so it is posted there; this lets the
                    // method run on any thread, and the posting does not block the assignments
                    // below.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "现在SDK运行环境是测试环境.", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Vivi pay uses the same /sdk/payIndex_ext.php as the main pay URL on test
                    // hosts.
                    viviSuffix = paySuffix;
                } else {
                    // Fallback for any unmatched host uses the same REST-style suffixes as the
                    // channel-api branch.
                    activeSuffix = "/active";
                    loginSuffix = "/login";
                    paySuffix = "/pay/order";
                    roleSuffix = "/user/role";
                    if (splusGs.contains("apitest")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "现在SDK运行环境是测试环境.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }

                // Worked example for the fallback branch with server G: ACTIVE_URL G/active,
                // LOGIN_URL G/login, PAY_URL G/pay/order, GAMESTATICS_URL G/user/role,
                // GAMESTATICS_online_URL G/statistics/onlineTime.
                ACTIVE_URL = SPLUS_URL + activeSuffix;
                LOGIN_URL = SPLUS_URL + loginSuffix;
                PAY_URL = SPLUS_URL + paySuffix;
                GAMESTATICS_URL = SPLUS_URL + roleSuffix;
                GAMESTATICS_online_URL = SPLUS_URL + onlineSuffix;

                PAY_VIVI_URL = SPLUS_URL + viviSuffix;
                PAY_TENCENT_URL = SPLUS_URL + tencentSuffix;

                // Fixed-path endpoints are re-derived because their static initializers captured
                // the old SPLUS_URL. A SPLUS_URL-based field left out of this list would keep
                // pointing at the previous host.
                LOGIN_AMAZON_URL = SPLUS_URL + "/tpUsers/loginAws";
                CHECK_ORDER_URL = SPLUS_URL + "/orders/payCheck";
                CHECK_PAY_URL = SPLUS_URL + "/orders/paygg";
                CHECK_Promotion_URL = SPLUS_URL + "/googles/promotionExchange";
                CHECK_PAY_AMAZON_URL = SPLUS_URL + "/orders/payAws";
                CHECK_SUB_URL = SPLUS_URL + "/subscribes/payGG";
                CHECK_PAY_HW_URL = SPLUS_URL + "/orders/payHuawei";
                PAY_FAIL_URL = SPLUS_URL + "/orders/payFail";
                BAND_ACCOUNT_URL = SPLUS_URL + "/users/binding";
                BAND_AMAZON_URL = SPLUS_URL + "/tpBindings/bindingAws";
                REFRESH_CODE_URL = SPLUS_URL + "/users/getOauthCode";
                CHECK_BAND_ACCOUNT_URL = SPLUS_URL + "/users/bindingCheck";
                UNBAND_ACCOUNT_URL = SPLUS_URL + "/users/unBinding";
                SUB_TYPE = SPLUS_URL + "/subscribes/purchaseWayGet";
                GDPR_URL = SPLUS_URL + "/activates/privacyAgreementVerGet";
                GAMESTATICSLevel_URL = SPLUS_URL + "/user/upLevel";
                GAMESTATICS_userTrack_URL = SPLUS_URL + "/user/life";
            } else {
                // Game server missing or empty: SPLUS_URL keeps its current value (base_url, or a
                // host from an earlier call) and only these seven URLs are rebuilt with the
                // default suffixes. With base B, LOGIN_URL changes from B/users/login to
                // B/sdk/login.php.
                ACTIVE_URL = SPLUS_URL + activeSuffix;
                LOGIN_URL = SPLUS_URL + loginSuffix;
                PAY_URL = SPLUS_URL + paySuffix;
                GAMESTATICS_URL = SPLUS_URL + "/user/role";
                GAMESTATICS_online_URL = SPLUS_URL + onlineSuffix;

                // Written as a literal equal to the paySuffix default, because viviSuffix exists
                // only inside the server branch.
                PAY_VIVI_URL = SPLUS_URL + "/sdk/payIndex_ext.php";
                PAY_TENCENT_URL = SPLUS_URL + tencentSuffix;
            }
        }
    }

}
