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
		// Without an operation of its own the drag is refused and no drop comes.
		event.detail = DND.DROP_COPY;
	}

	public void dragLeave( DropTargetEvent event )
	{
		
	}

	public void dragOperationChanged( DropTargetEvent event )
	{

	}

	public void dragOver( DropTargetEvent event )
	{
		// Shows select feedback and auto-scrolls while hovering.
		event.feedback = DND.FEEDBACK_SELECT|DND.FEEDBACK_SCROLL; 
	}

	/**
	 * The table is added when it is dropped here. An exception from addTable is shown as the
	 * page's error message.
	 */
	public void drop( DropTargetEvent event )
	{
		try
		{
			
			tableSelectionPage.addTable( );
		}
		catch ( Exception e )
		{
			
			tableSelectionPage.setErrorMessage( e.getMessage( ) );
		}
		
	}

	public void dropAccept( DropTargetEvent event )
	{
		
	}

}
