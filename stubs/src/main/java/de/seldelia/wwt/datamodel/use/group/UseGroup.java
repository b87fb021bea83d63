/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an operator group.
 */
package de.seldelia.wwt.datamodel.use.group;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

/**
 * A group of operators, with the unit permissions that apply to its members.
 */
public class UseGroup extends EntityBase {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String description;
	private int tenantId;
	private Tenant tenant;
	private List<UseUser> useUsers;
	private List<UnitPermission> unitPermissions;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public void setTenant(Tenant tenant) {
		this.tenant = tenant;
	}

	/**
	 * @return the members to store with the group, null where they are not handed over (the server keeps the
	 *         membership at the operators)
	 */
	public List<UseUser> getUseUsers() {
		return useUsers;
	}

	public void setUseUsers(List<UseUser> useUsers) {
		this.useUsers = useUsers;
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
