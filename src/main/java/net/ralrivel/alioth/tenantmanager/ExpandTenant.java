/*
 * Declares the per-tenant settings that each tenant implementation reports. These are mostly
 * boolean switches that show or hide screens, tabs, buttons and upload behaviours. They also
 * include alias and tip strings, integer values for main-tab selectors, the toast image and the
 * username hint, and a lookup of the HTTP root for an environment code. BaseTenant fixes defaults
 * for five members, so a tenant built on it only has to write the others.
 */
package net.ralrivel.alioth.tenantmanager;

import net.ralrivel.alioth.tenanturl.BaseUrl;

public interface ExpandTenant {

	/**
	 * 个性化配置项展示化管理
	 */
	boolean courseRecordByState();
	boolean courseRecordByVideo();
	boolean recordStudyCourseNum();
	boolean isQuestionnaireAlertFlag();
	boolean showTestInformation();
	String getOrgAlias();
	String getNoticeAlias();
	boolean showStudyCourseCreditSpecialty();
	boolean showInformationCacheHistory();
	boolean isOneThesisTopic();
	boolean showReocmmendFriend();
	boolean hideHongXinNum();
	String getStudyInfoOrgAlias();
	String getCommunicationLanguageAlias();
	String getVocabularyStructureAlias();
	boolean showHomeBatchLevelSpecialty();
	boolean showPlayHistoryClearBtn();
	boolean hideStudentInformation();
	boolean hideWatchHistory();
	boolean showOTSExamTestJudgeBtn();
	boolean standardVersionUploadWatchTime();
	boolean standardFirstVersionUploadWatchTime();
	boolean hideCacheImage();
	boolean standardVersionCourseRecord();
	boolean standardFirstVersionCourseRecord();
	boolean hideCourseCache();
	boolean showDataBase();
	boolean showHistoryVideoLength();
	boolean isAddUserProjectIdParam();
	boolean isPlayVideoByCookie();
	boolean isAddTrainIdParam();
	boolean isNotNeedGetTrainIdFirstByHttp();
	boolean isSignAgreement();
	/**
	 * Returns the BaseUrl that the implementing tenant maps to the given environment code; the
	 * caller chooses which code to pass.
	 */
	BaseUrl getCurrentHttpRoot(String environmentCode);
	String getLoginHelpPasswordTip1();
	String getLoginHelpPasswordTip2();
	String getLoginHelpUserNameTip();
	String getMainHeaderTitle();
	String getMainOrgName();
	int getMainTabContactSelector();
	int getMainTabDiscoverySelector();
	int getMainTabHomeSelector();
	int getMainTabMsgSelector();
	int getMainTabTextColorSelector();
	String getShareDialogContent();
	String getShareDialogTitle();
	int getToastImageId();
	int getUserNameHintTxtId();
	boolean homeworkSubmitType();
	boolean openConfirmInfo();
	boolean showAddLink();
	boolean showDiscussionTab();
	boolean showHeaderScanImageBtn();
	boolean showHomeworkTab();
	boolean showMainDatabaseMineAndHideStudyTeachOccupationAdv();
	boolean showMainStudyTeachAndHideDatabaseOccupationAdv();
	boolean showTenantName();
	boolean showUsernamePasswordTip();
	boolean showWorkTab();
}
