/*
 * Keeps inventory stock screen state around a map from type key to inventory entities.
 * initInventoryList derives the flat list from the map, and getFilteredInventoryListFromSearch
 * searches it. getSimTypeList rebuilds the type list from the map keys, and choosing a type index
 * rebuilds the lot list from that group's ranges. getSimTypeList must run before
 * setSelectedTypeIndex, since the lot update reads simTypeList at that index.
 */
package com.evvodex.tunedealer2.ViewModel;

import android.content.Context;

import com.evvodex.tunedealer2.Activity.Inventory.TransferAc;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryStockViewModel implements Serializable {

    /**
     * Starts empty but may be replaced with null by setGroupedInventory. initInventoryList handles
     * null, but getSimTypeList and updateSimLotList need a map.
     */
    Map<String, List<InventoryEntity>> groupedInventory = new HashMap<>();
    List<InventoryEntity> inventoryList;
    List<String> simLotList;
    List<String> simTypeList;
    List<String> dealerDownLineList;
    /**
     * All three selections start at -1 until an index is set.
     */
    int selectedDealerDownLineIndex = -1;
    int selectedTypeIndex = -1;
    int selectedLotIndex = -1;
    String viewLotString;
    String rvStockTypeString;
    String searchBarTitle;
    String searchBarHint;
    String inventoryStockType;

    public List<InventoryEntity> getInventoryList() {
        // A null list yields a fresh empty list on each call, so items added to the returned list
        // are not kept.
        if (inventoryList == null)
            return new ArrayList<>();
        return inventoryList;
    }

    public void initInventoryList() {
        inventoryList = new ArrayList<>();

        Map<String, List<InventoryEntity>> mapList = getGroupedInventory();
        if (mapList != null && !mapList.isEmpty()) {
            // HashMap order is unspecified, so the groups are joined in no fixed order.
            for (Map.Entry<String, List<InventoryEntity>> entry : mapList.entrySet()) {
                inventoryList.addAll(entry.getValue());
            }
        }
    }

    public List<InventoryEntity> getFilteredInventoryListFromSearch(String query) {
        long queryNum = TransferAc.getNumberFromString(query);
        List<InventoryEntity> newList = new ArrayList<>();
        for (InventoryEntity item : this.getInventoryList()) {

            long itemFromNum = TransferAc.getNumberFromString(item.getProcessedFromRange());
            long itemToNum = TransferAc.getNumberFromString(item.getProcessedToRange());

            // An item matches when the query is a substring of either range bound, or when its
            // number lies inclusively between the two bound numbers. Bounds giving 100 and 200
            // admit a query giving 150 or 200. An empty query is contained in every string, so it
            // returns all items.
            if (item.getProcessedFromRange().contains(query) || item.getProcessedToRange().contains(query) || (queryNum >= itemFromNum && queryNum <= itemToNum)) {
                newList.add(item);
            }
        }
        return newList;
    }

    public List<String> getSimLotList() {
        return simLotList;
    }

    public void updateSimLotList() {
        // Throws when selectedTypeIndex is outside simTypeList, including the initial -1.
        String key = simTypeList.get(selectedTypeIndex);
        List<InventoryEntity> list = getGroupedInventory().get(key);
        // When the type has no group, the previous lot list and lot selection are kept.
        if (list != null) {
            simLotList = new ArrayList<>();
            // A new type clears the lot selection back to -1, since old indices point into the
            // replaced list.
            setSelectedLotIndex(-1);
            for (InventoryEntity item : list) {
                simLotList.add(item.getProcessedRange());
            }
        }
    }

    public List<String> getSimTypeList() {
        // Rebuilt on every call, so its order follows the map's key iteration, and
        // updateSimLotList uses whatever the last call produced.
        simTypeList = new ArrayList<>();
        simTypeList.addAll(getGroupedInventory().keySet());
        return simTypeList;
    }

    public int getSelectedLotIndex() {
        return selectedLotIndex;
    }

    public void setSelectedLotIndex(int selectedLotIndex) {
        this.selectedLotIndex = selectedLotIndex;
    }

    public int getSelectedTypeIndex() {
        return selectedTypeIndex;
    }

    public void setSelectedTypeIndex(int selectedTypeIndex) {
        this.selectedTypeIndex = selectedTypeIndex;
        updateSimLotList();
    }

    public int getSelectedDealerDownLineIndex() {
        return selectedDealerDownLineIndex;
    }

    public void setSelectedDealerDownLineIndex(int selectedDealerDownLineIndex) {
        this.selectedDealerDownLineIndex = selectedDealerDownLineIndex;
    }

    public String getViewLotString() {
        return viewLotString == null ? "" : viewLotString;
    }

    public void setViewLotString(String viewLotString) {
        this.viewLotString = viewLotString;
    }

    public String getRvStockTypeString() {
        return rvStockTypeString == null ? "" : rvStockTypeString;
    }

    public void setRvStockTypeString(String rvStockTypeString) {
        this.rvStockTypeString = rvStockTypeString;
    }

    public String getSearchBarTitle() {
        return searchBarTitle == null ? "" : searchBarTitle;
    }

    public void setSearchBarTitle(String searchBarTitle) {
        this.searchBarTitle = searchBarTitle;
    }

    public String getSearchBarHint() {
        return searchBarHint == null ? "" : searchBarHint;
    }

    public void setSearchBarHint(String searchBarHint) {
        this.searchBarHint = searchBarHint;
    }

    public List<String> getDealerDownLineList() {
        return dealerDownLineList == null ? new ArrayList<>() : dealerDownLineList;
    }

    public void setDealerDownLineList(List<String> dealerDownLineList) {
        this.dealerDownLineList = dealerDownLineList;
    }

    public String getInventoryStockType() {
        return inventoryStockType == null ? "" : inventoryStockType;
    }

    public void setInventoryStockType(String inventoryStockType) {
        this.inventoryStockType = inventoryStockType;
    }

    public String getInventoryType(Context context) {
        String inventoryType = getInventoryStockType();
        // Maps the localised labels for SIM card, eSIM and voucher to fixed codes, ignoring case.
        // A stock type equal to the eSIM label yields "ESIM", any other value is returned
        // unchanged, and an unset type yields "".
        if (inventoryType.equalsIgnoreCase(context.getString(R.string.inventory_sim_card)))
            inventoryType = "SIMCARD";
        else if (inventoryType.equalsIgnoreCase(context.getString(R.string.inventory_esim)))
            inventoryType = "ESIM";
        else if (inventoryType.equalsIgnoreCase(context.getString(R.string.inventory_voucher)))
            inventoryType = "PHYSICAL_VOUCHER";
        return inventoryType;
    }

    public Map<String, List<InventoryEntity>> getGroupedInventory() {
        // Returns the live map, so changes to it show up in later derived lists.
        return groupedInventory;
    }

    public void setGroupedInventory(Map<String, List<InventoryEntity>> groupedInventory) {
        this.groupedInventory = groupedInventory;
    }
}
