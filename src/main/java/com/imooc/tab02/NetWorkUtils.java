/*
 * Static network helpers. One checks whether the active network is connected. Two others find the
 * device IP address, either from the current Wi‑Fi connection info or by scanning every network
 * interface for the first non-loopback address.
 */
package com.imooc.tab02;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * 判断网络是否连接
     */
    public static boolean checkEnable(Context context) {
        boolean flag = false;

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when no network is active; a network that is still connecting also counts
        // as false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (null != info && info.isConnected()) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;

    }

    /**
     * Reads the low byte first. Each byte is shifted down and masked with 0xFF, which also drops
     * sign bits from >> on negative values. For example, 0x0101A8C0 becomes 192.168.1.1.
     */
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        Log.i("TAG", sb.toString());
        return sb.toString();
    }

    // 获取本地ip
    public static String getLocalIpAddress(Context context) {
        String str = "";
        try {
            // Any exception while reading the Wi‑Fi info is caught and turned into an
            // error-message string. Callers therefore cannot assume the result is a dotted
            // address.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int i = wifiinfo.getIpAddress();
            str = int2ip(i);
        } catch (Exception ex) {
            str = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }

        return str;
    }

    public static String getLocalIpAddress2() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in enumeration order, which may be
                    // IPv6 because the address family is not checked. Returns null when none
                    // exists or on SocketException.
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipaddress = inetAddress.getHostAddress().toString();
                        Log.i("TAG", "" + ipaddress);
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

}
