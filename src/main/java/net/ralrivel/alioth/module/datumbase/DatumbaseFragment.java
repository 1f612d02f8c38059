/*
 * Lists downloaded pictures and files from two local folders and shows them in a two-tab pager: a
 * photo grid and a file list. It also offers a manage mode for deleting items or checking a
 * selection before sending it to a notice. Each tab change resets manage mode and starts a worker
 * thread that lists the tab's folder. The thread posts a Message whose arg1 tells images from
 * files, and the handler builds the matching adapter on the UI thread and switches between the
 * list and its empty text. The flags mIsManage and isFile are shared by the header button, the
 * long-press listeners and the delete dialog, and they decide which adapter each action touches.
 */
package net.ralrivel.alioth.module.datumbase;

import android.app.ProgressDialog;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.BaseFragment;
import net.ralrivel.alioth.db.dao.DatumeBaseDao;
import net.ralrivel.alioth.dictionary.RoleTypeEnum;
import net.ralrivel.alioth.entity.DatumbaseFileEtity;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.global.UserManager;
import net.ralrivel.alioth.widget.LoadingProgressDialog;
import net.ralrivel.lib.utils.FileSizeUtil;
import net.ralrivel.lib.widget.dialog.NewConfirmAlertDialog;
import net.ralrivel.lib.widget.tabindicator.TabIndicatorView;
import net.ralrivel.lib.widget.tabindicator.ViewPagerIndicatorView;

/**
 * Fragment for the local datum library; it listens for view clicks on the header, delete and send
 * buttons, and for tab changes from the pager indicator.
 */
public class DatumbaseFragment extends BaseFragment implements View.OnClickListener,
        TabIndicatorView.OnIndicateChangeListener
{

    /**
     * Index of the last selected tab as passed to onTabChanged: 0 is the picture page, 1 is the
     * file page, following the insertion order of the tab map.
     */
    private int changePosition;

    private View mRootView;

    private ViewPagerIndicatorView viewPagerIndicatorView;

    private LinearLayout mNoticeLin;

    private LinearLayout mSendNotice;

    private LinearLayout mDeleteFile;

    private ProgressDialog mProgressDialog;

    /*** 所有的图片 */
    private ArrayList<String> images;

    private TextView mFilePauseNone;

    private TextView mNoPicture;

    private ViewGroup mPictureLeft;

    private ViewGroup mFileSendRight;

    private ListView mListView;

    private GridView photoGridView;

    private HashSet<String> mDirPaths = new HashSet<String>();

    private DatumeDataBaseChoosePhotoListAdapter mPhotoAdapter;

    private static int CHOOSE_TYPE_PHOTO = 1;

    /**
     * Set to CHOOSE_TYPE_PHOTO for tab 0 and to CHOOSE_TYPE_FILE for any other tab in
     * onTabChanged.
     */
    private int chooseType = CHOOSE_TYPE_PHOTO;

    private File mImgDir;

    private ArrayList<String> times;

    private String img;

    private ArrayList<String> imgAllPath;

    private ArrayList<String> mSelectedImage;

    /**
     * Tag stored in Message.arg1 for the image listing; it only has to differ from FILE_VAR so the
     * handler can pick its case.
     */
    private static final int IMAGE_VAR = 629144;

    /**
     * Tag stored in Message.arg1 for the file listing, paired with IMAGE_VAR in the handler
     * switch.
     */
    private static final int FILE_VAR = 629145;

    private ArrayList<String> mFilePath;

    private ArrayList<String> mSelectedFile;

    private DatumbaseFileAdapter mAdapter;

    private View mView;

    private DatumeBaseDao datumeBaseDao;

    private List<DatumbaseFileEtity> list;

    /**
     * True while the file tab is active; every action that touches an adapter branches on it to
     * choose mAdapter or mPhotoAdapter.
     */
    private boolean isFile = false;

    /**
     * Manage-mode flag, boxed, so each condition auto-unboxes it; it starts false and onTabChanged
     * resets it to false.
     */
    private Boolean mIsManage = false;

    private static int CHOOSE_TYPE_FILE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        this.initLayout(false);
        setControlVisible(0, 8, 0, 8, 0);
        setHeaderTitle("资料库");

        // The header right button toggles manage mode; onClick handles it under the
        // base_header_right_btn id.
        mRightBtn.setOnClickListener(this);
        mRightBtn.setText("管理");
    }

    @Override
    public void onResume()
    {

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // With no parent container there is nothing to attach to, so no view is built.
        if (container == null)
        {
            return null;
        }
        // The inflated hierarchy is cached, so a second onCreateView returns the same views
        // without reloading a tab.
        if (mRootView != null)
        {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.activity_datumbase, container, false);
        viewPagerIndicatorView = (ViewPagerIndicatorView) (mRootView
                .findViewById(R.id.datumbase_fragment_viewPagerIndicatorView));
        // The two page layouts are inflated without a parent because the pager indicator adds them
        // itself through setupLayout.
        mPictureLeft = (ViewGroup) inflater.inflate(R.layout.datumbase_picture, null);
        mFileSendRight = (ViewGroup) inflater.inflate(R.layout.datumbase_file, null);
        mFilePauseNone = (TextView) mFileSendRight.findViewById(R.id.file_pause_none_tv);

        mNoPicture = (TextView) mPictureLeft.findViewById(R.id.pause_no_picture_txt);

        mNoticeLin = (LinearLayout) mRootView.findViewById(R.id.file_notice_lin);
        mDeleteFile = (LinearLayout) mRootView.findViewById(R.id.delete_file_lin);
        mDeleteFile.setOnClickListener(this);
        mSendNotice = (LinearLayout) mRootView.findViewById(R.id.file_send_to_notice_lin_two);
        // Students get no send-to-notice button, although its click listener is still registered
        // below.
        if (UserManager.getInstance().getCurrentUser().getRoleCode() == RoleTypeEnum.Student
                .getValue())
        {
            mSendNotice.setVisibility(View.GONE);
        }
        mSendNotice.setOnClickListener(this);

        mView = mRootView.findViewById(R.id.line_view);

        photoGridView = (GridView) mPictureLeft
                .findViewById(R.id.datumbase_database_choose_photo_gridView);
        // LinkedHashMap keeps insertion order, so the pictures page becomes tab 0 and the files
        // page tab 1, which is what onTabChanged's position checks assume.
        Map<String, View> map = new LinkedHashMap<String, View>();
        String[] arrayTitle = new String[]
        {
                "图片", "文件"
        };
        View[] arrayView = new View[]
        {
                mPictureLeft, mFileSendRight
        };
        map.put(arrayTitle[0], arrayView[0]);
        map.put(arrayTitle[1], arrayView[1]);
        viewPagerIndicatorView.setupLayout(map);
        viewPagerIndicatorView.setIndicateChangeListener(this);
        mListView = (ListView) mFileSendRight.findViewById(R.id.datumbase_file_lv);
        // Loads the first tab explicitly; it must follow the lookups above because onTabChanged
        // and the handler use mNoticeLin, mRightBtn, photoGridView, mNoPicture and mListView.
        onTabChanged(0);
        if (!mIsManage)
        {
            mNoticeLin.setVisibility(View.GONE);
        }
        return mRootView;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the fragment; the
     * worker threads post here so that every view change happens on that thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Closes the loading dialog opened by initFileData or initFile, whatever the message
            // type.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1)
            {
                case IMAGE_VAR:
                    ArrayList<String> imageList = (ArrayList<String>) msg.obj;
                    // Null means the image folder does not exist and empty means it has no
                    // entries; both cases show the empty text and grey out and disable the right
                    // button.
                    if (imageList == null || imageList.isEmpty())
                    {

                        mRightBtn.setClickable(false);
                        mNoticeLin.setVisibility(View.GONE);
                        mNoPicture.setVisibility(View.VISIBLE);
                        mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
                        break;
                    }
                    mRightBtn.setTextColor(getResources().getColor(R.color.white));
                    mRightBtn.setClickable(true);
                    photoGridView.setVisibility(View.VISIBLE);
                    mNoPicture.setVisibility(View.GONE);

                    imgAllPath = new ArrayList<String>();
                    // A new adapter is built from the freshly listed paths on every load, so a
                    // selection made before a tab switch does not carry over.
                    mPhotoAdapter = new DatumeDataBaseChoosePhotoListAdapter(mainActivity, imageList,
                            R.layout.notice_database_choose_photo_list_item,
                            new DatumeDataBaseChoosePhotoListAdapter.OnItemCheckedListener()
                            {
                                @Override
                                public void OnItemChecked(boolean isChecked, int position)
                                {
                                    if (mIsManage)
                                    {
                                    }
                                }
                            }, new DatumeDataBaseChoosePhotoListAdapter.OnItemLongCheckedListener()
                            {

                                @Override
                                public void OnItemLongChecked(boolean isChecked, int position)
                                {
                                    // A long press enters manage mode like the header button, but
                                    // without clearing the previous selection; checkbox(false) is
                                    // the call made on entering manage mode and checkbox(true) the
                                    // call made on leaving it.
                                    if (!mIsManage)
                                    {
                                        mRightBtn.setText("取消");
                                        photoGridView.setClickable(false);
                                        mNoticeLin.setVisibility(View.VISIBLE);
                                        mView.setVisibility(View.VISIBLE);
                                        mIsManage = true;
                                        if (!isFile)
                                        {
                                            mPhotoAdapter.checkbox(false);
                                            mPhotoAdapter.notifyDataSetChanged();
                                        }
                                        else
                                        {
                                            mAdapter.checkbox(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                    photoGridView.setAdapter(mPhotoAdapter);
                    break;
                case FILE_VAR:
                    // Declared final because the click listener below captures it to map a
                    // position back to its path.
                    final ArrayList<String> fileList = (ArrayList<String>) msg.obj;
                    if (fileList == null || fileList.isEmpty())
                    {
                        mRightBtn.setClickable(false);
                        mRightBtn.setTextColor(getResources().getColor(R.color.transparent_pray));
                        mFilePauseNone.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        break;
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mRightBtn.setTextColor(getResources().getColor(R.color.white));
                    mRightBtn.setClickable(true);
                    // The adapter only receives the manage flag when it is built; later mode
                    // changes reach it through checkbox().
                    mAdapter = new DatumbaseFileAdapter(mainActivity, fileList, mListView,
                            mIsManage);
                    // 给每一项添加一个监听
                    mAdapter.setOnItemLongClickListener(new DatumbaseFileAdapter.OnItemLongClickListener()
                    {

                        @Override
                        public void onItemLongClick(int position)
                        {
                            if (!mIsManage)
                            {
                                mRightBtn.setText("取消");
                                photoGridView.setClickable(false);
                                mNoticeLin.setVisibility(View.VISIBLE);
                                mView.setVisibility(View.VISIBLE);
                                mIsManage = true;
                                // The file list's long press still branches on isFile, which
                                // onTabChanged sets to true for the file tab before this result
                                // arrives.
                                if (!isFile)
                                {
                                    mPhotoAdapter.checkbox(false);
                                    mPhotoAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    mAdapter.checkbox(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    mAdapter.setOnItemClickListener(new DatumbaseFileAdapter.OnItemClickListener()
                    {

                        @Override
                        public void onItemClick(int position)
                        {
                            // Outside manage mode a tap opens the viewer activity with the file
                            // path and its list position; inside manage mode taps are left to the
                            // adapter.
                            if (!mIsManage)
                            {
                                Intent intent = new Intent(mainActivity, FileFormatActivity.class);
                                intent.putExtra("filepath", fileList.get(position));
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        }
                    });
                    mListView.setAdapter(mAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the loading dialog first, then gives up with a toast if external storage is not
     * mounted. Otherwise it lists the image folder on a new thread so disk access stays off the UI
     * thread, and the handler closes the dialog when the IMAGE_VAR message arrives.
     */
    private void initFileData()
    {
        LoadingProgressDialog.showLoadingProgressDialog(mainActivity);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(mainActivity, "暂无外部存储", Toast.LENGTH_SHORT).show();
            LoadingProgressDialog.cancelLoadingDialog();
            return;
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ArrayList<String> filePaths = getImagePaths();
                Message msg = new Message();
                msg.arg1 = IMAGE_VAR;
                msg.obj = filePaths;
                handler.sendMessage(msg);

            }
        }).start();
    }

    /**
     * Same flow as initFileData for the file folder; the result is posted with FILE_VAR so the
     * handler fills the ListView instead of the grid.
     */
    private void initFile()
    {
        LoadingProgressDialog.showLoadingProgressDialog(mainActivity);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(mainActivity, "暂无外部存储", Toast.LENGTH_SHORT).show();
            LoadingProgressDialog.cancelLoadingDialog();
            return;
        }

        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                ArrayList<String> filePaths = getFilePaths();

                Message msg = new Message();
                msg.arg1 = FILE_VAR;
                msg.obj = filePaths;
                handler.sendMessage(msg);

            }
        }).start();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.base_header_right_btn:
                // The right button toggles manage mode: leaving it hides the action bar and the
                // divider and restores tapping, while entering it first clears any earlier
                // selection in the active adapter.
                if (mIsManage)
                {
                    mRightBtn.setText("管理");
                    photoGridView.setClickable(true);
                    mNoticeLin.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                    mIsManage = false;
                    if (isFile)
                    {
                        mAdapter.checkbox(true);
                        mAdapter.notifyDataSetChanged();
                    }
                    else
                    {

                        mPhotoAdapter.checkbox(true);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    mRightBtn.setText("取消");
                    photoGridView.setClickable(false);
                    mNoticeLin.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                    mIsManage = true;
                    if (!isFile)
                    {
                        mPhotoAdapter.clearSelectImages();
                        mPhotoAdapter.checkbox(false);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        mAdapter.clearSelectFiles();
                        mAdapter.checkbox(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.delete_file_lin:
                deleteFileDialog();
                break;
            // Sending only checks the selection size for the active tab: pictures need 1 to 9
            // items and files 1 to 10. For example, 10 selected pictures show the "at most 9"
            // toast and go no further.
            case R.id.file_send_to_notice_lin_two:
                if (!isFile)
                {
                    mSelectedImage = mPhotoAdapter.getSelectedImage(); // 获取选中的数据
                    if (mSelectedImage == null || mSelectedImage.isEmpty())
                    {
                        Toast.makeText(mainActivity, "没有选中", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    else if (mSelectedImage.size() > 9)
                    {
                        Toast.makeText(mainActivity, "最多只能选择9张图片", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                else
                {
                    mSelectedFile = mAdapter.getSelectFiles();
                    for (int i = 0; i < mSelectedFile.size(); i++)
                    {
                        String string = mSelectedFile.get(i);
                    }
                    if (mSelectedFile == null || mSelectedFile.isEmpty())
                    {
                        Toast.makeText(mainActivity, "当前没有选中文件", Toast.LENGTH_SHORT).show();
                    }
                    else if (mSelectedFile.size() > 10)
                    {
                        Toast.makeText(mainActivity, "最多只能选择10个文件", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * 删除选中文件的方法
     */
    private void deleteFileDialog()
    {
        // Asks for confirmation; only the confirm listener deletes, and both buttons dismiss the
        // dialog.
        final NewConfirmAlertDialog dialog = new NewConfirmAlertDialog(mainActivity,
                "您确认删除所选文件么？", "删除", "取消");
        dialog.setConfirmButtonTextColor(R.color.royalblue);
        dialog.setCancelButtonTextColor(R.color.gray);
        dialog.showDialog(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A picture is deleted only when it is still in the adapter data and exists on
                // disk; otherwise a toast is shown for that path. For example, with 3 selected and
                // 1 already gone from disk, 2 are deleted and 1 toast appears.
                if (!isFile)
                {
                    ArrayList<String> selectedFiles = mPhotoAdapter.getSelectedImage();
                    if (selectedFiles == null || selectedFiles.isEmpty())
                    {
                        Toast.makeText(mainActivity, "请选择资料", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        List<String> list = mPhotoAdapter.getData();
                        for (int i = 0; i < selectedFiles.size(); i++)
                        {
                            String filePath = selectedFiles.get(i);
                            File file = new File(filePath);
                            if (list != null && !list.isEmpty() && list.contains(filePath) && file.exists())
                            {
                                file.delete();
                                if (list.contains(filePath))
                                {
                                    list.remove(filePath);
                                }
                                mPhotoAdapter.notifyDataSetChanged();
                                mNoticeLin.setVisibility(View.GONE);
                                // After a successful deletion the action bar is hidden and the
                                // flag and label go back to the non-manage state, so the next
                                // header tap enters manage mode again.
                                mIsManage = false;
                                mRightBtn.setText("管理");
                            }
                            else
                            {
                                Toast.makeText(mainActivity, "文件已经不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Clears the selection list returned by the adapter, so the same paths are
                        // not processed twice.
                        selectedFiles.clear();
                        // Once the last picture is removed, the grid is hidden, the empty text is
                        // shown and the right button is disabled.
                        if (list == null || list.isEmpty())
                        {
                            mRightBtn.setClickable(false);
                            photoGridView.setVisibility(View.GONE);
                            mNoticeLin.setVisibility(View.GONE);
                            mNoPicture.setVisibility(View.VISIBLE);
                            mRightBtn.setTextColor(getResources()
                                    .getColor(R.color.transparent_pray));
                        }
                    }
                }
                // This is a separate if rather than an else, but isFile does not change inside the
                // picture branch, so only one branch runs per confirm.
                if (isFile)
                {
                    List<String> selectFiles = mAdapter.getSelectFiles();
                    if (selectFiles == null || selectFiles.isEmpty())
                    {
                        Toast.makeText(mainActivity, "当前没有选中文件", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Iterator<String> iterator = selectFiles.iterator();
                        List<String> list = mAdapter.getList();
                        for (int i = 0; i < selectFiles.size(); i++)
                        {
                            String filePath = selectFiles.get(i);
                            File file = new File(filePath);
                            // In the file tab, each existing file is deleted and removed from the
                            // adapter's list. Unlike pictures, the page stays in manage mode with
                            // the "cancel" label.
                            if (file.exists())
                            {
                                file.delete();
                                if (list != null && !list.isEmpty() && list.contains(filePath))
                                {
                                    list.remove(filePath);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            mIsManage = true;
                            mRightBtn.setText("取消");
                        }
                        selectFiles.clear();
                        // With no files left, the list is swapped for its empty text and the right
                        // button is disabled.
                        if (list == null || list.isEmpty())
                        {
                            mRightBtn.setClickable(false);
                            mNoticeLin.setVisibility(View.GONE);
                            mListView.setVisibility(View.GONE);
                            mFilePauseNone.setVisibility(View.VISIBLE);
                            mRightBtn.setTextColor(getResources()
                                    .getColor(R.color.transparent_pray));
                        }
                    }
                }
                // Closes the dialog after the deletion pass, whether or not anything was deleted.
                dialog.dismiss();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    // 当tab改变的时候

    @Override
    public void onTabChanged(int position)
    {
        // Every tab switch leaves manage mode, hides the action bar and reloads the new tab's
        // folder from disk.
        mIsManage = false;
        mNoticeLin.setVisibility(View.GONE);
        mRightBtn.setText("管理");
        changePosition = position;
        if (changePosition == 0)
        {
            isFile = false;
            chooseType = CHOOSE_TYPE_PHOTO;
            if (mIsManage == true)
            {
                photoGridView.setClickable(true);
                mNoticeLin.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            }
            initFileData();
            return;
        }
        else if (changePosition == 1)
        {
            // The listing starts before isFile is set, but the handler result arrives on a later
            // message, so isFile is already true when it is used.
            initFile();
            isFile = true;
        }
        // Only non-zero positions get here, because tab 0 returns early.
        chooseType = CHOOSE_TYPE_FILE;
    }

    /**
     * 得到一个资料库下载的图片路径集合
     */
    private ArrayList<String> getImagePaths()
    {

        // Returns null if the picture folder is missing, an empty list if listFiles gives null or
        // no entries, and otherwise the absolute path of every entry, in the order listFiles
        // returns them. It runs on the worker thread started by initFileData.
        File folder = new File(Configs.DATABASE_LOCAL_IMAGES_SAVE_PATH);
        if (!folder.exists())
        {
            return null;
        }
        ArrayList<String> files = new ArrayList<String>();
        File[] listFiles = folder.listFiles();
        if (listFiles == null || listFiles.length == 0)
        {
            return files;
        }
        for (File file : Arrays.asList(listFiles))
        {
            String path = file.getAbsolutePath();
            files.add(path);
        }
        return files;
    }

    /**
     * 得到一个文件夹的文件路径集合
     */
    private ArrayList<String> getFilePaths()
    {
        // Like getImagePaths, but an entry is kept only if FileSizeUtil reports a non-zero size. A
        // size that throws leaves size at 0, so that entry is skipped too. For example, a folder
        // with a 2 KB document and an empty text file yields only the document's path.
        File folder = new File(Configs.DATABASE_LOCAL_FILES_SAVE_PATH);
        if (!folder.exists())
        {
            return null;
        }
        ArrayList<String> files = new ArrayList<String>();
        File[] listFiles = folder.listFiles();
        if (listFiles == null || listFiles.length == 0)
        {
            return files;
        }
        for (File file : Arrays.asList(listFiles))
        {
            // Get the size of a file.
            String path = file.getAbsolutePath();
            long size = 0L;
            try
            {
                size = FileSizeUtil.getFileSize(path);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (size == 0L)
            {
                continue;
            }
            files.add(path);
        }
        return files;
    }
}
