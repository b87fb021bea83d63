/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.image, not part of this project): the local interface of the image type facade.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageType;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the image type facade: the unit images (vehicle symbols) to choose from.
 */
@Local
public interface ImageTypeFacadeLocal {

	/**
	 * Returns all image types.
	 */
	List<ImageType> getImageTypes();

	/**
	 * Returns all image types together with their layer mappings.
	 */
	List<ImageType> getImageTypesIncludingMappings();

}
