/*
 * Serializable fee option attached to a reward entry: an int id, a name, an int type, a coin count
 * and a total fee, each read and written unchanged.
 */
package com.alvavan.xueba.bean.reward;

import java.io.Serializable;

public class RewardListListReward_fee implements Serializable {

    private static final long serialVersionUID = 712222428621637772L;
    private int id;
    private String name;
    /**
     * type is a bare int with no range check; unset it reads as 0, like the other int fields.
     */
    private int type;
    private int coin_num;
    private int total_fee;

    public int getCoin_num() {
        return coin_num;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public int getType() {
        return type;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setType(int type) {
        this.type = type;
    }
}
