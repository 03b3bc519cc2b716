/*
 * Carries only the nickname of the user behind a reward list entry; it is null until set and
 * stored as given.
 */
package com.alvavan.xueba.bean.reward;

import java.io.Serializable;

/**
 * The user a reward entry belongs to.
 */
public class RewardListListUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
