/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): an image type of
 * the unit symbols.
 */
package de.seldelia.wwt.datamodel.image;

import java.io.Serializable;

/**
 * A type of unit symbol image; the image layer mappings say which state model is drawn on which layer of it.
 */
public class ImageType implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
