/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the entity of
 * the current inspection of a unit.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;

/**
 * The current (latest) inspection of a unit. The concern levels, counts and the usability are kept as the
 * server works them out when the inspection arrives and when a concern is cleared.
 */
public class InspectionCache implements InspectionCacheReader, Serializable {

	private static final long serialVersionUID = 1L;

	private int inspectionId;

	private long unitId;

	private long useUserId;

	private int checklistId;

	private SafetyChecklist safetyChecklist;

	private long createTime;

	private long receiveTime;

	private int concernLevelCurrent;

	private int concernLevelMax;

	private int concernCountCurrent;

	private int concernCountMax;

	private boolean usableCurrent;

	private List<ConcernCache> concernCaches = new ArrayList<ConcernCache>();

	private List<ConcernHistory> concernHistories = new ArrayList<ConcernHistory>();

	@Override
	public int getInspectionId() {
		return inspectionId;
	}

	public void setInspectionId(int inspectionId) {
		this.inspectionId = inspectionId;
	}

	@Override
	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	@Override
	public long getUseUserId() {
		return useUserId;
	}

	public void setUseUserId(long useUserId) {
		this.useUserId = useUserId;
	}

	@Override
	public int getChecklistId() {
		return checklistId;
	}

	public void setChecklistId(int checklistId) {
		this.checklistId = checklistId;
	}

	@Override
	public SafetyChecklist getSafetyChecklist() {
		return safetyChecklist;
	}

	public void setSafetyChecklist(SafetyChecklist safetyChecklist) {
		this.safetyChecklist = safetyChecklist;
	}

	@Override
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	@Override
	public int getConcernLevelCurrent() {
		return concernLevelCurrent;
	}

	public void setConcernLevelCurrent(int concernLevelCurrent) {
		this.concernLevelCurrent = concernLevelCurrent;
	}

	@Override
	public int getConcernLevelMax() {
		return concernLevelMax;
	}

	public void setConcernLevelMax(int concernLevelMax) {
		this.concernLevelMax = concernLevelMax;
	}

	@Override
	public int getConcernCountCurrent() {
		return concernCountCurrent;
	}

	public void setConcernCountCurrent(int concernCountCurrent) {
		this.concernCountCurrent = concernCountCurrent;
	}

	@Override
	public int getConcernCountMax() {
		return concernCountMax;
	}

	public void setConcernCountMax(int concernCountMax) {
		this.concernCountMax = concernCountMax;
	}

	@Override
	public boolean isUsableCurrent() {
		return usableCurrent;
	}

	public void setUsableCurrent(boolean usableCurrent) {
		this.usableCurrent = usableCurrent;
	}

	/**
	 * @return the open concerns (read only)
	 */
	@Override
	public List<ConcernCacheReader> getConcernCaches() {
		return Collections.<ConcernCacheReader> unmodifiableList(concernCaches);
	}

	public void setConcernCaches(List<ConcernCache> concernCaches) {
		this.concernCaches = concernCaches;
	}

	/**
	 * @return the cleared concerns (read only)
	 */
	@Override
	public List<ConcernHistoryReader> getConcernHistories() {
		return Collections.<ConcernHistoryReader> unmodifiableList(concernHistories);
	}

	public void setConcernHistories(List<ConcernHistory> concernHistories) {
		this.concernHistories = concernHistories;
	}
}
