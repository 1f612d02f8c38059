/*
 * Declares the native actions JsBridgeImpl registers for the web page. It also declares accessors
 * for the state a deferred request leaves behind: its reply function, the recorder, and the page's
 * data string.
 */
package net.ralrivel.alioth.module.web;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import net.ralrivel.alioth.utils.RecordingUtils;

import java.io.File;

public interface IJsBridge {

    /**
     * 获取运行环境
     */
    void getRuntimeEnvironment();

    /**
     * 开始录音
     */
    void startRecord();

    /**
     * 结束录音
     */
    void endRecord();

    /**
     * 删除录音
     */
    void deleteRecord();

    /**
     * 上传录音文件至指定位置
     */
    void uploadRecord();

    /**
     * 上传文件至页面给出的位置（getParams），结果回调页面
     */
    void upload(String name, File file);

    /**
     * 选择视频
     */
    void chooseVideo();

    /**
     * 上传PPT文件至指定位置
     */
    void uploadPPT();

    /**
     * 获得手机IP
     */
    void getClientIP();

    /**
     * 分享
     */
    void shareAction();

    /**
     * 存储图片文件
     */
    void saveImage();

    CallBackFunction getCallBackFunction();

    RecordingUtils getRecordingUtils();

    /**
     * Returns the string last stored with setParams; in JsBridgeImpl, upload parses it as the
     * upload target.
     */
    String getParams();

    void setParams(String params);

}
