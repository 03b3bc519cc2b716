/*
 * Groups title, tip, hint and button text with an input type and a maximum length; the constructor
 * fills every public field, and callers may still reassign them because none is final.
 */
package com.alvavan.xueba.bean;

/**
 * <获取名字输入>
 */
public class EditNameUI {
    public String title;
    public String tip;
    public String hint;
    public String btnText;
    public int inputType;
    public int maxLength;

    public EditNameUI(String title, String tip, String hint, String btnText,
                      int inputType, int maxLength) {
        this.title = title;
        this.tip = tip;
        this.hint = hint;
        this.btnText = btnText;
        this.inputType = inputType;
        this.maxLength = maxLength;
    }
}
