/*
 * Makes a new default state holder on every call.
 */
package com.microblink.capture.ux.secured

internal object StateHolderFactoryLambda : () -> DefaultStateHolder {
    override fun invoke(): DefaultStateHolder = DefaultStateHolder()
}
