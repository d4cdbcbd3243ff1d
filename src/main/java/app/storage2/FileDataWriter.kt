/*
 * Serializes each element and appends its bytes to a file that the FileFactory picks for that byte
 * count, writing the header's separator bytes before it when the file already has content.
 * Subclasses learn of each successful write through onElementWritten.
 */
package app.storage2

import app.batching.ElementSink
import app.batching.PayloadDecoration
import app.batching.Serializer
import app.persistence.FileFactory
import app.persistence.FileHandler

open class FileDataWriter<T>(
    private val fileFactory: FileFactory,
    private val serializer: Serializer<T>,
    private val header: PayloadDecoration,
    private val fileHandler: FileHandler
) : ElementSink<T> {
    override fun addAll(elements: List<T>) {
        elements.forEach {
            writeElement(it)
        }
    }

    override fun add(element: T) = writeElement(element)

    private fun writeElement(data: T) {
        // A null serialization drops the element without any write or callback.
        val serialized = serializer.serialize(data) ?: return
        val bytes = serialized.toByteArray()
        // Picking the file and appending to it happen under one lock, so two calls on this writer
        // don't interleave between the two steps.
        synchronized(this) {
            val file = fileFactory.getFile(bytes.size)
            if (file != null && fileHandler.writeFile(
                    file,
                    bytes,
                    true,
                    header.separatorBytes
                )
            ) {
                onElementWritten(data, bytes)
            }
        }
    }

    open fun onElementWritten(data: T, bytes: ByteArray) {}
}
