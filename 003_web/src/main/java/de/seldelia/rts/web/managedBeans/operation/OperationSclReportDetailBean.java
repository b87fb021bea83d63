package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UseUserDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.SclOperationsDetailDTO;
import de.seldelia.rts.web.logicAccess.masterData.dto.SclOperationsUnitDTO;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.ConcernLevel;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

/**
 * Holds the concern rows of one unit. setDto must be called before initialize.
 */
public class OperationSclReportDetailBean {

	/** List data model */
	private ListDataModel dataModel;
	private ListDataModel reportDataModel;

	private SclOperationsUnitDTO dto;

	/*
	 * Methods
	 */

	/**
	 * Clears the selected concern.
	 * 
	 * @return navigation outcome
	 */
	public String clearConcern() {
		// This is the row whose clear action fired.
		SclOperationsDetailDTO dto = (SclOperationsDetailDTO) this.dataModel.getRowData();
		long concernId = dto.getConcernId();
		// The account id is converted through its text form. A value outside the int range throws
		// NumberFormatException.
		int accountId = Integer.valueOf(String.valueOf(RtsUtil.getCurrentLoginAccount().getId()));

		String remark = "";

		SclDataAccess.clearConcern(concernId, accountId, remark);

		// Reloads the concern rows so the table shows the state after clearing.
		this.initialize();

		// A null outcome keeps the user on the current view.
		return null;
	}

	/**
	 * Requires dto to be set. reportDataModel wraps that single unit DTO as a one-row table.
	 */
	public void initialize() {
		this.dataModel = new ListDataModel(buildDtoList(this.dto));

		List<SclOperationsUnitDTO> list = new ArrayList<>();
		list.add(dto);
		this.reportDataModel = new ListDataModel(list);
	}

	/**
	 * Build list of table row fields.<br>
	 * A row is equivalent to one concern.
	 * 
	 * @return list
	 */
	private List<SclOperationsDetailDTO> buildDtoList(SclOperationsUnitDTO sclUnitDto) {
		List<SclOperationsDetailDTO> list = new ArrayList<>();

		List<ConcernCacheReader> concerns = SclDataAccess
				.getConcernCachesByInspectionId(sclUnitDto.getInspectionId());

		for (ConcernCacheReader concern : concerns) {
			// GREEN concerns produce no row; only the other levels are listed.
			if (concern.getResponse().getConcernLevel() != ConcernLevel.GREEN) {
				UseUser useUserValue = UseUserDataAccess.getUseUserById(sclUnitDto.getUseUserId());

				SclOperationsDetailDTO dto = new SclOperationsDetailDTO(useUserValue, concern);
				list.add(dto);
			}
		}

		return list;
	}

	/**
	 * Navigation action back to the report view.
	 * 
	 * @return navigation name
	 */
	public String backAction() {
		return "operationSclReport";
	}

	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * @param reportDataModel the reportDataModel to set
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
	 * @return the dto
	 */
	public SclOperationsUnitDTO getDto() {
		return dto;
	}

	/**
	 * @param dto the dto to set
	 */
	public void setDto(SclOperationsUnitDTO dto) {
		this.dto = dto;
	}
}
