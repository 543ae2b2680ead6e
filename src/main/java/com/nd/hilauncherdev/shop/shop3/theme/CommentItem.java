/*
 * Holds one comment's fields as strings behind plain getters and setters, and fits them into the
 * ThemeItem row shape for display. The title getter yields the nickname, the price getter the add
 * time, and the author getter the comment text, so a list that reads those three values shows a
 * comment row.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

/**
 * 主题的一条评论; 评论列表把它当作一行来显示: 昵称为标题, 时间在价格处, 内容为说明
 */
public class CommentItem extends ThemeItem {

    private String id;

    private String nickname;

    private String account;

    private String resourceId;

    private String addTime;

    private String content;

    private String starNum;

    private String rating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Returns nickname, so code asking this item for its title gets the commenter's name.
     */
    public String getTitle() {
        return nickname;
    }

    /**
     * Returns addTime rather than any price, so the time string appears where a price would.
     */
    public String getPrice() {
        return addTime;
    }

    /**
     * Returns content, so the comment text sits in the author slot.
     */
    public String getAuthor() {
        return content;
    }
}
