/*
 * Stand-in for the RTS server's safety checklist module (de.seldelia.scl, not part of this project): the entity of
 * an open concern.
 */
package de.seldelia.scl.datamodel;

import java.io.Serializable;

import de.seldelia.scl.datamodel.interfaces.readers.ConcernCacheReader;

/**
 * An answer of an inspection whose concern is still open.
 */
public class ConcernCache implements ConcernCacheReader, Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private long beginTime;

	private Question question;

	private Response response;

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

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
}
