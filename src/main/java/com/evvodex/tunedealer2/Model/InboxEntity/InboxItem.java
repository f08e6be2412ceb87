/*
 * Groups notification messages under an inbox name, with chainable setters and a lookup of a
 * message's index by notification ID.
 */
package com.evvodex.tunedealer2.Model.InboxEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InboxItem implements Serializable {

    String inboxName;
    List<InboxMessageItem> messageList;


    public String getInboxName() {
        return inboxName;
    }

    public InboxItem setInboxName(String inboxName) {
        this.inboxName = inboxName;
        return this;
    }

    /**
     * Creates an empty list on first use, even after setMessageList(null), so this never returns
     * null. It returns the stored list itself, so edits to it change this inbox.
     */
    public List<InboxMessageItem> getMessageList() {
        if (messageList == null)
            messageList = new ArrayList<>();
        return messageList;
    }

    public InboxItem setMessageList(List<InboxMessageItem> messageList) {
        this.messageList = messageList;
        return this;
    }

    /**
     * Compares notification IDs with equals. It returns 0 both for a match at index 0 and for no
     * match. A null ID on item throws.
     */
    public int getMessagePosition(InboxMessageItem item) {
        for (int i = 0; i < this.getMessageList().size(); i++) {
            if (item.getNotificationId().equals(this.getMessageList().get(i).getNotificationId())) {
                return i;
            }
        }
        return 0;
    }

}
