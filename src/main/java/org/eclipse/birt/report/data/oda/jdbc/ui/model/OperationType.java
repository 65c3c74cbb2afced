package org.eclipse.birt.report.data.oda.jdbc.ui.model;

/**
 * The operators of a join condition.
 */
public final class OperationType
{

	public static final int EQUAL = 1;

	/**
	 * The only instance, so == compares operations.
	 */
	public static final OperationType EQUAL_OPERATION = new OperationType( );

	private OperationType( )
	{
	}

	/**
	 * @return the constant of that operation, or null for an unknown one
	 */
	public static OperationType get( int operation )
	{
		return operation == EQUAL ? EQUAL_OPERATION : null;
	}
}
