/*
 * Builds and checks the data used by the SIM registration screens. It turns a
 * document-verification result into a ScanResultItemEntity, runs that entity through a remote
 * document check and a registration-count check, gates the Next button on eSIM stock and monthly
 * quota, and loads postpaid plans into a list. Every method is static and uses the calling
 * BaseActivity for strings, dialogs, connectivity checks and navigation. Apart from
 * populateDocData, results come back through network callbacks. Dialogs, listener changes and
 * callback calls therefore happen when the response arrives, not before the method returns.
 */
package com.evvodex.tunedealer2.Helper.SimRegistration;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PlanSelectedCallBack;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidPlanAdapter;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidPortInSelectNumberAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidSimRegistrationSelectNumberAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PrepaidToPostpaidNumberAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Model.DocVerDetails;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlanList;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;
import com.evvodex.tunedealer2.WebServices.Services.SimRegistrationAPI;

import java.util.ArrayList;
import java.util.List;

public class SimRegistrationHelper {
    /**
     * Maps a verification result onto a new entity. documentType is lower-cased and matched
     * against six known names. Each name sets the document type and stores the document number as
     * either NRIC or passport number; mytentera also stores the personal id. An unknown name
     * leaves the type and id fields unset but still copies the image, name, gender, birth date,
     * address and nationality.
     */
    public static ScanResultItemEntity populateDocData(BaseActivity activity, DocVerDetails docVerDetails, String documentType){

        ScanResultItemEntity scanResultItemEntity = new ScanResultItemEntity();
        switch (documentType.toLowerCase()) {
            case "mypr":
                scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.MYPR);
                scanResultItemEntity.setNric(docVerDetails.getDocumentNumber());
                break;
            case "mytentera":
                scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.ARMY_ID);
                scanResultItemEntity.setMyTenteraId(docVerDetails.getPersonalIdNumber());
                scanResultItemEntity.setNric(docVerDetails.getDocumentNumber());
                break;
            case "ikad":
                scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.IKAD);
                scanResultItemEntity.setPassportNumber(docVerDetails.getDocumentNumber());
                break;
            case "passport":
                scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.PASSPORT);
                scanResultItemEntity.setPassportNumber(docVerDetails.getDocumentNumber());
                break;
            case "imm13":
                scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.IMM13);
                scanResultItemEntity.setPassportNumber(docVerDetails.getDocumentNumber());
                break;
            case "mykad":
                scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.MYKAD);
                scanResultItemEntity.setNric(docVerDetails.getDocumentNumber());
                break;
            default:
                break;
        }



        byte [] resizedDecodedImage, binaryData = null;
        try {
            // The full document image is decoded, resized to the camera picture size, re-encoded
            // and watermarked. If any step throws, the catch falls back to compressing the
            // original Base64 string, and that fallback path adds no watermark.
            binaryData = Base64.decode(docVerDetails.getFullDocumentImageBase64());
            Bitmap bitmap = FileUtils.resizeImage(binaryData, MySurfaceView.PICTURE_WIDTH, MySurfaceView.PICTURE_HEIGHT);
            resizedDecodedImage = FileUtils.covertBitmapToBytes(bitmap);
            resizedDecodedImage = FileUtils.AddWatermark(activity, resizedDecodedImage);

        }catch (Exception e){
            resizedDecodedImage = Common.compressImage(docVerDetails.getFullDocumentImageBase64());

        }

        // Whichever path produced the bytes, they are stored Base64-encoded as the captured
        // document image.
        scanResultItemEntity.setCaptureDocImage(Base64.encodeBytes(resizedDecodedImage));

        scanResultItemEntity.setFullName(docVerDetails.getFullName());
        scanResultItemEntity.setFirstName(docVerDetails.getFirstName());
        scanResultItemEntity.setLastName(docVerDetails.getLastName());
        scanResultItemEntity.setGender(docVerDetails.getGender());
        scanResultItemEntity.setDob(docVerDetails.getDateOfBirth());

        // Address parsing is skipped when the verification result has no address, leaving the
        // entity's address fields untouched.
        if(docVerDetails.getAddress() != null)
            OCRHelper.get().populateAddress(docVerDetails.getAddress(), scanResultItemEntity);

        scanResultItemEntity.setNationality(docVerDetails.getNationality());
        scanResultItemEntity.setCountryCode(docVerDetails.getCountryCode());

        return scanResultItemEntity;
    }


    /**
     * Replaces btnNext's click listener according to eSIM stock and the remaining monthly quota.
     * Only a successful inventory response changes the listener. On failure the button keeps
     * whatever listener it already had. With no connectivity, the offline dialog is shown and the
     * activity is finished at once.
     */
    public static void validateESIMAvailability(BaseActivity mContext, Button btnNext, int _simRegCount, int eSimRequestCount, View.OnClickListener event){
        if(mContext.hasConnectivity()){
            InventoryAPI.getInventoryListAPI(mContext, (success, resp, errorMessage) -> {
                if (success) {
                    // For example, if the limit is 5, 2 registrations are already used and 2 eSIMs
                    // are requested, the remaining quota is 5 - 2 - 2 = 1, so the quota check
                    // passes.
                    int availableESIMStocks = resp.getEsimCount();
                    // 5 registrations are allowed per month
                    int monthlyRemainingEsimRequirement = KEY.maxSimRegCount - _simRegCount - eSimRequestCount;

                    // The comparison is >=, so stock equal to the request still counts as not
                    // enough. For example, 2 requested with 2 in stock blocks the button. Stock is
                    // checked before quota, so a stock shortage hides a quota problem.
                    boolean notEnoughESimStocks = eSimRequestCount >= availableESIMStocks;
                    String errorMsg = "";

                    if(notEnoughESimStocks){

                        // The message depends on the activity's simple class name, compared
                        // ignoring case. Registration and port-in screens get a message formatted
                        // with the available stock count, and any other screen gets a generic
                        // maximum-stock message.
                        if(mContext.getClass().getSimpleName().equalsIgnoreCase("SimRegistrationAC") || mContext.getClass().getSimpleName().equalsIgnoreCase("PostpaidSimRegistrationAC")){
                            errorMsg = String.format(mContext.getString(R.string.e_sim_not_enough_sim_reg), availableESIMStocks);
                        }else if(mContext.getClass().getSimpleName().equalsIgnoreCase("PortInAc") || mContext.getClass().getSimpleName().equalsIgnoreCase("PostpaidPortInAc")){
                            errorMsg = String.format(mContext.getString(R.string.e_sim_not_enough_port_in), availableESIMStocks);
                        }else{
                            errorMsg = mContext.getString(R.string.esim_max_stock);
                        }

                        final String finalErrorMsg = errorMsg;
                        // The button stays enabled, but a click only shows the warning instead of
                        // proceeding.
                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.openCustomDialog(null, mContext.getString(R.string.warning), finalErrorMsg, mContext.getResources().getDrawable(R.drawable.ic_warning));
                            }
                        });

                    }else if(monthlyRemainingEsimRequirement <= 0){

                        // A click shows the registration-limit dialog, and confirming only
                        // dismisses it, so the user stays on the screen.
                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.showDialogboxWithListener(mContext.getString(R.string.registration_limit), mContext.getString(R.string.registration_limit_message), mContext.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {

                                    }
                                });
                            }
                        });

                    }else{
                        // The caller's own listener is attached only when both stock and quota
                        // checks pass.
                        btnNext.setOnClickListener(event);

                    }
                }
            });
        }else{
            mContext.showOfflineDialog();
            mContext.finish();
        }
    }

    /**
     * Fetches the registration count for the entity and compares it with KEY.maxSimRegCount.
     * Prepaid flows compare the SIM registration count and postpaid flows compare the postpaid
     * count. isExceedExitToHome decides whether an over-limit result navigates to AccountAc. The
     * callback is skipped whenever a limit dialog is shown.
     */
    public static void getSimRegCountAPI(BaseActivity activity, boolean isExceedExitToHome, boolean isPostpaid, ScanResultItemEntity entity, SimRegCountCallback callback){
        SimRegistrationAPI.getSimRegistrationCount(entity, activity, (result) -> {
            if (!isPostpaid && result.getSimRegCount() >= KEY.maxSimRegCount) {
                activity.showDialogboxWithListener(activity.getString(R.string.registration_limit), activity.getString(R.string.registration_limit_message), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // On confirm, AccountAc is started first only when isExceedExitToHome is
                        // set. The current activity is finished either way.
                        if (isExceedExitToHome) {
                            Intent intent = new Intent(activity, AccountAc.class);
                            activity.startActivity(intent);
                        }
                        activity.finish();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {

                    }
                });
            } else if (isPostpaid && result.getPostpaidCount() >= KEY.maxSimRegCount) {
                if (isExceedExitToHome) {
                    activity.showDialogboxWithListener(activity.getString(R.string.registration_limit), activity.getString(R.string.registration_limit_message), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {

                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            // FLAG_ACTIVITY_CLEAR_TOP brings AccountAc forward and clears
                            // activities above it if it is already in the task.
                            Intent intent = new Intent(activity, AccountAc.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });
                } else {
                    // A postpaid over-limit result that should not exit is passed to the callback,
                    // so the caller can see the count and decide what to do.
                    callback.onGetSimRegCountResult(result);
                }
            } else {
                if (callback != null) {
                    callback.onGetSimRegCountResult(result);
                }
            }

        });
    }

    /**
     * Runs the remote genuineness check for the scanned document. The callback receives the same
     * entity only when the check passes. A rejected document or a failed request shows a warning
     * dialog carrying the given intent, and being offline shows the offline dialog; in none of
     * these cases is the callback called.
     */
    public static void okDocValidation(BaseActivity activity, Intent intent, ScanResultItemEntity entity, OkDocCallback callback) {
        ScanResultItemEntity.DocumentType docType = entity.getDocumentType();
        // IKAD and IMM13 documents bypass the remote check and go straight to the callback.
        if ((docType.equals(ScanResultItemEntity.DocumentType.IKAD))||(docType.equals(ScanResultItemEntity.DocumentType.IMM13))){
            if (callback != null) {
                callback.onOkDocResult(entity);
            }
            return;
        }

        // The image bytes and the loading message both depend on the entity's document type and
        // are prepared before the connectivity check.
        byte[] scanImage = Common.populateScanImage(entity);
        String messageToCheck = Common.okDocLoadingMessage(activity, entity.getDocumentType());
        if (activity.hasConnectivity()) {
            GeneralAPI.postOkDoc(activity, ParameterHelper.getParameterOkDoc(entity, scanImage), messageToCheck, (success, result, errorMessage) -> {
                if (success) {
                    // success means the request completed, and result is the check's verdict. A
                    // false verdict produces the fake-document message for this document type.
                    if (result) {
                        if (callback != null) {
                            callback.onOkDocResult(entity);
                        }
                    } else {
                        activity.openGenericDialogWithWarning(CustomDialogBox.Tag.FAILED, Common.fakeDocumentMessage(entity.getDocumentType()), intent, false);
                    }
                } else {
                    activity.openGenericDialogWithWarning(CustomDialogBox.Tag.FAILED, errorMessage, intent, false);
                }
            });
        } else {
            activity.showOfflineDialog();
        }
    }

    /**
     * Loads postpaid plans into rvPostpaidPlan for one of three number-selection activities and
     * restores a previous selection. The activity's class must match exactly, because
     * getClass().equals rejects subclasses; any other activity returns without a request. The
     * matched activity itself serves as the plan-selection callback.
     */
    public static void callPostpaidSubscriptionAPI(BaseActivity activity, boolean isPrePostAc, RecyclerView rvPostpaidPlan, PostpaidPlan selectedPlan){
        PostpaidSimRegistrationSelectNumberAc simRegistrationAc = null;
        PostpaidPortInSelectNumberAc portInAc = null;
        PrepaidToPostpaidNumberAc prePostAc = null;

        if(activity.getClass().equals(PostpaidSimRegistrationSelectNumberAc.class)){
            simRegistrationAc = (PostpaidSimRegistrationSelectNumberAc) activity;
        }else if(activity.getClass().equals(PostpaidPortInSelectNumberAc.class)){
            portInAc = (PostpaidPortInSelectNumberAc) activity;
        }else if(activity.getClass().equals(PrepaidToPostpaidNumberAc.class)){
            prePostAc = (PrepaidToPostpaidNumberAc) activity;
        }else{
            return;
        }

        // These copies are made because the anonymous callback below can only capture effectively
        // final locals.
        PrepaidToPostpaidNumberAc finalPrePostAc = prePostAc;
        PostpaidSimRegistrationSelectNumberAc finalSimRegistrationAc = simRegistrationAc;
        PostpaidPortInSelectNumberAc finalPortInAc = portInAc;
        PostpaidAPI.getPostpaidPlanList(isPrePostAc, activity, new PostpaidAPI.PostpaidPlanListCallback() {
            @Override
            public void PostpaidPlanListSuccessCallback(boolean success, String errorMessage, PostpaidPlanList result) {
                if(success && result != null){
                    List<PostpaidPlan> postpaidPlanList = new ArrayList<>();
                    if(result.getPostpaidPlanList() != null){
                        // Only the prepaid-to-postpaid screen filters the list, keeping plans that
                        // allow prepaid-to-postpaid conversion.
                        if(finalPrePostAc != null){
                            for (PostpaidPlan plan : result.getPostpaidPlanList()) {
                                if (plan.isAllowPretoPost())
                                    postpaidPlanList.add(plan);
                            }
                        }else{
                            // The other screens use the response's own list object directly.
                            postpaidPlanList = result.getPostpaidPlanList();
                        }

                    }

                    // An empty or missing plan list leaves the RecyclerView unchanged, with no
                    // error shown.
                    if(!postpaidPlanList.isEmpty()){

                        PlanSelectedCallBack callBack;
                        if(finalSimRegistrationAc != null){
                            callBack = finalSimRegistrationAc;
                        }else{
                            if(finalPortInAc != null){
                                callBack = finalPortInAc;
                            }else{
                                callBack = finalPrePostAc;
                            }
                        }

                        PostpaidPlanAdapter adapter = new PostpaidPlanAdapter(postpaidPlanList, callBack);

                        // The first load attaches the new adapter. Later loads cast the existing
                        // adapter to PostpaidPlanAdapter and swap in the new data, so the new
                        // adapter and its callback are discarded and the original callback stays
                        // in use.
                        if(rvPostpaidPlan.getAdapter() == null){
                            rvPostpaidPlan.setAdapter(adapter);
                        }else{
                            adapter = (PostpaidPlanAdapter) rvPostpaidPlan.getAdapter();
                            adapter.updateDataSet(postpaidPlanList);
                        }

                        // The previous selection is restored by matching plan id, taking the first
                        // match. For example, if selectedPlan has id 7 and the plan with id 7 is
                        // at index 2, index 2 is selected. If no plan has that id, no index is
                        // set.
                        if(selectedPlan != null){
                            int planId = selectedPlan.getId();
                            Integer pos = null;
                            for(int i = 0; i < postpaidPlanList.size(); i++){
                                if(postpaidPlanList.get(i).getId() == planId){
                                    pos = i;
                                    break;
                                }
                            }

                            if(pos != null){
                                adapter.setSelectedIndex(pos);
                            }
                        }

                    }

                }else{
                    if(errorMessage != null){
                        // A non-null errorMessage is looked up as a string resource name and shown
                        // as an error. A null message falls back to a generic failure text.
                        activity.openCustomDialog(null, activity.getString(R.string.error), FileUtils.getStringResourceByName(activity, errorMessage), activity.getResources().getDrawable(R.drawable.ic_failed));
                    }else{
                        activity.openCustomDialog(null, activity.getString(R.string.failed), activity.getString(R.string.something_went_wrong), activity.getResources().getDrawable(R.drawable.ic_warning));
                    }
                }
            }
        });

    }

}
