package com.evvodex.tunedealer2.Model;

import java.util.List;

/**
 * Screen model of StarterKitOptionAc: one starter kit item and its colour and size choices.
 */
public class StarterKitVariation {

    private String itemName;
    private int itemId;
    private List<ItemVariation> itemVariationList;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public List<ItemVariation> getItemVariationList() {
        return itemVariationList;
    }

    public void setItemVariationList(List<ItemVariation> itemVariationList) {
        this.itemVariationList = itemVariationList;
    }

    /**
     * One group of choices (e.g. "Shirt Colour"); selectedValue is the picked option's id, null
     * until one is picked.
     */
    public static class ItemVariation {

        private String name;
        private List<Item> selection;
        private Integer selectedValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Item> getSelection() {
            return selection;
        }

        public void setSelection(List<Item> selection) {
            this.selection = selection;
        }

        public Integer getSelectedValue() {
            return selectedValue;
        }

        public void setSelectedValue(int selectedValue) {
            this.selectedValue = selectedValue;
        }
    }

    /**
     * One option: its text (a colour or a size) and its id.
     */
    public static class Item {

        private String variation;
        private int id;

        public String getVariation() {
            return variation;
        }

        public void setVariation(String variation) {
            this.variation = variation;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
