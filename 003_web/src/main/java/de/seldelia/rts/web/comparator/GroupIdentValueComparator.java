/*
 * Orders group idents by group name, with case mattering.
 */
package de.seldelia.rts.web.comparator;

import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;

import java.io.Serializable;
import java.util.Comparator;

public class GroupIdentValueComparator implements Comparator<GroupIdent>, Serializable
{
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    @Override
    public int compare(GroupIdent value1, GroupIdent value2)
    {
        // compareTo compares character codes, so "Zeta" sorts before "alpha" because 'Z' is 90 and
        // 'a' is 97.
        return  (value1).getGroupName().compareTo((value2).getGroupName());
    }

}
