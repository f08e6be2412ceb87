/*
 * Actions a port-in line list reports for one entry (edit, delete or add a line), each passed with
 * the entry's list position.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;

interface PostpaidPortInLineCallBack {
    void onEdit(PortInValidityEntity simUsedEntity, int position);

    void onDelete(PortInValidityEntity simUsedEntity, int position);

    void onAddLine(PortInValidityEntity simUsedEntity, int position);
}
