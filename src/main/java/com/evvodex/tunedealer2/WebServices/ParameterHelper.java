/*
 * Builds the JSON request bodies for the web-service calls, one static method per call, each
 * reading from an entity, a singleton or plain arguments and returning a new org.json JSONObject.
 * Most builders wrap their work in a catch-all that prints the stack trace and returns null, so a
 * caller must treat null as a failed build. The prepaid-to-postpaid and postpaid SIM registration
 * builders have no such catch and let exceptions reach the caller. The SIM registration, port-in
 * and SIM replacement builders wrap the entity's own JSON in an envelope: a new random key
 * encrypts the payload through Cipher, and that key is itself encrypted with the RSA public key
 * read from the public.der asset. The class holds no fields, so the only shared state is the
 * singletons that two builders read at call time.
 */
package com.evvodex.tunedealer2.WebServices;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Encryption.Cipher;
import com.evvodex.tunedealer2.Encryption.Predator;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.BankEntity;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.DeliveryAddress;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.SoftPinEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockRequestEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.UpdateStarterKitInventoryStockTransferEntity;
import com.evvodex.tunedealer2.Model.OnlineShopTotalEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidMainLineEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegLine;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSublineEntity;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileRequest;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMReplacementEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParameterHelper {

    /**
     * Builds the login body from dealerId and password exactly as given, with no hashing or
     * encryption applied here.
     */
    public static JSONObject getParameterForLogin(String userName, String password){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("dealerId",userName);
            jsonObject.put("password",password);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Encrypts the SIM registration payload in two layers. The entity serialises itself with the
     * simreg_text_first_8_digit resource string and the dealer credentials. A new key is drawn for
     * each call and used by Cipher on the payload bytes, then RSA-encrypted with the bundled
     * public key. Both byte arrays go out Base64-encoded under "key" and "data". Any failure, such
     * as a missing public.der asset or an unsupported transform, makes the method return null.
     */
    public static JSONObject getParameterForSIMReg(Context context, SIMRegistrationEntity simRegEntity, String dealerId, String password){
        JSONObject jsonObject = null;
        try {
            String json_request = simRegEntity.getJSON(context.getResources().getString(R.string.simreg_text_first_8_digit),dealerId,password);
            // A random UUID string is 36 characters with four dashes, so stripping the dashes
            // leaves 32 hex characters; this same text is handed to Cipher and to the RSA step.
            String aes_key = UUID.randomUUID().toString().replaceAll("-", "");
            Cipher aes = new Cipher(aes_key);
            // The asset is opened again on every call and passed to Predator with the "RSA"
            // algorithm name. Only the key string goes through RSA, with PKCS#1 v1.5 padding,
            // while the payload itself is encrypted by Cipher.
            byte[] encrypted_key = new Predator().setRSAPublicKey(context.getAssets().open("public.der"), "RSA").encryptRSA(aes_key, "RSA/NONE/PKCS1Padding");
            // getBytes() without a charset uses the platform default, which on Android is UTF-8.
            byte[] encrypted_data = aes.encrypt(json_request.getBytes());

            jsonObject = new JSONObject();
            jsonObject.put("key", Base64.encodeBytes(encrypted_key));
            jsonObject.put("data", Base64.encodeBytes(encrypted_data));
            Log.e("debug", jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Uses the same envelope as the SIM registration builder, but the payload comes from
     * PortInEntity.getJSON with the same resource string and credentials. Each call draws a new
     * key, so two envelopes for the same entity do not share a key.
     */
    public static JSONObject getParameterForPortIn(Context context, PortInEntity portInEntity, String dealerId, String password) {
        JSONObject jsonObject = null;
        try {
            String json_request = portInEntity.getJSON(context.getResources().getString(R.string.simreg_text_first_8_digit), dealerId, password);
            String aes_key = UUID.randomUUID().toString().replaceAll("-", "");
            Cipher aes = new Cipher(aes_key);
            byte[] encrypted_key = new Predator().setRSAPublicKey(context.getAssets().open("public.der"), "RSA").encryptRSA(aes_key, "RSA/NONE/PKCS1Padding");
            byte[] encrypted_data = aes.encrypt(json_request.getBytes());

            jsonObject = new JSONObject();
            jsonObject.put("key", Base64.encodeBytes(encrypted_key));
            jsonObject.put("data", Base64.encodeBytes(encrypted_data));
        }catch (Exception e){
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Uses the same envelope again; here the replacement entity is serialised with the resource
     * string and the dealer id only, without a password. The plaintext request passes through
     * Logger.json before it is encrypted.
     */
    public static JSONObject getParameterForSimReplacement(Context context, SIMReplacementEntity simReplacementEntity, String dealerId){
        JSONObject jsonObject = null;
        try {
            String json_request = simReplacementEntity.getJSON(context.getResources().getString(R.string.simreg_text_first_8_digit), dealerId);
            String aes_key = UUID.randomUUID().toString().replaceAll("-", "");
            Cipher aes = new Cipher(aes_key);
            byte[] encrypted_key = new Predator().setRSAPublicKey(context.getAssets().open("public.der"), "RSA").encryptRSA(aes_key, "RSA/NONE/PKCS1Padding");
            Logger.json(json_request);
            byte[] encrypted_data = aes.encrypt(json_request.getBytes());

            jsonObject = new JSONObject();
            jsonObject.put("key", Base64.encodeBytes(encrypted_key));
            jsonObject.put("data", Base64.encodeBytes(encrypted_data));
        }catch (Exception e){
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }



    /**
     * Takes the location from BaseActivity.getCurrentLocation(), with index 0 as latitude and
     * index 1 as longitude. A null or too-short array throws inside the try, and the method then
     * returns null. This builder always sends withSimReg as false.
     */
    public static JSONObject getParameterForTopUP(String topUpId, String password, String msisdn) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("password",password);
            jsonObject.put("topupId",topUpId);
            jsonObject.put("msisdn", msisdn);
            jsonObject.put("withSimReg", false);
            jsonObject.put("latitude", BaseActivity.getCurrentLocation()[0]);
            jsonObject.put("longitude", BaseActivity.getCurrentLocation()[1]);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Has the same shape as the top-up body, but sends the subscription id under the key creditId
     * and leaves out the withSimReg flag.
     */
    public static JSONObject getParameterForSUbscription(String subscriptionId, String password, String msisdn) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("password",password);
            jsonObject.put("creditId",subscriptionId);
            jsonObject.put("msisdn", msisdn);
            jsonObject.put("latitude", BaseActivity.getCurrentLocation()[0]);
            jsonObject.put("longitude", BaseActivity.getCurrentLocation()[1]);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Hashes the UTF-8 bytes with SHA-512 and renders the 64-byte digest as 128 lowercase hex
     * characters. If the algorithm is unavailable, the input is returned unchanged. It is an
     * instance method, so unlike the static builders it needs a ParameterHelper object.
     */
    private String generateSHA512(String data){

        String generatedPassword = data;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hashedBytes = digest.digest(data.getBytes(StandardCharsets.UTF_8));

           StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < hashedBytes.length; i++) {
                // Adding 0x100 forces a three-digit hex string whose leading 1 is then cut off,
                // which leaves two zero-padded digits per byte. For example, byte 0x0a becomes
                // 266, then "10a", then "0a"; byte -1 masks to 255, becomes 511, then "1ff", then
                // "ff".
                stringBuilder.append(Integer.toString((hashedBytes[i] & 0xff) + 0x100, 16)
                    .substring(1));
            }
            generatedPassword = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return generatedPassword;
    }

    /**
     * Sends portInId as a JSON number and the reason as given.
     */
    public static JSONObject getParameterCancelPortIn(int portInId,String reason){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("portInId",portInId);
            jsonObject.put("reason",reason);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Builds a plain three-field body; a null argument drops its key, because org.json's put
     * removes the mapping for a null value.
     */
    public static JSONObject getParameterStock(String action, String remarks, String transId){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("action",action);
            jsonObject.put("remarks",remarks);
            jsonObject.put("transId",transId);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Builds itemQuantityList from whichever product list is present. The online shop list wins
     * when it is non-null, and the starter kit packages are used only when it is null. If both
     * lists are null, itemQuantityList is sent as an empty array.
     */
    public static JSONObject getParamaterOnlineShop(Product product, JSONArray starterKitItemSelectionList) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();


            if (product.getOnlineShopProductList() != null) {
                // Every online product is sent, including those with a zero purchase quantity,
                // because this branch applies no quantity filter.
                for (Product.ProductEntity productEntity : product.getOnlineShopProductList()) {
                    JSONObject itemQuantity = new JSONObject();
                    itemQuantity.put("productId", productEntity.getId());
                    itemQuantity.put("quantity", productEntity.getPurchaseQty());
                    jsonArray.put(itemQuantity);
                }

            }else if(product.getStarterKitPackages() != null){

                for (Product.StarterKitPackageEntity starterKitPackageEntity : product.getStarterKitPackages()) {
                    // Leaves out packages with a quantity of zero or less; for example, packages
                    // with quantities 2, 0 and 1 give two entries. A null quantity throws here and
                    // makes the whole method return null.
                    if(starterKitPackageEntity.getQuantity().intValue() > 0) {
                        JSONObject itemQuantity = new JSONObject();
                        itemQuantity.put("productId", starterKitPackageEntity.getId());
                        itemQuantity.put("quantity", starterKitPackageEntity.getQuantity());

                        // Attaches the same selection array to every included package entry rather
                        // than splitting it per package.
                        if(starterKitItemSelectionList != null){
                            itemQuantity.put("starterKitItemSelectionList", starterKitItemSelectionList);
                        }

                        jsonArray.put(itemQuantity);
                    }
                }

            }

            jsonObject.put("itemQuantityList",jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Builds the checkout body from the address fields of the total entity, an itemQuantityList
     * built as in the online shop builder, and the password. orderType is compared to STARTER_KIT
     * ignoring case, and any other value, including null, takes the online shop product path.
     * Unlike the online shop builder, there is no null check on the chosen list, so a null list
     * makes the result null.
     */
    public static JSONObject getParameterOrder(OnlineShopTotalEntity onlineShopTotalEntity, String orderType, JSONArray starterKitItemSelectionList, String password){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("address",onlineShopTotalEntity.getAddress());
            jsonObject.put("city",onlineShopTotalEntity.getCity());
            jsonObject.put("contactNumber", onlineShopTotalEntity.getContactNumber());
            jsonObject.put("country",onlineShopTotalEntity.getCountry());
            jsonObject.put("email", onlineShopTotalEntity.getEmail());

            JSONArray jsonArray = new JSONArray();

            if("STARTER_KIT".equalsIgnoreCase(orderType)){
                for (Product.StarterKitPackageEntity productEntity : onlineShopTotalEntity.getProduct().getStarterKitPackages()) {
                    if(productEntity.getQuantity().intValue() > 0){
                        JSONObject itemQuantity = new JSONObject();
                        itemQuantity.put("productId", productEntity.getId());
                        itemQuantity.put("quantity", productEntity.getQuantity());
                        if(starterKitItemSelectionList != null){
                            itemQuantity.put("starterKitItemSelectionList", starterKitItemSelectionList);
                        }
                        jsonArray.put(itemQuantity);
                    }

                }
            }else{
                // This path sends every online product with its purchase quantity, zero quantities
                // included.
                for (Product.ProductEntity productEntity : onlineShopTotalEntity.getProduct().getOnlineShopProductList()) {
                    JSONObject itemQuantity = new JSONObject();
                    itemQuantity.put("productId", productEntity.getId());
                    itemQuantity.put("quantity", productEntity.getPurchaseQty());
                    jsonArray.put(itemQuantity);
                }
            }

            jsonObject.put("itemQuantityList",jsonArray);
            jsonObject.put("name",onlineShopTotalEntity.getName());
            jsonObject.put("password",password);
            jsonObject.put("postcode",onlineShopTotalEntity.getPostcode());
            jsonObject.put("state",onlineShopTotalEntity.getState());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Sends every field of the delivery address, including its id and default flag. A null field
     * is omitted by org.json rather than sent as a JSON null.
     */
    public static JSONObject getParameterAddress(DeliveryAddress.DeliveryAddressEntity address){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("address",address.getAddress());
            jsonObject.put("byDefault",address.isByDefault());
            jsonObject.put("city",address.getCity());
            jsonObject.put("contact",address.getContact());
            jsonObject.put("country",address.getCountry());
            jsonObject.put("id",address.getId());
            jsonObject.put("name",address.getName());
            jsonObject.put("postcode",address.getPostcode());
            jsonObject.put("state",address.getState());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Sends only the soft pin numbers, in list order. An empty list gives an empty array, and a
     * null list gives a null result.
     */
    public static JSONObject getParameterSoftPinList(List<SoftPinEntity> softPinEntityList){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (SoftPinEntity softPinEntity : softPinEntityList) {
                jsonArray.put(softPinEntity.getSoftPinNumber());
            }

            jsonObject.put("softPinNumberList",jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * amount is a double, and org.json rejects NaN and infinite values with a JSONException, which
     * is caught and turns the result into null. The bank details are mapped to the server's field
     * names, for example getBankHolderName to bankAcctName and getIcPassport to idNumber.
     */
    public static JSONObject getParameterCashOut(BankEntity.Bank bankEntity, String transPasswd, double amount){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("amount",amount);
            jsonObject.put("bank",bankEntity.getBankName());
            jsonObject.put("bankAcct",bankEntity.getBankAccNumber());
            jsonObject.put("bankAcctName",bankEntity.getBankHolderName());
            jsonObject.put("bankCode",bankEntity.getBankCode());
            jsonObject.put("companyRegNo",bankEntity.getBusinessRegistationNo());
            jsonObject.put("email",bankEntity.getEmail());
            jsonObject.put("idNumber",bankEntity.getIcPassport());
            jsonObject.put("transPasswd",transPasswd);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
    /**
     * Base64-encodes the whole image byte array; idType carries the document type value exactly as
     * the entity returns it.
     */
    public static JSONObject getParameterOkDoc(ScanResultItemEntity scanResultItemEntity, byte[] scanImage){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("base64Image", Base64.encodeBytes(scanImage));
            jsonObject.put("idType", scanResultItemEntity.getDocumentType());

            // Sets country only for PASSPORT. For other types it is put as null, which org.json
            // treats as removing the key, so the key is absent. When the document type is null,
            // neither idType nor country appears.
            if(scanResultItemEntity.getDocumentType() != null) {
                switch (scanResultItemEntity.getDocumentType()) {
                    case PASSPORT:
                        jsonObject.put("country", scanResultItemEntity.getCountryCode());
                        break;
                    default:
                        jsonObject.put("country", null);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Sends only the contact number, the email, and the first address line and zip code of both
     * the billing and the contact address.
     */
    public static JSONObject getParameterProfile(ProfileRequest profileRequest) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("contactNo", profileRequest.getContactNo());
            jsonObject.put("email", profileRequest.getEmail());
            jsonObject.put("billingAddressAddress1", profileRequest.getBillingAddressAddress1());
            jsonObject.put("billingAddressZipcode", profileRequest.getBillingAddressZipcode());
            jsonObject.put("contactAddressAddress1", profileRequest.getContactAddressAddress1());
            jsonObject.put("contactAddressZipcode", profileRequest.getContactAddressZipcode());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Builds the body for the deletion call, keyed as dealerCode rather than the dealerId used at
     * login.
     */
    public static JSONObject getParameterProfileDelete(String dealerCode, String password) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("dealerCode", dealerCode);
            jsonObject.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Sends the liveness results with toCheckLiveness fixed to true, and livenessScore and
     * livenessConfidence as strings. Only the first photo of the sign-up entity goes out as
     * idPhoto, and that key is left out when there are no photos.
     */
    public static JSONObject getParameterImageValidate(DealerSignUpEntity dealerSignUpEntity, String base64image, boolean isLive, String livenessScore, String livenessConfidence) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if( dealerSignUpEntity.getPhotos() != null && !dealerSignUpEntity.getPhotos().isEmpty()){
                jsonObject.put("idPhoto", dealerSignUpEntity.getPhotos().get(0));
            }
            jsonObject.put("selfie",base64image);
            jsonObject.put("livenessConfidence",livenessConfidence);
            jsonObject.put("livenessIsValid",isLive);
            jsonObject.put("livenessScore",livenessScore);
            jsonObject.put("toCheckLiveness",true);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;

    }

    public static JSONObject getParameterStockTransfer(final Context context, StockRequestEntity stockRequestEntity, String password) {
        JSONObject jsonObject = null;
        try {
            // Voucher ranges are sent as entered; SIM ranges get the fixed prefix
            String rangePrefix;
            // Compares the category to the inventory_voucher resource string ignoring case; a null
            // category throws here, and the method returns null.
            if(stockRequestEntity.getStockCategory().equalsIgnoreCase(context.getString(R.string.inventory_voucher))) {
                rangePrefix = "";
            }else{
                rangePrefix = "8960199900";
            }
            jsonObject = new JSONObject();
            jsonObject.put("dealerDownline", stockRequestEntity.getDealerDownline());
            // Builds each range by string concatenation. A fromRange of "12345" is sent with the
            // prefix in front for SIM stock and unchanged for vouchers, and a null range turns
            // into the text "null" after the prefix.
            jsonObject.put("fromRange", rangePrefix + stockRequestEntity.getFromRange());
            jsonObject.put("toRange", rangePrefix + stockRequestEntity.getToRange());
            jsonObject.put("productType", stockRequestEntity.getProductType());
            jsonObject.put("type", stockRequestEntity.getType());
            jsonObject.put("password", password);
            jsonObject.put("lot", stockRequestEntity.getLot());
            jsonObject.put("quantity", stockRequestEntity.getQuantity());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Builds a starter kit transfer with one array entry per range entity, each repeating
     * fromRange and toRange and also joining them as range. A null range list makes the result
     * null.
     */
    public static JSONObject getParameterStarterKitTransfer(final Context context, UpdateStarterKitInventoryStockTransferEntity updateSKStockTransferEntity, String password) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("toDealer", updateSKStockTransferEntity.getToDealer());
            jsonObject.put("starterKitInventoryId", updateSKStockTransferEntity.getStarterKitInventoryId());
            jsonObject.put("quantity", updateSKStockTransferEntity.getQuantity());
            jsonObject.put("password", password);
            JSONArray jsonArray = new JSONArray();
            for(InventoryEntity stockTransferStarterKitSim : updateSKStockTransferEntity.getStockTransferStarterKitSimList()) {
                JSONObject object = new JSONObject();
                object.put("fromRange", stockTransferStarterKitSim.getFromRange());
                object.put("toRange", stockTransferStarterKitSim.getToRange());
                object.put("count", stockTransferStarterKitSim.getCount());
                // Joins the two ends with a dash, so 100 and 199 give "100-199", and a null end
                // becomes the text "null".
                object.put("range", stockTransferStarterKitSim.getFromRange() + "-" + stockTransferStarterKitSim.getToRange());//fromRange-toRange
                object.put("type", stockTransferStarterKitSim.getType());
                jsonArray.put(object);
            }
            jsonObject.put("stockTransferStarterKitSimList", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Works like the transfer builder, but is keyed by the existing transfer id. When the list is
     * empty, stockTransferStarterKitSimList is left out entirely rather than sent as an empty
     * array, and a null list makes the result null.
     */
    public static JSONObject getParameterStarterKitRetransfer(Context context, String stockTransferStarterKitInventoryId, List<InventoryEntity> starterkitTransferRangeList, String password) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("stockTransferStarterKitInventoryId", stockTransferStarterKitInventoryId);
            jsonObject.put("password", password);
            if(!starterkitTransferRangeList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for(InventoryEntity inventoryEntity : starterkitTransferRangeList){
                    JSONObject object = new JSONObject();
                    object.put("fromRange", inventoryEntity.getFromRange());
                    object.put("toRange", inventoryEntity.getToRange());
                    object.put("count", inventoryEntity.getCount());
                    object.put("range", inventoryEntity.getFromRange() + "-" + inventoryEntity.getToRange());//fromRange-toRange
                    object.put("type", inventoryEntity.getType());
                    jsonArray.put(object);
                }
                jsonObject.put("stockTransferStarterKitSimList", jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Sends only the email and the bill's URL under pdfFileUrl.
     */
    public static JSONObject getParameterPostpaidBillShare(Context context, String email, String pdfUrl) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("pdfFileUrl", pdfUrl);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Same amount rule as cash-out: a NaN or infinite amount makes the result null.
     */
    public static JSONObject getParameterPostpaidPayment(Context context, double amount, String msisdn, String password) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("msisdn", msisdn);
            jsonObject.put("amount", amount);
            jsonObject.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Delegates entirely to the switch entity held by PrepaidToPostpaidSingleton, passing the
     * dealer username from EvvoDexDealer. There is no catch here, so any exception reaches the
     * caller.
     */
    public static JSONObject getParameterPrepaidToPostpaid(Context context, String password) {
        return PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getJSON(EvvoDexDealer.getInstance().getUsername(context), password);
    }

    /**
     * Turns the flat list of registered lines into main lines with nested sublines and passes them
     * to the singleton's registration entity. It works on a copy of the singleton's list, so
     * removals here leave the singleton's own list unchanged. On failure it throws rather than
     * returning null.
     */
    public static JSONObject getParameterForPostpaidSimReg(Context context, String password) {
        PostpaidSimRegEntity simRegEntity = PostpaidSimRegistrationSingleton.getInstance().simRegEntity;
        List<PostpaidMainLineEntity> mainLineList = new ArrayList<>();
        List<PostpaidSimRegLine> newSimRegList = new ArrayList<PostpaidSimRegLine>(PostpaidSimRegistrationSingleton.getInstance().getSimRegList());
        // Iterating over a second copy lets lines be removed from newSimRegList inside the loop
        // without a ConcurrentModificationException. A line with no main line number is itself
        // treated as a main line.
        for (PostpaidSimRegLine line : new ArrayList<>(newSimRegList)) {
            if (Common.isNullOrEmpty(line.getMainLineNum())) {
                PostpaidMainLineEntity mainLine = new PostpaidMainLineEntity();
                mainLine.setMsisdn(line.getMsisdn());
                mainLine.setPostpaidPlanId(line.getPostpaidPlanId());
                mainLine.setSimNumber(line.getSimNumber());
                mainLineList.add(mainLine);
                newSimRegList.remove(line);
            }
        }
        // Whatever lines remain are sublines. Placeholder main lines are built from their main
        // line numbers only when the list held no main line at all.
        if (newSimRegList.size() > 0) {
            if (mainLineList.isEmpty()) {
                List<PostpaidMainLineEntity> list = new ArrayList<>();
                for (PostpaidSimRegLine line : newSimRegList) {
                    PostpaidMainLineEntity entity = new PostpaidMainLineEntity();
                    entity.setMsisdn(line.getMainLineNum());
                    entity.setPostpaidSublineList(new ArrayList<>());
                    list.add(entity);
                }
                // The HashSet collapses placeholders only as far as PostpaidMainLineEntity's
                // equals and hashCode treat them as equal, and the resulting order follows the
                // set's iteration rather than the list's.
                mainLineList.addAll(new HashSet<>(list));
            }

            // Each remaining line attaches to the first main line whose msisdn matches ignoring
            // case, and is then removed, so it is added at most once. For example, lines A (no
            // main), B (main A) and C (main X) give the main list [A]. B becomes A's subline, no
            // placeholders are built because A exists, and C matches nothing and is not sent.
            for (PostpaidMainLineEntity mainLine : mainLineList) {
                for (PostpaidSimRegLine line : new ArrayList<>(newSimRegList)) {
                    if (line.getMainLineNum().equalsIgnoreCase(mainLine.getMsisdn())) {
                        if (mainLine.getPostpaidSublineList() == null) {
                            mainLine.setPostpaidSublineList(new ArrayList<>());
                        }
                        PostpaidSublineEntity subline = new PostpaidSublineEntity();
                        subline.setMsisdn(line.getMsisdn());
                        subline.setPostpaidPlanId(line.getPostpaidPlanId());
                        subline.setSimNumber(line.getSimNumber());
                        mainLine.getPostpaidSublineList().add(subline);
                        newSimRegList.remove(line);
                    }
                }
            }
        }
        // The main lines carry their nested sublines, and the registration entity serialises them
        // together with the dealer username and password.
        return simRegEntity.getJSON(EvvoDexDealer.getInstance().getUsername(context), mainLineList, password);
    }

    /**
     * Adds the optional companyName and referrerCode keys only when Common.isNullOrEmpty is false
     * for them; the msisdn goes out as contactNumber.
     */
    public static JSONObject getParameterForRegisterMesinKira(Context context, String companyName, String fullName, String emailAddress, String msisdn, String referId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (!Common.isNullOrEmpty(companyName)){
                jsonObject.put("companyName",companyName);
            }
            jsonObject.put("contactNumber",msisdn);
            jsonObject.put("emailAddress", emailAddress);
            jsonObject.put("fullName",fullName);
            if (!Common.isNullOrEmpty(referId)) {
                jsonObject.put("referrerCode", referId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Wraps an already encoded image under imageFrontBase64; no encoding is done here.
     */
    public static JSONObject getParameterForMicroblinkDocVer(String base64Image) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("imageFrontBase64", base64Image);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
