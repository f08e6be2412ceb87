/*
 * Builds a Dialog whose content is one of two layouts, picked once at construction by the isLegend
 * flag, and offers several methods that fill in its icon, title, message and buttons. The
 * constructors store the tag and flag before calling initialise, which inflates the layout and
 * binds the shared views that every later fill-in method writes to. By default either button
 * dismisses the dialog, and the okay button also launches a stored intent.
 * customDialogWithListener and customDialogWithButton replace those handlers with ClickListener
 * callbacks. showAlert and openEditTextDialogBox build separate AlertDialogs instead of using this
 * dialog's views.
 */
package com.evvodex.tunedealer2.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;

public class CustomDialogBox extends Dialog implements android.view.View.OnClickListener
{
    /**
     * Picks which icon and title getDialog and getDialog2 apply; it is set once in the
     * constructor.
     */
    private Tag tag;
    private ImageView ivdialog;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnOkay;
    private Button tvDismiss;
    /**
     * Points at this dialog so the anonymous click listeners can pass it to ClickListener
     * callbacks, where a bare this would mean the listener object.
     */
    private Dialog dialog;
    private Intent dismissIntent;
    private ClickListener listener;
    /**
     * Started by the default okay handler after dismissing. It stays null unless
     * createCustomDialog, getDialog or getDialog2 receive a non-null intent, and a later null
     * argument never clears an earlier one.
     */
    private Intent okayIntent;
    /**
     * Read only in initialise to choose the legend layout; it stays false for the two-argument
     * constructor.
     */
    private Boolean isLegend = false;


    /**
     * OFFLINE and NORMAL have no branch in getDialog or getDialog2, so for those tags a non-null
     * message leaves the views exactly as the layout defines them.
     */
    public enum Tag {SUCCESS, FAILED, WARNING, CONGRATULATIONS, OFFLINE, NORMAL}

    /**
     * Receives button presses once customDialogWithListener or customDialogWithButton has replaced
     * the default handlers. Neither method dismisses the dialog on a press, so the callback
     * decides whether to close it.
     */
    public interface ClickListener {
        public void onCancelClick(Dialog alertDialog);

        public void onConfirmClick(Dialog alertDialog);
    }

    public CustomDialogBox(Context context, Tag tagCustomDialog)
    {
        super(context);
        this.tag = tagCustomDialog;
        dialog = this;
        initialise();
    }

    public CustomDialogBox(Context context, Tag tagCustomDialog, Boolean isLegend)
    {
        super(context);
        this.tag = tagCustomDialog;
        // Assigned before initialise runs, because initialise reads it to pick the layout; a null
        // argument fails when initialise unboxes it.
        this.isLegend = isLegend;
        dialog = this;
        initialise();
    }

    /**
     * Inflates the chosen layout and binds the five views the other instance methods write to.
     * Both layouts must contain all five ids, or a lookup returns null and the listener calls
     * below fail.
     */
    private void initialise()
    {
        if(isLegend){
            setContentView(R.layout.dialog_legend_message);

        }else{
            setContentView(R.layout.dialog_message);
        }
        ivdialog = (ImageView) findViewById(R.id.ivdialog);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        btnOkay = (Button) findViewById(R.id.btnOkay);
        tvDismiss = (Button) findViewById(R.id.tvdismiss);
        // This dialog handles both buttons until a customDialogWith method swaps in its own
        // listeners.
        btnOkay.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnOkay:
                // Dismisses first, then starts the stored intent from the dialog's context; with
                // no intent the button only closes the dialog.
                dismiss();
                if (okayIntent != null)
                {
                    // CLEAR_TOP makes an already running instance of the target activity in the
                    // task come forward, finishing the activities above it.
                    okayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (AccountAc.cardReaderHelper != null)
                    {
                        AccountAc.cardReaderHelper.closeInterface();
                    }

                      getContext().startActivity(okayIntent);
                }
                break;
            case R.id.tvdismiss:
                dismiss();
        }
    }

    /**
     * Fills the dialog with caller content instead of tag-driven resources. A null drawable hides
     * the icon view rather than keeping the layout's default image, and later calls on the same
     * instance never make it visible again.
     */
    public void createCustomDialog(Intent okayIntent, String Title, String Message, Drawable drawable)
    {
        if (drawable != null)
        {
            ivdialog.setImageDrawable(drawable);
        }
        else
        {
            ivdialog.setVisibility(View.GONE);
        }
        tvTitle.setText(Title);
        tvMessage.setText(Message);
        if (okayIntent != null)
            this.okayIntent = okayIntent;

    }

    /**
     * Derives icon and title from the tag, using resources for both. A null message skips the tag
     * entirely and shows the failed icon and title with the something_went_wrong text, passed
     * through FileUtils.getStringResourceByName.
     */
    public void getDialog(Context context, String message, Intent intentForOkButton, boolean cancelable)
    {
        if (intentForOkButton != null)
            okayIntent = intentForOkButton;
        if (dismissIntent != null)
        {
            tvDismiss.setVisibility(View.VISIBLE);
            this.dismissIntent = dismissIntent;
        }

        if (message != null)
        {
            // SUCCESS and CONGRATULATIONS show the message text as given.
            if (tag.equals(Tag.SUCCESS))
            {
                ivdialog.setImageDrawable(context.getResources().getDrawable
                        (R.drawable.ic_successful));
                tvTitle.setText(context.getText(R.string.successful));
                tvMessage.setText(message);
            }
            else if (tag.equals(Tag.FAILED))
            {
                // FAILED does not show the message directly; it passes it through
                // FileUtils.getStringResourceByName with the supplied context.
                ivdialog.setImageDrawable(getContext().getResources().getDrawable
                        (R.drawable.ic_failed));
                tvTitle.setText(getContext().getText(R.string.failed));

                if (message != null)
                    tvMessage.setText(FileUtils.getStringResourceByName(context,message));
                else
                    tvMessage.setText(FileUtils.getStringResourceByName(context,context.getResources().getString(R.string.something_went_wrong)));
            }
            else if (tag.equals(Tag.CONGRATULATIONS))
            {
                ivdialog.setImageDrawable(context.getResources().getDrawable
                        (R.drawable.ic_congratulations));
                tvTitle.setText(context.getText(R.string.congratulations));
                tvMessage.setText(message);
            }
            else if (tag.equals(Tag.WARNING))
            {
                ivdialog.setImageDrawable(context.getResources().getDrawable
                        (R.drawable.ic_warning));
                // WARNING clears the title here; getDialog2 differs from this method only in this
                // branch, where it sets the warning string instead.
                tvTitle.setText("");
                tvMessage.setText(message);
            }
        }
        else
        {
            ivdialog.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_failed));
            tvTitle.setText(context.getText(R.string.failed));
            tvMessage.setText(FileUtils.getStringResourceByName(context,context.getResources().getString(R.string.something_went_wrong)));
        }
    }

    /**
     * Same steps as getDialog, except that the WARNING branch sets a warning title rather than an
     * empty one.
     */
    public void getDialog2(Context context, String message, Intent intentForOkButton, boolean cancelable)
    {
        if (intentForOkButton != null)
            okayIntent = intentForOkButton;
        if (dismissIntent != null)
        {
            tvDismiss.setVisibility(View.VISIBLE);
            this.dismissIntent = dismissIntent;
        }

        if (message != null)
        {
            if (tag.equals(Tag.SUCCESS))
            {
                ivdialog.setImageDrawable(context.getResources().getDrawable
                        (R.drawable.ic_successful));
                tvTitle.setText(context.getText(R.string.successful));
                tvMessage.setText(message);
            }
            else if (tag.equals(Tag.FAILED))
            {
                ivdialog.setImageDrawable(getContext().getResources().getDrawable
                        (R.drawable.ic_failed));
                tvTitle.setText(getContext().getText(R.string.failed));

                if (message != null)
                    tvMessage.setText(FileUtils.getStringResourceByName(context,message));
                else
                    tvMessage.setText(FileUtils.getStringResourceByName(context,context.getResources().getString(R.string.something_went_wrong)));
            }
            else if (tag.equals(Tag.CONGRATULATIONS))
            {
                ivdialog.setImageDrawable(context.getResources().getDrawable
                        (R.drawable.ic_congratulations));
                tvTitle.setText(context.getText(R.string.congratulations));
                tvMessage.setText(message);
            }
            else if (tag.equals(Tag.WARNING))
            {
                ivdialog.setImageDrawable(context.getResources().getDrawable
                        (R.drawable.ic_warning));
                tvTitle.setText(context.getText(R.string.warning));
                tvMessage.setText(message);
            }
        }
        else
        {
            ivdialog.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_failed));
            tvTitle.setText(context.getText(R.string.failed));
            tvMessage.setText(FileUtils.getStringResourceByName(context,context.getResources().getString(R.string.something_went_wrong)));
        }
    }

    /**
     * Builds and shows a separate AppCompat alert with AlertDialogTheme. The message goes through
     * FileUtils.getStringResourceByName, while the title and button text are used as given.
     */
    public static void showAlert(final Context context, String message, String title, String btnText, DialogInterface.OnClickListener listener)
    {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AlertDialogTheme);
        alertDialogBuilder.setMessage(FileUtils.getStringResourceByName(context,message));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(title);
        // This call overrides the earlier setCancelable(false), so the alert can be cancelled.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(btnText, listener);
        // Shows the alert only when the context is an Activity that is not finishing. With any
        // other context, such as an application context, nothing appears and no error is raised.
        if(context instanceof Activity && !((Activity)context).isFinishing()) {
            alertDialogBuilder.show();
        }
    }

    /**
     * Shows caller text and routes both buttons to the given listener instead of the default
     * handler. After this call the okay button no longer dismisses the dialog or launches
     * okayIntent by itself.
     */
    public void customDialogWithListener(String title, String message, Drawable drawable, boolean setCancel, final ClickListener listener)
    {
        tvTitle.setText(title);
        // Markup such as <b>text</b> in the message is rendered as styling rather than shown
        // literally.
        tvMessage.setText(Html.fromHtml(message));
        if (drawable != null)
        {
            ivdialog.setImageDrawable(drawable);
        }
        else
        {
            ivdialog.setVisibility(View.GONE);
        }
        this.listener = listener;
        btnOkay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onConfirmClick(dialog);
            }
        });
        // When setCancel is false, the dismiss button keeps the layout's visibility and the
        // default handler from initialise, which only dismisses.
        if (setCancel)
        {
            tvDismiss.setVisibility(View.VISIBLE);
            tvDismiss.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onCancelClick(dialog);
                }
            });
        }
    }

    /**
     * Works like customDialogWithListener and also relabels both buttons. The cancel label is
     * applied even when setCancel is false.
     */
    public void customDialogWithButton(String  confirmBtn, String cancelBtn,
                                        String title, String message, Drawable drawable, boolean setCancel, final ClickListener listener)
    {
        tvTitle.setText(title);
        btnOkay.setText(confirmBtn);
        tvDismiss.setText(cancelBtn);
        tvMessage.setText(Html.fromHtml(message));

        if (drawable != null)
        {
            ivdialog.setImageDrawable(drawable);
        }
        else
        {
            ivdialog.setVisibility(View.GONE);
        }
        this.listener = listener;
        btnOkay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onConfirmClick(dialog);
            }
        });
        if (setCancel)
        {
            tvDismiss.setVisibility(View.VISIBLE);
            tvDismiss.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onCancelClick(dialog);
                }
            });
        }
    }

    /**
     * Like ClickListener, but confirm also receives the input field so the caller can read and
     * check its text.
     */
    public interface EditTextClickListener {
        public void onCancelClick(Dialog alertDialog);

        public void onConfirmClick(Dialog alertDialog, EditText editText);
    }


    /**
     * Builds and shows a platform AlertDialog with its own inflated layout, independent of this
     * dialog's bound views; only this dialog's layout inflater is borrowed. Both callbacks receive
     * that AlertDialog, and nothing here dismisses it, so the caller must.
     */
    public void  openEditTextDialogBox(Context context, String titleText, String presetText, String hint, int inputType, final EditTextClickListener listeners) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_text, null, false);

        builder.setView(view);
        final EditText input = (EditText) view.findViewById(R.id.edittext);
        input.setHint(hint);
        if(presetText != null)
        input.setText(presetText);

        input.setInputType(inputType);
        final TextView tvInvalidAmount = (TextView) view.findViewById(R.id.tvInvalidAmount);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(titleText);
        Button btnOkay = (Button) view.findViewById(R.id.btnOkay);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Gaining focus clears the field, including any presetText, and hides tvInvalidAmount.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    input.setText("");
                    tvInvalidAmount.setVisibility(View.GONE);
                }
            }
        });

        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listeners.onConfirmClick(dialog, input);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listeners.onCancelClick(dialog);
            }
        });
    }

}
