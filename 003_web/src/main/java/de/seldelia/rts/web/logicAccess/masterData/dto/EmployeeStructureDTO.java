/*
 * Combines a role, a group and an account into one row and exposes each one's name as text. Any of
 * the three may be null, and its name getter then returns an empty string instead of failing.
 */
package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

public class EmployeeStructureDTO extends DTOBase {

    /**
     * Protected, so subclasses can read or replace these; each defaults to null.
     */
    protected Role           role             = null;
    protected GroupIdent     group            = null;
    protected Account        user             = null;

    public EmployeeStructureDTO (Role role, GroupIdent group, Account user) {
        this.role   = role;
        this.group  = group;
        this.user   = user;
    }

    public String getGroupname() {
        return group == null ? "" : group.getName();
    }

    public String getRolename() {
        return role == null ? "" : role.getName();
    }

    public String getUsername() {
        return user == null ? "" : user.getName();
    }

}
