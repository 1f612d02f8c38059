/*
 * Wraps one list of simple user info records for a team on top of CommonEntity. The list is stored
 * and returned by reference and stays null until it is set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class TeamUserListEntity extends CommonEntity {
    private List<AppSimpleUserInfoEntity> teamUserList;

    public List<AppSimpleUserInfoEntity> getTeamUserList() {
        return teamUserList;
    }

    public void SetTeamUserList(List<AppSimpleUserInfoEntity> teamUserList) {
        this.teamUserList = teamUserList;
    }
}
