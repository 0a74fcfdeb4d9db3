package com.gartevia.foundation.core.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

/**
 * A value held in a [StateFlow] and observed as a flow.
 */
class ObservableValue<T>(private val state: StateFlow<T>) {

    /**
     * @param isIncludeLocal true starts with the value held now; false gives only the values set
     * after collection starts.
     */
    fun asFlow(isIncludeLocal: Boolean): Flow<T> = if (isIncludeLocal) state else state.drop(1)
}
