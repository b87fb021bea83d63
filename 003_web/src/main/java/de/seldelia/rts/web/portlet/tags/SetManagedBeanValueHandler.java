package de.seldelia.rts.web.portlet.tags;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

/**
 * This tag sets a property of a managed bean while the view is built.
 */
public final class SetManagedBeanValueHandler extends TagHandler {

	/**
	 * Name of the managed bean
	 */
	private final TagAttribute bean;
	/**
	 * Name of the property to set
	 */
	private final TagAttribute property;
	/**
	 * The value to set, a literal or an expression
	 */
	private final TagAttribute value;

	/**
	 * Constructor
	 * @param config The {@link TagConfig}
	 */
	public SetManagedBeanValueHandler(final TagConfig config) {
		super(config);
		this.bean = super.getRequiredAttribute("bean");
		this.property = super.getRequiredAttribute("property");
		this.value = super.getRequiredAttribute("value");
	}

	/* (non-Javadoc)
	 * @see com.sun.facelets.tag.TagHandler#apply(com.sun.facelets.FaceletContext, javax.faces.component.UIComponent)
	 */
	public void apply(final FaceletContext faceletsContext, final UIComponent parent) {
		final Object newValue = this.value.getValueExpression(faceletsContext, Object.class).getValue(faceletsContext);
		final ValueExpression target = faceletsContext.getExpressionFactory().createValueExpression(faceletsContext,
				"#{" + this.bean.getValue(faceletsContext) + "." + this.property.getValue(faceletsContext) + "}",
				Object.class);
		target.setValue(faceletsContext, newValue);
	}
}
