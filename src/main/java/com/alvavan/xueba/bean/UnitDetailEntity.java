package com.alvavan.xueba.bean;

/**
 * 单元详情：与 UnitEntity 同一结构(学习进度 learning、知识点数 totalTopics)
 */
public class UnitDetailEntity extends UnitEntity {
}
