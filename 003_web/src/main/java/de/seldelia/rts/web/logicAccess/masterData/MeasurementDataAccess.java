package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;

import java.util.List;

import javax.transaction.RollbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides methods for getting the actual data.
 */
public class MeasurementDataAccess {

	/**
	 * This is a log instance of node.
	 */
	private static final Log log = LogFactory
			.getLog(MeasurementDataAccess.class);

	/**
	 * This method is for getting the available measurement operation data.
	 * 
	 * @param selectionDTO
	 *            a selection with some filters
	 * @return a list of measurement operation data
	 */
	public static ReportDTOListBase<MeasurementDTO> getMeasurementOperationData(
			ReportSelectionDTO selectionDTO) {

		// Reads through the facade's cache method; getMeasurementData below differs only in asking
		// for history. Both always pass ExtendedDTOData.getSTATEDATA().
		return EJBAccess.getMeasurementFacade().getMeasurementCache(
				selectionDTO, ExtendedDTOData.getSTATEDATA());
	}

	/**
	 * This method is for getting the available measurement data.
	 * 
	 * @param selectionDTO
	 *            a selection with some filters
	 * @return a list of measurement data
	 */
	public static ReportDTOListBase<MeasurementDTO> getMeasurementData(
			ReportSelectionDTO selectionDTO) {

		return EJBAccess.getMeasurementFacade().getMeasurementHistory(
				selectionDTO, ExtendedDTOData.getSTATEDATA());
	}

	/**
	 * This method is for getting the measurement interval DTO
	 * 
	 * @param measurementIntervalId
	 *            ID of measurement interval
	 * @param selectionDTO
	 *            a selection with some filters
	 * @return a list of measurement interval DTO
	 */
	public static ReportDTOListBase<MeasurementIntervalDTO> getMeasurementIntervalHistory(
			Integer measurementIntervalId, ReportSelectionDTO selectionDTO) {

		return EJBAccess.getMeasurementFacade().getMeasurementInterval(
				measurementIntervalId, selectionDTO,
				ExtendedDTOData.getSTATEDATA());
	}

	/**
	 * This method is for getting the measurement diff of a measurement.
	 * 
	 * @param selectedMeasurementId
	 *            the id of the selected measurement
	 * @param selection
	 *            a selection with some filters
	 * @return a list of measurement diff data
	 */
	public static ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(
			int selectedMeasurementId, ReportSelectionDTO selection) {
		// Uses the same ExtendedDTOData argument as the other report queries, so changing it here
		// alone would make this report differ from the rest.
		return EJBAccess.getMeasurementFacade()
				.getMeasurementDiff(selectedMeasurementId, selection,
						ExtendedDTOData.getSTATEDATA());

	}

	/**
	 * This method is for requesting all definitions of measurements
	 * 
	 * @return A list of all defined measurements
	 */
	public static List<MeasurementDefinition> getAllMeasurementDefinitions() {
		// Getters have no try block, so facade exceptions reach the caller unchanged.
		return EJBAccess.getMeasurementFacade().getMeasurementDefinitions();
	}

	/**
	 * This method is for requesting the measurement definition for a specific
	 * id.
	 * 
	 * @param id
	 *            of measurement definition
	 * @return the measurement definition for a specific id.
	 */
	public static MeasurementDefinition getMeasurementDefinition(int id) {
		return EJBAccess.getMeasurementFacade().getMeasurementDefinition(
				id);
	}

	/**
	 * This method is for requesting the measurement definition for a specific id
	 * 
	 * @param id
	 *            of measurement definition
	 * @return Measurement definition for a specific id
	 */
	public static MeasurementDefinition getMeasurementIntervalDefnById(int id) {
		// Calls getMeasurementDefinition, so it returns exactly what getMeasurementDefinition(id)
		// returns for the same id.
		return EJBAccess.getMeasurementFacade().getMeasurementDefinition(
				id);
	}

	/**
	 * This method is for creating the measurement definition in database
	 * 
	 * @param measurementDefinition
	 *            details of measurement definition
	 * @return if process succeed return true else return false
	 */
	public static boolean createMeasurementDefinition(
			MeasurementDefinition measurementDefinition) {
		// Starts false and is set true only after the facade call returns, so any exception leaves
		// the method returning false.
		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().createMeasurementDefinition(
					measurementDefinition);
			success = true;
		} catch (Exception e) {
			// The exception is only logged. The caller learns of the failure solely through the
			// return value.
			log.error("runs into", e);
		}

		return success;
	}

	/**
	 * This method is for updating the measurement definition in database
	 * 
	 * @param measurementDefinition
	 *            details of measurement definition
	 * @return if process succeed return true else return false
	 */
	public static boolean updateMeasurementDefinition(
			MeasurementDefinition measurementDefinition) {
		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().updateMeasurementDefinition(
					measurementDefinition);
			success = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return success;
	}

	/**
	 * This method is for deleting the measurement def details by id
	 * 
	 * @param id
	 *            of the measurement definition
	 * @return if process succeed return true else return false
	 */
	public static boolean deleteMeasurementDefinition(int id) {

		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().deleteMeasurementDefinition(
					id);
			success = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return success;
	}

	/**
	 * This method is for getting the measurement type list
	 * 
	 * @return list of measurement type
	 */
	public static List<MeasurementType> getMeasurementTypes() {

		return EJBAccess.getMeasurementFacade().getMeasurementTypes();
	}

	/**
	 * This method is for getting the measurement type by requesting DB's
	 * 
	 * @param id
	 *            of measurement type
	 * @return details of measurement type
	 */
	public static MeasurementType getMeasurementType(int id) {

		return EJBAccess.getMeasurementFacade().getMeasurementType(id);
	}

	/**
	 * This method is for getting the list of enabled measurement types
	 * 
	 * @return List of enabled measurement types
	 */
	public static List<MeasurementType> getMeasurementTypesEnabled() {
		return EJBAccess.getMeasurementFacade().getMeasurementTypesEnabled();
	}

	/**
	 * This method is for creating the measurement type in database
	 * 
	 * @param measurementType
	 *            details of measurement type
	 * @return details of created measurement type
	 */
	public static MeasurementType createMeasurementType(
			MeasurementType measurementType) {
		// Stays null if creation throws, so a null result means failure. On success, the facade's
		// returned object is passed on, not the argument.
		MeasurementType type = null;
		try {
			type = EJBAccess.getMeasurementFacade().createMeasurementType(
					measurementType);
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return type;
	}

	/**
	 * This method is for updating the measurement type in database with the
	 * measurement type details
	 * 
	 * @param measurementType
	 *            details of measurement type
	 * @return true if process succeed else return false
	 */
	public static boolean updateMeasurementType(
			MeasurementType measurementType) {
		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().updateMeasurementType(
					measurementType);
			success = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return success;
	}

	/**
	 * This method is for deleting the measurement type in database
	 * 
	 * @param id
	 *            of the measurement type
	 * @return true if process succeed else return false
	 * @throws Exception
	 *             if the deletion failed because of a rollback
	 */
	public static boolean deleteMeasurementType(int id) throws Exception {

		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().deleteMeasurementType(id);
			success = true;
		} catch (Exception e) {
			// Only a RollbackException that is the direct cause is rethrown for the caller to
			// handle. Any other failure, including a rollback nested deeper, is logged and
			// reported as false.
			if (e.getCause() instanceof RollbackException)
				throw e;
			log.error("runs into", e);
		}
		return success;
	}

	/**
	 * This method is for getting the measurement units from DB's
	 * 
	 * @return list of measurement units
	 */
	public static List<MeasurementUnit> getMeasurementUnits() {

		return EJBAccess.getMeasurementFacade().getMeasurementUnits();
	}

	/**
	 * This method is for getting the specific measurement unit from DB's
	 * 
	 * @param id
	 *            of specific measurement unit
	 * @return details of specific measurement unit.
	 */
	public static MeasurementUnit getMeasurementUnit(int id) {

		return EJBAccess.getMeasurementFacade().getMeasurementUnit(id);
	}

	/**
	 * This method is for creating the measurement unit in database
	 * 
	 * @param measurementUnit
	 *            details of measurement unit
	 * @return true if process succeed else return false
	 */
	public static boolean createMeasurementUnit(
			MeasurementUnit measurementUnit) {
		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().createMeasurementUnit(
					measurementUnit);
			success = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}

		return success;
	}

	/**
	 * This method is for updating the measurement unit details in DB.
	 * 
	 * @param measurementUnit
	 *            details of measurement units
	 * @return true if process succeed else return false
	 */
	public static boolean updateMeasurementUnit(
			MeasurementUnit measurementUnit) {

		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().updateMeasurementUnit(
					measurementUnit);
			success = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return success;
	}

	/**
	 * This method is for deleting the measurement unit from DB's by Id
	 * 
	 * @param id
	 *            of specific measurement unit
	 * @return true if process succeed else return false
	 * @throws Exception
	 *             if the deletion failed because of a rollback
	 */
	public static boolean deleteMeasurementUnit(int id) throws Exception {

		boolean success = false;
		try {
			EJBAccess.getMeasurementFacade().deleteMeasurementUnit(id);
			success = true;
		} catch (Exception e) {
			// Same rule as deleteMeasurementType: a direct RollbackException cause is rethrown,
			// and everything else returns false.
			if (e.getCause() instanceof RollbackException)
				throw e;
			log.error("runs into", e);
		}
		return success;
	}

	/**
	 * This method is for getting all measurement interval definition from DB's
	 * 
	 * @return list of measurement interval definition
	 */
	public static List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn() {

		return EJBAccess.getMeasurementFacade().getAllMeasurementIntervalDefn();
	}

	/**
	 * This method is for getting measurement interval defn by id from DB's
	 * 
	 * @param measurementIntervalId
	 *            id of measurement interval
	 * @return details of measurement interval definition
	 */
	public static List<MeasurementIntervalDefn> getMeasurementIntervalDefn(
			int measurementIntervalId) {

		// Returns a list even though the parameter is a single id.
		return EJBAccess.getMeasurementFacade().getMeasurementIntervalDefn(
				measurementIntervalId);
	}

	/**
	 * This method is for creating measurement interval definition and store the
	 * same in DB's
	 * 
	 * @param measurementIntervalDefn
	 *            details of measurement interval definition
	 * @return true if process succeed else return false
	 */
	public static boolean createMeasurementIntervalDefn(
			MeasurementIntervalDefn measurementIntervalDefn) {
		// Returns straight from try and catch rather than through a flag. The outcome is the same:
		// false on any exception.
		try {
			EJBAccess.getMeasurementFacade().createMeasurementIntervalDefn(
					measurementIntervalDefn);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	/**
	 * This method is for updating the measurement interval defin in DB's with
	 * the measurement interval defin details as a parameter
	 * 
	 * @param measurementIntervalDefn
	 *            details of measurement interval definition
	 * @return true if process succeed else return false
	 */
	public static boolean updateMeasurementIntervalDefn(
			MeasurementIntervalDefn measurementIntervalDefn) {
		try {
			EJBAccess.getMeasurementFacade().updateMeasurementIntervalDefn(
					measurementIntervalDefn);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	/**
	 * This method is for deleting measurement interval defn from DB's
	 * 
	 * @param measurementIntervalDefn
	 *            details of measurement interval definition
	 * @return true if process succeed else return false
	 */
	public static boolean deleteMeasurementIntervalDefn(
			MeasurementIntervalDefn measurementIntervalDefn) {
		try {
			// Passes the whole object to the facade's remove method, whereas definitions, types
			// and units are deleted by id.
			EJBAccess.getMeasurementFacade().removeMeasurementIntervalDefn(
					measurementIntervalDefn);
			return true;
		} catch (Exception e) {
			log.error("Error occured", e);
			return false;
		}
	}

	/**
	 * This method is for getting all measurement intervalDefn from DB's
	 * 
	 * @return list of measurement intervalDefn
	 */
	public static List<MeasurementIntervalDefn> getAllMeasuremenIntervalDefns() {
		// Delegates to the same facade call as getAllMeasurementIntervalDefn, so both return the
		// same list.
		return EJBAccess.getMeasurementFacade().getAllMeasurementIntervalDefn();
	}
}
