/*
 * Plain serializable record of a leave entry: audit strings for who created and last changed it, a
 * state, a current task id, a delay, a reason, a student id, and two parallel sets of course id,
 * start and end. All values pass through unchanged; dates and times are kept as strings that
 * nothing here parses or compares, and the int fields read as 0 until set.
 */
package com.alvavan.xueba.bean.leave;

import java.io.Serializable;

public class Leave implements Serializable {
    /**
     * Kept fixed so stored instances still deserialize after compatible changes to the class;
     * altering it makes old serialized data unreadable.
     */
    private static final long serialVersionUID = 5177422518312962816L;

    private String createdBy;
    private String createdDate;
    private String id;
    private String lastModifiedBy;
    private String lastModifiedDate;
    /**
     * None of these ints is range-checked, so 0 from an unset field cannot be told apart from an
     * explicit 0.
     */
    private int state;
    private int currentTaskId;
    private int delay;
    private String reason;
    private String studentId;
    /**
     * Fields ending in 1 describe one course and those ending in 2 another; each of the six is set
     * on its own, so a caller can leave one set half filled and nothing here detects it.
     */
    private String courseId1;
    private String courseId2;
    private String courseStart1;
    private String courseStart2;
    private String courseEnd1;
    private String courseEnd2;

    public String getCourseEnd1() {
        return courseEnd1;
    }

    public String getCourseEnd2() {
        return courseEnd2;
    }

    public String getCourseId1() {
        return courseId1;
    }

    public String getCourseId2() {
        return courseId2;
    }

    public String getCourseStart1() {
        return courseStart1;
    }

    public String getCourseStart2() {
        return courseStart2;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getCurrentTaskId() {
        return currentTaskId;
    }

    public int getDelay() {
        return delay;
    }

    public String getId() {
        return id;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCourseEnd1(String courseEnd1) {
        this.courseEnd1 = courseEnd1;
    }

    public void setCourseEnd2(String courseEnd2) {
        this.courseEnd2 = courseEnd2;
    }

    public void setCourseId1(String courseId1) {
        this.courseId1 = courseId1;
    }

    public void setCourseId2(String courseId2) {
        this.courseId2 = courseId2;
    }

    public void setCourseStart1(String courseStart1) {
        this.courseStart1 = courseStart1;
    }

    public void setCourseStart2(String courseStart2) {
        this.courseStart2 = courseStart2;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCurrentTaskId(int currentTaskId) {
        this.currentTaskId = currentTaskId;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
