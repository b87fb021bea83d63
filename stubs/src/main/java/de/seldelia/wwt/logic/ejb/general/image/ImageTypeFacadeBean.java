/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.image, not part of this project): the image type facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageType;

import java.util.List;

/**
 * The implementation of {@link ImageTypeFacadeLocal} in the RTS server stand-in.
 */
public class ImageTypeFacadeBean implements ImageTypeFacadeLocal {

	@Override
	public List<ImageType> getImageTypes() {
		throw new UnsupportedOperationException("ImageTypeFacadeLocal.getImageTypes");
	}

	@Override
	public List<ImageType> getImageTypesIncludingMappings() {
		throw new UnsupportedOperationException("ImageTypeFacadeLocal.getImageTypesIncludingMappings");
	}
}
