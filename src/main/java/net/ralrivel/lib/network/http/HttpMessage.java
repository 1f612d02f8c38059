package net.ralrivel.lib.network.http;

/**
 * 自定义message
 * 本地错误和远程发回请求的错误信息返回类
 */
public class HttpMessage {
	// 服务器错误码
	public int code;
	// 错误描述
	public String message;
}
