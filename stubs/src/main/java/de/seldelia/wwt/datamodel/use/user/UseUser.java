/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an operator (a
 * driver of the equipment).
 */
package de.seldelia.wwt.datamodel.use.user;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;

import java.util.ArrayList;
import java.util.List;

/**
 * An operator of the equipment, identified on the vehicle by his key: name, key id, personal number, the operator
 * groups he belongs to and his licences. An operator can be attached to the DTOs of his data.
 */
public class UseUser extends EntityBase implements IDTOAttachable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String keyId;
	private String personalNumber;
	private boolean deleted;
	private int tenantId;
	private Tenant tenant;
	private List<UseGroup> useGroups = new ArrayList<UseGroup>();
	private List<License> licenses = new ArrayList<License>();
	private List<UnitPermission> unitPermissions;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getPersonalNumber() {
		return personalNumber;
	}

	public void setPersonalNumber(String personalNumber) {
		this.personalNumber = personalNumber;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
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

	public List<UseGroup> getUseGroups() {
		return useGroups;
	}

	public void setUseGroups(List<UseGroup> useGroups) {
		this.useGroups = useGroups;
	}

	public List<License> getLicenses() {
		return licenses;
	}

	public List<UnitPermission> getUnitPermissions() {
		return unitPermissions;
	}

	public void setUnitPermissions(List<UnitPermission> unitPermissions) {
		this.unitPermissions = unitPermissions;
	}

	/**
	 * Returns a new list with the licences of the operator; changing it does not change the operator's licences.
	 * 
	 * @return a copy of the list of licences
	 */
	public List<License> getLicenseList() {
		return licenses == null ? null : new ArrayList<License>(licenses);
	}

	@Override
	protected Object primaryKey() {
		return id;
	}
}
