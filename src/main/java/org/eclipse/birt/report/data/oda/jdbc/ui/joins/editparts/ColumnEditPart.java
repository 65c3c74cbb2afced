/*
 * A GEF edit part for one column row inside a table node: a checkbox and a name label laid out in
 * a row. Selecting the column selects its parent TableNodeEditPart as well. A join drawn to or
 * from the column is taken out of the table part's connection lists, so the join stays with the
 * column. Dragging starts connection creation through ConnectionCreationEditPolicy, and a
 * JoinCreationEvent from the model makes the part refresh.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.JoinCreationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.NotificationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.ColCheckBox;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.ColumnFigure;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.GraphicalViewerUtil;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.BaseDataSourceElement;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Column;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartListener;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeListener;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class ColumnEditPart extends NodeEditPartHelper
{

	/**
	 * Built in createFigure with the parent part, so it exists only after the figure has been
	 * created.
	 */
	protected ColCheckBox checkBox;

	protected Column outputColumn = null;

	protected Label label;

	public ColumnEditPart( Column column )
	{
		setModel( column );
	}

	protected IFigure createFigure( )
	{

		ColumnFigure columnFigure = new ColumnFigure( );

		FlowLayout layout = new FlowLayout( );
		layout.setMinorSpacing( 2 );

		columnFigure.setLayoutManager( layout );
		columnFigure.setOpaque( true );

		String name = getColumn( ).getName( );
		checkBox = new ColCheckBox( getParent( ) );
		// The listener does nothing, so clicking the checkbox has no effect on the model here.
		checkBox.addActionListener( new ActionListener( ) {

			public void actionPerformed( ActionEvent event )
			{
				/*
				 * Do Nothing
				 */

			}
		} );

		columnFigure.add( checkBox );
		label = new Label( name );
		columnFigure.add( label );

		// Selection follows the column to its table only while the column part lacks focus. No
		// selection clears the table and primary selection selects it; other selection states are
		// not copied.
		addEditPartListener( new EditPartListener.Stub( ) {

			public void selectedStateChanged( EditPart editpart )
			{
				TableNodeEditPart tableEditPart = (TableNodeEditPart) editpart.getParent( );
				if ( !editpart.hasFocus( ) )
				{
					if ( editpart.getSelected( ) == EditPart.SELECTED_NONE )
					{
						tableEditPart.setSelected( EditPart.SELECTED_NONE );
					}
					else if ( editpart.getSelected( ) == EditPart.SELECTED_PRIMARY )
					{
						tableEditPart.setSelected( EditPart.SELECTED_PRIMARY );
					}

				}
			}

		} );

		addNodeListener( new NodeListener( ) {

			public void removingSourceConnection( ConnectionEditPart connection,
					int index )
			{

			}

			public void removingTargetConnection( ConnectionEditPart connection,
					int index )
			{

			}

			public void sourceConnectionAdded( ConnectionEditPart connection,
					int index )
			{

				// If a connection starts at this column and the table part's source list also
				// holds it, it is removed from that list, so one connection part is not held by
				// both the column and its table.
				if ( connection.getSource( )
						.equals( ColumnEditPart.this ) )
				{

					if ( ColumnEditPart.this.getTableEditPart( )
							.getSourceConnections( )
							.contains( connection ) )
					{
						ColumnEditPart.this.getTableEditPart( )
								.getSourceConnections( )
								.remove( connection );

					}
				}
			}

			public void targetConnectionAdded( ConnectionEditPart connection,
					int index )
			{
				// This is the same rule as for sources, applied to the table part's target
				// connections.
				if ( connection.getTarget( )
						.equals( ColumnEditPart.this ) )
				{

					if ( ColumnEditPart.this.getTableEditPart( )
							.getTargetConnections( )
							.contains( connection ) )
					{
						ColumnEditPart.this.getTableEditPart( )
								.getTargetConnections( )
								.remove( connection );

					}
				}

			}

		} );

		return columnFigure;
	}

	public String getColumnName( )
	{
		Column col = getColumn( );
		if ( col != null )
			return col.getName( );
		return null;
	}

	private Column getColumn( )
	{
		return (Column) getModel( );
	}

	protected void createEditPolicies( )
	{
		ColumnSelectionEditPolicy colEditPol = new ColumnSelectionEditPolicy( );

		// The selection policy is installed under a plain string key, so it does not replace a
		// standard GEF role.
		installEditPolicy( "Selection Policy", colEditPol ); //$NON-NLS-1$

		installEditPolicy( EditPolicy.GRAPHICAL_NODE_ROLE,
				new ConnectionCreationEditPolicy( ) );
	}

	public TableNodeEditPart getTableEditPart( )
	{
		return ((TableNodeEditPart) getParent( ));
	}

	public DragTracker getDragTracker( Request request )
	{

		// A column drag creates a join whenever the enclosing query part has a model; the default
		// tracker is used only when that model is null.
		Query query = (Query) GraphicalViewerUtil.getQueryEditPart( this )
				.getModel( );

		if ( query != null )
		{
			return new ConnectionCreation( this );
		}
		return super.getDragTracker( request );
	}

	public TableImpl getSourceRef( )
	{
		TableNodeEditPart parentEditPart = (TableNodeEditPart) getParent( );
		if ( parentEditPart != null )
			return (TableImpl) parentEditPart.getModel( );
		return null;
	}

	/**
	 * Returns whether the given column name and table alias refer to this
	 * column.
	 */
	public boolean connectToThisNode( String newColumnName, String newTableAlias, int joinConditionType,
			boolean isTarget )
	{
		
		TableNodeEditPart parentEditPart = (TableNodeEditPart) getParent( );
		TableImpl table = (TableImpl) parentEditPart.getModel( );
		String tableAlias = table.getTableAlias( );
	
		// The column name must match exactly, but the alias ignores case. For example, "ID" with
		// alias "o" matches column ID in a table aliased "O", but "id" does not.
		return newColumnName != null
				&& newColumnName.equals( getColumnName( ) )
				&& (newTableAlias.equalsIgnoreCase( tableAlias ));
	}

	public IFigure getChopFigure( )
	{
		// This is the parent table node's figure, not this column's own row figure.
		return ((AbstractGraphicalEditPart) getParent( )).getFigure( );
	}
	
	public void elementChanged( 
			BaseDataSourceElement focus, NotificationEvent ev )
	{
		// Other event types are ignored. refreshVisuals redraws this part, and refresh then
		// updates its children and connections.
		if ( ev instanceof JoinCreationEvent )
		{
			refreshVisuals( );
			refresh( );
		}
	}
	

}
