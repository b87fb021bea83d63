/*
 * Orders areas by description ignoring case, and puts areas without a description after all
 * others.
 */
package de.seldelia.rts.web.comparator;

import de.seldelia.wwt.datamodel.area.Area;

import java.io.Serializable;
import java.util.Comparator;

public class PositionValueComparator implements Comparator<Area>, Serializable
{
    @Override
    public int compare(Area value1, Area value2)
    {
        if (value1.getDescription() != null && value2.getDescription() != null)
        {

            return (value1).getDescription().compareToIgnoreCase((value2).getDescription());
        }

        // Two nulls compare equal, a null first argument gives 1, and a null second argument gives
        // -1, so [null, "b", "A"] sorts to ["A", "b", null].
        if (value1.getDescription() == null)
        {
            return value2.getDescription() == null ? 0 : 1;
        }

        return -1;
    }
}
