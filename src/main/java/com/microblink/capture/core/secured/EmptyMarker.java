/*
 * Declares no members, so instances carry nothing beyond their identity.
 */
package com.microblink.capture.core.secured;

public final class EmptyMarker {
}
