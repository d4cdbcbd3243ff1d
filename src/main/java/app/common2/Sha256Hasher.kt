/*
 * Hashes a string's UTF-8 bytes with SHA-256 into 64 lowercase hex characters.
 */
package app.common2

import java.security.MessageDigest

object Sha256Hasher {

    fun sha256Hex(base: String): String {
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(base.toByteArray(charset(Charsets.UTF_8.name())))
            val hexString = StringBuilder()
            for (i in hash.indices) {
                // Masking with 0xFF stops sign extension: byte -1 gives ff, not ffffffff.
                val hex = Integer.toHexString(hash[i].toInt() and 0xFF)
                // Pads single digits, so byte 0x0A becomes 0a.
                if (hex.length == 1) hexString.append('0')
                hexString.append(hex)
            }
            return hexString.toString()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
