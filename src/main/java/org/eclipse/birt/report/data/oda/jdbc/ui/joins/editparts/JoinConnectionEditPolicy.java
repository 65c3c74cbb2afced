/*
 * Supplies the delete command for a join connection. It takes the first edit part in the delete
 * request, finds the tables at both ends through NodeEditPartHelper.getSourceRef, and walks the
 * query's joins looking for one with that left and right table.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.util.GraphicalViewerUtil;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class JoinConnectionEditPolicy extends ConnectionEditPolicy
{
	
	
	protected Command getDeleteCommand( GroupRequest request )
	{
		// Only the first part in the request is used, and it is cast to JoinConditionEditPart.
		JoinConditionEditPart joinConditionEditPart = (JoinConditionEditPart) request.getEditParts( )
				.get( 0 );

		Query rootObj = (Query) GraphicalViewerUtil.getQueryEditPart( getHost( ) )
				.getModel( );

		TableImpl leftTable = ((NodeEditPartHelper) joinConditionEditPart.getSource( )).getSourceRef( );
		TableImpl rightTable = ((NodeEditPartHelper) joinConditionEditPart.getTarget( )).getSourceRef( );
		for ( int i = 0; i < rootObj.getJoins( ).size( ); i++ )
		{
			JoinImpl join = (JoinImpl) rootObj.getJoins( ).get( i );
			// A join matches only with its left and right tables in this exact order; a join
			// recorded the other way round does not match.
			if ( join.getLeft( ).equals( leftTable )
					&& join.getRight( ).equals( rightTable ) )
			{
				break;
			}
		}
		// A null command tells GEF that this policy contributes no delete command for the request.
		return null;		
	}
}
