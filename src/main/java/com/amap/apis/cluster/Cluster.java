/*
 * Groups ClusterItems around a fixed center LatLng and keeps the Marker drawn for that group.
 * Items are appended through addClusterItem, and the count is the list size. getImageUrl, getTitle
 * and getContent each scan the items in insertion order and return the first value that is not
 * blank, or an empty string when none qualifies.
 */
package com.amap.apis.cluster;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class Cluster {
    private LatLng mLatLng;

    private List<ClusterItem> mClusterItems; //包含了哪些ClusterItem

    private Marker mMarker;

    Cluster(LatLng latLng) {
        mLatLng = latLng;
        mClusterItems = new ArrayList<ClusterItem>();
    }

    void addClusterItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    /**
     * 获取该聚合中心点包含的点的数目
     */
    int getClusterCount() {
        return mClusterItems.size();
    }

    /**
     * 获取聚合中心点的坐标
     */
    LatLng getCenterLatLng() {
        return mLatLng;
    }

    void setMarker(Marker marker) {
        mMarker = marker;
    }

    Marker getMarker() {
        return mMarker;
    }

    /**
     * Returns the live list, so adding to it also changes getClusterCount.
     */
    List<ClusterItem> getClusterItems() {
        return mClusterItems;
    }

    public String getImageUrl() {
        for (ClusterItem item : mClusterItems) {
            // jsoup's isBlank treats null, empty and whitespace-only text as blank. For example,
            // urls ["", " ", "a.png"] yield "a.png".
            if (!StringUtil.isBlank(item.getUrl()))
                return item.getUrl();
        }
        return "";
    }

    public String getTitle() {
        for (ClusterItem item : mClusterItems) {
            // Each item's getJiaoLiu() must be non-null here, or this throws NullPointerException.
            if (!StringUtil.isBlank(item.getJiaoLiu().getUsernameX()))
                return item.getJiaoLiu().getUsernameX();
        }
        return "";

    }

    public String getContent() {
        for (ClusterItem item : mClusterItems) {
            if (!StringUtil.isBlank(item.getJiaoLiu().getNeirongX()))
                return item.getJiaoLiu().getNeirongX();
        }
        return "";

    }
}
