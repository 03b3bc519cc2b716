package com.alvavan.xueba.dialog;

/**
 * Gets the verification code the user entered in CheckUserDialog.
 */
public interface CodeSubmitListener {
    void onCodeSubmitted(String code);
}
