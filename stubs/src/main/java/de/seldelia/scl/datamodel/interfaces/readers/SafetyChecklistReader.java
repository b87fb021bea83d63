/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * a safety checklist.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

import java.util.List;

/**
 * Read access to a safety checklist: the questions a driver answers when inspecting a vehicle of one type.
 */
public interface SafetyChecklistReader {

	int getId();

	String getName();

	String getDescription();

	/**
	 * @return the vehicle type the checklist applies to
	 */
	VehicleTypeReader getVehicleType();

	/**
	 * @return how an inspection is completed (1 or 2, see the texts "common.scl.completionType.N")
	 */
	int getCompletionType();

	/**
	 * @return whether the driver must inspect before using the vehicle
	 */
	boolean isForceDriverInspection();

	/**
	 * @return the operating time after which an inspection is due, in milliseconds
	 */
	int getInspectionInterval();

	/**
	 * @return the time granted to complete a due inspection, in milliseconds
	 */
	int getGracePeriod();

	/**
	 * @return whether the questions are asked in random order
	 */
	boolean isRandomOrder();

	/**
	 * @return the time from which the checklist applies, in milliseconds since 1970
	 */
	long getBeginTime();

	boolean isDeleted();

	/**
	 * @return the questions of the checklist, in their order
	 */
	List<QuestionReader> getQuestionReaders();
}
