/*
 * Stores the id of the last user under "userId" in lastUser.json. One shared instance is created
 * lazily by getInstance, and every set writes the file at once.
 */
package com.jalvalor.alwayson.app.localstorage;

import android.content.Context;

import org.json.JSONObject;

public class LastUser extends BaseLocalStorage {

  private static LastUser lastUserStorage = null;

  public LastUser(Context context) {
    super(context, "lastUser.json");
  }

  public static synchronized LastUser getInstance(Context context) {
    if (lastUserStorage == null) {
      lastUserStorage = new LastUser(context);
    }
    return lastUserStorage;
  }

  /**
   * Gives null when no file was loaded, and "" when the file exists without the key.
   */
  public synchronized String getUserId() {
    return getString("userId", this.jsonData);
  }

  public synchronized void setUserId(String userId) {
    if (this.jsonData == null) {
      this.jsonData = new JSONObject();
    }
    this.putString("userId", userId, this.jsonData);
    writeJsonData(this.jsonData);
  }

}
