/*
 * Reads and writes AssetsDto as a JSON object holding four arrays, each handled by its own Moshi
 * list adapter built from a parameterized List type. fromJson walks the object once and dispatches
 * on the index that selectName returns. images is the only required field, so a null or missing
 * images array throws. video, chapters and captions stay null when they are absent or null. toJson
 * writes all four names in a fixed order and hands null lists to their adapters as they are.
 */
package com.dalvezo.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AssetsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetsDto>() {
  /**
   * The position of each name is the index matched by the when branches in fromJson, so this list
   * and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("video", "chapters", "images",
      "captions")

  /**
   * Types.newParameterizedType builds List<VideoSourceDto> at runtime so Moshi can pick an adapter
   * that knows the element type; the raw List class alone would not carry it.
   */
  private val videoListAdapter: JsonAdapter<List<VideoSourceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VideoSourceDto::class.java),
      emptySet(), "video")

  private val chapterListAdapter: JsonAdapter<List<ChapterSourceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChapterSourceDto::class.java),
      emptySet(), "chapters")

  private val imageListAdapter: JsonAdapter<List<ImageSourceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageSourceDto::class.java),
      emptySet(), "images")

  private val captionListAdapter: JsonAdapter<List<CaptionSourceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CaptionSourceDto::class.java),
      emptySet(), "captions")

  override fun fromJson(reader: JsonReader): AssetsDto {
    var video: List<VideoSourceDto>? = null
    var chapters: List<ChapterSourceDto>? = null
    var images: List<ImageSourceDto>? = null
    var captions: List<CaptionSourceDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here: a null or absent video array leaves the local null, which
        // the nullable DTO property accepts.
        0 -> video = videoListAdapter.fromJson(reader)
        1 -> chapters = chapterListAdapter.fromJson(reader)
        2 -> {
          // images is the only non-nullable property of AssetsDto, so of the four arrays only an
          // explicit null here fails.
          images = imageListAdapter.fromJson(reader)
          if (images == null) {
            throw Util.unexpectedNull("images", "images", reader)
          }
        }
        3 -> captions = captionListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only images goes through the missing-property check. For example, {"video": []} alone fails
    // because images is missing, while {"images": []} succeeds with the other three null.
    return AssetsDto(
        video = video,
        chapters = chapters,
        images = images ?: throw Util.missingProperty("images", "images", reader),
        captions = captions)
  }

  override fun toJson(writer: JsonWriter, value_: AssetsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video")
    // Null lists are passed straight to their adapters, so every output object still contains all
    // four names.
    videoListAdapter.toJson(writer, value_.video)
    writer.name("chapters")
    chapterListAdapter.toJson(writer, value_.chapters)
    writer.name("images")
    imageListAdapter.toJson(writer, value_.images)
    writer.name("captions")
    captionListAdapter.toJson(writer, value_.captions)
    writer.endObject()
  }

  /**
   * 31 is the exact length of the result: 21 characters for the prefix, 9 for AssetsDto and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AssetsDto").append(')') }
}
