/*
 * Carries a student's honor records as a plain serializable bean: a degree and student id plus
 * three groups, each an array of Honor objects stored next to an int whose name ends in Gap.
 * Getters hand back the stored array references and setters keep the caller's arrays as given, so
 * the bean and its callers share the same arrays. Nothing here computes, validates or links the
 * fields; unset arrays read as null and unset ints as 0.
 */
package com.alvavan.xueba.bean.honor;

import java.io.Serializable;

public class Honors implements Serializable {
    /**
     * Serialization checks this id when reading an object back, so changing it breaks previously
     * stored Honors.
     */
    private static final long serialVersionUID = 937993321502487084L;

    private String degree;
    private String studentId;

    private Honor[] completedCourses;
    private int completedCoursesGap;

    private Honor[] correctProblems;
    private int correctProblemsGap;

    private Honor[] fullStars;
    private int fullStarsGap;

    public Honor[] getCompletedCourses() {
        return completedCourses;
    }

    public int getCompletedCoursesGap() {
        return completedCoursesGap;
    }

    public Honor[] getCorrectProblems() {
        return correctProblems;
    }

    public int getCorrectProblemsGap() {
        return correctProblemsGap;
    }

    public String getDegree() {
        return degree;
    }

    public Honor[] getFullStars() {
        return fullStars;
    }

    public int getFullStarsGap() {
        return fullStarsGap;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCompletedCourses(Honor[] completedCourses) {
        this.completedCourses = completedCourses;
    }

    public void setCompletedCoursesGap(int completedCoursesGap) {
        this.completedCoursesGap = completedCoursesGap;
    }

    public void setCorrectProblems(Honor[] correctProblems) {
        this.correctProblems = correctProblems;
    }

    public void setCorrectProblemsGap(int correctProblemsGap) {
        this.correctProblemsGap = correctProblemsGap;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setFullStars(Honor[] fullStars) {
        this.fullStars = fullStars;
    }

    public void setFullStarsGap(int fullStarsGap) {
        this.fullStarsGap = fullStarsGap;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
