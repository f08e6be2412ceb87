/*
 * Gets edit, delete and add-supplementary actions from SimAdapter rows in the SIM registration
 * flow, with the entry and its row position.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;

interface SimRegSimAdapterCallback {
    void onEdit(SIMRegistrationEntity simRegistrationEntity, int pos);

    void onDelete(SIMRegistrationEntity simRegistrationEntity, int pos);

    void onAddSupplementary(SIMRegistrationEntity simRegistrationEntity, int pos);

}
