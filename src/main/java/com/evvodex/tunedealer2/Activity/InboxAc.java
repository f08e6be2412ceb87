/*
 * Shows the stored push-notification inbox as a list, newest first, with an edit mode for picking
 * several messages at once. setupInbox loads or creates the InboxItem held in mInbox, sorts it and
 * binds CustomAdapter. Every later change edits mInbox's message list in place, saves it through
 * Inbox, notifies the adapter and calls invalidateView to switch between the list and the empty
 * view. selectedList holds the notification ids picked in edit mode and is shared by the
 * select-all row, the row checkboxes, markAsRead and deleteInbox. While the screen is resumed, a
 * local broadcast receiver inserts newly arrived messages at the top.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.onesignal.OneSignal;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.TimeAgo;
import com.evvodex.tunedealer2.Model.InboxEntity.Inbox;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxItem;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxMessageItem;
import com.evvodex.tunedealer2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class InboxAc extends BaseActivity
{
    CoordinatorLayout vCoordinatorLayout;
    RecyclerView vRecyclerView;
    TimeAgo mTimeAgo;
    /**
     * Set only in onCreateOptionsMenu, and only when the list has messages; setupView reads item 0
     * from it.
     */
    Menu menu;
    LinearLayout llEdit;
    LinearLayout llSelect;
    CheckBox cbSelect;
    TextView tvSelect;
    LinearLayout llDelete;
    LinearLayout llMarkAsRead;
    InboxItem mInbox;
    /**
     * Decides whether a tapped row toggles selection or opens the message. Rows read it only when
     * they are bound, so after changing it the adapter has to be rebuilt, as setupView does.
     */
    boolean isEdit = false;
    /**
     * Notification ids of the rows picked in edit mode, matched against getNotificationId with
     * equals. It is cleared after each bulk action.
     */
    List<String> selectedList = new ArrayList<>();

    /**
     * Uses the inbox found by the stored unique id when there is one, and the public inbox
     * otherwise. If neither exists, it creates an empty inbox named by Inbox.getInboxName, adds it
     * to the list and saves it so later lookups find it. onCreate and onResume both call this, so
     * on later calls the existing adapter is refreshed rather than replaced.
     */
    void setupInbox()
    {
        if(!isNullOrEmpty(Inbox.getUniqueId(this)))
            mInbox = Inbox.get(this).findInbox(getApplicationContext());
        else
            mInbox = Inbox.get(this).getPublicInbox();

        if(mInbox == null)
        {
            mInbox = new InboxItem()
                    .setInboxName(Inbox.getInboxName(this));

            Inbox.get(this).getInboxList().add(mInbox);
            Inbox.get(this).save(getApplicationContext(), mInbox);
        }
        // Sorting ascending by date with compare and then reversing gives newest first. For
        // example, dates 100, 300, 200 sort to 100, 200, 300 and reverse to 300, 200, 100.
        // Position 0 is then the latest message, which matches the receiver inserting new items at
        // index 0.
        Collections.sort(mInbox.getMessageList(),(messageA, messageB) -> compare(messageA.getDate(),messageB.getDate()));
        Collections.reverse(mInbox.getMessageList());

        if(vRecyclerView.getAdapter() != null)
        {
            vRecyclerView.getAdapter().notifyDataSetChanged();
        }
        else
        {
            vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            vRecyclerView.setAdapter(new CustomAdapter());
        }

        // Switches between the list and the empty view now that mInbox is known.
        invalidateView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inbox);
        SetAppToolbarTitle(getString(R.string.inbox));

        mTimeAgo = new TimeAgo(this);

        vCoordinatorLayout = (CoordinatorLayout)findViewById(R.id.CoordinatorLayout);
        vRecyclerView = (RecyclerView)findViewById(R.id.RecyclerView);
        llEdit = (LinearLayout)findViewById(R.id.llEdit);
        llSelect = (LinearLayout)findViewById(R.id.llSelect);
        cbSelect = (CheckBox)findViewById(R.id.cbSelect);
        tvSelect = (TextView)findViewById(R.id.tvSelect);
        llDelete = (LinearLayout)findViewById(R.id.llDelete);
        llMarkAsRead = (LinearLayout)findViewById(R.id.llMarkAsRead);

        // The edit bar stays hidden until the toolbar item turns isEdit on.
        llEdit.setVisibility(View.GONE);
        setupInbox();

        // When a deep-link id is stored, this waits 250 ms on the main thread. It then opens the
        // details screen for each message whose Android notification id matches, passing both the
        // message and the inbox. The stored id is reset to 0 so a later create does not open the
        // message again.
        if(Inbox.getDeepLink(this) > 0)
        {
            new Handler().postDelayed(() ->
            {
                for(InboxMessageItem item : mInbox.getMessageList())
                {
                    if(item.getAndroidNotificationId() == Inbox.getDeepLink(this))
                    {
                        Intent intent = new Intent(this, InboxDetailsAc.class);
                        intent.putExtra("Object", item);
                        intent.putExtra("Inbox", mInbox);
                        startActivity(intent);
                        Inbox.setDeepLink(this, 0);
                    }
                }
            },250);
        }

        // Both bulk buttons start dimmed and disabled; setupButton enables them only while
        // cbSelect is checked.
        llDelete.setAlpha(0.5f);
        llDelete.setEnabled(false);
        llMarkAsRead.setAlpha(0.5f);
        llMarkAsRead.setEnabled(false);

        llMarkAsRead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                markAsRead();
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                deleteInbox();
            }
        });

        // The select-all row flips cbSelect and then either adds every message id to selectedList
        // or clears the list.
        llSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(cbSelect.isChecked())
                    cbSelect.setChecked(false);
                else
                    cbSelect.setChecked(true);

                if(cbSelect.isChecked())
                {
                    for(InboxMessageItem item : mInbox.getMessageList())
                        selectedList.add(item.getNotificationId());
                }
                else
                    selectedList.clear();

                // A full refresh makes every bound row re-read its checkbox state from
                // selectedList.
                vRecyclerView.getAdapter().notifyDataSetChanged();
                setupButton();
            }
        });
    }

    /**
     * Each message is checked against every selected id; each match is set read and the inbox is
     * saved. Afterwards the screen leaves edit mode, clears the selection and resets cbSelect.
     * setupView then rebuilds the rows without checkboxes and with the new read state.
     */
    void markAsRead()
    {
        for(int inc_a = 0; inc_a < mInbox.getMessageList().size(); inc_a++)
        {
            for(String selectedId : selectedList)
            {
                if(mInbox.getMessageList().get(inc_a).getNotificationId().equals(selectedId))
                {
                    mInbox.getMessageList().get(inc_a).setRead(true);
                    vRecyclerView.getAdapter().notifyDataSetChanged();
                    Inbox.get(this).save(getApplicationContext(), mInbox);
                }
            }
        }

        isEdit = false;
        selectedList.clear();
        cbSelect.setChecked(false);
        setupButton();
        setupView();
    }

    /**
     * Asks for confirmation first. On confirm, each message whose id is selected has its system
     * notification removed through OneSignal and is removed from the list. Its removed position is
     * notified, the inbox is saved and the empty view is updated. Cancel only closes the dialog
     * and keeps both the selection and edit mode.
     */
    void deleteInbox()
    {
        showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.delete_multiple_message), getString(R.string.delete_multiple_message_desc), getDrawable(R.drawable.ic_warning),true, new CustomDialogBox.ClickListener()
        {
            @Override
            public void onConfirmClick(Dialog dialog)
            {
                dialog.dismiss();

                for(int inc_a = 0; inc_a < mInbox.getMessageList().size(); inc_a++)
                {
                    for(String selectedId : selectedList)
                    {
                        if(mInbox.getMessageList().get(inc_a).getNotificationId().equals(selectedId))
                        {
                            OneSignal.removeNotification(mInbox.getMessageList().get(inc_a).getAndroidNotificationId());
                            mInbox.getMessageList().remove(inc_a);
                            vRecyclerView.getAdapter().notifyItemRemoved(inc_a);
                            Inbox.get(InboxAc.this).save(getApplicationContext(), mInbox);
                            invalidateView();
                            // re-check the item that moved into this position
                            inc_a--;
                            // Stops comparing further ids against a message that is already gone.
                            break;
                        }
                    }
                }

                isEdit = false;
                selectedList.clear();
                cbSelect.setChecked(false);
                setupButton();
                setupView();
            }

            @Override
            public void onCancelClick(Dialog dialog)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * The header label and both bulk buttons follow cbSelect alone. When it is checked, the label
     * shows the unselect text and delete and mark-as-read are enabled at full opacity. When it is
     * unchecked, all of this is reversed.
     */
    void setupButton()
    {
        if(cbSelect.isChecked())
        {
            tvSelect.setText(R.string.unselect_all);
            llDelete.setAlpha(1f);
            llDelete.setEnabled(true);
            llMarkAsRead.setAlpha(1f);
            llMarkAsRead.setEnabled(true);
        }
        else
        {
            tvSelect.setText(R.string.select_all);
            llDelete.setAlpha(0.5f);
            llDelete.setEnabled(false);
            llMarkAsRead.setAlpha(0.5f);
            llMarkAsRead.setEnabled(false);
        }
    }

    /**
     * Swaps toolbar item 0 between the close and edit icons and shows or hides the edit bar. It
     * then detaches the adapter and attaches a new one with a new layout manager, so every row
     * binds again with the current isEdit. menu must already be set.
     */
    void setupView()
    {
        if(isEdit)
        {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_close));
            llEdit.setVisibility(View.VISIBLE);
        }
        else
        {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_edit));
            llEdit.setVisibility(View.GONE);
        }
        vRecyclerView.setAdapter(null);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        vRecyclerView.setAdapter(new CustomAdapter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is inflated only when there are messages, so an empty inbox shows no edit item.
        if(mInbox.getMessageList().size() > 0)
        {
            getMenuInflater().inflate(R.menu.fortune_wheel, menu);
            this.menu = menu;
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_edit));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The menu_help item serves as the edit-mode toggle here.
        if(item.getItemId() == R.id.menu_help)
        {
            isEdit = !isEdit;
            setupView();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The receiver is registered here and unregistered in onPause, so new-message broadcasts are
     * handled only while the screen is in front. Reloading through setupInbox picks up changes
     * saved while the screen was paused, such as a deletion made on the details screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("Notification.New"));
        setupInbox();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Handles "Notification.New" broadcasts whose "message" extra is an InboxMessageItem. The item
     * is inserted at index 0, which keeps the newest-first order, and the inbox is saved. The list
     * then scrolls smoothly back to the top.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null && intent.getAction() != null && intent.getAction().equals("Notification.New"))
            {
                InboxMessageItem item = (InboxMessageItem)intent.getSerializableExtra("message");
                mInbox.getMessageList().add(0, item);
                Inbox.get(InboxAc.this).save(getApplicationContext(), mInbox);
                // Called before the insert notice so the list becomes visible when this is the
                // first message.
                invalidateView();
                vRecyclerView.getAdapter().notifyItemInserted(0);

                // SNAP_TO_START lines the new top row up with the top edge of the list.
                final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext())
                {
                    @Override protected int getVerticalSnapPreference()
                    {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };

                smoothScroller.setTargetPosition(0);
                vRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
            }
        }
    };

    /**
     * Shows the list when mInbox has messages and the empty view otherwise; a null mInbox counts
     * as empty. Both the list and the coordinator layout are then asked to redraw and lay out
     * again.
     */
    void invalidateView()
    {
        if(mInbox != null && mInbox.getMessageList().size() > 0)
        {
            findViewById(R.id.llEmptyView).setVisibility(View.GONE);
            vRecyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            vRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.llEmptyView).setVisibility(View.VISIBLE);
        }
        vRecyclerView.invalidate();
        vRecyclerView.requestLayout();
        vCoordinatorLayout.invalidate();
        vCoordinatorLayout.requestLayout();
    }

    /**
     * Reads mInbox's list directly, so the row count and contents follow in-place changes once a
     * notify call is made. Its single ViewBinderHelper tracks swipe state by notification id, and
     * each new adapter created by setupView starts with a fresh one.
     */
    class CustomAdapter extends RecyclerView.Adapter<CustomViewHolder>
    {
        ViewBinderHelper mViewBindHelper = new ViewBinderHelper();

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new CustomViewHolder(getLayoutInflater().inflate(R.layout.item_inbox, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position)
        {
            holder.setData(mInbox.getMessageList().get(holder.getAdapterPosition()), mViewBindHelper);
        }

        @Override
        public int getItemCount()
        {
            return mInbox.getMessageList().size();
        }
    }

    /**
     * Holds the views of one row and binds a message to them; select updates the selection shared
     * with the activity.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder
    {
        CheckBox cbSelectInbox;
        LinearLayout llMessage;
        LinearLayout llContent;
        TextView tvTitle;
        TextView tvDescription;
        TextView tvDateTime;
        ImageView ivInboxDot;
        LinearLayout llDelete;
        SwipeRevealLayout slSwipe;

        public CustomViewHolder(View itemView)
        {
            super(itemView);
            cbSelectInbox = (CheckBox)itemView.findViewById(R.id.cbSelectInbox);
            llMessage = (LinearLayout)itemView.findViewById(R.id.llMessage);
            llContent = (LinearLayout)itemView.findViewById(R.id.llContent);
            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView)itemView.findViewById(R.id.tvDescription);
            tvDateTime = (TextView)itemView.findViewById(R.id.tvDateTime);
            ivInboxDot = (ImageView)itemView.findViewById(R.id.ivInboxDot);
            llDelete = (LinearLayout)itemView.findViewById(R.id.llDelete);
            slSwipe = (SwipeRevealLayout)itemView.findViewById(R.id.slSwipe);
        }

        /**
         * Fills in the title, the body and a relative time built by TimeAgo from the date in
         * milliseconds. Unread messages get a bold title from the font assets and a visible dot,
         * while read messages use the book weight for all three texts.
         */
        public void setData(final InboxMessageItem message, ViewBinderHelper binderHelper)
        {
            tvTitle.setText(message.getTitle());
            tvDescription.setText(message.getMessage());
            tvDateTime.setText(mTimeAgo.getTimeAgo(new Date(message.getDate())));

            if(message.isRead())
            {
                tvTitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.NORMAL);
                tvDescription.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.NORMAL);
                tvDateTime.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.NORMAL);
            }
            else
            {
                tvTitle.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GothamRnd-Bold.otf"), Typeface.NORMAL);
                tvDescription.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.NORMAL);
                tvDateTime.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.NORMAL);
            }

            // Each swipe layout is bound under its message id and closed, so a recycled row never
            // appears swiped open. Only one row may be open at a time.
            binderHelper.bind(slSwipe, message.getNotificationId());
            binderHelper.closeLayout(message.getNotificationId());
            binderHelper.setOpenOnlyOne(true);

            // Clears the listeners left from an earlier message so a recycled view cannot act on
            // the wrong item. In edit mode the delete button stays without a listener.
            llContent.setOnClickListener(null);
            llDelete.setOnClickListener(null);

            // In edit mode the checkbox mirrors selectedList, and tapping the content toggles this
            // message's selection.
            if(isEdit)
            {
                cbSelectInbox.setVisibility(View.VISIBLE);
                cbSelectInbox.setChecked(selectedList.contains(message.getNotificationId()));
                llMessage.setPadding((int)getResources().getDimension(R.dimen.SubMargin),0,(int)getResources().getDimension(R.dimen.DoubleMainMargin),0);
                llContent.setTag(message);
                llContent.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        select(message.getNotificationId());
                    }
                });
            }
            else
            {
                // In normal mode, tapping marks the message read, saves it and refreshes its row
                // at its position in mInbox before opening the details screen.
                cbSelectInbox.setVisibility(View.GONE);
                llMessage.setPadding((int)getResources().getDimension(R.dimen.MediumMargin),0,(int)getResources().getDimension(R.dimen.MediumMargin),0);
                llContent.setTag(message);
                llContent.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        message.setRead(true);
                        Inbox.get(InboxAc.this).save(InboxAc.this, mInbox);
                        vRecyclerView.getAdapter().notifyItemChanged(mInbox.getMessagePosition(message));

                        Intent intent = new Intent(InboxAc.this, InboxDetailsAc.class);
                        intent.putExtra("Object", message);
                        intent.putExtra("Inbox", mInbox);
                        startActivity(intent);
                    }
                });

                llDelete.setTag(message);
                llDelete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Deleting a single swiped row also asks for confirmation. On confirm, the
                        // message is found by notification id, and its swipe layout is closed and
                        // its system notification removed. It is then removed from the list, the
                        // removal is notified and the inbox saved.
                        showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.delete_message), getString(R.string.delete_message_desc), getDrawable(R.drawable.ic_warning),true, new CustomDialogBox.ClickListener()
                        {
                            @Override
                            public void onConfirmClick(Dialog dialog)
                            {
                                dialog.dismiss();

                                for(int inc = 0; inc < mInbox.getMessageList().size(); inc++)
                                {
                                    if(mInbox.getMessageList().get(inc).getNotificationId().equals(message.getNotificationId()))
                                    {
                                        binderHelper.closeLayout(message.getNotificationId());
                                        OneSignal.removeNotification(message.getAndroidNotificationId());
                                        mInbox.getMessageList().remove(inc);
                                        vRecyclerView.getAdapter().notifyItemRemoved(inc);
                                        Inbox.get(InboxAc.this).save(getApplicationContext(), mInbox);
                                        invalidateView();
                                    }
                                }
                            }

                            @Override
                            public void onCancelClick(Dialog dialog)
                            {
                                // Cancelling closes the swiped row again.
                                binderHelper.closeLayout(message.getNotificationId());
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

            ivInboxDot.setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Toggles this row's checkbox and its id in selectedList. The header cbSelect is checked
         * whenever anything is selected, so the bulk buttons enable on the first pick. For
         * example, picking two and then unpicking one keeps them enabled, while unpicking the last
         * one disables them.
         */
        private void select(String notificationId)
        {
            if(cbSelectInbox.isChecked())
            {
                cbSelectInbox.setChecked(false);
                selectedList.remove(notificationId);
            }
            else
            {
                cbSelectInbox.setChecked(true);
                selectedList.add(notificationId);
            }

            cbSelect.setChecked(!selectedList.isEmpty());
            setupButton();
        }
    }

    /**
     * A three-way comparison of longs giving -1, 0 or 1. Comparing instead of subtracting keeps
     * the sign right for dates far apart, where a long difference cast to int could overflow.
     */
    public static int compare(long lhs, long rhs) {
        return lhs < rhs ? -1:(lhs == rhs?0:1);
    }
}
