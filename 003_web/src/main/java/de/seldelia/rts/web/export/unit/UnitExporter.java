package de.seldelia.rts.web.export.unit;

import de.seldelia.rts.web.export.unit.xml.UnitMoverXml;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides various methods for easier export from several unit
 * export class implementing the {@link IUnitExport} interface.
 * 
 */
public class UnitExporter {
	private static final Log	log	= LogFactory.getLog(UnitExporter.class);

	/**
	 * Does the export. It gets the selected units from the given
	 * {@link HashMap}.
	 * 
	 * @param exportType to use for the export
	 * @param unitMap is the information about the selected units. Key is the id
	 *            of the unit. Value is Boolean.TRUE if selected, else
	 *            Boolean.FALSE
	 * @return export bundle of the exported data
	 * @throws Exception
	 */
	public static UnitExportBundle export(UnitExportType exportType,
			HashMap<Long, Boolean> unitMap)
			throws Exception {
		List<Long> units = getSelectedUnits(unitMap);

		// If no entry is TRUE, this list is empty, and doExport treats an empty id array as
		// "export all units".
		return export(exportType, units);
	}

	/**
	 * Does the export. The selected units are contained within the given
	 * list.
	 * 
	 * @return export bundle of the exported data
	 * @throws Exception
	 */
	public static UnitExportBundle export(UnitExportType exportType, List<Long> unitIds)
			throws Exception {
		// Create a long array out of the given list.
		int unitCount = unitIds.size();
		long[] units = new long[unitCount];
		for (int i = 0; i != unitCount; i++) {
			// Unboxing throws NullPointerException on a null id in the list.
			units[i] = unitIds.get(i).longValue();
		}

		return doExport(exportType, units);
	}

	/**
	 * Does the export for the given units. If no ids are given, all units are
	 * exported.
	 * 
	 * @param unitIds containing the id of units to use for export
	 * @return export bundle of the exported data, or null if there are no units
	 * @throws Exception
	 */
	public static UnitExportBundle doExport(UnitExportType exportType, long[] unitIds)
			throws Exception {
		// Get all units.
		List<UnitDTO> units = UnitDataAccess.getUnitModels(true, false, true);

		// Sanity check.
		if ((units == null) || (units.size() == 0)) {
			// When no units exist at all, returns null instead of a bundle, even if ids were
			// given.
			return null;
		}

		// Check if not all units should be exported.
		if ((unitIds != null) && (unitIds.length != 0)) {
			// Remove unwanted units.
			removeNonExportedUnits(unitIds, units);
		}

		// Choose the right type of exporter.
		IUnitExport unitExport = null;
		switch (exportType) {
		case Xml:
			unitExport = new UnitMoverXml();
			break;
		// Only reached by an enum value without a case, and the method then returns null. A null
		// exportType throws NullPointerException at the switch.
		default:
			log.error("Unit export type is not defined! Returning NULL.");
			break;
		}

		// Do the actual export.
		UnitExportBundle exportBundle = null;
		if (unitExport != null) {
			exportBundle = new UnitExportBundle(unitExport.doExport(units),
					unitExport.getContentType(), unitExport.getFileExtension());
		}

		return exportBundle;
	}

	/**
	 * Removes units from the given list which are not stored within the given
	 * array comparing the id of each unit with the values of the array.
	 * 
	 * @param exportedIds is the array containing the id of the units to keep
	 * @param rawList containing only the units which should be exported after removal
	 */
	private static void removeNonExportedUnits(long[] exportedIds,
			List<UnitDTO> rawList) {
		// Walks backwards so removing index i does not shift elements still to be checked. The
		// list from UnitDataAccess is changed in place.
		for (int i = rawList.size() - 1; i >= 0; i--) {
			long currentUnitId = rawList.get(i).getUnitId();
			boolean found = false;

			// Check if the current id has to be exported.
			for (int j = 0; j != exportedIds.length; j++) {
				// Requested ids with no matching unit are ignored, and duplicate ids change
				// nothing.
				if (currentUnitId == exportedIds[j]) {
					found = true;
				}
			}

			// Check if the current unit should be removed.
			if (found == false) {
				rawList.remove(i);
			}
		}
	}

	/**
	 * Returns those units being selected in the given map.
	 * 
	 * @param unitMap is the information about the selected units. Key is the id
	 *            of the unit. Value is Boolean.TRUE if selected, else
	 *            Boolean.FALSE
	 * @return list of selected units
	 */
	private static List<Long> getSelectedUnits(HashMap<Long, Boolean> unitMap) {
		// Create the needed helper types.
		Set<Map.Entry<Long, Boolean>> entries = unitMap.entrySet();
		Iterator<Map.Entry<Long, Boolean>> iterator = entries.iterator();
		ArrayList<Long> selectedUnits = new ArrayList<Long>();

		// Add the selected units.
		while (iterator.hasNext()) {
			Map.Entry<Long, Boolean> currentEntry = iterator.next();
			// A null value counts as not selected. The map's iteration order does not matter,
			// since the export keeps the order of the loaded units.
			if (Boolean.TRUE.equals(currentEntry.getValue())) {
				selectedUnits.add(currentEntry.getKey().longValue());
			}
		}

		return selectedUnits;
	}
}
