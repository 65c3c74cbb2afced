package org.eclipse.birt.report.data.oda.jdbc.ui.wizards;

import java.util.List;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.ColumnEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.JoinConditionEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.TableNodeEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;

/**
 * Opens the page on the sample database in a shell, as the example does, for each test.
 */
public abstract class PageTestCase
{

	protected Display display;

	protected Shell shell;

	protected TableSelectionPage page;

	@Before
	public void openPage( ) throws Exception
	{
		// The default display lives across tests, and only the shell is disposed after each one.
		display = Display.getDefault( );
		shell = new Shell( display );
		shell.setLayout( new FillLayout( ) );
		// Each test gets a new in-memory database built from sample.sql.
		page = new TableSelectionPage( JoinEditorExample.openConnection( null ) );
		page.createControl( shell );
		shell.setSize( 900, 600 );
		shell.open( );
		flush( );
	}

	@After
	public void closePage( )
	{
		shell.dispose( );
	}

	protected void flush( )
	{
		// Runs every pending event and returns as soon as the queue is empty, without sleeping.
		while ( display.readAndDispatch( ) )
		{
		}
	}

	/**
	 * The tree item of the path's texts, below the root item.
	 */
	protected TreeItem item( String[] path )
	{
		// Index 0 is the root item. A path text that matches no child leaves item unchanged, so a
		// wrong name returns the parent, not null. With duplicate texts the last match wins.
		TreeItem item = page.tree.getItem( 0 );
		for ( int i = 0; i < path.length; i++ )
		{
			TreeItem[] items = item.getItems( );
			for ( int j = 0; j < items.length; j++ )
			{
				if ( items[j].getText( ).equals( path[i] ) )
					item = items[j];
			}
		}
		return item;
	}

	/**
	 * Selects the tables of schema APP and drops them on the canvas.
	 */
	protected void addTables( String[] names ) throws Exception
	{
		TreeItem[] items = new TreeItem[names.length];
		for ( int i = 0; i < names.length; i++ )
			items[i] = item( new String[]{"APP", names[i]} );
		page.tree.setSelection( items );
		// The listener is called directly with a null event. This works only while the page's drop
		// listener does not read the event.
		dropListener( ).drop( null );
		flush( );
	}

	/**
	 * The listener that the page registers on the canvas's drop target.
	 */
	protected DropTargetListener dropListener( )
	{
		// Assumes the page's listener is the first one registered on the drop target.
		return ( (DropTarget) page.viewer.getControl( )
				.getData( DND.DROP_TARGET_KEY ) ).getDropListeners( )[0];
	}

	protected TableNodeEditPart table( String alias )
	{
		List tables = page.viewer.getContents( ).getChildren( );
		for ( int i = 0; i < tables.size( ); i++ )
		{
			TableNodeEditPart table = (TableNodeEditPart) tables.get( i );
			if ( ( (TableImpl) table.getModel( ) ).getTableAlias( ).equals( alias ) )
				return table;
		}
		return null;
	}

	protected ColumnEditPart column( String alias, String name )
	{
		List columns = table( alias ).getChildren( );
		for ( int i = 0; i < columns.size( ); i++ )
		{
			ColumnEditPart column = (ColumnEditPart) columns.get( i );
			if ( column.getColumnName( ).equals( name ) )
				return column;
		}
		return null;
	}

	/**
	 * Sends the connection requests of a drag from source to target, runs the command on the
	 * viewer's command stack, and returns the source's first join part.
	 */
	protected JoinConditionEditPart join( ColumnEditPart source,
			ColumnEditPart target )
	{
		CreateConnectionRequest request = new CreateConnectionRequest( );
		// The start request goes to the source with the source as its target too, as at the start
		// of a drag. The end request's command then comes from the target.
		request.setType( RequestConstants.REQ_CONNECTION_START );
		request.setSourceEditPart( source );
		request.setTargetEditPart( source );
		source.getCommand( request );
		request.setType( RequestConstants.REQ_CONNECTION_END );
		request.setTargetEditPart( target );
		page.viewer.getEditDomain( )
				.getCommandStack( )
				.execute( target.getCommand( request ) );
		flush( );
		// This is the source's first connection, which is not always the new one when that column
		// already has a join.
		List joins = source.getSourceConnections( );
		return joins.isEmpty( ) ? null
				: (JoinConditionEditPart) joins.get( 0 );
	}
}
