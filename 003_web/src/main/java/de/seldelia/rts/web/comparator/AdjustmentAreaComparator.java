/*
 * Orders adjustment areas by name ignoring case, so "north" sorts before "South"; both names must
 * be non-null.
 */
package de.seldelia.rts.web.comparator;

import de.seldelia.wwt.datamodel.area.AdjustmentArea;

import java.io.Serializable;
import java.util.Comparator;

public class AdjustmentAreaComparator implements Comparator<AdjustmentArea>, Serializable
{
    @Override
    public int compare(AdjustmentArea value1, AdjustmentArea value2)
    {
        return (value1).getName().compareToIgnoreCase((value2).getName());
    }
}
