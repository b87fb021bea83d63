/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the name and
 * symbol of a unit.
 */
package de.seldelia.wwt.datamodel.unit.identity;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

/**
 * The identity of a unit or unit group as shown to the user: its name and the image of its symbol. Identities are
 * equal when they have the same unit id, name and image; an identity without unit id equals only itself.
 */
public class UnitIdentity extends EntityBase {
	private static final long serialVersionUID = 1L;

	private long unitId;
	private String name;
	private String imageName;
	private UnitModel unitModel;

	public UnitIdentity() {
	}

	/**
	 * Copies a unit identity.
	 * 
	 * @param other the identity to copy
	 */
	public UnitIdentity(UnitIdentity other) {
		this.unitId = other.unitId;
		this.name = other.name;
		this.imageName = other.imageName;
		this.unitModel = other.unitModel;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	@Override
	protected Object primaryKey() {
		return unitId == 0 ? null : Long.valueOf(unitId);
	}

	/**
	 * Two identities are equal when they have the same unit id, name and image; the hash code stays the one of the
	 * unit id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}
		UnitIdentity other = (UnitIdentity) obj;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (imageName == null ? other.imageName == null : imageName.equals(other.imageName));
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
