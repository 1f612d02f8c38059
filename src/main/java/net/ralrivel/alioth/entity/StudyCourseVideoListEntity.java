/*
 * Holds one course video entry as a mutable bean: its identifiers, display text, remote and local
 * locations, playback progress and download status. Every field has a plain getter and setter with
 * no validation. Equality and hashing rest only on the pair of resourceId and id. Two instances
 * that differ in progress, download state or any other field therefore still compare equal and
 * collapse to one entry in a hash-based set. toString prints every field for logging.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Plain data holder for one video entry in a course list. The equals override below is paired
 * with a hashCode override built from the same resourceId and id fields.
 */
public class StudyCourseVideoListEntity implements Serializable {

	/**
	 * id is half of the identity key used by equals and hashCode. Changing id or resourceId after
	 * the object is placed in a HashSet or used as a HashMap key leaves it stored under its old
	 * hash.
	 */
	private String id;
	private String name;
	private String resourceId;//视频资源ID
	/**
	 * length and videoLength are separate fields with independent setters, and nothing here keeps
	 * them in step.
	 */
	private int length;//单集视频的时长
	private boolean checked;//是否选中
	private String videoUrl;//视频地址
	private String videoPath;//视频地址(配置参数)
	private String localPath;//本地基本路径
	private String groupName;
	private String courseName;
	private String courseVersionId;
	/**
	 * tsCount is stored as given; this class does no counting of segments itself.
	 */
	private int tsCount;
	private String userId;
	private boolean playing;
	/**
	 * watchSpot, videoLength and watchLength are raw ints with no range checks. For example, a
	 * watchLength larger than videoLength is kept as set.
	 */
	private int watchSpot;//视频断点位置
	private int videoLength;//视频总时长
	private int watchLength;//已看时长
	private String videoId;//视频ID
	/**
	 * downloadState and m3u8DownloadState are plain int codes set by callers, and both read 0
	 * until a setter runs.
	 */
	private int downloadState;//下载状态
	private int m3u8DownloadState;
	private String trainId;
	private int targetType;
	private String courseActivityId;
	private String activityId;
	private String businessTenantCode;
	private String businessUserName;
	private String interfaceType;//接口类型

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}


	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseVersionId() {
		return courseVersionId;
	}

	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}

	public int getTsCount() {
		return tsCount;
	}

	public void setTsCount(int tsCount) {
		this.tsCount = tsCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public int getWatchSpot() {
		return watchSpot;
	}

	public void setWatchSpot(int watchSpot) {
		this.watchSpot = watchSpot;
	}

	public int getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}

	public int getWatchLength() {
		return watchLength;
	}

	public void setWatchLength(int watchLength) {
		this.watchLength = watchLength;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getM3u8DownloadState() {
		return m3u8DownloadState;
	}

	public void setM3u8DownloadState(int m3u8DownloadState) {
		this.m3u8DownloadState = m3u8DownloadState;
	}
	
	public String getTrainId() {
		return trainId;
	}

	public void setTrainId(String trainId) {
		this.trainId = trainId;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public String getCourseActivityId() {
		return courseActivityId;
	}

	public void setCourseActivityId(String courseActivityId) {
		this.courseActivityId = courseActivityId;
	}
	
	public String getBusinessTenantCode() {
		return businessTenantCode;
	}

	public void setBusinessTenantCode(String businessTenantCode) {
		this.businessTenantCode = businessTenantCode;
	}

	public String getBusinessUserName() {
		return businessUserName;
	}

	public void setBusinessUserName(String businessUserName) {
		this.businessUserName = businessUserName;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}

	/**
	 * 重写equals方法
	 * @param   obj 如果参数obj表示的对象是StudyCourseVideoListEntity对象，且参数obj的resourceId和当前对象的resourceId相等、id相等，返回true
	 * 否则返回false
	 */
	@Override
	public boolean equals(Object obj) {
		// The same reference is equal at once, without reading any fields.
		if (this == obj)
			return true;
		// Null input returns false before any getter is called on it.
		if (obj == null) {
			return false;
		}
		// The instanceof test, rather than a getClass comparison, lets a subclass instance equal a
		// base instance when both key fields match.
		if (obj instanceof StudyCourseVideoListEntity) {
			StudyCourseVideoListEntity other = (StudyCourseVideoListEntity) obj;
			// Two entries match when they share a resourceId and an id. A null resourceId or id
			// only matches another null value.
			if(Objects.equals(this.getResourceId(), other.getResourceId()) && Objects.equals(this.getId(), other.getId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal entries always produce equal
		// hashes. With both fields null, Objects.hash gives 31 * (31 * 1 + 0) + 0 = 961.
		return Objects.hash(getResourceId(), getId());
	}

	@Override
	public String toString() {
		// Concatenates every field, so a null field appears as the text null, and string fields
		// are wrapped in single quotes.
		return "StudyCourseVideoListEntity{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", resourceId='" + resourceId + '\'' +
				", length=" + length +
				", checked=" + checked +
				", videoUrl='" + videoUrl + '\'' +
				", videoPath='" + videoPath + '\'' +
				", localPath='" + localPath + '\'' +
				", groupName='" + groupName + '\'' +
				", courseName='" + courseName + '\'' +
				", courseVersionId='" + courseVersionId + '\'' +
				", tsCount=" + tsCount +
				", userId='" + userId + '\'' +
				", playing=" + playing +
				", watchSpot=" + watchSpot +
				", videoLength=" + videoLength +
				", watchLength=" + watchLength +
				", videoId='" + videoId + '\'' +
				", downloadState=" + downloadState +
				", m3u8DownloadState=" + m3u8DownloadState +
				", trainId='" + trainId + '\'' +
				", targetType=" + targetType +
				", courseActivityId='" + courseActivityId + '\'' +
				", activityId='" + activityId + '\'' +
				", businessTenantCode='" + businessTenantCode + '\'' +
				", businessUserName='" + businessUserName + '\'' +
				", interfaceType='" + interfaceType + '\'' +
				'}';
	}
}
