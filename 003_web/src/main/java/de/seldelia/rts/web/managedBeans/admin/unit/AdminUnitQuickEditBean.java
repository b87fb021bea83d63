/*
 * Lets an administrator edit several basic units at once in a table. The selection panel's next
 * action sets selectionInitialized and loads the units matching the current selection, and the
 * table edits those DTOs in place. saveAction reloads the same selection, compares each edited
 * unit with its stored copy and keeps the differing ones together with counts for a confirmation
 * modal. modalOKAction persists them, and both modal actions reload the table from storage.
 */
package de.seldelia.rts.web.managedBeans.admin.unit;

import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.dataSelection.IDataSelectionPanel;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitPropertyException;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @see IDataSelectionPanel
 * 
 */
public class AdminUnitQuickEditBean extends SelectionBean implements IDataSelectionPanel, Updateable, ILifeCycleAware {

	private static final long serialVersionUID = 3815250755192493358L;

	/** Logger */
	private static final Log log = LogFactory.getLog(AdminUnitQuickEditBean.class);

	private ListDataModel dataModel;
	private List<UnitDTO> changedUnits;
	private List<UnitDTO> unchangedUnits;
	private int deletedUnitCount;
	private int changedUnitCount;

	/**
	 * Units the table edits in place; stays null until initialize has loaded a selection.
	 */
	private List<UnitDTO> units;

	private boolean allSelected = false;

	private boolean selectionInitialized = false;

	/**
	 * Toggles the user refresh flag of all units
	 */
	public void toggleUnitUserRefresh() {
		// Flips the shared flag and copies the new value to every loaded unit, so a first call
		// sets all units to true and a second call sets all to false.
		allSelected = !allSelected;

		for (UnitDTO unit : units) {
			unit.getUnitModel().setUnitUserRefresh(allSelected);
		}
	}

	@Override
	public String nextAction() {
		// Set before updateAction, because initialize loads nothing while this flag is false.
		selectionInitialized = true;
		updateAction();
		return null;
	}

	@Override
	public boolean isShowButton() {
		// only display button if at least ONE unit is selected
		return isUnitSelected();
	}

	@Override
	public boolean isSelectionInitialized() {
		return selectionInitialized;
	}

	@Override
	public void onPageLoad() {
		log.debug("onPageLoad!");
		// Only loads when no table exists yet; until a selection has been confirmed, initialize
		// leaves dataModel unchanged.
		if (dataModel == null)
			updateAction();
	}

	@Override
	public void initialize() {

		// only load dataModel, if a unit is selected

		if (isUnitSelected() && selectionInitialized) {
			log.debug("Initializing... DataModel loaded!");
			units = UnitDataAccess.getBasicUnits(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, false));
			checkData(units);
			dataModel = new ListDataModel(units);
		}
	}

	@Override
	public void updateAction() {
		initialize();
	}

	public void saveAction() {
		changedUnits = new ArrayList<UnitDTO>();
		deletedUnitCount = 0;
		changedUnitCount = 0;

		// A fresh copy of the same selection serves as the unchanged reference, indexed by unit id
		// for lookup.
		unchangedUnits = UnitDataAccess.getBasicUnits(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, false));
		HashMap<Long, UnitDTO> unchangedUnitsMap = new HashMap<Long, UnitDTO>();
		for (UnitDTO dto : unchangedUnits) {
			unchangedUnitsMap.put(dto.getUnitId(), dto);
		}

		for (UnitDTO unitDTO : units) {
			UnitDTO unitDTO2 = unchangedUnitsMap.get(unitDTO.getUnitId());

			// For example, if three units are loaded and two differ from their stored copies, one
			// of them marked deleted, changedUnitCount becomes 2 and deletedUnitCount 1.
			if (!compareDTOs(unitDTO, unitDTO2)) {
				changedUnits.add(unitDTO);
				changedUnitCount++;

				// count the deleted units
				// we display this number in the modal dialog.
				if (unitDTO.getUnitModel().getDeleted()) {
					deletedUnitCount++;
				}
			}
		}

		log.info("Saving Units... Waiting for Modal...");
	}

	public void saveAction(ActionEvent event) {
		saveAction();
	}

	public void modalOKAction(ActionEvent event) {
		// With nothing changed the update call is skipped, but the table is reloaded either way.
		if (changedUnits != null && changedUnits.size() > 0) {
			try {
				UnitDataAccess.updateUnits(changedUnits);
			} catch (UnitPropertyException e) {
				// A rejected update is reported as page messages; the reload below then shows the
				// stored values again.
				RtsUtil.addUnitPropertyErrorMessages(e);
			}
			updateAction();
			
			log.info("Units saved");
		} else {
			log.info("No Changed Units!");
			updateAction();
		}
	}

	/**
	 * Cancelling discards the edits by reloading the units from storage.
	 */
	public void modalCancelAction(ActionEvent event) {

		// cancels Quick Edit Mode !
		updateAction();
		
		log.info("Cancelled");
	}

	/**
	 * Returns true only when the unit model, the unit identity and the unit type identity all
	 * compare equal through their equals methods.
	 */
	private boolean compareDTOs(UnitDTO unitDTO, UnitDTO unitDTO2) {

		// a unit counts as unchanged, if its model and both identities are equal
		if (unitDTO.getUnitModel().equals(unitDTO2.getUnitModel()) && unitDTO.getUnitIdentity().equals(unitDTO2.getUnitIdentity()) && unitDTO.getUnitTypeIdentity().equals(unitDTO2.getUnitTypeIdentity())) {
			return true;
		}
		return false;
	}

	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @return the changedUnits
	 */
	public List<UnitDTO> getChangedUnits() {
		return changedUnits;
	}

	/**
	 * @param changedUnits
	 *            the changedUnits to set
	 */
	public void setChangedUnits(List<UnitDTO> changedUnits) {
		this.changedUnits = changedUnits;
	}

	/**
	 * @param deletedUnitCount
	 *            the deletedUnitCount to set
	 */
	public void setDeletedUnitCount(int deletedUnitCount) {
		this.deletedUnitCount = deletedUnitCount;
	}

	/**
	 * @return the deletedUnitCount
	 */
	public int getDeletedUnitCount() {
		return deletedUnitCount;
	}

	/**
	 * @param changedUnitCount
	 *            the changedUnitCount to set
	 */
	public void setChangedUnitCount(int changedUnitCount) {
		this.changedUnitCount = changedUnitCount;
	}

	/**
	 * @return the changedUnitCount
	 */
	public int getChangedUnitCount() {
		return changedUnitCount;
	}

	/**
	 * @return the allSelected
	 */
	@Override
	public boolean isAllSelected() {
		return allSelected;
	}

	/**
	 * @param allSelected
	 *            the allSelected to set
	 */
	public void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
	}
}
