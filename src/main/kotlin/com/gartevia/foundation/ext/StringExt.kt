/*
 * Small string checks that compare text with punctuation and whitespace ignored.
 */
package com.gartevia.foundation.ext

fun String.removeAllSpaceAndDot(): String {
    // Strips all Unicode punctuation and whitespace, so "a. b" becomes "ab".
    return this.replace("\\p{P}|\\s".toRegex(), "")
}

fun String.hasUpperCase() = this.any { it.isUpperCase() }

/**
 * An empty string or one made only of spaces returns true, because all() on no characters is true.
 */
fun String.isAllUpperCase() = this.replace(" ", "").all { it.isUpperCase() }

fun String.isAllHiragana(): Boolean {
    // An empty string, or one made only of punctuation, returns false because + needs at least one
    // character.
    return Regex("[\\u3040-\\u309F]+").matches(removeAllSpaceAndDot())
}

fun String.letterWidth(content: String, totalWidth: Int): Float {
    return totalWidth.toFloat()/content.length
}
