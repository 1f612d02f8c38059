/*
 * Describes one attachment of a submitted test. Ids link it to its resource and its submission,
 * alongside a name, file type, size, store address, url, local path and creation time. Several
 * fields start with an upper-case letter, and their setters assign them directly.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.Date;

public class UserTextAccessorys implements Serializable{
    /**
     * id
     */
    private String id;

    /**
     * 试题附件地址
     */
    private String storeAddress;
    /**
     * url, storeAddress and LocalUrl are independent; none is derived from another.
     */
    private String url;

    public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
     * 用提交试卷id
     */
    private String userTextId;

    /**
     * 名字
     */
    private String name;

    /**
     * 及格分
     */
    private String passScore;

    /**
     * 资源id
     */
    private String ResId;

    /**
     * 附件名
     */
    private String AttachName;

    /**
     * 文件类型   0 图片  1 视频  2 音频
     */
    private int FileType;

    /**
     * 文件大小
     */
    private int AttachSize;

    /**
     * 本地地址
     */
    private String LocalUrl;

    /**
     * 创建时间
     */
    private Date CreateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getUserTextId() {
		return userTextId;
	}

	public void setUserTextId(String userTextId) {
		this.userTextId = userTextId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassScore() {
		return passScore;
	}

	public void setPassScore(String passScore) {
		this.passScore = passScore;
	}

	public String getResId() {
		return ResId;
	}

	public void setResId(String resId) {
		ResId = resId;
	}

	public String getAttachName() {
		return AttachName;
	}

	public void setAttachName(String attachName) {
		AttachName = attachName;
	}

	/**
	 * An unset FileType reads as 0, the code its field comment gives for a picture.
	 */
	public int getFileType() {
		return FileType;
	}

	public void setFileType(int fileType) {
		FileType = fileType;
	}

	public int getAttachSize() {
		return AttachSize;
	}

	public void setAttachSize(int attachSize) {
		AttachSize = attachSize;
	}

	public String getLocalUrl() {
		return LocalUrl;
	}

	public void setLocalUrl(String localUrl) {
		LocalUrl = localUrl;
	}

	/**
	 * The same Date object is stored and returned, so changing it after set or get also changes
	 * this attachment's time.
	 */
	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	

   
}
