/*
 * Plain mutable holder for five string fields, each with a getter and a setter that read or store
 * the value as given, with no validation, defaults or declared constructor, so a fresh instance
 * reads null from every getter until its setters are called.
 */
package com.selrevan.mylibrary.bean;

/**
 * Description:   错误日志
 */
public class ExceptionLog {

    /**
     * Kept as separate strings from exception; nothing here ties the two together or checks that
     * they agree.
     */
    private String exceptionname;
    private String exception;
    private String content;
    private String devicename;
    private String version;

    public String getContent() {
        return content;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getException() {
        return exception;
    }

    public String getExceptionname() {
        return exceptionname;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setExceptionname(String exceptionname) {
        this.exceptionname = exceptionname;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
