/*
 * Holds the backend root address and the action names the app refers to, as public static String
 * fields grouped by feature: login, notices, account and password, contacts and teams, study,
 * exams, video, discussion, homework, tutor review and thesis. Most values are dotted names of the
 * form megrez.area.action, and some add a taishan level. APP_ROOT_HTTP and SHARE_ADDRESS hold full
 * addresses instead, and REQUEST_TYPE is the one int field. There are no methods or shared logic,
 * so no order of use matters; code reads a field by name.
 */
package net.ralrivel.alioth.global;

/**
 * The class declares no methods, so all use goes through its static fields. Because none of them
 * is final, Java does not fold their values into reading classes as compile-time constants. Each
 * read fetches the current value, and any class may reassign a field at run time.
 */
public class Urls {
	
	//不能为final
	public static String APP_ROOT_HTTP = "http://portal.example/alioth/";
	
	/**app url begin**/
	
	/**
	 * 登录
	 */
	public static String LOGIN_URI = "megrez.user.login";
	/**
	 * 首页功能列表
	 */
	public static String DISCOVERY_LIST_URI = "megrez.discovery.list";
	/**
	 * 公告列表
	 */
	public static String NOTICE_LIST_URI = "megrez.notice.findNoticeList";
	/**
	 * 公告未读数量
	 */
	public static String NOTICE_FIND_UN_READ_COUNT_URI = "megrez.notice.findUnreadCount";
	/**
	 * 公告已读处理
	 */
	public static String NOTICE_READ_URI = "megrez.notice.read";
	/**
	 * 公告详细
	 */
	public static String NOTICE_DETAIL_URI = "megrez.notice.detail";
	/**
	 * 公告签收
	 */
	public static String NOTICE_SIGN_URI = "megrez.notice.sign";
	/**
	 * 公告签收学生列表
	 */
	public static String NOTICE_SIGN_READ_USER_LIST_URI = "megrez.notice.signReadUserList";
	/**
	 * 公告删除
	 */
	public static String NOTICE_DELETE_URI = "megrez.notice.delete";
	
	/**
	 * The NOTICE prefix groups this field with the notice fields, but its value targets
	 * megrez.team, as does the receiver lookup below; both sit next to NOTICE_SAVE_NOTICE_URI.
	 */
	public static String NOTICE_FIND_ALL_TEACHER_UNDER_ORG_URI = "megrez.team.findAllTeacherUnderOrg";
	
	public static String NOTICE_FIND_RECEIVER_FOR_SEND_NOTICE_URI = "megrez.team.findReceiverForSendNotice";
	
	public static String NOTICE_SAVE_NOTICE_URI = "megrez.notice.saveNotice";
	
	/**
	 * h5:我要搜索
	 */
	public static String SEARCH_CONTACT_URI = "megrez.user.findFuzzyUser";
	/**
	 * h5:免费公开课
	 */
	public static String FIND_COURCSE_LIST = "megrez.study.findCourseList";

	
	/**
	 * h5:公开课观看时需要播放地址
	 */
	public static String FIND_COURCSE_VIDEO_PATH = "megrez.video.path";
	
	/**
	 * 分享地址
	 */
	public static String SHARE_ADDRESS = "http://android.myapp.com/myapp/detail.htm?apkName=net.ralrivel.project.lzu";
	
	
	
	/**
	 * h5:公开课详情
	 */
	public static String FIND_COURCSE_INFO = "megrez.study.findStudyInfo";
	
	/**
	 * h5:机构logo
	 */
	public static String TENANT_LOGO = "megrez.tenant.edu_logo";
	
	/**
	 * h5:学校报名信息
	 */
	public static String FIND_SCHOOL_REGISTERINFO = "megrez.study.findSchoolRegisterInfo";
	
	/**
	 * h5:教学计划
	 */
	public static String FIND_TEACHING_PLAN_URL = "megrez.study.findCourseSchedule";
	
	/**
	 * h5:当前登录人信息
	 */
	public static String FIND_USER_DETAIL = "megrez.user.findUserDetail";
	
	/**
	 * h5:清除播放记录
	 */
	public static String FIND_VIDEO_CLEAN_RECORD = "megrez.video.cleanRecord";
	
	/**
	 * h5:查询用户信息
	 */
	public static String USER_INFORMATION_URL = "megrez.user.findUserInfo";
	
	/**
	 * h5:修改用户信息
	 */
	public static String UPDATE_USER_INFO_URL = "megrez.user.updateUserInfo";
	
	/**
	 * h5:当前播放记录
	 */
	public static String FIND_PLAY_THE_HISTORY = "megrez.video.history";
	/**
	 * h5:检验手机号是否存在
	 */
	public static String EXISTED_MOBILE_URL = "megrez.user.isExistedMobile";
	
	/**
	 * This field has no doc comment and sits among the h5 account fields; it names the password
	 * check under megrez.user, beside the mobile-existence check above.
	 */
	public static String IS_PASSWORD_RIGHT = "megrez.user.isPasswordRight";
	/**
	 * h5:查询用户信息某一项是否打开
	 */
	public static String FIND_SETTING_URL = "megrez.userSetting.findSetting";
	/**
	 * h5:修改用户信息某一项内容的开关
	 */
	public static String UPDATE_SETTING_URL = "megrez.userSetting.setting";
	
	/**
	 * h5:初次登录修改密码
	 */
	public static String UPDATE_PASSWORD_ANDACTIVIE_URL = "megrez.user.updatePasswordAndActivie";
	
	/**
	 * h5:验证码检验
	 */
	public static String VERIFY_CODE_RIGHT_URL = "megrez.verifyCode.isVerifyCodeRight";
	
	/**
	 * h5:重置密码
	 */
	public static String RETRIEVE_PASSWORD_URL = "megrez.user.retrievePassword";
	
	/**
	 * h5:根据手机重置密码
	 */
	public static String UPDATE_PASSWORD_BY_MOBILE_URL = "megrez.user.updatePasswordByMobile";
	
	/**
	 * h5:获取当天发送验证码次数
	 */
	public static String SEND_TODAY_TIMES = "megrez.verifyCode.findTodaySendTimes";
	
	/**
	 * h5:发送验证码
	 */
	public static String SEND_VERFYCODE_URL = "megrez.verifyCode.sendVerifyCode";
	/**
	 * h5:修改密码
	 */
	public static String UPDATE_PASSWORD_URL = "megrez.user.updatePassword";
	
	/**
	 * h5:发送修改手机号验证码
	 */
	public static String SEND_VERIFY_CODE_RIGHT_URL = "megrez.verifyCode.sendVerifyCodeForChangeMobile";

	/**
	 * h5:修改用户绑定手机号
	 */
	public static String CHANGE_MOBILE_URL = "megrez.user.changeMobile";
	
	/**
	 * h5:查询区域列表
	 */
	public static String FIND_BY_PARENTID_URL = "megrez.area.findByParentId";
	
	/**
	 * 发布新版本查看
	 */
	public static String FIND_NEW_APPVERSION ="megrez.appversion.findNew";

	/**
	 * h5:通讯录群组列表请求URL
	 */
	public static String TEAM_FIND_ALL_CHILDREN_URI = "megrez.team.findAllChildren";
	
	/**
	 * h5:通讯录群组列表请求URL
	 */
	public static String TEAM_FIND_MYTEAM_AND_ORGANIZATIONS_URI = "megrez.team.findMyTeamAndOrganizations";
	
	/**
	 * h5:通讯录群组成员用户信息请求URL
	 */
	public static String TEAM_FIND_TEAM_USERS_URI = "megrez.team.findTeamUsers";
	
	/**
	 * h5:获取最新未读通知
	 */
	public static String FIND_LATEST_UNREADNOTICE = "megrez.notice.findLatestUnreadNotice";	
	
	/**
	 * h5:获取未读通知的全部列表
	 */
	public static String FIND_UNREAD_NOTICE_LIST = "megrez.notice.findUnreadNoticeList";
	
	
	/**
	 * h5: 根据用户名获取用户
	 */
	public static String FIND_BY_USER_NAMES = "megrez.user.findByUsernames";
	/**
	 * h5: 根据群组ID查询群组
	 */
	public static String TEAM_ID_BY_GROUPID = "megrez.team.findTeamIdByGroupId";
	
	/**
	 * h5: 根据群组ID查询用户ID
	 */
	public static String TEAM_USER_BY_GROUPIDS = "megrez.team.findUserIdByGroupIds";
	
	/**
	 * h5: 我的群组列表
	 */
	public static String TEAM_FIND_MY_TEAM = "megrez.team.findMyTeams";
	
	
	/**
	 * h5: 更新群组名称
	 */
	public static String TEAM_UPDATE_NAME = "megrez.team.updateName";
	
	/**
	 * h5: 更新群组禁言
	 */
	public static String TEAM_UPDATE_OPEN_STATE = "megrez.team.updateOpenState";
	
	/**
	 * h5: 手机通讯录同步状态
	 */
	public static String TEAM_CONTACT_SYNCHRONIZE_STATE = "megrez.user.mobileContactState";
	
	/**
	 * h5: 群组增加人员
	 */
	public static String CHATGROUP_ADDMEMBERS = "megrez.chatgroup.addMembers";
	
	/**end**/
	
	public static int REQUEST_TYPE = 1;

	/**
	 * These four statistics names follow REQUEST_TYPE but do not use it; each is a standalone
	 * string, and they span different namespaces: enrolment, students, charge and tutor.
	 */
	public static String STATIS_ENROLMENT_REQUEST = "megrez.enrolment.networkEducationStatistics";
	
	public static String STATIS_STU_NUMBER_REQUEST = "megrez.students.statistics";
	
	public static String STATIS_CHARGE_REQUEST = "megrez.charge.statistics";
	
	/**
	 * The field carries the STATIS prefix, yet its value names a tutor course-discussion list, not
	 * a statistics action.
	 */
	public static String STATIS_TUTOR_DISCUSS_REQUREST = "megrez.tutor.findCourseDiscussionList";
	
	/**其它帮助**/
	public static String HELP_FIND = "megrez.help.find";
	
	/**
	 * 学习行为
	 * 课程列表
	 */
	public static String STUDY_USERPROJECTLIST_URI = "megrez.study.userProjectList";
	/**
	 * This name sits beside the user project list above and names the current-project action, also
	 * under megrez.study.
	 */
	public static String STUDY_CURRENTUSERPROJECT_URI = "megrez.study.currentUserProject";
	/**
	 * 课程列表信息
	 */
	public static String USER_COURSEINFO_URI = "megrez.user.courseinfo";
	
	/**
	 * 学习视频课程学习统计
	 */
	public static String STUDY_COURSERECORD_URI = "megrez.study.courseRecord";
	/**
	 * 视频课程学习统计
	 */
	public static String STUDY_TAISHAN_COURSERECORD_URI = "megrez.taishan.study.courseRecord";
	/**
	 * 视频课程学习日志统计
	 */
	public static String VIDEO_TAISHAN_COURSERECORD_URI = "megrez.taishan.video.courseRecord";
	
	/**
	 * 视频课程评价
	 */
	public static String STUDY_TAISHAN_VIDEO_ASSESSMENT_URI = "megrez.taishan.video.assessment";
	
	/**
	 * 课程信息
	 */
	public static String STUDY_TAISHAN_COURSEREINFO_URI = "megrez.taishan.user.courseinfo";
	
	/**
	 * This field is placed in the study-behaviour group and names the notDegree list action.
	 */
	public static String STUDY_NOTDEGREELIST_URI = "megrez.study.notDegreeList";
	/**
	 * 期考查询
	 */
	public static String EXAM_QUERY_URI = "megrez.exam.courseList";
	//在线考试
	public static String OTS_EXAM_LIST_URI = "megrez.exam.list";
	/**
	 * The exam paper, submit and list names here use megrez.exam, apart from the megrez.ots names
	 * further down, which have their own paper and submit actions.
	 */
	public static String OTS_EXAM_PAPER_URI = "megrez.exam.paper";
	public static String OTS_EXAM_SUBMIT_URI = "megrez.exam.submit";
	/**
	 * This taishan variant has the four-part value megrez.taishan.ots.examList, so it is a
	 * separate string from OTS_EXAMLIST_URI even though both end in examList.
	 */
	public static String TAISHAN_OTS_EXAMLIST_URI = "megrez.taishan.ots.examList";
	/**
	 * 考试安排查询的动作
	 */
	public static String EXAM_ARRANGELIST_URI = "megrez.exam.arrangeList";
	/**
	 * Add, step and cancel share the megrez.exam prefix with arrangeList above.
	 */
	public static String EXAM_ARRANGEADD_URI = "megrez.exam.arrangeAdd";
	public static String EXAM_ARRANGESTEP_URI = "megrez.exam.arrangeStep";
	public static String EXAM_ARRANGECANCEL_URI = "megrez.exam.arrangeCancel";
	
	/**
	 * 考场预览
	 */
	public static String EXAM_ROOMLIST_URI = "megrez.exam.roomList";
	/**
	 * This is the room preview, paired with the room list above.
	 */
	public static String EXAM_ROOMPREVIEW_URI = "megrez.exam.roomPreview";
	
	/**
	 * OTS线上(人工)测试列表(学生)
	 */
	public static String OTS_EXAMLIST_URI = "megrez.ots.examList";
	/**
	 * The megrez.ots group covers paper, question, submit and assessment; these field names drop
	 * EXAM, unlike OTS_EXAM_PAPER_URI and OTS_EXAM_SUBMIT_URI, whose values use megrez.exam.
	 */
	public static String OTS_PAPER_URI = "megrez.ots.paper";
	public static String OTS_QUESTION_URI = "megrez.ots.question";
	public static String OTS_SUBMIT_URI = "megrez.ots.submit";
	public static String OTS_ASSESSMENT_URI = "megrez.ots.assessment";
	
	/**
	 * OTS测试(学生)(分网院非网院)
	 */
	public static String EXAM_OTS_ONLINEEXAMLIST_URL = "megrez.ots.onLineExamList";
	/**
	 * This batch list accompanies the online exam list; both field names end in URL where most
	 * neighbours end in URI, though they hold the same kind of dotted name.
	 */
	public static String EXAM_OTS_BATCHLIST_URL = "megrez.ots.batchList";
	/**
	 * 用户协议
	 */
	public static String USER_AGREEMENT_SUBMIT_URI = "megrez.user.agreementSubmit";
	
	/**
	 * 视频资源播放
	 */
	public static String VIDEO_ASSESSMENT_URI = "megrez.video.assessment";
	/**
	 * Assessment, course record and record all use megrez.video; the megrez.taishan.video names
	 * earlier are separate strings.
	 */
	public static String VIDEO_COURSERECORD_URI = "megrez.video.courseRecord";
	public static String VIDEO_RECORD_URI = "megrez.video.record";
	
	/**
	 * 讨论
	 */
	public static String DISCUSSION_SINGLEPOSTS_URI = "megrez.discussion.singlePosts";
	/**
	 * These are the discussion actions; the two Tutor fields at the end of this block are separate
	 * names for adding a post and a reply.
	 */
	public static String DISCUSSION_INFOLIST_URI = "megrez.discussion.infoList";
	public static String DISCUSSION_CREATE_URI = "megrez.discussion.create";
	public static String DISCUSSION_ADDPOST_URI = "megrez.discussion.addPost";
	public static String DISCUSSION_ADDREPLAYPOST_URI = "megrez.discussion.addReplayPost";
	public static String DISCUSSION_LIST_URI = "megrez.discussion.list";
	/**
	 * These three fields sit in the discussion block but use megrez.user rather than
	 * megrez.discussion.
	 */
	public static String USER_DISCUSSIONDETAIL_URI = "megrez.user.discussionDetail";
	public static String USER_TUTORSCOPE_URI = "megrez.user.tutorScope";
	public static String USER_TUTORUSERS_URI = "megrez.user.tutorUsers";
	public static String DISCUSSION_ADD_POST_TUTOR_URI = "megrez.discussion.addPostTutor";
	public static String DISCUSSION_ADD_REPLAY_POST_TUTOR_URI = "megrez.discussion.addReplayPostTutor";
	
	/**
	 * 通用上传图片
	 */
	public static String COMMON_FILE_UPLOAD_URI = "megrez.common.fileUpload";
	/**
	 * 作业
	 */
	public static String HOMEWORK_LIST_URI = "megrez.homework.list";
	/**
	 * This fileUpload is a homework action, separate from COMMON_FILE_UPLOAD_URI above;
	 * attachupload below is a third upload name.
	 */
	public static String HOMEWORK_FILEUPLOAD_URI = "megrez.homework.fileUpload";
	public static String HOMEWORK_EDIT_URI = "megrez.homework.edit";
	public static String HOMEWORK_SUBMIT_URI = "megrez.homework.submit";
	/**
	 * 上传附件
	 */
	public static String HOMEWORK_ATTACHUPLOAD_URI = "megrez.homework.attachupload";
	
	/**
	 * These are the tutor homework names, covering list by type, list, unsubmitted, detail,
	 * uncommented and commented views, find-and-comment and comment submission, under megrez.tutor
	 * or megrez.tutorHomework.
	 */
	public static String TUTOR_COURSE_LIST_BY_TYPE_URI = "megrez.tutor.courseListByType";
	public static String TUTOR_HOMEWORK_HOMEWORK_LIST_URI = "megrez.tutorHomework.homeworkList";
	public static String TUTOR_HOMEWORK_HOMEWORK_UN_SUBMIT_URI = "megrez.tutorHomework.homeworkUnSubmit";
	public static String TUTOR_HOMEWORK_HOMEWORK_DETAL_URI = "megrez.tutorHomework.homeworkDetal";
	public static String TUTOR_HOMEWORK_HOMEWORK_UN_COMMENT_URI = "megrez.tutorHomework.homeworkUnComment";
	public static String TUTOR_HOMEWORK_HOMEWORK_COMMENT_URI = "megrez.tutorHomework.homeworkComment";
	public static String TUTOR_HOMEWORK_VIEW_FOR_UNCOMMENT_URI = "megrez.tutorHomework.viewForUnComment";
	public static String TUTOR_HOMEWORK_VIEW_FOR_COMMENT_URI  = "megrez.tutorHomework.viewForComment";
	public static String TUTOR_HOMEWORK_SUBMIT_COMMENT_URI = "megrez.tutorHomework.submitComment";
	public static String TUTOR_HOMEWORK_FIND_AND_COMMENT_URI = "megrez.tutorHomework.findAndComment";
	
	/**
	 * These tutor course, video and discussion lookups are distinct from the megrez.study course
	 * names used elsewhere.
	 */
	public static String TUTOR_FIND_COURSE_LIST_URI = "megrez.tutor.findCourseList";
	public static String TUTOR_FIND_COURSE_INFO_URI = "megrez.tutor.findCourseInfo";
	public static String TUTOR_FIND_DISCUSSION_LIST_URI = "megrez.tutor.findDiscussionList";
	public static String TUTOR_FIND_VIDEO_LIST_URI = "megrez.tutor.findVideoList";
	public static String TUTOR_FIND_DISCUSSION_DETAIL_LIST_URI = "megrez.tutor.findDiscussionDetailList";
	
	/**
	 * The field says OTS, but its value is an organization-users action under megrez.team.
	 */
	public static String FIND_OTS_USERS_URI = "megrez.team.findOrganizationUsers";
	public static String FIND_NEXT_TEAM_ORG_USERS_URI = "megrez.team.findNextLevelOrganizationAndUsers";
	/**
	 * Barcode login and scan are separate names under megrez.barcode.
	 */
	public static String BARCODE_LOGIN_URI = "megrez.barcode.login";
	public static String BARCODE_SCAN_URI = "megrez.barcode.scan";
	/**
	 * The person group holds info, sign and, just below, writerBackInfo, all under megrez.person.
	 */
	public static String PERSON_INFO_URI = "megrez.person.info";
	public static String PERSON_SIGN_URI = "megrez.person.sign";
	
	public static String PERSON_WRITER_BACK_INFO_URI = "megrez.person.writerBackInfo";
	
	/**
	 * The thesis actions sit under megrez.paper; THESIS_PAPER_COMMIT holds the submit action even
	 * though the field says COMMIT.
	 */
	public static String THESIS_PAPER_LIST = "megrez.paper.list";
	public static String THESIS_PAPER_EDIT = "megrez.paper.edit";
	public static String THESIS_PAPER_COMMIT = "megrez.paper.submit";
	public static String THESIS_PAPER_DELETE = "megrez.paper.delete";
	public static String THESIS_PAPER_ENTRANCE = "megrez.paper.entrance";
	
}
