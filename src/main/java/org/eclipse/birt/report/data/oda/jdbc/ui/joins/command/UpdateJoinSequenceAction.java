package org.eclipse.birt.report.data.oda.jdbc.ui.joins.command;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.JoinSequenceDialog;
import org.eclipse.birt.report.designer.internal.ui.views.actions.AbstractViewAction;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.widgets.Shell;

public class UpdateJoinSequenceAction extends AbstractViewAction
{
	
	/**
	 * @param selectedObject
	 */
	public UpdateJoinSequenceAction( Object selectedObject )
	{
		super( selectedObject );
	}
	
	/**
	 * @param selectedObject
	 * @param text
	 */
	public UpdateJoinSequenceAction( Object selectedObject, String text )
	{
		super( selectedObject, text );
	}
	
	/**
	 * Opens the join sequence dialog on a new top-level Shell, which is disposed when the dialog
	 * closes. The current selection must be a GraphicalEditPart, or the cast throws
	 * ClassCastException.
	 */
	public void run( )
	{
		Shell shell = new Shell( );
		JoinSequenceDialog joinSequenceDialog = new JoinSequenceDialog(shell, (GraphicalEditPart) this.getSelection( ));
		joinSequenceDialog.open( );
		shell.dispose( );
	}
}
