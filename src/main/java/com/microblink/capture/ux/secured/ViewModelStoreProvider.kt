/*
 * Supplies the activity's view model store, read from the activity on each call.
 */
package com.microblink.capture.ux.secured

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
