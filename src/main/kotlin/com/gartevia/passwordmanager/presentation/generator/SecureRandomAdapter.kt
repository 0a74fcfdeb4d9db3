package com.gartevia.passwordmanager.presentation.generator

import java.security.SecureRandom
import kotlin.random.Random

/**
 * Adapter to use java.security.SecureRandom in Kotlin's random functions.
 */
object SecureRandomAdapter : Random() {
    /**
     * Every override draws from this one SecureRandom, so random() and shuffled() calls that
     * receive this adapter use it.
     */
    private val secureRandom = SecureRandom()

    /**
     * Keeps the top bitCount bits of a 32-bit value. bitCount 5 gives 0..31, bitCount 0 gives 0
     * (a shift by 32 would keep the whole value).
     */
    override fun nextBits(bitCount: Int): Int = secureRandom.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    override fun nextBoolean(): Boolean = secureRandom.nextBoolean()
    override fun nextBytes(array: ByteArray): ByteArray {
        secureRandom.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = secureRandom.nextDouble()
    override fun nextFloat(): Float = secureRandom.nextFloat()
    override fun nextInt(): Int = secureRandom.nextInt()
    override fun nextLong(): Long = secureRandom.nextLong()
}
