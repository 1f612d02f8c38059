/*
 * Shows one directory at a time and lets the user pick files from it and its subdirectories.
 * onCreate reads the FilePickerConfigParam from the Intent and styles the header and selection
 * button. When external storage is mounted, it lists the root directory through FileListAdapter.
 * Tapping a directory lists it, and the back text lists the parent until the root is reached. File
 * taps are mirrored from the adapter's callback into mSelectedPathList, which the selection button
 * returns with RESULT_OK under XFilePicker.RESULT_INFO; the header back icon just finishes.
 */
package net.ralrivel.lib.widget.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.lib.R;
import net.ralrivel.lib.widget.filepicker.utils.FileUtils;

public class XFilePickerActivity extends Activity implements View.OnClickListener{
    private TextView mTvPath;
    private TextView mTvBack;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private LinearLayout mHeaderLl;
    private Button mSelectedBtn;
    private EmptyRecyclerView mRecylerView;

    /**
     * Directory currently shown; it stays null until initData runs, and onClick checks for that.
     */
    private String mPath;
    /**
     * Directory the picker started in; the back text will not go above it.
     */
    private String mRootPath;
    private List<File> mListFiles;
    private XFileFilter mFilter;
    /**
     * Copy of the adapter's selection, built from its callbacks. This list, not the adapter's, is
     * what gets returned.
     */
    private ArrayList<String> mSelectedPathList;
    private FileListAdapter mFileListAdapter;
    private FilePickerConfigParam mConfigParam;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfile_picker);

        mConfigParam = (FilePickerConfigParam) getIntent().getSerializableExtra("configParam");

        // View setup and header styling run before the storage check, so the screen is styled even
        // when the list is never filled.
        initView();

        initHeader();
        if (!checkSDState()) {
            Toast.makeText(this, "SD 存储卡状态不可用", Toast.LENGTH_SHORT).show();
            // Returning here leaves the adapter, filter and mPath unset; the back handler's null
            // check relies on this.
            return;
        }

        initData();
    }
    private void initData() {
        mSelectedPathList = new ArrayList<>();
        mPath = mConfigParam.rootDirectory;
        if (mPath == null || "".equals(mPath) ){
            mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        mRootPath = mPath;
        mTvPath.setText(mPath);

        mFilter = new XFileFilter(mConfigParam.fileTypes);
        mListFiles = FileUtils.getFileList(mPath, mFilter, mConfigParam.isGreater,
                mConfigParam.filterFileSize);
        mFileListAdapter = new FileListAdapter(this, mListFiles, mFilter,
                mConfigParam.maxNum, mConfigParam.isGreater, mConfigParam.filterFileSize,
                mConfigParam.folderIconId, mConfigParam.fileIconId);
        mFileListAdapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(File file, boolean isChecked) {
                if (file.isDirectory()){
                    checkInDirectory(file);
                } else {
                    // 判断是选中还是取消选中
                    String path = file.getAbsolutePath();
                    // Each branch fires only when the list disagrees with the reported state. A
                    // repeated report therefore cannot add a path twice or remove one that is
                    // absent.
                    if (mSelectedPathList.contains(path) && !isChecked){
                        mSelectedPathList.remove(path);
                    } else if (!mSelectedPathList.contains(path) && isChecked){
                        mSelectedPathList.add(path);
                    }
                    // The label counts this list; with two picks it shows 2 in its brackets.
                    mSelectedBtn.setText("选中( " + mSelectedPathList.size() + " )");
                }
            }
        });
        mRecylerView.setAdapter(mFileListAdapter);
        mRecylerView.setEmptyView(mEmptyView);
    }

    /**
     * Enters a tapped directory: lists it with the same filter and size settings, hands the rows
     * to the adapter and scrolls to the top so it does not open at the old offset. The selection
     * is kept.
     */
    private void checkInDirectory(File file){
        mPath = file.getAbsolutePath();
        mTvPath.setText(mPath);
        mListFiles = FileUtils.getFileList(mPath, mFilter, mConfigParam.isGreater,
                mConfigParam.filterFileSize);
        mFileListAdapter.setListData(mListFiles);
        mFileListAdapter.notifyDataSetChanged();
        mRecylerView.scrollToPosition(0);
    }

    private void initView() {
        mHeaderLl = (LinearLayout) findViewById(R.id.header_ll);
        mBackIv = (ImageView)findViewById(R.id.header_back_iv);
        mTitleTv = (TextView)findViewById(R.id.header_title_tv);
        mRecylerView = (EmptyRecyclerView) findViewById(R.id.data_rv);
        mRecylerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mTvPath = (TextView) findViewById(R.id.path_tv);
        mTvBack = (TextView) findViewById(R.id.back_tv);
        mSelectedBtn = (Button) findViewById(R.id.selected_btn);

        mEmptyView = findViewById(R.id.empty_view);

        mBackIv.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mSelectedBtn.setOnClickListener(this);

        //设置按钮背景色
        if(mConfigParam.selectedBtnBackgroundColor != null){
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
            // bad colour here stops onCreate.
            mSelectedBtn.setBackgroundColor(Color.parseColor(mConfigParam.selectedBtnBackgroundColor));
        }else if(mConfigParam.selectedBtnBackground != 0){
            mSelectedBtn.setBackgroundResource(mConfigParam.selectedBtnBackground);
        }else {
            mSelectedBtn.setBackgroundResource(R.drawable.res_lib_widget_file_picker_selected_btn_bg);
        }
        //设置按钮字体大小
        if(mConfigParam.selectedBtnTxtSize != 0){
            // Size is applied in pixels.
            mSelectedBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,mConfigParam.selectedBtnTxtSize);
        }
    }

    private void initHeader(){
        //设置标题
        if(mConfigParam.title != null){
           mTitleTv.setText(mConfigParam.title);
        }
        //设置标题字体颜色
        if(mConfigParam.titleColor != null){
            mTitleTv.setTextColor(Color.parseColor(mConfigParam.titleColor));
        } else if (mConfigParam.titleColorResId != 0){
            mTitleTv.setTextColor(getResources().getColor(mConfigParam.titleColorResId));
        }
        //设置标题字体大小
        if(mConfigParam.titleSize > 0){
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mConfigParam.titleSize);
        }
        //设置header背景色
        if(mConfigParam.headerBackgroundColor != null && !"".equals(mConfigParam.headerBackgroundColor)){
            mHeaderLl.setBackgroundColor(Color.parseColor(mConfigParam.headerBackgroundColor));
        }else if(mConfigParam.headerBackgroundColorResId != 0){
            mHeaderLl.setBackgroundColor(getResources().getColor(mConfigParam.headerBackgroundColorResId));
        }else{
            // Fallback used when neither header colour option is set.
            mHeaderLl.setBackgroundColor(Color.parseColor("#8C95AA"));
        }
        //设置回退图标
        if(mConfigParam.backIconId != 0){
            mBackIv.setImageResource(mConfigParam.backIconId);
        }else{
            mBackIv.setImageResource(R.mipmap.back_default_icon);
        }
    }

    /**
     * 判断SD卡是否可以使用
     */
    private boolean checkSDState(){
        // Only MEDIA_MOUNTED counts; read-only or absent storage gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.back_tv){
            // Without readable storage the list was never filled, so there is nowhere to go back to.
            if (mPath == null){
                return;
            }
            File file = new File(mPath);
            // The root check applies only while mPath is a directory. It compares absolute path
            // strings, so it stops exactly at the directory initData started from.
            if (file.isDirectory()){
                // 判断是否到根目录
                if (file.getAbsolutePath().equals(mRootPath)){
                    Toast.makeText(getApplicationContext(), "已经到根目录了", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // 判断父路径是否为空
            String parent = new File(mPath).getParent();
            // getParent is null at the top of the file system, where there is nothing to go up to.
            if (parent == null){
                return;
            }
            mPath = parent;
            mListFiles = FileUtils.getFileList(mPath, mFilter, mConfigParam.isGreater,
                    mConfigParam.filterFileSize);
            mFileListAdapter.setListData(mListFiles);
            mRecylerView.scrollToPosition(0);
            mTvPath.setText(mPath);
        }
        if(view.getId() == R.id.selected_btn){
            Intent intent = new Intent();
            // Paths come back in the order they were picked, as absolute path strings.
            intent.putStringArrayListExtra(XFilePicker.RESULT_INFO, mSelectedPathList);
            setResult(RESULT_OK, intent);
            finish();
        }
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no paths.
        if (view.getId() == R.id.header_back_iv) {
            finish();
        }
    }
}
