package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.SclReportDetailDTO;
import de.seldelia.rts.web.logicAccess.masterData.dto.SclReportUnitDTO;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionHistoryReader;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This bean builds the concern details of a selected SCL report entry for the
 * SCL Report detail view.
 */
public class UnitDetailSclReportDetailBean {

    private static final Log log = LogFactory.getLog(UnitDetailSclReportDetailBean.class);

    /**
     * Represents the data model for the report table.
     */
    private ListDataModel reportDataModel;

    /**
     * Represents the dto which is used for "details" table.
     */
    private SclReportDetailDTO dto = null;

    /**
     * {@link ListDataModel} used in jsf view.
     */
    private ListDataModel dataModel;

    /**
     * Initialize the data list with the given dto object.
     * 
     * @param dtoOv
     *            given dto from parent dto
     */
    public void initialize(SclReportUnitDTO dtoOv) {
	// reportDataModel wraps just the parent entry, for the summary table above the details.
	dataModel = new ListDataModel(buildDtoList(dtoOv));

	List<SclReportUnitDTO> list = new ArrayList<SclReportUnitDTO>();
	list.add(dtoOv);

	reportDataModel = new ListDataModel(list);
    }

    /**
     * Builds the list of {@link SclReportDetailDTO}s which is used for details
     * table.
     * 
     * @param sclUnitDto
     *            given {@link SclReportUnitDTO} to use for details list
     * 
     * @return {@link SclReportDetailDTO} list
     */
    private List<SclReportDetailDTO> buildDtoList(SclReportUnitDTO sclUnitDto) {
	List<SclReportDetailDTO> resultList = new ArrayList<SclReportDetailDTO>();

	InspectionHistoryReader historyReader = sclUnitDto.getHistoryReader();
	InspectionCacheReader cacheReader = sclUnitDto.getCacheReader();

	// Without either reader there is nothing to list, so the result is empty.
	if (historyReader == null && cacheReader == null) {
	    return new ArrayList<SclReportDetailDTO>();
	}

	// The concernHistories and concernCaches are taken from the history
	// or cache entity, or loaded separately if the entity has none.
	List<ConcernHistoryReader> concernHistories;
	List<ConcernCacheReader> concernCaches;
	String checklistName;
	UseUser useUser;

	// When both readers are set, the history reader wins.
	if (historyReader != null) {
	    // Concerns the entity does not carry are loaded by inspection id. The history reader uses
	    // its own id, while the cache reader uses getInspectionId.
	    if (!historyReader.getConcernHistories().isEmpty()) {
		concernHistories = historyReader.getConcernHistories();
	    } else {
		concernHistories = SclDataAccess.getConcernHistoriesByInspectionId(historyReader.getId());
	    }

	    if (!historyReader.getConcernCaches().isEmpty()) {
		concernCaches = historyReader.getConcernCaches();
	    } else {
		concernCaches = SclDataAccess.getConcernCachesByInspectionId(historyReader.getId());
	    }

	    // The checklist name comes from the attached checklist, or is looked up by checklist id
	    // when none is attached.
	    if (historyReader.getSafetyChecklist() == null) {
		checklistName = SclDataAccess.getSclById(historyReader.getChecklistId()).getName();
	    } else {
		checklistName = historyReader.getSafetyChecklist().getName();
	    }
	    useUser = UseUserDataAccess.getUseUserById(historyReader.getUseUserId());
	} else {
	    // use cache entity as base for data
	    if (!cacheReader.getConcernHistories().isEmpty()) {
		concernHistories = cacheReader.getConcernHistories();
	    } else {
		concernHistories = SclDataAccess.getConcernHistoriesByInspectionId(cacheReader.getInspectionId());
	    }

	    if (!cacheReader.getConcernCaches().isEmpty()) {
		concernCaches = cacheReader.getConcernCaches();
	    } else {
		concernCaches = SclDataAccess.getConcernCachesByInspectionId(cacheReader.getInspectionId());
	    }

	    if (cacheReader.getSafetyChecklist() != null) {
		checklistName = cacheReader.getSafetyChecklist().getName();
	    } else {
		checklistName = SclDataAccess.getSclById(cacheReader.getChecklistId()).getName();
	    }
	    useUser = UseUserDataAccess.getUseUserById(cacheReader.getUseUserId());
	}

	Account accountValue;
	UseUser clearUser;

	for (ConcernHistoryReader concern : concernHistories) {
	    accountValue = null;
	    clearUser = null;

	    // A positive use-user id takes precedence over the account id, and ids of zero or less
	    // count as unset. With neither set, both stay null.
	    if (concern.getUseUserID() > 0L) {
		clearUser = UseUserDataAccess.getUseUserById(concern.getUseUserID());
	    } else if (concern.getAccountID() > 0) {
		accountValue = UserDataAccess.getAccountById(concern.getAccountID());
	    }

	    dto = new SclReportDetailDTO(concern, null, useUser, accountValue, clearUser, checklistName);
	    resultList.add(dto);
	}

	// Cache concerns are appended after all history concerns and carry no account or clear user.
	for (ConcernCacheReader concern : concernCaches) {
	    dto = new SclReportDetailDTO(null, concern, useUser, null, null, checklistName);
	    resultList.add(dto);
	}

	return resultList;
    }

    /**
     * This method is called, when back button in details dialog is pressed.
     * 
     * @return "unitDetailSclReport"
     */
    public String backAction() {

	UnitDetailSclReportBean bean = (UnitDetailSclReportBean) RtsUtil.getManagedBean("unitDetailSclReport");

	return "unitDetailSclReport";
    }

    /**
     * @return the dataModel
     */
    public ListDataModel getDataModel() {
	return dataModel;
    }

    /**
     * @param dataModel
     *            the dataModel to set
     */
    public void setDataModel(ListDataModel dataModel) {
	this.dataModel = dataModel;
    }

    /**
     * @param reportDataModel
     *            the reportDataModel to set
     */
    public void setReportDataModel(ListDataModel reportDataModel) {
	this.reportDataModel = reportDataModel;
    }

    /**
     * @return the reportDataModel
     */
    public ListDataModel getReportDataModel() {
	return reportDataModel;
    }

    /**
     * Set {@link SclReportDetailDTO} object.
     * 
     * @param dto
     *            the dto to set
     */
    public void setDto(SclReportDetailDTO dto) {
	this.dto = dto;
    }

    /**
     * @return the dto
     */
    public SclReportDetailDTO getDto() {
	return dto;
    }
}
