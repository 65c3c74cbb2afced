/*
 * Stand-in for the report designer's AbstractViewAction, which is outside code and not available
 * here: a JFace Action that holds the object it acts on. Only the members that the join editor
 * calls are here.
 */
package org.eclipse.birt.report.designer.internal.ui.views.actions;

import org.eclipse.jface.action.Action;

public abstract class AbstractViewAction extends Action
{

	private Object selection;

	public AbstractViewAction( Object selectedObject )
	{
		this.selection = selectedObject;
	}

	public AbstractViewAction( Object selectedObject, String text )
	{
		super( text );
		this.selection = selectedObject;
	}

	/**
	 * @return the object the action acts on
	 */
	public Object getSelection( )
	{
		return selection;
	}
}
