/*
 * Serializable counts for one student id: remainNumber and totalNumber are set independently, and
 * nothing checks that the remainder stays within the total.
 */
package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so a field change
 * breaks reading older serialized instances.
 */
public class Summary implements Serializable{

    private int remainNumber;
    private String studentId;
    private int totalNumber;

    public int getRemainNumber() {
        return remainNumber;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setRemainNumber(int remainNumber) {
        this.remainNumber = remainNumber;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
