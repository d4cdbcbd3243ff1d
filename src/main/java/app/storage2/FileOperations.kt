/*
 * Implements moving, recursive deletion, reading and appending of files, logging failures through
 * the InternalLogger instead of throwing. readFile and writeFile wrap the helpers readFileBytes
 * and writeBytes, turning an IOException or SecurityException into an empty array or false. Each
 * write holds an exclusive channel lock on the file while it writes.
 */
package app.storage2

import app.logging.InternalLogger
import app.persistence.FileHandler
import app.persistence.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class FileOperations(private val internalLogger: InternalLogger) :
    FileHandler {
    companion object {
        @JvmField
        val EMPTY_BYTES = ByteArray(0)
    }

    /**
     * A missing source counts as success with nothing moved; a source that is not a directory, or
     * a destination that cannot be created or is not a directory, fails.
     */
    override fun moveFiles(srcDir: File, destDir: File): Boolean {
        if (!srcDir.exists()) {
            internalLogger.logWarning(
                String.format(
                    Locale.US,
                    "Unable to move files; source directory does not exist: %s",
                    srcDir.path
                )
            )
            return true
        }
        if (!srcDir.isDirectory) {
            internalLogger.logError(
                String.format(
                    Locale.US,
                    "Unable to move files; file is not a directory: %s",
                    srcDir.path
                )
            )
            return false
        }
        if (!destDir.exists()) {
            if (!FileUtils.ensureDirectory(destDir)) {
                internalLogger.logError(
                    String.format(
                        Locale.US,
                        "Unable to move files; could not create directory: %s",
                        destDir.path
                    )
                )
                return false
            }
        } else if (!destDir.isDirectory) {
            internalLogger.logError(
                String.format(
                    Locale.US,
                    "Unable to move files; file is not a directory: %s",
                    destDir.path
                )
            )
            return false
        }
        // A null listing is treated as empty; moving stops at the first rename that does not
        // report success, and files already moved stay in destDir.
        for (srcFile in srcDir.listFiles() ?: emptyArray()) {
            val destFile = File(destDir, srcFile.name)
            if (!FileUtils.safeCall(srcFile, false) { it.renameTo(destFile) }) {
                return false
            }
        }
        return true
    }

    override fun deleteFile(file: File): Boolean {
        try {
            // deleteRecursively returns false if anything could not be deleted, and any parts
            // already removed stay deleted.
            return file.deleteRecursively()
        } catch (e: IOException) {
            internalLogger.logError(
                String.format(Locale.US, "Unable to delete file: %s", file.path),
                e
            )
        } catch (e: SecurityException) {
            internalLogger.logError(
                String.format(Locale.US, "Unable to delete file: %s", file.path),
                e
            )
        }
        return false
    }

    override fun readFile(file: File, header: ByteArray?, footer: ByteArray?): ByteArray {
        return try {
            // A null header or footer is read as an empty array.
            readFileBytes(file, header ?: EMPTY_BYTES, footer ?: EMPTY_BYTES)
        } catch (e: IOException) {
            internalLogger.logError(
                String.format(Locale.US, "Unable to read data from file: %s", file.path),
                e
            )
            EMPTY_BYTES
        } catch (e: SecurityException) {
            internalLogger.logError(
                String.format(Locale.US, "Unable to read data from file: %s", file.path),
                e
            )
            EMPTY_BYTES
        }
    }

    override fun writeFile(
        file: File,
        data: ByteArray,
        append: Boolean,
        header: ByteArray?
    ): Boolean {
        // Returns true only when writeBytes completes without an exception.
        return try {
            writeBytes(file, append, header, data)
            true
        } catch (e: IOException) {
            internalLogger.logError(
                String.format(Locale.US, "Unable to write data to file: %s", file.path),
                e
            )
            false
        } catch (e: SecurityException) {
            internalLogger.logError(
                String.format(Locale.US, "Unable to write data to file: %s", file.path),
                e
            )
            false
        }
    }

    @Throws(IOException::class)
    fun writeBytes(file: File, append: Boolean, header: ByteArray?, data: ByteArray) {
        FileOutputStream(file, append).use { outputStream ->
            val fileLock = outputStream.channel.lock()
            try {
                // Length is checked after opening, so the separator is written only when earlier
                // content exists; with append false the file was just truncated to zero, so no
                // separator is written.
                if (file.length() > 0 && header != null) {
                    outputStream.write(header)
                }
                outputStream.write(data)
            } finally {
                fileLock.release()
            }
        }
    }

    @Throws(IOException::class)
    fun readFileBytes(file: File, header: ByteArray, footer: ByteArray): ByteArray {
        // The length is truncated to Int; for example a 2-byte header, 10-byte file and 1-byte
        // footer give a 13-byte buffer.
        val fileLength = (file.length()).toInt()
        val size = header.size + fileLength + footer.size
        var data = ByteArray(size)
        System.arraycopy(header, 0, data, 0, header.size)
        var totalReadBytes = header.size
        FileInputStream(file).use { inputStream ->
            var remainingLength = fileLength
            var offset = totalReadBytes
            var count: Int
            // A read may return fewer bytes than asked for, so the loop runs until the expected
            // length is read or the stream ends.
            while (remainingLength > 0) {
                count = inputStream.read(data, offset, remainingLength)
                if (count < 0) {
                    break
                }
                offset += count
                remainingLength -= count
            }
            totalReadBytes = offset
        }
        System.arraycopy(footer, 0, data, totalReadBytes, footer.size)
        val resultLength = totalReadBytes + footer.size
        // If the file shrank after its length was read, for example to 7 of 10 bytes, the result
        // is trimmed to 2 + 7 + 1 = 10 bytes; any bytes beyond the expected length are not read.
        if (size != resultLength) {
            data = data.copyOf(resultLength)
        }
        return data
    }
}
