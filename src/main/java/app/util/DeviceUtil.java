/*
 * Produces a device hardware address as uppercase hex with the colons removed. It asks the Wi-Fi
 * service first and scans network interfaces when that gives nothing usable, keeping a fixed
 * placeholder when both fail.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtil {
	/**
	 * 获取设备MAC地址
	 */
	public static String getMacAddress(Context context) {
		String macAddress = "02:00:00:00:00:00";

		// wifi mac地址
		macAddress = getWifiMacAddress(context);
		// Both a null from the Wi-Fi lookup and the placeholder value itself lead on to the
		// interface scan.
		if (macAddress == null) {
			macAddress = "02:00:00:00:00:00";
		}

		// 取不到真实地址时改为遍历网卡
		if (macAddress.equals("02:00:00:00:00:00")) {
			macAddress = getLocalMacAddress();
		}

		// If the scan also finds nothing, the placeholder stays and comes out as 020000000000
		// after the colons are removed.
		if (macAddress == null) {
			macAddress = "02:00:00:00:00:00";
		}

		//移除冒号:
		macAddress = macAddress.replaceAll(":", "");

		//变为大写字符
		macAddress = macAddress.toUpperCase();

		return macAddress;
	}

	public static String getWifiMacAddress(Context context) {
		// Returns null when either the Wi-Fi service or its connection info is unavailable.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
		return (info != null) ? info.getMacAddress() : null;
	}

	public static String getLocalMacAddress() {
		String wifiAddress = null;
		try {
			// Remembers the first interface with a non-empty address as the fallback, but returns
			// at once when it reaches the interface named wlan0.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				byte[] mac;
				try {
					mac = nif.getHardwareAddress();
				} catch (SocketException ex) {
					continue;
				}
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder  buf = new StringBuilder ();
				for (byte b : mac) {
					// %02X prints a byte's unsigned value, so the bytes 0x0A and 0xFF become
					// "0A:FF:" before the trailing colon is cut.
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String addr = buf.toString();
				if (wifiAddress == null) {
					wifiAddress = addr;
				}
				if (nif.getName().equals("wlan0")) { // wlan0 的地址优先返回
					return addr;
				}
			}
		}
		catch (SocketException ex) {
			ex.printStackTrace();
		}
		return wifiAddress;
	}
}
