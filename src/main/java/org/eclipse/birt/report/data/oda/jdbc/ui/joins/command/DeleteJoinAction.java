package org.eclipse.birt.report.data.oda.jdbc.ui.joins.command;

import java.util.ArrayList;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.JoinConditionEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.GraphicalViewerUtil;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.designer.internal.ui.views.actions.AbstractViewAction;
import org.eclipse.gef.EditPart;

/**
 * Removes a join from the query, and its line from the canvas. The selection is the join's
 * condition.
 */
public class DeleteJoinAction extends AbstractViewAction
{

	private Query query;

	private JoinConditionEditPart joinEditPart;

	/**
	 * @param condition
	 *            the JoinCondition of the join to remove
	 */
	public DeleteJoinAction( Query query, JoinConditionEditPart joinEditPart,
			Object condition )
	{
		super( condition );
		this.query = query;
		this.joinEditPart = joinEditPart;
	}

	/**
	 * The query is the one of the viewer that the part is in.
	 */
	public DeleteJoinAction( JoinConditionEditPart joinEditPart, String text )
	{
		// The part's model becomes the selection, which run compares with each join's condition.
		this( (Query) GraphicalViewerUtil.getQueryEditPart( joinEditPart )
				.getModel( ), joinEditPart, joinEditPart.getModel( ) );
		setText( text );
	}

	/**
	 * Both ends are refreshed, the source first: the line goes once neither end has it.
	 */
	public void run( )
	{
		ArrayList joins = query.getJoins( );
		for ( int i = 0; i < joins.size( ); i++ )
		{
			// Compared by identity, so only the join holding that very condition object goes; an
			// equal but distinct condition does not match.
			if ( ( (JoinImpl) joins.get( i ) ).getCondition( ) == getSelection( ) )
			{
				joins.remove( i );
				// At most one join is removed: the first that matches.
				break;
			}
		}
		// Both ends are refreshed even when no join matched and the query is unchanged.
		EditPart source = joinEditPart.getSource( );
		EditPart target = joinEditPart.getTarget( );
		source.refresh( );
		target.refresh( );
	}
}
