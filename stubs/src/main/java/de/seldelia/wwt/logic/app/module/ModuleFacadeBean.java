/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.app.module, not part of this project): the module facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.app.module;

import de.seldelia.wwt.datamodel.module.Module;

import java.util.List;

import standin.rts.Store;

/**
 * The implementation of {@link ModuleFacadeLocal} in the RTS server stand-in.
 */
public class ModuleFacadeBean implements ModuleFacadeLocal {

	@Override
	public List<Module> getModules() {
		return Store.all(Module.class);
	}
}
