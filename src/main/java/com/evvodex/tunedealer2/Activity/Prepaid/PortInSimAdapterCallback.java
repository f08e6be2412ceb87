/*
 * Lets a port-in SIM list report row actions: delete, edit or add a supplementary line, each
 * passing the affected entry and its position.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;

interface PortInSimAdapterCallback
{
    void onDelete(final PortInValidityEntity portInValidityEntity, final int position);
    
    void onEdit(final PortInValidityEntity portInValidityEntity, final int position);
    
    void onAddSupplementary(final PortInValidityEntity portInValidityEntity, final int position);
}
