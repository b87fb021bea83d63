/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the entity of a
 * cleared concern.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;

import de.seldelia.scl.datamodel.interfaces.readers.ConcernHistoryReader;

/**
 * A concern of an inspection that has been cleared, by a web user (account) or by a driver (use user).
 */
public class ConcernHistory implements ConcernHistoryReader, Serializable {

	private static final long serialVersionUID = 1L;

	private Question question;

	private Response response;

	private Long endTime;

	private String remark;

	private int accountID;

	private long useUserID;

	@Override
	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	@Override
	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	@Override
	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	@Override
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}

	@Override
	public long getUseUserID() {
		return useUserID;
	}
}
