/*
 * Reads the activity's default ViewModel creation extras each time it is invoked, rather than once
 * when it is built.
 */
package com.microblink.capture.ux.secured

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
