/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.image, not part of this project): the image layer mapping facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageLayerMapping;

import java.util.List;

/**
 * The implementation of {@link ImageLayerMappingFacadeLocal} in the RTS server stand-in.
 */
public class ImageLayerMappingFacadeBean implements ImageLayerMappingFacadeLocal {

	@Override
	public List<ImageLayerMapping> getImageLayerMappings() {
		throw new UnsupportedOperationException("ImageLayerMappingFacadeLocal.getImageLayerMappings");
	}
}
