package de.seldelia.rts.web.manager;

/**
 * parent class for managers
 * 
 * 
 */
public abstract class AbstractManager {

    /**
     * Initializes the state manager and the resource manager.
     */
    public static void initAllManagers() {
        // Only the state and resource caches are filled here.
        StateManager.init();
        ResourceManager.init();
    }

}
