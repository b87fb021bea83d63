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

	/**
	 * The name the role is shown and picked by: its role name (the web front end labels roles with it, e.g. the root
	 * "all roles" of the role tree, and finds them again by it).
	 * 
	 * @return the role name
	 */
	public String getName() {
		return roleName;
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

	public Tenant getTenant() {
		return tenant;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	/**
	 * @return the accounts to hold the role, as the role administration hands them in when it stores the role; null
	 *         when they are not to change (a loaded role does not carry them: the accounts hold their roles)
	 */
	public List<Account> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}

	/**
	 * @return the user groups to hold the role, as the role administration hands them in when it stores the role;
	 *         null when they are not to change (a loaded role does not carry them: the groups hold their roles)
	 */
	public List<GroupIdent> getGroups() {
		return groups;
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
