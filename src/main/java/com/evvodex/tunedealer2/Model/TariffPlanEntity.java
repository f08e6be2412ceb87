package com.evvodex.tunedealer2.Model;

import java.util.List;

/**
 * Answer of GET TariffPlansURL: the tariff plans a new line can take.
 */
public class TariffPlanEntity {

    List<TariffPlan> tariffPlanList;

    public List<TariffPlan> getTariffPlanList() {
        return tariffPlanList;
    }
}
