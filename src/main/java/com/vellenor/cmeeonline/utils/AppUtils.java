/*
 * Finds which of two map apps, identified by the package names below, are installed and returns
 * the label and icon of each as AppInfo entries.
 */
package com.vellenor.cmeeonline.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vellenor.cmeeonline.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public final static String PACKAGE_BAIDU = "com.baidu.BaiduMap";//百度地图包名
    public final static String PACKAGE_GAODE = "com.autonavi.minimap"; //高德地图包名


    /**
     * 获取已安装的地图应用（百度地图、高德地图）的信息
     */
    public static List<AppInfo> scanInstallApp(PackageManager pManager) {
        // The list stays empty, not null, when nothing matches or the package query throws; an
        // exception ends the scan but keeps the entries found so far.
        List<AppInfo> appList = new ArrayList<AppInfo>();    //用来存储获取的应用信息数据

        try {
            List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);

            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);

                String packageName = packageInfo.packageName;

                if (packageName.equals(PACKAGE_BAIDU) || packageName.equals(PACKAGE_GAODE)) {

                    AppInfo tmpInfo = new AppInfo();

                    tmpInfo.setAppName(packageInfo.applicationInfo.loadLabel(pManager).toString());     //设置应用名称
                    // An app is listed only when its icon loads as non-null; each installed
                    // package appears once, so the list holds at most two entries.
                    if (packageInfo.applicationInfo.loadIcon(pManager)!=null){
                        tmpInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(pManager));
                        appList.add(tmpInfo);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appList;
    }

}
