package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.image.ImageLayerMapping;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to handle master data for state models and image layers.
 */
public class StateModelDataAccess {
	
	/**
	 * Logger
	 */
	private final static Log log = LogFactory.getLog(StateModelDataAccess.class);
	
	/**
	 * Retrieve all state models with their state ids from the server.
	 * 
	 * @return {@link Map} with all state models and their state ids
	 */	
	public static Map<Integer, List<Integer>> getStateModelMap(){
		// The read methods here catch nothing, so any exception from the facade reaches the
		// caller. Only the create, update and delete methods turn failures into a false result.
		return EJBAccess.getStateModelFacade().getStateModelMap();
	}
	
	/**
	 * Get all state ids for {@link StateModel} with id stateModelId.
	 * 
	 * @param stateModelId
	 *            the id of the {@link StateModel}
	 * @return a {@link List} of {@link State} ids
	 */
	public static List<Integer> getStateIds(final int stateModelId){
		return EJBAccess.getStateModelFacade().getStateIds(stateModelId);
	}

	
	/**
	 * Get all {@link State} objects for {@link StateModel} with id stateModelId.
	 * 
	 * @param stateModelId
	 *            the id of the underlying {@link StateModel}
	 * @return a {@link List} of all {@link State} objects
	 */
	public static List<State> getStates(final int stateModelId){
		return EJBAccess.getStateModelFacade().getStates(stateModelId);
	}

	/**
	 * Retrieve all state models from the server and returns them
	 * 
	 * @return {@link List} with all state models
	 */	public static List<StateModel> getStateModels(){
		return EJBAccess.getStateModelFacade().getStateModels();
	}
	
	/**
	 * Retrieve the state model for the passed stateModelId. If none is found
	 * null is returned.
	 * 
	 * @param stateModelId
	 *            id of the state model
	 * @return {@link StateModel} with id stateModelId
	 */	public static StateModel getStateModelById(final int stateModelId){
		// Per the method doc, an unknown id yields null rather than an exception, so callers must
		// check the result.
		return EJBAccess.getStateModelFacade().getStateModel(stateModelId);
	}
			
	
	/**
	 * Create the passed {@link StateModel} with all its {@link State}s and
	 * {@link TransmissionPackage}s
	 * 
	 * @param stateModel
	 *            {@link StateModel} to be created
	 * @return true if creation was successful
	 */
	public static boolean createStateModel (final StateModel stateModel){
		
		// Stays false unless the facade call returns normally. Any exception, checked or runtime,
		// is logged and reported only as false, so the cause is visible only in the log.
		boolean successful = false;
		try {
			EJBAccess.getStateModelFacade().createStateModel(stateModel);

			// Reached only when createStateModel did not throw. Moving this line above the call
			// would report success for failed creations.
			successful = true;
		} catch (Exception e) {
			log.error("runs into",e);
		}

		return successful;
	}
	
	/**
	 * Update the passed {@link StateModel} and all its {@link State}s and
	 * {@link TransmissionPackage}s
	 * 
	 * @param stateModel
	 *            {@link StateModel} to be updated
	 * @return true if update was successful
	 */
	public static boolean updateStateModel (final StateModel stateModel){
		
		// Same contract as createStateModel: false plus a log entry on any exception, true
		// otherwise.
		boolean successful = false;
		try {
			EJBAccess.getStateModelFacade().updateStateModel(stateModel);

			successful = true;
		} catch (Exception e) {
			log.error("runs into",e);
		}

		return successful;
	}
	
	/**
	 * Delete the {@link StateModel} with the passed id
	 * 
	 * @param id
	 *            id of the {@link StateModel} to be deleted
	 * @return true if deletion was successful
	 */
	public static boolean deleteStateModel (final int id){
		
		// Returns true whenever removeStateModel did not throw. Nothing here checks whether a
		// model with this id existed.
		boolean successful = false;
		try {
			EJBAccess.getStateModelFacade().removeStateModel(id);

			successful = true;
		} catch (Exception e) {
			log.error("runs into",e);
		}

		return successful;
	}
	
	/**
	 * Retrieve the state for the passed stateId and stateModelId of the
	 * {@link StateModel}. If none is found null is returned.
	 * 
	 * @param stateId
	 *            id of the state
	 * @param stateModelId
	 *            id of the state model
	 * @return {@link State} with id stateId of the {@link StateModel}
	 */	public static State getStateById(final int stateId, final int stateModelId){
		return EJBAccess.getStateModelFacade().getState(stateId, stateModelId);
	}
			
	
	/**
	 * Create the passed {@link State}
	 * 
	 * @param state
	 *            {@link State} to be created
	 * @return true if creation was successful
	 */
	public static boolean createState (final State state){
		
		// Same failure contract as the state model methods: exceptions are logged and turned into
		// false.
		boolean successful = false;
		try {
			EJBAccess.getStateModelFacade().createState(state);

			successful = true;
		} catch (Exception e) {
			log.error("runs into",e);
		}

		return successful;
	}
	
	/**
	 * Update the passed {@link State}
	 * 
	 * @param state
	 *            {@link State} to be updated
	 * @return true if update was successful
	 */
	public static boolean updateState (final State state){
		
		boolean successful = false;
		try {
			EJBAccess.getStateModelFacade().updateState(state);

			successful = true;
		} catch (Exception e) {
			log.error("runs into",e);
		}

		return successful;
	}
	
	/**
	 * Delete the {@link State} with the passed id of the {@link StateModel}
	 * with id stateModelId
	 * 
	 * @param id
	 *            id of the {@link State} to be deleted
	 * @param stateModelId
	 *            id of the {@link StateModel}
	 * @return true if deletion was successful
	 */
	public static boolean deleteState (final int id, final int stateModelId){
		
		boolean successful = false;
		try {
			// A state is addressed by its own id together with its state model id, and both are
			// passed on unchanged.
			EJBAccess.getStateModelFacade().removeState(id, stateModelId);

			successful = true;
		} catch (Exception e) {
			log.error("runs into",e);
		}

		return successful;
	}

	/**
	 * Returns {@code true}, if the {@link StateModel} is used for running
	 * {@link Order}s. Otherwise {@code false} is returned.
	 *
	 * @param stateModelId
	 *            {@code int} id of the {@link StateModel}
	 * @return {@code true} if {@link StateModel} is used, otherwise
	 *         {@code false} is returned
	 */
	public static boolean isStateModelDataAvailable(final int stateModelId) {
		// Callers can use this check before deleting a model or its data. Any exception is not
		// caught here and propagates to the caller.
		return EJBAccess.getStateModelFacade().isStateModelDataAvailable(stateModelId);
	}
	
	/**
	 * Returns {@code true}, if the {@link State} is used for running
	 * {@link Order}s. Otherwise {@code false} is returned.
	 *
	 * @param stateId
	 *            {@code int} id of the {@link State}
	 * @return {@code true} if {@link State} is used, otherwise
	 *         {@code false} is returned
	 */
	public static boolean isStateDataAvailable(final int stateId) {
		// Takes only the state id, unlike getStateById and deleteState, which also need the state
		// model id.
		return EJBAccess.getStateModelFacade().isStateDataAvailable(stateId);
	}
	
	/**
	 * Deletes Data of stateModel {@link State}s, which is not used by running
	 * {@link Order}s.
	 *
	 * @param id
	 *            {@code int} id of the {@link StateModel}
	 * @return {@code true} if data is deleted, otherwise {@code false} is
	 *         returned
	 */
	public static boolean deleteStateModelData (final int id){
		
		// Same contract as the other mutating methods: true only when deleteStateModelData
		// returned without throwing.
		boolean successful = false;
		try {
			EJBAccess.getStateModelFacade().deleteStateModelData(id);

			successful = true;
		} catch (Exception e) {
			log.error("runs into",e);
		}

		return successful;
	}
	
	/**
	 * Retrieve all {@link ImageLayerMapping}s from the server and returns them
	 * 
	 * @return {@link List} with all {@link ImageLayerMapping}s
	 */	
	public static List<ImageLayerMapping> getImageLayeMapping(){
		// Uses the image layer mapping facade, not the state model facade used by every other
		// method in this class.
		return EJBAccess.getImageLayerMappingFacadeLocal().getImageLayerMappings();
	}

    /**
     * calls server side logic to initialize a failed fallback state
     *
     * @param stateModelId
     *              id of {@link StateModel}
     */
	public static void initFailedFallbackState(final int stateModelId) {
        // Goes through the failed fallback state facade and returns nothing, so a failure shows up
        // only as an exception to the caller.
        EJBAccess.getFailedFallbackStateFacade().initFailedFallbackStateAndNotifyMap(stateModelId);
    }

    /**
     * Calls server side logic to reset a state model to
     * have no failed fallback state.
     * @param stateModelId
     *              id of {@link StateModel}
     */
    public static void resetFailedFallbackState(final int stateModelId) {
        // Counterpart of initFailedFallbackState on the same facade. Exceptions propagate here
        // too, and no result is returned.
        EJBAccess.getFailedFallbackStateFacade().resetFailedFallbackStateAndNotifyMap(stateModelId);
    }


    /**
     * Set the a state as failed Fallback. If no state is given the current failed fallback state will be unset
     * @param stateModel to get failed fallback state from
     * @param failedFallbackStateId who should become failed fallback state
     */
    public static void setFailedFallbackState(final StateModel stateModel, final Integer failedFallbackStateId) {
        // The id is a boxed Integer so that null can be passed. Per the method doc, null unsets
        // the current failed fallback state.
        EJBAccess.getStateModelFacade().setFailedFallbackState(stateModel, failedFallbackStateId);
    }
}
