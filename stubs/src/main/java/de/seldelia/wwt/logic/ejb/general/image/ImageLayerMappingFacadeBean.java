/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.image, not part of this project): the image layer mapping facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageLayerMapping;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link ImageLayerMappingFacadeLocal} in the RTS server stand-in. Mappings handed out are
 * copies.
 */
public class ImageLayerMappingFacadeBean implements ImageLayerMappingFacadeLocal {

	@Override
	public List<ImageLayerMapping> getImageLayerMappings() {
		return Store.detachAll(Store.all(ImageLayerMapping.class));
	}
}
