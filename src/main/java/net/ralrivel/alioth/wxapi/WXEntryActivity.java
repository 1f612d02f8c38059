/*
 * Declares the entry activity; all its behavior comes from WXCallbackActivity.
 */
package net.ralrivel.alioth.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{

}
