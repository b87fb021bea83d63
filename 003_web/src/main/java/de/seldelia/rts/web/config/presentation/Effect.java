package de.seldelia.rts.web.config.presentation;

import de.seldelia.rts.web.config.RtsConfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * An effect with enabled set to false is dropped by EffectsMap; view is required and becomes its
 * map key.
 */
public class Effect {
	/**
	 * Whether this effect is enabled
	 */
	@Attribute
	public boolean enabled = true;
	/**
	 * Specify, where this display setting applies
	 */
	@Attribute
	public RtsConfig.EffectViews view;
	/**
	 * Specify effect type
	 */
	@Element
	public String type;
	/**
	 * Display duration of the effect
	 */
	@Element
	public double duration;
	
	public String getType() {
		return type;
	}
	
	public double getDuration() {
		return duration;
	}
}
