package de.seldelia.rts.web.phaseListener;

/**
 * Interface for all managedBeans that want to do something before a page load
 * 
 */
public interface ILifeCycleAware {

    /**
     * Called by PageLoadListener before rendering a non-Ajax request whose view maps to this bean.
     */
    public void onPageLoad();
    
}
