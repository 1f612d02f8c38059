/*
 * Models one node of a team tree. Each node has a code, a name and a member count, and
 * teamChildList nests further TeamOrgEntity nodes to any depth.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

public class TeamOrgEntity {
    private String code;
    private String teamName;
    private int teamMemberNum;
    /**
     * A null or empty child list marks a leaf. teamMemberNum is stored as given and is not summed
     * from the children here.
     */
    private List<TeamOrgEntity> teamChildList;

    public List<TeamOrgEntity> getTeamChildList() {
        return teamChildList;
    }

    public void setTeamChildList(List<TeamOrgEntity> teamChildList) {
        this.teamChildList = teamChildList;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamMemberNum() {
        return teamMemberNum;
    }

    public void setTeamMemberNum(int teamMemberNum) {
        this.teamMemberNum = teamMemberNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
