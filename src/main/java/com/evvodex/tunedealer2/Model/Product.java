package com.evvodex.tunedealer2.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Online shop catalogue of one product type: onlineShopProductList[] for SIM cards, vouchers, soft
 * pins and eSIMs, or starterKitPackages[] for starter kits. Also the cart kept in preferences.
 */
public class Product implements Serializable {

    private List<ProductEntity> onlineShopProductList;
    private List<StarterKitPackageEntity> starterKitPackages;

    public List<ProductEntity> getOnlineShopProductList() {
        return onlineShopProductList;
    }

    public void setOnlineShopProductList(List<ProductEntity> onlineShopProductList) {
        this.onlineShopProductList = onlineShopProductList;
    }

    public List<StarterKitPackageEntity> getStarterKitPackages() {
        return starterKitPackages;
    }

    public void setStarterKitPackages(List<StarterKitPackageEntity> starterKitPackages) {
        this.starterKitPackages = starterKitPackages;
    }

    /**
     * quantity is the stock the shop holds; purchaseQty is what the dealer picked (not sent by the
     * server).
     */
    public static class ProductEntity implements Serializable {

        private String id;
        private String name;
        private String description;
        private String image;
        private double price;
        private String productType;
        private int quantity;
        private int purchaseQty;

        // Product type codes; a null type matches none of them.
        public static boolean isSoftPin(String productType) {
            return "SOFT_PIN".equalsIgnoreCase(productType);
        }

        public static boolean isEsim(String productType) {
            return "ESIM".equalsIgnoreCase(productType);
        }

        public static boolean isStarterKit(String productType) {
            return "STARTER_KIT".equalsIgnoreCase(productType);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public String getProductType() {
            return productType;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getPurchaseQty() {
            return purchaseQty;
        }

        public void setPurchaseQty(int purchaseQty) {
            this.purchaseQty = purchaseQty;
        }
    }

    /**
     * A starter kit package on sale. quantity is the number of kits the dealer picked, 0 until
     * then.
     */
    public static class StarterKitPackageEntity implements Serializable {

        private int id;
        private String name;
        private String description;
        private String comesWith;
        private double unitPrice;
        private Integer quantity = 0;
        private List<StarterKitItemEntity> starterKitItemList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getComesWith() {
            return comesWith;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public List<StarterKitItemEntity> getStarterKitItemList() {
            return starterKitItemList;
        }
    }

    /**
     * One item inside a starter kit package, with the colours and sizes the dealer can pick from.
     */
    public static class StarterKitItemEntity implements Serializable {

        private int id;
        private String name;
        private List<ColorEntity> colorList;
        private List<SizeEntity> sizeList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ColorEntity> getColorList() {
            return colorList;
        }

        public List<SizeEntity> getSizeList() {
            return sizeList;
        }
    }

    public static class ColorEntity implements Serializable {

        private int id;
        private String color;

        public int getId() {
            return id;
        }

        public String getColor() {
            return color;
        }
    }

    public static class SizeEntity implements Serializable {

        private int id;
        private String size;

        public int getId() {
            return id;
        }

        public String getSize() {
            return size;
        }
    }
}
