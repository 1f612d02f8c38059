/*
 * Describes the supported file types. Each has a numeric code, a lowercase extension name as its
 * label, the dotted extension and an Android mipmap icon id. Lookup works three ways: parse(int)
 * by code, parse(String) by the code written as text (which delegates to parse(int)), and
 * parseFromLabel by extension name (which scans getEnumValues in declaration order).
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.alioth.R;

/**
 * 文件类型枚举
 *
 */
public enum FileTypeEnum implements IDictionary {
    Doc(1, "doc", ".doc", R.mipmap.file_type_doc),

    Docx(2, "docx", ".docx", R.mipmap.file_type_doc),

    Ppt(3, "ppt", ".ppt", R.mipmap.file_type_ppt),

    Pptx(4, "pptx", ".pptx", R.mipmap.file_type_ppt),

    Xls(5, "xls", ".xls", R.mipmap.file_type_xls),

    Xlsx(6, "xlsx", ".xlsx", R.mipmap.file_type_xls),

    Txt(7, "txt", ".txt", R.mipmap.file_type_txt),

    Pdf(8, "pdf", ".pdf", R.mipmap.file_type_pdf),

    /**
     * From here to the end of the list the icon id is 0, so getImgId returns 0 for these types and
     * no mipmap resource is attached.
     */
    Mp4(9, "mp4", ".mp4", 0),

    Flv(10, "flv", ".flv", 0),

    Jpg(11, "jpg", ".jpg", 0),

    Jpeg(12, "jpeg", ".jpeg", 0),

    Png(13, "png", ".png", 0),

    /**
     * The label and extension here are swf, so parseFromLabel("swf") returns Swt.
     */
    Swt(14, "swf", ".swf", 0),

    Gif(15, "gif", ".gif", 0),

    Rar(16, "rar", ".rar", 0),

    Zip(17, "zip", ".zip", 0),

    Wav(18, "wav", ".wav", 0);

    private final int value;

    private final String label;

    private final String ext;

    private final int imgId;

    private FileTypeEnum(int value, String label, String ext, int imgId) {
        this.value = value;
        this.label = label;
        this.ext = ext;
        this.imgId = imgId;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getExt() {
        return ext;
    }

    public int getImgId() {
        return imgId;
    }

    /**
     * Codes 1 to 18 map to the constants in declaration order; anything else returns null.
     */
    public static FileTypeEnum parse(int i) {
        switch (i) {
            case 1:
                return Doc;
            case 2:
                return Docx;
            case 3:
                return Ppt;
            case 4:
                return Pptx;
            case 5:
                return Xls;
            case 6:
                return Xlsx;
            case 7:
                return Txt;
            case 8:
                return Pdf;
            case 9:
                return Mp4;
            case 10:
                return Flv;
            case 11:
                return Jpg;
            case 12:
                return Jpeg;
            case 13:
                return Png;
            case 14:
                return Swt;
            case 15:
                return Gif;
            case 16:
                return Rar;
            case 17:
                return Zip;
            case 18:
                return Wav;
            default:
                return null;
        }
    }

    /**
     * Only null is handled here. "8" resolves to Pdf, but text that is not a whole number, such as
     * "pdf", makes Integer.parseInt throw NumberFormatException.
     */
    public static FileTypeEnum parse(String str) {
        if (str != null)
            return parse(Integer.parseInt(str));
        return null;
    }

    public static FileTypeEnum parseFromLabel(String label) {
        // Null labels and labels that are blank after trimming return null before any comparison.
        if (label == null || label.trim().length() <= 0) {
            return null;
        }
        List<FileTypeEnum> fileTypes = FileTypeEnum.getEnumValues();
        // Lowercasing lets "PDF" find Pdf, but surrounding spaces are not removed, so " pdf"
        // matches nothing and returns null.
        label = label.toLowerCase();
        Iterator<FileTypeEnum> iterator = fileTypes.iterator();
        while (iterator.hasNext()) {
            FileTypeEnum c = iterator.next();
            // The first match wins; all labels are distinct, so at most one constant can match.
            if (c.label.equals(label)) {
                return c;
            }
        }
        return null;
    }

    public static List<FileTypeEnum> getEnumValues() {
        return Arrays.asList(FileTypeEnum.values());
    }
}
