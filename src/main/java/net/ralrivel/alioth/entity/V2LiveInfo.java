/*
 * Holds the details for one live session. These are a direct address with port, a room id,
 * password and name, a teacher and an introduction. A second group holds a user name, password,
 * conference number and kitty. Start and end times, a state with its label, and a role complete
 * the set. Every value except role is a String.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

public class V2LiveInfo implements Serializable {
    private String directUrl;
    /**
     * portNumber is kept apart from directUrl, and combining them is left to the caller.
     */
    private String portNumber;
    private String directHomeId;
    private String directHomePassword;
    private String directHomeName;
    private String directTeacher;
    private String introduce;

    /**
     * This group is set independently of the direct fields above; nothing here chooses between the
     * two groups.
     */
    private String userName;
    private String password;
    private String conferenceNumber;
    private String kitty;
    /**
     * Times are text, so their order and date format are not checked.
     */
    private String startTime;
    private String endTime;
    private String state;//直播间状态 0未开始 1 直播中 2已结束
    /**
     * stateLable is not updated when state changes, so the two must be set together.
     */
    private String stateLable;
    /**
     * An unset role reads as 0, the participant value, not the host value 1.
     */
    private int role;//角色 1主持人 0参会者

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getDirectHomeId() {
        return directHomeId;
    }

    public void setDirectHomeId(String directHomeId) {
        this.directHomeId = directHomeId;
    }

    public String getDirectHomeName() {
        return directHomeName;
    }

    public void setDirectHomeName(String directHomeName) {
        this.directHomeName = directHomeName;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    public String getDirectHomePassword() {
        return directHomePassword;
    }

    public void setDirectHomePassword(String directHomePassword) {
        this.directHomePassword = directHomePassword;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public String getKitty() {
        return kitty;
    }

    public void setKitty(String kitty) {
        this.kitty = kitty;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateLable() {
        return stateLable;
    }

    public void setStateLable(String stateLable) {
        this.stateLable = stateLable;
    }

    public String getDirectTeacher() {
        return directTeacher;
    }

    public void setDirectTeacher(String directTeacher) {
        this.directTeacher = directTeacher;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order, with String fields in single
        // quotes and role printed bare. A null field therefore shows as 'null', and a host shows
        // as role=1.
        return "V2LiveInfo{" +
            "directUrl='" + directUrl + '\'' +
            ", portNumber='" + portNumber + '\'' +
            ", directHomeId='" + directHomeId + '\'' +
            ", directHomePassword='" + directHomePassword + '\'' +
            ", directHomeName='" + directHomeName + '\'' +
            ", directTeacher='" + directTeacher + '\'' +
            ", introduce='" + introduce + '\'' +
            ", userName='" + userName + '\'' +
            ", password='" + password + '\'' +
            ", conferenceNumber='" + conferenceNumber + '\'' +
            ", kitty='" + kitty + '\'' +
            ", startTime='" + startTime + '\'' +
            ", endTime='" + endTime + '\'' +
            ", state='" + state + '\'' +
            ", stateLable='" + stateLable + '\'' +
            ", role=" + role +
            '}';
    }
}
