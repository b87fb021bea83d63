/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the factory of
 * the empty templates the web fills and hands back to the facade.
 */
package de.seldelia.scl.datamodel.templates;

import java.io.Serializable;

import de.seldelia.scl.datamodel.interfaces.writers.QuestionWriter;
import de.seldelia.scl.datamodel.interfaces.writers.ResponseWriter;
import de.seldelia.scl.datamodel.interfaces.writers.SafetyChecklistWriter;
import de.seldelia.scl.datamodel.interfaces.writers.VehicleTypeWriter;

/**
 * Creates empty templates (writers) for new or changed checklists, questions, responses and vehicle types.
 */
public class DataTemplateFactory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * @return an empty checklist template (the name is spelled as the web code calls it)
	 */
	public SafetyChecklistWriter createSafetyChicklistTemplate() {
		return new SafetyChecklistTemplate();
	}

	public QuestionWriter createQuestionTemplate() {
		return new QuestionTemplate();
	}

	public ResponseWriter createResponseTemplate() {
		return new ResponseTemplate();
	}

	public VehicleTypeWriter createVehicleTypeTemplate() {
		return new VehicleTypeTemplate();
	}
}
