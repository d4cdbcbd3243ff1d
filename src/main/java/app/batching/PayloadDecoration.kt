/*
 * Holds prefix, suffix and separator text with UTF-8 byte copies; BRACKETS uses [ ] with commas,
 * NEWLINES only newline separators.
 */
package app.batching

data class PayloadDecoration(
    val prefix: CharSequence,
    val suffix: CharSequence,
    val separator: CharSequence
) {
    /**
     * Bytes are taken once at construction, so later changes to a mutable CharSequence are not
     * reflected.
     */
    val separatorBytes: ByteArray = separator.toString().toByteArray(Charsets.UTF_8)
    val prefixBytes: ByteArray = prefix.toString().toByteArray(Charsets.UTF_8)
    val suffixBytes: ByteArray = suffix.toString().toByteArray(Charsets.UTF_8)

    companion object {
        val BRACKETS = PayloadDecoration("[", "]", ",")
        val NEWLINES = PayloadDecoration("", "", "\n")
    }
}
