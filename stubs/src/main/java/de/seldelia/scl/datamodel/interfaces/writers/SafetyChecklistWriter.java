/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the values of a
 * safety checklist to create or update.
 */
package de.seldelia.scl.datamodel.interfaces.writers;

import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;

/**
 * The values of a safety checklist to create or to update, handed to the facade.
 */
public interface SafetyChecklistWriter {

	void setName(String name);

	void setDescription(String description);

	void setVehicleType(VehicleTypeReader vehicleType);

	void setCompletionType(int completionType);

	void setForceDriverInspection(boolean forceDriverInspection);

	/**
	 * @param inspectionInterval the operating time after which an inspection is due, in milliseconds
	 */
	void setInspectionInterval(int inspectionInterval);

	/**
	 * @param gracePeriod the time granted to complete a due inspection, in milliseconds
	 */
	void setGracePeriod(int gracePeriod);

	void setRandomOrder(boolean randomOrder);

	/**
	 * @param beginTime the time from which the checklist applies, in milliseconds since 1970
	 */
	void setBeginTime(Long beginTime);

	/**
	 * Adds an existing question after the ones added before.
	 */
	void addQuestion(QuestionReader question);
}
