/*
 * Lets a user choose between individual and company dealer registration, or open the registration
 * status screen, and decides whether the chosen registration must include a starter kit. A card
 * tap goes through checkRequireStarterKit, which either asks the inventory service for starter
 * kits or goes straight to the confirmation dialog. Confirming that dialog opens DealerSignUpAc
 * with the category, the starter kit flag and any kit list as extras.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateAccountAc extends BaseActivity {
    @BindView(R.id.cvIndividual)
    CardView cvIndividual;
    @BindView(R.id.cvCompany)
    CardView cvCompany;
    @BindView(R.id.cvRegisterStatus)
    CardView cvRegisterStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_create_account);
        SetAppToolbarTitle(getResources().getString(R.string.create_account_title));
        // Binding happens after setContentView because the cards must already exist in the content
        // layout when they are looked up.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cvIndividual)
    void openIndividualRegistration() {
        checkRequireStarterKit(true);
    }

    @OnClick(R.id.cvCompany)
    void openCompanyRegistration() {
        checkRequireStarterKit(false);
    }

    @OnClick(R.id.cvRegisterStatus)
    void checkRegistrationStatus() {
        // Without connectivity the status screen is not started and only the offline dialog is
        // shown.
        if (hasConnectivity()) {
            Intent intent = new Intent(this, StatusRegistrationAc.class);
            startActivity(intent);
        } else {
            showOfflineDialog();
        }

    }

    /**
     * A starter kit is required only when an account is stored and its role permission allows
     * either starter kit flag. With no account, or with neither flag set, the dialog opens with
     * the flag false and an empty list, so no kit list is passed on.
     */
    private void checkRequireStarterKit(boolean isIndividual) {
        if (EvvoDexDealer.getInstance().getmAccount(this) != null) {
            if (EvvoDexDealer.getInstance().getRolePermission(this).isStarterKit() || EvvoDexDealer.getInstance().getRolePermission(this).isStarterKitNormalDealer()) {
                callInventoryListAPI(isIndividual);
            } else {
                showRegistrationConfirmationDialog(isIndividual, false, new ArrayList<>());
            }
        } else {
            showRegistrationConfirmationDialog(isIndividual, false, new ArrayList<>());
        }

    }

    private void callInventoryListAPI(boolean isIndividual) {
        // Only the success path is handled; when isSuccess is false the callback does nothing, so
        // no dialog appears.
        InventoryAPI.getInventoryListAPI(CreateAccountAc.this, (isSuccess, resp, message) -> {
            if (isSuccess) {
                List<StarterKitEntity> starterKitInventoryList = resp.getStarterKitInventoryList();
                // The decision uses the reported count, not the list size. A count of zero shows a
                // failure dialog whose confirm button opens AccountAc with
                // FLAG_ACTIVITY_CLEAR_TOP, so if an AccountAc is already on the back stack, the
                // activities above it are closed.
                if (resp.getStarterKitCount() > 0) {
                    showRegistrationConfirmationDialog(isIndividual, true, starterKitInventoryList);
                } else {
                    showDialogboxWithListener(getString(R.string.failed), getString(R.string.starter_kit_inventory_empty), getDrawable(R.drawable.ic_failed),
                            false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(CreateAccountAc.this, AccountAc.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    private void showRegistrationConfirmationDialog(boolean isIndividual, boolean starterKitRequired, List<StarterKitEntity> inventoryList) {
        showDialogboxWithListener(getString(R.string.registration_confirmation), getString(isIndividual ? R.string.ready_to_be_tt_legend : R.string.ready_to_be_tt_dealer), getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(CreateAccountAc.this, DealerSignUpAc.class);
                // DealerSignUpAc compares this value case-insensitively against "individual" to
                // pick its title and icon, so the capitalised form here still matches.
                intent.putExtra("categoryType", isIndividual ? "Individual" : "Company");
                intent.putExtra("starterKitRequired", starterKitRequired);
                // An empty list adds no extra, so the receiving activity reads null for
                // starterKitList in that case.
                if (!inventoryList.isEmpty()) {
                    intent.putExtra("starterKitList", (Serializable) inventoryList);
                }
                startActivity(intent);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
