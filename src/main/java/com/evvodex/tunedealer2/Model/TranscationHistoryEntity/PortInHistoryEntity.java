/*
 * Wraps a list of port-in history items. Each item records a timestamp, a status, its own id and
 * the id of the SIM port-in it belongs to. Both levels use fluent setters that return this.
 */
package com.evvodex.tunedealer2.Model.TranscationHistoryEntity;

import java.util.List;

public class PortInHistoryEntity {

    /**
     * Null until setHistory is called. The setter stores the list reference it is given.
     */
    private List<PortInHistoryItem> history;

    public List<PortInHistoryItem> getHistory() {
        return history;
    }

    public PortInHistoryEntity setHistory(List<PortInHistoryItem> history) {
        this.history = history;
        return this;
    }

    /**
     * A static nested class, so items can be created without an outer PortInHistoryEntity
     * instance.
     */
    public static class PortInHistoryItem {
        private long date;
        private String status;
        private int id;
        private int simPortInId;

        public long getDate() {
            return date;
        }

        public PortInHistoryItem setDate(long date) {
            this.date = date;
            return this;
        }

        public int getId() {
            return id;
        }

        public PortInHistoryItem setId(int id) {
            this.id = id;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public PortInHistoryItem setStatus(String status) {
            this.status = status;
            return this;
        }

        public int getSimPortInId() {
            return simPortInId;
        }

        public PortInHistoryItem setSimPortInId(int simPortInId) {
            this.simPortInId = simPortInId;
            return this;
        }
    }
}
