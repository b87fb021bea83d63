/*
 * Backs the form that creates or edits a safety checklist. For an edit, the overview calls
 * setChecklist and then setUpdate(true). When the form first loads, update() reads all questions
 * and fills the available and assigned picklists. saveAction validates the input, fills a new
 * writer from SclDataAccess, and converts the hours/minutes and minutes/seconds inputs into
 * milliseconds. It then creates or updates the checklist and returns to the parent view set by the
 * overview.
 */
package de.seldelia.rts.web.managedBeans.admin.scl;

import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.Question;
import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;
import de.seldelia.scl.datamodel.interfaces.readers.VehicleTypeReader;
import de.seldelia.scl.datamodel.interfaces.writers.SafetyChecklistWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminSclBean implements Serializable, ILifeCycleAware
{
    private static final long serialVersionUID = -1914461458440662381L;
    private final static Log log = LogFactory.getLog(AdminSclBean.class);
    
    /**
     * The checklist being edited. It is the source for the form values, the update call and the
     * edit heading.
     */
    private SafetyChecklistReader checklist;
    /**
     * A new writer is fetched on every save.
     */
    private SafetyChecklistWriter checklistWriter;
    
    private String name;
    private String description;
    
    /**
     * Key into allVehicleTypesMap, which getVehicleTypeSelectItems fills.
     */
    private int selectedVehicleTypeId;
    /**
     * The selectable values are 1 and 2. The value 2 together with forceDriverInspection turns off
     * the operation duration check.
     */
    private int selectedCompletionTypeId;
    
    private ArrayList<SelectItem> vehicleTypeSelectItems;
    private ArrayList<SelectItem> completionTypeSelectItems;

    private boolean forceDriverInspection;
    private boolean randomOrder;
    
    /**
     * The operation duration is edited as hours plus minutes and stored in milliseconds. See
     * computeOperationDuration.
     */
    private int opDurationHours;
    private int opDurationMinutes;
    
    /**
     * The grace period is edited as minutes plus seconds and stored in milliseconds. See
     * computeGracePeriod.
     */
    private int graceMinutes;
    private int graceSeconds;
    
    /**
     * Used only when selectedTimeSelectionType is 1. See checkBeginTime.
     */
    private Date beginTime;
    
    private ArrayList<SelectItem> timeSelectionItemList;
    /**
     * Either 0 or 1, matching the two items built in fillTimeSelectionItemList.
     */
    private int selectedTimeSelectionType;
    
    /**
     * Each picklist item carries the question id as a string value and the question name as its
     * label.
     */
    private ArrayList<PicklistItem> availableQuestions = new ArrayList<PicklistItem>();
    private ArrayList<PicklistItem> assignedQuestions = new ArrayList<PicklistItem>();
    
    private ArrayList<Question> assignedQuestionsPreviewList;
    
    private List<QuestionReader> allQuestionsList;
    /**
     * Maps a question id to its question. update() fills it, and the string values of picklist
     * items are looked up in it.
     */
    HashMap<Integer, QuestionReader> allQuestionsMap = new HashMap<Integer, QuestionReader>();
    /**
     * Maps a vehicle type id to its reader. getVehicleTypeSelectItems fills it each time the
     * select items are built.
     */
    HashMap<Integer, VehicleTypeReader> allVehicleTypesMap = new HashMap<Integer, VehicleTypeReader>();
                        
    private String selectedQuestion = "";
    
    private boolean update;
    private boolean questionsSelected;
    
    /**
     * Ensures update() runs only once per bean, so later page loads keep the user's picklist
     * changes.
     */
    private boolean firstPageLoad = true;
    
    /**
     * When true, checkAllInputs accepts an operation duration of 0.
     */
    private boolean opDurationDeactivated;
    
    public AdminSclBean()
    {
        super();
        
        // The two time selection items are built once here.
        fillTimeSelectionItemList();
    }
    
    @Override
    public void onPageLoad()
    {
        if (firstPageLoad)
        {
            update();
            firstPageLoad = false;
        }
    }

    /**
     * Reloads all questions and rebuilds both picklists. In update mode the assigned list is
     * filled from the checklist's questions. Otherwise the begin time is set to now. Every
     * question, including assigned ones, goes into the available list and into allQuestionsMap.
     * Both lists are then sorted and the preview is rebuilt.
     */
    private void update()
    {
        log.debug("update called!");
        
        allQuestionsList = SclDataAccess.getAllSclQuestions();
        
        assignedQuestions.clear();
        List<QuestionReader> assignedQuestionsList = new ArrayList<QuestionReader>();
        
        // The overview sets the update flag right after setChecklist, so it is already true when
        // the first page load reaches this point.
        if (update)
        {
            assignedQuestionsList = checklist.getQuestionReaders();
            
            for (int i = 0; i != assignedQuestionsList.size(); i++)
            {
                QuestionReader currentQuestion = assignedQuestionsList.get(i);
                
                assignedQuestions.add(new PicklistItem(String.valueOf(currentQuestion.getId()), currentQuestion.getName()));
            }
        }
        else
        {
            beginTime = new Date(System.currentTimeMillis());
        }
                
        availableQuestions.clear();
        for (int i = 0; i != allQuestionsList.size(); i++)
        {
            QuestionReader currentQuestion = allQuestionsList.get(i);
            allQuestionsMap.put(currentQuestion.getId(), currentQuestion);
            availableQuestions.add(new PicklistItem(String.valueOf(currentQuestion.getId()),
                                                    currentQuestion.getName()));
        }

        // Sorted by PicklistItem's natural ordering, so both lists display in a stable order.
        Collections.sort(availableQuestions);
        Collections.sort(assignedQuestions);
        
        questionSelectionChangedAction();
    }

    /**
     * Returns the parent view on success. When validation fails, it returns an empty string
     * together with one message per failed check. When the store fails, it returns an empty string
     * with the matching error message.
     */
    public String saveAction()
    {
        String navString = "";
        
        checklistWriter = SclDataAccess.getSclWriter();
        
        if (checkAllInputs())
        {
            setChecklistValues();
                    
            boolean successful;
            String errorString;
            
            if (update)
            {
                // An update passes both the original checklist and the newly filled writer.
                successful = SclDataAccess.updateScl(this.checklist, checklistWriter);
                
                errorString = LanguageUtil.getBundleString("adminScl.editFailed");
            }
            else
            {
                successful = SclDataAccess.createNewScl(checklistWriter);
                errorString = LanguageUtil.getBundleString("adminScl.createFailed");
            }
    
            if (successful)
            {
                navString = SessionController.getParentView();
            }
            else
            {
                RtsUtil.addMessageFromBundle(errorString, "");
            }
        }
        
        return navString;
    }

    /**
     * Fills the writer from the form fields. For example, 1 hour 30 minutes becomes an inspection
     * interval of 5,400,000 ms, and 2 minutes 30 seconds becomes a grace period of 150,000 ms. The
     * vehicle type lookup yields null when the id is not in allVehicleTypesMap.
     */
    private void setChecklistValues()
    {
        checklistWriter.setName(name);
        checklistWriter.setDescription(description);
        checklistWriter.setVehicleType(allVehicleTypesMap.get(selectedVehicleTypeId));
        checklistWriter.setCompletionType(selectedCompletionTypeId);
        checklistWriter.setForceDriverInspection(forceDriverInspection);
        checklistWriter.setInspectionInterval(computeOperationDuration());
        checklistWriter.setGracePeriod(computeGracePeriod());
        checklistWriter.setRandomOrder(randomOrder);
        checklistWriter.setBeginTime(checkBeginTime());
        
        addQuestionsToChecklist();
    }

    /**
     * Each assigned item's value is parsed back to an int and looked up in allQuestionsMap, so the
     * questions are added in the assigned list's order.
     */
    private void addQuestionsToChecklist()
    {
        for (int i = 0; i != assignedQuestions.size(); i++)
        {
            checklistWriter.addQuestion(allQuestionsMap.get(Integer.valueOf(assignedQuestions.get(i).getValue())));
        }
    }
    
    /**
     * Rebuilds the preview from the assigned picklist, casting each map entry to Question.
     * questionsSelected is true only when at least one question is assigned. Returning null keeps
     * JSF on the same view.
     */
    public String questionSelectionChangedAction()
    {
        log.debug("a question selected!");
       
        assignedQuestionsPreviewList = new ArrayList<Question>();
        questionsSelected = false;

        if (assignedQuestions.size() != 0)
        {
            for (int i = 0; i != assignedQuestions.size(); i++)
            {
                assignedQuestionsPreviewList.add((Question)allQuestionsMap.get(Integer.valueOf(assignedQuestions.get(i).getValue())));
            }
            
            questionsSelected = true;
        }
        
        return null;
    }
    
    public void valuesChanged()
    {
        questionSelectionChangedAction();
    }

    /**
     * Runs every check instead of stopping at the first failure, so all relevant messages are
     * added. For example, a grace period of 0 with no assigned questions yields two messages and
     * false.
     */
    private boolean checkAllInputs()
    {
        boolean allCorrect = true;
        
        // Skipped when the operation duration is deactivated, so 0 hours and 0 minutes is accepted
        // then.
        if (!opDurationDeactivated && computeOperationDuration() == 0)
        {
            RtsUtil.addMessageFromBundle("adminScl.error.opDurationIs0", "");
            allCorrect = false;
        }
        
        if (computeGracePeriod() == 0)
        {
            RtsUtil.addMessageFromBundle("adminScl.error.gracePeriodIs0", "");
            allCorrect = false;
        }
        
        if (assignedQuestions.size() == 0)
        {
            RtsUtil.addMessageFromBundle("adminScl.error.noQuestionsSelected", "");
            allCorrect = false;
        }
        
        return allCorrect;
    }

    private void fillTimeSelectionItemList()
    {
        timeSelectionItemList = new ArrayList<SelectItem>();
        
        for (int i = 0; i != 2; i++)
        {
            // Item values 0 and 1, with labels from adminScl.timeSelection.0 and
            // adminScl.timeSelection.1.
            timeSelectionItemList.add(new SelectItem(i, LanguageUtil.getBundleString("adminScl.timeSelection." + i)));
        }
    }
    
    /**
     * Returns the current time unless type 1 is selected and beginTime lies in the future. For
     * example, with type 1 and a begin time one hour ahead, that begin time is returned. With type
     * 0, or with a past begin time, the current time is returned.
     */
    private Long checkBeginTime()
    {
        Long time = System.currentTimeMillis();
        
        // if selected time is after the current time
        // set begin time to the selected time
        if (selectedTimeSelectionType == 1 && beginTime.getTime() > time)
        {
            time = beginTime.getTime();
        }

        return time;
    }
    
    /**
     * Sets the flag only for forced driver inspection combined with completion type 2. Every other
     * combination clears it.
     */
    public void changeOpDurationDeactivated()
    {
        if (forceDriverInspection && selectedCompletionTypeId == 2)
        {
            opDurationDeactivated = true;
        }
        else
        {
            opDurationDeactivated = false;
        }
    }
    
    /**
     * Splits milliseconds into hours and minutes. For example, 5,400,000 ms gives 90 minutes,
     * which is 1 hour and 30 minutes. Integer division drops any leftover seconds.
     */
    public void convertOperationDuration(int operationDuration)
    {
        operationDuration = operationDuration / 60000;
        
        opDurationHours = operationDuration / 60;
        opDurationMinutes = operationDuration % 60;
    }
    
    /**
     * Splits milliseconds into minutes and seconds. For example, 150,000 ms gives 150 seconds,
     * which is 2 minutes and 30 seconds. Leftover milliseconds are dropped.
     */
    public void convertGracePeriod(int gracePeriod)
    {
        gracePeriod = gracePeriod / 1000;
        
        this.graceMinutes = gracePeriod / 60;
        this.graceSeconds = gracePeriod % 60;
    }
    
    /**
     * The inverse of convertOperationDuration, computed in int arithmetic. For example, 1 hour 30
     * minutes gives (60 + 30) * 60000 = 5,400,000.
     */
    private int computeOperationDuration()
    {
        return (opDurationHours * 60 + opDurationMinutes) * 60000;
    }
    
    /**
     * The inverse of convertGracePeriod. For example, 2 minutes 30 seconds gives (120 + 30) * 1000
     * = 150,000.
     */
    private int computeGracePeriod()
    {
        return (graceMinutes * 60 + graceSeconds) * 1000;
    }
    
    public String getHeading()
    {
        if (update)
        {
            return LanguageUtil.getBundleString("adminScl.head.edit") + ": " + checklist.getName();
        }
        
        return LanguageUtil.getBundleString("adminScl.head.create");
    }

    public SafetyChecklistReader getChecklist()
    {
        return checklist;
    }

    /**
     * Loads every form value from the checklist. The time selection is set to 1 so the stored
     * begin time is kept when checkBeginTime runs on save. The preview and the deactivation flag
     * are then recomputed from the new values.
     */
    public void setChecklist(SafetyChecklistReader checklist)
    {
        log.debug("setChecklist called");
        this.checklist = checklist;
        
        name = checklist.getName();
        description = checklist.getDescription();
        selectedVehicleTypeId = checklist.getVehicleType().getId();
        selectedCompletionTypeId = checklist.getCompletionType();
        forceDriverInspection = checklist.isForceDriverInspection();
        convertOperationDuration(checklist.getInspectionInterval());
        convertGracePeriod(checklist.getGracePeriod());
        randomOrder = checklist.isRandomOrder();
        
        selectedTimeSelectionType = 1;
        beginTime = new Date(checklist.getBeginTime());
        
        questionSelectionChangedAction();
        changeOpDurationDeactivated();
    }
    
    /**
     * Queries the vehicle types on every call. As a side effect it fills allVehicleTypesMap, which
     * setChecklistValues needs to resolve selectedVehicleTypeId.
     */
    public ArrayList<SelectItem> getVehicleTypeSelectItems()
    {
        List<VehicleTypeReader> list = SclDataAccess.getAllSclVehicleTypes();
        vehicleTypeSelectItems = new ArrayList<SelectItem>();
        
        for (int i = 0; i != list.size(); i++)
        {
            vehicleTypeSelectItems.add(new SelectItem(list.get(i).getId(),
                                                      list.get(i).getName()));
            allVehicleTypesMap.put(list.get(i).getId(), list.get(i));
        }

        return vehicleTypeSelectItems;
    }
    
    /**
     * Builds the two completion types, 1 and 2, with labels from common.scl.completionType.1 and
     * common.scl.completionType.2.
     */
    public ArrayList<SelectItem> getCompletionTypeSelectItems()
    {
        completionTypeSelectItems = new ArrayList<SelectItem>();
        
        for (int i = 1; i != 3; i++)
        {
            completionTypeSelectItems.add(new SelectItem(i, LanguageUtil.getBundleString("common.scl.completionType." + i)));
        }
        
        return completionTypeSelectItems;
    }

    public int getSelectedVehicleTypeId()
    {
        return selectedVehicleTypeId;
    }

    public void setSelectedVehicleTypeId(int selectedVehicleTypeId)
    {
        this.selectedVehicleTypeId = selectedVehicleTypeId;
    }

    /**
     * @return the update
     */
    public boolean isUpdate()
    {
        return update;
    }

    /**
     * @param update the update to set
     */
    public void setUpdate(boolean update)
    {
        this.update = update;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getSelectedCompletionTypeId()
    {
        return selectedCompletionTypeId;
    }

    public void setSelectedCompletionTypeId(int selectedCompletionTypeId)
    {
        this.selectedCompletionTypeId = selectedCompletionTypeId;
    }

    public boolean isForceDriverInspection()
    {
        return forceDriverInspection;
    }

    public void setForceDriverInspection(boolean forceDriverInspection)
    {
        this.forceDriverInspection = forceDriverInspection;
    }

    public boolean isRandomOrder()
    {
        return randomOrder;
    }

    public void setRandomOrder(boolean randomOrder)
    {
        this.randomOrder = randomOrder;
    }

    public int getOpDurationHours()
    {
        return opDurationHours;
    }

    public void setOpDurationHours(int opDurationHours)
    {
        this.opDurationHours = opDurationHours;
    }

    public int getOpDurationMinutes()
    {
        return opDurationMinutes;
    }

    public void setOpDurationMinutes(int opDurationMinutes)
    {
        this.opDurationMinutes = opDurationMinutes;
    }

    public int getGraceMinutes()
    {
        return graceMinutes;
    }

    public void setGraceMinutes(int graceMinutes)
    {
        this.graceMinutes = graceMinutes;
    }

    public int getGraceSeconds()
    {
        return graceSeconds;
    }

    public void setGraceSeconds(int graceSeconds)
    {
        this.graceSeconds = graceSeconds;
    }

    public ArrayList<PicklistItem> getAvailableQuestions()
    {
        return availableQuestions;
    }

    public void setAvailableQuestions(ArrayList<PicklistItem> availableQuestions)
    {
        this.availableQuestions = availableQuestions;
    }

    public ArrayList<PicklistItem> getAssignedQuestions()
    {
        return assignedQuestions;
    }

    public void setAssignedQuestions(ArrayList<PicklistItem> assignedQuestions)
    {
        this.assignedQuestions = assignedQuestions;
    }
    
    public String getSelectedQuestion()
    {
        return selectedQuestion;
    }

    public void setSelectedQuestion(String selectedQuestion)
    {
        this.selectedQuestion = selectedQuestion;
    }

    public ArrayList<Question> getAssignedQuestionsPreviewList()
    {
        return assignedQuestionsPreviewList;
    }

    public boolean isQuestionsSelected()
    {
        return questionsSelected;
    }
    
    public Date getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(Date beginTime)
    {
        this.beginTime = beginTime;
    }
    
    public ArrayList<SelectItem> getTimeSelectionItemList()
    {
        return timeSelectionItemList;
    }

    public int getSelectedTimeSelectionType()
    {
        return selectedTimeSelectionType;
    }

    public void setSelectedTimeSelectionType(int selectedTimeSelectionType)
    {
        this.selectedTimeSelectionType = selectedTimeSelectionType;
    }
    
    public boolean isOpDurationDeactivated()
    {
        return opDurationDeactivated;
    }
}
