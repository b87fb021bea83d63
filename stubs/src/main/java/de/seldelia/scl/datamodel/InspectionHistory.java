/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the entity of a
 * past inspection of a unit.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionHistoryReader;

/**
 * A past inspection of a unit. The highest concern level, the concern count and the usability are kept as the
 * server worked them out when the inspection arrived.
 */
public class InspectionHistory implements InspectionHistoryReader, Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private long unitId;

	private long useUserId;

	private int checklistId;

	private SafetyChecklist safetyChecklist;

	private long createTime;

	private long receiveTime;

	private int concernLevelMax;

	private int concernCountMax;

	private boolean unusable;

	private List<ConcernCache> concernCaches = new ArrayList<ConcernCache>();

	private List<ConcernHistory> concernHistories = new ArrayList<ConcernHistory>();

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	/**
	 * @return the highest concern level (the name is spelled as the web code calls it)
	 */
	@Override
	public int getConernLevelMax() {
		return concernLevelMax;
	}

	public void setConernLevelMax(int concernLevelMax) {
		this.concernLevelMax = concernLevelMax;
	}

	@Override
	public int getConcernCountMax() {
		return concernCountMax;
	}

	public void setConcernCountMax(int concernCountMax) {
		this.concernCountMax = concernCountMax;
	}

	@Override
	public boolean isUnusable() {
		return unusable;
	}

	public void setUnusable(boolean unusable) {
		this.unusable = unusable;
	}

	/**
	 * @return the concerns still open (read only)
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
