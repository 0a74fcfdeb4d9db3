/*
 * Room converts every Date column through this pair, so a round trip keeps full millisecond
 * precision.
 */
package com.gartevia.passwordmanager.data.database.entity

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as INTEGER milliseconds since the epoch.
 */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long): Date = Date(value)

    @TypeConverter
    fun dateToTimestamp(date: Date): Long = date.time
}
