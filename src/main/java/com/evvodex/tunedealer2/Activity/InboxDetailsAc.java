/*
 * Shows a single inbox message in full: its formatted date, its text and, when it has one, an
 * image loaded with Glide. The message and its inbox arrive as intent extras, and the toolbar item
 * deletes the message. Deleting removes the matching message from mInbox, saves the inbox and
 * closes the screen; the list screen reloads the stored inbox when it resumes.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.onesignal.OneSignal;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.TimeAgo;
import com.evvodex.tunedealer2.Model.InboxEntity.Inbox;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxItem;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxMessageItem;
import com.evvodex.tunedealer2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InboxDetailsAc extends BaseActivity
{
    InboxMessageItem mItem;
    InboxItem mInbox;
    TimeAgo mTimeAgo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inbox_details);

        // The keys "Object" and "Inbox" must match the extras set by InboxAc. A tapped push
        // passes only "Object", and then the stored inbox is used.
        mItem = (InboxMessageItem)getIntent().getSerializableExtra("Object");
        mInbox = (InboxItem)getIntent().getSerializableExtra("Inbox");
        // If no inbox was passed, the stored inbox is used, and failing that a new empty inbox.
        // With the empty inbox, a delete finds no match and simply closes the screen.
        if (mInbox == null) mInbox = Inbox.get(this).findInbox(getApplicationContext());
        if (mInbox == null) mInbox = new InboxItem().setInboxName(Inbox.getInboxName(this));
        SetAppToolbarTitle(getString(R.string.message));

        mTimeAgo = new TimeAgo(this);

        // Chinese-language locales get a year, month, day order with the am/pm marker before the
        // hour. All other locales get day, month, year with 12-hour time and the marker after it.
        String datePattern = Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()) ? "yyyy年MMMd日 aahh:mm" : "d MMM yyyy hh:mm a";
        SimpleDateFormat dateFormatDate = new SimpleDateFormat(datePattern, Locale.getDefault());

        ((TextView)findViewById(R.id.tvDateTime)).setText(dateFormatDate.format(new Date(mItem.getDate())));

        ((TextView)findViewById(R.id.tvMessage)).setText(mItem.getMessage());

        // Without an image URI the whole image card is hidden, not just the image view.
        if(mItem.getImageUri() != null)
            Glide.with(this).load(mItem.getImageUri()).into((ImageView)findViewById(R.id.ivImage));
        else
            findViewById(R.id.cvImage).setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Uses the same menu resource as the list screen, with item 0's icon changed to a delete
        // icon.
        getMenuInflater().inflate(R.menu.fortune_wheel, menu);
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_delete_inbox));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.menu_help)
        {
            showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.delete_message), getString(R.string.delete_message_desc), getDrawable(R.drawable.ic_warning),true, new CustomDialogBox.ClickListener()
            {
                @Override
                public void onConfirmClick(Dialog dialog)
                {
                    dialog.dismiss();

                    // The message is matched by notification id rather than by reference.
                    for(int inc = 0; inc < mInbox.getMessageList().size(); inc++)
                    {
                        if(mInbox.getMessageList().get(inc).getNotificationId().equals(mItem.getNotificationId()))
                        {
                            OneSignal.removeNotification(mItem.getAndroidNotificationId());
                            mInbox.getMessageList().remove(inc);
                            Inbox.get(InboxDetailsAc.this).save(getApplicationContext(), mInbox);
                        }
                    }

                    // The screen closes after a confirmed delete whether or not a matching message
                    // was found.
                    finish();
                }

                @Override
                public void onCancelClick(Dialog dialog)
                {
                    dialog.dismiss();
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Back simply closes this screen.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }
}
