package com.valbetor.find.vo;

/**
 * The find module's name for one hot recommended stock; fields and meaning are those of
 * com.valbetor.quolib.vo.HotRecommendVO.
 */
public class HotRecommendVO extends com.valbetor.quolib.vo.HotRecommendVO {
}
