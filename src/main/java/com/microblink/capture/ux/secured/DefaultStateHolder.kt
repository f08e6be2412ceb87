package com.microblink.capture.ux.secured

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds a capture UI state that starts at the defaults.
 */
internal class DefaultStateHolder {
    val state = MutableStateFlow(CaptureUiState())
}
