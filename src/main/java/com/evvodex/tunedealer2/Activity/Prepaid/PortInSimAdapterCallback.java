package com.evvodex.tunedealer2.Activity.Prepaid;

import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;

/**
 * Row actions on a port-in entry; each receives the PortInValidityEntity and an int.
 */
interface PortInSimAdapterCallback
{
    void onDelete(final PortInValidityEntity p0, final int p1);
    
    void onEdit(final PortInValidityEntity p0, final int p1);
    
    void onAddSupplementary(final PortInValidityEntity p0, final int p1);
}
