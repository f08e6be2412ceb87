package com.microblink.capture.core.secured

import android.content.Context
import com.microblink.capture.ping.model.SignedPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Setup for online licences: the user id is prepared and every signed ping payload is queued and
 * written to the application's files when a capture finishes, to be reported later.
 */
class SharedInstance : LicenceSetup {

    @Volatile
    private var repository: ItemRepository? = null

    override fun initialize(context: Context) {
        if (repository != null) return
        val appContext = context.applicationContext
        UserIdProvider.setup(appContext)
        val repo = ItemRepository(File(appContext.filesDir, "mb_capture_pings"))
        repository = repo
        CallbackHolder.callback = object : PingCallback {
            override fun onCancel() = repo.itemStore.clear()

            override fun onFinish() {
                CoroutineScope(Dispatchers.IO).launch { CollectItemsLambda(repo)(this) }
            }

            override fun onResponse(pingResponse: PingResponse, signedPayload: SignedPayload) =
                repo.itemStore.add(pingResponse, signedPayload)
        }
    }
}
