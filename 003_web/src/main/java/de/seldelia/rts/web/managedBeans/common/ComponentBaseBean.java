/*
 * Creates a fresh instance of the runtime subclass, names it uniquely with a shared counter and
 * puts it in the JSF request map under that name, so each call yields a separately addressable
 * bean.
 */
package de.seldelia.rts.web.managedBeans.common;

import de.seldelia.rts.web.util.RtsUtil;

import java.io.Serializable;

import javax.faces.context.ExternalContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ComponentBaseBean implements Serializable {

	/** Static logger instance */
	private static final Log log = LogFactory.getLog(ComponentBaseBean.class);

	private static final long serialVersionUID = 4182269720204843684L;

	/**
	 * Shared by every subclass and only incremented, so suffixes never repeat across calls.
	 */
	private static int instanceCounter;

	protected String componentBeanName;

	protected String nextComponentBeanName;

	// the instance created by getInstance, registered in the request map under componentBeanName
	private ComponentBaseBean currentInstance;

	public Object getInstance() {
		ExternalContext extContext = RtsUtil.getContext().getExternalContext();

		// With the counter at 3, a subclass Foo gets "Foo_3" and the counter becomes 4, even if
		// instantiation then fails.
		componentBeanName = this.getClass().getSimpleName() + "_" + instanceCounter++;
		try {
			// Needs an accessible no-argument constructor; on failure the error is logged and the
			// earlier currentInstance, possibly null, is returned.
			currentInstance = this.getClass().newInstance();
			extContext.getRequestMap().put(componentBeanName, currentInstance);
			currentInstance.setComponentBeanName(componentBeanName);
		}
		catch (InstantiationException e) {
			log.error("runs into", e);
		}
		catch (IllegalAccessException e) {
			log.error("runs into", e);
		}

		return currentInstance;
	}

	public String getComponentBeanName() {
		return componentBeanName;
	}

	public void setComponentBeanName(String componentBeanName) {
		this.componentBeanName = componentBeanName;
	}

}
