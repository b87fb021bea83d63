/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.image, not part of this project): the local interface of the image layer mapping facade.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageLayerMapping;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the image layer mapping facade: which map layer image shows which unit image.
 */
@Local
public interface ImageLayerMappingFacadeLocal {

	/**
	 * Returns all image layer mappings.
	 */
	List<ImageLayerMapping> getImageLayerMappings();

}
