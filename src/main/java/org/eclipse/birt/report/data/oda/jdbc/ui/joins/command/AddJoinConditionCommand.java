package org.eclipse.birt.report.data.oda.jdbc.ui.joins.command;

import java.util.ArrayList;

import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinImpl;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.gef.commands.Command;

/**
 * Adds a join to the query and announces it, so that the join is drawn between its two columns.
 */
public class AddJoinConditionCommand extends Command
{

	/**
	 * Never null in execute: the join is added to this query's join list.
	 */
	private Query query;

	private JoinParams params;

	/**
	 * @param element
	 *            not used; the only caller passes null
	 */
	public AddJoinConditionCommand( Object element, Query query,
			JoinParams params )
	{
		this.query = query;
		this.params = params;
	}

	/**
	 * The query's listeners are told first, so that the tables listen to the new condition, then
	 * both column parts, which draw the join.
	 */
	public void execute( )
	{
		JoinImpl join = new JoinImpl( params.getLeftSourceRef( ),
				params.getRightSourceRef( ),
				params.getJoinType( ),
				params.getIJoinCondition( ) );
		// The join is in the query before anyone is told, so a listener that reads getJoins
		// already finds it there.
		query.getJoins( ).add( join );

		// The event carries a list, though this command adds a single join.
		ArrayList joins = new ArrayList( );
		joins.add( join );
		JoinCreationEvent event = new JoinCreationEvent( joins );
		query.notifyListeners( event );
		params.getSourcePart( ).elementChanged( query, event );
		params.getTargetEditPart( ).elementChanged( query, event );
	}
}
