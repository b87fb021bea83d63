/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a role of the user
 * administration.
 */
package de.seldelia.wwt.datamodel.role;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;

import java.util.List;

/**
 * A role of the user administration. A role grants rights to the accounts and user groups it is assigned to and
 * can hold other roles (the section roles) and unit permissions. Roles sort by name.
 */
public class Role extends EntityBase implements Comparable<Role> {
	private static final long serialVersionUID = 1L;

	private long id;
	private String roleName;
	private String name;
	private boolean adminRole;
	private boolean notEditable;
	private Integer tenantId;
	private Tenant tenant;
	private List<Account> accounts;
	private List<GroupIdent> groups;
	private List<Role> roles;
	private List<UnitPermission> unitPermissions;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getName() {
		return name;
	}

	public boolean isAdminRole() {
		return adminRole;
	}

	public void setAdminRole(boolean adminRole) {
		this.adminRole = adminRole;
	}

	public boolean getNotEditable() {
		return notEditable;
	}

	public void setNotEditable(boolean notEditable) {
		this.notEditable = notEditable;
	}

	public Integer getTenantId() {
		return tenantId;
	}

	public void setTenantId(Integer tenantId) {
		this.tenantId = tenantId;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}

	public void setGroups(List<GroupIdent> groups) {
		this.groups = groups;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public List<UnitPermission> getUnitPermissions() {
		return unitPermissions;
	}

	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		this.unitPermissions = unitPermissions;
	}

	/**
	 * Orders roles by their names, ignoring case; roles without a name come first.
	 */
	@Override
	public int compareTo(Role other) {
		if (roleName == null || other.roleName == null) {
			return roleName == null ? (other.roleName == null ? 0 : -1) : 1;
		}
		return roleName.compareToIgnoreCase(other.roleName);
	}

	@Override
	protected Object primaryKey() {
		return id == 0 ? null : Long.valueOf(id);
	}
}
