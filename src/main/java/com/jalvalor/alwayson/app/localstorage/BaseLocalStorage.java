/*
 * Keeps one JSON object in a private app file: it is loaded once when the object is built and
 * written back whole on demand. Subclasses hold the loaded object in jsonData, read fields through
 * getters that accept a null source, and set fields through putters that log JSONException rather
 * than throw it. Loading yields null when the file is missing, unreadable or not valid JSON, so
 * subclasses must create an object before putting values. Each write replaces the whole file.
 */
package com.jalvalor.alwayson.app.localstorage;

import android.content.Context;

import com.jalvalor.alwayson.common.support.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLocalStorage {

  private final String jsonFileName;
  private final Context ctxt;

  /**
   * May be null after construction, so subclasses must check it before writing into it.
   */
  protected JSONObject jsonData;

  protected BaseLocalStorage(Context context, final String jsonFileName) {
    this.ctxt = context;
    this.jsonFileName = jsonFileName;
    this.jsonData = readJsonData();
  }

  /**
   * A null source or a missing key gives 0, through optInt's default.
   */
  protected int getInt(String key, JSONObject src) {
    int val = 0;
    if (src != null) {
      val = src.optInt(key);
    }
    return val;
  }

  protected long getLong(String key, JSONObject src) {
    long val = 0;
    if (src != null) {
      val = src.optLong(key);
    }
    return val;
  }

  protected JSONObject getObject(String key, JSONObject src) {
    JSONObject val = null;
    if (src != null) {
      val = src.optJSONObject(key);
    }
    return val;
  }

  /**
   * A null source gives null, but a missing key in a non-null source gives an empty string,
   * because optString defaults to "".
   */
  protected String getString(String key, JSONObject src) {
    String val = null;
    if (src != null) {
      val = src.optString(key);
    }
    return val;
  }

  /**
   * The source must not be null. A JSONException is only logged, so the caller sees no failure and
   * the value is dropped.
   */
  protected void putInt(String key, int val, JSONObject src) {
    try {
      src.put(key, val);
    } catch (JSONException e) {
      Log.error("error putting "+val+" to "+key+" for "+jsonFileName+":  "+e);
    }
  }

  protected void putLong(String key, long val, JSONObject src) {
    try {
      src.put(key, val);
    } catch (JSONException e) {
      Log.error("error putting "+val+" to "+key+" for "+jsonFileName+":  "+e);
    }
  }

  protected void putObject(String key, JSONObject val, JSONObject src) {
    try {
      src.put(key, val);
    } catch (JSONException e) {
      Log.error("error putting "+val+" to "+key+" for "+jsonFileName+":  "+e);
    }
  }

  protected void putString(String key, String val, JSONObject src) {
    try {
      src.put(key, val);
    } catch (JSONException e) {
      Log.error("error putting "+val+" to "+key+" for "+jsonFileName+":  "+e);
    }
  }

  /**
   * Reads the whole file in chunks of 10240 chars and parses it. It returns null when the file is
   * absent or when reading or parsing fails, and an empty object for an empty file.
   */
  public JSONObject readJsonData() {
    JSONObject result = null;
    File file = ctxt.getFileStreamPath(jsonFileName);
    if (file.isFile()) {
      FileInputStream inputStream = null;
      InputStreamReader rdr = null;
      try {
        StringBuilder contents = new StringBuilder();
        inputStream = ctxt.openFileInput(jsonFileName);
        rdr = new InputStreamReader(inputStream);
        char[] buf = new char[10240];
        int cnt;
        // The loop ends only when read returns -1; a zero count simply reads again.
        do {
          cnt = rdr.read(buf);
          if (cnt > 0) {
            contents.append(buf, 0, cnt);
          }
        } while (cnt >= 0);
        String s = contents.toString();
        // Turns an empty file into "{}", because parsing an empty string would throw.
        if (s == null || s.length() <= 0) {
          s = "{}";
        }
        result = new JSONObject(s);
      } catch (IOException e) {
        Log.error("localstorage: error reading "+jsonFileName+": "+e);
        result = null;
      } catch (JSONException e) {
        Log.error("localstorage: error parsing "+jsonFileName+": "+e);
        result = null;
      } finally {
        try {
          if (inputStream != null) {
            inputStream.close();
          }
          if (rdr != null) {
            rdr.close();
          }
        } catch (IOException e) {
          // pass
        }
      } // finally
    } // if the file exists
    return result;
  }

  /**
   * A null argument writes "{}". MODE_PRIVATE truncates the file, so the new text replaces the old
   * contents. An IOException is logged and the file may be left partly written.
   */
  public void writeJsonData(JSONObject data) {
    FileOutputStream outputStream = null;
    OutputStreamWriter writer = null;

    try {
      outputStream = ctxt.openFileOutput(jsonFileName, Context.MODE_PRIVATE);
      writer = new OutputStreamWriter(outputStream);
      writer.write(data == null ? "{}" : data.toString());
      writer.flush();
    } catch (IOException e) {
      Log.error("localstorage: error writing "+jsonFileName+": "+e);
    } finally {
      try {
        if (outputStream != null) {
          outputStream.close();
        }
        if (writer != null) {
          writer.close();
        }
      } catch (IOException e) {
        // pass
      }
    } // finally
  }

}
