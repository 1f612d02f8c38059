/*
 * Static entry point for an image picker. Both show overloads start ImageSelectorActivity with a
 * request code and a count, and getImagePaths reads the chosen paths back out of the returned
 * Intent.
 */
package com.dalrerix.app.selectorlibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dalrerix.app.selectorlibrary.activity.ImageSelectorActivity;

import java.util.List;

/**
 * 启动相册的接口，各种配置通过此类暴露出来
 */
public class ImageSelector {

    /**
     * Private, so the class is only used through its static methods.
     */
    private ImageSelector() {
    }

    /**
     * 以数量 0 启动图片选择
     */
    public static void show(@NonNull Activity activity, int requestCode) {
        show(activity, requestCode, 0);
    }

    /**
     * 自定义选择图片数量的选择
     *
     * @param count 选择图片的数量
     */
    public static void show(@NonNull Activity activity, int requestCode, int count) {
        // The count passed here is forwarded unchanged; the one-argument overload sends 0.
        ImageSelectorActivity.show(activity, requestCode, count);
    }

    /**
     * 从返回的Intent中取得选择的图片列表
     */
    public static List<String> getImagePaths(Intent data) {
        return ImageSelectorActivity.getImagePaths(data);
    }

}
