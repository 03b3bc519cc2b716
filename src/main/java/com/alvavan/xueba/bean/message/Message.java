/*
 * Serializable holder for one message: a long id, int status and type codes, and string fields for
 * text, names and times. Every accessor reads or writes its field directly with no parsing or
 * checks.
 */
package com.alvavan.xueba.bean.message;

import java.io.Serializable;

public class Message implements Serializable {
    /**
     * Fixed so serialized messages stay readable across compatible class changes.
     */
    private static final long serialVersionUID = 2971575579085647236L;
    /**
     * id is a long, unlike the int ids in the reward beans, so values beyond the int range fit.
     */
    private long id;
    private int status;
    private String aname;
    private String aurl;
    /**
     * Both time fields are strings; any ordering or date parsing has to happen in calling code.
     */
    private String etime;
    private String msg;
    private String mtime;
    private int mtype;
    private int stype;

    public String getAname() {
        return aname;
    }

    public String getAurl() {
        return aurl;
    }

    public String getEtime() {
        return etime;
    }

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getMtime() {
        return mtime;
    }

    public int getMtype() {
        return mtype;
    }

    public int getStatus() {
        return status;
    }

    public int getStype() {
        return stype;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public void setAurl(String aurl) {
        this.aurl = aurl;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }
}
