/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.area.adjustment, not part of this project): the adjustment area facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.wwt.datamodel.area.AdjustmentArea;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.StateChange;
import standin.rts.Store;

/**
 * The implementation of {@link AdjustmentFacadeLocal} in the RTS server stand-in. Adjustment areas are stored with
 * their rectangles; those handed out are copies. A unit whose position needs adjusting reports the state
 * {@link #WAITING} of the state model {@link #STATE_MODEL} (the web lists these units); adjusting it ends that
 * state.
 */
public class AdjustmentFacadeBean implements AdjustmentFacadeLocal {

	private static final Log log = LogFactory.getLog(AdjustmentFacadeBean.class);

	/** the state model of the adjustment of the units' positions */
	public static final int STATE_MODEL = 2050;

	/** the state of a unit whose position needs adjusting */
	public static final int WAITING = 2051;

	/**
	 * Sets the position of the unit to the adjustment area: the unit's state {@link #WAITING}, if it lasts, ends now.
	 * 
	 * @throws FinderException
	 *             if there is no adjustment area with the id or no (not deleted) basic unit with the id
	 */
	@Override
	public void adjust(long unitId, int areaId) throws FinderException {
		synchronized (Store.class) {
			AdjustmentArea area = stored(areaId);
			if (area == null) {
				throw new FinderException("no adjustment area " + areaId);
			}
			UnitModel unit = UnitFacadeBean.unit(Long.valueOf(unitId));
			if (unit == null || !unit.getBasic() || unit.getDeleted()) {
				throw new FinderException("no unit " + unitId);
			}
			long now = System.currentTimeMillis();
			for (StateChange record : Store.all(StateChange.class)) {
				if (record.getUnitId() == unitId && record.getStateModelId() == STATE_MODEL && record.getStateId() == WAITING
						&& record.getEnd() == 0L) {
					record.setEnd(now);
				}
			}
			log.info("adjusted unit " + unitId + " to adjustment area " + areaId + " " + area.getName());
		}
	}

	/**
	 * Stores a new adjustment area under the next free id.
	 * 
	 * @throws CreateException
	 *             if the area has no name
	 * @throws DuplicateKeyException
	 *             if an adjustment area has the name (ignoring case)
	 */
	@Override
	public void createAdjustmentArea(AdjustmentArea area) throws CreateException, DuplicateKeyException {
		synchronized (Store.class) {
			if (area.getName() == null || area.getName().trim().length() == 0) {
				throw new CreateException("an adjustment area needs a name");
			}
			int id = 1;
			for (AdjustmentArea other : Store.all(AdjustmentArea.class)) {
				if (other.getName().equalsIgnoreCase(area.getName())) {
					throw new DuplicateKeyException("adjustment area " + area.getName() + " exists");
				}
				id = Math.max(id, other.getId() + 1);
			}
			AdjustmentArea stored = Store.detach(area);
			stored.setId(id);
			Store.add(stored);
			log.info("inserted adjustment area " + id + " " + stored.getName());
		}
	}

	/**
	 * Removes the adjustment area.
	 * 
	 * @throws FinderException
	 *             if there is no adjustment area with the id
	 */
	@Override
	public void deleteAdjustmentArea(int areaId) throws FinderException, RemoveException {
		synchronized (Store.class) {
			AdjustmentArea stored = stored(areaId);
			if (stored == null) {
				throw new FinderException("no adjustment area " + areaId);
			}
			Store.remove(stored);
			log.info("removed adjustment area " + areaId + " " + stored.getName());
		}
	}

	@Override
	public List<AdjustmentArea> getAdjustmentAreas() {
		return Store.detachAll(Store.all(AdjustmentArea.class));
	}

	/**
	 * Stores the name, description and rectangle of the adjustment area with the id of the given one.
	 * 
	 * @throws EJBException
	 *             if there is no adjustment area with the id
	 */
	@Override
	public void updateAdjustmentArea(AdjustmentArea area) {
		synchronized (Store.class) {
			AdjustmentArea stored = stored(area.getId());
			if (stored == null) {
				throw new EJBException("no adjustment area " + area.getId());
			}
			stored.setName(area.getName());
			stored.setDescription(area.getDescription());
			stored.setX1(area.getX1());
			stored.setY1(area.getY1());
			stored.setX2(area.getX2());
			stored.setY2(area.getY2());
			Store.audit("UPDATE", stored);
			log.info("updated adjustment area " + stored.getId() + " " + stored.getName());
		}
	}

	/**
	 * @return the stored adjustment area with the id, null if there is none
	 */
	private static AdjustmentArea stored(int areaId) {
		for (AdjustmentArea area : Store.all(AdjustmentArea.class)) {
			if (area.getId() == areaId) {
				return area;
			}
		}
		return null;
	}
}
