package com.evvodex.tunedealer2.Model;

import com.evvodex.tunedealer2.Model.InventoryEntity.SoftPinEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer's soft pins from the soft pin list call (softPinList[]); never null.
 */
public class SoftPin {

    private List<SoftPinEntity> softPinList;

    public List<SoftPinEntity> getSoftPinList() {
        if (softPinList == null)
            softPinList = new ArrayList<>();
        return softPinList;
    }
}
