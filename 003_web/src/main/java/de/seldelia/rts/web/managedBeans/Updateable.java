package de.seldelia.rts.web.managedBeans;

/**
 * Beanklasse für Updatemanager
 * 
 */
public interface Updateable {
	/**
	 * Implementors put their setup here. This is the interface's only member.
	 */
	public void initialize();
}
