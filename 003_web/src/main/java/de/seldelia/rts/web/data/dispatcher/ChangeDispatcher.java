/*
 * Keeps static registries of unit change listeners and tree model beans and notifies them. Both
 * maps are keyed by class name, so registering a second object of the same class replaces the
 * first, and unregistering any object of that class removes whichever one is stored. Firing copies
 * the values under the lock, then calls them outside it.
 */
package de.seldelia.rts.web.data.dispatcher;

import de.seldelia.rts.web.managedBeans.common.tree.model.TreeModelBean;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChangeDispatcher {

	private static final Log log = LogFactory.getLog(ChangeDispatcher.class);

	private static HashMap<String, IUnitChangeListener> unitChangeListeners = new HashMap<String, IUnitChangeListener>();

	/**
	 * Registers a UnitChanged listener - this listener will be called when
	 * a unit changed event is fired.
	 */
	public static void registerUnitChangeListener(IUnitChangeListener unitChangeListener) {
		synchronized (unitChangeListeners) {
			unitChangeListeners.put(unitChangeListener.getClass().getName(), unitChangeListener);
		}
		ChangeDispatcher.log.debug("Registered unit changed listener for " + unitChangeListener.getClass().getSimpleName());
	}

	/**
	 * Removes a UnitChanged listener from the watcher list.
	 */
	public static void unregisterUnitChangeListener(IUnitChangeListener unitChangeListener) {
		synchronized (unitChangeListeners) {
			unitChangeListeners.remove(unitChangeListener.getClass().getName());
		}
		ChangeDispatcher.log.debug("Unregistered unit changed listener for " + unitChangeListener.getClass().getSimpleName());
	}

	/**
	 * Fires an UnitChanged event with the given id
	 */
	public static void fireUnitChangedEvent(Long id) {
		IUnitChangeListener[] entries;
		synchronized (unitChangeListeners) {
			// The snapshot lets callbacks register or unregister during the loop without a
			// ConcurrentModificationException and keeps the lock free while listeners run.
			entries = unitChangeListeners.values().toArray(new IUnitChangeListener[0]);
		}
		for (int i = 0; i != entries.length; i++) {
			try {
				entries[i].unitChanged(id);
				ChangeDispatcher.log.debug(entries[i].getClass().getName() + ".unitChanged() fired");
			} catch (Exception e) {
				synchronized (unitChangeListeners) {
					// A listener that throws is removed by its class name and the loop goes on
					// with the rest; the exception itself is not logged, only a fixed message.
					unitChangeListeners.remove(entries[i].getClass().getName());
				}
				ChangeDispatcher.log.error("Error firing unit changed event. Wrong interface reference removed.");
			}
		}
	}

	public static void firePermissionsChangedEvent() {
		TreeModelBean[] beans;
		synchronized (treeModelBeans) {
			beans = treeModelBeans.values().toArray(new TreeModelBean[0]);
		}
		for(TreeModelBean treeModelBean : beans){
			// Permission changes pass no id; each registered tree only marks its units invalid.
			treeModelBean.makeUnitsInvalid();
		}
	}
	
	/**
	 * Declared after its use, but it is still initialised at class load, before any static method
	 * can run.
	 */
	private static HashMap<String, TreeModelBean> treeModelBeans = new HashMap<String,TreeModelBean>();
	
	public static void registerPermissionChangeListener(TreeModelBean treeModelBean) {
		synchronized (treeModelBeans) {
			treeModelBeans.put(treeModelBean.getClass().getName(), treeModelBean);
		}
	}

	public static void unregisterPermissionChangeListener(TreeModelBean treeModelBean) {
		synchronized (treeModelBeans) {
			treeModelBeans.remove(treeModelBean.getClass().getName());
		}
	}
}
