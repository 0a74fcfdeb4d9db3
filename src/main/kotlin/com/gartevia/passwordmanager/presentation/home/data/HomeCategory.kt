/*
 * Seven fixed categories that the header's category callback passes on.
 */
package com.gartevia.passwordmanager.presentation.home.data

enum class HomeCategory {
    ALL,
    FAVORITE,
    LOGIN,
    PAYMENT_CARD,
    WIFI,
    IDENTIFICATION,
    OTHERS
}
