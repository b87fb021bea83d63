/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the entity of
 * an inspection a driver sent, with its answers. Seeded from rts-server-data.xml.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionHistoryReader;

/**
 * An inspection of a unit: the answers a driver (use user) gave to the questions of a safety checklist (stored by its
 * id). The answers not cleared are its open concerns (also those of the level green, which raise no concern); a
 * cleared one has moved to its cleared concerns. The latest inspection of a unit is its current one (the inspection
 * cache of the SCL module), the earlier ones are its past inspections (the inspection history). Concern levels, counts
 * and the usability are worked out from the answers.
 */
public class Inspection implements InspectionCacheReader, InspectionHistoryReader, Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private long unitId;

	private long useUserId;

	private int checklistId;

	private long createTime;

	private long receiveTime;

	private List<ConcernCache> concernCaches = new ArrayList<ConcernCache>();

	private List<ConcernHistory> concernHistories = new ArrayList<ConcernHistory>();

	@Override
	public int getInspectionId() {
		return id;
	}

	public void setInspectionId(int id) {
		this.id = id;
	}

	/**
	 * @return the id of the inspection, as {@link #getInspectionId()}
	 */
	@Override
	public int getId() {
		return id;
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

	/**
	 * @return null: the stand-in does not load the checklist with the inspection (see {@link #getChecklistId()})
	 */
	@Override
	public SafetyChecklist getSafetyChecklist() {
		return null;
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
	 * @return the highest concern level of the answers not cleared, green if there is none
	 */
	@Override
	public int getConcernLevelCurrent() {
		int level = ConcernLevel.GREEN;
		for (ConcernCache concern : concernCaches) {
			level = Math.max(level, concern.getResponse().getConcernLevel());
		}
		return level;
	}

	/**
	 * @return the highest concern level of all answers, cleared or not
	 */
	@Override
	public int getConcernLevelMax() {
		int level = getConcernLevelCurrent();
		for (ConcernHistory concern : concernHistories) {
			level = Math.max(level, concern.getResponse().getConcernLevel());
		}
		return level;
	}

	/**
	 * @return the highest concern level of all answers, as {@link #getConcernLevelMax()}
	 */
	@Override
	public int getConernLevelMax() {
		return getConcernLevelMax();
	}

	/**
	 * @return the number of answers not cleared that raise a concern (are not green)
	 */
	@Override
	public int getConcernCountCurrent() {
		int count = 0;
		for (ConcernCache concern : concernCaches) {
			if (concern.getResponse().getConcernLevel() != ConcernLevel.GREEN) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @return the number of answers that raised a concern, cleared or not
	 */
	@Override
	public int getConcernCountMax() {
		int count = getConcernCountCurrent();
		for (ConcernHistory concern : concernHistories) {
			if (concern.getResponse().getConcernLevel() != ConcernLevel.GREEN) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @return whether all answers not cleared allow to use the vehicle
	 */
	@Override
	public boolean isUsableCurrent() {
		for (ConcernCache concern : concernCaches) {
			if (!concern.getResponse().isUsable()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return whether one of the answers, cleared or not, forbade to use the vehicle
	 */
	@Override
	public boolean isUnusable() {
		if (!isUsableCurrent()) {
			return true;
		}
		for (ConcernHistory concern : concernHistories) {
			if (!concern.getResponse().isUsable()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<ConcernCacheReader> getConcernCaches() {
		return new ArrayList<ConcernCacheReader>(concernCaches);
	}

	/**
	 * @return the stored answers not cleared (the list itself)
	 */
	public List<ConcernCache> getOpenConcerns() {
		return concernCaches;
	}

	public void setOpenConcerns(List<ConcernCache> concernCaches) {
		this.concernCaches = concernCaches;
	}

	@Override
	public List<ConcernHistoryReader> getConcernHistories() {
		return new ArrayList<ConcernHistoryReader>(concernHistories);
	}

	/**
	 * @return the stored cleared answers (the list itself)
	 */
	public List<ConcernHistory> getClearedConcerns() {
		return concernHistories;
	}

	public void setClearedConcerns(List<ConcernHistory> concernHistories) {
		this.concernHistories = concernHistories;
	}
}
