/*
 * Extends SimpleData with one BonusEntity bonus, which the getter and setter read and write by
 * reference.
 */
package com.alvavan.xueba.bean.job;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.bean.dme.BonusEntity;

/**
 * 领取作业奖励类
 */
public class GetRewards extends SimpleData {

	private BonusEntity bonus;

	public BonusEntity getBonus() {
		return bonus;
	}

	public void setBonus(BonusEntity bonus) {
		this.bonus = bonus;
	}

}
