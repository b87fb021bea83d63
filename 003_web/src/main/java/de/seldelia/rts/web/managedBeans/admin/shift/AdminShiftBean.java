/*
 * Edits one shift definition and its weekly shifts. The form fields for day, start time and
 * duration are turned into a Shift by buildShift. addShift and validateShift check that Shift
 * against the shifts already in the definition, and addShift appends it only if nothing overlaps.
 * setEditEntity switches the bean into update mode, so saveAction and getHeading pick the update
 * path instead of create.
 */
package de.seldelia.rts.web.managedBeans.admin.shift;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.ShiftDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataTable.DataTableBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminShiftBean extends DataTableBean implements ILifeCycleAware
{
	private static final long	serialVersionUID	= 1L;
	private static final Log	log					= LogFactory.getLog(AdminShiftBean.class);
	private ShiftDefn				shiftDefn			= new ShiftDefn();
	private ListDataModel		listDataModel;
	private boolean				shiftOverlaps		= false;
	/**
	 * Day 1 is placed at offset zero of the week in checkOverlapping; resetShift restores this
	 * default.
	 */
	private int					shiftDayOfWeek		= 1;
	private int					shiftMinuteOfDay;
	private int					shiftHourOfDay;
	private int					shiftDurationHours;
	private int					shiftDurationMinutes;
	/**
	 * Set only by setEditEntity; a newly built bean creates on save.
	 */
	private boolean				update;
	
	/**
	 * Wraps the shift list of the new, empty definition so the table has a model before any entity
	 * is handed in.
	 */
	public AdminShiftBean()
	{
		if (listDataModel == null)
			listDataModel = new ListDataModel(shiftDefn.getShifts());
	}
	
	public int getShiftMinuteOfDay()
	{
		return shiftMinuteOfDay;
	}
	
	public ListDataModel getListDataModel()
	{
		return listDataModel;
	}
	
	public void setListDataModel(ListDataModel listDataModel)
	{
		this.listDataModel = listDataModel;
	}
	
	public int getShiftDayOfWeek()
	{
		return shiftDayOfWeek;
	}
	
	public void setShiftDayOfWeek(int shiftDayOfWeek)
	{
		this.shiftDayOfWeek = shiftDayOfWeek;
	}
	
	public void setShiftMinuteOfDay(int shiftMinuteOfDay)
	{
		this.shiftMinuteOfDay = shiftMinuteOfDay;
	}
	
	public int getShiftHourOfDay()
	{
		return shiftHourOfDay;
	}
	public void setShiftHourOfDay(int shiftHourOfDay)
	{
		this.shiftHourOfDay = shiftHourOfDay;
	}
	
	public int getShiftDurationHours()
	{
		return shiftDurationHours;
	}
	
	public void setShiftDurationHours(int shiftDurationHours)
	{
		this.shiftDurationHours = shiftDurationHours;
	}
	
	public int getShiftDurationMinutes()
	{
		return shiftDurationMinutes;
	}
	
	public void setShiftDurationMinutes(int shiftDurationMinutes)
	{
		this.shiftDurationMinutes = shiftDurationMinutes;
	}
	
	@Override
	public void onPageLoad()
	{}
	
	public ShiftDefn getShiftDefn()
	{
		return shiftDefn;
	}
	
	public void setShiftDefn(ShiftDefn shiftDefn)
	{
		this.shiftDefn = shiftDefn;
	}
	
	public String saveAction()
	{
		// Shifts added or removed so far exist only in shiftDefn; this call is where they are
		// written through ShiftDataAccess.
		if (update)
			ShiftDataAccess.updateShiftDefn(shiftDefn);
		else
			ShiftDataAccess.createShiftDefn(shiftDefn);
		
		return "adminShiftOverview";
	}
	
	public String getHeading()
	{
		if (update)
			return LanguageUtil.getBundleString("adminShift.updateShift");
		else
			return LanguageUtil.getBundleString("adminShift.createShift");
	}
	
	public void setEditEntity(ShiftDefn shiftDefn)
	{
		// The table model is rebuilt around the handed-in definition's shifts, otherwise it would
		// keep showing the list of the previous definition.
		this.shiftDefn = shiftDefn;
		listDataModel = new ListDataModel(shiftDefn.getShifts());
		update = true;
	}
	
	public String addShift()
	{
		Shift shift = buildShift();
		// On overlap the form fields are kept, so the user can correct them.
		if (checkOverlapping(shift))
		{
			shiftDefn.getShifts().add(shift);
			resetShift();
		}
		return null;
	}
	
	private void resetShift()
	{
		shiftDayOfWeek = 1;
		shiftMinuteOfDay = 0;
		shiftHourOfDay = 0;
		shiftDurationHours = 0;
		shiftDurationMinutes = 0;
	}
	
	private Shift buildShift()
	{
		Shift shift = new Shift();
		shift.setShiftDefn(shiftDefn);
		shift.setDayOfWeek(shiftDayOfWeek);
		// Times are stored in milliseconds from midnight, e.g. 08:30 gives 8*3600000 + 30*60000 =
		// 30600000.
		long beginTime = shiftHourOfDay * 3600000;
		beginTime += shiftMinuteOfDay * 60000;
		shift.setBeginTime(beginTime);
		int duration = shiftDurationMinutes * 60000;
		duration += shiftDurationHours * 3600000;
		shift.setDuration(duration);
		return shift;
	}
	
	public void validateShift()
	{
		Shift shift = buildShift();
		shiftOverlaps = !checkOverlapping(shift);
	}
	
	/** 
	 * Checks the given shift against the already added shifts, using times relative to the week start
	 * @return true if the shift does not overlap any added shift
	 */
	private boolean checkOverlapping(Shift shift)
	{
		// Positions are measured from the start of the week: day 2 at 22:00 gives 86400000 +
		// 79200000 = 165600000, and a 4 hour duration ends at 180000000.
		long newShiftBeginTime = shift.getBeginTime() + (shift.getDayOfWeek() - 1) * 86400000L;
		long newShiftEndTime = newShiftBeginTime + shift.getDuration();
		long newShiftOverlapWeekBeginTime = 0L;
		long newShiftOverlapWeekEndTime = 0L;
		
		// for shifts that go over the end of the week
		if (newShiftEndTime > 604800000L) // the length of a week in ms
			newShiftOverlapWeekEndTime = newShiftEndTime - 604800000L;
		
		for (Shift addedShifts : this.shiftDefn.getShifts())
		{
			// An added shift on day 7 at 22:00 for 4 hours ends at 612000000, past the week length
			// of 604800000. Its part in the next week ends at 7200000, so a new shift on day 1
			// starting at 01:00 (3600000) is rejected by the wrap check below.
			long beginTime = addedShifts.getBeginTime() + (addedShifts.getDayOfWeek() - 1) * 86400000L;
			long endTime = beginTime + addedShifts.getDuration();
			
			// added shifts that go over the end of the week also cover the start of the week
			if (endTime > 604800000L && newShiftBeginTime < endTime - 604800000L && newShiftEndTime > 0L) // the length of a week in ms
				return false;
			
			// Touching shifts, where one ends exactly when the other begins, do not count as
			// overlapping.
			if (newShiftBeginTime < endTime && newShiftEndTime > beginTime)
				return false;
			
			// if the new shift goes over the end of the week, check its part in the next week too
			if(newShiftEndTime > 604800000L)
			{
				if (newShiftOverlapWeekBeginTime < endTime && newShiftOverlapWeekEndTime > beginTime)
					return false;
			}
		}
		
		return true;
	}

	public String deleteAction()
	{
		// The selected row comes from the table binding inherited from DataTableBean; the shift is
		// removed from the definition, not from storage.
		Shift shift = (Shift) dataTable.getRowData();
		
		shiftDefn.getShifts().remove(shift);
		return null;
	}
	
	public boolean isShiftOverlaps()
	{
		return shiftOverlaps;
	}
	
	public boolean isNoDuration()
	{
		// Evaluated from the current form fields, so it tracks the input before anything is added.
		return buildShift().getDuration() == 0;
	}
}
