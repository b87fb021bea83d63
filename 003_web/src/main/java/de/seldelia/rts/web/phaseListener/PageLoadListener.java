package de.seldelia.rts.web.phaseListener;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.util.RtsUtil;

import javax.faces.context.PartialViewContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PhaseListener that watches before an viewLoad 
 *
 */
public class PageLoadListener implements PhaseListener {
	
	private static final long serialVersionUID = -6664240598609829689L;

	//Initialize the logger for this class
    private static final Log log = LogFactory.getLog(PageLoadListener.class);

    /**
     * Runs before render response on full page loads only, so the bean is refreshed once per page
     * and not on every Ajax update.
     */
    @Override
	public void beforePhase(PhaseEvent phaseEvent) {
        // renew the content of the bean that needs fresh database content
    	 try {
    		 PartialViewContext pvc = phaseEvent.getFacesContext().getPartialViewContext();
   		   	// Ajax requests keep the bean's current content.
   		   	if( pvc.isAjaxRequest() ) {
   		   		return;
   		   	}
         }
         catch( NoSuchMethodError err ) {
        	 // partial view context not available
         }
    	
	    // If the JSF runtime has no partial view context (NoSuchMethodError), every request is
	    // handled as a full page load.
	    String managedBeanName = RtsUtil.getManagedBeanNameFromView();
	    String currentViewName = RtsUtil.getViewName();
	    String lastViewName = null;

	    // if managedBean name is composite e.g. myBean_myFunction
        // shorten it
        if(managedBeanName.contains("_"))
            managedBeanName = managedBeanName.substring(0, managedBeanName.indexOf("_"));
        
	    // get bean to update by name
	    Object object = RtsUtil.getManagedBean(managedBeanName);

        // check if page has really been changed
        lastViewName = SessionController.getCurrentView();
       
        
        if((lastViewName != null) && !currentViewName.equals(lastViewName)){

        }

        // A null or unknown bean matches neither instanceof check and is skipped. updateBean runs
        // before onPageLoad, so both hooks run in that order.
        if( object instanceof UpdateableContent ) {
        	SessionController.updateBean( (UpdateableContent) object );
        }
		    
        if( object instanceof ILifeCycleAware ) {
	 		((ILifeCycleAware) object).onPageLoad();
	 	}

        // The stored value is the shortened bean name, not currentViewName.
        SessionController.setCurrentView(managedBeanName);
	}

	@Override
	public void afterPhase(PhaseEvent phaseEvent) { }

	@Override
	public PhaseId getPhaseId() {
		return PhaseId.RENDER_RESPONSE;
	}
}
