package net.ralrivel.alioth.module.web;

/**
 * 应用内打开的网页 (openUrlInWebview): the page given in the extra "url", in the same shell and with
 * the same bridge as the main screen.
 */
public class WebActivity1 extends WebActivity {
}
