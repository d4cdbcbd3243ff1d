/*
 * Reads and writes AdsConfigDto as a JSON object by streaming through Moshi's JsonReader and
 * JsonWriter, using one shared String adapter. fromJson matches each key against a fixed table of
 * names, stores its value in a local and builds the DTO once the object ends; toJson writes the
 * same 29 keys in the same order. The name table, the index cases in fromJson and the names in
 * toJson must stay aligned, with the keys "name" and "did" matching the properties appName and
 * deviceId.
 */
package com.dalvezo.networking.model.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Uses the Moshi instance only to obtain the String adapter; its only other state is the name
 * table.
 */
class AdsConfigDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigDto>() {
  /**
   * Positions here are the numbers selectName returns, so "site" is 0 and "osv" is 28; inserting a
   * name shifts every later index, and the when cases below must shift with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("site", "att", "visitorId", "platform", "os",
      "ifa", "rating", "profileName", "apsParams", "isLat", "name", "appVersion",
      "irisParams", "countryCode", "did", "deviceModel", "vcid2", "dmk", "bndl",
      "playerWidth", "playerHeight", "ccpa", "coppaStatus", "mediaId", "rokuParams", "genre",
      "domain", "rowName", "osv")

  /**
   * A single adapter serves all 29 fields, since each one is a nullable String.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "site")

  override fun toString(): String = "GeneratedJsonAdapter(AdsConfigDto)"

  /**
   * Every local starts at null, so any key absent from the input leaves that property null; no key
   * is required.
   */
  override fun fromJson(reader: JsonReader): AdsConfigDto {
    var site: String? = null
    var att: String? = null
    var visitorId: String? = null
    var platform: String? = null
    var os: String? = null
    var ifa: String? = null
    var rating: String? = null
    var profileName: String? = null
    var apsParams: String? = null
    var isLat: String? = null
    var name: String? = null
    var appVersion: String? = null
    var irisParams: String? = null
    var countryCode: String? = null
    var did: String? = null
    var deviceModel: String? = null
    var vcid2: String? = null
    var dmk: String? = null
    var bndl: String? = null
    var playerWidth: String? = null
    var playerHeight: String? = null
    var ccpa: String? = null
    var coppaStatus: String? = null
    var mediaId: String? = null
    var rokuParams: String? = null
    var genre: String? = null
    var domain: String? = null
    var rowName: String? = null
    var osv: String? = null
    // The reader fails here if the next token does not open an object, such as a top-level array
    // or string.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matched name and returns its index in options, or returns -1 without
      // consuming it; a repeated key is assigned again, so its last value wins.
      when (reader.selectName(options)) {
        0 -> site = stringAdapter.fromJson(reader)
        1 -> att = stringAdapter.fromJson(reader)
        2 -> visitorId = stringAdapter.fromJson(reader)
        3 -> platform = stringAdapter.fromJson(reader)
        4 -> os = stringAdapter.fromJson(reader)
        5 -> ifa = stringAdapter.fromJson(reader)
        6 -> rating = stringAdapter.fromJson(reader)
        7 -> profileName = stringAdapter.fromJson(reader)
        8 -> apsParams = stringAdapter.fromJson(reader)
        9 -> isLat = stringAdapter.fromJson(reader)
        // The JSON key "name" is kept in the local name and later passed as appName.
        10 -> name = stringAdapter.fromJson(reader)
        11 -> appVersion = stringAdapter.fromJson(reader)
        12 -> irisParams = stringAdapter.fromJson(reader)
        13 -> countryCode = stringAdapter.fromJson(reader)
        // The JSON key "did" is kept in did and later becomes deviceId.
        14 -> did = stringAdapter.fromJson(reader)
        15 -> deviceModel = stringAdapter.fromJson(reader)
        16 -> vcid2 = stringAdapter.fromJson(reader)
        17 -> dmk = stringAdapter.fromJson(reader)
        18 -> bndl = stringAdapter.fromJson(reader)
        19 -> playerWidth = stringAdapter.fromJson(reader)
        20 -> playerHeight = stringAdapter.fromJson(reader)
        21 -> ccpa = stringAdapter.fromJson(reader)
        22 -> coppaStatus = stringAdapter.fromJson(reader)
        23 -> mediaId = stringAdapter.fromJson(reader)
        24 -> rokuParams = stringAdapter.fromJson(reader)
        25 -> genre = stringAdapter.fromJson(reader)
        26 -> domain = stringAdapter.fromJson(reader)
        27 -> rowName = stringAdapter.fromJson(reader)
        28 -> osv = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped first because selectName left it unread on -1; the value, of any
          // shape including nested objects or arrays, is then skipped so the loop resumes at the
          // next key.
          reader.skipValue()
        }
      }
    }
    // Runs only after hasNext reports no more keys, leaving the reader past this object for
    // whatever reads next.
    reader.endObject()
    
	// Named arguments map the wire-named locals onto property names, for example name to appName
	// and did to deviceId.
	return AdsConfigDto(
        site = site,
        att = att,
        visitorId = visitorId,
        platform = platform,
        os = os,
        ifa = ifa,
        rating = rating,
        profileName = profileName,
        apsParams = apsParams,
        isLat = isLat,
        appName = name,
        appVersion = appVersion,
        irisParams = irisParams,
        countryCode = countryCode,
        deviceId = did,
        deviceModel = deviceModel,
        vcid2 = vcid2,
        dmk = dmk,
        bndl = bndl,
        playerWidth = playerWidth,
        playerHeight = playerHeight,
        ccpa = ccpa,
        coppaStatus = coppaStatus,
        mediaId = mediaId,
        rokuParams = rokuParams,
        genre = genre,
        domain = domain,
        rowName = rowName,
        osv = osv
    )
  }

  /**
   * Emits the keys in the same order as the options table and hands every property, null or not,
   * to the shared adapter.
   */
  override fun toJson(writer: JsonWriter, value_: AdsConfigDto?) {
    // fromJson never returns null, but a null DTO is rejected here; a caller that needs null
    // output must wrap the adapter with nullSafe().
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("site")
    stringAdapter.toJson(writer, value_.site)
    writer.name("att")
    stringAdapter.toJson(writer, value_.att)
    writer.name("visitorId")
    stringAdapter.toJson(writer, value_.visitorId)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("os")
    stringAdapter.toJson(writer, value_.os)
    writer.name("ifa")
    stringAdapter.toJson(writer, value_.ifa)
    writer.name("rating")
    stringAdapter.toJson(writer, value_.rating)
    writer.name("profileName")
    stringAdapter.toJson(writer, value_.profileName)
    writer.name("apsParams")
    stringAdapter.toJson(writer, value_.apsParams)
    writer.name("isLat")
    stringAdapter.toJson(writer, value_.isLat)
    writer.name("name")
    // appName goes out under the key "name", so fromJson reads it back into the same property
    // through case 10.
    stringAdapter.toJson(writer, value_.appName)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("irisParams")
    stringAdapter.toJson(writer, value_.irisParams)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("did")
    // deviceId is written as "did", matching case 14 in fromJson.
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceModel")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("vcid2")
    stringAdapter.toJson(writer, value_.vcid2)
    writer.name("dmk")
    stringAdapter.toJson(writer, value_.dmk)
    writer.name("bndl")
    stringAdapter.toJson(writer, value_.bndl)
    writer.name("playerWidth")
    stringAdapter.toJson(writer, value_.playerWidth)
    writer.name("playerHeight")
    stringAdapter.toJson(writer, value_.playerHeight)
    writer.name("ccpa")
    stringAdapter.toJson(writer, value_.ccpa)
    writer.name("coppaStatus")
    stringAdapter.toJson(writer, value_.coppaStatus)
    writer.name("mediaId")
    stringAdapter.toJson(writer, value_.mediaId)
    writer.name("rokuParams")
    stringAdapter.toJson(writer, value_.rokuParams)
    writer.name("genre")
    stringAdapter.toJson(writer, value_.genre)
    writer.name("domain")
    stringAdapter.toJson(writer, value_.domain)
    writer.name("rowName")
    stringAdapter.toJson(writer, value_.rowName)
    writer.name("osv")
    stringAdapter.toJson(writer, value_.osv)
    // Closes the object opened at the start of this method.
    writer.endObject()
  }
}
