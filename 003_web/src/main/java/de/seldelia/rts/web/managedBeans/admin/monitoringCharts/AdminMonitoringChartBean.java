/*
 * Builds JFreeChart charts for a monitoring group's keys, either a 3D pie, a 3D bar chart drawn
 * with a cylinder renderer, a time series or a summarized bar chart, and exposes them to the page
 * with summary statistics and table rows. createChart checks its input, resolves the keys and the
 * group, and calls the dataset builder for the chart type. That builder fetches values through
 * AdminMonitoringAccess, fills the shared max, min, avg, timestamp and row-list fields, and
 * returns a DataSetColors that pairs the dataset with "r,g,b" color strings in dataset order. A
 * chart builder then styles the chart, and createChartImg renders it to an image map sized from
 * configuration. createChart resets only summerized, so the statistics fields and row lists keep
 * values from earlier calls on the same instance.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringCharts;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.RtsConfig.ChartTypes;
import de.seldelia.rts.web.config.RtsConfig.OrientationsTypes;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.renderer.CylinderRenderer;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupDefn;
import de.seldelia.wwt.datamodel.monitoring.MonitoringGroupTypes;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;
import de.seldelia.wwt.datamodel.monitoring.SystemMonitoringValue;
import de.seldelia.wwt.datamodel.monitoring.UnitMonitoringValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jfree.util.Rotation;

/**
 * Managed bean that takes part in the page lifecycle; all chart state is built by createChart, not
 * by the lifecycle hooks.
 */
public class AdminMonitoringChartBean extends DataBean implements ILifeCycleAware, Updateable {
	
	private static final Log log = LogFactory.getLog(AdminMonitoringChartBean.class);
	
	private List<MonitoringKeyDefn> keys;
	private MonitoringGroupDefn group;
	/**
	 * Chart built by the last successful createChart; createChartImg renders it into imageChart.
	 */
	private JFreeChart chart=null;
	/**
	 * Set true by a chart builder when its dataset is non-empty, and reset to false by createChart
	 * on every early failure; the page reads it through isData.
	 */
	private boolean data=false;
	private ImagemapChart imageChart;
	private String chartType=null;
	/**
	 * True after a time series chart was built with at least one series.
	 */
	private boolean time=false;
	/**
	 * True after a pie, cylinder or summarized dataset was built, and cleared again when that
	 * dataset turns out empty.
	 */
	private boolean head=false;
	/**
	 * Extremes over all key values collected by the dataset builders, each stored with the name
	 * and color of the key that set it.
	 */
	private double max=Double.MIN_VALUE;
	private String maxName;
	private String maxColor;
	/**
	 * Unit of whichever key last replaced max or min; getMax, getMin and getAvg all append it.
	 */
	private String unit;
	private double min=Double.MAX_VALUE;
	private String minName;
	private String minColor;
	/**
	 * Mean of the values the last category or pie builder collected.
	 */
	private double avg=0;
	/**
	 * Latest timestamp of the first key that had data in the pie or cylinder path.
	 */
	private long timestamp=0;
	/**
	 * For time series, the earliest and latest timestamps over all series; for summarized charts,
	 * the requested range.
	 */
	private long firstTimestamp=0;
	private long lastTimestamp=0;
	/**
	 * In the summarized path, the sum of all key values; the cylinder tooltip divides by it to
	 * show a percentage.
	 */
	private double valueCount=0;
	/**
	 * True only when the last createChart call was for the summarized type.
	 */
	private boolean summerized=false;
	
	/**
	 * Rows for the page tables: stand rows for single values per key, time rows for per-series
	 * statistics.
	 */
	List<StandDataModelObject> dataModelListStand=new ArrayList<StandDataModelObject>();
	List<TimeDataModelObject> dataModelListTime=new ArrayList<TimeDataModelObject>();

	/**
	 * Delegates to initialize, which does nothing, so loading the page builds no chart until
	 * createChart is called.
	 */
	@Override
	public void onPageLoad() {
		initialize();
	}

	@Override
	public void initialize() {
		
	}

	/**
	 * Needs group set by createChart or setGroup, otherwise getName is called on null.
	 */
	public String getHeading() {
		return LanguageUtil.getBundleString("adminMonitoringChart.head.create") +" "+group.getName();
	}
	
	/**
	 * Returns false, with data and head cleared, when the type is null, when both group and keys
	 * are null, or when the chosen builder yields no data. Otherwise it builds the chart and its
	 * image and returns true. The startTime and endtime boxes are unboxed for the time series and
	 * summarized types, so they must be non-null there. A type that matches none of the four names
	 * still reaches createChartImg, which falls to its pie dimensions branch.
	 */
	public boolean createChart(String chartType,MonitoringGroupDefn monitoringGroup,List<MonitoringKeyDefn> monitoringKeys,Long startTime,Long endtime, List<Long> unitIds){
		
		if(chartType==null){
			log.error("Chart type can't be null");
			return false;
		}
		if(monitoringGroup==null&&monitoringKeys==null){
			log.error("Monitoring Group and Monitoring Keys are null");
			return false;
		}
		
		// Cleared before the dispatch so that only the summarized branch leaves it true.
		summerized=false;
		this.chartType=chartType;

		// With no keys given, all keys of the group are loaded; the group must then be non-null,
		// which the check above ensures.
		if(monitoringKeys==null)
			monitoringKeys=AdminMonitoringAccess.getAllKeyforGroup(monitoringGroup.getId());
		
		// With no group given, it is taken from the first key, so the key list must be non-empty.
		if(monitoringGroup==null)
			monitoringGroup=monitoringKeys.get(0).getMonitoringGroupDefn();
		
		
		this.keys=monitoringKeys;
		this.group=monitoringGroup;
		// The four type checks are separate ifs, but enum constant names are distinct, so at most
		// one branch runs.
		if(chartType.equals(MonitoringChartTypes.pie.name())){
			// The pie builder returns null whenever unit ids are given.
			DataSetColors setCol=createPieDataSet(unitIds,monitoringKeys);
			if(setCol==null){data=false;head=false; return false;}
			DefaultPieDataset result=(DefaultPieDataset)setCol.getSet(); 
			head=true;
			// An empty key set means no key had a stored timestamp.
			if(result.getKeys().isEmpty()) {data=false;head=false; return false;}
			chart=createPieChart(result, "Pie chart for " + monitoringGroup.getName(),setCol.getColors());
		}

		if(chartType.equals(MonitoringChartTypes.cylinder.name())){
			DataSetColors bufferValue=createCategoryDataset(unitIds,monitoringKeys);
			if(bufferValue==null){data=false;head=false; return false;}
			CategoryDataset result=(CategoryDataset)bufferValue.getSet();
			head=true;
			if(result.getRowCount()==0) {data=false;head=false; return false;}
			chart=createCylinderChart(result, "Cylinder chart for " + monitoringGroup.getName(),bufferValue.getColors());
		}
		
		// No null check is needed here: createXYDataset always returns a DataSetColors, possibly
		// holding an empty collection.
		if(chartType.equals(MonitoringChartTypes.timeSeries.name())){
			DataSetColors setCol=createXYDataset(unitIds,monitoringKeys,startTime,endtime);
			XYDataset dataset=(XYDataset)setCol.getSet();
			time=true;
			if(dataset.getSeriesCount()==0) {data=false;time=false; return false;}
			chart=createXYChart(dataset,setCol.getColors());
		}
		
		// The requested range becomes first and last timestamp here, because the summarized
		// dataset carries no per-value times.
		if(chartType.equals(MonitoringChartTypes.summarized.name())){
			summerized=true;
			DataSetColors bufferValue=createSummarizedCategoryDataset(monitoringGroup,monitoringKeys,startTime,endtime,unitIds);
			if(bufferValue==null){data=false;head=false; return false;}
			CategoryDataset result=(CategoryDataset)bufferValue.getSet();
			head=true;
			if(result.getRowCount()==0) {data=false;head=false; return false;}
			firstTimestamp=startTime;
			lastTimestamp=endtime;
			chart=createCylinderChart(result, "Summarized chart for " + monitoringGroup.getName(),bufferValue.getColors());
		}
		// Runs only after a branch stored its chart in the field, and uses the dimensions for this
		// type.
		createChartImg(chartType);
		return true;
	}
	
	/**
	 * The index i advances for null colors too, so color i is applied to dataset key i;
	 * createPieDataSet adds colors and values in the same loop, so the two lists stay in step.
	 * Null entries keep JFreeChart's default section paint.
	 */
	private JFreeChart createPieChart(PieDataset dataset,String title, List<String> colors) {
		if(dataset.getItemCount()>0)data=true;
		JFreeChart chart = ChartFactory.createPieChart3D(title, dataset, true, true, false);
		PiePlot3D plot=(PiePlot3D)chart.getPlot();
		plot.setStartAngle(290);
		plot.setDirection(Rotation.CLOCKWISE);
		plot.setForegroundAlpha(0.5f);
		int i=0;
		for(String color:colors){
			if(color!=null){
				// Colors are stored as "r,g,b" decimal strings; each part must parse as an int
				// from 0 to 255 or Color throws.
				String[] colorParts=color.split(",");
				int r=Integer.parseInt(colorParts[0]);
				int g=Integer.parseInt(colorParts[1]);
				int b=Integer.parseInt(colorParts[2]);
				
				plot.setSectionPaint(dataset.getKey(i),new Color(r,g,b));
			}
			i++;
		}
		return chart;
	}
	
	/**
	 * Takes each key's latest stored value and turns the values into percentage slices of their
	 * sum. With values 30 and 10 the sum is 40, giving slices "A(75.0)" = 75.0 and "B(25.0)" =
	 * 25.0. Keys with a null or zero latest timestamp are skipped. The local timestamp and
	 * valueCount shadow the fields of the same names. It returns null when unit ids are given.
	 */
	private DataSetColors createPieDataSet(List<Long> unitIds,List<MonitoringKeyDefn> monitoringKeys) {
		DefaultPieDataset result = new DefaultPieDataset();
		Long timestamp=null;
		if(unitIds==null||unitIds.isEmpty())//TODO account for different units
			{
			int valueCount=0;
			List<SystemMonitoringValue> values= new ArrayList<SystemMonitoringValue>();
			List<String> colors=new ArrayList<String>();
			int i=0;
			double valueAdd=0;
			int c=0;
			boolean first=true;
			for(MonitoringKeyDefn key:monitoringKeys){
				
				timestamp=AdminMonitoringAccess.getLatestTimestampForMonitoringKeyInSystemMonitoringValue(key.getId());
				String color=null;
				String name=null;
				int dataModelValue=0;
				if(timestamp!=null&&timestamp!=0){
					// Only the first key that has data sets the bean's timestamp.
					if(first){
						first=false;
						this.timestamp=timestamp;
					}
					SystemMonitoringValue value =AdminMonitoringAccess.getSystemMonitoringValueByPK(key.getId(), timestamp);
					values.add(value);
					valueCount+=value.getValue();
					// The raw key color, possibly null, goes to the chart list, while the table
					// row below gets a palette fallback.
					colors.add(key.getRgbColor());
					
					color=key.getRgbColor();
					name=key.getName();
					dataModelValue=value.getValue();
					// The fallback index counts only keys without their own color, so the first
					// such key gets red, the second green, and so on.
					if(color==null){
						color=getColor(i);
						i++;
					}
					if(max<dataModelValue){max=dataModelValue;maxColor=color;maxName=name;unit=key.getUnit();}
					if(min>dataModelValue){min=dataModelValue;minColor=color;minName=name;unit=key.getUnit();}
					StandDataModelObject obj=new StandDataModelObject(color,name,dataModelValue,key.getUnit());
					valueAdd+=dataModelValue;c++;
					dataModelListStand.add(obj);
				}
			}
			// valueAdd is a double, so this is floating-point division; with no key having data, c
			// is 0 and avg becomes NaN, and createChart then returns false on the empty dataset.
			avg=valueAdd/c;
			for (SystemMonitoringValue value : values) {
				// A zero sum gives 0 percent for each slice instead of dividing by zero.
				double percent=valueCount==0?0:value.getValue()*100.0/valueCount;
				result.setValue(value.getMonitoringKeyDefn().getName()+"("+percent+")", percent);
			}
			return new DataSetColors(colors, result);
		}
		else{
			//TODO charts for Unit
		}
		return null;
	}
	
	/**
	 * Builds a 3D bar chart with no legend, with tooltips, and with a renderer that colors each
	 * bar by its column from the given color strings. The tooltip shows the value and its share of
	 * valueCount truncated to two decimals: value 25 with valueCount 200 gives 1250 / 100 = 12.5.
	 */
	private JFreeChart createCylinderChart(CategoryDataset dataset,String title,List<String> colorsKeys) {
        if(dataset.getRowCount()>0)data=true;
        JFreeChart chart = ChartFactory.createBarChart3D(title,"","",dataset, PlotOrientation.VERTICAL,false, true, false);
        
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        
        // Converts the color strings into gradient paints, one per key; null entries take preset
        // gradients.
        Paint[] colors = createPaint(colorsKeys);
        CustomCylinderRenderer renderer = new CustomCylinderRenderer(colors);
        renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(
                GradientPaintTransformType.CENTER_HORIZONTAL));
        renderer.setOutlinePaint(Color.gray);
        renderer.setOutlineStroke(new BasicStroke(0.3f));
        renderer.setBaseToolTipGenerator(new CategoryToolTipGenerator(){
        	@Override
				public String generateToolTip(CategoryDataset dataset, int row, int column) {
				// Both category builders pass primitives, which resolve to
				// DefaultCategoryDataset's double overload, so the stored Number is a Double and
				// this cast holds.
				double value= (Double)dataset.getValue(row, column);
				double percentValue=((long)(value/valueCount * 10000))/(double)100;
				
					return "value: "+ value + "("+percentValue+"%)";
				}
        });
      plot.setRenderer(renderer);
        
      CategoryAxis domainAxis=plot.getDomainAxis();
      // Category labels are rotated 45 degrees so key names fit under narrow bars.
      domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        
        return chart;
    }
	
	/**
	 * Builds one row with an empty row key and one column per key that has a latest value. With a
	 * single series, bar colors come from CustomCylinderRenderer by column index rather than by
	 * series. It returns null when unit ids are given.
	 */
	private DataSetColors createCategoryDataset(List<Long> unitIds,List<MonitoringKeyDefn> monitoringKeys) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		Long timestamp=null;
		
		if(unitIds==null||unitIds.isEmpty())//TODO account for different units
			{
			List<String> colors=new ArrayList<String>();
			int i=0;
			double valueAdd=0;
			double c=0;
			boolean first=true;
			for(MonitoringKeyDefn key:monitoringKeys){
				String color=null;
				String name=null;
				int dataModelValue=0;
				timestamp=AdminMonitoringAccess.getLatestTimestampForMonitoringKeyInSystemMonitoringValue(key.getId());
				if(timestamp!=null&&timestamp!=0){
					// As in the pie path, only the first key with data sets the bean's timestamp.
					if(first) {
					first=false;
					this.timestamp=timestamp;
				}
				SystemMonitoringValue value =AdminMonitoringAccess.getSystemMonitoringValueByPK(key.getId(), timestamp);
				// The column key is the key name, so two keys with the same name share one column
				// and the later value replaces the earlier.
				dataset.addValue(value.getValue().intValue(), "",value.getMonitoringKeyDefn().getName());
				colors.add(key.getRgbColor());
				
				color=key.getRgbColor();
				name=key.getName();
				dataModelValue=value.getValue();
				if(color==null){
					color=getColor(i);
					i++;
				}
				if(max<dataModelValue){max=dataModelValue;maxColor=color;maxName=name;unit=key.getUnit();}
				if(min>dataModelValue){min=dataModelValue;minColor=color;minName=name;unit=key.getUnit();}
				StandDataModelObject obj=new StandDataModelObject(color,name,dataModelValue,key.getUnit());
				valueAdd+=dataModelValue;c++;
				dataModelListStand.add(obj);}
			}
			// c is 0 when no key had data, which makes avg NaN; createChart rejects that empty
			// dataset right after.
			avg=valueAdd/c;
				return new DataSetColors(colors, dataset);
		}
		else{
			//TODO use filter for unit info
		}
		
		return null;
	}

    /**
     * Sums each key over the requested range and builds one bar per key. For a unit_monitoring
     * group with unit ids, each id is expanded through UnitDataAccess into its basic units and the
     * sums cover only those units. A unit group without ids uses getSummarized with true, and
     * other group types use it with false. It returns null on a null or empty result map.
     * valueCount is set to the total so tooltips show each bar's share.
     */
    private DataSetColors createSummarizedCategoryDataset(
          MonitoringGroupDefn group, List<MonitoringKeyDefn> monitoringKeys, long startTime, long endTime, List<Long> unitIds) {
       DefaultCategoryDataset dataset = new DefaultCategoryDataset();

       List<Integer> keys=new ArrayList<Integer>();
       List<String> colors=new ArrayList<String>();
       
         for (MonitoringKeyDefn key : monitoringKeys){
        	 keys.add(key.getId());
           	}

         Map<Integer, Long> map;
         
       // The group type is compared as a string against the enum constant's name.
       if (group.getType().equals(MonitoringGroupTypes.unit_monitoring.name())) {
          if (unitIds != null && !unitIds.isEmpty()) {
             List<Long>unitIdsBuffer=new ArrayList<>();
   
            // Unit ids are expanded per id and appended in order; a unit reached from two ids
            // appears twice in the list.
            for (long unitId : unitIds){
               unitIdsBuffer.addAll( getUnitIds(UnitDataAccess.getBasicUnitsByGroupId(unitId)));
                }
             map = AdminMonitoringAccess
                   .getSummarizedForUnits(startTime, endTime, keys, unitIdsBuffer);
          } else
             map = AdminMonitoringAccess.getSummarized(startTime, endTime, keys, true);
       } else
          map = AdminMonitoringAccess.getSummarized(startTime, endTime, keys, false);
       
       if (map == null || map.isEmpty()) return null;

       int i = 0;
       double valueAdd = 0;
       double c = 0;
       for (MonitoringKeyDefn key : monitoringKeys) {
          // A key absent from the result map is shown as 0 rather than left out, so every key gets
          // a bar.
          Long dataModelValueBuffer = map.get(key.getId());
          long dataModelValue;
          if (dataModelValueBuffer == null)
             dataModelValue = 0;
          else
             dataModelValue = dataModelValueBuffer;

          // The column label joins name and unit with no separator; keys with the same name and
          // unit collapse into one column.
          dataset.addValue(dataModelValue, "", key.getName() + key.getUnit());
          colors.add(key.getRgbColor());

          String color = key.getRgbColor();
          String name = key.getName();

          if (color == null) {
             color = getColor(i);
             i++;
          }
          if (max < dataModelValue) {
             max = dataModelValue;
             maxColor = color;
             maxName = name;
             unit = key.getUnit();
          }
          if (min > dataModelValue) {
             min = dataModelValue;
             minColor = color;
             minName = name;
             unit = key.getUnit();
          }
          StandDataModelObject obj = new StandDataModelObject(color, name, dataModelValue,
                key.getUnit());
          valueAdd += dataModelValue;
          c++;
          dataModelListStand.add(obj);
       }

       // Every key adds to c, so c is at least one when the key list is non-empty.
       avg = valueAdd / c;
       valueCount=valueAdd;
       return new DataSetColors(colors, dataset);
    }
	
	/**
	 * The axis label uses the first key's unit, so keys must be non-empty; createChart ensures
	 * this through its own checks. The default renderer of createTimeSeriesChart is expected to be
	 * an XYLineAndShapeRenderer; the instanceof check leaves any other renderer unstyled.
	 */
	private JFreeChart createXYChart(XYDataset dataset,List<String> colors) {
		
		if(dataset.getSeriesCount()>0)data=true;
		
	    JFreeChart chart = ChartFactory.createTimeSeriesChart(
	        group.getName(),
	        "Date", 
	        keys.get(0).getUnit(), 
	        dataset, 
	        true, 
	        true, 
	        false
	    );
	    
	    chart.setBackgroundPaint(Color.white);
	    
	    XYPlot plot = (XYPlot) chart.getPlot();
	    plot.setBackgroundPaint(Color.lightGray);
	    plot.setDomainGridlinePaint(Color.white);
	    plot.setRangeGridlinePaint(Color.white);
	    plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
	    // Crosshairs on both axes let the user read exact values of a clicked point.
	    plot.setDomainCrosshairVisible(true);
	    plot.setRangeCrosshairVisible(true);
	     
	    XYItemRenderer r = plot.getRenderer();
	    if (r instanceof XYLineAndShapeRenderer) {
	        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
	        renderer.setBaseShapesVisible(true);
	        renderer.setBaseShapesFilled(true);
	        
	        // Series colors are matched to series by their position in the colors list.
	        setRendererColors(colors, renderer);
	        
	    }
	    return chart;
	}
	
	/**
	 * Builds one TimeSeries per key, or per key and basic unit when unit ids are given, and skips
	 * any series with no values in the range. For each series it records avg, max and the trend,
	 * which is the percent change from the earliest to the latest value: first 50 and last 60 give
	 * 60 / 0.5 - 100 = 20. The earliest and latest timestamps over all series go to firstTimestamp
	 * and lastTimestamp.
	 */
	private DataSetColors createXYDataset(List<Long> unitIds,List<MonitoringKeyDefn> monitoringKeys,long startTime,long endTime) {
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        List<String> colors=new ArrayList<String>();
        
        int i=0;
        List<Long> firsts=new ArrayList<Long>();
        List<Long> lasts=new ArrayList<Long>();
        
		if(unitIds==null||unitIds.isEmpty())
		{
			for(MonitoringKeyDefn key:monitoringKeys){
				// Millisecond periods allow values as little as one millisecond apart;
				// JFreeChart's TimeSeries.add throws when two values share a period in one series.
				TimeSeries timeSeries = new TimeSeries(key.getName(), Millisecond.class);
				List<SystemMonitoringValue> values= AdminMonitoringAccess.getSystemMonitoringValuesByMonitoringKeyForTimeperiode(key.getId(), startTime, endTime);
				
				boolean addColor=true;
				
				double sum=0;double count=0;
				double max= Double.MIN_VALUE;
				double first=1;
				long firstTime=Long.MAX_VALUE;
				double last=1;
				long lastTime=Long.MIN_VALUE;
				
				String color=key.getRgbColor();
				
				for (SystemMonitoringValue value : values) {
					
					// Fields are read from a Calendar in the JVM's default time zone, and
					// Millisecond interprets them in that zone as well.
					Calendar mydate = Calendar.getInstance();
					 mydate.setTimeInMillis(value.getTimestamp());

					 int year=mydate.get(Calendar.YEAR);
					 // Calendar months run from 0 while Millisecond expects 1 to 12, hence the +1.
					 int month=mydate.get(Calendar.MONTH)+1;
					 int day=mydate.get(Calendar.DATE);
					 
					 int hour=mydate.get(Calendar.HOUR_OF_DAY);
					 int mins=mydate.get(Calendar.MINUTE);
					 int sec=mydate.get(Calendar.SECOND);
					 
					 int miliSec=(int) (value.getTimestamp()%1000);

					 sum+=value.getValue();count++;
					 if(max<value.getValue()){max=value.getValue();}
					 if(firstTime>value.getTimestamp()){first=value.getValue();firstTime=value.getTimestamp();}
					 if(lastTime<value.getTimestamp()){last=value.getValue();lastTime=value.getTimestamp();}
					timeSeries.add(new TimeSeriesDataItem(new Millisecond(miliSec,sec,mins,hour,day,month,year), value.getValue()));

					// The color is recorded once per key, on its first value, so in this branch
					// the colors list holds one entry for each series added.
					if(addColor){
						addColor=false;
						if(color==null)color=getColor(i);
						
						colors.add(color);
					}
					
					}
				if(!values.isEmpty()){
					// The palette index advances only for keys that used a fallback color and
					// produced a series, so fallback colors go to those keys in order.
					if(key.getRgbColor()==null)i++;
					firsts.add(firstTime);
					lasts.add(lastTime);
					double avg=sum/count;
					// The first and last values are taken by timestamp, not by list order, so the
					// result does not depend on how the values are sorted.
					double trend=last/(first/100)-100;
					TimeDataModelObject obj=new TimeDataModelObject(avg,max, trend,key.getName(),color,key.getUnit());
					dataModelListTime.add(obj);
					dataset.addSeries(timeSeries);
				}
			}
		}
		else{
			for(MonitoringKeyDefn key:monitoringKeys){
				boolean addColor=true;	
				// Unit ids are expanded into basic units again for each key, in the same way as
				// the summarized path.
				List<Long> unitIdsBuffer=new ArrayList<>();
				for(long unitId:unitIds){
					unitIdsBuffer.addAll(getUnitIds(UnitDataAccess.getBasicUnitsByGroupId(unitId)));
				}
				
				for(Long unitId:unitIdsBuffer){
					
					double sum=0;double count=0;
					double max= Double.MIN_VALUE;
					double first=1;
					long firstTime=Long.MAX_VALUE;
					double last=1;
					long lastTime=Long.MIN_VALUE;
					
					String color=key.getRgbColor();
				
				List<UnitMonitoringValue> values= AdminMonitoringAccess.getUnitMonitoringValuesByMonitoringKeyAndUnitForTimeperiode(key.getId(), unitId, startTime, endTime);
				// Units with no values in the range produce no series, no color and no table row.
				if(values.isEmpty())continue;
				
				// The unit id in the series name keeps series of the same key apart in the legend.
				TimeSeries timeSeries = new TimeSeries(key.getName()+" UnitId: "+unitId, Millisecond.class);
								
				for(UnitMonitoringValue value:values){
					Calendar mydate = Calendar.getInstance();
					 mydate.setTimeInMillis(value.getTimestamp());

					 int year=mydate.get(Calendar.YEAR);
					 int month=mydate.get(Calendar.MONTH)+1;
					 int day=mydate.get(Calendar.DATE);
					 
					 int hour=mydate.get(Calendar.HOUR_OF_DAY);
					 int mins=mydate.get(Calendar.MINUTE);
					 int sec=mydate.get(Calendar.SECOND);
					 
					 int miliSec=(int) (value.getTimestamp()%1000);

					 sum+=value.getValue();count++;
					 if(max<value.getValue()){max=value.getValue();}
					 if(firstTime>value.getTimestamp()){first=value.getValue();firstTime=value.getTimestamp();}
					 if(lastTime<value.getTimestamp()){last=value.getValue();lastTime=value.getTimestamp();}
  					timeSeries.add(new TimeSeriesDataItem(new Millisecond(miliSec,sec,mins,hour,day,month,year), value.getValue()));

					if(addColor){
						addColor=false;
						if(color==null)color=getColor(i);
						
						colors.add(color);
					}
				}
				double avg=sum/count;
				
				double trend=last/(first/100)-100;
				// The palette advances only when this series took a fallback color.
				if(key.getRgbColor()==null&&color!=null)i++;
				TimeDataModelObject obj=new TimeDataModelObject(avg,max, trend,key.getName()+"("+unitId+")",color,key.getUnit());
				dataModelListTime.add(obj);
				
				dataset.addSeries(timeSeries);
				firsts.add(firstTime);
				lasts.add(lastTime);
			}}
		}
		
		// When no series was added, firstTimestamp stays at Long.MAX_VALUE and lastTimestamp at
		// Long.MIN_VALUE.
		long first=Long.MAX_VALUE;
		for (long value:firsts){
			if(value<first)first=value;
		}
		long last=Long.MIN_VALUE;
		for (long value:lasts){
			if(value>last)last=value;
		}
		firstTimestamp=first;
		lastTimestamp=last;
		
		return new DataSetColors(colors, dataset);
    }
	
	/**
	 * Cycles through five preset colors and returns the same "r,g,b" format the keys use: i = 7
	 * gives index 2, blue, which is "0,0,255".
	 */
	private String getColor(int i) {
		Color col=new Color[]{Color.red,Color.green,Color.blue,Color.orange,Color.magenta}[i % 5];
		return col.getRed()+","+col.getGreen()+","+col.getBlue();
	}

	/**
	 * Returns one paint per input entry, in order. Entries with a color become a white-to-color
	 * gradient, and null entries take the next of five preset gradients, cycling. For [null,
	 * "10,20,30", null] the result is red, custom, green. The gradient points are all (0,0); the
	 * StandardGradientPaintTransformer set in createCylinderChart supplies the geometry.
	 */
	private static Paint[] createPaint(List<String> colorsKeys) {
		List<Paint> col=new ArrayList<Paint>();
        Paint[] colors = new Paint[]{
        		new GradientPaint(0, 0, Color.white, 0, 0, Color.red),
        		new GradientPaint(0, 0, Color.white, 0, 0, Color.green),
        		new GradientPaint(0, 0, Color.white, 0, 0, Color.blue),
        		new GradientPaint(0, 0, Color.white, 0, 0, Color.orange),
        		new GradientPaint(0, 0, Color.white, 0, 0, Color.magenta)
        };
        int i=0;
        for(String color:colorsKeys){
			if(color!=null){
				String[] colorParts=color.split(",");
				int r=Integer.parseInt(colorParts[0]);
				int g=Integer.parseInt(colorParts[1]);
				int b=Integer.parseInt(colorParts[2]);
				
			col.add(new GradientPaint(0, 0, Color.white, 0, 0, new Color(r,g,b)));
			}
			else{
				col.add(colors[i]);
			
				i++;
				if(i==5)i=0;
			}
		}
		colors=col.toArray(new Paint[col.size()]);
        return colors;
    }

	public List<MonitoringKeyDefn> getKeys() {
		return keys;
	}

	public void setKeys(List<MonitoringKeyDefn> keys) {
		this.keys = keys;
	}

	public MonitoringGroupDefn getGroup() {
		return group;
	}

	public void setGroup(MonitoringGroupDefn group) {
		this.group = group;
	}

	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public ImagemapChart getImageChart() {
		return imageChart;
	}

	public void setImageChart(ImagemapChart imageChart) {
		this.imageChart = imageChart;
	}

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}

	/**
	 * Navigation outcome taken from the session controller's parent view, so the back action
	 * returns to whichever page opened this one.
	 */
	private String getBackNavString(){
		return SessionController.getParentView();
	}
	
	public String backAction(){
		return getBackNavString();
	}
	
	/**
	 * Series c gets either its parsed color or the next preset color; the preset index cycles on
	 * its own counter, so [null, "1,2,3", null] gives red, the custom color, then green.
	 */
	private void setRendererColors(List<String> colors,XYLineAndShapeRenderer renderer) {
		Color[] colArray=new Color[]{Color.red,Color.green,Color.blue,Color.orange,Color.magenta};
		int i=0;int c=0;
		for(String color:colors){
			if(color!=null){
				String[] colorParts=color.split(",");
				int r=Integer.parseInt(colorParts[0]);
				int g=Integer.parseInt(colorParts[1]);
				int b=Integer.parseInt(colorParts[2]);
				

				renderer.setSeriesPaint(c, new Color(r,g,b));
			}
			else{
				renderer.setSeriesPaint(c, colArray[i]);
			
				i++;
				if(i==5)i=0;
			}
			c++;
		}
	}
	
	/**
	 * Colors bars by column rather than by series; the category datasets here have a single row,
	 * so each key's bar gets its own paint.
	 */
	static class CustomCylinderRenderer extends CylinderRenderer {
        private Paint[] colors;

        public CustomCylinderRenderer(Paint[] colors) {
            this.colors = colors;
        }

        @Override
        public Paint getItemPaint(int row, int column) {
            // The modulo reuses the paints when there are more columns than paints.
            return this.colors[column % this.colors.length];
        }
        
        
    }

	/**
	 * Table row for one time series, holding its average, maximum, trend percentage, name, color
	 * and unit.
	 */
	public class TimeDataModelObject{
		private double avg;
		private double max;
		private String trend;
		private String name;
		private String color;
		private String unit;
		public TimeDataModelObject(double avg,double max,  double trend, String name, String color, String unit) {
			this.avg=avg;
			this.max=max;
			// Rounds to two decimals before storing as text: a trend of 12.3456 becomes 1234.56,
			// rounds to 1235, then 12.35, stored as "12.35 %".
			trend*=100;trend=Math.round(trend);trend=trend/100;
			this.trend=trend+" %";
			this.name=name;
			this.color=color;
			this.unit=unit;
		}
		/**
		 * Rounds the stored field itself to two decimals, then appends the unit.
		 */
		public String getAvg() {
			avg*=100;
			avg=Math.round(avg);
			avg=avg/100;
			return avg+" "+unit;
		}
		public void setAvg(double avg) {
			this.avg = avg;
		}
		/**
		 * A max equal to Double.MAX_VALUE is shown as zero; other values are rounded in place to
		 * two decimals.
		 */
		public String getMax() {
			if(max==Double.MAX_VALUE)return "0 "+unit;
			max*=100;
			max=Math.round(max);
			max=max/100;
			return max+" "+unit;
		}
		public void setMax(double max) {
			this.max = max;
		}
		/**
		 * Returns the trend text formatted in the constructor.
		 */
		public String getTrend() {
			max*=100;
			max=Math.round(max);
			max=max/100;
			return trend;
		}
		public void setTrend(String trend) {
			this.trend = trend;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}
		
	}
	
	/**
	 * Table row for one key's single value; the value is stored preformatted, so the unit is not
	 * kept separately.
	 */
	public class StandDataModelObject{
		private String value;
		private String name;
		private String color;
		public StandDataModelObject(String color,String name, double value, String unit) {
			// Rounds to two decimals and appends the unit: 3.14159 with "ms" becomes "3.14 ms".
			value*=100;value=Math.round(value);value=value/100;
			this.value=value+" "+unit;
			this.name=name;
			this.color=color;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}
	}
	
	/**
	 * Picks configured dimensions by chart type and renders the chart as an image with an image
	 * map. Cylinder width grows with the key count: a configured width of 80 with 5 keys gives
	 * 400. Summarized charts add 360 to that. Any other type, including pie, uses the pie
	 * dimensions.
	 */
	public void createChartImg(String chartType) {

		if (chartType.equals(MonitoringChartTypes.cylinder
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_CYL).get(OrientationsTypes.NONE);
			imageChart = Charting.createChartUrlWithImageMap(chart, cd.width
					* keys.size(), cd.height);
		} else if (chartType.equals(MonitoringChartTypes.timeSeries
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_TIME).get(OrientationsTypes.NONE);
			imageChart = Charting.createChartUrlWithImageMap(chart, cd.width,
					cd.height);
		}
		else if (chartType.equals(MonitoringChartTypes.summarized
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_SUM).get(OrientationsTypes.NONE);
			imageChart = Charting.createChartUrlWithImageMap(chart, cd.width
					* keys.size()+360, cd.height);
		}
		else {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_PIE).get(OrientationsTypes.NONE);
			imageChart = Charting.createChartUrlWithImageMap(chart, cd.width,
					cd.height);

		}
	}
	
	/**
	 * Page panel width as text: 600 before any chart, otherwise the chart width from
	 * createChartImg's formula plus 50. With a cylinder width of 80 and 5 keys this gives "450".
	 * Keep these formulas in step with createChartImg.
	 */
	public String getPanelSize(){
		int size=600;
		int additionalSize=50;
		
		if(chartType==null){
			return Integer.toString(size);
		}

		if (chartType.equals(MonitoringChartTypes.cylinder
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_CYL).get(OrientationsTypes.NONE);
			
			size=cd.width * keys.size()+additionalSize;
		} else if (chartType.equals(MonitoringChartTypes.timeSeries
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_TIME).get(OrientationsTypes.NONE);
			
			size=cd.width+additionalSize;
		}else if (chartType.equals(MonitoringChartTypes.pie
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_PIE).get(OrientationsTypes.NONE);
			
			size=cd.width+additionalSize;
		}
		else if (chartType.equals(MonitoringChartTypes.summarized
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_SUM).get(OrientationsTypes.NONE);
			
			size=cd.width* keys.size()+360+additionalSize;
		}
		return Integer.toString(size);
	}
	
	/**
	 * Same widths as the panel but 25 narrower, so the table fits inside it; 600 before any chart.
	 */
	public String getTableSize(){
		int size=600;
		int additionalSize=-25;
		
		if(chartType==null){
			return Integer.toString(size);
		}

		if (chartType.equals(MonitoringChartTypes.cylinder
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_CYL).get(OrientationsTypes.NONE);
			
			size=cd.width * keys.size()+additionalSize;
		} else if (chartType.equals(MonitoringChartTypes.timeSeries
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_TIME).get(OrientationsTypes.NONE);
			
			size=cd.width+additionalSize;
		}else if (chartType.equals(MonitoringChartTypes.pie
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_PIE).get(OrientationsTypes.NONE);
			
			size=cd.width+additionalSize;
		}
		else if (chartType.equals(MonitoringChartTypes.summarized
				.name())) {
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state
					.get(ChartTypes.MON_SUM).get(OrientationsTypes.NONE);
			
			size=cd.width* keys.size()+360+additionalSize;
		}
		return Integer.toString(size);
	}
	
	public boolean isTime() {
		return time;
	}
	public void setTime(boolean time) {
		this.time = time;
	}
	public boolean isHead() {
		return head;
	}
	public void setHead(boolean head) {
		this.head = head;
	}
	/**
	 * Rounds the field in place to two decimals before appending the unit; the unit belongs to
	 * whichever key last set max or min.
	 */
	public String getMax() {
		if(max==Double.MAX_VALUE)return "0 "+unit;
		max*=100;
		max=Math.round(max);
		max=max/100;
		return max+" "+unit;
	}
	public void setMax(double max) {
		this.max = max;
	}
	/**
	 * Rounds the field in place, so each call works on the already rounded value.
	 */
	public String getMin() {
		min*=100;
		min=Math.round(min);
		min=min/100;
		return min+" "+unit;
	}
	public void setMin(double min) {
		this.min = min;
	}
	/**
	 * Rounds the field in place to two decimals and appends the shared unit.
	 */
	public String getAvg() {
		avg*=100;
		avg=Math.round(avg);
		avg=avg/100;
		return avg+" "+unit;
	}
	public void setAvg(double avg) {
		this.avg = avg;
	}
	public String getMaxName() {
		return maxName;
	}
	public void setMaxName(String maxName) {
		this.maxName = maxName;
	}
	public String getMaxColor() {
		return maxColor;
	}
	public void setMaxColor(String maxColor) {
		this.maxColor = maxColor;
	}
	public String getMinName() {
		return minName;
	}
	public void setMinName(String minName) {
		this.minName = minName;
	}
	public String getMinColor() {
		return minColor;
	}
	public void setMinColor(String minColor) {
		this.minColor = minColor;
	}
	public List<StandDataModelObject> getDataModelListStand() {
		return dataModelListStand;
	}
	public void setDataModelListStand(List<StandDataModelObject> dataModelListStand) {
		this.dataModelListStand = dataModelListStand;
	}
	public List<TimeDataModelObject> getDataModelListTime() {
		return dataModelListTime;
	}
	public void setDataModelListTime(List<TimeDataModelObject> dataModelListTime) {
		this.dataModelListTime = dataModelListTime;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public long getFirstTimestamp() {
		return firstTimestamp;
	}
	public void setFirstTimestamp(long firstTimestamp) {
		this.firstTimestamp = firstTimestamp;
	}
	public long getLastTimestamp() {
		return lastTimestamp;
	}
	public void setLastTimestamp(long lastTimestamp) {
		this.lastTimestamp = lastTimestamp;
	}
	
	/**
	 * Maps unit DTOs to their ids in order; an empty list gives an empty list.
	 */
	private List<Long> getUnitIds(List<UnitDTO> dtos) {
      List<Long> ret = new ArrayList<>();
      for (UnitDTO dto : dtos) {
         ret.add(dto.getUnitId());
      }
      return ret;
   }

	public boolean isSummerized() {
		return summerized;
	}

	public void setSummerized(boolean summerized) {
		this.summerized = summerized;
	}

	/**
	 * Return pair of the dataset builders: the dataset and its color strings in dataset order,
	 * where entries may be null for keys without a color of their own.
	 */
	private class DataSetColors{
		List<String> colors;
		Dataset set;
		public DataSetColors(List<String> colors, Dataset set) {
			super();
			this.colors = colors;
			this.set = set;
		}
		public List<String> getColors() {
			return colors;
		}
		public void setColors(List<String> colors) {
			this.colors = colors;
		}
		public Dataset getSet() {
			return set;
		}
		public void setSet(Dataset set) {
			this.set = set;
		}
		
		}
	}
