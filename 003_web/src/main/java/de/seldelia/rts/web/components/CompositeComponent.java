/*
 * Gathers the attributes a composite component can see by walking up its component tree and
 * merging those of each enclosing composite component with variables added through addVariable.
 * Per instance it caches declared attribute values; a static synchronized map shared by all
 * instances hands out numbered facelet ids.
 */
package de.seldelia.rts.web.components;

import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.FacesComponent;
import javax.faces.component.UIComponent;
import javax.faces.component.UINamingContainer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@FacesComponent("compositeComponent")
public class CompositeComponent extends UINamingContainer {

    private final static Log log = LogFactory.getLog(CompositeComponent.class);

	/**
	 * Filled by addVariable; read for each composite ancestor in getAllAttrs.
	 */
	protected Map<String,Object> setHandlerVariables = new HashMap<>();

	/**
	 * Declared attribute values seen by getAllAttrs, keyed by attribute name; a cached entry
	 * replaces a later ComponentBaseBean value.
	 */
	protected Map<String,Object> valueExpressionVariables = new HashMap<>();

    protected static Map<String, Map<String,Object>> facelets = Collections.synchronizedMap(new HashMap<String, Map<String,Object>>());

	public void addVariable(String key, Object value)
	{
		setHandlerVariables.put(key, value);
	}

	public Map<String, Object> getSetHandlerVariables()
	{
		return setHandlerVariables;
	}

    public String getFaceletId() {
        // Locking makes reading the size and inserting one step, so two threads never get the same
        // id; with three entries present the next id is facelet_3.
        synchronized (facelets) {
            String id = "facelet_"+facelets.size();
            facelets.put(id, new HashMap<String,Object>());
            return id;
        }
    }

    public Map<String, Map<String, Object>> getFacelets()
    {
        return facelets;
    }

    public Map<String,Object> getAllAttrs() {
		Map<String,Object> attrs = new HashMap<>();
		try {
			Object o = this;
			while (o != null) {

                if (o instanceof CompositeComponent) {
                    CompositeComponent parentCC = (CompositeComponent) o;

                    //get passed variables to component element
                    //get declared attributes of the composite component and try to retrieve them bound to local managed bean
                    for (Map.Entry<String, Object> e : parentCC.getAttributes().entrySet())
                    {
                        String key = e.getKey();
                        Object value = e.getValue();
                        attrs.put(key, value);
                    }
                    // If the attributes hold no BeanInfo, the loop below throws, the catch logs it
                    // and the map built so far is still returned.
                    BeanInfo info = (BeanInfo) parentCC.getAttributes().get("javax.faces.component.BEANINFO_KEY");
                    for (PropertyDescriptor attribute : info.getPropertyDescriptors())
                    {
                        String key = attribute.getName();
                        Object value = ((UIComponent) o).getAttributes().get(key);

                        if(parentCC.valueExpressionVariables.containsKey(key) && value instanceof ComponentBaseBean)
                        	attrs.put(key, parentCC.valueExpressionVariables.get(key));
                        else
                        {
							parentCC.valueExpressionVariables.put(key, value);
							attrs.put(key, value);
						}
                    }

					//add passed variables from set handler
					for (Map.Entry<String, Object> e : parentCC.getSetHandlerVariables().entrySet())
					{
						String key = e.getKey();
						Object value = e.getValue();
						attrs.put(key, value);
					}
                }
                // Ancestors are visited after this component, so an outer composite's value
                // overwrites an inner one with the same key.
                o = ((UIComponent) o).getParent();
            }
        } catch (Exception e) {
            log.error("ERROR!!!! "+e.getMessage(), e);
        }
		// Applied last so this component's own added variables win over every ancestor's.
		attrs.putAll(setHandlerVariables);
		return attrs;
		}

}
