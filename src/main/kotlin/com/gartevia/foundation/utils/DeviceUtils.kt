/*
 * Joins Build.MANUFACTURER and Build.MODEL with one space into a single readable device label.
 */
package com.gartevia.foundation.utils

import android.os.Build

object DeviceUtils {
    /**
     * Maker and model of the device, e.g. for feedback mails.
     */
    fun getDeviceName(): String {
        return "${Build.MANUFACTURER} ${Build.MODEL}"
    }
}
