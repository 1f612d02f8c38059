/*
 * Passes the web view's file-picker requests on to one registered OpenFileChooserCallBack. The
 * single-Uri openFileChooser overloads all reach the two-argument form. onShowFileChooser hands
 * its Uri[] callback and chooser params to showFileChooserCallBack. If setOpenFileChooserCallBack
 * has not been called, requests are not passed on.
 */
package net.ralrivel.alioth.module.web;

import android.annotation.TargetApi;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ZpWebChromeClient extends WebChromeClient {
	
	private OpenFileChooserCallBack mOpenFileChooserCallBack;
	
	public void openFileChooser(ValueCallback<Uri> valueCallback) {
		// This overload has no accept type, so it forwards an empty string.
		openFileChooser(valueCallback, "");
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
		if(mOpenFileChooserCallBack != null){
			mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback, acceptType);
		}
	}

	// 支持多张上传
	@TargetApi(21)
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
		if(mOpenFileChooserCallBack != null){
			mOpenFileChooserCallBack.showFileChooserCallBack(uploadMsg, fileChooserParams);
		}
		// Returns true even when no callback is registered.
		return true;
	}

	/**
	 * The capture argument is dropped; only valueCallback and acceptType reach the callback.
	 */
	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
		openFileChooser(valueCallback, acceptType);
	}

	public void setOpenFileChooserCallBack(OpenFileChooserCallBack mOpenFileChooserCallBack) {
		this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
	}
	
	public interface OpenFileChooserCallBack {
		public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);
		public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
	}

}
