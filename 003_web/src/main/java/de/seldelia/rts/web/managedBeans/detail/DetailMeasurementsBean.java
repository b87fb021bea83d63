package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.common.dataTable.filter.RangeFilterable;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.model.Filter;

/**
 * Standard measurements report for a single unit.
 */
public class DetailMeasurementsBean extends UpdateableContent implements
		RangeFilterable {

	/**
	 * Default logger for Measurements Bean.
	 */
	protected final static Log log = LogFactory
			.getLog(DetailMeasurementsBean.class);

	/**
	 * Intermediate list for measurements.
	 */
	protected ReportDTOListBase<MeasurementDTO> dataList;

	/**
	 * Intermediate list for filtered measurements.
	 */
	protected ReportDTOListBase<MeasurementDTO> filteredDataList;

	/**
	 * Filter items.
	 */
	protected SelectItem[] filterItems;

	/**
	 * ID of the selected measurement or -1.
	 */
	protected int selectedMeasurement = -1;

	/**
	 * Value-range filter lower bounds.
	 */
	protected Double minFilterValue;

	/**
	 * Value-range filter upper bounds.
	 */
	protected Double maxFilterValue;

	@Override
	public void resetRangeFilter() {
		this.minFilterValue = null;
		this.maxFilterValue = null;
	}

	/**
	 * On update get measurement value list of a single unit.
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("update!");
		executionTimeStart();
		// Filter items are built from the full list before filtering, so the menu lists every
		// definition present.
		dataList = MeasurementDataAccess
				.getMeasurementData(ReportSelectionDTOFactory
						.buildUnitReportSelectionDTO(
								SessionController.getSessionDataBean(), true));
		updateFilterItems();
		updateAction();
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize,
				selection);
	}

	/**
	 * Refresh the filter list.
	 */
	public void update() {
		updateBean(ChangedSelection.FILTER);
	}

	/**
	 * Update the action when anything changes.
	 */
	@Override
	public void updateAction() {
		// The -1 sentinel from the "---" menu entry is passed on as null.
		filteredDataList = (ReportDTOListBase<MeasurementDTO>) DTOUtil.filter(
				dataList, "getMeasurementDefinitionId",
				selectedMeasurement == -1 ? null : selectedMeasurement);

		if (checkData(filteredDataList)) {
			this.dataModel = new ListDataModel(filteredDataList);
		} else {
			// A null model means no data for the current filter.
			this.dataModel = null;
		}
	}

	/**
	 * Updates the filter items.
	 */
	public void updateFilterItems() {
		Set<MeasurementDefinition> mDefs = new HashSet<MeasurementDefinition>();
		if (dataList != null) {
			for (MeasurementDTO dto : dataList) {
				mDefs.add(dto.getMeasurementDefinition());
			}
		}
		// Slot 0 holds the "---" entry with value -1, so 3 distinct definitions give an array of
		// 4. Duplicates are removed by MeasurementDefinition equality, and the order is
		// unspecified.
		filterItems = new SelectItem[mDefs.size() + 1];
		filterItems[0] = new SelectItem(-1, "---");
		int i = 1;
		for (Iterator<MeasurementDefinition> it = mDefs.iterator(); it
				.hasNext(); i++) {
			MeasurementDefinition mDef = it.next();
			filterItems[i] = new SelectItem(mDef.getId(), mDef.getName());
		}
	}

	/**
	 * @return value-range filter
	 */
	public Filter<?> getRangeFilter() {
		// Both bounds are inclusive and a null bound counts as unset. A zero bound is applied
		// here, unlike in the distance report. For example, min 10 and max 20 keeps 10 and 20 but
		// drops 20.5. Null rows are always accepted.
		return new Filter<MeasurementDTO>() {

			@Override
			public boolean accept(MeasurementDTO m) {
				if (m != null)
					if ((minFilterValue != null && !(minFilterValue <= new Double(
							m.getValue())))
							|| (maxFilterValue != null && !(maxFilterValue >= new Double(
									m.getValue())))) {
						return false;
					}
				return true;
			}
		};

	}

	/**
	 * @return the filter items.
	 */
	public SelectItem[] getFilterItems() {
		// Built lazily when requested before any update.
		if (filterItems == null) {
			updateFilterItems();
		}
		return filterItems;
	}

	/**
	 * @param selectedMeasurement
	 *            the ID of the selected measurement or -1
	 */
	public void setSelectedMeasurement(int selectedMeasurement) {
		this.selectedMeasurement = selectedMeasurement;
	}

	/**
	 * @return the ID of the selected measurement or -1.
	 */
	public int getSelectedMeasurement() {
		return selectedMeasurement;
	}

	/**
	 * @return the minimal value for value-range filter.
	 */
	@Override
	public Double getMinFilterValue() {
		return minFilterValue;
	}

	/**
	 * @param minFilterValue
	 *            the minimal value for value-range filter.
	 */
	@Override
	public void setMinFilterValue(Double minFilterValue) {
		this.minFilterValue = minFilterValue;
	}

	/**
	 * @return the maximal value for value-range filter.
	 */
	@Override
	public Double getMaxFilterValue() {
		return maxFilterValue;
	}

	/**
	 * @param maxFilterValue
	 *            the maximal value for value-range filter.
	 */
	@Override
	public void setMaxFilterValue(Double maxFilterValue) {
		this.maxFilterValue = maxFilterValue;
	}
}
