/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): read access to
 * a cleared concern.
 */
package de.seldelia.scl.datamodel.interfaces.readers;

/**
 * Read access to a concern of an inspection that has been cleared, by a web user (account) or by a driver (use
 * user).
 */
public interface ConcernHistoryReader {

	QuestionReader getQuestion();

	/**
	 * @return the response the driver gave
	 */
	ResponseReader getResponse();

	/**
	 * @return when the concern was cleared, in milliseconds since 1970
	 */
	Long getEndTime();

	/**
	 * @return the remark given when clearing
	 */
	String getRemark();

	/**
	 * @return the id of the account that cleared the concern in the web, 0 if none did
	 */
	int getAccountID();

	/**
	 * @return the id of the use user (driver) that cleared the concern, 0 if none did
	 */
	long getUseUserID();
}
