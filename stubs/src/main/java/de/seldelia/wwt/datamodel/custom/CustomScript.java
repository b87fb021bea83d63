/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a customer script
 * run by the RTS server.
 */
package de.seldelia.wwt.datamodel.custom;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A script (e.g. Groovy) that the RTS server runs for the units it is assigned to (all units if it has none),
 * starting at its entry point.
 */
public class CustomScript implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer scriptId;
	private String name;
	private String language;
	private String entryPoint;
	private byte[] source;
	private List<UnitModel> units = new ArrayList<UnitModel>();

	public Integer getScriptId() {
		return scriptId;
	}

	public void setScriptId(Integer scriptId) {
		this.scriptId = scriptId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getEntryPoint() {
		return entryPoint;
	}

	public void setEntryPoint(String entryPoint) {
		this.entryPoint = entryPoint;
	}

	public byte[] getSource() {
		return source;
	}

	public void setSource(byte[] source) {
		this.source = source;
	}

	public List<UnitModel> getUnits() {
		return units;
	}

	public void setUnits(List<UnitModel> units) {
		this.units = units;
	}
}
