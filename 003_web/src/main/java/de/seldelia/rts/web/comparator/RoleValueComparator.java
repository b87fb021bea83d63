/*
 * Orders roles by role name ignoring case, so "Admin" and "admin" compare equal; both names must
 * be non-null.
 */
package de.seldelia.rts.web.comparator;

import de.seldelia.wwt.datamodel.role.Role;

import java.io.Serializable;
import java.util.Comparator;

public class RoleValueComparator implements Comparator<Role>, Serializable
{
    @Override
    public int compare(Role value1, Role value2)
    {
        return (value1).getRoleName().compareToIgnoreCase((value2).getRoleName());
    }
}
