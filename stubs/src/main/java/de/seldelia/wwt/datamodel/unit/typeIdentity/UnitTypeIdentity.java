/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a unit type.
 */
package de.seldelia.wwt.datamodel.unit.typeIdentity;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.image.ImageType;

/**
 * A unit type (e.g. a tractor or a belt loader): its name, the image of its symbol and the image type that decides
 * which state layers the symbol shows.
 */
public class UnitTypeIdentity extends EntityBase {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String imageName;
	private int imageTypeId;
	private ImageType imageType;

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

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getImageTypeId() {
		return imageTypeId;
	}

	public void setImageTypeId(int imageTypeId) {
		this.imageTypeId = imageTypeId;
	}

	public ImageType getImageType() {
		return imageType;
	}

	public void setImageType(ImageType imageType) {
		this.imageType = imageType;
	}

	@Override
	protected Object primaryKey() {
		return id == 0 ? null : Long.valueOf(id);
	}
}
