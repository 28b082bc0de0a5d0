package com.gallalio.simple.model.entity;

/**
 * 红单页轮播广告：与首页广告同一结构
 */
public class RedforAdsBundle extends PSimHomeAd {
}
