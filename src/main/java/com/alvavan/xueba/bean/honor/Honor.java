package com.alvavan.xueba.bean.honor;

import java.io.Serializable;

/**
 * One honor (certificate). type 1 counts lessons, 2 correct answers, anything else knowledge
 * points; conditions is how many are needed; hold tells whether the student has it, exchange
 * whether its points can be claimed.
 */
public class Honor implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private int type;
    private int level;
    private int points;
    private int conditions;
    private boolean hold;
    private boolean exchange;

    public int getConditions() {
        return conditions;
    }

    public boolean getExchange() {
        return exchange;
    }

    public boolean getHold() {
        return hold;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    public void setConditions(int conditions) {
        this.conditions = conditions;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setType(int type) {
        this.type = type;
    }
}
