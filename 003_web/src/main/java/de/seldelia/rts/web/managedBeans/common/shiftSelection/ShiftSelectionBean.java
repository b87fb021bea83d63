package de.seldelia.rts.web.managedBeans.common.shiftSelection;

import de.seldelia.rts.web.logicAccess.masterData.ShiftDataAccess;
import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JSF managed bean, which provides methods to select shifts (List may also be one item)
 * with the shift selection dialog component.
 * 
 */
public class ShiftSelectionBean extends ComponentBaseBean {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	private static final Log log = LogFactory.getLog(ShiftSelectionBean.class);

	// List of all available shifts
	private List<ShiftDefn> allShifts;

	// backing bean
	protected IShiftSelection shiftSelectionBackingBean;

	private boolean booleanValue;

	private List<String> selectedShifts;

	/**
	 * Returns the IDs of the selected shifts.
	 * 
	 */
	public List<String> getSelectedShifts() {
		return selectedShifts;
	};

	public void setSelectedShifts(List<String> selectedShifts) {
		this.selectedShifts = selectedShifts;
	};

	/**
	 * Returns List of shifts for the select box in shiftSelection dialog
	 * 
	 * @return list of shift select items
	 */
	public List<SelectItem> getShifts() {
		// Reloads the full shift list on every call. doUpdate resolves the submitted IDs against
		// the list loaded here, so getShifts must have run before doUpdate.
		allShifts = ShiftDataAccess.getAllShifts();

		ArrayList<SelectItem> selectItems = new ArrayList<SelectItem>();
		SelectItem item;

		for (ShiftDefn shift : allShifts) {
			// The item value is the shift ID as a String, the same form that getIDStringList puts
			// into selectedShifts, so pre-selected items match.
			item = new SelectItem(String.valueOf(shift.getId()), shift.getName());
			selectItems.add(item);
		}

		return selectItems;
	}
	
	/**
	 * Backing Bean action method, which is called after OK
	 * button was pressed in the Shift Selection dialog to update the list of
	 * selected shifts
	 */
	public void doUpdate(ActionEvent e) {
		// Maps the ID strings chosen in the dialog back to ShiftDefn objects from allShifts and
		// hands them to the backing bean.
		shiftSelectionBackingBean.setSelectedShifts(DTOUtil.getSelectedEntities(selectedShifts,
				allShifts, "getId"));
	}

	/**
	 * Sets the backing bean for the shift selection dialog.
	 */
	public void setShiftSelectionBackingBean(IShiftSelection shiftSelection) {
		// Besides storing the callback, this seeds selectedShifts from the backing bean's current
		// shifts, so the dialog opens with them already checked.
		this.shiftSelectionBackingBean = shiftSelection;

		// compute ids of selected shifts
		List<ShiftDefn> shiftDefn = shiftSelectionBackingBean.getSelectedShifts();
		selectedShifts = DTOUtil.getIDStringList(shiftDefn, "getId");		
	}

	/**
	 * Returns the boolean value flag.
	 * 
	 * @return the boolean value
	 */
	public boolean isBooleanValue() {
		return booleanValue;
	}

	public void setBooleanValue(boolean booleanValue) {
		this.booleanValue = booleanValue;
	}
}
