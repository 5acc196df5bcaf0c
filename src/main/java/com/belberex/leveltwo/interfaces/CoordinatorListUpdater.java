/*
 * Callbacks that each take one MCoOrdinatorData item, so a list can update it or add it.
 */
package com.belberex.leveltwo.interfaces;

import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MCoOrdinatorData;

public interface CoordinatorListUpdater
{
    void listUpdate(MCoOrdinatorData coordinatorData);

    void listAdd(MCoOrdinatorData coordinatorData);


}
