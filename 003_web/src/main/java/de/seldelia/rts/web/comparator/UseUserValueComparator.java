/*
 * Orders use users by name ignoring case, so "anna" sorts before "Ben"; both names must be
 * non-null.
 */
package de.seldelia.rts.web.comparator;

import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.io.Serializable;
import java.util.Comparator;

public class UseUserValueComparator implements Comparator<UseUser>, Serializable
{
    @Override
    public int compare(UseUser value1, UseUser value2)
    {
        return (value1).getName().compareToIgnoreCase((value2).getName());
    }
}
