/*
 * Map and address helpers. openGaoDeMap hands a point to the installed AMap app through an
 * androidamap URI. The two getAddress methods turn latitude and longitude into address text, the
 * first through the AMap GeocodeSearch service and the second through Android's Geocoder. Both
 * address methods catch their errors and return an empty string when no address is found. The
 * class holds no state, and every method is static.
 */
package com.valronex.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.util.List;

public class NaviUtil {
    /**
     * Longitude comes before latitude in the parameters, while the URI puts lat first. The name is
     * URI-encoded so spaces and non-ASCII text survive in the query.
     */
    public static void openGaoDeMap(final Context context, double slon, double slat, String sname) {
        try {
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication="
                    + "com.zalvevel"
                    + "&poiname=" + Uri.encode(sname) + "&lat="
                    + slat + "&lon="
                    + slon + "&dev=0");
            // Starts the map only when the package manager knows that package; otherwise it returns
            // with no message.
            if (isInstallPackage(context, "com.autonavi.minimap")) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The download dialog appears only when something in the try block throws, for example
            // when starting the intent fails. A missing app is handled by the check above, which
            // shows nothing. The positive button opens the AMap website in whatever app handles
            // ACTION_VIEW.
            new MaterialDialog.Builder(context)
                    .content("请先安装高德地图")
                    .positiveText("下载")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Uri uri = Uri.parse("http://www.amap.com");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(it);
                        }
                    }).show();
        }


    }

    /**
     * 检查是否安装应用
     * @param packageName 包名
     * @return 是否安装返回true
     */
    private static boolean isInstallPackage(Context context, String packageName) {
        try {
            // getPackageInfo with flags 0 throws NameNotFoundException for a package that is not
            // installed, and that exception is what becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     *获取地址
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        // The query asks for the address around the point within a radius of 50, with the
        // coordinates given as the "gps" type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, "gps");
        String addressName="";
        try {
            // getFromLocation blocks until the service answers, and its formatted address is
            // returned. On AMapException the empty default is kept.
            RegeocodeAddress address = geocoderSearch.getFromLocation(query);
            addressName= address.getFormatAddress();
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return addressName;
    }

    public static String getAddress2(Context context,double latitude,double longitude) {
        String address = "";
        //1，创建GeoCoder实例对象
        Geocoder mGeocoder = new Geocoder(context);
        // Both coordinates are rounded half-up to 6 decimals before the lookup and the rounded
        // pair is logged, so 30.12345678 becomes 30.123457.
        BigDecimal bg = new BigDecimal(latitude);  // 保存6位小数
        latitude  = bg.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
         bg = new BigDecimal(longitude);  // 保存6位小数
        longitude  = bg.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        KLog.d(latitude+","+longitude);


        try {
            //2，getFromLocation()地理编码，根据经纬度反转地址
            List<Address> listAddress = mGeocoder.getFromLocation(latitude, longitude, 1);

            if ((listAddress != null) && (listAddress.size() != 0)) {
                Address addr = listAddress.get(0);
                // The parts are joined with no separators. A part that is null is skipped.
                address = (addr.getCountryName() == null ? "" : addr.getCountryName())
                        + (addr.getLocality() == null ? "" : addr.getLocality())
                        + (addr.getSubLocality() == null ? "" : addr.getSubLocality())
                        + (addr.getThoroughfare() == null ? "" : addr.getThoroughfare())
                        + (addr.getSubThoroughfare() == null ? "" : addr.getSubThoroughfare())
                        + (addr.getFeatureName() == null ? "" : addr.getFeatureName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;

    }

}
