/*
 * Loads distance rows for the units and time range selected in the session and offers them to a
 * data table, together with a state select menu and a minimum/maximum range filter on distance.
 * The constructor builds one fast-lane reader from the configured distance states, state model and
 * measurement definition. updateBean then re-initialises that same reader with a selection built
 * from the session's interval and units, and keeps the resulting list. getDataModel wraps that
 * list afresh on each call. The range filter reads the min and max fields when it runs, so bounds
 * set through the setters take effect on the next filtering pass.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataTable.filter.RangeFilterable;
import de.seldelia.rts.web.managedBeans.unitDetail.UnitDetailUnitDistanceReportBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.UnitDistanceFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.UnitDistanceDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;
import org.richfaces.model.Filter;

/**
 * Bean for distance detail report.
 */
public class DetailDistanceBean extends UpdateableContent implements
		ILifeCycleAware, RangeFilterable {

	/** Logger */
	private static final Log log = LogFactory
			.getLog(UnitDetailUnitDistanceReportBean.class);

	private static final long serialVersionUID = 8727169581897283345L;

	/**
	 * fast lane reader for unit distances
	 */
	private UnitDistanceFastLaneReader unitDistanceFastLaneReader;

	/**
	 * data
	 */
	private List<UnitDistanceDTO> dataModel;

	/**
	 * min filter value in range filter
	 */
	protected Double minFilterValue;

	/**
	 * max filter value in range filter
	 */
	protected Double maxFilterValue;

	/**
	 * Constructor.
	 */
	public DetailDistanceBean() {
		// The reader receives a set, so a state listed twice in the configuration is passed only
		// once.
		Set<Integer> stateSet = new HashSet<Integer>();
		Integer[] states = RtsConfig.configuration.logic.distance
				.getStateArray();
		for (int i : states) {
			stateSet.add(i);
		}
		// The reader is created once per bean and reused by every updateBean call; only the
		// selection passed to init changes between calls.
		unitDistanceFastLaneReader = new UnitDistanceFastLaneReader(stateSet,
				RtsConfig.configuration.logic.distance.state_model,
				RtsConfig.configuration.logic.distance.measurement_defn_id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isDataReady() {
		return super.isDataReady();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPageLoad() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		// Begin and end are millisecond instants from the session; Joda's Interval constructor
		// throws IllegalArgumentException if end lies before begin.
		long beginTime = RtsUtil.getSessionDataBean().getSelectedBeginTime();
		long endtime = RtsUtil.getSessionDataBean().getSelectedEndTime();

		Interval interval = new Interval(beginTime, endtime);

		List<UnitDTO> unitDTOs = RtsUtil.getSessionDataBean()
				.getSelectedUnitDTOs();
		UnitReportSelectionDTO reportSelectionDTO = new UnitReportSelectionDTO(
				interval, unitDTOs, false);

		// init is called before getData so that the rows returned belong to the interval and units
		// just selected.
		unitDistanceFastLaneReader.init(reportSelectionDTO);

		dataModel = unitDistanceFastLaneReader.getData();
		// The result of checkData is not used here, so dataModel keeps the reader's list whatever
		// the check returns.
		checkData(dataModel);

	}

	/**
	 * @return data model for data table
	 */
	@Override
	public ListDataModel getDataModel() {
		// A new ListDataModel is built on each call, so the table's current row index is not
		// carried from one call to the next.
		ListDataModel<UnitDistanceDTO> test = new ListDataModel<UnitDistanceDTO>(
				dataModel);
		return test;
	}

	/**
	 * @return select items for state model state select menu
	 */
	public List<SelectItem> getStatusSelectItems() {
		List<SelectItem> lst = new ArrayList<SelectItem>();

		Integer[] states = RtsConfig.configuration.logic.distance
				.getStateArray();

		// The first entry has a null value, so choosing "---" clears the state choice; the
		// remaining entries follow the configured state order, each labelled with its localized
		// state name.
		lst.add(new SelectItem(null, "---"));
		for (int s : states) {
			lst.add(new SelectItem(s, LanguageUtil.getStateName(String
					.valueOf(s))));
		}
		return lst;
	}

	/**
	 * Reset range filter
	 */
	@Override
	public void resetRangeFilter() {
		// With both bounds null, the filter returned by getRangeFilter imposes no limit on
		// distance.
		minFilterValue = null;
		maxFilterValue = null;
	}

	/**
	 * @return the max range filter value
	 */
	@Override
	public Double getMaxFilterValue() {
		return maxFilterValue;
	}

	/**
	 * @param maxFilterValue
	 *            the max range filter value
	 */
	@Override
	public void setMaxFilterValue(Double maxFilterValue) {
		this.maxFilterValue = maxFilterValue;
	}

	/**
	 * @return the min range filter value
	 */
	@Override
	public Double getMinFilterValue() {
		return minFilterValue;
	}

	/**
	 * @param minFilterValue
	 *            the min range filter value
	 */
	@Override
	public void setMinFilterValue(Double minFilterValue) {
		this.minFilterValue = minFilterValue;
	}

	/**
	 * @return value-range filter; a zero bound counts as unset
	 */
	public Filter<?> getRangeFilter() {

		// A new anonymous filter is made on each call, but it reads the bean's fields when accept
		// runs, not when the filter is created.
		return new Filter<UnitDistanceDTO>() {

			@Override
			public boolean accept(UnitDistanceDTO m) {
				boolean dtoIsNull = m == null;
				// Example: with min 5.0 and max 0, a row of distance 3 fails the min test, while
				// max adds no bound, so a row of distance 12 passes.
				boolean minFilter = minFilterValue == null
						|| minFilterValue == 0
						|| minFilterValue <= m.getDistance();
				boolean maxFilter = maxFilterValue == null
						|| maxFilterValue == 0
						|| maxFilterValue >= m.getDistance();

				return dtoIsNull || (minFilter && maxFilter);
			}
		};
	}

}
