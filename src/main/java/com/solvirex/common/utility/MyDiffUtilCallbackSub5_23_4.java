/*
 * Tells DiffUtil how an old and a new list of Statementlist rows differ, so a list adapter can
 * apply only the changed rows.
 */
package com.solvirex.common.utility;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.belberex.leveltwo.model.moduletwo.Statementlist;

import java.util.List;

public class MyDiffUtilCallbackSub5_23_4 extends DiffUtil.Callback
{
    private final List<Statementlist> newStatementsList;
    private final List<Statementlist> oldStatementsList;

    /**
     * The new list comes first in the arguments and the old one second; both are kept by
     * reference.
     */
    public MyDiffUtilCallbackSub5_23_4(List<Statementlist> newStatementsList, List<Statementlist> oldStatementsList)
    {
        this.newStatementsList = newStatementsList;
        this.oldStatementsList = oldStatementsList;
    }

    @Override
    public int getOldListSize()
    {
        return oldStatementsList.size();
    }

    @Override
    public int getNewListSize()
    {
        return newStatementsList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        // This uses identity rather than equality: a row counts as the same item only when both
        // lists hold the very same object.
        return (oldStatementsList.get(oldItemPosition) == newStatementsList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        return oldStatementsList.get(oldItemPosition).equals(newStatementsList.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition)
    {
        // The base DiffUtil.Callback returns null, so changed rows are rebound without a partial
        // payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
