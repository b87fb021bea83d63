/*
 * Before the restore-view phase of each request, puts the language bundle into the request map
 * under "msg". Pages can then reach it for the rest of that request.
 */
package de.seldelia.rts.web.phaseListener;

import de.seldelia.rts.web.i18n.LanguageUtil;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestoreViewListener implements PhaseListener {

    private static final long serialVersionUID = 211568620433073591L;

    //Initialize the logger for this class
    private static final Log log = LogFactory.getLog(RestoreViewListener.class);

    @Override
    public void beforePhase(PhaseEvent phaseEvent) {
        
        // initialize the messageBundle in each request scope
        FacesContext facesContext = phaseEvent.getFacesContext();
        ExternalContext externalContext = facesContext.getExternalContext();
        // The bundle is stored in request scope, so it is put there again on every request rather
        // than kept from an earlier one.
        externalContext.getRequestMap().put("msg", LanguageUtil.getBundle());
    }

    
    
    @Override
    public void afterPhase(PhaseEvent phaseEvent) {
    }

    @Override
    public PhaseId getPhaseId() {
        // Restore view is the first phase, so "msg" is set before any later phase, including
        // rendering, reads it.
        return PhaseId.RESTORE_VIEW;
    }

}
