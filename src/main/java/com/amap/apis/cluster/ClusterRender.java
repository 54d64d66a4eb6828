/*
 * Turns a cluster's item count and image url into its marker icon.
 */
package com.amap.apis.cluster;

import com.amap.api.maps.model.BitmapDescriptor;

/**
 * 自定义聚合点的样式
 */
public interface ClusterRender {
    BitmapDescriptor getDrawable(int clusterNum, String url);
}
