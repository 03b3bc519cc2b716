/*
 * Serializable entry in a reward list: an int id, coin count and status, payment time and status,
 * a total fee, a self_user flag, and two nested objects for the fee details and the user. Fields
 * are copied in and out unchanged; the nested objects are held by reference, so edits made to them
 * through a getter show up in this entry.
 */
package com.alvavan.xueba.bean.reward;

import java.io.Serializable;

public class RewardListList implements Serializable {

    private static final long serialVersionUID = 2938840075779756766L;
    private int id;
    /**
     * coin_num and total_fee also exist on RewardListListReward_fee; the two sets of values are
     * stored separately and nothing keeps them equal.
     */
    private int coin_num;
    private int coin_status;
    private String pay_time;
    private int pay_status;
    private RewardListListReward_fee reward_fee;
    /**
     * self_user reads as false until set.
     */
    private boolean self_user;
    private int total_fee;
    private RewardListListUser user;

    public int getCoin_num() {
        return coin_num;
    }

    public int getCoin_status() {
        return coin_status;
    }

    public int getId() {
        return id;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public RewardListListReward_fee getReward_fee() {
        return reward_fee;
    }

    public boolean getSelf_user() {
        return self_user;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public RewardListListUser getUser() {
        return user;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public void setCoin_status(int coin_status) {
        this.coin_status = coin_status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setReward_fee(RewardListListReward_fee reward_fee) {
        this.reward_fee = reward_fee;
    }

    public void setSelf_user(boolean self_user) {
        this.self_user = self_user;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setUser(RewardListListUser user) {
        this.user = user;
    }
}
