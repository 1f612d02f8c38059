/*
 * Holds one tenant's identity and app configuration: name and pinyin, service keys, app URLs and a
 * set of feature switches. Every switch is stored as a String even where its meaning is true or
 * false.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

public class TenantEntity implements Serializable {

	/**
	 * code, name and every field below start as null, because the only constructor sets nothing
	 * but pinyin.
	 */
	private String code;//租户标识
	private String name;//租户名称
	private String pinyin;//租户名称的拼音
	private String umengKeyAndroid;//App友盟统计的AppKeyAndroid
	private String easemobKey;//环信key
	private String helpName;//App上显示的自定义菜单页"帮助与更新"的代号
	private String appUrl; //app下载地址
	private String appUploadUrl;//app上传反馈的地址
	private String siteId;//学习网站对应的third id
	/**
	 * Like the other switches, appVersionSetting is text. A check has to compare a string such as
	 * "true", and a null value matches neither "true" nor "false".
	 */
	private String appVersionSetting;//标识当前租户是否受App版本设置的影响
	private String advancedVersionHomework; //升级版本的作业活动
	private String advancedVersionDiscuss; //升级版本的讨论活动
	private String advancedVersionOnlineExam; //升级版本的考试活动
	private String advancedVersionExamRoomQuery; //升级版本的考场查询活动
	//应用于所有版本，为true：信息确定，false：信息维护
	private String allVersionUserInfoConfirm;
	//应用于所有版本，为true：课程管理，false：在线学习
	private String allVersionCourseStudy;
	//应用于所有版本，为true：在线作业，false：作业
	private String allVersionOnlineHomework;
	//应用于所有版本，为true：资料夹，false：资料夹
	private String allVersionMaterialStore;
	//应用于所有版本，为true：钉，false：收件箱
	private String allVersionDing;
	//应用于所有版本，为true：小斑点，false：无
	private String allVersionHelp;
	//应用于所有版本，课程本地视频缓存的周期，默认为0表示不清理，只应用于"在线学习"功能视频
	private String allVersionCourseCache;
	//应用于所有版本，最近几天的播放记录，只应用于"在线学习"功能视频
	private String allVersionWatchHistory;
	//应用于所有版本，是否启用学习空间
	private String allVersionStudySpace;

	//构造方法
	public TenantEntity(String pinyin){
		// Taking pinyin as the only constructor argument means no instance can be built without a
		// value passed for it, although null is still accepted.
		this.pinyin = pinyin;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getUmengKeyAndroid() {
		return umengKeyAndroid;
	}

	public void setUmengKeyAndroid(String umengKeyAndroid) {
		this.umengKeyAndroid = umengKeyAndroid;
	}

	public String getEasemobKey() {
		return easemobKey;
	}

	public void setEasemobKey(String easemobKey) {
		this.easemobKey = easemobKey;
	}

	public String getHelpName() {
		return helpName;
	}

	public void setHelpName(String helpName) {
		this.helpName = helpName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppUploadUrl() {
		return appUploadUrl;
	}

	public void setAppUploadUrl(String appUploadUrl) {
		this.appUploadUrl = appUploadUrl;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getAppVersionSetting() {
		return appVersionSetting;
	}

	public void setAppVersionSetting(String appVersionSetting) {
		this.appVersionSetting = appVersionSetting;
	}

	public String getAdvancedVersionHomework() {
		return advancedVersionHomework;
	}

	public void setAdvancedVersionHomework(String advancedVersionHomework) {
		this.advancedVersionHomework = advancedVersionHomework;
	}

	public String getAdvancedVersionDiscuss() {
		return advancedVersionDiscuss;
	}

	public void setAdvancedVersionDiscuss(String advancedVersionDiscuss) {
		this.advancedVersionDiscuss = advancedVersionDiscuss;
	}

	public String getAdvancedVersionOnlineExam() {
		return advancedVersionOnlineExam;
	}

	public void setAdvancedVersionOnlineExam(String advancedVersionOnlineExam) {
		this.advancedVersionOnlineExam = advancedVersionOnlineExam;
	}

	public String getAdvancedVersionExamRoomQuery() {
		return advancedVersionExamRoomQuery;
	}

	public void setAdvancedVersionExamRoomQuery(String advancedVersionExamRoomQuery) {
		this.advancedVersionExamRoomQuery = advancedVersionExamRoomQuery;
	}

	public String getAllVersionUserInfoConfirm() {
		return allVersionUserInfoConfirm;
	}

	public void setAllVersionUserInfoConfirm(String allVersionUserInfoConfirm) {
		this.allVersionUserInfoConfirm = allVersionUserInfoConfirm;
	}

	public String getAllVersionOnlineHomework() {
		return allVersionOnlineHomework;
	}

	public void setAllVersionOnlineHomework(String allVersionOnlineHomework) {
		this.allVersionOnlineHomework = allVersionOnlineHomework;
	}

	public String getAllVersionCourseStudy() {
		return allVersionCourseStudy;
	}

	public void setAllVersionCourseStudy(String allVersionCourseStudy) {
		this.allVersionCourseStudy = allVersionCourseStudy;
	}

	public String getAllVersionMaterialStore() {
		return allVersionMaterialStore;
	}

	public void setAllVersionMaterialStore(String allVersionMaterialStore) {
		this.allVersionMaterialStore = allVersionMaterialStore;
	}

	public String getAllVersionDing() {
		return allVersionDing;
	}

	public void setAllVersionDing(String allVersionDing) {
		this.allVersionDing = allVersionDing;
	}

	public String getAllVersionHelp() {
		return allVersionHelp;
	}

	public void setAllVersionHelp(String allVersionHelp) {
		this.allVersionHelp = allVersionHelp;
	}

	/**
	 * allVersionCourseCache holds a number as text, so a caller must parse it before using it as a
	 * cache period and decide how to treat null or non-numeric input.
	 */
	public String getAllVersionCourseCache() {
		return allVersionCourseCache;
	}

	public void setAllVersionCourseCache(String allVersionCourseCache) {
		this.allVersionCourseCache = allVersionCourseCache;
	}
	
	/**
	 * allVersionWatchHistory holds a day count as text, so the caller must parse it in the same
	 * way as allVersionCourseCache.
	 */
	public String getAllVersionWatchHistory() {
		return allVersionWatchHistory;
	}

	public void setAllVersionWatchHistory(String allVersionWatchHistory) {
		this.allVersionWatchHistory = allVersionWatchHistory;
	}

	/**
	 * These one-line accessors behave exactly like the expanded getters and setters above.
	 */
	public String getAllVersionStudySpace() { return allVersionStudySpace; }

	public void setAllVersionStudySpace(String allVersionStudySpace) { this.allVersionStudySpace = allVersionStudySpace; }

	@Override
	public String toString() {
		// The output covers the fields from code through advancedVersionExamRoomQuery. None of the
		// allVersion settings appear in it, so logs built from toString will not show them.
		return "TenantEntity{" +
				"code='" + code + '\'' +
				", name='" + name + '\'' +
				", pinyin='" + pinyin + '\'' +
				", umengKeyAndroid='" + umengKeyAndroid + '\'' +
				", easemobKey='" + easemobKey + '\'' +
				", helpName='" + helpName + '\'' +
				", appUrl='" + appUrl + '\'' +
				", appUploadUrl='" + appUploadUrl + '\'' +
				", siteId='" + siteId + '\'' +
				", appVersionSetting='" + appVersionSetting + '\'' +
				", advancedVersionHomework='" + advancedVersionHomework + '\'' +
				", advancedVersionDiscuss='" + advancedVersionDiscuss + '\'' +
				", advancedVersionOnlineExam='" + advancedVersionOnlineExam + '\'' +
				", advancedVersionExamRoomQuery='" + advancedVersionExamRoomQuery + '\'' +
				'}';
	}
}
