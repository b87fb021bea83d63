/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the local
 * interface of the safety checklist facade, with the methods the web calls (JNDI name scl/SCLFacade/local).
 */
package de.seldelia.scl.ejb;

import java.util.List;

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
import de.seldelia.scl.datamodel.interfaces.writers.SafetyChecklistWriter;
import de.seldelia.scl.datamodel.interfaces.writers.VehicleTypeWriter;
import de.seldelia.scl.datamodel.templates.DataTemplateFactory;
import de.seldelia.scl.ejb.exceptions.UnknownSafetyChecklistException;
import de.seldelia.scl.ejb.exceptions.UnkownConcernException;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

/**
 * The safety checklist (SCL) module: vehicle types, questions and checklists, and the inspections the drivers
 * send with the concerns they raise.
 */
public interface SCLFacadeLocal {

	/**
	 * @return the factory of the templates that {@link #createChecklist}, {@link #createQuestion} and the others
	 *         take
	 */
	DataTemplateFactory getDataTemplateFactory();

	// vehicle types

	List<VehicleTypeReader> findAllVehicleTypes();

	void createVehicleType(VehicleTypeWriter vehicleType);

	void removeVehicleType(int vehicleTypeId);

	/**
	 * @return the vehicle type the unit is assigned to, <code>null</code> if none
	 */
	VehicleType findVehicleTypeForUnit(long unitId);

	void addUnitToVehicleType(long unitId, VehicleTypeReader vehicleType);

	void removeUnitFromVehicleType(long unitId, VehicleTypeReader vehicleType);

	// questions

	List<QuestionReader> findAllQuestionsNotDeleted();

	void createQuestion(QuestionWriter question);

	/**
	 * Replaces the values and responses of a question by those of the template.
	 */
	void updateQuestion(QuestionReader question, QuestionWriter newValues);

	void removeQuestion(int questionId);

	List<ResponseReader> findResponseByQuestionId(int questionId);

	// checklists

	List<SafetyChecklistReader> findAllChecklistsNotDeleted();

	SafetyChecklistReader getChecklistById(int checklistId);

	List<SafetyChecklistReader> findChecklistsForQuestion(int questionId);

	void createChecklist(SafetyChecklistWriter checklist);

	/**
	 * Replaces the values and questions of a checklist by those of the template.
	 */
	void updateChecklist(SafetyChecklistReader checklist, SafetyChecklistWriter newValues);

	void removeSafetyChecklist(int checklistId);

	// inspections

	/**
	 * @return the current inspections of the selected units
	 */
	List<InspectionCacheReader> getInspectionCache(ReportSelectionDTO selection);

	/**
	 * @return the past inspections of the selected units in the selected period
	 */
	List<InspectionHistoryReader> getInspectionHistory(ReportSelectionDTO selection);

	/**
	 * @return the open concerns of an inspection
	 */
	List<ConcernCacheReader> getConcernCaches(int inspectionId);

	/**
	 * @return the cleared concerns of an inspection
	 */
	List<ConcernHistoryReader> getConcernHistories(int inspectionId);

	/**
	 * Clears an open concern on behalf of a web user: it moves into the history of the inspection with the
	 * account and remark, and the inspection's current concern level, count and usability are worked out anew.
	 *
	 * @param concernCacheId the id of the open concern
	 * @param accountId the id of the account clearing it
	 * @param remark the remark, may be empty
	 * @throws UnkownConcernException if no open concern has this id
	 * @throws UnknownSafetyChecklistException if the checklist of the concern's inspection is not known
	 */
	void clearConcernByWeb(long concernCacheId, int accountId, String remark)
			throws UnkownConcernException, UnknownSafetyChecklistException;
}
