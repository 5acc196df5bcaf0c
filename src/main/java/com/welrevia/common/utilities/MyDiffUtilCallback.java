/*
 * Gives DiffUtil the rules for comparing two lists of baseline statements: an item keeps its place
 * only when it is the same object in both lists, and it is redrawn when equals reports a
 * difference.
 */
package com.welrevia.common.utilities;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.List;

public class MyDiffUtilCallback extends DiffUtil.Callback
{

    private final List<MBaseLine2Statement> oldStatementsList;
    private final List<MBaseLine2Statement> newStatementsList;

    /**
     * The first argument becomes the new list and the second the old one, so callers must pass
     * them in that order.
     */
    public MyDiffUtilCallback( List<MBaseLine2Statement> statements, List<MBaseLine2Statement> notifyDataSetChangedStatements)
    {
        this.newStatementsList = statements;
        this.oldStatementsList = notifyDataSetChangedStatements;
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
        // Reference comparison: an equal but separately built statement counts as a different
        // item.
        return oldStatementsList.get(oldItemPosition) == newStatementsList.get(newItemPosition);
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
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

}
