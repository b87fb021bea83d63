/*
 * Converts unit type identities to and from JSF strings through one static map keyed by the id's
 * string form. getAsString stores each rendered object under its key, so getAsObject resolves only
 * keys rendered earlier; unknown keys give null.
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

import java.util.HashMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.jfree.util.Log;

public class UnitTypeIdentityConverter implements Converter {

	/**
	 * Shared by every converter instance and thread, hence the locks; entries are added but never
	 * removed here.
	 */
	private static HashMap<String, UnitTypeIdentity> map = new HashMap<String, UnitTypeIdentity>();
	
	@Override
	public Object getAsObject(FacesContext ctx, UIComponent comp, String val) throws ConverterException {
		synchronized (map) {
			return map.get(val);
		}
	}

	@Override
	public String getAsString(FacesContext ctx, UIComponent comp, Object val) throws ConverterException {
		if (!(val instanceof UnitTypeIdentity)) {}

		if (val == null) {
			// Null renders as a placeholder instead of failing.
			return "---";
		}

		UnitTypeIdentity unitTypeType = (UnitTypeIdentity) val;
		String key = String.valueOf(unitTypeType.getId());

		synchronized (map) {
			Log.debug(map);
			
			map.put(key, unitTypeType);
		}

		return key;
	}

}
