package de.seldelia.rts.web.managedBeans.common.shiftSelection;

import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

/**
 * Interface class for shift selection in the {@link ShiftSelectionBean}
 * 
 */
public interface IShiftSelection {

	/**
	 * returns list of shifts from shift selection bean.
	 * 
	 * @return list of shifts
	 */
	public List<ShiftDefn> getSelectedShifts();

	/**
	 * set the shifts.
	 * 
	 * @param shifts
	 *            the shifts to set
	 */
	public void setSelectedShifts(List<ShiftDefn> shifts);

	/**
	 * returns string representation of names - used on JSF pages as parameter.
	 * 
	 * @return the names String
	 */
	public String getShiftNames();
	
	/**
	 * Returns the title String for selected shifts.
	 * 
	 * @return String title representing the selected shifts
	 */
	public String getShiftTitle();
	
	/**
	 * True if shift has been selected.
	 * 
	 */
	public boolean isShiftSelected();
}
