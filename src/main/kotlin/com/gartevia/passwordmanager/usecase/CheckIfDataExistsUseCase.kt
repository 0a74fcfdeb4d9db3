package com.gartevia.passwordmanager.usecase

import com.gartevia.passwordmanager.data.database.dao.PasswordDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A use case for checking if data exists in the password manager.
 */
class CheckIfDataExistsUseCase @Inject constructor(
    private val passwordDao: PasswordDao,
) {
    /**
     * Checks if data exists in the password manager.
     *
     * @return A flow that emits true if data exists, and false otherwise.
     */
    operator fun invoke(): Flow<Boolean> {
        // Only a positive count means data exists, so an empty store yields false. One value is
        // emitted for each count the DAO emits.
        return passwordDao.getEntriesCount().map { it > 0 }
    }
}
