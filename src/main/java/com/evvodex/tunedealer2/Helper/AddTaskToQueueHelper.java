/*
 * Queues one JSON payload as a pending task in the local SQLite store, off the main thread. The
 * constructor keeps the inputs and opens the database helper. doInBackground builds a task entity
 * with a fresh UUID, the MSISDN, the current username, the type, the serialized JSON and a
 * timestamp, then inserts it. onPostExecute runs on the main thread and passes the insert result
 * and a fresh read of the pending tasks to the callback.
 */
package com.evvodex.tunedealer2.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.SQL.TaskEntity;
import com.evvodex.tunedealer2.SQL.SQLiteHelper;
import com.evvodex.tunedealer2.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddTaskToQueueHelper extends AsyncTask<Void, Void, Boolean> {
    private final int TASK_ADDED        = 405;
    private final int TASK_FAILED       = 404;

    private Activity mActivity;
    private SQLiteHelper mSQLite;
    private TaskEntity taskEntity;
    private JSONObject object;
    private String msisdn;

    private int type;

    /**
     * Called once from onPostExecute, so it must not be null when the task is executed.
     */
    private AsyncResponse response;

    public interface AsyncResponse {
        void processFinish(boolean isSuccess, List<String> listPendingTask);
    }

    /**
     * The context opens the database helper; the activity is used only for the username lookup in
     * the background step.
     */
    public AddTaskToQueueHelper(Activity activity, Context context, final JSONObject object, String msisdn, int type, AsyncResponse asyncResponse){
        this.object = object;
        this.msisdn = msisdn;
        this.type = type;
        this.mActivity = activity;
        this.response = asyncResponse;

        mSQLite = new SQLiteHelper(context);
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);

        // The pending list is read after the insert attempt, whether it succeeded or failed, and
        // this read runs on the main thread.
        response.processFinish(isSuccess, mSQLite.readPendingTask());
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean isSuccess;
        // Any exception, such as a null payload object, is printed and reported as false instead
        // of being thrown.
        try{
            taskEntity = new TaskEntity()
                    .setId(Common.getUUID())
                    .setMSISDNn(msisdn)
                    .setUsername(EvvoDexDealer.getInstance().getUsername(mActivity))
                    .setType(type)
                    .setJSON(object.toString())
                    .setInsertDate(getDate());
            isSuccess = mSQLite.addTask(taskEntity);
        }catch(Exception e){
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Uses a 24-hour "yyyy-MM-dd HH:mm:ss" pattern in the English locale, so digits and layout do
     * not change with the device locale.
     */
    public String getDate(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
