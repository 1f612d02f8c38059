/*
 * Launches XFilePickerActivity for a result from an Activity, a framework Fragment or a support
 * Fragment. Builder gathers the host and fills one FilePickerConfigParam through its setters, and
 * builder() hands both to the matching private constructor. start() then makes an explicit Intent
 * for that host, stores the config in a Bundle under "configParam" and calls
 * startActivityForResult with config.requestCode. The chosen paths arrive in the host's
 * onActivityResult as a string ArrayList under RESULT_INFO.
 */
package net.ralrivel.lib.widget.filepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public class XFilePicker {
    /**
     * activity回调数据key
     */
    public static final String RESULT_INFO = "paths";

    /**
     * At most one of these three hosts is non-null, set by whichever constructor builder() picked.
     */
    private Activity mActivity;
    private Fragment mFragment;
    private android.support.v4.app.Fragment mSupportFragment;

    /**
     * Activity配置参数
     */
    private FilePickerConfigParam mConfigParam;

    /**
     * 文件选择器私有构造方法，外界调用请使用内部Builder对象
     */
    private XFilePicker(Activity activity, FilePickerConfigParam configParam){
        this.mActivity = activity;
        this.mConfigParam = configParam;
    }

    /**
     * 文件选择器私有构造方法，外界调用请使用内部Builder对象
     */
    private XFilePicker(Fragment fragment, FilePickerConfigParam configParam){
        this.mFragment = fragment;
        this.mConfigParam = configParam;
    }
    /**
     * 文件选择器私有构造方法，外界调用请使用内部Builder对象
     */
    private XFilePicker(android.support.v4.app.Fragment supportFragment, FilePickerConfigParam configParam){
        this.mSupportFragment = supportFragment;
        this.mConfigParam = configParam;
    }
    /**
     * 启动文件选择器，选中的路径通过onActivityResult返回
     */
    public void start(){
        // 校验启动参数
        if (mActivity == null && mFragment == null &&  mSupportFragment == null){
            // Reached when the Builder was given no host, since builder() then passes a null
            // support fragment. Failing here keeps the launch calls below from dereferencing null.
            throw new RuntimeException("You must pass Activity or Fragment by builder setActivity or setFragment or setSupportFragment method");
        }

        Intent intent = initIntent();

        Bundle bundle = new Bundle();
        // The key must match the one XFilePickerActivity passes to getSerializableExtra.
        bundle.putSerializable("configParam", mConfigParam);
        intent.putExtras(bundle);

        // Same precedence as initIntent: Activity, then framework Fragment, then support Fragment.
        // requestCode is 0 unless setRequestCode was called, and onActivityResult must match
        // against that value.
        if(mActivity != null){
            mActivity.startActivityForResult(intent, mConfigParam.requestCode);
        }else if (mFragment != null){
            mFragment.startActivityForResult(intent, mConfigParam.requestCode);
        } else {
            mSupportFragment.startActivityForResult(intent, mConfigParam.requestCode);
        }
    }

    /**
     * Builds the Intent from the host Activity itself or from the fragment's getActivity(),
     * testing the hosts in the same order as start().
     */
    private Intent initIntent() {
        Intent intent = null;
        try{
            intent = mActivity != null ?
                    new Intent(mActivity, XFilePickerActivity.class)
                    : mFragment != null ?
                    new Intent(mFragment.getActivity(), XFilePickerActivity.class)
                    : new Intent(mSupportFragment.getActivity(), XFilePickerActivity.class);
        }catch (Exception e){

        }
        return intent;
    }

    /**
     * XFilePicker的Builder类
     */
    public static class Builder{
        /** Activity对象 */
        private Activity mActivity;
        /** android.app.Fragment对象 */
        private Fragment mFragment;
        /** 支持包的Fragment对象 */
        private android.support.v4.app.Fragment mSupportFragment;
        /** XFilePicker配置参数对象 */
        private FilePickerConfigParam mConfigParam;

        /**
         * Each Builder owns one config object. The setters write straight into it and builder()
         * passes that same reference on, so setters called after builder() still change what
         * start() sends.
         */
        public Builder(){
            // init config param
            mConfigParam = new FilePickerConfigParam();
        }

        /**
         * @param activity 启动文件选择器的Activity
         * @return {@link Builder}
         */
        public Builder setActivity(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        /**
         * @param fragment 启动文件选择器的Fragment
         * @return {@link Builder}
         */
        public Builder setFragment(Fragment fragment) {
            this.mFragment = fragment;
            return this;
        }

        /**
         * @param fragment 支持包Fragment
         * @return {@link Builder}
         */
        public Builder setSupportFragment(android.support.v4.app.Fragment fragment) {
            this.mSupportFragment = fragment;
            return this;
        }

        /**
         * @param requestCode FilePicker启动requestCode
         * @return {@link Builder}
         */
        public Builder setRequestCode(int requestCode) {
            this.mConfigParam.requestCode = requestCode;
            return this;
        }

        /**
         * @param title 标题
         * @return {@link Builder}
         */
        public Builder setTitle(String title) {
            this.mConfigParam.title = title;
            return this;
        }

        /**
         * @param titleColor 标题字体颜色
         * @return {@link Builder}
         */
        public Builder setTitleColor(String titleColor) {
            // The string is read by the activity with Color.parseColor, for example "#000000".
            // When it is set, it takes priority over the resource id overload below.
            this.mConfigParam.titleColor = titleColor;
            return this;
        }

        /**
         * @param titleColorResId 标题字体颜色ResId
         * @return {@link Builder}
         */
        public Builder setTitleColor(int titleColorResId) {
            // Applied only when no colour string was set.
            this.mConfigParam.titleColorResId = titleColorResId;
            return this;
        }

        /**
         * @param titleSize 标题字体大小
         * @return {@link Builder}
         */
        public Builder setTitleSize(float titleSize) {
            // Taken as pixels, not sp, and applied only when above 0.
            this.mConfigParam.titleSize = titleSize;
            return this;
        }

        /**
         * @param color header 背景颜色（例如#000000）
         * @return {@link Builder}
         */
        public Builder setHeaderBackgroundColor(String color) {
            this.mConfigParam.headerBackgroundColor = color;
            return this;
        }

        /**
         * @param colorResId header 背景颜色ResId
         * @return {@link Builder}
         */
        public Builder setHeaderBackgroundColor(int colorResId) {
            // Used when the string colour is null or empty. With neither set, the header gets the
            // activity's fixed default colour.
            this.mConfigParam.headerBackgroundColorResId = colorResId;
            return this;
        }

        /**
         * @param color 选中按钮背景色
         * @return {@link Builder}
         */
        public Builder setSelectedBtnBackgroundColor(String color) {
            // Takes priority over setSelectedBtnBackground. It is parsed with Color.parseColor, so
            // it needs a form that method accepts.
            this.mConfigParam.selectedBtnBackgroundColor = color;
            return this;
        }

        /**
         * @param selectedBtnBackgroundResId 选中按钮背景ResId
         * @return {@link Builder}
         */
        public Builder setSelectedBtnBackground(int selectedBtnBackgroundResId) {
            this.mConfigParam.selectedBtnBackground = selectedBtnBackgroundResId;
            return this;
        }

        /**
         * @param selectedBtnTxtSize 选中按钮txt字体大小
         * @return {@link Builder}
         */
        public Builder setSelectedBtnTxtSize(float selectedBtnTxtSize) {
            // Taken as pixels; 0 keeps the layout's own size.
            this.mConfigParam.selectedBtnTxtSize = selectedBtnTxtSize;
            return this;
        }

        /**
         * @param resId 文件选择页左上角"返回图标"对应的图片ResId
         * @return {@link Builder}
         */
        public Builder setBackIcon(int resId) {
            this.mConfigParam.backIconId = resId;
            return this;
        }

        /**
         * @param resId 列表中文件夹图标
         * @return {@link Builder}
         */
        public Builder setFolderIcon(int resId) {
            this.mConfigParam.folderIconId = resId;
            return this;
        }

        /**
         * @param resId 列表中文件图标
         * @return {@link Builder}
         */
        public Builder setFileIcon(int resId) {
            this.mConfigParam.fileIconId = resId;
            return this;
        }

        /**
         * @param maxNum 最大可选择的文件数量
         * @return {@link Builder}
         */
        public Builder setMaxNum(int maxNum) {
            // Caps picks across all directories browsed. The default 0 lets no file be picked, so
            // at least 1 is needed for any selection.
            this.mConfigParam.maxNum = maxNum;
            return this;
        }

        /**
         * @param path 文件显示的根目录
         * @return {@link Builder}
         */
        public Builder setRootDirectory(String path) {
            // Null or empty falls back to the external storage root. The back text refuses to go
            // above this directory.
            this.mConfigParam.rootDirectory = path;
            return this;
        }

        /**
         * @param isGreater 文件大小过滤方式，配合filterFileSize使用
         * @return {@link Builder}
         */
        public Builder isGreater(boolean isGreater) {
            // isGreater and filterFileSize are passed unchanged to FileUtils.getFileList for every
            // listing, including the counts shown on directory rows.
            this.mConfigParam.isGreater = isGreater;
            return this;
        }

        /**
         * @param filterFileSize 过滤大小
         * @return {@link Builder}
         */
        public Builder setFilterFileSize(long filterFileSize) {
            this.mConfigParam.filterFileSize = filterFileSize;
            return this;
        }

        /**
         * @param fileTypes 文件类型String[]
         * @return {@link Builder}
         */
        public Builder setFileTypes(String[] fileTypes) {
            // Given to the XFileFilter constructor; that filter is applied to every directory
            // listing.
            this.mConfigParam.fileTypes = fileTypes;
            return this;
        }

        /**
         * Builder 模式
         * @return {@link XFilePicker}
         */
        public XFilePicker builder() {
            // If more than one host was set, the Activity wins, then the framework Fragment. If
            // none was set, the support-fragment constructor gets null and start() throws.
            XFilePicker filePicker;
            if (this.mActivity!=null){
                filePicker = new XFilePicker(mActivity,mConfigParam);
                return filePicker;
            }
            if (this.mFragment != null){
                filePicker = new XFilePicker(mFragment,mConfigParam);
                return filePicker;
            }
            filePicker = new XFilePicker(mSupportFragment,mConfigParam);
            return filePicker;
        }
    }
}
