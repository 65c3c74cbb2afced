/*
 * These tests drive the join editor the way a user would, using the helpers of PageTestCase.
 * addTables drops tree tables on the canvas, and join sends the start and end requests of a drag
 * between two column parts, then runs the resulting command. Each test then checks page.query's
 * joins and tables against the edit parts and their draw2d figures. Every test gets a new page on
 * a new in-memory database, so counts start at zero. Tests call flush after commands and actions
 * so that queued UI events run before any figure is read.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.DeleteJoinAction;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.UpdateJoinSequenceAction;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.ColumnEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.JoinConditionEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.QueryEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.TableNodeEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.ColumnConnection;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinType;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class JoinTest extends PageTestCase
{

	@Test
	public void dragFromColumnToColumnDrawsJoinBetweenTheirRows( )
			throws Exception
	{
		// The part's source is the column the drag started on (DEPARTMENTS.DEPTNO), and its target
		// is the column it ended on.
		JoinConditionEditPart part = joinOnDeptno( );
		ColumnEditPart source = (ColumnEditPart) part.getSource( );
		ColumnEditPart target = (ColumnEditPart) part.getTarget( );

		assertEquals( 1, page.query.getJoins( ).size( ) );
		JoinImpl join = (JoinImpl) page.query.getJoins( ).get( 0 );
		assertSame( JoinType.INNER_LITERAL, join.getJoinType( ) );
		// The side the drag started from becomes the join's left, and the drop side becomes its
		// right; the type defaults to inner.
		assertSame( source.getSourceRef( ), join.getLeft( ) );
		assertSame( target.getSourceRef( ), join.getRight( ) );
		assertEquals( "DEPTNO", join.getCondition( ).getLeftExpr( ) );
		assertEquals( "DEPTNO", join.getCondition( ).getRightExpr( ) );
		assertSame( join.getCondition( ), part.getModel( ) );
		assertSame( column( "DEPARTMENTS", "DEPTNO" ), source );
		assertSame( column( "EMPLOYEES", "DEPTNO" ), target );

		// The line runs from the facing edges of the tables, at the heights of the two rows.
		PointList points = part.getConnectionFigure( ).getPoints( );
		assertEquals( new Point( source.getTableEditPart( )
				.getFigure( )
				.getBounds( )
				.right( ), source.getFigure( ).getBounds( ).getCenter( ).y ),
				points.getFirstPoint( ) );
		// The end point's x is the target table's left edge (bounds.x), while the start point's x
		// above is the source table's right edge.
		assertEquals( new Point( target.getTableEditPart( )
				.getFigure( )
				.getBounds( ).x, target.getFigure( ).getBounds( ).getCenter( ).y ),
				points.getLastPoint( ) );
	}

	@Test
	public void joinWithinOneTableIsRefusedButNotWithItsOtherAlias( )
			throws Exception
	{
		// Adding EMPLOYEES a second time gives the copy the alias EMPLOYEES_1, so the two copies
		// can be told apart.
		addTables( new String[]{"EMPLOYEES"} );
		addTables( new String[]{"EMPLOYEES"} );
		// join returns null when the drag left no source connection, meaning the join between two
		// columns of one alias was refused.
		assertNull( join( column( "EMPLOYEES", "MANAGER" ), column( "EMPLOYEES",
				"EMPNO" ) ) );
		assertEquals( 0, page.query.getJoins( ).size( ) );

		// The same two columns across the two aliases form a self join, which is accepted.
		JoinConditionEditPart part = join( column( "EMPLOYEES", "MANAGER" ),
				column( "EMPLOYEES_1", "EMPNO" ) );
		assertEquals( 1, page.query.getJoins( ).size( ) );
		assertSame( column( "EMPLOYEES_1", "EMPNO" ), part.getTarget( ) );
	}

	@Test
	public void movingTableWritesItsBoundsAndTheJoinFollows( ) throws Exception
	{
		JoinConditionEditPart part = joinOnDeptno( );
		TableNodeEditPart employees = table( "EMPLOYEES" );
		// getBounds returns the figure's own rectangle, which the move changes, so a copy keeps
		// the old value.
		Rectangle before = employees.getFigure( ).getBounds( ).getCopy( );
		Point end = part.getConnectionFigure( ).getPoints( ).getLastPoint( );

		// A REQ_MOVE request with a delta asks the table part for the command a drag would
		// produce; here it runs on the viewer's command stack.
		ChangeBoundsRequest request = new ChangeBoundsRequest( RequestConstants.REQ_MOVE );
		request.setEditParts( employees );
		request.setMoveDelta( new Point( 100, 50 ) );
		page.viewer.getEditDomain( )
				.getCommandStack( )
				.execute( employees.getCommand( request ) );
		flush( );

		TableImpl table = (TableImpl) employees.getModel( );
		// The model must hold the old bounds shifted by the delta, with the size unchanged: a
		// table at (10, 20) ends at (110, 70).
		assertEquals( before.getTranslated( 100, 50 ), new Rectangle( table.getX( ),
				table.getY( ),
				table.getWidth( ),
				table.getHeight( ) ) );
		// The join's end is anchored to an EMPLOYEES column row, so it moves by the same (100,
		// 50).
		assertEquals( end.getTranslated( 100, 50 ),
				part.getConnectionFigure( ).getPoints( ).getLastPoint( ) );
	}

	@Test
	public void selectingJoinWidensItsLineAndMarksBothColumns( )
			throws Exception
	{
		JoinConditionEditPart part = joinOnDeptno( );
		ColumnEditPart source = (ColumnEditPart) part.getSource( );
		ColumnEditPart target = (ColumnEditPart) part.getTarget( );
		ColumnConnection line = (ColumnConnection) part.getFigure( );

		// Selecting the join widens its line to 2 and selects both column parts, which makes their
		// figure fonts bold.
		page.viewer.select( part );
		assertEquals( 2, line.getLineWidth( ) );
		assertEquals( EditPart.SELECTED, source.getSelected( ) );
		assertEquals( EditPart.SELECTED, target.getSelected( ) );
		// Masking with SWT.BOLD keeps other style bits out of the comparison.
		assertEquals( SWT.BOLD, source.getFigure( )
				.getFont( )
				.getFontData( )[0].getStyle( ) & SWT.BOLD );

		// Selecting another part deselects the join, so the width goes back to 1 and the columns
		// are no longer bold.
		page.viewer.select( table( "EMPLOYEES" ) );
		assertEquals( 1, line.getLineWidth( ) );
		assertEquals( EditPart.SELECTED_NONE, source.getSelected( ) );
		assertEquals( EditPart.SELECTED_NONE, target.getSelected( ) );
		assertEquals( 0, source.getFigure( ).getFont( ).getFontData( )[0].getStyle( )
				& SWT.BOLD );
	}

	@Test
	public void removingJoinTakesItAndItsLineAwayAndKeepsTheOther( )
			throws Exception
	{
		JoinConditionEditPart first = joinOnDeptno( );
		JoinConditionEditPart second = join( column( "DEPARTMENTS",
				"DEPTNAME" ), column( "EMPLOYEES", "NAME" ) );
		// Index 1 holds the DEPTNAME-to-NAME join, because it was added second.
		JoinImpl kept = (JoinImpl) page.query.getJoins( ).get( 1 );

		DeleteJoinAction action = first.getRemoveAction( );
		assertEquals( "Remove Join", action.getText( ) );
		action.run( );
		flush( );
		assertEquals( 1, page.query.getJoins( ).size( ) );
		assertSame( kept, page.query.getJoins( ).get( 0 ) );
		// Removing the join clears the connection from both of its column parts, not only from the
		// model.
		assertTrue( column( "DEPARTMENTS", "DEPTNO" ).getSourceConnections( )
				.isEmpty( ) );
		assertTrue( column( "EMPLOYEES", "DEPTNO" ).getTargetConnections( )
				.isEmpty( ) );
		// A null parent shows that the line figure was taken off its layer.
		assertNull( first.getFigure( ).getParent( ) );
		assertSame( second, column( "EMPLOYEES", "NAME" ).getTargetConnections( )
				.get( 0 ) );

		( (QueryEditPart) page.viewer.getContents( ) ).deleteJoins( kept );
		// deleteJoins on the query part removes a join model without going through the action, and
		// its line goes with it.
		assertEquals( 0, page.query.getJoins( ).size( ) );
		assertNull( second.getFigure( ).getParent( ) );
	}

	@Test
	public void joinSequenceDialogReordersOnOkOnly( ) throws Exception
	{
		joinOnDeptno( );
		join( column( "DEPARTMENTS", "DEPTNAME" ), column( "EMPLOYEES", "NAME" ) );
		Object first = page.query.getJoins( ).get( 0 );
		Object second = page.query.getJoins( ).get( 1 );

		// After a move in the dialog, Cancel leaves the order as it was.
		moveSecondUpAndPress( "Cancel" );
		assertSame( first, page.query.getJoins( ).get( 0 ) );

		// OK applies the move of the second join above the first, swapping the two.
		moveSecondUpAndPress( "OK" );
		assertSame( second, page.query.getJoins( ).get( 0 ) );
		assertSame( first, page.query.getJoins( ).get( 1 ) );
	}

	/**
	 * Adds DEPARTMENTS and EMPLOYEES, and draws the join of their DEPTNO columns.
	 */
	private JoinConditionEditPart joinOnDeptno( ) throws Exception
	{
		addTables( new String[]{"DEPARTMENTS", "EMPLOYEES"} );
		return join( column( "DEPARTMENTS", "DEPTNO" ), column( "EMPLOYEES",
				"DEPTNO" ) );
	}

	/**
	 * Runs the action as the context menu does, and drives its dialog once it is open.
	 */
	private void moveSecondUpAndPress( final String button )
	{
		// The timer is set before the action runs, so that the dialog the action opens can be
		// driven from the event loop; the callback polls every 100 ms.
		display.timerExec( 100, new Runnable( ) {

			public void run( )
			{
				Shell[] shells = display.getShells( );
				for ( int i = 0; i < shells.length; i++ )
				{
					// The callback acts only on a visible shell with the dialog's title.
					if ( "Join Sequence".equals( shells[i].getText( ) )
							&& shells[i].isVisible( ) )
					{
						( (List) find( shells[i], "" ) ).select( 1 );
						// Up moves the selected entry, index 1, one place up.
						find( shells[i], "Up" ).notifyListeners( SWT.Selection, null );
						find( shells[i], button ).notifyListeners( SWT.Selection,
								null );
						return;
					}
				}
				// If the dialog is not open yet, the callback schedules itself again.
				display.timerExec( 100, this );
			}
		} );
		// The action acts on the viewer's contents part, which holds the query.
		new UpdateJoinSequenceAction( page.viewer.getContents( ),
				"Join Sequence..." ).run( );
	}

	/**
	 * The button with that text, or for "" the list.
	 */
	private Control find( Composite parent, String text )
	{
		Control[] children = parent.getChildren( );
		for ( int i = 0; i < children.length; i++ )
		{
			// An empty text matches the first List; any other text matches a Button whose label
			// equals it once the mnemonic marks are removed, so "&OK" matches "OK".
			if ( text.length( ) == 0 ? children[i] instanceof List
					: children[i] instanceof Button
							&& ( (Button) children[i] ).getText( )
									.replaceAll( "&", "" )
									.equals( text ) )
				return children[i];
			// The search goes depth-first into nested composites, and the first match in child
			// order wins.
			if ( children[i] instanceof Composite )
			{
				Control found = find( (Composite) children[i], text );
				if ( found != null )
					return found;
			}
		}
		// Returns null when no control in the subtree matches.
		return null;
	}
}
