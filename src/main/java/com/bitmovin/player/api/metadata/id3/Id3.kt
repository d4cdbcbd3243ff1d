/*
 * Models ID3 frames as metadata entries. Each class holds the parsed fields of one kind of frame
 * and passes its four-letter id up to Id3Frame. Six classes fix that id themselves, while
 * BinaryFrame, TextInformationFrame and UrlLinkFrame take it from the caller, so one class can
 * stand for many frame ids.
 */
package com.bitmovin.player.api.metadata.id3

import com.bitmovin.player.api.metadata.Metadata

/** An ID3 frame, by its four-letter id. */
abstract class Id3Frame(val id: String) : Metadata.Entry

class ApicFrame(val mimeType: String, val description: String?, val pictureType: Int, val pictureData: ByteArray) : Id3Frame("APIC")

/**
 * Holds the frame's bytes as they are, under whatever id the caller passes.
 */
class BinaryFrame(id: String, val data: ByteArray) : Id3Frame(id)

/**
 * subFrames holds the frames nested inside this chapter, and any of its slots may be null.
 */
class ChapterFrame(
    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<Id3Frame?>,
) : Id3Frame("CHAP")

class ChapterTocFrame(
    val elementId: String,
    val isRoot: Boolean,
    val isOrdered: Boolean,
    val children: Array<String>,
    val subFrames: Array<Id3Frame?>,
) : Id3Frame("CTOC")

class CommentFrame(val language: String, val description: String, val text: String) : Id3Frame("COMM")

class GeobFrame(val mimeType: String, val filename: String, val description: String, val data: ByteArray) : Id3Frame("GEOB")

class PrivFrame(val owner: String, val privateData: ByteArray) : Id3Frame("PRIV")

class TextInformationFrame(id: String, val description: String?, val value: String) : Id3Frame(id)

class UrlLinkFrame(id: String, val description: String?, val url: String) : Id3Frame(id)
