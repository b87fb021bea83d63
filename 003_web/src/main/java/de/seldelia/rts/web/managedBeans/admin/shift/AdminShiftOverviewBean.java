package de.seldelia.rts.web.managedBeans.admin.shift;

import de.seldelia.rts.web.logicAccess.masterData.ShiftDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.admin.stateModel.AdminStateModelOverview;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/** The overview bean for the shift definitions. */
public class AdminShiftOverviewBean extends DataBean implements ILifeCycleAware, Updateable
{
	private static final Log	log					= LogFactory.getLog(AdminStateModelOverview.class);
	private ListDataModel	listDataModel;
	
	public ListDataModel getListDataModel()
	{
		return listDataModel;
	}
	public void setListDataModel(ListDataModel listDataModel)
	{
		this.listDataModel = listDataModel;
	}
	
	@Override
	public void onPageLoad()
	{
		// Loads only while no model exists.
		if (listDataModel == null)
			initialize();
	}

	@Override
	public void initialize()
	{
		List<ShiftDefn> list = ShiftDataAccess.getAllShifts();
		// The model is only replaced when checkData accepts the list. Otherwise a delete's reload
		// keeps the previous rows.
		if (checkData(list))
		{
			listDataModel = new ListDataModel(list);
		}
	}
	
	public ListDataModel getDataModel()
	{
		return listDataModel;
	}
	
	/** 
	 * Edit a shift definition
	 * @return the page where to navigate to
	 */
	public String editAction()
	{
		// get chosen entity
		ShiftDefn shiftDefn = (ShiftDefn) listDataModel.getRowData();
		
		// hand the entity to AdminShiftBean
		AdminShiftBean bean = (AdminShiftBean) RtsUtil.getManagedBean("adminShift");
		// Switches the edit bean into update mode with this definition.
		bean.setEditEntity(shiftDefn);
		
		// navigate to AdminShift site
		return "adminShift";
	}
	
	/** 
	 * Delete a shift definition
	 * @return navigate to current page
	 */
	public String deleteAction()
	{
		// get chosen entity
		ShiftDefn shiftDefn = (ShiftDefn) listDataModel.getRowData();
		ShiftDataAccess.deleteShiftDefn(shiftDefn);
		// reload list
		initialize();
		return null;
	}
	
	/** 
	 * Calculate the shift intervals of the given shift definition within the given time range
	 * @return slot interval
	 */
	public ArrayList< Interval > calculateIntervalAction(ShiftDefn shiftDefn, long beginTime, long endTime)
	{
		// Works on a copy so the definition's own list is never changed here.
		ArrayList< Shift > shiftLists = new ArrayList< Shift >(shiftDefn.getShifts());

		shiftLists = (ArrayList< Shift >) shiftLists.clone();
		ArrayList< Interval > intervalArray = new ArrayList< Interval >();
		
		// as long as the current midnight (by start) is < than the end time -- go until the real end time is reached
		DateMidnight dt = new DateMidnight(beginTime);
		// Reset after each day, so every day is checked against all shifts.
		int i = 0;
		while (dt.getMillis() < endTime)
		{
			for (; i < shiftLists.size(); i++)
			{
				Shift shift = shiftLists.get(i);
				// day of week of the current day
				int dayOfweek = dt.getDayOfWeek();
				// set the shift day to today -- the time starts at X o clock
				long shiftBeginTime = dt.getMillis() + shift.getBeginTime();
				// add shift durations
				long shiftEndTime = shiftBeginTime + shift.getDuration();
				
				// day matches, endtime is not before the interval start and the starttime is not after the interval end time
				if (dayOfweek == shift.getDayOfWeek() && shiftEndTime > beginTime && shiftBeginTime < endTime)
				{
					// Clipped to the requested range. A 22:00 shift lasting 8 h, with the range
					// ending at 02:00 the next day, gives 22:00–02:00. A shift past midnight is
					// taken from its start day only.
					Interval interval = new Interval(Math.max(shiftBeginTime, beginTime), Math.min(shiftEndTime, endTime));
					intervalArray.add(interval);
					log.debug("Added Interval:" + interval);
				}
			}
			// reset shift counter
			i = 0;
			// add one day
			dt = dt.plusDays(1);
		}
		
		return intervalArray;
	}
}
