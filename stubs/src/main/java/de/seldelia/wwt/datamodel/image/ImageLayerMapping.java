/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): which state model
 * a layer of a unit symbol shows.
 */
package de.seldelia.wwt.datamodel.image;

import java.io.Serializable;

/**
 * Maps a layer of the unit symbol of an image type to the state model whose current state the layer shows.
 */
public class ImageLayerMapping implements Serializable {
	private static final long serialVersionUID = 1L;

	private int imageTypeId;
	private int stateModelId;
	private String layerName;

	public int getImageTypeId() {
		return imageTypeId;
	}

	public void setImageTypeId(int imageTypeId) {
		this.imageTypeId = imageTypeId;
	}

	public int getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
}
