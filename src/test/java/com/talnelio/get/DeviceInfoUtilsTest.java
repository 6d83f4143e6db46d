/*
 * Checks DeviceInfoUtils' static readers in two ways. Where a reader uses Android services,
 * Robolectric shadows are primed with known values. Where it reads the host (network interfaces,
 * /proc, /sys, PATH), the test reads the same source itself and compares. Most tests pack expected
 * and actual values into two List.of lists, so one assertEquals compares them position by
 * position. Two tests drive listeners from a background thread that spins until the code under
 * test registers. readSys supplies file contents, or "" when a file can't be read.
 */
package com.talnelio.get;

import static com.talnelio.get.DeviceInfoUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.*;
import android.content.*;
import android.content.pm.*;
import android.hardware.*;
import android.location.*;
import android.net.*;
import android.net.wifi.*;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.*;
import android.telephony.gsm.GsmCellLocation;
import android.view.inputmethod.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.*;
import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void telephonyAndSignal() {
        var t = shadowOf(app.getSystemService(TelephonyManager.class));
        t.setSimOperator("46001");
        t.setSimOperatorName("CU");
        t.setSimCountryIso("cn");
        t.setNetworkOperator("46000");
        t.setNetworkOperatorName("CM");
        t.setNetworkCountryIso("hk");
        // The network ISO "hk" must come back as "HK" while the SIM ISO "cn" stays lower case. "5"
        // equals TelephonyManager.SIM_STATE_READY. The six id readers at the end are concatenated
        // and must together give exactly "unknown".
        assertEquals(List.of("46001", "CU", "cn", "46000", "CM", "HK", 1, 1, 1, "5", "unknown"),
                List.of(getSimOperator(app), getSimOperatorName(app), getSimOperatorIso(app), getNetworkOperator(app),
                getNetworkOperatorName(app), getNetworkOperatorIso(app), getPhoneType(app), getPhoneCount(app),
                getSimCardCount(app), readSIMCard(app), getBuildSerialNo(app) + neighboringCellInfo(app)
                + getIMEI(app) + getIMSI(app) + getSimSerialNumber(app) + deviceSvn(app)));
        // getSignalLevel blocks until a signal strength arrives. This thread waits for its
        // PhoneStateListener to register, then pushes a strength whose level is 3. The check at
        // 318 then confirms the listener was unregistered.
        new Thread(() -> {
            while (t.getListener() == null) {
                Thread.onSpinWait();
            }
            t.setSignalStrength(new SignalStrength() {
                @Override
                public int getLevel() {
                    return 3;
                }
            });
        }).start();
        assertEquals(3, getSignalLevel(app));
        assertEquals(PhoneStateListener.LISTEN_NONE, t.getEventFlags());
    }

    @Test
    public void network() throws Exception {
        var host = Collections.list(NetworkInterface.getNetworkInterfaces());
        var ip = new HashMap<String, String>();
        var macs = "";
        for (var n : host) {
            for (var a : Collections.list(n.getInetAddresses())) {
                // Keys are the interface name plus 0 for loopback, 6 for IPv6 or 4 for IPv4,
                // keeping the first address of each kind. For example, wlan0's IPv4 address is
                // stored under "wlan04".
                ip.putIfAbsent(n.getName() + (a.isLoopbackAddress() ? 0 : a instanceof Inet6Address ? 6 : 4),
                        a.getHostAddress());
            }
            var mac = "";
            // MACs are uppercase hex joined by colons, with the leading colon dropped. Interfaces
            // with no hardware address are left out. For example, bytes 02 and 42 on eth0 give
            // "[eth0: 02:42]\n".
            for (var b : n.getHardwareAddress() == null ? new byte[0] : n.getHardwareAddress()) {
                mac += String.format(":%02X", b);
            }
            macs += mac.isEmpty() ? "" : "[" + n.getName() + ": " + mac.substring(1) + "]\n";
        }
        // Missing interfaces are expected as "", rmnet_data0 is preferred over rmnet0, and a
        // missing dummy0 address is expected as "-199".
        assertEquals(List.of(ip.getOrDefault("wlan04", ""), ip.getOrDefault("wlan06", ""),
                ip.getOrDefault("rmnet_data04", ip.getOrDefault("rmnet04", "")),
                ip.getOrDefault("rmnet_data06", ip.getOrDefault("rmnet06", "")),
                ip.getOrDefault("dummy06", "-199"), macs, host.size()),
                List.of(ipv4wifi(), ipv6wifi(), ipv4data(), ipv6data(), ipv6Dummy0(), showMacAddress(),
                getNetworkInterfaces().length()));
        JSONArray interfaces = getNetworkInterfaces();
        for (int i = 0; i < host.size(); i++) {
            // inetAddress may be absent (0 addresses), a single value (1), or a JSONArray. Its
            // count must equal the interface's address count, in the same order NetworkInterface
            // lists them.
            Object a = interfaces.getJSONObject(i).opt("inetAddress");
            assertEquals(host.get(i).getInterfaceAddresses().size(),
                    a == null ? 0 : a instanceof JSONArray ? ((JSONArray) a).length() : 1);
        }

        var wm = shadowOf(app.getSystemService(WifiManager.class));
        var wi = ShadowWifiInfo.newInstance();
        var w = shadowOf(wi);
        w.setSSID("home");
        w.setBSSID("0a:1b");
        w.setInetAddress(InetAddress.getByName("10.0.0.7"));
        w.setMacAddress("02:aa");
        wm.setConnectionInfo(wi);
        var scan = new ScanResult();
        scan.SSID = "cafe";
        scan.BSSID = "10:20";
        // The same scan result is listed twice, and both are expected: entries are joined by ";"
        // and SSID and BSSID by ",".
        wm.setScanResults(List.of(scan, scan));
        var cm = app.getSystemService(ConnectivityManager.class);
        // Type 1 is ConnectivityManager.TYPE_WIFI, which isWifi reports as 1. The subtype name is
        // set by reflection because the factory takes none.
        var ni = ShadowNetworkInfo.newInstance(null, 1, 0, true, true);
        org.robolectric.util.ReflectionHelpers.setField(ni, "mSubtypeName", "11ax");
        shadowOf(cm).setActiveNetworkInfo(ni);
        // getAvailableMac is expected to give wlan0's sysfs address in upper case when the host
        // has one, and otherwise the WifiInfo MAC "02:aa".
        var mac = readSys("/sys/class/net/wlan0/address").toUpperCase();
        assertEquals(List.of("\"home\"", "0a:1b", "10.0.0.7", "cafe,10:20;cafe,10:20",
                mac.isEmpty() ? "02:aa" : mac, "11ax", 1, cm.getAllNetworkInfo()[1].getType()), List.of(getSSID(app),
                getBSSID(app), getIpAddress(app), wifiScanResults(app), getAvailableMac(app),
                getNetworkSubType(app), isWifi(app), getAllNetworkInfo(app).getJSONObject(1).get("type")));
    }

    @Test
    public void memoryAndStorage() throws Exception {
        var mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 8;
        mi.availMem = 3;
        mi.threshold = 1;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
        // The first line of /proc/meminfo is reduced to its digits, for example "MemTotal: 16384
        // kB" becomes 16384. This is what getMemoryInfo(TOTAL_MEMORY) must return.
        var total = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", ""));
        var free = getMemoryInfo(MemoryInfoType.FREE_MEMORY);
        // Expects 0 for the "SD" storage type, -1 for a path that doesn't exist, and free memory
        // greater than 0 but no more than total.
        assertEquals(List.of(8L, 3L, 1L, total, 0L, -1L, true), List.of(getTotalMem(app), getAvailMem(app),
                getThreshold(app), getMemoryInfo(MemoryInfoType.TOTAL_MEMORY), getTotalSpace(app, "SD"),
                getFreeSpace(new File("/no")), free > 0 && free <= total && getDebugMemoryInfo().has("totalPss")));
        // Sizes are compared in KiB, with a tolerance of 1 << 16 = 65536 KiB, because the host's
        // disk usage can change between the two reads.
        assertEquals(app.getExternalCacheDir().getTotalSpace() / 1024, getTotalSpace(app, "EXTERNAL"), 1 << 16);
        assertEquals(app.getCacheDir().getFreeSpace() / 1024, getFreeSpace(app, "INTERNAL"), 1 << 16);
    }

    @Test
    public void sensors() throws Exception {
        var acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(acc).setName("BMI160");
        var s = shadowOf(app.getSystemService(SensorManager.class));
        s.addSensor(acc);
        // Fields are separated by "#A#": the name, the type (1 for an accelerometer), then exactly
        // 12 more fields containing no "#".
        assertTrue(sensorInfos(app).matches("BMI160#A#1(#A#[^#]*){12}"));
        new Thread(() -> {
            while (s.getListeners().isEmpty()) {
                Thread.onSpinWait();
            }
            for (int i = 0; i < 3; i++) {
                // Sends three events with timestamps 0 to 2, accuracy 3 and values {i, 9.8}. The
                // last must appear as "…2.0#9.8" at 407.
                s.sendSensorEventToListeners(new SensorEvent(acc, 3, i, new float[] {i, 9.8f}), acc);
            }
        }).start();
        var start = System.currentTimeMillis();
        // org.json accepts the unquoted keys. The call must return in under 8000 ms, remove its
        // listeners, and give exactly three lines.
        var lines = listenerSensor(app, new JSONObject("{sensorTime:8000,sensorNum:{'1':2}}")).split("\n");
        assertTrue(System.currentTimeMillis() - start < 8000 && s.getListeners().isEmpty() && lines.length == 3);
        assertTrue(lines[2], lines[2].matches("\\d+#1#0#2\\.0#9\\.8"));
    }

    @Test
    public void battery() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 4)
                .putExtra("status", 2).putExtra("technology", "Li-ion").putExtra("voltage", 4012)
                .putExtra("temperature", 305).putExtra("health", 7).putExtra("plugged", 5));
        // Level 3 of scale 4 gives 0.75f, or "75.0" as a percent. The raw extras come back
        // unchanged. Because the broadcast is sticky, readers can get it without a live receiver.
        assertEquals(List.of(0.75f, "75.0", "75.0", 3, 4, 2, "Li-ion", 4012, 305, 7, 5, "1000.0"),
                List.of(getBatteryLevel(app), getBattery1(app), getBattery2(app), getBatteryLevel2(app),
                getBatteryScale(app), getBatteryStatus(app), getBatteryTechnology(app), getBatteryVoltage(app),
                getBatteryTemperature(app), getBatteryHealth(app), getBatteryPlugged(app), getBatteryCapacity(app)));
    }

    @Test
    public void packagesAndReferrer() throws Exception {
        var pm = shadowOf(app.getPackageManager());
        var home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "launcher";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        var wv = new PackageInfo();
        wv.packageName = "com.google.android.webview";
        wv.versionName = "120.0";
        wv.versionCode = 6099;
        wv.applicationInfo = new ApplicationInfo();
        // A real temporary file is used so lastModified is a real timestamp. The expected string
        // is the installer, the long version code and that time, for example "vending6099"
        // followed by the milliseconds.
        wv.applicationInfo.sourceDir = File.createTempFile("base", ".apk").getPath();
        pm.installPackage(wv);
        app.getPackageManager().setInstallerPackageName(wv.packageName, "vending");
        var p = getPackageInfo(app, wv.packageName);
        // Expects 2 packages: the app itself plus the one installed here. installReferrer is
        // expected as "{}".
        assertEquals(List.of("launcher", "{\"versonCode\":\"6099\",\"versionName\":\"120.0\"}", "vending6099"
                + new File(wv.applicationInfo.sourceDir).lastModified(), 2, "{}",
                android.webkit.WebSettings.getDefaultUserAgent(app)), List.of(getLauncherPackageName(app),
                getWebviewVersionInfo(app).get(wv.packageName) + "", p.get("installer") + "" + p.get("longVersionCode")
                + p.get("lastModified"), getAllPackageInfo(app).length(), installReferrer(app) + "",
                getWebViewUserAgent(app)));
    }

    @Test
    public void screenAudioInput() throws Exception {
        var am = app.getSystemService(android.media.AudioManager.class);
        am.setWiredHeadsetOn(true);
        // Stream 3 is AudioManager.STREAM_MUSIC. It is expected to have a maximum of 15, and
        // ringer mode 2 is RINGER_MODE_NORMAL.
        am.setStreamVolume(3, 7, 0);
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 128);
        // 160 dpi and 320×470 px come from Robolectric's default display.
        assertEquals(List.of(160, 320, 470, 160f, 160f, true, 2, 7, 15, 128, "[]"),
                List.of(getDensityDpi4display4wm(app), getWidthPixels4wm(app), getHeightPixels4wm(app), getxdp4wm(app),
                getydp4wm(app), isWiredHeadsetOn(app), getRingerMode(app), getStreamVolume(app, 3),
                getStreamMaxVolume(app, 3), getScreenBrightness(app), getKeyBorad(app) + ""));
        var a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(a.getWindowManager().getDefaultDisplay()).setRotation(1);
        // getRotation reads the display's rotation (1), while getRotation2 must follow the "+land"
        // configuration: 2 is Configuration.ORIENTATION_LANDSCAPE.
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(app.getSystemService(InputMethodManager.class))
                .setInputMethodInfoList(List.of(new InputMethodInfo("ime", "ime.Latin", "Latin", null)));
        // The package "ime" and service "ime.Latin" form the short component id "ime/.Latin".
        assertEquals(List.of(1, 2, "ime/.Latin"),
                List.of(getRotation(a), getRotation2(app), getInputMethodList(app).get(0)));
    }

    @Test
    public void cpuAndSysFiles() throws Exception {
        assertEquals(Runtime.getRuntime().availableProcessors(), getCpuCount());
        var dir = "/sys/devices/system/cpu/";
        var names = ("cpufreq/cpuinfo_min_freq cpufreq/cpuinfo_max_freq topology/physical_package_id topology/core_sib"
                + "lings_list regs/identification/midr_el1 cpufreq/scaling_cur_freq cpufreq/stats/time_in_state")
                .split(" ");
        JSONArray[] got = {getcpuinfo_min_freq(), getcpuinfo_max_freq(), get_physical_package_id(),
                get_core_siblings_list(), get_midr_el1(), getscaling_cur_freq(), gettime_in_state()};
        // 56 checks cover 7 files times 8 CPUs: i / 8 picks the file and i % 8 the CPU. For
        // example, i = 13 is cpu5's cpuinfo_max_freq. The first 40 values must match exactly. The
        // last two files change over time, so for them only presence is compared.
        for (int i = 0; i < 56; i++) {
            var want = readSys(dir + "cpu" + i % 8 + "/" + names[i / 8]);
            var have = got[i / 8].getString(i % 8);
            assertTrue(names[i / 8], i < 40 ? want.equals(have) : want.isEmpty() == have.isEmpty());
        }
        var freq = getInCpuCpufreq("cpuinfo_max_freq");
        // Each cpufreq policy directory is removed from the result as it is checked, so an empty
        // object at the end means no extra entries. If the directory can't be listed, only the
        // empty check remains.
        for (var n : Objects.requireNonNullElse(new File(dir + "cpufreq").list(), new String[0])) {
            assertEquals(readSys(dir + "cpufreq/" + n + "/cpuinfo_max_freq"), freq.remove(n));
        }
        assertEquals(0, freq.length());
    }

    @Test
    public void checksIdsClockGlAbis() {
        var su = Arrays.stream(System.getenv("PATH").split(":")).anyMatch(d -> new File(d, "su").exists());
        Settings.Global.putInt(app.getContentResolver(), "adb_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "android_id", "a1d");
        var ci = new ConfigurationInfo();
        // The high 16 bits give the major version and the low 16 bits the minor, so 0x30002 is
        // expected as "3.2".
        ci.reqGlEsVersion = 0x30002;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(ci);
        // Exact equality with the uptime and elapsed-time readers holds because Robolectric's
        // SystemClock does not advance while the test runs.
        assertEquals(List.of(su, true, false, readSys("/proc/self/maps").contains("frida"), "a1d", "",
                SystemClock.uptimeMillis(), SystemClock.elapsedRealtime(), "3.2", 0x30002,
                List.of(android.os.Build.SUPPORTED_ABIS)), List.of(isRooted(), isAdbEnabled(app),
                isXposedExistByThrow(), isFridaExist(), getPublicAndroidID(app), getFbId(app),
                getUptime(), getElapsedRealtime(), getGLVersion(app), reqGlEsVersion(app), getSupportedAbis()));
    }

    private static String readSys(String path) {
        try {
            // Reads the whole file and removes newlines. Any failure, such as a missing file or a
            // denied read, gives "".
            return Files.readString(Paths.get(path)).replace("\n", "");
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void bluetoothLocationCellDhcpStorage() throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.setName("phone");
        shadowOf(adapter).setAddress("00:11:22:33:44:55");
        assertEquals("phone,00:11:22:33:44:55", getBlueToothNameAndAdress(app));
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(device).setName("band");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setBluetoothClass(new BluetoothClass(0x240404));
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // 12 is BluetoothDevice.BOND_BONDED and 2 is DEVICE_TYPE_LE. The class is given as its
        // decimal int.
        assertEquals("band,12,AA:BB:CC:DD:EE:FF," + 0x240404 + ",2", bluetoothBonded(app));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertArrayEquals(new double[]{31.2, 121.5}, location(app), 0);

        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(42, 4711);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
        // The cell id comes first, then the LAC.
        assertArrayEquals(new int[]{4711, 42}, cidAndLac(app));

        // Returns null until ACCESS_WIFI_STATE is granted on the next line.
        assertNull(getWifiDhcpInfo(app));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_WIFI_STATE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101a8c0;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        assertEquals(0x0101a8c0, getWifiDhcpInfo(app).gateway);

        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100, 20, 10);
        JSONObject storage = externalStorageInfo();
        // ShadowStatFs reports blocks of 4096 bytes, so the registered 100 total, 20 free and 10
        // available blocks become these byte counts.
        assertEquals(10 * 4096L, storage.getLong("availableBytes"));
        assertEquals(20 * 4096L, storage.getLong("freeBytes"));
        assertEquals(100 * 4096L, storage.getLong("totalBytes"));

        // toRealPath resolves symlinks in the temporary directory's own path so the expected path
        // matches the one found. The two symlinks form a cycle, net/eth0 → devices/eth0 →
        // subsystem → net, which getAllFiles must walk without looping. Of the files there, only
        // net/eth0/address is expected.
        Path eth0 = Files.createDirectories(Files.createTempDirectory("sys").toRealPath().resolve("devices/eth0"));
        Files.write(eth0.resolve("address"), "02:00:00:00:00:01".getBytes());
        Files.write(eth0.resolve("mtu"), "1500".getBytes());
        Path net = Files.createDirectory(eth0.getParent().resolveSibling("net"));
        Files.createSymbolicLink(net.resolve("eth0"), eth0);
        Files.createSymbolicLink(eth0.resolve("subsystem"), net);
        List<File> found = new ArrayList<>();
        getAllFiles(net.toFile(), found);
        assertEquals(Collections.singletonList(net.resolve("eth0/address").toFile()), found);
    }
}
