/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a message type
 * (notification) sent by the units.
 */
package de.seldelia.wwt.datamodel.notification;

import java.io.Serializable;

/**
 * A type of notification a unit reports (e.g. a crash or an overspeed): its default name and the colour it is
 * shown in (<code>r,g,b</code>).
 */
public class Notification implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String defaultName;
	private String rgbColor;

	public long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	public String getRgbColor() {
		return rgbColor;
	}

	public void setRgbColor(String rgbColor) {
		this.rgbColor = rgbColor;
	}
}
