package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.DeleteJoinAction;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.JoinCreationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.NotificationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.ColumnConnection;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.GraphicalViewerUtil;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.BaseDataSourceElement;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinCondition;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinConditionType;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.OperationType;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.activity.Listener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;

/**
 * A GEF connection part that draws one JoinCondition as a ColumnConnection. It chooses the line
 * style from the condition's type, its operation and the kind of parts at both ends. It listens
 * for model changes, refreshing only on a JoinCreationEvent, and supplies a delete action for the
 * join.
 */
public class JoinConditionEditPart extends AbstractConnectionEditPart implements Listener
{
	/**
	 * This text is set on the action returned by getRemoveAction.
	 */
	static final String REMOVE_JOIN = "Remove Join";

	
	
	public JoinConditionEditPart( JoinCondition join )
	{
		setModel( join );
	}

	protected IFigure createFigure( )
	{
		
		return new ColumnConnection();
	}

	protected void refreshVisuals( )
	{
		
		ColumnConnection connection = (ColumnConnection) getFigure( );
		// The result is 0 for an equality column join between two column parts. It is 1 or 2 for a
		// parameter condition, depending on direction, and 3 for any other operation or when
		// either end is a table node.
		int type = 0;

		if ( ( (JoinCondition) getModel( ) ).getJoinConditionType() == JoinConditionType.PARAMETER_LITERAL)
		{			
			// Direction comes from the anchors' current x positions. For example, a source anchor
			// at x=40 and a target anchor at x=200 give 2, and swapping them gives 1, so the style
			// can change when tables are moved.
			if ( ( connection.getSourceAnchor( )
					.getReferencePoint( ).x ) < ( connection.getTargetAnchor( )
					.getReferencePoint( ).x))
				type = 2;
			else
				type = 1;
		}
		else
		{
			if (((JoinCondition) getModel( )).getOperation() != OperationType.EQUAL_OPERATION)				
				type = 3;
			else{
				if (getSource( ) instanceof TableNodeEditPart
						|| getTarget( ) instanceof TableNodeEditPart)
				{
					type = 3;
				}
			}			
		}
		connection.setJoinType( type );

		connection.revalidate( );
	}

	protected void createEditPolicies( )
	{

		// The connection policy sits in the container role and the selection policy under a plain
		// string key.
		installEditPolicy( EditPolicy.CONTAINER_ROLE,
				new JoinConnectionEditPolicy( ) );
		installEditPolicy( "Selection Policy", new JoinSelectionEditPolicy( ) ); //$NON-NLS-1$		
		
	}
	
	
	public DeleteJoinAction getRemoveAction( )
	{
		Query queryElement = (Query) GraphicalViewerUtil.getQueryEditPart( this ).getModel( );
		// The action gets the query found through the enclosing query part, this edit part and its
		// JoinCondition model.
		DeleteJoinAction removeAction = new DeleteJoinAction(
				queryElement,
				 this,
				getModel());
		removeAction.setText( REMOVE_JOIN );
		return removeAction;
	}

	
	public void elementChanged( 
			BaseDataSourceElement focus, NotificationEvent ev )
	{
		if ( ev instanceof JoinCreationEvent )
		{
			refreshVisuals( );
			refresh( );
		}
	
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
