package com.microblink.capture.core.secured

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that calls [LicenceInitializer.initialize] for the given context,
 * ignoring any exception it throws.
 */
internal class BackgroundSetupLambda(
    private val setup: LicenceInitializer,
    private val context: Context,
) {
    @Suppress("FunctionOnlyReturningConstant", "EmptyCatchBlock")
    suspend operator fun invoke(scope: CoroutineScope) {
        // Exceptions from either line are swallowed, so this coroutine never ends with an
        // Exception.
        try {
            LicenceInitializer.lazyValue
            setup.initialize(context, true)
        } catch (e: Exception) {
        }
    }
}
