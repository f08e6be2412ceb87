/*
 * Carries one push message's two ids, text, image, link, time and read flag as a Serializable
 * object, so a copy can travel between components.
 */
package com.evvodex.tunedealer2.Model.InboxEntity;

import java.io.Serializable;

/**
 * One push message kept in an inbox. Setters return this, so a message can be built in one chain.
 */
public class InboxMessageItem implements Serializable {

    /**
     * The integer id Android gave the notification, the same kind of value Inbox.setDeepLink
     * stores, where 0 means none.
     */
    int androidNotificationId;
    /**
     * The push service's own id as text, kept separate from the Android integer id above.
     */
    String notificationId;
    String title;
    String message;
    String imageUri;
    String launchUrl;
    /**
     * Left at 0 (the epoch start) if setDate is never called.
     */
    long date;
    /**
     * Starts false, so a newly built message counts as unread until setRead(true) is called.
     */
    boolean read;

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public InboxMessageItem setAndroidNotificationId(int androidNotificationId) {
        this.androidNotificationId = androidNotificationId;
        return this;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public InboxMessageItem setNotificationId(String notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public InboxMessageItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public InboxMessageItem setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getImageUri() {
        return imageUri;
    }

    public InboxMessageItem setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public InboxMessageItem setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
        return this;
    }

    /**
     * Epoch milliseconds.
     */
    public long getDate() {
        return date;
    }

    public InboxMessageItem setDate(long date) {
        this.date = date;
        return this;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a build chain and must be
     * called on its own.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
