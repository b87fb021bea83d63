package de.seldelia.rts.web.phaseListener;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PhaseListener that watches any phase of a page life cycle
 *
 */
public class AnyPhaseListener implements PhaseListener {

	private static final long serialVersionUID = -6664240598609829689L;

	//Initialize the logger for this class
    private static final Log log = LogFactory.getLog(AnyPhaseListener.class);

	/**
	 * Registered for ANY_PHASE, so both hooks run around every phase, but they are empty and have
	 * no effect.
	 */
	@Override
	public void beforePhase(PhaseEvent phaseEvent) {
	}

	@Override
	public void afterPhase(PhaseEvent phaseEvent) {
	}

	@Override
	public PhaseId getPhaseId() {
		return PhaseId.ANY_PHASE;
	}
}
