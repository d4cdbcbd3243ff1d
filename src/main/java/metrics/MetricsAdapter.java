/*
 * Collects analytics events and forwards them to an EventSink through a lazily created shared
 * instance. EventBuilder assembles a MetricsProperties object from device, time-zone, network,
 * duration and session values under integer keys. sendEvent fires an event only when a sink is set
 * and enabled is true, first stamping it with the external IP from the configuration; otherwise it
 * queues the event in pendingEvents. flushPendingEvents later sends that queue in order once the
 * sink is ready.
 */
package metrics;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import app.command.DeviceUtils;
import app.command.Logger;
import app.config.AppConfig;

import app.config.ConfigException;
import app.config.ConfigManager;

import metrics2.EventSink;
import metrics2.EventType;
import metrics2.MetricsProperties;

import org.json.JSONObject;

import app.command.NetworkUtils;

public class MetricsAdapter {
    public static volatile MetricsAdapter instance;
    /**
     * Events held while the sink is unavailable, in arrival order, each paired with its
     * properties.
     */
    public final List<Pair<EventType, MetricsProperties>> pendingEvents = new ArrayList<>();
    public EventSink metrics = null;
    public String label;
    /**
     * Both this flag and a non-null metrics sink are required before sendEvent or
     * flushPendingEvents send anything.
     */
    public boolean enabled = false;
    public boolean ready;

    public final void flushPendingEvents() {
        if ((metrics != null) && (enabled)) {
            if (!pendingEvents.isEmpty()) {
                // The readiness check has just passed, so sendEvent fires each queued event
                // directly instead of re-queueing it; the IP stamp is taken at flush time, not
                // when the event was queued.
                for (Pair<EventType, MetricsProperties> pair : pendingEvents) {
                    sendEvent(pair.first, pair.second);
                }
                pendingEvents.clear();
            }
            return;
        }

        Logger.warn("DEMOSDK::MetricsAdapter",
                new StringBuilder("Metrics is not ready yet - metrics = ").append(metrics)
                        .append(" enabled = ").append(enabled).toString());
    }

    public final void sendEvent(EventType type, MetricsProperties properties) {
        if ((metrics != null) && (enabled)) {
            String externalIpAddress;
            // The external IP is looked up only when Wi-Fi or LAN is available; otherwise it stays
            // empty and is reported as UNKNOWN.
            if (NetworkUtils.isWifiOrLanAvailable()) {
                try {
                    ConfigManager configManager = ConfigManager.getInstance();
                    // A configuration that is still initialising or has no external IP raises
                    // ConfigException, which is logged and becomes an empty address; a null
                    // configDb throws NullPointerException, which is not caught here.
                    if (configManager.initialising) {
                        throw new ConfigException();
                    }
                    Objects.requireNonNull(configManager.configDb);
                    externalIpAddress = AppConfig.externalIp;
                    if (externalIpAddress == null) {
                        throw new ConfigException();
                    }
                } catch (ConfigException e) {
                    Logger.log("DEMOSDK::MetricsAdapter", "ConfigDBException occurred while fetching externalIp ", Logger.LogLevel.ERROR, e);
                    externalIpAddress = "";
                }
            } else {
                externalIpAddress = "";
            }
            String s = externalIpAddress;
            // Empty and null addresses both become UNKNOWN, so the IP key always receives a value.
            if (TextUtils.isEmpty(externalIpAddress)) s = "UNKNOWN";
            properties.putMetric(8, s);
            metrics.onEvent(type, properties);
            Logger.info("DEMOSDK::MetricsAdapter", type.name() + " event fired");
            return;
        }
        Logger.warn("DEMOSDK::MetricsAdapter", type.name() + " event saved to send later. Metrics is not ready - metrics = " + metrics + " enabled = " + enabled);
        pendingEvents.add(new Pair<>(type, properties));
    }

    public static MetricsAdapter getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // built instance, and the second check keeps two threads that both saw null from creating
        // two.
        if (instance == null) {
            synchronized (MetricsAdapter.class) {
                if (instance == null) instance = new MetricsAdapter();
            }
        }
        return instance;
    }

    /**
     * Builds one event's properties; each setter writes into event and returns this, so calls can
     * be chained.
     */
    public static class EventBuilder {
        public final MetricsProperties event;

        public EventBuilder(JSONObject json) {
            Logger.LogLevel level = Logger.LogLevel.ERROR;
            Object timeZone;
            event = new MetricsProperties();
            int mode = DeviceUtils.DEFAULT_MODE;
            String deviceMake = String.format("%s %s", new Object[]{Build.MANUFACTURER, Build.MODEL});
            String deviceId = DeviceUtils.getDeviceId();
            // The device id goes under two keys here and is read again for a third, while the make
            // is Build.MANUFACTURER and Build.MODEL joined by a space.
            event.putMetric(118, deviceId);
            event.putMetric(32, deviceId);
            event.putMetric(36, deviceMake);
            event.putMetric(47, "UNKNOWN");
            event.putMetric(37, "UNKNOWN");
            event.putMetric(50, DeviceUtils.getDeviceId());
            event.putMetric(51, "UNKNOWN");
            event.putMetric(49, "UNKNOWN");
            event.putMetric(116, Calendar.getInstance().getTimeInMillis());
            try {
                // If formatting the zone fails, the exception is logged and an empty string is
                // stored instead.
                timeZone = new SimpleDateFormat("ZZZZ").format(new Date());
            } catch (Exception e) {
                Logger.log("DEMOSDK::MetricsAdapter", "Exception while getting time zone", level, e);
                timeZone = "";
            }
            event.putMetric(96, timeZone);
        }

        public MetricsAdapter.EventBuilder addNetworkInfo() {
            // Records the connectivity flag, SSID, BSSID and a local IPv4 address, filling in
            // UNKNOWN or an empty string where a value is unavailable.
            boolean wifiOrLanAvailable = NetworkUtils.isWifiOrLanAvailable();
            WifiManager wifiManager = NetworkUtils.getWifiManager();
            String ipAddress = "";
            String unknown = "UNKNOWN";
            WifiInfo connectionInfo;
            String ssid;
            if ((wifiManager != null) && (NetworkUtils.isWifiAvailable()) && ((connectionInfo = wifiManager.getConnectionInfo()) != null)) {
                ssid = connectionInfo.getSSID();
                // This placeholder is logged as a permission problem and replaced by UNKNOWN;
                // without Wi-Fi connection info the SSID is left empty.
                if ((ssid != null) && (ssid.equals("<unknown ssid>"))) {
                    Logger.debug("f", "Insufficient permissions to access SSID: " + ssid + " Setting to UNKNOWN");
                    ssid = "UNKNOWN";
                }
            } else {
                ssid = "";
            }
            Logger.debug("f", "SSID: " + ssid);
            WifiManager bssidWifiManager = NetworkUtils.getWifiManager();
            WifiInfo bssidConnectionInfo;
            String bssid;
            // The BSSID comes from a second, separate WifiManager lookup with the same guards, and
            // its placeholder is handled like the SSID one.
            if ((bssidWifiManager != null) && (NetworkUtils.isWifiAvailable()) && ((bssidConnectionInfo = bssidWifiManager.getConnectionInfo()) != null)) {
                bssid = bssidConnectionInfo.getBSSID();
                if ((bssid != null) && (bssid.equals("02:00:00:00:00:00"))) {
                    Logger.debug("f", "Insufficient permissions to access BSSID: " + bssid + " Setting to UNKNOWN");
                    bssid = "UNKNOWN";
                }
            } else {
                bssid = "";
            }
            Logger.debug("f", "BSSID: " + bssid);
            event.putMetric(4, wifiOrLanAvailable);
            // Empty or null SSID and BSSID values are reported as UNKNOWN, so both keys always
            // hold a value.
            event.putMetric(6, TextUtils.isEmpty(ssid) ? "UNKNOWN" : ssid);
            event.putMetric(5, !TextUtils.isEmpty(bssid) ? bssid : unknown);
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                interfaceLoop:
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    // Only interfaces named eth0 or wlan0, in any letter case, that are up and
                    // have an address are examined; the first in enumeration order that has an
                    // IPv4 address wins.
                    if (!networkInterface.getName().equalsIgnoreCase("eth0") && !networkInterface.getName().equalsIgnoreCase("wlan0")
                            || !networkInterface.isUp() || !networkInterface.getInetAddresses().hasMoreElements()) {
                        continue;
                    }
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                    InetAddress address;
                    // Skips non-IPv4 addresses: an interface with only an IPv6 address moves on to
                    // the next interface through the labelled continue, while one listing IPv6
                    // then IPv4 yields the IPv4 address.
                    do {
                        if (!addresses.hasMoreElements()) {
                            continue interfaceLoop;
                        }
                        address = addresses.nextElement();
                    } while (!(address instanceof Inet4Address));
                    Logger.debug("f", "IP = " + address.getHostAddress() + "| intf=" + networkInterface.getName());
                    ipAddress = address.getHostAddress();
                    break;
                }
            } catch (Exception e) {
                // the address stays empty when the interfaces cannot be read
            }
            // Unlike the SSID, an address that was never found is stored as an empty string, under
            // both keys.
            event.putMetric(48, ipAddress);
            event.putMetric(9, ipAddress);
            return this;
        }

        public MetricsAdapter.EventBuilder setDurations(long downloadDuration, long renderDuration, long bufferDuration, long pauseDuration) {
            event.putMetric(17, downloadDuration);
            event.putMetric(19, renderDuration);
            event.putMetric(20, bufferDuration);
            event.putMetric(21, pauseDuration);
            return this;
        }

        public MetricsAdapter.EventBuilder setLaunchedWithBelsario(boolean launchedWithBelsario) {
            event.putMetric(52, launchedWithBelsario);
            return this;
        }

        /**
         * The constructor already wrote the device's own id under key 118; this writes the
         * caller's deviceId to that same key.
         */
        public MetricsAdapter.EventBuilder setSessionInfo(String deviceId, String videoId, String videoTitle, long durationMs, boolean launchedFromPhone, boolean isLive) {
            event.putMetric(118, deviceId);
            event.putMetric(12, videoId);
            event.putMetric(13, videoTitle);
            event.putMetric(18, durationMs);
            event.putMetric(29, launchedFromPhone);
            event.putMetric(15, isLive);
            return this;
        }
    }
}
