/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.admin.shift, not part of this project): the shift facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;

/**
 * The implementation of {@link ShiftFacadeLocal} in the RTS server stand-in. A shift definition is stored with its
 * shift times; definitions handed out are copies ({@link Store#detach}).
 */
public class ShiftFacadeBean implements ShiftFacadeLocal {

	private static final Log log = LogFactory.getLog(ShiftFacadeBean.class);

	/**
	 * Stores a new shift definition under the next free id, with its name and shift times.
	 */
	@Override
	public void createShiftDefn(ShiftDefn shift) {
		synchronized (Store.class) {
			int id = 1;
			for (ShiftDefn other : Store.all(ShiftDefn.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			ShiftDefn stored = new ShiftDefn();
			stored.setId(id);
			copy(shift, stored);
			Store.add(stored);
			log.info("inserted shift definition " + id + " " + stored.getName() + " with " + stored.getShifts().size() + " shifts");
		}
	}

	@Override
	public List<ShiftDefn> getShiftDefns() {
		return Store.detachAll(Store.all(ShiftDefn.class));
	}

	/**
	 * Removes the shift definition with the id of the given one.
	 */
	@Override
	public void removeShiftDefn(ShiftDefn shift) {
		synchronized (Store.class) {
			ShiftDefn stored = stored(shift.getId());
			if (stored != null) {
				Store.remove(stored);
				log.info("removed shift definition " + stored.getId() + " " + stored.getName());
			}
		}
	}

	/**
	 * Replaces the name and the shift times of the stored shift definition with the id of the given one.
	 * 
	 * @throws EJBException
	 *             if there is no shift definition with the id
	 */
	@Override
	public void updateShiftDefn(ShiftDefn shift) {
		synchronized (Store.class) {
			ShiftDefn stored = stored(shift.getId());
			if (stored == null) {
				throw new EJBException("no shift definition " + shift.getId());
			}
			copy(shift, stored);
			Store.audit("UPDATE", stored);
			log.info("updated shift definition " + stored.getId() + " " + stored.getName());
		}
	}

	/**
	 * Copies the name and the shift times (as new shifts of the target).
	 */
	private static void copy(ShiftDefn from, ShiftDefn to) {
		to.setName(from.getName());
		to.getShifts().clear();
		for (Shift shift : from.getShifts()) {
			Shift copy = new Shift();
			copy.setShiftDefn(to);
			copy.setDayOfWeek(shift.getDayOfWeek());
			copy.setBeginTime(shift.getBeginTime());
			copy.setDuration((int) shift.getDuration());
			to.getShifts().add(copy);
		}
	}

	/**
	 * @return the stored shift definition with the id, null if there is none
	 */
	private static ShiftDefn stored(int id) {
		for (ShiftDefn shift : Store.all(ShiftDefn.class)) {
			if (shift.getId() == id) {
				return shift;
			}
		}
		return null;
	}
}
