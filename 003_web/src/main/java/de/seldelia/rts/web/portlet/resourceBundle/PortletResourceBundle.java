/*
 * Resource bundle that answers every key lookup with one fixed string, so getString never falls
 * back to a parent bundle. getKeys, by contrast, lists the keys of the bundle passed in. A null
 * parent bundle makes getKeys throw NullPointerException.
 */
package de.seldelia.rts.web.portlet.resourceBundle;

import com.liferay.portal.model.PortletInfo;

import java.util.Enumeration;
import java.util.ResourceBundle;

public class PortletResourceBundle extends ResourceBundle {
	
	/**
	 * The parent resource bundle.
	 */
	private ResourceBundle _parentBundle;

    private PortletInfo _portletInfo;
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object handleGetObject(String key) {
    	return "test TEST";
    }
    
    /**
     * Constructor.
     */
    public PortletResourceBundle(
        ResourceBundle parentBundle, PortletInfo portletInfo) {

        _parentBundle = parentBundle;
        _portletInfo = portletInfo;
    }


    /**
     * {@inheritDoc}
     */
    public Enumeration getKeys() {
        return _parentBundle.getKeys();
    }


}
