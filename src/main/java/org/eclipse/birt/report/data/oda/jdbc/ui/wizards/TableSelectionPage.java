package org.eclipse.birt.report.data.oda.jdbc.ui.wizards;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.UpdateJoinSequenceAction;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.dnd.TableDragListener;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.dnd.TableDropListener;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.GraphicalEditPartsFactory;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.JoinConditionEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.JoinLabelEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Column;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.util.Utility;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.AutoexposeHelper;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The data set wizard's page on which the user drags tables from the database tree onto the join
 * canvas, and joins them there.
 */
public class TableSelectionPage extends WizardPage
{

	private Connection connection;

	private boolean isSchemaSupported;

	Tree tree;

	private TreeItem rootNode;

	GraphicalViewer viewer;

	/**
	 * One query for the life of the page; addTable adds to it.
	 */
	Query query = new Query( );

	/**
	 * @param connection
	 *            the open connection whose tables the page offers
	 */
	public TableSelectionPage( Connection connection )
	{
		super( "TableSelectionPage" ); //$NON-NLS-1$
		this.connection = connection;
	}

	public void createControl( Composite parent )
	{
		Composite composite = new Composite( parent, SWT.NONE );
		composite.setLayout( new GridLayout( 2, false ) );

		tree = new Tree( composite, SWT.MULTI | SWT.BORDER );
		GridData treeData = new GridData( GridData.FILL_VERTICAL );
		treeData.widthHint = 200;
		tree.setLayoutData( treeData );
		try
		{
			populateTree( );
		}
		catch ( SQLException e )
		{
			setErrorMessage( e.getMessage( ) );
		}
		// Tables are dragged as text, and only as a copy, so the tree keeps its items.
		DragSource source = new DragSource( tree, DND.DROP_COPY );
		source.setTransfer( new Transfer[]{TextTransfer.getInstance( )} );
		source.addDragListener( new TableDragListener( tree,
				isSchemaSupported,
				rootNode ) );

		viewer = new ScrollingGraphicalViewer( );
		viewer.createControl( composite );
		viewer.getControl( ).setLayoutData( new GridData( GridData.FILL_BOTH ) );
		viewer.setEditDomain( new EditDomain( ) );
		viewer.setRootEditPart( new FreeformGraphicalRootEditPart( ) {

			// As the edit parts do: the platform's adapter manager, which GEF asks for the
			// adapters it does not know itself, answers only inside a running Eclipse.
			public Object getAdapter( Class key )
			{
				// Only AutoexposeHelper is passed on, so the canvas still scrolls when a drag
				// nears its edge.
				return key == AutoexposeHelper.class ? super.getAdapter( key )
						: null;
			}
		} );
		viewer.setEditPartFactory( new GraphicalEditPartsFactory( ) );
		// A label stands in until the first table is added; addTable then sets the query.
		viewer.setContents( new Label( ) );
		viewer.getControl( ).addControlListener( new ControlAdapter( ) {

			public void controlResized( ControlEvent e )
			{
				// Only the starting label is repositioned; once the query is shown, a resize does
				// nothing here.
				if ( viewer.getContents( ) instanceof JoinLabelEditPart )
					( (JoinLabelEditPart) viewer.getContents( ) ).SetNewPosition( viewer.getControl( )
							.getBounds( ) );
			}
		} );
		// Copy and default drops are accepted, matching the copy the tree's drag offers.
		DropTarget target = new DropTarget( viewer.getControl( ), DND.DROP_COPY
				| DND.DROP_DEFAULT );
		target.setTransfer( new Transfer[]{TextTransfer.getInstance( )} );
		target.addDropListener( new TableDropListener( this ) );
		createContextMenu( );

		setControl( composite );
	}

	/**
	 * One root item for the database; under it one item per schema where the database has
	 * schemas, and under those, or under the root, the tables.
	 */
	private void populateTree( ) throws SQLException
	{
		DatabaseMetaData metaData = connection.getMetaData( );
		// Decides the tree's shape and, through isTableNode, which items count as tables.
		isSchemaSupported = metaData.supportsSchemasInTableDefinitions( );
		rootNode = new TreeItem( tree, SWT.NONE );
		rootNode.setText( metaData.getDatabaseProductName( ) );
		if ( !isSchemaSupported )
		{
			addTableItems( metaData, rootNode, null );
		}
		else
		{
			ResultSet schemas = metaData.getSchemas( );
			while ( schemas.next( ) )
			{
				TreeItem schemaItem = new TreeItem( rootNode, SWT.NONE );
				// The schema name shown is also what addTable later passes back to the metadata
				// calls.
				schemaItem.setText( schemas.getString( "TABLE_SCHEM" ) ); //$NON-NLS-1$
				addTableItems( metaData, schemaItem, schemaItem.getText( ) );
			}
			schemas.close( );
		}
		rootNode.setExpanded( true );
	}

	private void addTableItems( DatabaseMetaData metaData, TreeItem parent,
			String schema ) throws SQLException
	{
		// A null catalog is not used to narrow the search, % matches every name, and only type
		// TABLE is listed.
		ResultSet tables = metaData.getTables( null, schema, "%", //$NON-NLS-1$
				new String[]{"TABLE"} ); //$NON-NLS-1$
		while ( tables.next( ) )
		{
			new TreeItem( parent, SWT.NONE ).setText( tables.getString( "TABLE_NAME" ) ); //$NON-NLS-1$
		}
		tables.close( );
	}

	/**
	 * Adds each selected table item to the query, with its columns and an alias of its own, and
	 * shows the query on the canvas.
	 */
	public void addTable( ) throws SQLException
	{
		TreeItem[] items = tree.getSelection( );
		for ( int i = 0; i < items.length; i++ )
		{
			// Schema and root items in the selection are skipped.
			if ( Utility.isTableNode( items[i], isSchemaSupported, rootNode ) )
			{
				// With schemas, the table's parent item holds the schema name.
				String schema = isSchemaSupported ? items[i].getParentItem( )
						.getText( ) : null;
				String name = items[i].getText( );
				// Aliases are made as each table is added, so two selected items of the same name
				// get different aliases.
				query.getTables( ).add( new TableImpl( schema,
						name,
						createAlias( name ),
						getColumns( schema, name ) ) );
			}
		}
		// Nothing is shown while the query has no table; once it has one, any later call refreshes
		// or sets it, even when this selection held no table.
		if ( query.getTables( ).isEmpty( ) )
			return;
		// Refreshed when already shown, so the existing tables' parts stay; set the first time,
		// replacing the label.
		if ( viewer.getContents( ).getModel( ) == query )
			viewer.getContents( ).refresh( );
		else
			viewer.setContents( query );
	}

	/**
	 * The table's name, or where a table of the query has that alias, the name followed by the
	 * first free number.
	 */
	private String createAlias( String name )
	{
		String alias = name;
		// E.g. with ORDERS and ORDERS_1 taken, ORDERS gives ORDERS_2. The check ignores case, so
		// orders counts as taken by ORDERS.
		for ( int n = 1; hasAlias( alias ); n++ )
		{
			alias = name + "_" + n; //$NON-NLS-1$
		}
		return alias;
	}

	private boolean hasAlias( String alias )
	{
		List tables = query.getTables( );
		for ( int i = 0; i < tables.size( ); i++ )
		{
			if ( ( (TableImpl) tables.get( i ) ).getTableAlias( )
					.equalsIgnoreCase( alias ) )
				return true;
		}
		return false;
	}

	private List getColumns( String schema, String table ) throws SQLException
	{
		List columns = new ArrayList( );
		// The same null catalog and % pattern as for the tables; JDBC returns the columns by
		// ordinal position.
		ResultSet rs = connection.getMetaData( ).getColumns( null,
				schema,
				table,
				"%" ); //$NON-NLS-1$
		while ( rs.next( ) )
		{
			columns.add( new Column( rs.getString( "COLUMN_NAME" ) ) ); //$NON-NLS-1$
		}
		rs.close( );
		return columns;
	}

	/**
	 * A selected join offers to remove it; the join sequence is offered while the query is shown.
	 */
	private void createContextMenu( )
	{
		MenuManager menuManager = new MenuManager( );
		// The menu is emptied before each showing, so the listener builds it anew for the current
		// selection.
		menuManager.setRemoveAllWhenShown( true );
		menuManager.addMenuListener( new IMenuListener( ) {

			public void menuAboutToShow( IMenuManager manager )
			{
				// While the starting label is shown, the menu gets no entries.
				if ( viewer.getContents( ).getModel( ) != query )
					return;
				List selected = viewer.getSelectedEditParts( );
				// With nothing selected the query's own part is used; otherwise only the first
				// selected part counts.
				Object part = selected.isEmpty( ) ? viewer.getContents( )
						: selected.get( 0 );
				// Remove is offered only for a join; the sequence entry is always added.
				if ( part instanceof JoinConditionEditPart )
					manager.add( ( (JoinConditionEditPart) part ).getRemoveAction( ) );
				manager.add( new UpdateJoinSequenceAction( part,
						"Join Sequence..." ) ); //$NON-NLS-1$
			}
		} );
		viewer.setContextMenu( menuManager );
	}
}
