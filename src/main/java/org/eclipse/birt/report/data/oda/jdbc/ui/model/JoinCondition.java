package org.eclipse.birt.report.data.oda.jdbc.ui.model;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.NotificationEvent;

/**
 * The condition of a join: left expression, operation, right expression. Each change is sent to
 * the listeners while notification is on.
 */
public class JoinCondition extends BaseDataSourceElement
{

	private String leftExpr;

	private String rightExpr;

	private JoinConditionType joinConditionType;

	private OperationType operation;

	public String getLeftExpr( )
	{
		return leftExpr;
	}

	public void setLeftExpr( String leftExpr )
	{
		this.leftExpr = leftExpr;
		// Every setter sends its own event, so setting three fields sends three unless
		// notification is switched off around them.
		notifyListeners( new NotificationEvent( ) );
	}

	public String getRightExpr( )
	{
		return rightExpr;
	}

	public void setRightExpr( String rightExpr )
	{
		this.rightExpr = rightExpr;
		notifyListeners( new NotificationEvent( ) );
	}

	/**
	 * @param type
	 *            JoinConditionType.COLUMN or JoinConditionType.PARAMETER
	 */
	public void setJoinType( int type )
	{
		// An unknown type is stored as null, and the listeners are still told.
		this.joinConditionType = JoinConditionType.get( type );
		notifyListeners( new NotificationEvent( ) );
	}

	public JoinConditionType getJoinConditionType( )
	{
		return joinConditionType;
	}

	/**
	 * @param operation
	 *            OperationType.EQUAL
	 */
	public void setOperationType( int operation )
	{
		// An unknown operation is stored as null, and the listeners are still told.
		this.operation = OperationType.get( operation );
		notifyListeners( new NotificationEvent( ) );
	}

	public OperationType getOperation( )
	{
		return operation;
	}
}
