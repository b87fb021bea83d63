/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): a unit or unit group with its identity and type.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

/**
 * A unit (basic) or a unit group as the web front end sees it: the unit model with its identity (id, name,
 * image) and its unit type. Name, image and id are read from the identity, the image falls back to the
 * one of the unit type.
 */
public class UnitDTO extends DTOBase implements IDTOAttachable, IUnitContainer {

	private static final long serialVersionUID = 1L;

	private UnitModel unitModel;

	private UnitIdentity unitIdentity;

	private UnitTypeIdentity unitTypeIdentity;

	private boolean selected;

	/**
	 * Creates a DTO for the given unit.
	 *
	 * @param unitModel the unit model
	 * @param unitIdentity the identity of the unit
	 * @param unitTypeIdentity the type of the unit
	 */
	public UnitDTO(UnitModel unitModel, UnitIdentity unitIdentity, UnitTypeIdentity unitTypeIdentity) {
		this.unitModel = unitModel;
		this.unitIdentity = unitIdentity;
		this.unitTypeIdentity = unitTypeIdentity;
	}

	/**
	 * Creates a DTO showing the same unit as the given one (the entities are shared).
	 *
	 * @param unitDTO the unit to show, may be null for a DTO without unit
	 */
	public UnitDTO(UnitDTO unitDTO) {
		if (unitDTO != null) {
			this.unitModel = unitDTO.unitModel;
			this.unitIdentity = unitDTO.unitIdentity;
			this.unitTypeIdentity = unitDTO.unitTypeIdentity;
			this.selected = unitDTO.selected;
		}
	}

	/**
	 * Copies this DTO. The copy gets its own identity, so that renaming the copy leaves this DTO untouched.
	 *
	 * @return the copy
	 */
	public UnitDTO copy() {
		UnitDTO copy = new UnitDTO(this);
		if (unitIdentity != null) {
			copy.unitIdentity = new UnitIdentity(unitIdentity);
		}
		return copy;
	}

	/**
	 * @return this DTO, a unit is its own container
	 */
	public UnitDTO getUnit() {
		return this;
	}

	/**
	 * @return the id of the unit, null if none has been set (e.g. the "all units" entry)
	 */
	public Long getUnitId() {
		if (unitIdentity != null && unitIdentity.idHasBeenSet()) {
			return unitIdentity.getUnitId();
		}
		if (unitModel != null && unitModel.idHasBeenSet()) {
			return unitModel.getUnitId();
		}
		return null;
	}

	/**
	 * @return the name of the unit
	 */
	public String getUnitName() {
		return unitIdentity == null ? null : unitIdentity.getName();
	}

	/**
	 * @return the name of the unit type
	 */
	public String getUnitTypeName() {
		return unitTypeIdentity == null ? null : unitTypeIdentity.getName();
	}

	/**
	 * @return the image of the unit, or the one of its type if the unit has none
	 */
	public String getImage() {
		String imageName = unitIdentity == null ? null : unitIdentity.getImageName();
		if ((imageName == null || imageName.isEmpty()) && unitTypeIdentity != null) {
			imageName = unitTypeIdentity.getImageName();
		}
		return imageName;
	}

	/**
	 * @return true for a unit, false for a unit group
	 */
	public boolean isBasic() {
		return unitModel != null && unitModel.getBasic();
	}

	public UnitModel getUnitModel() {
		return unitModel;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	public UnitIdentity getUnitIdentity() {
		return unitIdentity;
	}

	public void setUnitIdentity(UnitIdentity unitIdentity) {
		this.unitIdentity = unitIdentity;
	}

	public UnitTypeIdentity getUnitTypeIdentity() {
		return unitTypeIdentity;
	}

	/**
	 * Two DTOs are equal when they are of the same class and show the same unit (same unit id); a DTO without
	 * unit id equals only itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Long unitId = getUnitId();
		return unitId != null && unitId.equals(((UnitDTO) obj).getUnitId());
	}

	@Override
	public int hashCode() {
		Long unitId = getUnitId();
		return unitId == null ? System.identityHashCode(this) : unitId.hashCode();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
