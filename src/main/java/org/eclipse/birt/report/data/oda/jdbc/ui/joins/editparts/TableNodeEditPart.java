/*
 * Edit part for one table in the join diagram. Its figure is a scroll pane titled with the table
 * alias, wrapping a node figure that holds one child part per column of the TableImpl model. It
 * listens to its table from construction. On a join-creation event it starts listening to each new
 * join or join condition. After any event it re-applies bounds taken from the model's stored
 * position and size. The node-helper hooks return false or null here, so the table itself matches
 * no join and has no chop figure.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.JoinCreationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.NotificationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.TableNodeFigure;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.TablePaneFigure;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.TableLayoutManager;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.BaseDataSourceElement;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinCondition;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.activity.Listener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

public class TableNodeEditPart extends NodeEditPartHelper
		implements
			Listener
{

	public TableNodeEditPart( TableImpl impl )
	{
		this.setModel( impl );
		// The table notifies this part of changes through elementChanged.
		impl.addListener( this );
	}

	/**
	 * The part's figure, created in createFigure and null before it.
	 */
	public TablePaneFigure	scrollPane;

	/**
	 * Holds the column figures and serves as the content pane, so it is null until createFigure
	 * runs.
	 */
	public TableNodeFigure	tableNode;

	/**
	 * Returns the <code>Figure</code> to represent the node of the model as a
	 * collection of columns.
	 */
	protected IFigure createFigure( )
	{
		String tableAlias = ( (TableImpl) this.getModel( ) ).getTableAlias( );
		tableNode = new TableNodeFigure( tableAlias );

		scrollPane = new TablePaneFigure( tableAlias );
		// The node figure is placed inside the scroll pane, which is what GEF receives as this
		// part's figure.
		scrollPane.setContents( tableNode );
		return scrollPane;
	}

	/**
	 * @return the model of this edit part
	 */
	public Object getTableNode( )
	{
		return getModel( );
	}

	protected List getModelChildren( )
	{
		// A model that is not a TableImpl yields no children.
		if ( getTableNode( ) instanceof TableImpl )
		{
			List childList = new ArrayList( );
			List columns = ( (TableImpl) this.getTableNode( ) ).getColumns( );

			if ( columns != null )
			{
				for ( int i = 0; i < columns.size( ); i++ )
				{
					// Columns are copied into a new list, so the list returned to GEF is not the
					// table's own list object.
					childList.add( columns.get( i ) );
				}
			}
			return childList;
		}
		else
		{
			return new ArrayList( );
		}
	}

	protected void refreshVisuals( )
	{
		TableImpl currentTable = (TableImpl) this.getModel( );

		// A zero or negative coordinate counts as unplaced. For example, a table at (0, 150) is
		// passed to TableLayoutManager.getTableLocation before x and y are read.
		if ( currentTable.getX( ) <= 0 || currentTable.getY( ) <= 0 )
			TableLayoutManager.getTableLocation( this );

		Point loc = new Point( currentTable.getX( ), currentTable.getY( ) );
		Dimension size = new Dimension( currentTable.getWidth( ),
				currentTable.getHeight( ) );
		Rectangle r = new Rectangle( loc, size );

		// The bounds go both to the figure and to the parent's layout constraint, so the parent's
		// layout keeps the table there.
		getFigure( ).setBounds( r );
		( (GraphicalEditPart) getParent( ) ).setLayoutConstraint( this,
				getFigure( ),
				r );
	}

	protected void createEditPolicies( )
	{
		installEditPolicy( "Selection Feedback", new TableSelectionEditPolicy( ) ); //$NON-NLS-1$
	}

	public void elementChanged( BaseDataSourceElement focus,
			NotificationEvent ev )
	{
		if ( ev instanceof JoinCreationEvent )
		{
			ArrayList joins = ( (JoinCreationEvent) ev ).getJoins( );
			if ( joins != null )
			{
				Iterator itor = joins.iterator( );
				while ( itor.hasNext( ) )
				{
					Object addedObject = itor.next( );

					if ( addedObject instanceof JoinImpl )
					{
						// A JoinImpl is handled through its condition, a bare JoinCondition
						// directly, and any other object is ignored.
						this.listenToJoin( (JoinImpl) addedObject );
					}
					else if ( addedObject instanceof JoinCondition )
					{
						this.listenToJoinCondition( (JoinCondition) addedObject );
					}
				}
			}
		}

		// Visuals are refreshed for every event, not only join creation.
		refreshVisuals( );
	}

	public boolean connectToThisNode( String newColumnName,
			String newTableName, int joinConditionType, boolean isTarget )
	{
		return false;
	}

	public TableImpl getSourceRef( )
	{
		return null;
	}

	public String getColumnName( )
	{
		return null;
	}

	public IFigure getChopFigure( )
	{
		return null;
	}

	/**
	 * Column figures are added to the inner node figure, not directly to the scroll pane.
	 */
	public IFigure getContentPane( )
	{
		return tableNode;
	}
}
