/*
 * Lists the images and files saved in two fixed local directories under two tabs, and lets the
 * user delete or pick entries from them. Each tab change resets manage mode and starts a
 * background scan of that tab's directory. The result comes back to the main thread as a Handler
 * message tagged by kind, and the handler builds a fresh adapter and switches the empty-state
 * views and the header button. The header button, or a long press on an item, turns on manage mode
 * for the current tab. In that mode the selected entries can be deleted from disk after a confirm
 * dialog, or checked against a count limit. Every listener reads the shared fields mIsManage and
 * isFile to decide which adapter an action touches.
 */
package net.ralrivel.alioth.module.datumbase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.SubFragmentActivity;
import net.ralrivel.alioth.dictionary.RoleTypeEnum;
import net.ralrivel.alioth.global.AliothApplication;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.widget.LoadingProgressDialog;
import net.ralrivel.lib.utils.FileSizeUtil;
import net.ralrivel.lib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.lib.widget.tabindicator.TabIndicatorView;
import net.ralrivel.lib.widget.tabindicator.ViewPagerIndicatorView;

public class DatumbaseActivity extends SubFragmentActivity implements
        View.OnClickListener, TabIndicatorView.OnIndicateChangeListener {
    /**
     * Holds the two tab pages; the page order set in initView is what onTabChanged's position
     * numbers refer to.
     */
    private ViewPagerIndicatorView viewPagerIndicatorView;
    /**
     * Inflated tab page for images; views inside it must be looked up on this group, not on the
     * activity.
     */
    private ViewGroup mPictureLeft;
    /**
     * Inflated tab page for files; the file ListView and its empty-state text live inside it.
     */
    private ViewGroup mFileSendRight;
    // 是否处于管理
    private Boolean mIsManage = false;
    // 获取图片新列表适配器
    private DatumeDataBaseChoosePhotoListAdapter mPhotoAdapter;
    // 文件的adapter
    private DatumbaseFileAdapter mAdapter;
    /**
     * Bottom-bar action that checks the current selection against the send limit; it is hidden for
     * students.
     */
    private LinearLayout mSendNotice;
    private TextView mFilePauseNone;
    private TextView mNoPicture;
    private GridView photoGridView;
    private LinearLayout mNoticeLin;
    private View mView;
    /**
     * Filled only by the send action in onClick with the current adapter's selection.
     */
    private ArrayList<String> mSelectedImage;
    private ArrayList<String> mSelectedFile;
    /**
     * Bottom-bar action that opens the delete confirm dialog for whichever tab is current.
     */
    private LinearLayout mDeleteFile;
    private ListView mListView;
    /**
     * Tag put in arg1 of a scan result message so handleMessage can tell an image list from a file
     * list; the two tags only need to differ from each other.
     */
    private static final int IMAGE_VAR = 629144;
    private static final int FILE_VAR = 629145;
    // 当前的标记是否是文件
    private boolean isFile = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datumbase);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle("资料库");
        // Routes the header's right button into this activity's onClick, where it toggles manage
        // mode.
        mRightBtn.setOnClickListener(this);
        mRightBtn.setText("管理");
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        viewPagerIndicatorView = (ViewPagerIndicatorView) findViewById(R.id.datumbase_fragment_viewPagerIndicatorView);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Both pages are inflated without a parent and then handed to the indicator view in
        // setupLayout, which places them in its pager.
        mPictureLeft = (ViewGroup) layoutInflater.inflate(R.layout.datumbase_picture, null);
        mFileSendRight = (ViewGroup) layoutInflater.inflate(R.layout.datumbase_file, null);
        // 没有文件时的提示
        mFilePauseNone = (TextView) mFileSendRight.findViewById(R.id.file_pause_none_tv);
        mNoPicture = (TextView) mPictureLeft.findViewById(R.id.pause_no_picture_txt);
        // The notice bar, delete and send actions and the divider belong to the activity layout,
        // so both tabs share them.
        mNoticeLin = (LinearLayout) findViewById(R.id.file_notice_lin);
        mDeleteFile = (LinearLayout) findViewById(R.id.delete_file_lin);
        mDeleteFile.setOnClickListener(this);

        mSendNotice = (LinearLayout) findViewById(R.id.file_send_to_notice_lin_two);
        // Students do not see the send action; its click listener is still attached, but a hidden
        // view receives no taps.
        if (UserManager.getInstance().getCurrentUser()
                .getRoleCode() == RoleTypeEnum.Student.getValue()) {
            mSendNotice.setVisibility(View.GONE);
        }
        mSendNotice.setOnClickListener(this);
        mView = findViewById(R.id.line_view);
        photoGridView = (GridView) mPictureLeft.findViewById(R.id.datumbase_database_choose_photo_gridView);
        // A LinkedHashMap keeps insertion order, so the image page becomes tab 0 and the file page
        // tab 1, matching the position checks in onTabChanged.
        Map<String, View> views = new LinkedHashMap<String, View>();

        views.put("图片", mPictureLeft);
        views.put("文件", mFileSendRight);
        viewPagerIndicatorView.setupLayout(views);
        viewPagerIndicatorView.setIndicateChangeListener(this);

        mListView = (ListView) mFileSendRight.findViewById(R.id.datumbase_file_lv);
        // Called directly so the first tab loads its images and the manage state is reset; it must
        // come after every view above is found, because it touches mNoticeLin and mRightBtn and
        // its scan result uses photoGridView.
        onTabChanged(0);
        // onTabChanged has just set mIsManage to false, so this always hides the notice bar on
        // first show.
        if (!mIsManage) {
            mNoticeLin.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
    }

    // 在子线程中扫描本地图片
    private void initImages() {
        // The loading dialog is shown before the storage check, so both exits must close it: the
        // unmounted branch cancels it at once, otherwise handleMessage cancels it when the scan
        // result arrives.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        String ex_storage = Environment.getExternalStorageState();
        if (!ex_storage.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(AliothApplication.getInstance(), "暂无外部存储", Toast.LENGTH_SHORT).show();
            LoadingProgressDialog.cancelLoadingDialog();
            return;
        }
        // The directory scan runs off the main thread; its list, which is null when the directory
        // does not exist, is posted to handler, which was created on the main thread and updates
        // the views there.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> imgList = getImagePaths();
                Message message = new Message();
                message.arg1 = IMAGE_VAR;
                message.obj = imgList;
                handler.sendMessage(message);
            }
        });
        mThread.start();
    }

    /**
     * Works like initImages but scans the file directory, which also filters by size, and tags the
     * message FILE_VAR.
     */
    private void initFiles() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        String ex_storage = Environment.getExternalStorageState();
        if (!ex_storage.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(AliothApplication.getInstance(), "暂无外部存储", Toast.LENGTH_SHORT).show();
            LoadingProgressDialog.cancelLoadingDialog();
            return;
        }
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> imgList = getFilePaths();
                Message message = new Message();
                message.arg1 = FILE_VAR;
                message.obj = imgList;
                handler.sendMessage(message);
            }
        });
        mThread.start();
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first so it can handle its own header controls before the
        // cases below.
        super.onClick(v);
        switch (v.getId()) {
            // 头部的按钮检测事件
            case R.id.base_header_right_btn:
                // 按钮是否处于管理模式
                if (!mIsManage) {
                    mRightBtn.setText("取消");
                    // Grid clickability and the divider change whichever tab is current.
                    photoGridView.setClickable(false);
                    mNoticeLin.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                    mIsManage = true;
                    if (!isFile) {
                        mPhotoAdapter.clearSelectImages();
                        mPhotoAdapter.checkbox(false);
                        mPhotoAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.clearSelectFiles();
                        mAdapter.checkbox(false);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mRightBtn.setText("管理");
                    photoGridView.setClickable(true);
                    mNoticeLin.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                    mIsManage = false;
                    if (isFile) {
                        mAdapter.checkbox(true);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mPhotoAdapter.checkbox(true);
                        mPhotoAdapter.notifyDataSetChanged();

                    }
                }
                break;
            // 删除文件的按钮事件
            case R.id.delete_file_lin:
                deleteFileDialog();
                break;
            // 这里是图片和文件共用的一个方法，通过检测条件判断
            case R.id.file_send_to_notice_lin_two:
                // 获取选中的图片集合
                if (!isFile) {
                    mSelectedImage = mPhotoAdapter.getSelectedImage();
                    if (mSelectedImage == null || mSelectedImage.isEmpty()) {
                        Toast.makeText(AliothApplication.getInstance(), "没有选中", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mSelectedImage.size() > 9) {
                            Toast.makeText(AliothApplication.getInstance(), "最多只能选择9张图片",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // 获取选中的文件集合
                else {
                    mSelectedFile = mAdapter.getSelectFiles();
                    if (mSelectedFile == null || mSelectedFile.isEmpty()) {
                        Toast.makeText(AliothApplication.getInstance(), "当前没有选中文件", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mSelectedFile.size() > 10) {
                            Toast.makeText(AliothApplication.getInstance(), "最多只能选择10个文件",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                break;
        }

    }


    /**
     * 删除文件的dialog
     */
    private void deleteFileDialog() {
        // The confirm listener deletes the current tab's selected entries from disk and from the
        // adapter's list; the cancel listener only dismisses.
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(this, "您确认删除所选文件么？", "删除", "取消");
        dialog.setConfirmButtonTextColor(R.color.royalblue);
        dialog.setCancelButtonTextColor(R.color.gray);
        dialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取选中的图片集合
                if (!isFile) {
                    // 获得选中的集合
                    ArrayList<String> selectedImage = mPhotoAdapter.getSelectedImage();
                    if (selectedImage == null || selectedImage.isEmpty()) {
                        Toast.makeText(AliothApplication.getInstance(), "请选择资料", Toast.LENGTH_SHORT).show();
                    } else {
                        // Paths are removed from the list returned by getData, and the adapter is
                        // notified after each removal.
                        List<String> mLocalImages = mPhotoAdapter.getData();
                        String selectedStr = null;
                        for (int i = 0; i < selectedImage.size(); i++) {
                            selectedStr = selectedImage.get(i);
                            // 这里删除本地缓存的这张照片
                            File file = new File(selectedStr);

                            // A selected path is deleted only when the list still holds it and the
                            // file exists on disk; each other path gives its own toast. For
                            // example, with 3 selected and 1 already gone, 2 files are deleted and
                            // 1 toast is shown.
                            if (mLocalImages == null || mLocalImages.isEmpty() || !mLocalImages.contains(selectedStr) || !file.exists()) {
                                //不存在
                                Toast.makeText(AliothApplication.getInstance(), "文件已经不存在", Toast.LENGTH_SHORT).show();

                            } else {
                                //存在，删除
                                file.delete();

                                if (mLocalImages.contains(selectedStr)) {
                                    mLocalImages.remove(selectedStr);


                                }
                                // After each successful deletion the image tab leaves manage mode,
                                // hides the notice bar and resets the header label.
                                mPhotoAdapter.notifyDataSetChanged();
                                mNoticeLin.setVisibility(View.GONE);
                                mIsManage = false;
                                mRightBtn.setText("管理");

                            }
                        }
                        // The selection is cleared only after the loop, because the loop reads it
                        // by index.
                        selectedImage.clear();
                        // Once the last image is gone, the grid is replaced by the no-picture text
                        // and the header button is greyed out and made unclickable.
                        if (mLocalImages == null || mLocalImages.isEmpty()) {
                            mRightBtn.setClickable(false);
                            photoGridView.setVisibility(View.GONE);
                            mNoticeLin.setVisibility(View.GONE);
                            mNoPicture.setVisibility(View.VISIBLE);
                            mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
                        }
                    }
                }
                // 获取选中的文件集合
                if (isFile) {
                    List<String> selectFiles = mAdapter.getSelectFiles();
                    if (selectFiles == null || selectFiles.isEmpty()) {
                        Toast.makeText(AliothApplication.getInstance(), "当前没有选中文件", Toast.LENGTH_SHORT).show();
                    } else {
                        Iterator<String> iterator = selectFiles.iterator();
                        String selectFilePath;
                        List<String> list = mAdapter.getList();
                        // 这里循环删除已经选中的文件
                        for (int i = 0; i < selectFiles.size(); i++) {
                            selectFilePath = selectFiles.get(i);
                            File file = new File(selectFilePath);
                            // 这里进行判断删除
                            if (file.exists()) {
                                file.delete();
                                // The path leaves the adapter's list, and the list view refreshes,
                                // only when the list contains it.
                                if (list != null && !list.isEmpty() && list.contains(selectFilePath)) {
                                    list.remove(selectFilePath);
                                    // 刷新页面
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            mIsManage = true;
                            mRightBtn.setText("取消");

                        }
                        selectFiles.clear();
                        // When no files remain, the list gives way to the empty-file text and the
                        // header button is disabled, as in the image branch.
                        if (list == null || list.isEmpty()) {
                            mRightBtn.setClickable(false);
                            mNoticeLin.setVisibility(View.GONE);
                            mListView.setVisibility(View.GONE);
                            mFilePauseNone.setVisibility(View.VISIBLE);
                            mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
                        }

                    }
                }
                // Reached on every path through the confirm handler, including the empty-selection
                // toasts, so the dialog always closes.
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onTabChanged(int pos) {
        // 切换Tab时退出管理模式
        mIsManage = false;
        // The bottom bar is hidden and the header label reset before the new tab starts loading.
        mNoticeLin.setVisibility(View.GONE);
        mRightBtn.setText("管理");
        if (pos == 0) {
            isFile = false;
            if (mIsManage) {
                photoGridView.setClickable(true);
                mNoticeLin.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            }
            // Each visit to tab 0 rescans the image directory and replaces mPhotoAdapter when the
            // result arrives.
            initImages();
        } else if (pos == 1) {
            // isFile is set after initFiles returns, but the scan result is delivered as a queued
            // message, handled on the main thread only after this method ends, so the handler
            // already sees isFile as true.
            initFiles();
            isFile = true;

        }

    }


    /**
     * 获取本地保存目录中所有图片的集合
     *
     * @return
     */
    private ArrayList<String> getImagePaths() {
        // Returns null when the directory does not exist and an empty list when it has no entries;
        // the handler treats both as the empty state.
        String mPath = Configs.DATABASE_LOCAL_IMAGES_SAVE_PATH;
        // 本地保存图片的目录
        File fileDir = new File(mPath);
        if (!fileDir.exists()) {
            return null;
        }
        // 返回存储图片的集合
        ArrayList<String> localImagesUrl = new ArrayList<String>();
        // 获取所有的文件
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
        } else {
            String fileAbPath;
            for (File fileItem : Arrays.asList(files)) {
                fileAbPath = fileItem.getAbsolutePath();
                // 只保留路径中含有.的文件
                if (!fileAbPath.contains(".")) {
                    continue;
                }
                localImagesUrl.add(fileAbPath);

            }
        }
        return localImagesUrl;
    }



    /**
     * 获取本地保存目录中所有文件的集合
     *
     * @return
     */
    private ArrayList<String> getFilePaths() {

        // Same scan as getImagePaths over the file directory, with an extra size filter; a missing
        // directory gives null.
        String filePath = Configs.DATABASE_LOCAL_FILES_SAVE_PATH;
        // 本地保存文件的目录
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            return null;
        }
        // 返回存储文件的集合
        ArrayList<String> localFilesUrl = new ArrayList<String>();
        // 获取所有的文件
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
        } else {
            String fileAbPath;
            for (File fileItem : Arrays.asList(files)) {
                fileAbPath = fileItem.getAbsolutePath();
                // 只保留路径中含有.的文件
                if (!fileAbPath.contains(".")) {
                    continue;
                }
                // 定义文件的大小
                long fileSize = 0;
                try {
                    // Any exception from the size lookup counts as size 0, so a file whose size
                    // cannot be read is left out just like an empty file.
                    fileSize = FileSizeUtil.getFileSize(fileAbPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    fileSize = 0;
                }
                // 当文件的大小为0的时候，过滤该文件
                if (fileSize == 0) {
                    continue;

                }
                localFilesUrl.add(fileAbPath);

            }
        }

        return localFilesUrl;
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; every message cancels the loading dialog first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                case FILE_VAR:
                    // The scan threads put an ArrayList of paths in obj, or null when the
                    // directory is missing.
                    final ArrayList<String> fileList = (ArrayList<String>) msg.obj;
                    if (fileList == null || fileList.isEmpty()) {
                        mRightBtn.setClickable(false);
                        mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
                        mFilePauseNone.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mRightBtn.setTextColor(getResources().getColor(R.color.common_bg_txt_color));
                        mRightBtn.setClickable(true);
                        // A new adapter is built on every file scan, using the manage flag current
                        // at that moment, which onTabChanged has set to false.
                        mAdapter = new DatumbaseFileAdapter(DatumbaseActivity.this, fileList, mListView, mIsManage);
                        // 设置文件的长按事件
                        mAdapter.setOnItemLongClickListener(new DatumbaseFileAdapter.OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(int position) {
                                // 按钮是否处于管理模式
                                if (!mIsManage) {
                                    mRightBtn.setText("取消");
                                    photoGridView.setClickable(false);
                                    mNoticeLin.setVisibility(View.VISIBLE);
                                    mView.setVisibility(View.VISIBLE);
                                    mIsManage = true;
                                    if (!isFile) {
                                        mPhotoAdapter.checkbox(false);
                                        mPhotoAdapter.notifyDataSetChanged();
                                    } else {
                                        mAdapter.checkbox(false);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        mAdapter.setOnItemClickListener(new DatumbaseFileAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Outside manage mode a tap opens FileFormatActivity with the
                                // tapped path, taken from fileList as captured here, and its
                                // position.
                                if (!mIsManage) {
                                    Intent intent = new Intent(DatumbaseActivity.this, FileFormatActivity.class);
                                    intent.putExtra("filepath", fileList.get(position));
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            }
                        });
                        mListView.setAdapter(mAdapter);
                    }
                    break;
                case IMAGE_VAR:
                    ArrayList<String> imageList = (ArrayList<String>) msg.obj;
                    // An empty or null image list shows the no-picture text and makes the header
                    // button grey and unclickable, so manage mode cannot be entered.
                    if (imageList == null || imageList.isEmpty()) {
                        mRightBtn.setClickable(false);
                        mNoticeLin.setVisibility(View.GONE);
                        mNoPicture.setVisibility(View.VISIBLE);
                        mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
                    } else {
                        mRightBtn.setTextColor(getResources().getColor(R.color.common_bg_txt_color));
                        mRightBtn.setClickable(true);
                        photoGridView.setVisibility(View.VISIBLE);
                        mNoPicture.setVisibility(View.GONE);
                        // The adapter gets the scanned paths, the grid item layout and two
                        // listeners. The plain check listener does nothing in either mode, while
                        // the long check listener enters manage mode.
                        mPhotoAdapter = new DatumeDataBaseChoosePhotoListAdapter(DatumbaseActivity.this, imageList,
                                R.layout.notice_database_choose_photo_list_item, new DatumeDataBaseChoosePhotoListAdapter.OnItemCheckedListener() {

                            @Override
                            public void OnItemChecked(boolean isChecked, int index) {
                                if (mIsManage) {

                                } else {

                                }
                            }
                        }, new DatumeDataBaseChoosePhotoListAdapter.OnItemLongCheckedListener() {
                            @Override
                            public void OnItemLongChecked(boolean isChecked, int index) {
                                // 按钮是否处于管理模式
                                if (!mIsManage) {
                                    mRightBtn.setText("取消");
                                    photoGridView.setClickable(false);
                                    mNoticeLin.setVisibility(View.VISIBLE);

                                    mView.setVisibility(View.VISIBLE);
                                    mIsManage = true;
                                    if (!isFile) {
                                        mPhotoAdapter.checkbox(false);
                                        mPhotoAdapter.notifyDataSetChanged();
                                    } else {
                                        mAdapter.checkbox(false);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        photoGridView.setAdapter(mPhotoAdapter);
                    }
                    break;
            }
        }
    };

}
