package org.eclipse.birt.report.data.oda.jdbc.ui.model;

/**
 * A join of the query: its left and right tables, its type and its condition.
 */
public class JoinImpl
{

	private TableImpl left;

	private TableImpl right;

	private JoinType joinType;

	private JoinCondition condition;

	/**
	 * Nothing is checked or copied; DeleteJoinAction finds a join by the identity of this
	 * condition.
	 */
	public JoinImpl( TableImpl left, TableImpl right, JoinType joinType,
			JoinCondition condition )
	{
		this.left = left;
		this.right = right;
		this.joinType = joinType;
		this.condition = condition;
	}

	public TableImpl getLeft( )
	{
		return left;
	}

	public TableImpl getRight( )
	{
		return right;
	}

	public JoinType getJoinType( )
	{
		return joinType;
	}

	public JoinCondition getCondition( )
	{
		return condition;
	}
}
