/*
 * Feeds a BIRT scripted data set with fixed test rows. open fills an in-memory list, and each
 * fetch call then writes one row from it until the list runs out. close and describe defer to the
 * adapter's defaults and only log a ScriptException instead of passing it on.
 */
package de.seldelia.rts.web.birt.test;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.ScriptedDataSetEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

public class TestDataset extends ScriptedDataSetEventAdapter
{

    private static final Log log = LogFactory.getLog(TestDataset.class);

    /**
     * Index of the next list element to emit; starts at zero and advances on every fetch that
     * returns true.
     */
    int count;

    List list;

    public TestDataset()
    {
        log.debug("Constructor");
    }

    @Override
    public void close(IDataSetInstance dataSet)
    {
        try
        {
            super.close(dataSet);
        }
        catch (ScriptException e)
        {
            log.error("runs into", e);
        }
    }

    @Override
    public void beforeOpen(IDataSetInstance dataSet, IReportContext reportContext)
    {
    }

    @Override
    public void open(IDataSetInstance dataSet)
    {
        // The rows come out in insertion order, so the first column yields 4, 3, 5, 6.
        list = new ArrayList();
        list.add(4);
        list.add(3);
        list.add(5);
        list.add(6);

    }

    @Override
    public boolean describe(IDataSetInstance dataSet,
                            IScriptedDataSetMetaData metaData)
    {
        try
        {
            return super.describe(dataSet, metaData);
        }
        catch (ScriptException e)
        {
            log.error("runs into", e);
        }
        // Reached only when the adapter throws, so the engine gets false after a failed describe.
        return false;
    }

    @Override
    public boolean fetch(IDataSetInstance dataSet, IUpdatableDataSetRow row)
    {
        // A null list (fetch before open) or an index at the end ends the data set; after the four
        // rows, the fifth call returns false.
        if (list != null && count < list.size())
        {
            // Set value for every column in every row
            try
            {
                row.setColumnValue("testvalue1", list.get(count));
                row.setColumnValue("testvalue2", 4);
            }
            catch (Exception se)
            {
                // A failed column write is only printed; the row is still counted and reported.
                se.printStackTrace();
            }
            count++;
            return true;
        }
        return false;
    }

    @Override
    public void afterOpen(IDataSetInstance dataSet, IReportContext reportContext)
    {
    }

}
