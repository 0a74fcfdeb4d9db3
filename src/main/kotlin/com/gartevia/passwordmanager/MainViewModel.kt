/*
 * Exposes whether this is the first launch and whether the app is locked, and starts app
 * initialisation when created. isFirstLaunch stays null until localConfig's flow first emits, so a
 * collector can tell an unknown value apart from false, and each later emission replaces it.
 */
package com.gartevia.passwordmanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.passwordmanager.core.config.LocalConfig
import com.gartevia.passwordmanager.core.lockmanager.LockManager
import com.gartevia.passwordmanager.usecase.InitAppUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class MainViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val lockManager: LockManager,
    private val initAppUseCase: InitAppUseCase
):ViewModel() {
    private val _isFirstLaunch = MutableStateFlow<Boolean?>(null)
    val isFirstLaunch: StateFlow<Boolean?> = _isFirstLaunch.asStateFlow()
    val isLocked: StateFlow<Boolean> = lockManager.isLocked
    init {
        viewModelScope.launch {
            localConfig.isFirstLaunchFlow.collect { isFirst ->
                _isFirstLaunch.value = isFirst
            }
        }
        // Called once per view model instance, after the first-launch collector has been launched.
        initAppUseCase.init()
    }
}
