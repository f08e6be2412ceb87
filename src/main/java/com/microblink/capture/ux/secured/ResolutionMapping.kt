package com.microblink.capture.ux.secured

import com.microblink.capture.core.secured.IntArrayUtils

/**
 * Turns the native frame status code (1..11) into an index of [ResolutionMapping.mapping]; 0 (no
 * problem) is not a valid code here.
 */
internal object ErrorCodeMapper {
    fun map(errorCode: Int): Int = IntArrayUtils.decrementChecked(errorCode)
}

/**
 * Branch number ComputeStateAction shows for each native frame status: 1 document rotated (2),
 * 2 too far (3), 3 too close (4), 4 not aligned (5), 5 at the edge (6), 6 too dark (7),
 * 7 too bright (8), 8 blurred (9), 9 glare (10), 10 partly hidden (11), 11 wrong side (12).
 */
internal object ResolutionMapping {
    @JvmField
    val mapping = intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
}
