/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a user group.
 */
package de.seldelia.wwt.datamodel.groupIdent;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.role.IRoleOwner;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;

import java.util.List;

/**
 * A group of user accounts; the roles and unit permissions of the group apply to all its members.
 */
public class GroupIdent extends EntityBase implements IRoleOwner {
	private static final long serialVersionUID = 1L;

	private long id;
	private String groupName;
	private Integer tenantId;
	private Tenant tenant;
	private List<Account> accounts;
	private List<Role> roles;
	private List<UnitPermission> unitPermissions;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * The name the group is shown and picked by: its group name (the web front end labels groups with it, e.g. the
	 * root "all groups" of the user group tree).
	 * 
	 * @return the group name
	 */
	public String getName() {
		return groupName;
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
	 * @return the member accounts, as the user group administration hands them in when it stores the group; null
	 *         when they are not to change (a loaded group does not carry them: the accounts hold their groups)
	 */
	public List<Account> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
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

	@Override
	protected Object primaryKey() {
		return id == 0 ? null : Long.valueOf(id);
	}
}
