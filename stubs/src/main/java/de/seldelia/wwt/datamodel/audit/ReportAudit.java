/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): the record of a
 * report a user ran.
 */
package de.seldelia.wwt.datamodel.audit;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The record of a report that a user ran in the web front end: who ran which report when, the time range and units
 * selected, how long it took and how much data it returned.
 */
public class ReportAudit implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String reportName;
	private Long beginTime;
	private Long endTime;
	private Long execTime;
	private Long execDuration;
	private Integer dataSize;
	private Integer stateModelId;
	private String selection;
	private String remark;
	private List<UnitModel> units;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public Long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Long beginTime) {
		this.beginTime = beginTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return when the report was run, in milliseconds
	 */
	public Long getExecTime() {
		return execTime;
	}

	public void setExecTime(Long execTime) {
		this.execTime = execTime;
	}

	public Long getExecDuration() {
		return execDuration;
	}

	public void setExecDuration(Long execDuration) {
		this.execDuration = execDuration;
	}

	public Integer getDataSize() {
		return dataSize;
	}

	public void setDataSize(Integer dataSize) {
		this.dataSize = dataSize;
	}

	public Integer getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(Integer stateModelId) {
		this.stateModelId = stateModelId;
	}

	public String getSelection() {
		return selection;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUnits(List<UnitModel> units) {
		this.units = units;
	}

	/**
	 * Returns the ids of the units the report was run for.
	 * 
	 * @return the unit ids, empty if the report ran for all units
	 */
	public List<Long> getUnitIds() {
		List<Long> ids = new ArrayList<Long>();
		if (units != null) {
			for (UnitModel unit : units) {
				ids.add(Long.valueOf(unit.getUnitId()));
			}
		}
		return ids;
	}
}
