package com.evvodex.tunedealer2.Model.SQL;

/**
 * One queued offline submission (a row of SQLiteHelper's task table). type: 1 SIM registration,
 * 2 port-in, 3 SIM replacement. json is the encrypted request body to post once online.
 */
public class TaskEntity {
    private String id;
    private String msisdn;
    private String username;
    private int type;
    private String json;
    private String insertDate;

    public String getId() {
        return id;
    }

    public TaskEntity setId(String id) {
        this.id = id;
        return this;
    }

    public String getMSISDN() {
        return msisdn;
    }

    public TaskEntity setMSISDNn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public TaskEntity setUsername(String username) {
        this.username = username;
        return this;
    }

    public int getType() {
        return type;
    }

    public TaskEntity setType(int type) {
        this.type = type;
        return this;
    }

    public String getJSON() {
        return json;
    }

    public TaskEntity setJSON(String json) {
        this.json = json;
        return this;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", device local time.
     */
    public String getInsertDate() {
        return insertDate;
    }

    public TaskEntity setInsertDate(String insertDate) {
        this.insertDate = insertDate;
        return this;
    }
}
