package com.yy.video.base;

/**
 * The same helper as com.yy.video.jsonUtil.NetStateUtils, under the name the home fragments use.
 */
public class NetStateUtils extends com.yy.video.jsonUtil.NetStateUtils {
}
