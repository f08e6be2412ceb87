/*
 * Connects the OneSignal push SDK to the app's inbox and screens. `idsAvailable` watches
 * subscription changes and passes the new push user id to the dealer singleton and a caller
 * callback. `initPushService` starts the SDK and installs two handlers. The tap handler looks up
 * the stored inbox and opens the matching message's detail screen. If there is no match, it keeps
 * the tapped notification in the static `BaseActivity.message`. The foreground handler either
 * notifies the given result listeners when the uri is "/orderCompleted", or rebroadcasts uri-less
 * notifications locally as "Notification.New".
 */
package com.evvodex.tunedealer2.Helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.evvodex.tunedealer2.Activity.InboxDetailsAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.component.ResultListener;
import com.evvodex.tunedealer2.Model.InboxEntity.Inbox;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxItem;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxMessageItem;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Utils.Application;

import java.util.Collections;
import java.util.List;

public class PushNotificationHelper
{
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Callback that receives the push user id once the device becomes subscribed.
     */
    public interface PushNotificationIdsAvailableHandler
    {
        void idsAvailable(String pushNotificationId);
    }

    public static void idsAvailable(final Context context, final PushNotificationIdsAvailableHandler handler)
    {
        // The handler fires only on a change from not subscribed to subscribed. The id is saved in
        // the `EvvoDexDealer` singleton before the callback runs.
        OneSignal.addSubscriptionObserver(stateChanges -> {
            if (!stateChanges.getFrom().isSubscribed() && stateChanges.getTo().isSubscribed())
            {
                String userId = stateChanges.getTo().getUserId();

                EvvoDexDealer.getInstance().setDeviceId(userId, context);
                handler.idsAvailable(userId);
            }
        });
    }

    /**
     * `addedObservers` may be null; the foreground handler then skips listener notification.
     * `sharedPreferences` is not read here.
     */
    public static void initPushService(final Application application,
                                       final List<ResultListener> addedObservers,
                                       final SharedPreferences sharedPreferences)
    {
        OneSignal.initWithContext(application);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.setNotificationOpenedHandler(result -> {
            try
            {
                // Set before the inbox lookup, so the flag is raised even if the lookup below
                // throws.
                BaseActivity.pushNotification = true;
                Inbox inbox = Inbox.get(application.getApplicationContext());
                InboxItem inboxItem = inbox.findInbox(application.getApplicationContext());

                boolean found = false;
                // No inbox is stored before the inbox screen first opens: the tap is then kept.
                for (int i = 0; inboxItem != null && i < inboxItem.getMessageList().size(); i++)
                {
                    InboxMessageItem inboxMessageItem = inboxItem.getMessageList().get(i);
                    // Messages are matched by Android notification id, an int compared by value;
                    // the first match wins.
                    if (inboxMessageItem.getAndroidNotificationId() == result.getNotification().getAndroidNotificationId())
                    {
                        found = true;
                        Intent ac = new Intent(application.getApplicationContext(), InboxDetailsAc.class);
                        ac.putExtra("Object", inboxMessageItem);
                        ac.putExtra("Inbox", inboxItem);
                        // Required because the activity is started from the application context
                        // rather than from an activity.
                        ac.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(ac);

                        break;
                    }
                }

                if (!found)
                {
                    // The date is the time of the tap, not the time the notification was sent. The
                    // launch URL is not copied here, unlike the foreground path.
                    BaseActivity.message = new InboxMessageItem().setAndroidNotificationId(result.getNotification().getAndroidNotificationId())
                            .setNotificationId(result.getNotification().getNotificationId())
                            .setTitle(result.getNotification().getTitle())
                            .setMessage(result.getNotification().getBody())
                            .setImageUri(result.getNotification().getBigPicture())
                            .setDate(System.currentTimeMillis());
                }
            }

            catch (Exception ex)
            {
                // Any failure is only logged, so a bad inbox or payload cannot crash the tap
                // handler.
                ex.printStackTrace();
            }
        });

        OneSignal.setNotificationWillShowInForegroundHandler(notificationReceiver -> {
            OSNotification osNotification = notificationReceiver.getNotification();

            try
            {
                // If `getString("uri")` finds a non-string value, it throws a JSONException that
                // is caught below.
                if (osNotification.getAdditionalData() != null &&
                        osNotification.getAdditionalData().has("uri") &&
                        osNotification.getAdditionalData().getString("uri").equals("/orderCompleted"))
                {
                    if (addedObservers != null)
                    {

                        try
                        {
                            // Every registered listener receives the same fixed arguments; no
                            // notification data is passed on.
                            for (ResultListener observer : Collections.synchronizedCollection(addedObservers))
                            {
                                observer.onResult(true, 0, 9999, null, null);
                            }
                        }

                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            // A listener failure stops the remaining listeners and is shown to the
                            // user as a long toast with the exception message.
                            Toast.makeText(application, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                else if ((osNotification.getAdditionalData() == null) ||
                        (osNotification.getAdditionalData() != null &&
                                ((!osNotification.getAdditionalData().has("uri")) ||
                                        (osNotification.getAdditionalData().has("uri") &&
                                                osNotification.getAdditionalData().getString("uri").isEmpty()))))
                {
                    // Reached when there is no additional data, no "uri" key, or an empty uri. Any
                    // other uri besides "/orderCompleted" gets neither listeners nor a broadcast.
                    InboxMessageItem inboxMessageItem = new InboxMessageItem().setAndroidNotificationId(osNotification.getAndroidNotificationId())
                            .setNotificationId(osNotification.getNotificationId())
                            .setTitle(osNotification.getTitle())
                            .setMessage(osNotification.getBody())
                            .setImageUri(osNotification.getBigPicture())
                            .setLaunchUrl(osNotification.getLaunchURL())
                            .setDate(System.currentTimeMillis());

                    Intent intent = new Intent("Notification.New");
                    intent.putExtra("message", inboxMessageItem);
                    LocalBroadcastManager.getInstance(application.getApplicationContext()).sendBroadcast(intent);
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Runs after the try/catch, so the notification is still handed back to the SDK for
            // display even when handling failed.
            notificationReceiver.complete(osNotification);
        });
    }
}
