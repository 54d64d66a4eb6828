/*
 * Implements ClusterItem as a plain holder filled by its constructor. Its getters return the
 * stored values unchanged.
 */
package com.amap.apis.cluster.demo;

import com.amap.api.maps.model.LatLng;
import com.amap.apis.cluster.ClusterItem;
import com.valronex.jiaoliu.model.Jiaoliu;

/**
 * 聚合点
 */
public class RegionItem implements ClusterItem {
    private LatLng mLatLng;
    private String mTitle;
    /**
     * The constructor never sets this public field, and getPosition returns mLatLng instead. It
     * holds only what callers assign directly.
     */
    public LatLng position;
    public String url;
    public String pid;
    public Jiaoliu jiaoLiu;
    @Override
    public Jiaoliu getJiaoLiu() {
        return jiaoLiu;
    }

    /**
     * Pass a non-null jiaoliu, because the cluster reads from it.
     */
    public RegionItem(LatLng latLng, String title, String url, String pid,Jiaoliu jiaoliu) {
        mLatLng = latLng;
        mTitle = title;
        this.url = url;
        this.pid = pid;
        jiaoLiu=jiaoliu;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPid() {
        return pid;
    }

    /**
     * Returns the constructor's title. Cluster.getTitle does not read it; it uses the Jiaoliu's
     * getUsernameX.
     */
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        // Prints every field except jiaoLiu. position shows null unless it was assigned directly.
        return "RegionItem{" +
                "mLatLng=" + mLatLng +
                ", mTitle='" + mTitle + '\'' +
                ", position=" + position +
                ", url='" + url + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }
}
