/*
 * Supplies a position plus the url, Jiaoliu and pid that Cluster reads from each item.
 */
package com.amap.apis.cluster;

import com.amap.api.maps.model.LatLng;
import com.valronex.jiaoliu.model.Jiaoliu;

/**
 * Cluster中的每个对象
 */
public interface ClusterItem {
    /**
     * 返回item的位置信息
     */
    LatLng getPosition();

    String getUrl();

    Jiaoliu getJiaoLiu();

    String getPid();
}
