/*
 * A checked IOException subtype with a no-message and a message constructor, adding no state of
 * its own.
 */
package de.seldelia.rts.configuration.interfaces.event;

import java.io.IOException;

public class DeviceTemporarilyBlockedException extends IOException {

	public DeviceTemporarilyBlockedException() {
		super();
	}

	/**
	 * @param msg
	 */
	public DeviceTemporarilyBlockedException(String msg) {
		super(msg);
	}

}
