/*
 * Drives a page that lists scanman messages for the selected units over the session time
 * selection, with a type filter, three summary tables and a pie chart. updateAction does nothing
 * until a unit is selected and nextAction has set selectionInitialized. Each load fetches fullList
 * once and derives everything else from it in a fixed order. Distinct types come first, because
 * filterList may reset the filter type and the per-type counts iterate those types. The chart
 * comes last, since it draws from the per-type counts. Only the message table follows the type
 * filter; the summaries always cover the full list.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.ScanmanMsgCountDTO;
import de.seldelia.rts.web.logicAccess.masterData.dto.ScanmanMsgSummarizedDTO;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.dataSelection.IDataSelectionPanel;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

public class SaScanmanMessageBean extends SelectionBean implements
		ILifeCycleAware, IDataSelectionPanel, Updateable {

	private static final long serialVersionUID = 7675693203635606228L;

	/**
	 * Cleared by initialize and set by nextAction; while it is false, updateAction leaves every
	 * list as it is.
	 */
	private boolean selectionInitialized = false;
	@Override
	public void initialize() {
		this.selectionInitialized = false;
	}
	@Override
	public String nextAction() {
		this.selectionInitialized = true;
		updateAction();
		return null;
	}
	@Override
	public boolean isShowButton() {
		return isUnitSelected();
	}
	@Override
	public boolean isSelectionInitialized() {
		return selectionInitialized;
	}
	public void setSelectionInitialized(boolean selectionInitialized) {
		this.selectionInitialized = selectionInitialized;
	}

	private static final Log log = LogFactory.getLog(SaScanmanMessageBean.class);

	private transient ListDataModel listDataModel;

	/**
	 * Type used to filter the message table. The value -1 means no filter and matches the leading
	 * --- select item.
	 */
	private int scanmanMsgType = -1;

	private ReportDTOListBase<ScanmanMessageDTO> list;
	/**
	 * Unfiltered result of the last load; list is either this same object or the result of
	 * filtering it by type.
	 */
	private ReportDTOListBase<ScanmanMessageDTO> fullList;
	private List<ScanmanMsgCountDTO> typeCountList;
	private List<ScanmanMsgCountDTO> msgCountList;
	private List<ScanmanMsgSummarizedDTO> groupedList;

	private List<Integer> scanmanMsgTypes = new ArrayList<Integer>();

	private ImagemapChart imagePieChart;

	/**
	 * Resets the session time selection to its default whenever a new instance of this bean is
	 * created.
	 */
	public SaScanmanMessageBean() {
		SessionController.setDefaultTimeSelectionNonPointNow();
	}

	@Override
	public void onPageLoad() {
		// Loads only while no table model exists. That is the case on first display, after
		// filterList found no usable data, or after deserialisation, since the field is transient.
		if (listDataModel == null) {
			updateAction();
		}
	}

	@Override
	public void updateAction() {
		if (isUnitSelected() && selectionInitialized) {
			fullList = HistoryDataAccess
					.getScanmanMessageData(ReportSelectionDTOFactory
							.buildUnitReportSelectionDTO(this, true), null);

			updateScanmanMsgTypes();
			filterList();

			updateTypeCountList();
			updateGroupedList();
			updateMessageCountList();

			createChart();
		}
	}

	public void updateButton() {
		updateAction();
	}

	/**
	 * Draws the pie from typeCountList at the width and height configured for pie charts with no
	 * orientation, so it must run after updateTypeCountList.
	 */
	public void createChart() {
		JFreeChart chart = Charting
				.createInfomanMsgTypeCountPieChart(typeCountList);
		ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
		setImagePieChart(Charting.createChartUrlWithImageMap(chart, cd.width,
				cd.height));
	}

	/**
	 * When checkData rejects fullList, the model becomes null, and onPageLoad then tries loading
	 * again on the next page load.
	 */
	public void filterList() {

		if (checkData(fullList)) {
			if (scanmanMsgType != -1) {
				list = DTOUtil.filter(fullList, "getType", scanmanMsgType);
			} else {
				list = fullList;
			}

			listDataModel = new ListDataModel(list);
		} else {
			listDataModel = null;
		}
	}

	/**
	 * Passes the current unit selection to the stability report bean before navigating there.
	 */
	public String showStabilityReport() {
		SaStabilityReportBean bean = (SaStabilityReportBean) RtsUtil
				.getManagedBean("saStabilityReport");
		bean.setSelectedUnitIds(this.getSelectedUnitIds());
		return "saStabilityReport";
	}

	/**
	 * Offers a --- entry with value -1 first, then each type from the last load in ascending
	 * order, labelled with its number and its localized text.
	 */
	public ArrayList<SelectItem> getStatusTypes() {
		ArrayList<SelectItem> list = new ArrayList<SelectItem>();
		list.add(new SelectItem(-1, "---"));

		for (Integer type : scanmanMsgTypes) {
			String label = type.toString() + " "
					+ LanguageUtil.getScanmanMsgResource(type);
			list.add(new SelectItem(type, label));
		}
		return list;
	}

	public List<Integer> getScanmanMsgTypes() {
		return scanmanMsgTypes;
	}

	/**
	 * Rebuilds the sorted distinct types of fullList, which stays empty when nothing was loaded. A
	 * filter type that is absent from the new data falls back to -1, so the table is never
	 * filtered by a type the dropdown no longer offers.
	 */
	public void updateScanmanMsgTypes() {

		scanmanMsgTypes = new ArrayList<Integer>();

		// Set<Integer> copes with potential duplicates
		Set<Integer> types = new HashSet<Integer>();

		if (fullList != null) {
			for (ScanmanMessageDTO dto : fullList) {
				Integer type = dto.getType();
				types.add(type);
			}
		}

		scanmanMsgTypes.addAll(types);

		if (!scanmanMsgTypes.contains(scanmanMsgType)) {
			scanmanMsgType = -1;
		}

		Collections.sort(scanmanMsgTypes);
	}

	/**
	 * Builds one entry per known type by scanning fullList once per type. For messages typed 3, 3
	 * and 7 the entries are type 3 with count 2 and type 7 with count 1. The message is null
	 * because each entry stands for a whole type.
	 */
	public void updateTypeCountList() {

		typeCountList = new ArrayList<ScanmanMsgCountDTO>();

		for (Integer type : scanmanMsgTypes) {
			ScanmanMsgCountDTO dto = new ScanmanMsgCountDTO();
			dto.setType(type);
			dto.setMessage(null);
			int count = 0;
			if (fullList != null) {
				for (ScanmanMessageDTO scanmanMessage : fullList) {
					if (scanmanMessage.getType() == type.intValue()) {
						count++;
					}
				}
			}
			dto.setDescription(LanguageUtil.getScanmanMsgResource(type));
			dto.setCount(count);
			typeCountList.add(dto);
		}
	}

	/**
	 * Counts messages per unit and type. For a unit whose messages are typed 2, 2 and 4, its map
	 * holds 2 to 2 and 4 to 1. The unit shown comes from the last message seen for that unit id,
	 * and the entries follow HashMap order, not unit order.
	 */
	public void updateGroupedList() {
		groupedList = new ArrayList<ScanmanMsgSummarizedDTO>();

		if (fullList != null) {
			HashMap<Long, HashMap<Integer, Integer>> dtoMap = new HashMap<Long, HashMap<Integer, Integer>>();
			HashMap<Long, ScanmanMessageDTO> msgMap = new HashMap<Long, ScanmanMessageDTO>();
			for (ScanmanMessageDTO msg : fullList) {
				Long id = msg.getUnitId();
				int type = msg.getType();

				HashMap<Integer, Integer> valueMap;

				if (dtoMap.containsKey(id)) {
					// element has occurred before, so update count
					valueMap = dtoMap.get(id);
				} else {
					// element occurs first time
					valueMap = new HashMap<Integer, Integer>();
				}

				int count;
				if (valueMap.containsKey(type)) {
					// type has earlier been handled, current occurrence is
					// another one
					count = valueMap.get(type) + 1;
				} else {
					// type is regarded for the first time
					count = 1;
				}
				valueMap.put(type, count);
				msgMap.put(id, msg);
				dtoMap.put(id, valueMap);
			}

			for (Map.Entry<Long, HashMap<Integer, Integer>> entry : dtoMap
					.entrySet()) {
				groupedList.add(new ScanmanMsgSummarizedDTO(msgMap.get(entry
						.getKey()).getUnit(), entry.getValue()));
			}
		}
	}

	/**
	 * Counts how often each distinct message text occurs in fullList. A null text is counted under
	 * its own key, since HashMap allows one, and entries come out in HashMap order.
	 */
	public void updateMessageCountList() {
		msgCountList = new ArrayList<ScanmanMsgCountDTO>();

		HashMap<String, Integer> messageCountMap = new HashMap<String, Integer>();
		HashMap<String, Integer> messageTypeMap = new HashMap<String, Integer>();
		if (fullList != null) {
			// count messages
			for (ScanmanMessageDTO scanmanMessage : fullList) {
				String message = scanmanMessage.getMessage();
				Integer count = 0;
				if (!messageCountMap.containsKey(message)) {
					count = 1;
				} else {
					count = messageCountMap.get(message) + 1;
				}
				messageCountMap.put(message, count);

				// keeps the type of the last occurrence of each message
				messageTypeMap.put(message, scanmanMessage.getType());
			}

			// copy/convert results into message count list
			msgCountList = new ArrayList<ScanmanMsgCountDTO>(messageCountMap
					.keySet().size());
			for (String message : messageCountMap.keySet()) {
				ScanmanMsgCountDTO dto = new ScanmanMsgCountDTO();
				dto.setMessage(message);
				dto.setCount(messageCountMap.get(message));
				dto.setType(messageTypeMap.get(message));
				dto.setDescription(LanguageUtil
						.getScanmanMsgResource(messageTypeMap.get(message)));
				msgCountList.add(dto);
			}
		}
	}

	/**
	 * Returns 0 once the end of the inherited interval lies in the past, and a 30000 ms period
	 * otherwise.
	 */
	public Integer getPollInterval() {
		if (interval.getEndMillis() < System.currentTimeMillis()) {
			return 0;
		} else {
			return 30000;
		} // 30s
	}

	public ListDataModel getListDataModel() {
		return listDataModel;
	}
	
	/**
	 * Each of these getters wraps the current list in a new model on every call instead of keeping
	 * one.
	 */
	public ListDataModel getGroupedList() {
		return new ListDataModel(groupedList);
	}

	public ListDataModel getMsgCountList() {
		return new ListDataModel(msgCountList);
	}

	public ListDataModel getTypeCountList() {
		return new ListDataModel(typeCountList);
	}

	public void setListDataModel(ListDataModel listDataModel) {
		this.listDataModel = listDataModel;
	}

	public int getStatusType() {
		return scanmanMsgType;
	}

	public void setStatusType(int type) {
		this.scanmanMsgType = type;
	}

	public void setImagePieChart(ImagemapChart imagePieChart) {
		this.imagePieChart = imagePieChart;
	}

	public ImagemapChart getImagePieChart() {
		return imagePieChart;
	}

}
