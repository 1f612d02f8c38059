/*
 * Declares the native calls a page's script can make on the app: reading the environment, user,
 * version, network state and free space, and opening pages in the app, a web view or the system
 * browser. It also covers scanning and sign-in codes, location, the photo album and sharing, and
 * storing and reading video cache entries keyed by course id. Scan and location each pair a setter
 * and a getter for a String kept on the native side. Only the contract is given here; return
 * formats come from the implementing class.
 */
package net.ralrivel.alioth.module.web;

import net.ralrivel.alioth.entity.V2LiveInfo;

/**
 * Methods returning String, int, boolean or V2LiveInfo give script a value directly, while void
 * ones return nothing. startScan is overloaded, once with no argument and once with an info
 * String.
 */
public interface JsInterface {

    /**
     * 获取App当前环境变量
     */
    public abstract int getEnvironment();

    /**
     * 获取App用户信息
     */
    public abstract String getUser();

    /**
     * 获取App版本号
     */
    public abstract String getLocalVersionCode();

    /**
     * 打开新一代视频
     */
    public abstract void openV2Live(String V2LiveInfo);

    /**
     * 获取新一代视频信息
     */
    public abstract V2LiveInfo getV2LiveInfo();

    /**
     * 获取新一代视频直播每一行信息
     */
    public abstract String getCacheInfo(String path);

    /**
     * 获取新一代视频直播视频缓存信息
     */
    public abstract String getCacheInfoByCourseActivityId(String CourseId);
    /**
     * 新一代视频直播存储缓存信息
     */
    public abstract boolean pushCacheInfo(String CourseId,String path,String fileName,String title,String type,String g,String size);

    /**
     * 应用关闭
     */
    public abstract void closeApp();

    /**
     * 清除缓存
     */
    public abstract void clearCache();

    /**
     * 存储用户信息
     */
    public abstract void saveUser(String jsonUser);

    /**
     * 打开新的页面（应用内）
     */
    public abstract void openUrl(String url);

    /**
     * Variant of openUrl that also takes a title, an isInternalRequest flag and an ext string.
     */
    public abstract void openUrlInWebview(String url,String title,boolean isInternalRequest,String ext);

    /**
     * 打开新的页面（系统级浏览器）
     */
    public abstract void openUrlInBroswer(String url);

    /**
     * 刷新当前页面
     */
    public abstract void reload();

    /**
     * 网络状态获取
     */
    public abstract String netState();

    /**
     * 存储内容获取（所有）
     */
    public abstract void startDatumbase();

    /**
     * 缓存列表
     */
    public abstract void startCache();

    /**
     * 获取可用空间
     */
    public abstract String getDeviceAvailableSpace();

    /**
     * 关闭当前缓存视频播放页面
     */
    public abstract void closeCacheVideoPage();

    /**
     * 分享内容
     */
    public abstract void sharedUrl(String url);

    // 扫描
    /**
     * 开启扫描功能
     */
    public abstract void startScan();

    /**
     * 开启签到功能
     */
    public abstract void signScan(String registerId);

    /**
     * 获取签到二维码信息
     */
    public abstract void startScan(String info);

    /**
     * 获取扫码信息  回调方法
     */
    public abstract String getScanCallback();

    /**
     * 设置扫码信息  回调方法
     */
    public abstract void setScanCallback(String scanCallback);

    /**
     * 手机相册
     */
    public abstract void openPhotoAlbum();

    /**
     * Web事件销毁
     */
    public abstract void destory();

    /**
     * 获取定位信息
     */
    public abstract void getLocation(String gaodeMapAk);
    /**
     * 获取定位回调
     */
    public abstract String getLocationCallback();
    /**
     * 设置定位回调
     */
    public abstract void setLocationCallback(String locationCallback);

}
