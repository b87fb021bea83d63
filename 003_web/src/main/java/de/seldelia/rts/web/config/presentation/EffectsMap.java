/*
 * Collects the configured display effects. After XML parsing it exposes only the enabled ones as a
 * map keyed by the view each applies to.
 */
package de.seldelia.rts.web.config.presentation;

import de.seldelia.rts.web.config.RtsConfig;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class EffectsMap extends HashMap<RtsConfig.EffectViews, Effect> {
	private static final long serialVersionUID = -4190228525579197231L;

	/**
	 * List of all effects configured
	 */
	@ElementList(inline = true, entry = "effect")
	private List<Effect> effectList;

	@Commit
	private void xmlCommit() {
		clear();
		for (int i = 0; i != effectList.size(); i++) {
			Effect effect = effectList.get(i);
			// Disabled effects are skipped, so their view yields null unless another enabled
			// effect names it. For a repeated view, the last enabled effect wins.
			if (effect.enabled)
				put(effect.view, effect);
		}
	}
}
