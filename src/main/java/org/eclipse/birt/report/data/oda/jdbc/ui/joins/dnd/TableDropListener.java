package org.eclipse.birt.report.data.oda.jdbc.ui.joins.dnd;

import org.eclipse.birt.report.data.oda.jdbc.ui.wizards.TableSelectionPage;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;

public class TableDropListener implements DropTargetListener
{
	private TableSelectionPage tableSelectionPage = null;

	public TableDropListener(TableSelectionPage tableSelectionPage)
	{
		this.tableSelectionPage = tableSelectionPage;
	}

	public void dragEnter( DropTargetEvent event )
	{
		
	}

	/**
	 * The table is added when the drag leaves this target, not in drop, which does nothing. Any
	 * exception from addTable is printed and swallowed.
	 */
	public void dragLeave( DropTargetEvent event )
	{
		try
		{
			
			tableSelectionPage.addTable( );
		}
		catch ( Exception e )
		{
			
			e.printStackTrace( );
		}
		
	}

	public void dragOperationChanged( DropTargetEvent event )
	{

	}

	public void dragOver( DropTargetEvent event )
	{
		// Shows select feedback and auto-scrolls while hovering.
		event.feedback = DND.FEEDBACK_SELECT|DND.FEEDBACK_SCROLL; 
	}

	public void drop( DropTargetEvent event )
	{
		
	}

	public void dropAccept( DropTargetEvent event )
	{
		
	}

}
