package de.seldelia.rts.web.export.unit;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bundle for storing the data while importing a list of units.
 *
 */
public class UnitImportBundle implements Serializable {
	/**
	 * Serialization number.
	 */
	private static final long serialVersionUID = 526590851394511391L;
	
	/**
	 * List storing or units which should be imported.
	 * Default: null
	 */
	public List<ImportedUnit> units = null;
	
	/**
	 * Error state occured while importing data.
	 */
	public UnitImportError error = UnitImportError.Success;
	
	/**
	 * Possible error message.
	 */
	public String errorMessage = null;
	
	/**
	 * Default constructor.
	 */
	public UnitImportBundle() {
		this.error = UnitImportError.Success;
	}
	
	/**
	 * Shortcut constructor where only the units are given.
	 */
	public UnitImportBundle(List<ImportedUnit> units) {
		// error keeps its initializer value Success, and errorMessage stays null.
		this.units = units;
	}
	
	/**
	 * Constructor for initializing a new instance filled with all needed data.
	 * 
	 * @param units to store within the bundle
	 * @param error which might have occured
	 * @param errorMessage while importing
	 */
	public UnitImportBundle(List<ImportedUnit> units, UnitImportError error, String errorMessage) {
		this.units = units;
		this.error = error;
		this.errorMessage = errorMessage;
	}
	
	/**
	 * Creates a list of {@link UnitDTO}s filled with the data of the given units.
	 * 
	 * @return the list of created units, empty if there are no units
	 */
	public List<UnitDTO> createUnitDtos() {
		ArrayList<UnitDTO> unitList;
		
		// No units yields an empty list, never null.
		if (this.units == null) {
			unitList = new ArrayList<UnitDTO>();
		} else {
			int unitCount = this.units.size();
			unitList = new ArrayList<UnitDTO>(unitCount);
			
			for (int i = 0; i != unitCount; i++) {
				// Each conversion parses the unit id, so one missing or non-numeric id aborts the
				// whole list with NumberFormatException.
				unitList.add(this.units.get(i).getUnitDTO());
			}
		}
		
		return unitList;
	}
}
