package org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures;

import java.util.ArrayList;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.GraphicalViewerUtil;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Lists the query's joins in their order and lets the user move the selected one up or down. OK
 * writes the new order into the query; Cancel leaves it as it was.
 */
public class JoinSequenceDialog extends Dialog
{

	private Query query;

	private ArrayList joins;

	private List list;

	/**
	 * @param part
	 *            any edit part of the viewer that shows the query
	 */
	public JoinSequenceDialog( Shell shell, GraphicalEditPart part )
	{
		super( shell );
		query = (Query) GraphicalViewerUtil.getQueryEditPart( part )
				.getModel( );
		// A copy, so moves change only this list; the query's own list changes only in okPressed.
		joins = new ArrayList( query.getJoins( ) );
	}

	protected void configureShell( Shell shell )
	{
		super.configureShell( shell );
		shell.setText( "Join Sequence" ); //$NON-NLS-1$
	}

	protected Control createDialogArea( Composite parent )
	{
		// Two columns: the list, spanning two rows, and beside it the two buttons stacked.
		Composite area = (Composite) super.createDialogArea( parent );
		( (GridLayout) area.getLayout( ) ).numColumns = 2;

		list = new List( area, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL );
		GridData data = new GridData( GridData.FILL_BOTH );
		data.verticalSpan = 2;
		data.widthHint = 400;
		data.heightHint = 150;
		list.setLayoutData( data );
		// Items are added in the order of joins, so index i names the same join in both; move
		// keeps them in step.
		for ( int i = 0; i < joins.size( ); i++ )
		{
			JoinImpl join = (JoinImpl) joins.get( i );
			list.add( join.getLeft( ).getTableAlias( )
					+ "." + join.getCondition( ).getLeftExpr( ) //$NON-NLS-1$
					+ " = " + join.getRight( ).getTableAlias( ) //$NON-NLS-1$
					+ "." + join.getCondition( ).getRightExpr( ) ); //$NON-NLS-1$
		}

		// A step of -1 moves the selected join up, 1 moves it down.
		createMoveButton( area, "Up", -1 ); //$NON-NLS-1$
		createMoveButton( area, "Down", 1 ); //$NON-NLS-1$
		return area;
	}

	private void createMoveButton( Composite parent, String text,
			final int step )
	{
		Button button = new Button( parent, SWT.PUSH );
		button.setText( text );
		button.setLayoutData( new GridData( GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_BEGINNING ) );
		button.addSelectionListener( new SelectionAdapter( ) {

			public void widgetSelected( SelectionEvent e )
			{
				move( step );
			}
		} );
	}

	/**
	 * Moves the selected join by step places, where there is room.
	 */
	private void move( int step )
	{
		int index = list.getSelectionIndex( );
		int newIndex = index + step;
		// Nothing happens with no selection (index -1) or at an end: the first moved up gives -1,
		// the last moved down gives size.
		if ( index < 0 || newIndex < 0 || newIndex >= joins.size( ) )
			return;
		// E.g. joins A, B, C with B selected, Down: removing B gives A, C; inserting at 2 gives A,
		// C, B.
		joins.add( newIndex, joins.remove( index ) );
		String item = list.getItem( index );
		list.remove( index );
		list.add( item, newIndex );
		// The moved item stays selected, so repeated presses keep moving it.
		list.select( newIndex );
	}

	protected void okPressed( )
	{
		// Cleared and refilled in place, so whoever holds the query's list sees the new order.
		query.getJoins( ).clear( );
		query.getJoins( ).addAll( joins );
		super.okPressed( );
	}
}
