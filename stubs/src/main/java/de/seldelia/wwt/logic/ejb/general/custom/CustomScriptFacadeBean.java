/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.custom, not part of this project): the custom script facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.io.IOException;
import java.util.List;

/**
 * The implementation of {@link CustomScriptFacadeLocal} in the RTS server stand-in.
 */
public class CustomScriptFacadeBean implements CustomScriptFacadeLocal {

	@Override
	public void clearCache() {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.clearCache");
	}

	@Override
	public void clearGroovyCLCache() {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.clearGroovyCLCache");
	}

	@Override
	public void compileScript(CustomScript script) throws Exception {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.compileScript");
	}

	@Override
	public int createCustomScript(CustomScript script) {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.createCustomScript");
	}

	@Override
	public List<CustomScript> getAllScriptsWithAccounts() {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.getAllScriptsWithAccounts");
	}

	@Override
	public List<CustomScript> getAllScriptsWithUnitsAndAccounts() {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.getAllScriptsWithUnitsAndAccounts");
	}

	@Override
	public CustomScript getCustomScriptWithRel(int scriptId) {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.getCustomScriptWithRel");
	}

	@Override
	public boolean hasPublicDefaultConstructor(CustomScript script) {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.hasPublicDefaultConstructor");
	}

	@Override
	public void invalidateScriptCache() {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.invalidateScriptCache");
	}

	@Override
	public void removeCustomScript(int scriptId) {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.removeCustomScript");
	}

	@Override
	public void saveOrUpdateCustomScripts(byte[] archive) throws IOException {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.saveOrUpdateCustomScripts");
	}

	@Override
	public void updateCustomScript(CustomScript script) {
		throw new UnsupportedOperationException("CustomScriptFacadeLocal.updateCustomScript");
	}
}
