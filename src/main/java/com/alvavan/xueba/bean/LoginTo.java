/*
 * Final login payload carrying an access token, username, verification code, password, signature,
 * expiry, device entity and two name fields; its accessors read and write without checks.
 */
package com.alvavan.xueba.bean;

/**
 * <登录的Bean>
 */
public final class LoginTo {
    private String accesstoken;
    private String username;
    private String verificationCode;
    /**
     * realname and from both start as the string wu, so a request built without calling their
     * setters still carries that value.
     */
    private String realname = "wu";
    private String from = "wu";

    private String password;
    private String signature;
    // 绑定设备实体类
    private DevicesEntity device;

    /**
     * Boxed Integer, so an absent expiry stays null rather than 0; unboxing it into an int while
     * it is null throws NullPointerException.
     */
    private Integer expires_in;

    public String getAccesstoken() {
        return accesstoken;
    }

    /**
     * Returns the same DevicesEntity object that was stored, not a copy.
     */
    public DevicesEntity getDevice() {
        return device;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public String getFrom() {
        return from;
    }

    public String getPassword() {
        return password;
    }

    public String getRealname() {
        return realname;
    }

    public String getSignature() {
        return signature;
    }

    public String getUsername() {
        return username;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setDevice(DevicesEntity device) {
        this.device = device;
    }

    public void setExpires_in(Integer expires_in) {
        this.expires_in = expires_in;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

}
