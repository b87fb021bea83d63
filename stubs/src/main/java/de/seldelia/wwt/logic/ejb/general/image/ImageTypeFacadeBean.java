/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.image, not part of this project): the image type facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageType;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link ImageTypeFacadeLocal} in the RTS server stand-in. Image types handed out are copies.
 */
public class ImageTypeFacadeBean implements ImageTypeFacadeLocal {

	@Override
	public List<ImageType> getImageTypes() {
		return Store.detachAll(Store.all(ImageType.class));
	}

	@Override
	public List<ImageType> getImageTypesIncludingMappings() {
		// Throws here, where the server's facade returns the image types with their layer
		// mappings.
		throw new UnsupportedOperationException("ImageTypeFacadeLocal.getImageTypesIncludingMappings");
	}
}
