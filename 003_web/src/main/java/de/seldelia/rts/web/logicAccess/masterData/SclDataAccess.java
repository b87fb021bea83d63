package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.scl.datamodel.VehicleType;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionCacheReader;
import de.seldelia.scl.datamodel.interfaces.readers.InspectionHistoryReader;
import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.ResponseReader;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;
import de.seldelia.scl.datamodel.interfaces.writers.QuestionWriter;
import de.seldelia.scl.datamodel.interfaces.writers.ResponseWriter;
import de.seldelia.scl.datamodel.interfaces.writers.SafetyChecklistWriter;
import de.seldelia.scl.datamodel.interfaces.writers.VehicleTypeWriter;
import de.seldelia.scl.ejb.exceptions.UnknownSafetyChecklistException;
import de.seldelia.scl.ejb.exceptions.UnkownConcernException;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Write methods report failure as false and log the exception. Read methods let facade exceptions
 * reach the caller.
 */
public class SclDataAccess {

	private static final Log log = LogFactory.getLog(SclDataAccess.class);

	/**
	 * provides new SclVehicleTypeWriter template
	 * 
	 * @return new vehicle type template
	 */
	public static VehicleTypeWriter getSclVehicleTypeWriter() {

		// Templates come from the facade's data template factory. They are filled in by the caller
		// and then passed to the matching create or update method.
		VehicleTypeWriter sclVehicleType = EJBAccess.getSclFacade().getDataTemplateFactory().createVehicleTypeTemplate();

		return sclVehicleType;
	}

	/**
	 * provides new QuestionWriter template
	 * 
	 * @return new question template
	 */
	public static QuestionWriter getSclQuestionWriter() {
		QuestionWriter question = EJBAccess.getSclFacade().getDataTemplateFactory().createQuestionTemplate();

		return question;
	}

	/**
	 * provides new ResponseWriter template
	 * 
	 * @return new response template
	 */
	public static ResponseWriter getResponseWriter() {
		ResponseWriter response = EJBAccess.getSclFacade().getDataTemplateFactory().createResponseTemplate();
		return response;
	}

	/**
	 * provides new SafetyChecklistWriter template
	 * 
	 * @return new checklist template
	 */
	public static SafetyChecklistWriter getSclWriter() {
		SafetyChecklistWriter checklist = EJBAccess.getSclFacade().getDataTemplateFactory().createSafetyChicklistTemplate();

		return checklist;
	}

	/**
	 * returns all vehicle types in SCL system
	 * 
	 * @return list of vehicle types
	 */
	public static List<VehicleTypeReader> getAllSclVehicleTypes() {

		List<VehicleTypeReader> list = EJBAccess.getSclFacade().findAllVehicleTypes();
		return list;
	}

	/**
	 * creates new VehicleType in SCL system
	 * 
	 * @param sclVehicleType
	 */
	public static boolean createSclVehicleType(VehicleTypeWriter sclVehicleType) {
		// The flag turns true only when the facade call returns without throwing. Every Exception,
		// including unchecked ones, is logged and mapped to false.
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().createVehicleType(sclVehicleType);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * removes VehicleType from SCL system
	 * 
	 * @param id
	 */
	public static boolean deleteSclVehicleType(int id) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().removeVehicleType(id);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * returns assigned vehicle type for unit id
	 * 
	 * @param unitId
	 * @return the assigned vehicle type
	 */
	public static VehicleType getVehicleTypeForUnitId(long unitId) {
		VehicleType type = EJBAccess.getSclFacade().findVehicleTypeForUnit(unitId);
		return type;
	}

	/**
	 * assigns unit to a vehicle type in SCL system
	 * 
	 * @param unitId
	 * @param vehicleType
	 */
	public static boolean assignUnitToVehicleType(long unitId, VehicleTypeReader vehicleType) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().addUnitToVehicleType(unitId, vehicleType);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * removes unit from SCL vehicle type
	 * 
	 * @param unitId
	 * @param vehicleType
	 */

	public static boolean removeUnitFromVehicleType(long unitId, VehicleTypeReader vehicleType) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().removeUnitFromVehicleType(unitId, vehicleType);
			successful = true;
			// The debug message is written only on success.
			log.debug("unit removed successful from vehicle type!");
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * returns all active questions (not deleted)
	 * 
	 * @return list of questions
	 */
	public static List<QuestionReader> getAllSclQuestions() {

		List<QuestionReader> result = EJBAccess.getSclFacade().findAllQuestionsNotDeleted();
		return result;
	}

	/**
	 * creates new Question in SCL system
	 * 
	 * @param question
	 */
	public static boolean createSclQuestion(QuestionWriter question) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().createQuestion(question);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * updates question in SCL system
	 * 
	 * @param oldQuestion
	 * @param newQuestion
	 */
	public static boolean updateSclQuestion(QuestionReader oldQuestion, QuestionWriter newQuestion) {
		boolean successful = false;
		try {
			// The update needs both the current reader and the new writer.
			EJBAccess.getSclFacade().updateQuestion(oldQuestion, newQuestion);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * removes question from SCL system
	 * 
	 * @param id
	 */
	public static boolean deleteSclQuestion(int id) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().removeQuestion(id);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * returns responses for question with id
	 * 
	 * @param questionId
	 * @return list of responses
	 */
	public static List<ResponseReader> getResponsesForQuestion(int questionId) {
		List<ResponseReader> list = EJBAccess.getSclFacade().findResponseByQuestionId(questionId);
		return list;
	}

	/**
	 * returns all active SCLs (not deleted)
	 * 
	 * @return list of SCLs
	 */
	public static List<SafetyChecklistReader> getAllScl() {

		List<SafetyChecklistReader> sclList = EJBAccess.getSclFacade().findAllChecklistsNotDeleted();
		return sclList;
	}

	/**
	 * creates new SCL in SCL system
	 * 
	 * @param checklist
	 */
	public static boolean createNewScl(SafetyChecklistWriter checklist) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().createChecklist(checklist);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * updates SCL for the SCL system
	 * 
	 * @param oldChecklist
	 * @param newChecklist
	 */
	public static boolean updateScl(SafetyChecklistReader oldChecklist, SafetyChecklistWriter newChecklist) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().updateChecklist(oldChecklist, newChecklist);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * removes SCL from system
	 * 
	 * @param id
	 */
	public static boolean deleteScl(int id) {
		boolean successful = false;
		try {
			EJBAccess.getSclFacade().removeSafetyChecklist(id);
			successful = true;
		} catch (Exception e) {
			log.error("runs into", e);
		}
		return successful;
	}

	/**
	 * returns the SCL with the given id
	 * 
	 * @param id
	 * @return the SCL
	 */
	public static SafetyChecklistReader getSclById(int id) {

		SafetyChecklistReader scl = EJBAccess.getSclFacade().getChecklistById(id);
		return scl;
	}

	/**
	 * find all SCLs containing question with id
	 * 
	 * @param questionId
	 * @return list of SCLs
	 */
	public static List<SafetyChecklistReader> getSclForQuestion(int questionId) {

		List<SafetyChecklistReader> sclList = EJBAccess.getSclFacade().findChecklistsForQuestion(questionId);
		return sclList;
	}
	
	/**
	 * get all {@link InspectionCacheReader}s from the SCL inspection cache
	 * 
	 * @param selectionDTO
	 * @return list of inspection cache entries
	 * 
	 */
	public static List<InspectionCacheReader> getOperationsInspectionData(ReportSelectionDTO selectionDTO) {

		List<InspectionCacheReader> list = EJBAccess.getSclFacade().getInspectionCache(selectionDTO);
		return list;
	}

	/**
	 * get all {@link InspectionHistoryReader}s from the SCL inspection history
	 * 
	 * @param selectionDTO
	 * @return list of inspection history entries
	 * 
	 */
	public static List<InspectionHistoryReader> getHistoryInspectionData(ReportSelectionDTO selectionDTO) {

		List<InspectionHistoryReader> list = EJBAccess.getSclFacade().getInspectionHistory(selectionDTO);
		return list;
	}

	/**
	 * clears concern on SCL inspection from WEB (call of clearConcernByWeb in SCL module)
	 * 
	 * @param concernCacheId
	 * @param clearedByUserId
	 * @param clearedRemark
	 */
	public static void clearConcern(long concernCacheId, int clearedByUserId, String clearedRemark) {
		// Only these two checked exceptions are caught; unchecked exceptions propagate. Neither
		// case is reported back to the caller.
		try {
			EJBAccess.getSclFacade().clearConcernByWeb(concernCacheId, clearedByUserId, clearedRemark);
		} catch (UnkownConcernException e) {
			log.error("runs into", e);
		} catch (UnknownSafetyChecklistException e) {
			// This case goes to standard error rather than through the class log.
			e.printStackTrace();
		}
	}

	/**
	 * returns the concern cache entries of an inspection
	 * 
	 * @param inspectionId
	 * @return list of concern cache entries
	 */
	public static List<ConcernCacheReader> getConcernCachesByInspectionId(int inspectionId) {
		// No exception handling here. Errors from the facade reach the caller directly.
		return EJBAccess.getSclFacade().getConcernCaches(inspectionId);
	}

	/**
	 * returns the concern history entries of an inspection
	 * 
	 * @param inspectionId
	 * @return list of concern history entries
	 */
	public static List<ConcernHistoryReader> getConcernHistoriesByInspectionId(int inspectionId) {
		return EJBAccess.getSclFacade().getConcernHistories(inspectionId);
	}

}
