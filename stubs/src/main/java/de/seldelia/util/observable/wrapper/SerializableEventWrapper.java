/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): the envelope of an event
 * published on the data provider topic.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

/**
 * One event of the data provider topic: its type (the message's "TypeOfInterest", e.g.
 * "StateEventHistoryAndCache" or "GeoStructHistoryAndCache") and the payload of that type.
 */
public class SerializableEventWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _typeOfEvent;

	private StateCacheValue stateCacheValue;

	private GdataCacheValue gdataCacheValue;

	public String get_typeOfEvent() {
		return _typeOfEvent;
	}

	public void set_typeOfEvent(String typeOfEvent) {
		_typeOfEvent = typeOfEvent;
	}

	public StateCacheValue getStateCacheValue() {
		return stateCacheValue;
	}

	public void setStateCacheValue(StateCacheValue stateCacheValue) {
		this.stateCacheValue = stateCacheValue;
	}

	public GdataCacheValue getGdataCacheValue() {
		return gdataCacheValue;
	}

}
