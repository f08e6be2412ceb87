package com.microblink.capture.core.secured

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that takes a snapshot of the items in [ItemRepository.itemStore]
 * and passes it to [ItemRepository.saveItems].
 */
internal class CollectItemsLambda(
    private val repository: ItemRepository,
) {
    @Suppress("FunctionOnlyReturningConstant", "EmptyCatchBlock")
    suspend operator fun invoke(scope: CoroutineScope) {
        // The snapshot is taken first, and saveItems receives that snapshot rather than the store
        // itself.
        val items = repository.itemStore.snapshot()
        repository.saveItems(items)
    }
}
