package com.common.advertise.plugin.views.styleconfig;

// 默认配置的图片
public class DefaultImageStyle extends ImageStyle {

}
