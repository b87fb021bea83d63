/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): the base of the fast lane readers.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.base;

import java.io.Serializable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Base of the fast lane readers: report readers that run in the web application and compute their results
 * from the data the RTS server's facades return. They are kept by the (serializable) managed beans, so they
 * are serializable themselves and look the facades up when they read. Also names the history tables of the
 * server.
 */
public abstract class FastLaneBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The history tables of the RTS server that hold data of units. */
	public enum HistoryTable {
		/** State changes. */
		STATE_HISTORY,
		/** Positions (GPS data). */
		GDATA_HISTORY,
		/** Notifications. */
		NOTIFICATION_HISTORY,
		/** Log-ins and log-outs of operators. */
		USE_HISTORY,
		/** Keep-alive messages. */
		KEEPALIVE_HISTORY,
		/** Measured values. */
		MEASUREMENT_HISTORY,
		/** Messages of the on-board computer. */
		SCANMAN_MESSAGE_HISTORY,
		/** Configuration changes of the on-board computer. */
		INFOMAN_SETUP_HISTORY
	}

	/**
	 * Looks a facade of the RTS server up by its JNDI name.
	 *
	 * @param jndiName the JNDI name, e.g. rts/HistoryDataFacade/local
	 * @param type the interface of the facade
	 * @param <T> the interface of the facade
	 * @return the facade
	 * @throws IllegalStateException if the facade is not bound
	 */
	protected static <T> T lookup(String jndiName, Class<T> type) {
		try {
			return type.cast(new InitialContext().lookup(jndiName));
		} catch (NamingException e) {
			throw new IllegalStateException("Lookup of " + jndiName + " failed", e);
		}
	}
}
