package com.microblink.capture.core.secured;

/**
 * Settings snapshot kept by SettingsHolder. Nothing in the tree reads any of its members.
 */
public final class Settings2 {
}
