/*
 * Holds the app keys read by UmengShareManager.initUmengShare. The fields are static but not
 * final, so they can be reassigned before that call.
 */
package net.ralrivel.alioth.module.share;

/**
 *  umeng分享key配置
 */
public class UmengShareKeyConfig {

    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static String UMENG_WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static String UMENG_WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_KEY";

    public static String UMENG_QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static String UMENG_QQ_APP_KEY = "YOUR_QQ_APP_KEY";
}
