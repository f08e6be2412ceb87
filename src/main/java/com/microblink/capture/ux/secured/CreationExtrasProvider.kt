/*
 * Supplies the activity's default view model creation extras, reading them from the activity on
 * each call.
 */
package com.microblink.capture.ux.secured

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
