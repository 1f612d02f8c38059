/*
 * Every field has only a getter, so the entity carries just what the page sent. type is an int
 * that stays 0 unless set, which selects the first target. link, name, thumImage and description
 * are read together for a card.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 分享内容 that the page asks to share: type 0 WeChat, 1 Moments, 2 QQ, 3 QZone; an image, or a web card.
 */
public class ShareEntity extends CommonEntity {
    private int type;
    private String image;
    private String link;
    private String name;
    private String thumImage;
    private String description;

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getThumImage() {
        return thumImage;
    }

    public String getDescription() {
        return description;
    }
}
