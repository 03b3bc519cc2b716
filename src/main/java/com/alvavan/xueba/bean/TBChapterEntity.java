package com.alvavan.xueba.bean;

/**
 * 单元所属章节
 */
public class TBChapterEntity {
}
