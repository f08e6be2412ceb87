/*
 * Callback contract for adding, editing or deleting a registration line, each call tagged with an
 * int line type.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegLine;

interface PostpaidSimRegLineCallback {
    void onAddLine(PostpaidSimRegLine postpaidSimRegLine, int lineType);

    void onEdit(PostpaidSimRegLine postpaidSimRegLine, int lineType);

    void onDelete(PostpaidSimRegLine postpaidSimRegLine, int lineType);
}
