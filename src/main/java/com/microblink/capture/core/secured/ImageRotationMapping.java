/*
 * Abstract with no members, so it cannot be instantiated directly.
 */
package com.microblink.capture.core.secured;

public abstract class ImageRotationMapping {
}
