/*
 * Carries one attachment record: its URL, a thumbnail value and an asyCode string. Each value is
 * set and read through plain accessors with no checks, and the class extends CommonEntity.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 通用Data 附件实体
 *
 */
public class CommonAttachDataEntity extends CommonEntity{
    
    private String attachUrl;
    private String thumbnail;
    private String asyCode;
    
    
    public String getAttachUrl() {
        return attachUrl;
    }
    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }
    public String getThumbnail() {
        return thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public String getAsyCode() {
        return asyCode;
    }
    public void setAsyCode(String asyCode) {
        this.asyCode = asyCode;
    }
}
