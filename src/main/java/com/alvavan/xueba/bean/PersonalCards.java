/*
 * Serializable profile card for one user: ids, score, level, membership tier, location and
 * personal details. Almost every field is a plain stored value. Only getNickname adds logic,
 * putting a fixed placeholder in place of a missing name so callers never receive null or an empty
 * string from it.
 */
package com.alvavan.xueba.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonalCards implements Serializable{
    /**
     * Changing this value breaks deserialization of cards that were stored with the old value.
     */
    private static final long serialVersionUID = -5802999457988408156L;
    private long uid;//用户ID
    private String nickname;//昵称
    private int score;//个人积分
    private int level;//个人分级（C/B/A）
    private int usertype; //浅蓝、蓝、粉、黄钻	
    private int usercp;//浅蓝 100、蓝 400、粉300-1000、黄钻
    /**
     * A primitive long cannot be null, so the ordinary-user case in the note shows up as 0, the
     * default until a value is set; values above 0 mark an engineer.
     */
    private long masterid;//工程师ID(null标识普通用户,>0表示工程师)
    private String flowerPrompt;//送花提示
    private String faccid;//网易云信ID
    //学校、年级、地址、性别，
    private String school;//学校		
    private int grade;//年级		
    private String city;//地址		
    private String avatar;//个人头像
    private int gender;//`gender` 0-未知, 1-男 , 2-女
    private String province;//省份 
    private String psign;//个性签名
      
    public String getAvatar() {
        return avatar;
    }
    public String getCity() {
        return city;
    }
    public String getFaccid() {
        return faccid;
    }
    public String getFlowerPrompt() {
        return flowerPrompt;
    }
    public int getGender() {
        return gender;
    }
    public int getGrade() {
        return grade;
    }
    public int getLevel() {
        return level;
    }
    public long getMasterid() {
        return masterid;
    }
    public String getNickname() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case returns
        // the placeholder. A name made only of spaces is not empty and is returned as it is.
        if(TextUtils.isEmpty(nickname)){
            return "没有名字";
        }
        return nickname;
    }
    public String getProvince() {
        return province;
    }
    public String getPsign() {
        return psign;
    }
    public String getSchool() {
        return school;
    }
    public int getScore() {
        return score;
    }
    public long getUid() {
        return uid;
    }
    public int getUsercp() {
        return usercp;
    }
    public int getUsertype() {
        return usertype;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setFaccid(String faccid) {
        this.faccid = faccid;
    }
    public void setFlowerPrompt(String flowerPrompt) {
        this.flowerPrompt = flowerPrompt;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public void setGrade(int grade) {
        this.grade = grade;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setMasterid(long masterid) {
        this.masterid = masterid;
    }
    public void setNickname(String nickname) {
        // Stores the raw value; the placeholder is applied only when reading, so the field itself
        // can still be null or empty.
        this.nickname = nickname;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setPsign(String psign) {
        this.psign = psign;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public void setUsercp(int usercp) {
        this.usercp = usercp;
    }
    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
