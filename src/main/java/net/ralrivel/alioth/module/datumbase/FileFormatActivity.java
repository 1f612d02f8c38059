/*
 * Screen that shows one local file's name, size, last-modified time and type icon, with a button
 * that opens it in another app. onCreate reads the path and position from the launching intent. It
 * then calls iniaView, which finds the views and wires the click listener, and afterwards
 * iniaData, which fills those views. That order matters because iniaData writes to views that
 * iniaView looks up. The path lives in a static field read by both iniaData and onClick. Opening
 * checks that the file exists before handing it to OpenFileUtil.
 */
package net.ralrivel.alioth.module.datumbase;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Date;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.base.SubFragmentActivity;
import net.ralrivel.alioth.dictionary.RoleTypeEnum;
import net.ralrivel.lib.utils.DateUtils;
import net.ralrivel.lib.utils.FileSizeUtil;
import net.ralrivel.lib.utils.OpenFileUtil;
import net.ralrivel.lib.utils.StringUtil;

public class FileFormatActivity extends SubFragmentActivity implements View.OnClickListener {
    private TextView mFileName;
    private TextView mMemorySize;
    private TextView mTime;
    private ImageView mFileImg;
    private LinearLayout mOpenOther;
    private LinearLayout mSendNoticeLin;
    private static String path;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileformat);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("文件");
        // The "filepath" extra drives everything shown and opened here.
        path = getIntent().getStringExtra("filepath");
        // Falls back to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        iniaView();
        iniaData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the open row is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.by_other_app_open_lin:
                File file = new File(path);
                if (file.exists()) {
                    openFile(file);
                } else {
                    Toast.makeText(FileFormatActivity.this, "不存在", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    private void iniaView() {
        mFileName = (TextView) findViewById(R.id.file_name_kind_txt);
        mMemorySize = (TextView) findViewById(R.id.memory_size_txt);
        mTime = (TextView) findViewById(R.id.file_time_date_txt);
        mFileImg = (ImageView) findViewById(R.id.file_picture_img);
        mOpenOther = (LinearLayout) findViewById(R.id.by_other_app_open_lin);
        mOpenOther.setOnClickListener(this);
        // For the student role the send-notice row is hidden, but only when that view reference
        // has been set.
        if (userManager.getCurrentUser().getRoleCode() == RoleTypeEnum.Student.getValue()) {
            if (mSendNoticeLin != null) {
                mSendNoticeLin.setVisibility(View.GONE);
            }
        }
    }

    private void iniaData() {
        // Forces a fixed 200 by 400 pixel icon size, replacing whatever the layout declared.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 400);
        mFileImg.setLayoutParams(params);
        String fileName = "";
        if (StringUtil.isNotEmpty(path)) {
            // Takes the part after the last slash, e.g. "/sdcard/a/report.PDF" gives "report.PDF";
            // a path with no slash gives lastIndexOf -1, so the whole path is used.
            fileName = path.substring(path.lastIndexOf("/") + 1);
        }
        mFileName.setText(fileName);
        long size = 0;
        try {
            // If the size lookup throws, size stays 0 and the formatted zero size is shown.
            size = FileSizeUtil.getFileSize(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMemorySize.setText(FileSizeUtil.FormetFileSize(size));
        // File.lastModified returns 0 for a missing file, so the shown time is the start of the
        // epoch.
        long lastModifiedTime = new File(path).lastModified();
        Date lastModifiedDate = new Date(lastModifiedTime);
        String time = DateUtils.formatDate(lastModifiedDate, "yyyy-MM-dd HH:mm:ss");
        mTime.setText(time);
        // Files without an extension fall through to the generic icon
        int dotIndex = mFileName.getText().toString().lastIndexOf(".");
        // The text view holds fileName, so dotIndex is valid for fileName; lowercasing lets
        // "report.PDF" yield ".pdf" and pick the PDF icon.
        String endType = dotIndex >= 0
                ? fileName.substring(dotIndex, fileName.length()).toLowerCase()
                : "";
        // Extensions are compared with the leading dot included.
        if (endType.equals(".docx") || endType.equals(".doc")) {
            mFileImg.setImageResource(R.mipmap.file_type_doc);
        } else if (endType.equals(".ppt") || endType.equals(".pptx")) {
            mFileImg.setImageResource(R.mipmap.file_type_ppt);
        } else if (endType.equals(".xls") || endType.equals(".xlsx")) {
            mFileImg.setImageResource(R.mipmap.file_type_xls);
        } else if (endType.equals(".pdf")) {
            mFileImg.setImageResource(R.mipmap.file_type_pdf);
        } else if (endType.equals(".txt")) {
            mFileImg.setImageResource(R.mipmap.file_type_txt);
        } else {
            mFileImg.setImageResource(R.mipmap.file);
        }
    }

    private void openFile(File file) {
        // Repeats the existence check so any caller gets the message instead of passing a missing
        // file on.
        if (!file.exists()) {
            Toast.makeText(this, "打开失败，文件已损坏或不存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        OpenFileUtil.openFile(file, this);
    }
}
