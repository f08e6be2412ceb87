package com.microblink.capture.core.secured

import com.microblink.capture.ping.model.SignedPayload
import java.io.File

/**
 * Pending ping items in memory ([itemStore]) and their copy in [file].
 */
internal class ItemRepository(private val file: File) {

    val itemStore = ItemStore()

    /**
     * Replaces the file's content with the given items, one "scanType<TAB>payload<TAB>signature"
     * line each.
     */
    fun saveItems(items: List<ItemStore.Item>) {
        file.writeText(items.joinToString(separator = "") {
            "${it.scanType.name}\t${it.payload.payload}\t${it.payload.signature}\n"
        })
    }

    internal class ItemStore {
        class Item(val scanType: PingResponse, val payload: SignedPayload)

        private val items = mutableListOf<Item>()

        @Synchronized
        fun add(scanType: PingResponse, payload: SignedPayload) {
            items.add(Item(scanType, payload))
        }

        @Synchronized
        fun clear() = items.clear()

        @Synchronized
        fun snapshot(): List<Item> = items.toList()
    }
}
