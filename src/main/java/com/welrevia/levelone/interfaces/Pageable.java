/*
 * Lets an implementer replace its whole step list or append a single step.
 */
package com.welrevia.levelone.interfaces;

import com.welrevia.common.AbstractStep;

import java.util.List;

public interface Pageable {

    void set(List<AbstractStep> pageList);
    void add(AbstractStep page);
}
