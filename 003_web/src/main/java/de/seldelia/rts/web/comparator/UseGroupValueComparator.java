/*
 * Orders use groups by name ignoring case, so "alpha" sorts before "Beta"; both names must be
 * non-null.
 */
package de.seldelia.rts.web.comparator;

import de.seldelia.wwt.datamodel.use.group.UseGroup;

import java.io.Serializable;
import java.util.Comparator;

public class UseGroupValueComparator implements Comparator<UseGroup>, Serializable
{
    @Override
    public int compare(UseGroup value1, UseGroup value2)
    {
        return (value1).getName().compareToIgnoreCase((value2).getName());
    }
}
