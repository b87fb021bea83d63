/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): how many events of each kind a unit sent.
 */
package de.seldelia.wwt.logic.web.common.dto.event;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

import java.io.Serializable;
import java.util.EnumMap;

/**
 * How many events of each kind a unit sent in a time span.
 */
public class EventCountDTO implements IUnitContainer, Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDTO unit;

	private EnumMap<EventType, Long> countMap = new EnumMap<EventType, Long>(EventType.class);

	/**
	 * @param unit the unit
	 */
	public EventCountDTO(UnitDTO unit) {
		this.unit = unit;
	}

	public UnitDTO getUnit() {
		return unit;
	}

	/**
	 * @return the number of events by kind
	 */
	public EnumMap<EventType, Long> getCountMap() {
		return countMap;
	}
}
