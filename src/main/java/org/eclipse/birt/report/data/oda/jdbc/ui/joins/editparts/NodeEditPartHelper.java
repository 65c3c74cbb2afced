package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.ColumnConnectionAnchor;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.GraphicalViewerUtil;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinCondition;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.activity.Listener;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * Base class for nodes whose connections are computed from the query's join list. Each subclass
 * decides through connectToThisNode whether a join's expression and table alias belong to it.
 */
public abstract class NodeEditPartHelper extends AbstractGraphicalEditPart
		implements
			NodeEditPart,
			Listener
{

	/**
	 * Returns the Model as a List of JoinConditions. Does not return null, but
	 * it may return an empty list.
	 */
	protected List getModelSourceConnections( )
	{
		List sourcejoins = new ArrayList( );

		ArrayList listOfJoins = ( (Query) GraphicalViewerUtil.getQueryEditPart( this )
				.getModel( ) ).getJoins( );
		// An empty list is returned here, never null.
		if ( listOfJoins == null || listOfJoins.size( ) == 0 )
		{
			return sourcejoins;
		}
		else
		{
			for ( int i = 0; i < listOfJoins.size( ); i++ )
			{
				Object join = listOfJoins.get( i );
				// A null entry ends the scan, so joins after it are never examined.
				if ( join == null )
				{
					break;
				}
				// Every non-null join is offered here and must have a condition. Matching uses
				// only the left expression and alias, with type 0 and isTarget false.
				JoinCondition joinCondition = ( (JoinImpl) join ).getCondition( );
				String leftExpr = joinCondition.getLeftExpr( );

				TableImpl leftTable = ( (JoinImpl) join ).getLeft( );
				String leftTableAlias = leftTable.getTableAlias( );
				if ( this.connectToThisNode( leftExpr,
						leftTableAlias,
						0,
						false ) )
				{
					sourcejoins.add( joinCondition );
				}
			}
			return sourcejoins;
		}
	}

	/**
	 * Returns the Model as a List of JoinConditions. Does not return null, but
	 * it may return an empty list.
	 */
	protected List getModelTargetConnections( )
	{
		List targetjoins = new ArrayList( );

		ArrayList listOfJoins = ( (Query) GraphicalViewerUtil.getQueryEditPart( this )
				.getModel( ) ).getJoins( );
		if ( listOfJoins == null || listOfJoins.size( ) == 0 )
		{
			return targetjoins;
		}
		else
		{
			for ( int i = 0; i < listOfJoins.size( ); i++ )
			{
				Object join = listOfJoins.get( i );
				if ( join == null )
				{
					break;
				}
				else if ( ( (JoinImpl) join ).getRight( )
						.equals( this.getSourceRef( ) )
						&& ( (JoinImpl) join ).getCondition( ) != null )
				{
					JoinCondition joinCondition = ( (JoinImpl) join ).getCondition( );
					String rightExpr = joinCondition.getRightExpr( );

					// The condition type is passed on so that a subclass can match on it.
					int type = joinCondition.getJoinConditionType( )
							.getType( );

					TableImpl rightTable = ( (JoinImpl) join ).getRight( );
					String rightTableAlias = rightTable.getTableAlias( );

					if ( this.connectToThisNode( rightExpr,
							rightTableAlias,
							type,
							true ) )
					{
						targetjoins.add( joinCondition );
					}
				}
			}
			return targetjoins;
		}
	}

	/**
	 * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(org.eclipse.gef.ConnectionEditPart)
	 */
	public ConnectionAnchor getSourceConnectionAnchor( ConnectionEditPart connection )
	{
		// A new anchor is built on every call. All four anchor methods use the same figure and
		// chop figure.
		return new ColumnConnectionAnchor( this.getFigure( ),
				this.getChopFigure( ) );
	}

	/**
	 * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(org.eclipse.gef.ConnectionEditPart)
	 */
	public ConnectionAnchor getTargetConnectionAnchor( ConnectionEditPart connection )
	{
		return new ColumnConnectionAnchor( this.getFigure( ),
				this.getChopFigure( ) );
	}

	/**
	 * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(Request)
	 */
	public ConnectionAnchor getSourceConnectionAnchor( Request request )
	{
		return new ColumnConnectionAnchor( this.getFigure( ),
				this.getChopFigure( ) );
	}

	/**
	 * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(Request)
	 */
	public ConnectionAnchor getTargetConnectionAnchor( Request request )
	{
		return new ColumnConnectionAnchor( this.getFigure( ),
				this.getChopFigure( ) );
	}

	protected abstract IFigure createFigure( );

	protected abstract void createEditPolicies( );

	protected void stopListenToJoinCondition( JoinCondition joinCondition )
	{
		joinCondition.removeListener( this );
	}

	protected void stopListenToJoin( JoinImpl join )
	{
		Object sourceRef = this.getSourceRef( );

		// Listening stops only when the join touches this node's table on either side.
		// listenToJoin makes no such check.
		if ( join.getLeft( ).equals( sourceRef )
				|| join.getRight( ).equals( sourceRef ) )
		{
			JoinCondition joinCondition = join.getCondition( );
			this.stopListenToJoinCondition( joinCondition );
		}
	}

	protected void listenToJoinCondition( JoinCondition joinCondition )
	{
		joinCondition.addListener( this );
	}

	protected void listenToJoin( JoinImpl join )
	{
		JoinCondition joinCondition = join.getCondition( );
		this.listenToJoinCondition( joinCondition );
	}

	/**
	 * Returns a boolean indicating if this node has a connection that has a
	 * given JoinCondition And that connection is a given ColumnEditPart
	 */
	public abstract boolean connectToThisNode( String newColumnName,
			String newTableName, int joinConditionType, boolean isTarget );

	/**
	 * Gets the Reference Object of this node EditPart.
	 */
	public abstract TableImpl getSourceRef( );

	/**
	 * Gets the qualified name of the column shown in this node.
	 */
	public abstract String getColumnName( );

	/**
	 * Gets the figure that is used as the chop box, or the best rectangle to
	 * represent the edge option in the anchor.
	 */
	public abstract IFigure getChopFigure( );

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#removeTargetConnection(org.eclipse.gef.ConnectionEditPart)
	 */
	protected void removeTargetConnection( ConnectionEditPart connection )
	{
		// The connection is deactivated before it is detached, so it is not left active once it is
		// removed.
		if ( connection.isActive( ) )
			connection.deactivate( );

		super.removeTargetConnection( connection );
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#removeSourceConnection(org.eclipse.gef.ConnectionEditPart)
	 */
	protected void removeSourceConnection( ConnectionEditPart connection )
	{
		if ( connection.isActive( ) )
			connection.deactivate( );

		super.removeSourceConnection( connection );
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#addTargetConnection(org.eclipse.gef.ConnectionEditPart,
	 *      int)
	 */
	protected void addTargetConnection( ConnectionEditPart connection,
			int index )
	{
		// The new connection is activated here only if this node is already active.
		super.addTargetConnection( connection, index );
		if ( isActive( ) == true )
			connection.activate( );
	}

	/**
	 * GEF asks the Eclipse platform's adapter manager for any adapter it does not know itself,
	 * and that manager answers only inside a running Eclipse: this part has no adapters.
	 */
	public Object getAdapter( Class key )
	{
		return null;
	}
}
