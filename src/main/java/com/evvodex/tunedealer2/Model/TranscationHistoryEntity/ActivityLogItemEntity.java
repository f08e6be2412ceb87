package com.evvodex.tunedealer2.Model.TranscationHistoryEntity;

import com.evvodex.tunedealer2.Model.Postpaid.SwitchToPostpaidHistoryEntity;

import java.util.List;

/**
 * Reply of the history endpoint. Each type fills only its own list: register, portIn and
 * replacement use simHistoryList, topup uses topUpHistoryEntityList, subscription uses
 * subscriptionHistoryList and preToPost uses preToPostHistory. The others stay null.
 */
public class ActivityLogItemEntity {

    List<TopUpHistoryEntity> topUpHistoryEntityList;
    List<SimHistoryEntity> simHistoryList;
    List<SubscriptionHistoryEntity> subscriptionHistoryList;
    List<SwitchToPostpaidHistoryEntity> preToPostHistory;

    public List<TopUpHistoryEntity> getTopUpHistoryEntityList() {
        return topUpHistoryEntityList;
    }

    public List<SimHistoryEntity> getSimHistoryList() {
        return simHistoryList;
    }

    public List<SubscriptionHistoryEntity> getSubscriptionHistoryList() {
        return subscriptionHistoryList;
    }

    public List<SwitchToPostpaidHistoryEntity> getPreToPostHistory() {
        return preToPostHistory;
    }
}
