/*
 * Callbacks to add one AbstractStep page or set a whole list of them.
 */
package com.belberex.leveltwo.interfaces;

import com.belberex.common.AbstractStep;

import java.util.List;

public interface Pageable
{
    void add(AbstractStep page);

    void set(List<AbstractStep> pages);
}
