/*
 * Carries the people, organization and team lists that come back together in one response, on top
 * of what CommonEntity supplies. Each list is null until its setter runs and is stored exactly as
 * given.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 组 人 机构信息返回值实体
 */
public class OrgsDataEntity extends CommonEntity {

    private List<PeopleEntity> userList;

    public List<PeopleEntity> getUserList() {
        return userList;
    }

    public void setUserList(List<PeopleEntity> userList) {
        this.userList = userList;
    }

    private List<OrgEntity> orgaList;

    public List<OrgEntity> getOrgaList() {
        return orgaList;
    }

    public void setOrgaList(List<OrgEntity> orgaList) {
        this.orgaList = orgaList;
    }

    private List<TeamEntity> teamList;

    public List<TeamEntity> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<TeamEntity> teamList) {
        this.teamList = teamList;
    }
}
