/*
 * Exposes clickVideo to page script through @JavascriptInterface; the call prints the url to
 * standard output.
 */
package net.ralrivel.alioth.module.web;

import android.webkit.JavascriptInterface;

public class VideoInterface {
	private WebActivity aty;
	public VideoInterface(WebActivity aty) {
		super();
		this.aty = aty;
	}
	@JavascriptInterface
	public void clickVideo(String cat, String url) {
		System.out.println(url);
	}

}
