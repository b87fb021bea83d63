package de.seldelia.rts.web.tags;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagConfig;
import javax.faces.view.facelets.TagHandler;

/**
 * This tag sets a property of a managed bean while the view is built:
 * <code>&lt;rts:setManagedBeanValue bean="beanName" property="propertyName" value="#{...}"/&gt;</code>.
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

	public SetManagedBeanValueHandler(TagConfig config) {
		super(config);
	}

	public void apply(FaceletContext faceletsContext, UIComponent parent) {
		Object newValue = value.getValueExpression(faceletsContext, Object.class).getValue(faceletsContext);

		ValueExpression target = faceletsContext.getExpressionFactory().createValueExpression(faceletsContext,
				"#{" + bean.getValue(faceletsContext) + "." + property.getValue(faceletsContext) + "}", Object.class);
		target.setValue(faceletsContext, newValue);
	}
}
