package de.seldelia.rts.web.tags;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagConfig;
import javax.faces.view.facelets.TagHandler;

/**
 * This tag sets a property of a managed bean while the view is built:
 * <code>&lt;rts:setManagedBeanValue bean="beanName" property="propertyName" value="#{...}"/&gt;</code>, and with
 * <code>test="#{...}"</code> only where that is true (it is evaluated on each build, the view built anew for the
 * answer to a post included).
 */
public final class SetManagedBeanValueHandler extends TagHandler {
	/**
	 * Name of the managed bean
	 */
	private final TagAttribute bean = getRequiredAttribute("bean");
	/**
	 * Name of the property to set
	 */
	private final TagAttribute property = getRequiredAttribute("property");
	/**
	 * The value to set, a literal or an expression
	 */
	private final TagAttribute value = getRequiredAttribute("value");
	/**
	 * Optional: the property is set only if this is true
	 */
	private final TagAttribute test = getAttribute("test");

	public SetManagedBeanValueHandler(TagConfig config) {
		super(config);
	}

	public void apply(FaceletContext faceletsContext, UIComponent parent) {
		if (test != null && !test.getBoolean(faceletsContext)) {
			return;
		}
		Object newValue = value.getValueExpression(faceletsContext, Object.class).getValue(faceletsContext);

		ValueExpression target = faceletsContext.getExpressionFactory().createValueExpression(faceletsContext,
				"#{" + bean.getValue(faceletsContext) + "." + property.getValue(faceletsContext) + "}", Object.class);
		target.setValue(faceletsContext, newValue);
	}
}
