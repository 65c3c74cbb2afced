package org.eclipse.birt.report.data.oda.jdbc.ui.model.activity;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.NotificationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.BaseDataSourceElement;

/**
 * Is told of the changes of the model elements that it listens to.
 */
public interface Listener
{

	/**
	 * Called when the focus element, or an element it stands for, has changed.
	 */
	public void elementChanged( BaseDataSourceElement focus,
			NotificationEvent ev );
}
