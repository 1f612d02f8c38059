/*
 * Holds int constants named after requests, all written as hexadecimal literals from 0x90001 to
 * 0x90138. No two constants share a value. Among the values written with only decimal digits, only
 * 0x90046 and 0x90116 in that span are unused. Distinct values matter wherever a single int must
 * tell one request apart from another. The declarations are grouped by feature, not sorted by
 * value, so a new value has to be checked against the whole file.
 */
package net.ralrivel.alioth.module.common;

public class Vars {

    /**
     * The literals are hexadecimal even though every digit is 0–9, so values that look consecutive
     * are not consecutive ints. For example, 0x90009 is 589833 and 0x90010 is 589840, a gap of 7.
     * 0x9000A through 0x9000F are never used.
     */
    public static final int LOGIN_REQUEST = 0x90001;
    public static final int USER_INFORMATION_REQUEST = 0x90002;
    public static final int NOTICE_RELEASED_LIST_REQUEST = 0x90003;
    public static final int NOTICE_UNRELEASED_LIST_REQUEST = 0x90004;
    public static final int NOTICE_RECEIVED_LIST_REQUEST = 0x90005;
    /**
     * Values here are out of order: 0x90009 comes before 0x90007, and 0x90012 is declared after
     * 0x90016. Incrementing the last value seen can therefore collide with one declared elsewhere.
     */
    public static final int NOTICE_READ_REQUEST = 0x90009;
    public static final int NOTICE_SIGN_REQUEST = 0x90007;
    public static final int NOTICE_DELETE_REQUEST = 0x90008;
    public static final int  NOTICE_DETAIL_REQUEST= 0x90010;
    public static final int  CONFORM_CODE_REQUEST= 0x90011;
    public static final int PASSWORD_RIGHT_REQUEST = 0x90013;
    public static final int CHANGE_MOBILE_REQUEST = 0x90014;
    public static final int SEND_VERFYCODE_REQUEST = 0x90015;
    public static final int RETRIEVE_PASSWORD_REQUEST = 0x90016;
    public static final int  NOTICE_SIGN_READ_USER_LIST_REQUEST= 0x90012;
    public static final int PAGE_NO_REQUEST = 0x90018;
    public static final int PAGE_SIZE_REQUEST = 0x90019;

    public static final int  TEAM_ID_REQUEST= 0x90017;



    /**
     * 0x90006 sits here, away from its neighbours 0x90005 and 0x90007 near the top. Declaration
     * order has no bearing on the values.
     */
    public static final int UPDATE_USER_PASSWORD_REQUEST =  0x90006;
    public static final int VERFYCODE_RIGHT_REQUEST =  0x90020;
    public static final int UPDATE_USER_PASSWORD_BY_MOBILE_REQUEST = 0x90021;
    public static final int UPDATE_USER_EXISTED_MOBILE_REQUEST =  0x90022;

    public static final int NOTICE_SAVE_NOTICE_REQUEST =  0x90023;
    public static final int UPDATE_USER_INFO_REQUEST =  0x90026;
    public static final int COMMON_FILE_UPLOAD_REQUEST =  0x90024;
    public static final int NOTICE_VOICE_FILE_UPLOAD_REQUEST =  0x90025;


    public static final int UPDATE_PASSWORD_ANDACTIVE_REQUEST =  0x90027;
    public static final int NOTICE_CHOOSE_RECEIVER_REQUEST =  0x90028;
    public static final int FIND_PARENTID_REQUEST =  0x90029;
    public static final int  TEAM_FIND_ALL_CHILDREN_REQUEST= 0x90031;
    public static final int  NOTICE_CHOOSE_RECEIVER_NEXT_LEVEL_ORG_AND_USER_REQUEST= 0x90030;
    public static final int SEARCH_CONTACT =  0x90032;
    public static final int  FIND_USER= 0x90033;

    /**
     * 0x90034 is missing from this run because it is declared with the notice constants below, as
     * NOTICE_FIND_TEAM_USERS_REQUEST.
     */
    public static final int FIND_SETTING_REQUEST =  0x90035;
    public static final int  UPDATE_SETTING_REQUEST= 0x90036;

    public static final int NOTICE_SEARCH_REQUEST =  0x90037;
    public static final int NOTICE_FIND_TEAM_USERS_REQUEST =  0x90034;
    public static final int NOTICE_FIND_ALL_TEACHER_UNDER_ORG_REQUEST =  0x90038;

    public static final int SEND_VERFYCODE_TO_OTHER_REQUEST =  0x90039;

    public static final int  NOTICE_FIND_UN_READ_COUNT_REQUEST = 0x90040;

    public static final int  SEND_TODAY_TIMES = 0x90041;


    public static final int  FIND_NEW_APPVERSION= 0x90042;
    public static final int FIND_LATEST_UNREADNOTICE =  0x90043;
    public static final int FIND_STUDY_INFO = 0x90044;
    public static final int FIND_STUDY_INFO_LIST = 0x90045;
    /**
     * 0x90046 is skipped between FIND_STUDY_INFO_LIST and FIND_STUDY_COURSE_TEACHER; no constant
     * in the file uses it.
     */
    public static final int FIND_STUDY_COURSE_TEACHER = 0x90047;
    public static final int FIND_STUDY_COURSE_VIDEOPATH = 0x90048;
    public static final int FIND_TEACHING_PLAN = 0x90049;


    public static final int USER_TUTORSCOPE_REQUEST =0x90062;
    public static final int USER_TUTORUSERS_REQUEST =0x90063;
    public static final int OTS_ASSESSMENT_REQUEST =0x90060;


    /**
     * The upper-case 0X prefix means the same as 0x, so this value is 0x90061. It falls between
     * OTS_ASSESSMENT_REQUEST and USER_TUTORSCOPE_REQUEST.
     */
    public static final int FIND_OTS_USERS_URI =0X90061;

    public static final int NOTICE_CHOOSE_ORG_USER_SEARCH_REQUEST = 0x90064;
    /**
     * 0x90120 is declared ahead of 0x90109–0x90113. In this stretch 0x90116 is the one value
     * skipped. 0x90114 and 0x90115 are declared much further down, with the tutor discussion
     * constants.
     */
    public static final int TUTOR_COURSE_LIST_BY_TYPE_REQUEST= 0x90120;
    public static final int TUTOR_FIND_COURSE_LIST_REQUEST= 0x90109;
    public static final int TUTOR_FIND_COURSE_INFO_REQUEST= 0x90110;
    public static final int TUTOR_FIND_VIDEO_LIST_REQUEST= 0x90111;
    public static final int TUTOR_FIND_DISCUSSION_LIST_REQUEST= 0x90112;
    public static final int TUTOR_FIND_DISCUSSION_DETAIL_LIST_REQUEST= 0x90113;
    public static final int STATIS_STU_NUMBER_REQUEST = 0x90117;
    public static final int STATIS_ENROLMENT_REQUEST = 0x90118;
    public static final int STATIS_CHARGE_REQUEST = 0x90119;
    public static final int TUTOR_HOMEWORK_HOMEWORK_LIST_REQUEST = 0x90121;
    public static final int TUTOR_HOMEWORK_HOMEWORK_DETAL_REQUEST = 0x90122;
    public static final int TUTOR_HOMEWORK_HOMEWORK_COMMENT_REQUEST = 0x90125;
    public static final int TUTOR_HOMEWORK_HOMEWORK_UN_SUBMIT_REQUEST = 0x90124;
    public static final int TUTOR_HOMEWORK_HOMEWORK_UN_COMMENT_REQUEST = 0x90123;
    public static final int TUTOR_HOMEWORK_UNCOMMENT_SUBMIT_REQUEST = 0x90127;
    public static final int TUTOR_HOMEWORK_UNCOMMENT_DETAIL_REQUEST = 0x90126;
    public static final int TUTOR_HOMEWORK_COMMENT_DETAIL_REQUEST = 0x90128;
    public static final int TUTOR_HOMEWORK_COMMENT_HISTORY_REQUEST = 0x90129;
    public static final int STUDY_TAISHAN_COURSEREINFO_REQUREST = 0x90131;
    public static final int STUDY_TAISHAN_VIDEO_ASSESSMENT_REQUREST = 0x90132;
    public static final int STUDY_TAISHAN_COURSERECORD_REQUREST = 0x90134;
    public static final int VIDEO_TAISHAN_COURSERECORD_REQUREST = 0x90133;
    public static final int STATIS_TUTOR_DISCUSS_REQUREST = 0x90130;
    public static final int HOMEWORK_FILEADDRESS_REQUREST = 0x90135;
    public static final int HOMEWORK_FILEUPLOAD_REQUREST = 0x90136;
    public static final int USER_AGREEMENT_SUBMIT_REQUREST = 0x90137;
    /**
     * 0x90138 is the largest value in the file. A value not listed anywhere here, such as 0x90139,
     * keeps the set free of duplicates.
     */
    public static final int TENANT_LOGO = 0x90138;

    /**
     * This block returns to the 0x90065–0x90082 range. It interleaves with constants declared
     * further down, such as EXAM_ROOMLIST_REQUEST at 0x90065 and OTS_EXAM_LIST_REQUEST at 0x90070,
     * declared just below.
     */
    public static final int DISCUSSION_LIST_REQUEST = 0x90073;
    public static final int DISCUSSION_INFOLIST_REQUEST = 0x90075;
    public static final int DISCUSSION_CREATE_REQUEST = 0x90076;
    public static final int DISCUSSION_ADDPOST_REQUEST = 0x90077;
    public static final int DISCUSSION_SINGLEPOSTS_REQUEST = 0x90078;
    public static final int DISCUSSION_ADDREPLAYPOST_REQUEST = 0x90079;
    public static final int USER_DISCUSSIONDETAIL_REQUEST = 0x90074;
    public static final int EXAM_ARRANGELIST_REQUEST = 0x90066;
    public static final int EXAM_ARRANGEADD_REQUEST = 0x90068;
    public static final int EXAM_ARRANGECANCEL_REQUEST = 0x90069;
    public static final int EXAM_ARRANGESTEP_REQUEST = 0x90071;
    public static final int EXAM_ROOMPREVIEW_REQUEST = 0x90072;
    public static final int OTS_EXAM_LIST_REQUEST = 0x90070;
    public static final int FIND_TEAMDETAIL = 0x90067;

    public static final int EXAM_QUERY_REQUEST = 0x90082;





    /**
     * These two fill 0x90114 and 0x90115, between TUTOR_FIND_DISCUSSION_DETAIL_LIST_REQUEST at
     * 0x90113 and STATIS_STU_NUMBER_REQUEST at 0x90117.
     */
    public static final int DISCUSSION_ADD_POST_TUTOR_REQUEST = 0x90114;
    public static final int DISCUSSION_ADD_REPLAY_POST_TUTOR_REQUEST = 0x90115;
    //================论文===================
    //我的论文-毕业论文入口请求标识
    public static final int THESIS_PAPER_ENTRANCE = 0x90083;
    //我的论文-查询论文列表请求标识
    public static final int THESIS_PAPER_LIST= 0x90084;
    //我的论文-提交论文内容请求标识
    public static final int THESIS_PAPER_COMMIT= 0x90085;
    //我的论文-删除论文请求标识
    public static final int THESIS_PAPER_DELETE= 0x90086;
    //我的论文-编辑论文内容请求标识
    public static final int THESIS_PAPER_EDIT= 0x90087;

    //课程-待学课程申请及结业申请列表
    public static final int STUDY_NOTDEGREELIST_REQUEST = 0x90088;
    /**
     * 0x90097 sits among the 0x9008x study values. 0x90080 and 0x90081 follow it, and 0x90098
     * comes next as VIDEO_COURSERECORD_REQUEST.
     */
    public static final int STUDY_COURSERECORD_REQUEST = 0x90097;
    //课程-当前用户在读课程项目
    public static final int STUDY_CURRENTUSERPROJECT_REQUEST= 0x90081;
    public static final int STUDY_USERPROJECTLIST_REQUEST= 0x90080;

    public static final int VIDEO_COURSERECORD_REQUEST= 0x90098;


    //考试-查看考试批次列表
    public static final int EXAM_ROOMLIST_REQUEST = 0x90065;
    //考试-在线考试考卷（填空题、单选题、多选题、问答题）
    public static final int OTS_PAPER_REQUEST = 0x90058;
    //考试-考卷提交
    public static final int OTS_SUBMIT_REQUEST = 0x90059;
    //考试-课程视频评估
    public static final int VIDEO_ASSESSMENT_REQUEST = 0x90055;
    //课程-课程视频节点
    public static final int VIDEO_RECORD_REQUEST = 0x90056;
    //课程-待学课程详情，教学计划
    public static final int USER_COURSEINFO_REQUEST = 0x90054;

    //考试-有试卷问卷
    public static final int OTS_EXAMLIST_REQUEST = 0x90057;

    /**
     * FIND_HELP, FIND_PLAY_THE_HISTORY and FIND_SCHOOL_REGISTERINFO take 0x90050–0x90052. With
     * FIND_VIDEO_CLEAN_RECORD at 0x90053, they close the run between 0x90049 and 0x90054.
     */
    public static final int FIND_HELP = 0x90051;

    public static final int FIND_PLAY_THE_HISTORY = 0x90052;

    public static final int FIND_SCHOOL_REGISTERINFO = 0x90050;

    public static final int HOMEWORK_LIST_REQUEST = 0x90089;
    public static final int FIND_VIDEO_CLEAN_RECORD = 0x90053;//清除视频播放记录




    /**
     * 0x90090–0x90093 continue from HOMEWORK_LIST_REQUEST at 0x90089, with
     * HOMEWORK_FILE_UPLOAD_REQUEST taking 0x90093 further down.
     */
    public static final int HOMEWORK_EDIT_REQUEST = 0x90090;
    public static final int HOMEWORK_SUBMIT_REQUEST = 0x90091;
    public static final int HOMEWORK_ATTACHUPLOAD_REQUEST = 0x90092;





    public static final int HOMEWORK_FILE_UPLOAD_REQUEST = 0x90093;

    public static final int DISCOVERY_LIST_REQUEST =0x90094;
    public static final int BARCODE_SCAN_REQUEST =0x90095;

    public static final int BARCODE_LOGIN_REQUEST =0x90096;


    /**
     * From 0x90099 to 0x90108, values run in declaration order without gaps. 0x90109 onward is
     * already taken by the tutor constants above.
     */
    public static final int TEAM_UPDATE_OPEN_STATE=0x90099;


    public static final int TEAM_UPDATE_NAME =  0x90100;

    public static final int OTS_QUESTION_REQUEST =  0x90101;

    public static final int TEAM_ID_BY_GROUPID =0x90102;


    public static final int TEAM_USER_BY_GROUPIDS =0x90103;

    public static final int EXAM_OTS_ONLINEEXAMLIST_URL =0x90104;
    public static final int EXAM_OTS_BATCHLIST_URL =0x90105;


    public static final int PERSON_SIGN_REQUEST=0x90106;
    public static final int PERSON_INFO_REQUEST=0x90107;
    public static final int PERSON_WRITER_BACK_INFO_REQUEST=0x90108;








}
