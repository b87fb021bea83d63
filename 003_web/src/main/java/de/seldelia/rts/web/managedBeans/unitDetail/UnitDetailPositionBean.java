package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBaseComparator;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.util.ArrayList;
import java.util.Collections;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This bean manages the position data access for detail view report for a
 * specific unit.
 */
public class UnitDetailPositionBean extends UpdateableContent implements Filterable {

	private static final long serialVersionUID = 9185713252134612262L;

	private static final Log log = LogFactory.getLog(UnitDetailPositionBean.class);

    private ReportDTOListBase<PositionDTO> list;
    private ReportDTOListBase<PositionDTO> compressedList;

    private ListDataModel compressedPositionsDataModel;
    private String filterString = "";

    /**
     * Refreshes the data model
     */
    public void update() {
	updateBean(null);
    }

    @Override
    public void updateBean(ChangedSelection changedSelection) {
	executionTimeStart();

	try {
	    list = HistoryDataAccess.getPostionHistoryData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
		    SessionController.getSessionDataBean(), true));
	    // Sorting by unit id, then begin time, puts each unit's positions next to each other in
	    // time order. getCompressedPositions only merges neighbouring entries, so it depends on
	    // this order.
	    Collections.sort(list, new ReportDTOBaseComparator(
		    new ReportDTOBaseComparator.CompareType[] { ReportDTOBaseComparator.CompareType.UNIT_ID, ReportDTOBaseComparator.CompareType.BEGIN_TIME }));

	    if (checkData(list)) {
		dataModel = new ListDataModel(list);

		compressedList = getCompressedPositions(list);
		compressedPositionsDataModel = new ListDataModel(compressedList);

		// The filter is cleared on every reload, so both tables start out showing all rows.
		setFilterString("");
		updateFilterListener();
	    }

	} catch (Exception e) {
	    errorOccured(e);
	}
	// The audit entry is written on every call, even when loading failed or there was no data.
	AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, changedSelection);

    }

    /**
     * This function compresses the given PositionDTO and returns this
     * compressed PositionDTO. Two positionDTO elements will be compressed, when
     * their fields `areaName` and `unitId` are equal. The previous state of
     * `isTrusted` of a compressed positionDTO will be reset, when a
     * positionDTO object between the previous positionDTO occurs.
     * 
     * @param positionDTOList
     *            {@link PositionDTO} List of data to compress.
     * @return {@link PositionDTO} PositionDTO List with compressed data
     */
    public ReportDTOListBase<PositionDTO> getCompressedPositions(ReportDTOListBase<PositionDTO> positionDTOList) {

	ReportDTOListBase<PositionDTO> compressedList =
		DTOListFactory.buildReportDTOListBase(positionDTOList.getReportSelectionDTO());
	PositionDTO firstDTO = null;

	if (positionDTOList.size() > 0) {
	    // Merging writes the trusted flag and end time into firstDTO, so entries are taken via
	    // copy() rather than straight from the source list. An empty source list gives an empty
	    // result.
	    firstDTO = positionDTOList.get(0).copy();
	    compressedList.add(firstDTO);
	}

	PositionDTO currentDTO = null;

	// The loop starts at 1 because element 0 has already seeded firstDTO.
	for (int i = 1; i < positionDTOList.size(); i++) {

	    currentDTO = positionDTOList.get(i).copy();

	    // Only consecutive entries with the same area name and unit id merge, and a null area name
	    // never merges. Example: areas A, A, B, A give A (merged), B, A. The merged entry keeps
	    // the first begin time, takes the last end time, and is trusted if any part was.
	    if (firstDTO != null && currentDTO != null && firstDTO.getAreaName() != null
		    && firstDTO.getAreaName().equals(currentDTO.getAreaName())
		    && firstDTO.getUnitId().equals(currentDTO.getUnitId())) {
		firstDTO.setTrusted((firstDTO.isTrusted() || currentDTO.isTrusted()));
		firstDTO.setEndTime(currentDTO.getEndTime());
		compressedList.set(compressedList.size() - 1, firstDTO);

	    } else {
		compressedList.add(currentDTO);
		firstDTO = currentDTO;
	    }

	}

	return compressedList;
    }

    @Override
    public String getFilterString() {
	return filterString;

    }

    @Override
    public void setFilterString(String filterString) {
	this.filterString = filterString;
    }

    @Override
    public void updateFilterListener() {
	log.debug("updateFilterListener called!");

	if (dataAvailable) {
	    if (filterString != null && filterString.length() != 0) {

		dataModel = filterPositionTables(list);
		compressedPositionsDataModel = filterPositionTables(compressedList);

	    } else {
		dataModel = new ListDataModel(list);
		compressedPositionsDataModel = new ListDataModel(compressedList);
	    }
	} else {
	    // Without data, both tables get empty models rather than the previous ones.
	    dataModel = new ListDataModel();
	    compressedPositionsDataModel = new ListDataModel();
	}
    }

    /**
     * Filters the given list by the prefix of area name or area description.
     * 
     * @return {@link ListDataModel} of the filtered {@link PositionDTO}s
     */
    public ListDataModel filterPositionTables(ArrayList<PositionDTO> list) {
	ArrayList<PositionDTO> filteredList = new ArrayList<PositionDTO>();
	PositionDTO pd;
	String dummy;
	// Matching is a case-insensitive prefix test. The area name is tried first and the description
	// only if it fails, so an entry is added at most once.
	String lowerFilterString = filterString.toLowerCase();

	for (int i = 0; i < list.size(); i++) {
	    pd = list.get(i);

	    dummy = pd.getAreaName();
	    // match for area name
	    if (dummy != null && dummy.toLowerCase().startsWith(lowerFilterString)) {
		filteredList.add(pd);
	    } else {
		// match for description
		dummy = pd.getAreaDescription();
		if (dummy != null && dummy.toLowerCase().startsWith(lowerFilterString)) {
		    filteredList.add(pd);
		}
	    }
	}

	return new ListDataModel(filteredList);
    }

    /**
     * @return the compressedPositionsDataModel
     */
    public ListDataModel getCompressedPositionsDataModel() {
	return compressedPositionsDataModel;
    }

    /**
     * @param compressedPositionsDataModel
     *            the compressedPositionsDataModel to set
     */
    public void setCompressedPositionsDataModel(ListDataModel compressedPositionsDataModel) {
	this.compressedPositionsDataModel = compressedPositionsDataModel;
    }
}
