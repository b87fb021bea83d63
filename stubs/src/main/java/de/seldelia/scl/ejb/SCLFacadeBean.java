/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.scl.ejb, not part of this project): the safety checklist facade, with the methods the web calls (JNDI name scl/SCLFacade/local) on the stand-in's store.
 */
package de.seldelia.scl.ejb;

import de.seldelia.scl.datamodel.ConcernCache;
import de.seldelia.scl.datamodel.ConcernHistory;
import de.seldelia.scl.datamodel.Inspection;
import de.seldelia.scl.datamodel.Question;
import de.seldelia.scl.datamodel.Response;
import de.seldelia.scl.datamodel.SafetyChecklist;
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
import de.seldelia.scl.datamodel.templates.DataTemplateFactory;
import de.seldelia.scl.datamodel.templates.QuestionTemplate;
import de.seldelia.scl.datamodel.templates.ResponseTemplate;
import de.seldelia.scl.datamodel.templates.SafetyChecklistTemplate;
import de.seldelia.scl.datamodel.templates.VehicleTypeTemplate;
import de.seldelia.scl.ejb.exceptions.UnknownSafetyChecklistException;
import de.seldelia.scl.ejb.exceptions.UnkownConcernException;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.EJBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UnitHistory;

/**
 * The implementation of {@link SCLFacadeLocal} in the RTS server stand-in. A vehicle type is stored with the units
 * assigned to it, a question with its responses, a checklist with its vehicle type and questions (the stored ones);
 * removed questions and checklists stay marked as deleted. An inspection is stored with its answers (see
 * {@link Inspection}). What is handed out are copies.
 */
public class SCLFacadeBean implements SCLFacadeLocal {

	private static final Log log = LogFactory.getLog(SCLFacadeBean.class);

	@Override
	public DataTemplateFactory getDataTemplateFactory() {
		return new DataTemplateFactory();
	}

	@Override
	public List<VehicleTypeReader> findAllVehicleTypes() {
		return new ArrayList<VehicleTypeReader>(Store.detachAll(Store.all(VehicleType.class)));
	}

	/**
	 * Stores a new vehicle type (without units) under the next free id.
	 */
	@Override
	public void createVehicleType(VehicleTypeWriter vehicleType) {
		synchronized (Store.class) {
			int id = 1;
			for (VehicleType other : Store.all(VehicleType.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			VehicleType stored = new VehicleType();
			stored.setId(id);
			stored.setName(((VehicleTypeTemplate) vehicleType).getName());
			Store.add(stored);
			log.info("inserted vehicle type " + id + " " + stored.getName());
		}
	}

	/**
	 * Removes the vehicle type.
	 * 
	 * @throws EJBException
	 *             if there is no vehicle type with the id, or a checklist not removed applies to it
	 */
	@Override
	public void removeVehicleType(int vehicleTypeId) {
		synchronized (Store.class) {
			VehicleType stored = vehicleType(vehicleTypeId);
			if (stored == null) {
				throw new EJBException("no vehicle type " + vehicleTypeId);
			}
			for (SafetyChecklist checklist : Store.all(SafetyChecklist.class)) {
				if (!checklist.isDeleted() && checklist.getVehicleType() == stored) {
					throw new EJBException("vehicle type " + vehicleTypeId + " is used by checklist " + checklist.getId());
				}
			}
			Store.remove(stored);
			log.info("removed vehicle type " + vehicleTypeId + " " + stored.getName());
		}
	}

	/**
	 * Returns the vehicle type the unit is assigned to, null if none.
	 */
	@Override
	public VehicleType findVehicleTypeForUnit(long unitId) {
		for (VehicleType vehicleType : Store.all(VehicleType.class)) {
			if (indexOfUnit(vehicleType, unitId) >= 0) {
				return Store.detach(vehicleType);
			}
		}
		return null;
	}

	/**
	 * Assigns the unit to the stored vehicle type with the id of the one handed in (unless it is assigned already).
	 */
	@Override
	public void addUnitToVehicleType(long unitId, VehicleTypeReader vehicleType) {
		synchronized (Store.class) {
			VehicleType stored = vehicleType(vehicleType.getId());
			UnitModel unit = UnitFacadeBean.unit(Long.valueOf(unitId));
			if (stored == null || unit == null) {
				throw new IllegalArgumentException("no vehicle type " + vehicleType.getId() + " or unit " + unitId);
			}
			if (indexOfUnit(stored, unitId) < 0) {
				stored.getUnits().add(unit);
			}
		}
	}

	/**
	 * Takes the unit from the stored vehicle type with the id of the one handed in.
	 */
	@Override
	public void removeUnitFromVehicleType(long unitId, VehicleTypeReader vehicleType) {
		synchronized (Store.class) {
			VehicleType stored = vehicleType(vehicleType.getId());
			int index = stored == null ? -1 : indexOfUnit(stored, unitId);
			if (index >= 0) {
				stored.getUnits().remove(index);
			}
		}
	}

	/**
	 * Returns the questions not removed, in the order stored, each with the checklists (not removed) that ask it.
	 */
	@Override
	public List<QuestionReader> findAllQuestionsNotDeleted() {
		synchronized (Store.class) {
			List<QuestionReader> questions = new ArrayList<QuestionReader>();
			for (Question question : Store.all(Question.class)) {
				if (!question.isDeleted()) {
					questions.add(withChecklists(question));
				}
			}
			return questions;
		}
	}

	/**
	 * Stores a new question under the next free id, with its responses in the order added.
	 */
	@Override
	public void createQuestion(QuestionWriter question) {
		synchronized (Store.class) {
			int id = 1;
			for (Question other : Store.all(Question.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			Question stored = new Question();
			stored.setId(id);
			copy((QuestionTemplate) question, stored);
			Store.add(stored);
			log.info("inserted question " + id + " " + stored.getName() + " with " + stored.getResponseReaders().size() + " responses");
		}
	}

	/**
	 * Replaces the values and responses of the stored question with the id of the given one by those of the
	 * template; the checklists asking it ask the changed question.
	 * 
	 * @throws EJBException
	 *             if there is no question with the id
	 */
	@Override
	public void updateQuestion(QuestionReader question, QuestionWriter newValues) {
		synchronized (Store.class) {
			Question stored = question(question.getId());
			if (stored == null) {
				throw new EJBException("no question " + question.getId());
			}
			copy((QuestionTemplate) newValues, stored);
			Store.audit("UPDATE", stored);
			log.info("updated question " + stored.getId() + " " + stored.getName());
		}
	}

	/**
	 * Marks the question as removed (it stays for the inspections that answered it) and takes it from the
	 * checklists not removed.
	 * 
	 * @throws EJBException
	 *             if there is no question with the id
	 */
	@Override
	public void removeQuestion(int questionId) {
		synchronized (Store.class) {
			Question stored = question(questionId);
			if (stored == null) {
				throw new EJBException("no question " + questionId);
			}
			stored.setDeleted(true);
			Store.audit("DELETE", stored);
			for (SafetyChecklist checklist : Store.all(SafetyChecklist.class)) {
				if (!checklist.isDeleted() && checklist.getQuestionReaders().contains(stored)) {
					List<Question> questions = questions(checklist);
					questions.remove(stored);
					checklist.setQuestions(questions);
				}
			}
			log.info("removed question " + questionId + " " + stored.getName());
		}
	}

	/**
	 * Returns the responses of the question, in their order (none if there is no question with the id).
	 */
	@Override
	public List<ResponseReader> findResponseByQuestionId(int questionId) {
		synchronized (Store.class) {
			Question stored = question(questionId);
			return stored == null ? new ArrayList<ResponseReader>() : Store.detach(new ArrayList<ResponseReader>(stored.getResponseReaders()));
		}
	}

	/**
	 * Returns the checklists not removed, in the order stored, with their vehicle types and questions.
	 */
	@Override
	public List<SafetyChecklistReader> findAllChecklistsNotDeleted() {
		synchronized (Store.class) {
			List<SafetyChecklistReader> checklists = new ArrayList<SafetyChecklistReader>();
			for (SafetyChecklist checklist : Store.all(SafetyChecklist.class)) {
				if (!checklist.isDeleted()) {
					checklists.add(checklist);
				}
			}
			return Store.detach((ArrayList<SafetyChecklistReader>) checklists);
		}
	}

	/**
	 * Returns the checklist with the id (also a removed one), null if there is none.
	 */
	@Override
	public SafetyChecklistReader getChecklistById(int checklistId) {
		return Store.detach(checklist(checklistId));
	}

	/**
	 * Returns the checklists not removed that ask the question, in the order stored.
	 */
	@Override
	public List<SafetyChecklistReader> findChecklistsForQuestion(int questionId) {
		synchronized (Store.class) {
			Question stored = question(questionId);
			return stored == null ? new ArrayList<SafetyChecklistReader>() : checklistsAsking(stored);
		}
	}

	/**
	 * Stores a new checklist under the next free id, with the values and the questions (the stored ones with the ids
	 * of the template's) of the template.
	 * 
	 * @throws EJBException
	 *             if the template names a vehicle type or question that is not stored
	 */
	@Override
	public void createChecklist(SafetyChecklistWriter checklist) {
		synchronized (Store.class) {
			int id = 1;
			for (SafetyChecklist other : Store.all(SafetyChecklist.class)) {
				id = Math.max(id, other.getId() + 1);
			}
			SafetyChecklist stored = new SafetyChecklist();
			stored.setId(id);
			copy((SafetyChecklistTemplate) checklist, stored);
			Store.add(stored);
			log.info("inserted checklist " + id + " " + stored.getName() + " with " + stored.getQuestionReaders().size() + " questions");
		}
	}

	/**
	 * Replaces the values and questions of the stored checklist with the id of the given one by those of the
	 * template.
	 * 
	 * @throws EJBException
	 *             if there is no checklist with the id, or the template names a vehicle type or question that is not
	 *             stored
	 */
	@Override
	public void updateChecklist(SafetyChecklistReader checklist, SafetyChecklistWriter newValues) {
		synchronized (Store.class) {
			SafetyChecklist stored = checklist(checklist.getId());
			if (stored == null) {
				throw new EJBException("no checklist " + checklist.getId());
			}
			copy((SafetyChecklistTemplate) newValues, stored);
			Store.audit("UPDATE", stored);
			log.info("updated checklist " + stored.getId() + " " + stored.getName());
		}
	}

	/**
	 * Marks the checklist as removed (it stays for the inspections that answered it).
	 * 
	 * @throws EJBException
	 *             if there is no checklist with the id
	 */
	@Override
	public void removeSafetyChecklist(int checklistId) {
		synchronized (Store.class) {
			SafetyChecklist stored = checklist(checklistId);
			if (stored == null) {
				throw new EJBException("no checklist " + checklistId);
			}
			stored.setDeleted(true);
			Store.audit("DELETE", stored);
			log.info("removed checklist " + checklistId + " " + stored.getName());
		}
	}

	/**
	 * Returns the current inspection of each selected basic unit (unit type filters applied) that has one: its latest
	 * by the time it was started, with the answers not cleared and the cleared ones; by unit in the order of the
	 * selection. The caller's unit permissions are not checked (the web checks them).
	 */
	@Override
	public List<InspectionCacheReader> getInspectionCache(ReportSelectionDTO selection) {
		synchronized (Store.class) {
			ArrayList<InspectionCacheReader> current = new ArrayList<InspectionCacheReader>();
			for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
				Inspection latest = null;
				for (Inspection inspection : Store.all(Inspection.class)) {
					if (inspection.getUnitId() == unit.getUnitId() && (latest == null || inspection.getCreateTime() > latest.getCreateTime())) {
						latest = inspection;
					}
				}
				if (latest != null) {
					current.add(latest);
				}
			}
			return Store.detach(current);
		}
	}

	/**
	 * Returns the past inspections of each selected basic unit (unit type filters applied): those started in the
	 * selected period and shifts that are not the unit's current one (see {@link #getInspectionCache}), with their
	 * answers not cleared and the cleared ones; by unit in the order of the selection and by the time they were
	 * started. The caller's unit permissions are not checked (the web checks them).
	 */
	@Override
	public List<InspectionHistoryReader> getInspectionHistory(ReportSelectionDTO selection) {
		synchronized (Store.class) {
			UnitHistory.Period period = UnitHistory.period(selection);
			ArrayList<InspectionHistoryReader> past = new ArrayList<InspectionHistoryReader>();
			for (UnitModel unit : UnitFacadeBean.selectedBasicUnits(selection, true)) {
				List<Inspection> inspections = new ArrayList<Inspection>();
				Inspection latest = null;
				for (Inspection inspection : Store.all(Inspection.class)) {
					if (inspection.getUnitId() == unit.getUnitId()) {
						inspections.add(inspection);
						if (latest == null || inspection.getCreateTime() > latest.getCreateTime()) {
							latest = inspection;
						}
					}
				}
				Collections.sort(inspections, new Comparator<Inspection>() {
					@Override
					public int compare(Inspection a, Inspection b) {
						return Long.compare(a.getCreateTime(), b.getCreateTime());
					}
				});
				for (Inspection inspection : inspections) {
					if (inspection != latest && period.contains(inspection.getCreateTime())) {
						past.add(inspection);
					}
				}
			}
			return Store.detach(past);
		}
	}

	/**
	 * Returns the answers of the inspection not cleared, in the order given (none if there is no inspection with the
	 * id).
	 */
	@Override
	public List<ConcernCacheReader> getConcernCaches(int inspectionId) {
		synchronized (Store.class) {
			Inspection inspection = inspection(inspectionId);
			return inspection == null ? new ArrayList<ConcernCacheReader>()
					: Store.detach(new ArrayList<ConcernCacheReader>(inspection.getOpenConcerns()));
		}
	}

	/**
	 * Returns the cleared answers of the inspection, in the order they were cleared (none if there is no inspection
	 * with the id).
	 */
	@Override
	public List<ConcernHistoryReader> getConcernHistories(int inspectionId) {
		synchronized (Store.class) {
			Inspection inspection = inspection(inspectionId);
			return inspection == null ? new ArrayList<ConcernHistoryReader>()
					: Store.detach(new ArrayList<ConcernHistoryReader>(inspection.getClearedConcerns()));
		}
	}

	/**
	 * Clears the open answer: it moves to the cleared answers of its inspection, cleared now by the account with the
	 * remark.
	 */
	@Override
	public void clearConcernByWeb(long concernCacheId, int accountId, String remark)
			throws UnkownConcernException, UnknownSafetyChecklistException {
		synchronized (Store.class) {
			for (Inspection inspection : Store.all(Inspection.class)) {
				for (ConcernCache concern : inspection.getOpenConcerns()) {
					if (concern.getId() == concernCacheId) {
						if (checklist(inspection.getChecklistId()) == null) {
							throw new UnknownSafetyChecklistException("no checklist " + inspection.getChecklistId() + " of inspection "
									+ inspection.getInspectionId());
						}
						ConcernHistory cleared = new ConcernHistory();
						cleared.setQuestion(concern.getQuestion());
						cleared.setResponse(concern.getResponse());
						cleared.setEndTime(Long.valueOf(System.currentTimeMillis()));
						cleared.setRemark(remark);
						cleared.setAccountID(accountId);
						inspection.getOpenConcerns().remove(concern);
						inspection.getClearedConcerns().add(cleared);
						log.info("account " + accountId + " cleared concern " + concernCacheId + " of inspection " + inspection.getInspectionId());
						return;
					}
				}
			}
			throw new UnkownConcernException("no open concern " + concernCacheId);
		}
	}

	/**
	 * @return a copy of the question with copies of the checklists (not removed) that ask it
	 */
	private static Question withChecklists(Question question) {
		Question copy = Store.detach(question);
		List<SafetyChecklist> checklists = new ArrayList<SafetyChecklist>();
		for (SafetyChecklistReader checklist : checklistsAsking(question)) {
			checklists.add((SafetyChecklist) checklist);
		}
		copy.setSafetyChecklists(checklists);
		return copy;
	}

	/**
	 * @return copies of the checklists not removed that ask the stored question, in the order stored
	 */
	private static List<SafetyChecklistReader> checklistsAsking(Question question) {
		ArrayList<SafetyChecklistReader> checklists = new ArrayList<SafetyChecklistReader>();
		for (SafetyChecklist checklist : Store.all(SafetyChecklist.class)) {
			if (!checklist.isDeleted() && checklist.getQuestionReaders().contains(question)) {
				checklists.add(checklist);
			}
		}
		return Store.detach(checklists);
	}

	/**
	 * Copies the values of the template and its responses (as new responses) to the question.
	 */
	private static void copy(QuestionTemplate from, Question to) {
		to.setName(from.getName());
		to.setDescription(from.getDescription());
		to.setQuestionText(from.getQuestionText());
		to.setRandomResponseOrder(from.isRandomResponseOrder());
		List<Response> responses = new ArrayList<Response>();
		for (ResponseWriter writer : from.getResponses()) {
			ResponseTemplate template = (ResponseTemplate) writer;
			Response response = new Response();
			response.setResponse(template.getResponse());
			response.setDriverMessage(template.getDriverMessage());
			response.setConcernLevel(template.getConcernLevel());
			response.setUsable(template.isUsable());
			responses.add(response);
		}
		to.setResponses(responses);
	}

	/**
	 * Copies the values of the template to the checklist, with the stored vehicle type and questions that have the
	 * ids of the template's.
	 * 
	 * @throws EJBException
	 *             if one of them is not stored
	 */
	private static void copy(SafetyChecklistTemplate from, SafetyChecklist to) {
		VehicleType vehicleType = from.getVehicleType() == null ? null : vehicleType(from.getVehicleType().getId());
		if (vehicleType == null) {
			throw new EJBException("no vehicle type " + (from.getVehicleType() == null ? null : Integer.valueOf(from.getVehicleType().getId())));
		}
		List<Question> questions = new ArrayList<Question>();
		for (QuestionReader question : from.getQuestions()) {
			Question stored = question == null ? null : question(question.getId());
			if (stored == null || stored.isDeleted()) {
				throw new EJBException("no question " + (question == null ? null : Integer.valueOf(question.getId())));
			}
			questions.add(stored);
		}
		to.setName(from.getName());
		to.setDescription(from.getDescription());
		to.setVehicleType(vehicleType);
		to.setCompletionType(from.getCompletionType());
		to.setForceDriverInspection(from.isForceDriverInspection());
		to.setInspectionInterval(from.getInspectionInterval());
		to.setGracePeriod(from.getGracePeriod());
		to.setRandomOrder(from.isRandomOrder());
		to.setBeginTime(from.getBeginTime() == null ? System.currentTimeMillis() : from.getBeginTime().longValue());
		to.setQuestions(questions);
	}

	/**
	 * @return a new list of the stored questions of the checklist
	 */
	private static List<Question> questions(SafetyChecklist checklist) {
		List<Question> questions = new ArrayList<Question>();
		for (QuestionReader question : checklist.getQuestionReaders()) {
			questions.add((Question) question);
		}
		return questions;
	}

	/**
	 * @return the stored question with the id, null if there is none
	 */
	private static Question question(int questionId) {
		for (Question question : Store.all(Question.class)) {
			if (question.getId() == questionId) {
				return question;
			}
		}
		return null;
	}

	/**
	 * @return the stored inspection with the id, null if there is none
	 */
	private static Inspection inspection(int inspectionId) {
		for (Inspection inspection : Store.all(Inspection.class)) {
			if (inspection.getInspectionId() == inspectionId) {
				return inspection;
			}
		}
		return null;
	}

	/**
	 * @return the stored checklist with the id, null if there is none
	 */
	private static SafetyChecklist checklist(int checklistId) {
		for (SafetyChecklist checklist : Store.all(SafetyChecklist.class)) {
			if (checklist.getId() == checklistId) {
				return checklist;
			}
		}
		return null;
	}

	/**
	 * @return the stored vehicle type with the id, null if there is none
	 */
	private static VehicleType vehicleType(int vehicleTypeId) {
		for (VehicleType vehicleType : Store.all(VehicleType.class)) {
			if (vehicleType.getId() == vehicleTypeId) {
				return vehicleType;
			}
		}
		return null;
	}

	/**
	 * @return the position of the unit among the units of the vehicle type, -1 if it is none of them
	 */
	private static int indexOfUnit(VehicleType vehicleType, long unitId) {
		List<UnitModel> units = vehicleType.getUnits();
		for (int i = 0; units != null && i < units.size(); i++) {
			if (units.get(i).getUnitId() == unitId) {
				return i;
			}
		}
		return -1;
	}
}
