/*
 * Stand-in for the RTS server's JPA base library (de.seldelia.util.jpa.entity, not part of this project): the
 * common superclass of the stored entities.
 */
package de.seldelia.util.jpa.entity;

import java.io.Serializable;

/**
 * Base class of the entities of the RTS server. Two entities are equal when they are of the same class and carry
 * the same primary key; an entity whose key has not been set yet (a new one, not stored) equals only itself.
 */
public abstract class EntityBase implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the primary key of this entity, or <code>null</code> as long as none has been set.
	 * 
	 * @return the key, or null for a new entity
	 */
	protected abstract Object primaryKey();

	/**
	 * Tells whether the primary key of this entity has been set (the entity has been stored or loaded).
	 * 
	 * @return true if the entity has a key
	 */
	public boolean idHasBeenSet() {
		return primaryKey() != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Object key = primaryKey();
		return key != null && key.equals(((EntityBase) obj).primaryKey());
	}

	@Override
	public int hashCode() {
		Object key = primaryKey();
		return key == null ? System.identityHashCode(this) : key.hashCode();
	}
}
