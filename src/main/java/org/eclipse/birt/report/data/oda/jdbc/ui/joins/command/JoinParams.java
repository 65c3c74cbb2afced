/*
 * Holds what AddJoinConditionCommand needs, filled through the setters: the two tables, join type
 * and condition, which it passes to a new JoinImpl in that order, and the two column parts it then
 * tells of the new join. Every field starts null.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.command;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.ColumnEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinCondition;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.JoinType;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;

/**
 * What a new join is made of, and the two column parts it is drawn between.
 */
public class JoinParams
{

	private TableImpl leftSourceRef;

	private TableImpl rightSourceRef;

	private JoinType joinType;

	/**
	 * Read through getIJoinCondition; DeleteJoinAction later finds the join by this same condition
	 * object, compared by identity.
	 */
	private JoinCondition joinCondition;

	/**
	 * Told of the new join after the query's listeners and before targetEditPart, so both parts
	 * must be set before the command executes.
	 */
	private ColumnEditPart sourcePart;

	private ColumnEditPart targetEditPart;

	public TableImpl getLeftSourceRef( )
	{
		return leftSourceRef;
	}

	public void setLeftSourceRef( TableImpl leftSourceRef )
	{
		this.leftSourceRef = leftSourceRef;
	}

	public TableImpl getRightSourceRef( )
	{
		return rightSourceRef;
	}

	public void setRightSourceRef( TableImpl rightSourceRef )
	{
		this.rightSourceRef = rightSourceRef;
	}

	public JoinType getJoinType( )
	{
		return joinType;
	}

	public void setJoinType( JoinType joinType )
	{
		this.joinType = joinType;
	}

	public JoinCondition getIJoinCondition( )
	{
		return joinCondition;
	}

	public void setIJoinCondition( JoinCondition joinCondition )
	{
		this.joinCondition = joinCondition;
	}

	public ColumnEditPart getSourcePart( )
	{
		return sourcePart;
	}

	public void setSourcePart( ColumnEditPart sourcePart )
	{
		this.sourcePart = sourcePart;
	}

	public ColumnEditPart getTargetEditPart( )
	{
		return targetEditPart;
	}

	public void setTargetEditPart( ColumnEditPart targetEditPart )
	{
		this.targetEditPart = targetEditPart;
	}
}
