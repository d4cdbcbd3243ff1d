/*
 * Converts sync messages between Message2 objects and a JSON envelope of header "h" and body "b",
 * and also serves Glide as a transcoder from a GIF's data buffer to a byte array. encodeMessage
 * builds the body from encodeCommand plus one type-specific section, then wraps it with a header
 * taken from message.header and DeviceUtils. decodeMessage splits the envelope, decodeHeader reads
 * the header, and decodeCommand picks a decoder by the command name. Each decoder creates a
 * Message2 subtype and fills it through the shared parse helpers. The companion creates one shared
 * instance lazily.
 */
package app.sync

import app.command.DeviceUtils
import app.command.Logger
import app.message.DetailedResponse
import app.message.EventMessage2
import app.message.InfoRequest
import app.message.Message2
import app.message.MessageHeader
import app.message.ResponseMessage
import app.message.TestVideoInfoRequest
import app.message.TracksInfo
import app.message.UpdateRequest
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.Buffer
import java.util.Date

open class SyncMessageCodec(version : Int) : ResourceTranscoder<GifDrawable, ByteArray> {

    override fun transcode(toTranscode: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
        val buffer = toTranscode.get().buffer
        // The backing array is reused only when it is writable and covers exactly the buffer; otherwise the content is copied
        val bytes = if (!buffer.isReadOnly && buffer.hasArray() && buffer.arrayOffset() == 0 && buffer.limit() == buffer.array().size) {
            buffer.array()
        } else {
            // The read-only view shares the content but has its own position, so reading it leaves
            // the source buffer's position alone; limit() bytes are copied from index 0, e.g. a
            // buffer with limit 500 and capacity 1024 yields a 500-byte array.
            val readOnly = buffer.asReadOnlyBuffer()
            ByteArray(readOnly.limit()).also {
                (readOnly as Buffer).position(0)
                readOnly.get(it)
            }
        }

        return BytesResource(bytes)
    }

    /**
     * Output shape is {"h": header, "b": {"vers": 1, "cmd": ..., one section}}. The section is
     * hstatus, vinfo (plus vinfoext or vstatus) or einfo, depending on the message type.
     */
    @Throws(JSONException::class)
    open fun encodeMessage(message: Message2): JSONObject? {
        val commandJson = JSONObject().apply {
            put("vers", 1)
            put("cmd", encodeCommand(message))
            // The branches are tested in order, and only the first match adds its section.
            // InfoRequest is also a DetailedResponse, as its use with parseVideoStatus shows, so
            // testing it first means an InfoRequest carries hstatus and never vinfo or vstatus.
            if (message is InfoRequest) {
                put("hstatus", JSONObject().apply {
                    put("id", message.sessionId)
                    put("type", message.clientVersion)
                    // Written as the string "true" or "false"; JSONObject.getBoolean on the
                    // decoding side accepts that string form.
                    put("vip", message.sentAlready.toString())
                })
            } else if (message is ResponseMessage) {
                put("vinfo", JSONObject().apply {
                    put("id", message.status)
                    put("url", message.videoUrl)
                    put("islive", message.isLive)
                })

                // A status message carries its playback state as decodeVideoInfoMessage reads it.
                if (message is DetailedResponse) {
                    put("vstatus", JSONObject().apply {
                        put("id", message.state)
                        put("st", message.playbackState)
                        put("du", message.duration)
                        put("po", message.position)
                        put("islive", message.live)
                    })
                }

                if (message is TestVideoInfoRequest) { // We know there's TestVideoInfoRequest, cast it
                    put("vinfoext", JSONObject().apply {
                        put("title", message.title)
                        put("desc", message.description)
                        put("imgurl", message.imageUrl)
                        // Cue points keep their list order in the array.
                        put("cuepoints", JSONArray().apply {
                            for (cuepoint in message.cuePoints) put(cuepoint)
                        })
                        put("custommetadata", message.customMetadata)
                        put("protocoltype", message.protocolType)
                        put("drmtype", message.drmType)
                        put("drmlicenseurl", message.drmLicenseUrl)
                        put("drmcustomdata", message.drmCustomData)
                        put("customstreaminfo", message.customStreamInfo)
                    })
                }
            } else if (message is EventMessage2) {
                put("einfo", JSONObject().apply {
                    put("type", message.eventName)
                    put("data", message.payload)
                })
            }
        }

        // The header must be set before encoding; a null header throws here, after the body is
        // built but before anything is returned.
        val header = message.header!!
        return JSONObject().apply {
            put("h", JSONObject().apply {
                put("id", header.category)
                put("nm", DeviceUtils.getDeviceName())
                put("ss", header.subcategory)
                put("ssinfo", header.extras)
                put("tx", header.sequence)
                put("ty", DeviceUtils.getControlType())
                // Any device type other than "android" gets the second fixed label.
                put("st", if (DeviceUtils.getDeviceType() == "android") "Android" else "Fire TV")
            })
            put("b", commandJson)
        }.also { Logger.debug("SyncMessageCodecV1", "encode msg: $it") }
    }

    /**
     * Builds the "cmd" object that parseCommandInfo reads back. JSONObject.put with a null value
     * removes the key, so null fields are absent. A param equal to "NONE" is also left out, e.g.
     * kind "c", stream "s", command "play", param "NONE" gives
     * {"type":"c","ns":"s","name":"play"}.
     */
    open fun encodeCommand(message: Message2): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("type", message.kind)
        jsonObject.put("ns", message.stream)
        jsonObject.put("name", message.command)
        if ("NONE" != message.param)
            jsonObject.put("param", message.param)

        return jsonObject
    }

    @Throws(JSONException::class)
    open fun decodeMessage(message: JSONObject): Message2? {
        // A missing "h" gives a null header and a missing "b" gives a null result; a key present
        // with a non-object value makes getJSONObject throw JSONException.
        val jsonHeader = if (message.has("h")) message.getJSONObject("h") else null
        val header = if (jsonHeader != null) decodeHeader(jsonHeader) else null
        val jsonCommand = if (message.has("b")) message.getJSONObject("b") else null

        // The header is attached only when a message was decoded.
        return (if (jsonCommand != null) decodeCommand(jsonCommand) else null).also {
            it?.header = header
        }.also { Logger.debug("SyncMessageCodecV1", "decode msg: ${it ?: "null"}") }
    }

    /**
     * Reads only id, tx and ss; the nm, ty, st and ssinfo keys that encodeMessage writes are
     * ignored on decode.
     */
    open fun decodeHeader(jsonHeader: JSONObject): MessageHeader =
            MessageHeader().let { messageHeader ->
                if (jsonHeader.has("id")) messageHeader.category = jsonHeader.getString("id")
                if (jsonHeader.has("tx")) messageHeader.sequence = jsonHeader.getInt("tx")
                if (jsonHeader.has("ss")) messageHeader.subcategory = jsonHeader.getString("ss")
                messageHeader
            }

    /**
     * Receives the "b" object, with "cmd" nested inside it.
     */
    open fun decodeCommand(jsonCommand: JSONObject): Message2? {
        if (jsonCommand.has("cmd")) {
            val command = jsonCommand.getJSONObject("cmd")
            if (command.has("name")) {
                // The names mapped to null return null without a warning. Any name not listed
                // falls to decodeStatusMessage, so an unknown command becomes an InfoRequest.
                return when (command.getString("name")) {

                    "status" -> decodeVideoInfoMessage(jsonCommand)

                    "start_video" -> null

                    "launch_applet" -> null

                    "olleh" -> decodeLiveStatus(jsonCommand)

                    "play", "pause", "seek", "stop",
                    "exit", "mute", "unmute", "vol_up", "vol_down",
                    "ccavailable" -> null


                    "test_get_video_info" -> decodeCommandOnly(jsonCommand)

                    else -> decodeStatusMessage(jsonCommand)
                }
            }
        }
        // Reached only when "cmd" or its "name" is missing.
        Logger.warn("SyncMessageCodecV1", String.format("Cannot decode SYNC command %s", jsonCommand.toString()))
        return null
    }

    /**
     * optJSONObject gives null when "cmd" is absent or not an object, and the request then keeps
     * its defaults.
     */
    open fun decodeCommandOnly(jsonCommand: JSONObject): Message2? =
            TestVideoInfoRequest().also { request ->
                jsonCommand.optJSONObject("cmd")?.let { command -> parseCommandInfo(request, command) }
            }


    open fun decodeLiveStatus(jsonCommand: JSONObject): Message2? =
            UpdateRequest().also { update ->
                if (jsonCommand.has("cmd"))
                    parseCommandInfo(update, jsonCommand.getJSONObject("cmd"))

                if (jsonCommand.has("hstatus"))
                    jsonCommand.getJSONObject("hstatus").apply {
                        if (has("id")) update.sessionId = getString("id")
                        if (has("type")) update.clientVersion = getString("type")
                        if (has("vip")) {
                            update.sentAlready = getBoolean("vip")
                            // The video status is read only when vip is true, e.g. vip false with
                            // a vstatus section present leaves the status fields unset.
                            if (update.sentAlready) jsonCommand.optJSONObject("vstatus")?.let { parseVideoStatus(update, it) }
                        }
                    }
            }

    open fun decodeStatusMessage(jsonCommand: JSONObject): Message2? =
            InfoRequest().also { info ->
                if (jsonCommand.has("cmd"))
                    parseCommandInfo(info, jsonCommand.getJSONObject("cmd"))

                if (jsonCommand.has("hstatus"))
                    jsonCommand.getJSONObject("hstatus").apply {
                        if (has("id")) info.sessionId = getString("id")
                        if (has("type")) info.clientVersion = getString("type")
                        if (has("vip")) {
                            // vip gates all three optional sections below; with vip false, only
                            // cmd and hstatus are read.
                            val wasVipSet = getBoolean("vip")
                            info.sentAlready = wasVipSet

                            if (wasVipSet && jsonCommand.has("vstatus"))
                                parseVideoStatus(info, jsonCommand.getJSONObject("vstatus"))

                            if (wasVipSet && jsonCommand.has("vinfo")) {
                                val vinfo = jsonCommand.getJSONObject("vinfo")
                                // Only islive is taken from vinfo; its id and url are not read
                                // back.
                                if (vinfo.has("islive")) info.live = vinfo.getBoolean("islive")
                            }

                            if (wasVipSet && jsonCommand.has("vinfoext"))
                                parseVideoInfoExt(info, jsonCommand.getJSONObject("vinfoext"))
                        }
                    }
            }

    /**
     * Sections are read in order: vinfo, vinfoext, then vstatus. Because of this order, a vstatus
     * islive overrides the vinfo one, e.g. vinfo islive true and vstatus islive false leave live
     * false.
     */
    open fun decodeVideoInfoMessage(jsonCommand: JSONObject): Message2 =
            DetailedResponse().also { message ->
                if (jsonCommand.has("cmd"))
                    parseCommandInfo(message, jsonCommand.getJSONObject("cmd"))

                if (jsonCommand.has("vinfo")) {
                    val vinfo = jsonCommand.getJSONObject("vinfo")
                    if (vinfo.has("islive")) message.live = vinfo.getBoolean("islive")
                }

                if (jsonCommand.has("vinfoext")) parseVideoInfoExt(message, jsonCommand.getJSONObject("vinfoext"))
                if (jsonCommand.has("vstatus")) parseVideoStatus(message, jsonCommand.getJSONObject("vstatus"))
                // isAd depends only on whether the adstatus key is present.
                message.isAd = jsonCommand.has("adstatus")

                if (message.isAd)
                    parseAdStatus(message, jsonCommand.getJSONObject("adstatus"))
            }

    /**
     * Reads four keys; subtitle is read although encodeMessage never writes it, and the cuepoints
     * and DRM fields it writes are not read back.
     */
    open fun parseVideoInfoExt(message: ResponseMessage, ext: JSONObject) {
        if (ext.has("title")) message.title = ext.getString("title")
        if (ext.has("subtitle")) message.subtitle = ext.getString("subtitle")
        if (ext.has("imgurl")) message.imageUrl = ext.getString("imgurl")
        if (ext.has("desc")) message.description = ext.getString("desc")
    }

    /**
     * The second argument is the "vstatus" object, not the whole command.
     */
    open fun parseVideoStatus(message: DetailedResponse, jsonCommand: JSONObject) {
        if (jsonCommand.has("id")) message.state = jsonCommand.getString("id")
        if (jsonCommand.has("st")) message.playbackState = jsonCommand.getString("st")
        if (jsonCommand.has("du")) message.duration = jsonCommand.getLong("du")
        if (jsonCommand.has("po")) message.position = jsonCommand.getLong("po")

        // Read but not stored
        if (jsonCommand.has("vol") && !jsonCommand.isNull("vol"))
            jsonCommand.getInt("vol")

        // optJSONObject passes null to TracksInfo when "tr" is not an object.
        if (jsonCommand.has("tr")) message.tracks = TracksInfo(jsonCommand.optJSONObject("tr"), 12)

        // Read but not stored
        if (jsonCommand.has("caps")) jsonCommand.getInt("caps")

        if (jsonCommand.has("islive")) message.live = jsonCommand.getBoolean("islive")
    }

    /**
     * Mirrors the keys that encodeCommand writes, plus "st", which goes to extra.
     */
    open fun parseCommandInfo(message: Message2, jsonCommand: JSONObject) {
        if (jsonCommand.has("type")) message.kind = jsonCommand.getString("type")
        if (jsonCommand.has("ns")) message.stream = jsonCommand.getString("ns")
        if (jsonCommand.has("name")) message.command = jsonCommand.getString("name")
        if (jsonCommand.has("param")) message.param = jsonCommand.getString("param")
        if (jsonCommand.has("st")) message.extra = jsonCommand.getString("st")
    }

    /**
     * The second argument is the "adstatus" object; its "qu" value becomes errorCode.
     */
    open fun parseAdStatus(message: DetailedResponse, jsonCommand: JSONObject) {
        // Read but not stored
        if (jsonCommand.has("id")) jsonCommand.getString("id")
        if (jsonCommand.has("st")) message.adLabel = jsonCommand.getString("st")
        if (jsonCommand.has("du")) message.adDuration = jsonCommand.getLong("du")
        if (jsonCommand.has("po")) message.adPosition = jsonCommand.getLong("po")
        if (jsonCommand.has("qu")) message.errorCode = jsonCommand.getInt("qu")
    }

    /**
     * Both helpers pass null through: a null Date gives null millis and a null Long gives a null
     * Date; a non-null Long becomes a Date at those epoch milliseconds.
     */
    open fun Date?.dateToMillis() = this?.time
    open fun Long?.toDate() = this?.let { Date(it) }

    companion object {
        @JvmField
        var INSTANCE: SyncMessageCodec? = null

        @JvmStatic
        val instance: SyncMessageCodec
            get() {
                // The first read creates the instance with version 2; INSTANCE is a public field,
                // so a value assigned beforehand is returned instead.
                if (INSTANCE == null) INSTANCE = SyncMessageCodec(2)
                return INSTANCE!!
            }
    }
}
