package com.talnelio.get;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.talnelio.get.utils.ShellUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {
    public static int getDensityDpi4display4wm(Context ctx) {
        try {
            if (ctx == null) return 0;
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.densityDpi;
        } catch (Throwable e) {
            return -199;
        }
    }

    public static int getWidthPixels4wm(Context ctx) {
        try {
            if (ctx == null) return 0;
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        } catch (Throwable e) {
            return -199;
        }
    }

    public static int getHeightPixels4wm(Context ctx) {
        try {
            if (ctx == null) return 0;
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        } catch (Throwable e) {
            return -199;
        }
    }

    public static float getxdp4wm(Context ctx) {
        try {
            if (ctx == null) return 0;
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.xdpi;
        } catch (Throwable e) {
            return -199;
        }
    }

    public static float getydp4wm(Context ctx) {
        try {
            if (ctx == null) return 0;
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.ydpi;
        } catch (Throwable e) {
            return -199;
        }
    }

    public static String getBuildSerialNo(Context ctx) {
        try {
            if (ctx == null) return "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int result = ctx.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
                if (result == PackageManager.PERMISSION_GRANTED) {
                    return Build.getSerial();
                }
            }
            return Build.SERIAL;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getWebViewUserAgent(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return WebSettings.getDefaultUserAgent(context);
        }
        final String[] userAgent = {""};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                WebView webview = new WebView(context);
                userAgent[0] = webview.getSettings().getUserAgentString();
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        return userAgent[0];
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getAvailableMac(Context context) {
        String result = "";
        try {
            result = getMac4scan();
            if (TextUtils.isEmpty(result)) {
                result = ShellUtils.execCommand("cat /sys/class/net/wlan0/address", false).successMsg;
            }
            if (TextUtils.isEmpty(result)) {
                result = getMacAddr(context);
            }
        } catch (Exception ignored) {
            return "";
        }
        return result;
    }

    private static String getMac4scan() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null || !interfaces.hasMoreElements()) return "";
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator<NetworkInterface> nifIterator = nifs.iterator();
            while (nifIterator.hasNext()) {
                NetworkInterface nif = nifIterator.next();
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        mac.append(String.format("%02X:", b));
                    }
                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    private static String getMacAddr(Context context) {
        try {
            if (context == null) return "";
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            return wi != null ? wi.getMacAddress() : null;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getPublicAndroidID(Context context) {
        String id = "";
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        return id;
    }

    public static String getSimOperator(Context context) {
        try {
            if (context == null) return "";
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyMgr.getSimOperator();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getNetworkOperatorIso(Context context) {
        try {
            if (context == null) return "";
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyMgr.getNetworkCountryIso().toUpperCase();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getNetworkOperatorName(Context context) {
        try {
            if (context == null) return "";
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyMgr.getNetworkOperatorName();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSimOperatorIso(Context context) {
        try {
            if (context == null) return "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimCountryIso();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSimOperatorName(Context context) {
        try {
            if (context == null) return "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimOperatorName();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getNetworkOperator(Context context) {
        try {
            if (context == null) return "";
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyMgr.getNetworkOperator();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String ipv4wifi() {
        String ret = getIP4net("wlan0", false);
        if (TextUtils.isEmpty(ret)) {
            return "";
        }
        return ret;
    }

    public static String ipv4data() {
        String r = getIP4net("rmnet_data0", false);
        if (r.equals("")) {
            r = getIP4net("rmnet0", false);
        }
        if (!TextUtils.isEmpty(r)) {
            return r;
        }
        return "";
    }

    public static String ipv6wifi() {
        String ret = getIP4net("wlan0", true);
        if (TextUtils.isEmpty(ret)) {
            return "";
        }
        return ret;
    }

    public static String ipv6data() {
        String r =  getIP4net("rmnet_data0", true);
        if (r.equals("")) {
            r =  getIP4net("rmnet0", true);
        }
        if (!TextUtils.isEmpty(r)) {
            return r;
        }
        return "";
    }

    @SuppressWarnings("ConstantConditions")
    private static String getIP4net(String netInter, boolean ipv6) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) return "";
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface.getDisplayName().equals(netInter)) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if (ipv6) {
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet6Address) {
                                return inetAddress.getHostAddress();
                            }
                        } else {
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }

    public static String ipv6Dummy0() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) return "";
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface.getDisplayName().equals("dummy0")) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if (inetAddress instanceof Inet6Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "-199";
    }

    public static long getTotalMem(Context context) {
        try {
            if (context == null) return 0;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return memoryInfo.totalMem;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static long getAvailMem(Context context) {
        try {
            if (context == null) return 0;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return memoryInfo.availMem;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static long getThreshold(Context context) {
        try {
            if (context == null) return 0;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return memoryInfo.threshold;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static String sensorInfos(Context context) {
        try {
            if (context == null) return "";
            StringBuilder stringBuilder = new StringBuilder();
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensors != null) {
                for (int i = 0; i < sensors.size(); i++) {
                    Sensor sensor = sensors.get(i);
                    stringBuilder.append(sensor.getName()).append("#A#");
                    stringBuilder.append(sensor.getType()).append("#A#");
                    stringBuilder.append(sensor.getVersion()).append("#A#");
                    stringBuilder.append(sensor.getVendor()).append("#A#");
                    stringBuilder.append(sensor.getMaximumRange()).append("#A#");
                    stringBuilder.append(sensor.getMinDelay()).append("#A#");
                    stringBuilder.append(sensor.getPower()).append("#A#");
                    stringBuilder.append(sensor.getResolution()).append("#A#");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        stringBuilder.append(sensor.isWakeUpSensor() ? "1" : "0");
                    } else {
                        stringBuilder.append("");
                    }
                    stringBuilder.append("#A#");
                    stringBuilder.append(sensor.getFifoReservedEventCount()).append("#A#");
                    stringBuilder.append(sensor.getFifoMaxEventCount()).append("#A#");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        stringBuilder.append(sensor.getStringType());
                    } else {
                        stringBuilder.append("");
                    }
                    stringBuilder.append("#A#");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        stringBuilder.append(sensor.getMaxDelay());
                    } else {
                        stringBuilder.append("");
                    }
                    stringBuilder.append("#A#");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        stringBuilder.append(sensor.getId());
                    } else {
                        stringBuilder.append("");
                    }
                    if (i < sensors.size() - 1) {
                        stringBuilder.append("#B#");
                    }
                }
            }
            return stringBuilder.toString();
        } catch (Exception ignore) {
        }
        return "";
    }

    public static String listenerSensor(Context context, final JSONObject config) {
        final long[] count = {0};
        final StringBuilder datas = new StringBuilder();
        final Map<String, Integer> hasNumMap = new LinkedHashMap<>();
        final Set<String> hasFinish = new HashSet<>();
        long startTime = System.currentTimeMillis();
        try {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final SensorEventListener sensorEventListener = new SensorEventListener() {
                public synchronized void onSensorChanged(SensorEvent sensorEvent) {
                    int type = sensorEvent.sensor.getType();
                    switch (type) {
                        case Sensor.TYPE_ACCELEROMETER:
                        case Sensor.TYPE_MAGNETIC_FIELD:
                        case Sensor.TYPE_ORIENTATION:
                        case Sensor.TYPE_GYROSCOPE:
                        case Sensor.TYPE_LIGHT:
                        case Sensor.TYPE_PRESSURE:
                        case Sensor.TYPE_PROXIMITY:
                        case Sensor.TYPE_GRAVITY:
                            if (sensorEvent.values != null && sensorEvent.values.length >= 1) {
                                StringBuilder item = new StringBuilder(System.currentTimeMillis() + "#" + type + "#" + (sensorEvent.sensor.isWakeUpSensor() ? "1" : "0"));
                                for (float value : sensorEvent.values) {
                                    item.append("#" + value);
                                }
                                datas.append(item.toString() + "\n");
                                count[0] += 1;
                                String typeStr = String.valueOf(type);
                                if (!hasNumMap.containsKey(typeStr)) {
                                    hasNumMap.put(typeStr, 1);
                                } else {
                                    hasNumMap.put(typeStr, hasNumMap.get(typeStr) + 1);
                                }
                                if (config != null && config.has("sensorNum")) {
                                    JSONObject sensorNumJson = config.optJSONObject("sensorNum");
                                    Iterator<String> keys = sensorNumJson.keys();
                                    while (keys.hasNext()) {
                                        String itemKey = keys.next();
                                        int itemkeyNum = sensorNumJson.optInt(itemKey, 0);
                                        if (itemkeyNum > 0 && hasNumMap.containsKey(itemKey) && (hasNumMap.get(itemKey) > itemkeyNum)) {
                                            hasFinish.add(itemKey);
                                        }
                                    }
                                    if (sensorNumJson.length() > 0 && hasFinish.size() == sensorNumJson.length()) {
                                        countDownLatch.countDown();
                                        Log.w("aif", "sensor_countDownLatch");
                                    }
                                }
                            }
                            break;
                    }
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensors != null) {
                for (int i = 0; i < sensors.size(); i++) {
                    Sensor sensor = sensors.get(i);
                    sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
            int waitTime = 1000;
            if (config != null) {
                int sensorTime = config.optInt("sensorTime", waitTime);
                int sensorUploadInterval = config.optInt("sensorUploadInterval", 0);
                waitTime = sensorUploadInterval != 0 ? sensorUploadInterval : sensorTime;
            }
            try {
                countDownLatch.await(waitTime, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
            sensorManager.unregisterListener(sensorEventListener);
            // Callbacks run on the main looper; taking their lock waits out one still running.
            synchronized (sensorEventListener) {
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.w("aif", "sensor_result, total: " + count[0] + ", items:" + new JSONObject(hasNumMap).toString() + ", time: " + (System.currentTimeMillis() - startTime));
        return datas.toString();
    }

    public static String getSimSerialNumber(Context context) {
        return "";
    }

    public static String getIMSI(Context context) {
        return "";
    }

    public static String deviceSvn(Context context) {
        return "";
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getNetworkSubType(Context context) {
        try {
            if (context == null) return "";
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.getSubtypeName();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static int isWifi(Context context) {
        try {
            if (context == null) return 0;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                return activeNetInfo.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getSSID(Context context) {
        try {
            if (context == null) return "";
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                return wi.getSSID();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBSSID(Context context) {
        try {
            if (context == null) return "";
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                return wi.getBSSID();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getIpAddress(Context context) {
        try {
            if (context == null) return "";
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            return "" + int2ip(wi.getIpAddress());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String int2ip(int ipInt) {
        return (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "." + ((ipInt >> 16) & 0xFF) + "." + (ipInt >> 24 & 0xFF);
    }

    public static String wifiScanResults(Context context) {
        try {
            if (context == null) return "";
            StringBuilder stringBuilder = new StringBuilder();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                stringBuilder.append(scanResult.SSID);
                stringBuilder.append(",");
                stringBuilder.append(scanResult.BSSID);
                if (i < scanResults.size() - 1) {
                    stringBuilder.append(";");
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBlueToothNameAndAdress(Context context) {
        try {
            if (context == null) return "";
            BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            return bm.getAdapter().getName() + "," + bm.getAdapter().getAddress();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String bluetoothBonded(Context context) {
        try {
            if (context == null) return "";
            StringBuilder stringBuilder = new StringBuilder();
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            Set<BluetoothDevice> bondedDevices = bluetoothManager.getAdapter().getBondedDevices();
            for (Iterator<BluetoothDevice> iterator = bondedDevices.iterator(); iterator.hasNext(); ) {
                try {
                    StringBuffer sbStr = new StringBuffer();
                    BluetoothDevice bluetoothDevice = iterator.next();
                    sbStr.append(bluetoothDevice.getName());
                    sbStr.append(",");
                    sbStr.append(bluetoothDevice.getBondState());
                    sbStr.append(",");
                    sbStr.append(bluetoothDevice.getAddress());
                    sbStr.append(",");
                    sbStr.append(Integer.parseInt(bluetoothDevice.getBluetoothClass().toString(), 16));
                    sbStr.append(",");
                    sbStr.append(bluetoothDevice.getType());
                    if (iterator.hasNext()) {
                        sbStr.append(";");
                    }
                    stringBuilder.append(sbStr.toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static double[] location(Context context) {
        double[] location = new double[2];
        try {
            if (context == null) return location;
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                String provider = judgeProvider(locationManager);
                if (!TextUtils.isEmpty(provider)) {
                    Location currentLocation = locationManager.getLastKnownLocation(provider);
                    if (currentLocation != null) {
                        location[0] = currentLocation.getLatitude();
                        location[1] = currentLocation.getLongitude();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    private static String judgeProvider(LocationManager locationManager) {
        if (locationManager == null) return null;
        List<String> providerList = locationManager.getProviders(true);
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }
    }

    public static int[] cidAndLac(Context context) {
        int[] cidAndLac = new int[2];
        try {
            if (context == null) return cidAndLac;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                CellLocation location = tm.getCellLocation();
                if (null != location) {
                    if (location instanceof GsmCellLocation) {
                        GsmCellLocation gcl = (GsmCellLocation) location;
                        cidAndLac[0] = gcl.getCid();
                        cidAndLac[1] = gcl.getLac();
                    } else {
                        CdmaCellLocation ccl = (CdmaCellLocation) location;
                        cidAndLac[0] = ccl.getBaseStationId();
                        cidAndLac[1] = ccl.getNetworkId();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cidAndLac;
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    public static String neighboringCellInfo(Context context) {
        try {
            if (context == null) return "";
            StringBuilder stringBuilder = new StringBuilder();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                Method getNeighboringCellInfo = TelephonyManager.class.getMethod("getNeighboringCellInfo");
                @SuppressWarnings("unchecked")
                List<NeighboringCellInfo> neighboringCellInfo = (List<NeighboringCellInfo>) getNeighboringCellInfo.invoke(tm);
                for (int i = 0; i < neighboringCellInfo.size(); i++) {
                    NeighboringCellInfo neighboringCell = neighboringCellInfo.get(i);
                    stringBuilder.append(neighboringCell.getRssi());
                    stringBuilder.append(",");
                    stringBuilder.append(neighboringCell.getLac());
                    stringBuilder.append(",");
                    stringBuilder.append(neighboringCell.getCid());
                    stringBuilder.append(",");
                    stringBuilder.append(neighboringCell.getPsc());
                    stringBuilder.append(",");
                    stringBuilder.append(neighboringCell.getNetworkType());
                    if (i < neighboringCellInfo.size() - 1) {
                        stringBuilder.append(";");
                    }
                }
            }
            return stringBuilder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getPhoneType(Context context) {
        try {
            if (context == null) return 0;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getPhoneType();
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static int getPhoneCount(Context context) {
        try {
            if (context == null) return 0;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return tm.getPhoneCount();
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static String readSIMCard(Context context) {
        try {
            if (context == null) return "";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return "" + tm.getSimState();
        } catch (Exception ignore) {
        }
        return "";
    }

    public static int getSimCardCount(Context context) {
        if (context == null) return 0;
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> cls = mTelephonyManager.getClass();
        Method mMethod = null;
        try {
            mMethod = cls.getMethod("getSimCount");
            mMethod.setAccessible(true);
            return (int) mMethod.invoke(mTelephonyManager);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignore) {
        }
        return -1;
    }

    public static JSONObject getWebviewVersionInfo(Context context) {
        if (context == null) return new JSONObject();
        JSONObject info = new JSONObject();
        String[] webviewPckgNames = {"com.android.webview", "com.google.android.webview"};
        for (String packageName : webviewPckgNames) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                JSONObject item = new JSONObject();
                item.put("versonCode", String.valueOf(packageInfo.versionCode));
                item.put("versionName", packageInfo.versionName);
                info.put(packageName, item);
            } catch (Exception ignore) {
            }
        }
        return info;
    }

    public static String getLauncherPackageName(Context context) {
        if (context == null) return "";
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res.activityInfo == null) {
            return "";
        }
        if (res.activityInfo.packageName.equals("android")) {
            return "";
        } else {
            return res.activityInfo.packageName;
        }
    }

    public static boolean isRooted() {
        try {
            return searchPathForBinary("su");
        } catch (Exception ignore) {
        }
        return false;
    }

    private static boolean searchPathForBinary(String binary) {
        String[] paths = System.getenv("PATH").split(":");
        for (String path : paths) {
            File pathDir = new File(path);
            if (pathDir.exists() && pathDir.isDirectory()) {
                File[] pathDirFiles = pathDir.listFiles();
                if (pathDirFiles != null) {
                    for (File fileInPath : pathDirFiles) {
                        if (fileInPath.getName().equals(binary)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static Boolean isAdbEnabled(Context context) {
        Boolean debugBridgeEnabled;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            debugBridgeEnabled = oldAdbStatus(context);
        } else {
            debugBridgeEnabled = newAdbStatus(context);
        }
        return debugBridgeEnabled;
    }

    private static Boolean oldAdbStatus(Context context) {
        Boolean status = null;
        try {
            status = (1 == Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ADB_ENABLED, 0));
        } catch (Exception ignored) {
        }
        return status;
    }

    private static Boolean newAdbStatus(Context context) {
        Boolean status = null;
        try {
            status = (1 == Settings.Global.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0));
        } catch (Exception ignored) {
        }
        return status;
    }

    public static JSONObject getPackageInfo(Context context, String packageName) {
        JSONObject data = new JSONObject();
        if (context == null) return data;
        PackageManager pm = context.getPackageManager();
        PackageInfo appInfo;
        try {
            appInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return data;
        }
        try {
            data.put("installer", pm.getInstallerPackageName(packageName));
            data.put("firstInstallTime", appInfo.firstInstallTime);
            data.put("lastUpdateTime", appInfo.lastUpdateTime);
            data.put("versionCode", appInfo.versionCode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                data.put("longVersionCode", appInfo.getLongVersionCode());
            }
            data.put("versionName", appInfo.versionName);
            data.put("packageName", appInfo.packageName);
            String path = pm.getApplicationInfo(packageName, 0).sourceDir;
            long lastModified = new File(path).lastModified();
            data.put("lastModified", lastModified);
        } catch (Exception ignore) {
        }
        return data;
    }

    public static JSONArray getAllPackageInfo(Context context) {
        JSONArray data = new JSONArray();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo item : packageInfos) {
            JSONObject itemJson = new JSONObject();
            try {
                String packageName = item.packageName;
                itemJson.put("packageName", packageName);
                itemJson.put("versionName", item.versionName);
                itemJson.put("versionCode", item.versionCode);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    itemJson.put("longVersionCode", item.getLongVersionCode());
                }
                itemJson.put("installer", pm.getInstallerPackageName(packageName));
                itemJson.put("firstInstallTime", item.firstInstallTime);
                itemJson.put("lastUpdateTime", item.lastUpdateTime);
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                String path = applicationInfo.sourceDir;
                long lastModified = new File(path).lastModified();
                itemJson.put("lastModified", lastModified);
                itemJson.put("uid", applicationInfo.uid);
                data.put(itemJson);
            } catch (Exception ignore) {
            }
        }
        return data;
    }

    public static boolean isWiredHeadsetOn(Context context) {
        boolean isWiredHeadset = false;
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            isWiredHeadset = am.isWiredHeadsetOn();
        }
        return isWiredHeadset;
    }

    public static int getRingerMode(Context context) {
        int mode;
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null)
                mode = am.getRingerMode();
            else
                mode = -2;
        } else {
            mode = -1;
        }
        return mode;
    }

    public static int getStreamVolume(Context context, int streamType) {
        int volume;
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null)
                volume = am.getStreamVolume(streamType);
            else
                volume = -2;
        } else {
            volume = -1;
        }
        return volume;
    }

    public static int getStreamMaxVolume(Context context, int streamType) {
        int volume;
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null)
                volume = am.getStreamMaxVolume(streamType);
            else
                volume = -2;
        } else {
            volume = -1;
        }
        return volume;
    }

    public static int getScreenBrightness(Context context) {
        int brightness = -1;
        if (context != null) {
            brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        }
        return brightness;
    }

    public enum StorageType {
        EXTERNAL, INTERNAL
    }

    public enum MemoryInfoType {
        TOTAL_MEMORY, FREE_MEMORY
    }

    private static StorageType getStorageTypeFromString(String storageType) {
        StorageType storage;
        try {
            storage = StorageType.valueOf(storageType);
        } catch (IllegalArgumentException e) {
            storage = null;
        }
        return storage;
    }

    private static File getFileForStorageType(Context context, StorageType storageType) {
        if (context == null) return null;
        File file;
        switch (storageType) {
            case EXTERNAL:
                file = context.getExternalCacheDir();
                break;
            case INTERNAL:
                file = context.getCacheDir();
                break;
            default:
                file = null;
                break;
        }
        return file;
    }

    public static long getFreeSpace(Context context, String storageType) {
        StorageType storage = getStorageTypeFromString(storageType);
        if (storage == null) {
            return 0L;
        }
        long freeSpace = getFreeSpace(getFileForStorageType(context, storage));
        return freeSpace > -1 ? freeSpace : 0L;
    }

    public static long getTotalSpace(Context context, String storageType) {
        StorageType storage = getStorageTypeFromString(storageType);
        if (storage == null) {
            return 0L;
        }
        long totalSpace = getTotalSpace(getFileForStorageType(context, storage));
        return totalSpace > -1 ? totalSpace : 0L;
    }

    public static long getFreeSpace(File file) {
        if (file == null || !file.exists()) {
            return -1;
        }
        return Math.round(file.getFreeSpace() / 1024);
    }

    public static long getTotalSpace(File file) {
        if (file == null || !file.exists()) {
            return -1;
        }
        return Math.round(file.getTotalSpace() / 1024);
    }

    public static float getBatteryLevel(Context context) {
        float result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                result = (float) level / (float) scale;
            }
        }
        return result;
    }

    public static String getBattery1(Context context) {
        String result = "";
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                float percent = level * 100.0f / scale;
                result = Float.toString(percent);
            }
        }
        return result;
    }

    public static String getBattery2(Context context) {
        String result = "";
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                float percent = ((float) level / scale * 100.0f);
                result = Float.toString(percent);
            }
        }
        return result;
    }

    public static int getBatteryStatus(Context context) {
        int result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            }
        }
        return result;
    }

    public static String getBatteryTechnology(Context context) {
        String result = "";
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            }
        }
        return result;
    }

    public static int getBatteryVoltage(Context context) {
        int result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            }
        }
        return result;
    }

    public static int getBatteryLevel2(Context context) {
        int result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            }
        }
        return result;
    }

    public static int getBatteryScale(Context context) {
        int result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            }
        }
        return result;
    }

    public static int getBatteryTemperature(Context context) {
        int result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            }
        }
        return result;
    }

    public static int getBatteryHealth(Context context) {
        int result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            }
        }
        return result;
    }

    public static int getBatteryPlugged(Context context) {
        int result = -1;
        if (context != null) {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            if (intent != null) {
                result = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            }
        }
        return result;
    }

    public static String getBatteryCapacity(Context context) {
        double batteryCapacity = 0;
        try {
            Object mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity").invoke(mPowerProfile);
        } catch (Exception ignored) {
        }
        return String.valueOf(batteryCapacity);
    }

    public static long getMemoryInfo(MemoryInfoType infoType) {
        String path = "/proc/meminfo";
        String line = null;
        int index = -1;
        switch (infoType) {
            case TOTAL_MEMORY:
                index = 1;
                break;
            case FREE_MEMORY:
                index = 2;
                break;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(
                    path, "r");
            int i = 0;
            while (i < index) {
                line = randomAccessFile.readLine();
                i++;
            }
            return getMemoryValueFromString(line);
        } catch (IOException e) {
            return -1;
        } finally {
            try {
                randomAccessFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static long getMemoryValueFromString(String memVal) {
        if (memVal != null) {
            String finalVal = "";
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(memVal);
            while (m.find()) {
                finalVal = m.group(1);
            }
            return Long.parseLong(finalVal);
        }
        return -1;
    }

    public static String getGLVersion(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
                if (configurationInfo != null) {
                    return configurationInfo.getGlEsVersion();
                }
            }
        }
        return null;
    }

    public static int reqGlEsVersion(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
                if (configurationInfo != null) {
                    return configurationInfo.reqGlEsVersion;
                }
            }
        }
        return 0;
    }

    public static ArrayList<String> getSupportedAbis() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return getOldAbiList();
        } else {
            return getNewAbiList();
        }
    }

    @SuppressWarnings("deprecation")
    private static ArrayList<String> getOldAbiList() {
        ArrayList<String> abiList = new ArrayList<>();
        abiList.add(Build.CPU_ABI);
        abiList.add(Build.CPU_ABI2);
        return abiList;
    }

    private static ArrayList<String> getNewAbiList() {
        ArrayList<String> abiList = new ArrayList<>();
        abiList.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        return abiList;
    }

    public static DhcpInfo getWifiDhcpInfo(Context context) {
        DhcpInfo dhcpInfo = null;
        if (context != null) {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    dhcpInfo = wifiManager.getDhcpInfo();
                }
            }
        }
        return dhcpInfo;
    }

    public static JSONArray getSysClassNet() {
        JSONArray jsonArray = new JSONArray();
        List<File> fileList = new LinkedList<>();
        getAllFiles(new File("/sys/class/net"), fileList);
        if (fileList.size() > 0) {
            for (File item : fileList) {
                JSONObject itemJSON = new JSONObject();
                try {
                    itemJSON.put(item.getAbsolutePath(), ShellUtils.cat(item.getAbsolutePath()));
                    jsonArray.put(itemJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    public static void getAllFiles(File file, List<File> results) {
        if (file != null) {
            if (file.exists()) {
                if (file.isFile()) {
                    if ("address".equals(file.getName()) || "type".equals(file.getName())) {
                        results.add(file);
                    }
                    return;
                } else if (file.isDirectory()) {
                    File[] list = file.listFiles();
                    if (list != null) {
                        try {
                            // Links such as subsystem and device lead back up the tree, so a directory
                            // reached through a link follows only its real subdirectories.
                            File real = file.getCanonicalFile();
                            boolean linked = !real.equals(file.getAbsoluteFile());
                            for (File f : list) {
                                if (!linked || f.getCanonicalFile().equals(new File(real, f.getName()))) {
                                    getAllFiles(f, results);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public static JSONArray getcpuinfo_min_freq() {
        JSONArray result = new JSONArray();
        for (int i = 0; i < 8; i++) {
            result.put(ShellUtils.cat("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_min_freq").replace("\n", ""));
        }
        return result;
    }

    public static JSONArray getcpuinfo_max_freq() {
        JSONArray result = new JSONArray();
        for (int i = 0; i < 8; i++) {
            result.put(ShellUtils.cat("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq").replace("\n", ""));
        }
        return result;
    }

    public static JSONArray getscaling_cur_freq() {
        JSONArray result = new JSONArray();
        for (int i = 0; i < 8; i++) {
            result.put(ShellUtils.cat("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq").replace("\n", ""));
        }
        return result;
    }

    public static JSONArray gettime_in_state() {
        JSONArray result = new JSONArray();
        for (int i = 0; i < 8; i++) {
            result.put(ShellUtils.cat("/sys/devices/system/cpu/cpu" + i + "/cpufreq/stats/time_in_state").replace("\n", ""));
        }
        return result;
    }

    public static JSONArray get_midr_el1() {
        JSONArray result = new JSONArray();
        for (int i = 0; i < 8; i++) {
            result.put(ShellUtils.cat("/sys/devices/system/cpu/cpu" + i + "/regs/identification/midr_el1").replace("\n", ""));
        }
        return result;
    }

    public static JSONArray get_physical_package_id() {
        JSONArray result = new JSONArray();
        for (int i = 0; i < 8; i++) {
            result.put(ShellUtils.cat("/sys/devices/system/cpu/cpu" + i + "/topology/physical_package_id").replace("\n", ""));
        }
        return result;
    }

    public static JSONArray get_core_siblings_list() {
        JSONArray result = new JSONArray();
        for (int i = 0; i < 8; i++) {
            result.put(ShellUtils.cat("/sys/devices/system/cpu/cpu" + i + "/topology/core_siblings_list").replace("\n", ""));
        }
        return result;
    }

    public static JSONObject getInCpuCpufreq(String fileName) {
        JSONObject result = new JSONObject();
        String listByLS = ShellUtils.getListByLS("/sys/devices/system/cpu/cpufreq/");
        if (TextUtils.isEmpty(listByLS)) {
            return result;
        }
        String[] lists = listByLS.split(",");
        for (String item : lists) {
            try {
                result.put(item, ShellUtils.cat("/sys/devices/system/cpu/cpufreq/" + item + "/" + fileName).replace("\n", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray getAllNetworkInfo(Context context) {
        JSONArray results = new JSONArray();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos == null) {
            return results;
        }
        for (int i = 0; i < networkInfos.length; i++) {
            JSONObject item = new JSONObject();
            NetworkInfo info = networkInfos[i];
            try {
                item.put("IsConnected", info.isConnected());
                item.put("typeName", info.getTypeName());
                item.put("type", info.getType());
                item.put("subtypeName", info.getSubtypeName());
                item.put("subtype", info.getSubtype());
                item.put("GetState", info.getState());
                item.put("IsAvailable", info.isAvailable());
                item.put("IsConnectedOrConnecting", info.isConnectedOrConnecting());
                item.put("IsFailover", info.isFailover());
                item.put("IsRoaming", info.isRoaming());
                item.put("Reason", info.getReason() == null ? "null" : info.getReason());
                item.put("ExtraInfo", info.getExtraInfo() == null ? "null" : info.getExtraInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            results.put(item);
        }
        return results;
    }

    public static JSONArray getNetworkInterfaces() {
        JSONArray results = new JSONArray();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return results;
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                List<InterfaceAddress> iaList = networkInterface.getInterfaceAddresses();
                JSONObject interfaceJson = new JSONObject();
                interfaceJson.put("name", networkInterface.getName());
                byte[] by = networkInterface.getHardwareAddress();
                if (by != null && by.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : by)
                        builder.append(String.format("%02X:", b));
                    if (builder.length() > 0)
                        builder.deleteCharAt(builder.length() - 1);
                    String mac = builder.toString();
                    interfaceJson.put("mac", mac);
                }
                for (InterfaceAddress ia : iaList) {
                    InetAddress inetAddress = ia.getAddress();
                    JSONObject item = new JSONObject();
                    item.put("hostName", inetAddress.getHostName());
                    item.put("hostAddress", inetAddress.getHostAddress());
                    InetAddress broadcast = ia.getBroadcast();
                    if(broadcast != null){
                        item.put("broadcast_hostAddress", broadcast.getHostAddress());
                    }
                    // One address stays an object; a second turns the value into an array of all.
                    interfaceJson.accumulate("inetAddress", item);
                }
                results.put(interfaceJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static String showMacAddress() {
        StringBuffer macs = new StringBuffer();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface netWork = interfaces.nextElement();
                byte[] by = netWork.getHardwareAddress();
                if (by == null || by.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : by)
                    builder.append(String.format("%02X:", b));
                if (builder.length() > 0)
                    builder.deleteCharAt(builder.length() - 1);
                String mac = builder.toString();
                macs.append("[" + netWork.getName() + ": " + mac + "]" + "\n");
                Log.d("ROM_INFO", "    interfaceName=" + netWork.getName() + ", mac=" + mac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macs.toString();
    }

    public static JSONArray getInputMethodList(Context context) {

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = inputMethodManager.getInputMethodList();
        JSONArray inputList = new JSONArray();
        for (InputMethodInfo item : list) {
            inputList.put(item.getId());
        }
        return inputList;
    }

    public static JSONObject externalStorageInfo() {
        JSONObject infos = new JSONObject();
        File externalStorage = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(externalStorage.getPath());
        try {
            infos.put("availableBytes", statFs.getAvailableBytes());
            infos.put("freeBytes", statFs.getFreeBytes());
            infos.put("totalBytes", statFs.getTotalBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infos;
    }

    public static long getUptime() {
        return SystemClock.uptimeMillis();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getFbId(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String aid = "";
        String[] columns = new String[]{"aid", "androidid", "limit_tracking"};
        Cursor cursor = contentResolver.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"), columns, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("aid");
            if (index != -1) {
                aid = cursor.getString(index);
            }
        }
        return aid;
    }

    //获取gp推荐信息
    public static JSONObject installReferrer(Context context) {
        final JSONObject result = new JSONObject();
        try {
            final InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            mReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails response = mReferrerClient.getInstallReferrer();
                                result.put("install_referrer", response.getInstallReferrer());
                                result.put("referrer_click_timestamp_seconds", response.getReferrerClickTimestampSeconds());
                                result.put("referrer_click_timestamp_server_seconds", response.getReferrerClickTimestampServerSeconds());
                                result.put("install_begin_timestamp_seconds", response.getInstallBeginTimestampSeconds());
                                result.put("install_begin_timestamp_server_seconds", response.getInstallBeginTimestampServerSeconds());
                                result.put("install_version", response.getInstallVersion());
                                result.put("google_play_instant", response.getGooglePlayInstantParam());
                                countDownLatch.countDown();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
            try {
                countDownLatch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mReferrerClient.endConnection();
        } catch (Throwable e) {

        }
        return result;
    }

    public static int getRotation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getRotation();
    }

    public static int getRotation2(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration();
        return mConfiguration.orientation;
    }

    public static boolean isXposedExistByThrow() {
        try {
            throw new Exception("gg");
        } catch (Exception e) {
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().contains("de.robv.android.xposed")) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isFridaExist() {
        BufferedReader bufr = null;
        try {
            bufr = new BufferedReader(new FileReader("/proc/self/maps"));
            String line = "";
            while ((line = bufr.readLine()) != null) {
                if (line.contains("frida")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (bufr != null) {
                try {
                    bufr.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static JSONObject getDebugMemoryInfo() {
        JSONObject memory_info = new JSONObject();
        Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);
        try {
            memory_info.put("dalvikPrivateDirty", debugMemoryInfo.dalvikPrivateDirty);
            memory_info.put("dalvikPss", debugMemoryInfo.dalvikPss);
            memory_info.put("dalvikSharedDirty", debugMemoryInfo.dalvikSharedDirty);
            memory_info.put("nativePrivateDirty", debugMemoryInfo.nativePrivateDirty);
            memory_info.put("nativePss", debugMemoryInfo.nativePss);
            memory_info.put("nativeSharedDirty", debugMemoryInfo.nativeSharedDirty);
            memory_info.put("otherPrivateDirty", debugMemoryInfo.otherPrivateDirty);
            memory_info.put("otherPss", debugMemoryInfo.otherPss);
            memory_info.put("otherSharedDirty", debugMemoryInfo.otherSharedDirty);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    String s = debugMemoryInfo.getMemoryStat("summary.graphics");
                    if (!TextUtils.isEmpty(s)) {
                        memory_info.put("summary.graphics", Integer.parseInt(s));
                    }
                } catch (Throwable ignored) {
                }
            }
            memory_info.put("totalPrivateClean", debugMemoryInfo.getTotalPrivateClean());
            memory_info.put("totalPrivateDirty", debugMemoryInfo.getTotalPrivateDirty());
            memory_info.put("totalPss", debugMemoryInfo.getTotalPss());
            memory_info.put("totalSharedClean", debugMemoryInfo.getTotalSharedClean());
            memory_info.put("totalSharedDirty", debugMemoryInfo.getTotalSharedDirty());
            memory_info.put("totalSwappablePss", debugMemoryInfo.getTotalSwappablePss());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return memory_info;
    }

    public static int getSignalLevel(Context context) {
        final int[] signalLevel = {0};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return signalLevel[0];
        }
        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    signalLevel[0] = signalStrength.getLevel();
                }
                countDownLatch.countDown();
            }
        };
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
        try {
            countDownLatch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        return signalLevel[0];
    }

    public static JSONArray getKeyBorad(Context context) {
        Set<String> keyBorad = null;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> inputMethodList = inputMethodManager.getInputMethodList();
        for (InputMethodInfo imi : inputMethodList) {
            List<InputMethodSubtype> subtypes = inputMethodManager.getEnabledInputMethodSubtypeList(imi, true);
            for (InputMethodSubtype imst : subtypes) {
                if (imst == null || !"keyboard".equals(imst.getMode())) {
                    continue;
                }
                String locale = imst.getLocale();
                if (TextUtils.isEmpty(locale)) {
                    continue;
                }
                if (keyBorad == null) {
                    keyBorad = new LinkedHashSet<>();
                }
                if (keyBorad.size() >= 10) {
                    continue;
                }
                keyBorad.add(locale);
            }
        }
        return new JSONArray(keyBorad);
    }

}
