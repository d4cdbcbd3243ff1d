/*
 * Client for the service API. It builds each request URL from the chosen host, signs it with an
 * HMAC in the Authorization header and parses the JSON body. ensureInitialized picks the geo
 * region and API host once per instance, caching both in default SharedPreferences for 12 hours.
 * Later requests put that region in their routes and go to that host. Requests made during
 * initialization go to AppConfig.getServiceBaseUrl() until a supported region has been matched.
 */
package com.jalvalor.alwayson.app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvalor.alwayson.common.app.AppConfig;
import com.jalvalor.alwayson.common.support.Log;
import com.jalvalor.alwayson.common.support.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrackleService {
    public static final CrackleService instance = new CrackleService();

    /**
     * Preference keys: all three are written together and removed together.
     */
    private final String CACHE_CONFIG_TIME = "serverConfigTime";
    private final String CACHE_GEO_REGION = "geoRegion";
    private final String CACHE_API_HOST = "apiHostName";

    /**
     * Once true, later ensureInitialized calls return at once without rechecking the age of the
     * cached values.
     */
    private boolean initialized = false;
    private String geoRegion;
    /**
     * Set only when the host is not cached. When the host comes from preferences this stays null,
     * and regionApiHostName alone picks the host.
     */
    private ServiceData.SupportedRegion serverRegion = null;
    private String regionApiHostName = null;
    /**
     * Read once from AppConfig when the instance is created; getApiHost uses it to choose the
     * scheme.
     */
    private boolean useHTTPS = AppConfig.useServiceHttps();

    private String getApiHost() {
        String apiUrl = getApiHostName();
        String prefix = useHTTPS ? "https" : "http";
        apiUrl = prefix + "://" + apiUrl;
        return apiUrl;
    }

    /**
     * Uses the chosen or cached region's host when it has one. Otherwise, including before any region is
     * chosen, it uses AppConfig.getServiceBaseUrl().
     */
    private String getApiHostName() {
        String apiUrl;
        ServiceData.SupportedRegion region = serverRegion;
        if (!StringUtils.isEmpty(regionApiHostName)) {
            apiUrl = regionApiHostName;
        }
        else if ((region == null) || (StringUtils.isEmpty(region.apiHostName))) {
            apiUrl = AppConfig.getServiceBaseUrl();
        }
        else {
            apiUrl = region.apiHostName;
        }
        return apiUrl;
    }

    /**
     * Returns the parsed body, or null when anything fails (connection, error status, invalid
     * JSON, signing); the failure is logged and not rethrown.
     */
    private JSONObject sendRequest(String route) {
        JSONObject result = null;
        HttpURLConnection connection = null;
        StringBuilder content = new StringBuilder();
        try {
            String apiUrl = getApiHost() + "/Service.svc";
            URL apiEndPoint = new URL(apiUrl + route);
            // Minute-precision timestamp in the device's default time zone. The header below
            // carries the same value that was signed.
            String date = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
            // request signature: HMAC-SHA1 of "<url>|<timestamp>" with the partner key
            String signature = hmacDigest(apiEndPoint.toString() + "|" + date, AppConfig.getPartnerKey(), "HmacSHA1").toUpperCase();
            // Header value is the signature, timestamp and partner id separated by "|", followed
            // by a literal 1.
            String auth = String.format("%1$s|%2$s|%3$s|1", signature, date, AppConfig.getPartnerId());
            connection = (HttpURLConnection)apiEndPoint.openConnection();
            connection.setRequestProperty("Authorization", auth);
            connection.setRequestProperty("Accept", "application/json");
            InputStream input = connection.getInputStream();
            InputStreamReader reader = new InputStreamReader(input);
            BufferedReader in = new BufferedReader(reader);
            String line;
            // readLine strips line breaks, so the body is joined without them, which JSON parsing
            // tolerates as they are only whitespace between tokens.
            while ((line = in.readLine()) != null) {
                content.append(line);
            }
            result = new JSONObject(content.toString());
        }
        catch (Exception e) {
            Log.error("CrackleService: " + e.getMessage());
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Reuses the cached region and host if they are under 12 hours old, and otherwise clears them.
     * A missing region is filled from /geo/country. A missing host is filled by matching the
     * region against /appconfig's supported regions, falling back to US. The values are then saved
     * when the cache was empty or expired.
     */
    public void ensureInitialized(Context applicationContext) throws JSONException {
        if (initialized) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        boolean refreshConfig = true;
        long configTime = prefs.getLong(CACHE_CONFIG_TIME, 0L);
        if (configTime != 0) {
            // 12 * 60 * 60 * 1000 = 43,200,000 ms, so values saved less than 12 hours ago are
            // reused and not rewritten.
            if (currentTime - configTime < (12 * 60 * 60 * 1000)) {
                refreshConfig = false;
            } else {
                // Expired entries are removed, so the getString reads below return null and both
                // values are fetched again.
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(CACHE_CONFIG_TIME);
                editor.remove(CACHE_GEO_REGION);
                editor.remove(CACHE_API_HOST);
                editor.commit();
            }
        }
        String cachedGeoRegion = prefs.getString(CACHE_GEO_REGION, null);
        String cachedAPIHost = prefs.getString(CACHE_API_HOST, null);
        if (StringUtils.isEmpty(cachedGeoRegion)) {
            ServiceData.GeoRegion geo = getGeo();
            cachedGeoRegion = geo.countryCode;
        }
        this.geoRegion = cachedGeoRegion;
        ServiceData.AppConfig appConfig;
        if (StringUtils.isEmpty(cachedAPIHost)) {
            appConfig = getAppConfig();
            boolean geoRegionMatches = false;
            ServiceData.SupportedRegion usRegion = null;
            // Stops at the first region equal to geoRegion. usRegion holds the first "US" entry
            // seen before that point, so it can stay null when the match comes first; serverRegion
            // is already set in that case.
            for (int i = 0; i < appConfig.supportedRegions.size(); i++) {
                ServiceData.SupportedRegion region = appConfig.supportedRegions.get(i);
                String regionCode = region.countryCode;
                if ((usRegion == null) && regionCode.equals("US")) {
                    usRegion = region;
                }
                if (geoRegion.equals(regionCode)) {
                    geoRegionMatches = true;
                    serverRegion = region;
                    break;
                }
            }
            // In QA mode, a region that is unmatched or is Canada is replaced: AVOD builds use
            // "US", and others use the global config's fallback region, or "MX" when that is
            // empty. This changes geoRegion only; serverRegion keeps the match or the US fallback.
            boolean isSupportedCountryExceptCanada = geoRegionMatches && !geoRegion.equals("CA");
            if (AppConfig.isQaMode() && !isSupportedCountryExceptCanada) {
                if (AppConfig.isAVOD()) {
                    geoRegion = "US";
                }
                else {
                    // serverRegion may already be set here, so this request can go to the matched
                    // region's host instead of the base URL.
                    String fallbackCountry = getSiteConfig().svodFallbackRegion;
                    if (StringUtils.isEmpty(fallbackCountry)) {
                        fallbackCountry = "MX";
                    }
                    geoRegion = fallbackCountry;
                }
            }
            if (serverRegion == null) {
                serverRegion = usRegion;
            }
            cachedAPIHost = serverRegion.apiHostName;
        }
        // Every later request uses this host, since getApiHostName checks regionApiHostName first.
        regionApiHostName = cachedAPIHost;
        // Skipped while the cached values are fresh, so the saved time is not pushed forward on
        // each start. The saved region is geoRegion after any QA override.
        if (refreshConfig) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(CACHE_CONFIG_TIME, currentTime);
            editor.putString(CACHE_GEO_REGION, geoRegion);
            editor.putString(CACHE_API_HOST, cachedAPIHost);
            editor.commit();
        }
        initialized = true;
    }

    public ServiceData.AppConfig getAppConfig() throws JSONException {
        String route = "/appconfig";
        JSONObject json = sendRequest(route);
        ServiceData.AppConfig response = new ServiceData.AppConfig(json);
        return response;
    }

    public ArrayList<ServiceData.MediaInfo> getChannelItems() throws JSONException {
        ArrayList<ServiceData.MediaInfo> items = new ArrayList<>();
        // Puts geoRegion in the route, so ensureInitialized must have run first.
        String route = String.format("/curation/homepage/false/%1$s", geoRegion);
        JSONObject json = sendRequest(route);
        JSONObject apiResponse = json.getJSONObject("Result");
        JSONArray slots = apiResponse.getJSONArray("Slots");
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            String title = slot.getString("PlaylistTitle");
            // Collects items from every slot with this title, one extra request per slot, in slot
            // order; with no such slot the list is empty.
            if (title.equals("Spotlight Channel")) {
                String playlistId = slot.getString("Id");
                route = String.format("/curation/" + playlistId + "/" + geoRegion);
                json = sendRequest(route);
                apiResponse = json.getJSONObject("Result");
                JSONArray entries = apiResponse.getJSONArray("Items");
                for (int j = 0; j < entries.length(); j++) {
                    JSONObject entry = entries.getJSONObject(j);
                    JSONObject item = entry.getJSONObject("MediaInfo");
                    ServiceData.MediaInfo media = new ServiceData.MediaInfo(item);
                    items.add(media);
                }
            }
        }
        return items;
    }

    public ServiceData.GeoRegion getGeo() throws JSONException {
        String route = "/geo/country";
        JSONObject json = sendRequest(route);
        ServiceData.GeoRegion response = new ServiceData.GeoRegion(json);
        return response;
    }

    public ArrayList<ServiceData.MediaInfo> getRecommendations(int count) throws JSONException {
        ArrayList<ServiceData.MediaInfo> items = new ArrayList<>();
        // Example: count 10 with region "US" gives "/recommendation/discovery/10/US".
        String route = String.format("/recommendation/discovery/%1$d/%2$s", count, geoRegion);
        JSONObject json = sendRequest(route);
        JSONObject apiResponse = json.getJSONObject("Result");
        JSONArray apiItems = apiResponse.getJSONArray("Items");
        // Caps the result at count even if the server returns more, so the size never exceeds the
        // request.
        for (int i = 0; (i < apiItems.length()) && (i < count); i++) {
            JSONObject apiItem = apiItems.getJSONObject(i);
            JSONObject info = apiItem.getJSONObject("MediaInfo");
            ServiceData.MediaInfo item = new ServiceData.MediaInfo(info);
            items.add(item);
        }
        return items;
    }

    public ServiceData.GlobalConfig getSiteConfig() throws JSONException {
        String route = "/globalconfig";
        JSONObject json = sendRequest(route);
        ServiceData.GlobalConfig response = new ServiceData.GlobalConfig(json);
        return response;
    }

    /**
     * Returns the MAC as lowercase hex, two digits per byte; HmacSHA1 gives 20 bytes, so 40
     * characters. The key is encoded as UTF-8 and the message as ASCII. An encoding, key or
     * algorithm error returns null.
     */
    public String hmacDigest(String msg, String keyString, String algo) {
        String digest = null;
        try {
            SecretKeySpec key = new SecretKeySpec(keyString.getBytes("UTF-8"), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(key);
            byte[] bytes = mac.doFinal(msg.getBytes("ASCII"));
            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF keeps negative bytes in 0–255. A byte such as 0x0A prints as
                // "a" and is padded to "0a", so every byte takes two characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (UnsupportedEncodingException e) {
        } catch (InvalidKeyException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return digest;
    }

}
