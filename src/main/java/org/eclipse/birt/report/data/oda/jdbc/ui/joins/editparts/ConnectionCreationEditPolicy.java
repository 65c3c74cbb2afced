/*
 * Turns a drag from one column to another into a join. When the drag starts,
 * getConnectionCreateCommand stores a ConnectionCommand holding the source column on the request.
 * When it ends on a target column, getConnectionCompleteCommand reads that command back and builds
 * an equality join condition between the two columns. It then wraps the condition in an
 * AddJoinConditionCommand for the query. Existing joins cannot be reconnected, and the remaining
 * overrides only delegate to GraphicalNodeEditPolicy.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.AddJoinConditionCommand;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.ConnectionCommand;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.JoinParams;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.GraphicalViewerUtil;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Column;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinCondition;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinConditionType;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinType;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.OperationType;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.FeedbackHelper;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class ConnectionCreationEditPolicy extends GraphicalNodeEditPolicy
{
	/**
	 * While the user drags, the feedback connection draws nothing because paintFigure is empty, so
	 * no line follows the pointer.
	 */
	protected Connection createDummyConnection( Request req )
	{
		return new PolylineConnection( ) {

			public void paintFigure( Graphics graphics )
			{

			}

		};
	}

	protected Command getConnectionCompleteCommand( CreateConnectionRequest request )
	{
		// Check for existing source column command:
		ConnectionCommand command = (ConnectionCommand) request.getStartCommand( );
		// The source part comes from the start command stored by getConnectionCreateCommand, so
		// that method must have run on the source column first.
		ColumnEditPart sourcePart = command.getSource( );
		ColumnEditPart targetPart = getColumnEditPart( );		
		Column sourceColumn = (Column)sourcePart.getModel();
		Column targetColumn = (Column)targetPart.getModel();
		TableNodeEditPart sourceTableEditPart = (TableNodeEditPart)sourcePart.getParent();
		TableNodeEditPart targetTableEditPart = (TableNodeEditPart)targetPart.getParent();
		TableImpl sourceTable = (TableImpl)sourceTableEditPart.getModel();
		TableImpl targetTable = (TableImpl)targetTableEditPart.getModel();
		String sourceTableName = sourceTable.getFullyQualifiedName();
		String sourceTableAlias = sourceTable.getTableAlias();
		String targetTableName = targetTable.getFullyQualifiedName();
		String targetTableAlias = targetTable.getTableAlias();
				 
		// && binds tighter than ||, so a join is refused when both ends share a table name and an
		// alias, ignoring case, or when they are the same column part. For example, ORDERS aliased
		// "o" joined to ORDERS aliased "O" is refused, while ORDERS "o1" to ORDERS "o2" is
		// allowed.
		if (sourceTableName.equalsIgnoreCase(targetTableName)&&
			sourceTableAlias.equalsIgnoreCase(targetTableAlias) ||
			sourcePart.equals( targetPart ))
		{
			// An empty anonymous Command executes and does nothing, so the drop completes without
			// adding a join.
			return new Command( ) {};
		}
        if ( sourcePart != null && targetPart != null )
		{
			// The expressions are the bare column names, and the condition is always a
			// column-to-column equality. Its notification flag is false while these fields are set
			// and becomes true only once the condition is complete.
			JoinCondition newJoinCondition = new JoinCondition();
			newJoinCondition.setNotificationRequired(false);
			newJoinCondition.setLeftExpr(sourceColumn.getName());
			newJoinCondition.setRightExpr(targetColumn.getName());
			newJoinCondition.setJoinType(JoinConditionType.COLUMN);
			newJoinCondition.setOperationType(OperationType.EQUAL);
			newJoinCondition.setNotificationRequired(true);
			TableImpl leftTable = (command.getSource( )).getSourceRef( );
			TableImpl rightTable = (getColumnEditPart( )).getSourceRef( );
			JoinParams params = new JoinParams( );
			params.setLeftSourceRef( leftTable );
			params.setRightSourceRef( rightTable );
			// Every join made by dragging starts as an inner join, with the drag source as its
			// left table and the drop target as its right table.
			params.setJoinType( JoinType.INNER_LITERAL );
			params.setIJoinCondition( newJoinCondition );
			params.setSourcePart( sourcePart );
			params.setTargetEditPart( targetPart );
			Query query = (Query) GraphicalViewerUtil.getQueryEditPart( getHost( ) )
					.getModel( );
			// The command gets null as its first argument and reaches the query through the query
			// edit part found from this policy's host.
			return new AddJoinConditionCommand(null,
					query,
					params );
		}
		return null;

	}

	protected Object getColumn( )
	{
		return getColumnEditPart( ).getModel( );
	}

	protected ColumnEditPart getColumnEditPart( )
	{
		return (ColumnEditPart) getHost( );
	}

	/*
	 * @see GraphicalNodeEditPolicy#getConnectionCreateCommand(CreateConnectionRequest)
	 */
	protected Command getConnectionCreateCommand( CreateConnectionRequest request )
	{
		// The same command is both returned and stored as the request's start command; the target
		// column's policy later reads it back to find the source.
		ConnectionCommand command = new ConnectionCommand( );
		command.setSource( getColumnEditPart( ) );
		request.setStartCommand( command );
		return command;
	}

	/**
	 * A null command here and in getReconnectSourceCommand means neither end of an existing join
	 * can be dragged to another column.
	 */
	protected Command getReconnectTargetCommand( ReconnectRequest request )
	{
		return null;
	}

	protected Command getReconnectSourceCommand( ReconnectRequest request )
	{
		return null;
	}

	public void deactivate( )
	{
		super.deactivate( );
	}

	protected void eraseCreationFeedback( CreateConnectionRequest request )
	{
		super.eraseCreationFeedback( request );
	}

	public void eraseSourceFeedback( Request request )
	{
		super.eraseSourceFeedback( request );
	}

	protected void eraseTargetConnectionFeedback( DropRequest request )
	{
		super.eraseTargetConnectionFeedback( request );
	}

	public void eraseTargetFeedback( Request request )
	{
		super.eraseTargetFeedback( request );
	}

	public Command getCommand( Request request )
	{
		return super.getCommand( request );
	}

	protected FeedbackHelper getFeedbackHelper( CreateConnectionRequest request )
	{
		return super.getFeedbackHelper( request );
	}

	protected ConnectionAnchor getSourceConnectionAnchor( CreateConnectionRequest request )
	{
		return super.getSourceConnectionAnchor( request );
	}

	protected ConnectionAnchor getTargetConnectionAnchor( CreateConnectionRequest request )
	{
		return super.getTargetConnectionAnchor( request );
	}

	public EditPart getTargetEditPart( Request request )
	{
		return super.getTargetEditPart( request );
	}

	protected void showCreationFeedback( CreateConnectionRequest request )
	{
		super.showCreationFeedback( request );
	}

	public void showSourceFeedback( Request request )
	{
		super.showSourceFeedback( request );
	}

	protected void showTargetConnectionFeedback( DropRequest request )
	{
		super.showTargetConnectionFeedback( request );
	}

	public void showTargetFeedback( Request request )
	{
		super.showTargetFeedback( request );
	}
	
}
