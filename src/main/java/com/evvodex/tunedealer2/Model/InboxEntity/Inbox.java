package com.evvodex.tunedealer2.Model.InboxEntity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;

import java.util.ArrayList;
import java.util.List;

/**
 * The inboxes stored on this device, kept as JSON in the private "Inbox" preferences file. There is
 * one inbox per unique id (the device's id), and a shared public inbox for when no id is known.
 * The pending deep link (an Android notification id, 0 for none) is kept in the same file.
 */
public class Inbox {
    private static final String FILENAME = "Inbox";
    private static final String KEY_INBOX_LIST = "InboxList";
    private static final String KEY_DEEP_LINK = "DeepLink";
    private static final String PUBLIC_INBOX = "Public";

    private List<InboxItem> inboxList;

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored inboxes. Each call gives a fresh copy, so a change is kept only once it is
     * passed to save.
     */
    public static Inbox get(Context context) {
        Inbox inbox = new Inbox();
        String json = getSharedPreferences(context).getString(KEY_INBOX_LIST, null);
        if (json != null)
            inbox.inboxList = new Gson().fromJson(json, new TypeToken<List<InboxItem>>() {
            }.getType());
        if (inbox.inboxList == null)
            inbox.inboxList = new ArrayList<>();
        return inbox;
    }

    public static String getUniqueId(Context context) {
        return EvvoDexDealer.getInstance().getUniqueId(context);
    }

    /**
     * The name of this device's inbox: its unique id, or the public inbox's name when there is none.
     */
    public static String getInboxName(Context context) {
        String uniqueId = getUniqueId(context);
        return TextUtils.isEmpty(uniqueId) ? PUBLIC_INBOX : uniqueId;
    }

    public static int getDeepLink(Context context) {
        return getSharedPreferences(context).getInt(KEY_DEEP_LINK, 0);
    }

    public static void setDeepLink(Context context, int androidNotificationId) {
        getSharedPreferences(context).edit().putInt(KEY_DEEP_LINK, androidNotificationId).apply();
    }

    /**
     * This device's inbox, or null when it has not been created yet.
     */
    public InboxItem findInbox(Context context) {
        return findByName(getInboxName(context));
    }

    public InboxItem getPublicInbox() {
        return findByName(PUBLIC_INBOX);
    }

    public List<InboxItem> getInboxList() {
        return inboxList;
    }

    /**
     * Stores the inbox in place of the one with the same name (it may be a copy passed through an
     * Intent), or adds it, then writes every inbox to the preferences.
     */
    public void save(Context context, InboxItem inboxItem) {
        boolean replaced = false;
        for (int i = 0; i < inboxList.size(); i++) {
            if (TextUtils.equals(inboxList.get(i).getInboxName(), inboxItem.getInboxName())) {
                inboxList.set(i, inboxItem);
                replaced = true;
                break;
            }
        }
        if (!replaced)
            inboxList.add(inboxItem);
        getSharedPreferences(context).edit().putString(KEY_INBOX_LIST, new Gson().toJson(inboxList)).apply();
    }

    private InboxItem findByName(String inboxName) {
        for (InboxItem inboxItem : inboxList) {
            if (TextUtils.equals(inboxItem.getInboxName(), inboxName))
                return inboxItem;
        }
        return null;
    }
}
