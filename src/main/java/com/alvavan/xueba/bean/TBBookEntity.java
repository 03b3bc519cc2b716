package com.alvavan.xueba.bean;

/**
 * 单元所属教材
 */
public class TBBookEntity {
}
