/*
 * Describes what a role may do in the app. An outer entity holds one starter-kit downline flag and
 * a nested item that carries the role id, the role name and one boolean switch per feature or
 * screen. Callers read the item through getRolePermission and test the flag for the feature they
 * need. Nothing in either class derives one flag from another, so every switch is set on its own.
 */
package com.evvodex.tunedealer2.Model;

public class RolePermissionEntity{
    /**
     * Kept on the outer entity rather than inside the item, so replacing the item with
     * setRolePermission leaves this flag unchanged.
     */
    boolean starterKitDownLine;
    /**
     * Created eagerly, so getRolePermission returns a non-null item, with every flag false, until
     * setRolePermission is called.
     */
    RolePermissionItem rolePermission = new RolePermissionItem();


    public RolePermissionItem getRolePermission() {
        return rolePermission;
    }

    /**
     * Replaces the whole item; passing null makes later getRolePermission calls return null.
     */
    public void setRolePermission(RolePermissionItem rolePermission) {
        this.rolePermission = rolePermission;
    }

    public boolean isStarterKitDownLine() {
        return starterKitDownLine;
    }

    public void setStarterKitDownLine(boolean starterKitDownLine) {
        this.starterKitDownLine = starterKitDownLine;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing RolePermissionEntity and
     * must be created through one, as the field initializer above does.
     */
    public class RolePermissionItem {
        /**
         * Defaults to 0 and role to null until set.
         */
        int id;
        String role;
        /**
         * Every permission flag defaults to false, so a new item grants no feature until its
         * setter is called with true.
         */
        boolean simReplacement;
        boolean topup;
        boolean history;
        boolean logoutButton;
        boolean dealerAnalytics;
        boolean incentive;
        boolean subscription;
        boolean wheelOfFortune;
        /**
         * A single switch that is stored separately from the purchaseSimPack, purchaseVoucher,
         * purchaseeReload, purchaseMerchandise and purchasePackage flags; it is not computed from
         * them.
         */
        boolean purchase;
        boolean dealerReg;
        boolean dealerTta;
        boolean inventory;
        boolean onlineShop;
        boolean manualEntry;
        boolean simRegistration;
        boolean portIn;
        boolean checkPortInStatus;
        /**
         * The postpaid flags are independent of their prepaid counterparts, such as
         * simRegistration and portIn; enabling one does not enable the other.
         */
        boolean postpaidPayBill;
        boolean postpaidPreToPost;
        boolean postpaidSimPortIn;
        boolean postpaidSimReg;
        boolean postpaidSimReplacement;
        /**
         * starterKit and starterKitNormalDealer are separate switches, and neither is tied to the
         * outer starterKitDownLine flag.
         */
        boolean starterKit;
        boolean starterKitNormalDealer;
        boolean salesAndTarget;
        boolean viewPromotions;
        boolean purchaseSimPack;
        boolean purchaseVoucher;
        boolean purchaseeReload;
        boolean purchaseMerchandise;
        boolean purchasePackage;
        boolean createOwnPackage;
        boolean mesinKiraPos;

        public boolean isMesinKiraPos() {
            return mesinKiraPos;
        }

        public void setMesinKiraPos(boolean mesinKiraPos) {
            this.mesinKiraPos = mesinKiraPos;
        }

        public boolean isStarterKit() {
            return starterKit;
        }

        public void setStarterKit(boolean starterKit) {
            this.starterKit = starterKit;
        }

        public boolean isStarterKitNormalDealer() {
            return starterKitNormalDealer;
        }

        public void setStarterKitNormalDealer(boolean starterKitNormalDealer) {
            this.starterKitNormalDealer = starterKitNormalDealer;
        }

        public boolean isSalesAndTarget() {
            return salesAndTarget;
        }

        public void setSalesAndTarget(boolean salesAndTarget) {
            this.salesAndTarget = salesAndTarget;
        }

        /**
         * The accessors for manualEntry are spelled isManualentry and setManualentry with a
         * lowercase e, so callers and any name-based property lookup must use that spelling.
         */
        public boolean isManualentry() {
            return manualEntry;
        }

        public void setManualentry(boolean manualEntry) {
            this.manualEntry = manualEntry;
        }

        public boolean isSimReplacement() {
            return simReplacement;
        }

        public void setSimReplacement(boolean simReplacement) {
            this.simReplacement = simReplacement;
        }

        public boolean isSimRegistration() {
            return simRegistration;
        }

        public void setSimRegistration(boolean simRegistration) {
            this.simRegistration = simRegistration;
        }

        public boolean isPortIn() {
            return portIn;
        }

        public void setPortIn(boolean portIn) {
            this.portIn = portIn;
        }

        public boolean isCheckPortInStatus() {
            return checkPortInStatus;
        }

        public void setCheckPortInStatus(boolean checkPortInStatus) {
            this.checkPortInStatus = checkPortInStatus;
        }

        public boolean isViewPromotions() {
            return viewPromotions;
        }

        public void setViewPromotions(boolean viewPromotions) {
            this.viewPromotions = viewPromotions;
        }

        public boolean isPurchaseSimPack() {
            return purchaseSimPack;
        }

        public void setPurchaseSimPack(boolean purchaseSimPack) {
            this.purchaseSimPack = purchaseSimPack;
        }

        public boolean isPurchaseVoucher() {
            return purchaseVoucher;
        }

        public void setPurchaseVoucher(boolean purchaseVoucher) {
            this.purchaseVoucher = purchaseVoucher;
        }

        /**
         * The doubled e follows the field name purchaseeReload, so callers must use this exact
         * spelling.
         */
        public boolean isPurchaseeReload() {
            return purchaseeReload;
        }

        public void setPurchaseeReload(boolean purchaseeReload) {
            this.purchaseeReload = purchaseeReload;
        }

        public boolean isPurchaseMerchandise() {
            return purchaseMerchandise;
        }

        public void setPurchaseMerchandise(boolean purchaseMerchandise) {
            this.purchaseMerchandise = purchaseMerchandise;
        }

        public boolean isPurchasePackage() {
            return purchasePackage;
        }

        public void setPurchasePackage(boolean purchasePackage) {
            this.purchasePackage = purchasePackage;
        }

        public boolean isCreateOwnPackage() {
            return createOwnPackage;
        }

        public void setCreateOwnPackage(boolean createOwnPackage) {
            this.createOwnPackage = createOwnPackage;
        }

        /**
         * Returns null when no role name has been set.
         */
        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isTopup() {
            return topup;
        }

        public void setTopup(boolean topup) {
            this.topup = topup;
        }

        public boolean isSubscription() {
            return subscription;
        }

        public void setSubscription(boolean subscription) {
            this.subscription = subscription;
        }

        public boolean isWheelOfFortune() {
            return wheelOfFortune;
        }

        public void setWheelOfFortune(boolean wheelOfFortune) {
            this.wheelOfFortune = wheelOfFortune;
        }

        public boolean isPurchase() {
            return purchase;
        }

        public void setPurchase(boolean purchase) {
            this.purchase = purchase;
        }

        public boolean isHistory() {
            return history;
        }

        /**
         * Returns this, so it can be chained with setDealerAnalytics and setLogoutButton, for
         * example item.setHistory(true).setLogoutButton(false). Most other setters return void, so
         * a chain ends at the first of those.
         */
        public RolePermissionItem setHistory(boolean history) {
            this.history = history;
            return this;
        }

        public boolean isDealerAnalytics() {
            return dealerAnalytics;
        }

        /**
         * Returns this for chaining, like setHistory and setLogoutButton.
         */
        public RolePermissionItem setDealerAnalytics(boolean dealerAnalytics) {
            this.dealerAnalytics = dealerAnalytics;
            return this;
        }

        public boolean isLogoutButton() {
            return logoutButton;
        }

        /**
         * Returns this for chaining; it is one of only three setters in this class that do.
         */
        public RolePermissionItem setLogoutButton(boolean logoutButton) {
            this.logoutButton = logoutButton;
            return this;
        }

        public boolean isIncentive() {
            return incentive;
        }

        /**
         * Like most setters here, it returns void and so cannot be chained.
         */
        public void setIncentive(boolean incentive) {
            this.incentive = incentive;
        }

        public boolean isDealerTta() {
            return dealerTta;
        }

        public void setDealerTta(boolean dealerTta) {
            this.dealerTta = dealerTta;
        }

        public boolean isInventory() {
            return inventory;
        }

        public void setInventory(boolean inventory) {
            this.inventory = inventory;
        }

        public boolean isOnlineShop() {
            return onlineShop;
        }

        public void setOnlineShop(boolean onlineShop) {
            this.onlineShop = onlineShop;
        }

        public boolean isDealerReg() {
            return dealerReg;
        }

        public void setDealerReg(boolean dealerReg) {
            this.dealerReg = dealerReg;
        }

        public boolean isPostpaidPayBill() {
            return postpaidPayBill;
        }

        public void setPostpaidPayBill(boolean postpaidPayBill) {
            this.postpaidPayBill = postpaidPayBill;
        }

        public boolean isPostpaidPreToPost() {
            return postpaidPreToPost;
        }

        public void setPostpaidPreToPost(boolean postpaidPreToPost) {
            this.postpaidPreToPost = postpaidPreToPost;
        }

        public boolean isPostpaidSimPortIn() {
            return postpaidSimPortIn;
        }

        public void setPostpaidSimPortIn(boolean postpaidSimPortIn) {
            this.postpaidSimPortIn = postpaidSimPortIn;
        }

        public boolean isPostpaidSimReg() {
            return postpaidSimReg;
        }

        public void setPostpaidSimReg(boolean postpaidSimReg) {
            this.postpaidSimReg = postpaidSimReg;
        }

        public boolean isPostpaidSimReplacement() {
            return postpaidSimReplacement;
        }

        public void setPostpaidSimReplacement(boolean postpaidSimReplacement) {
            this.postpaidSimReplacement = postpaidSimReplacement;
        }
    }

}
