package org.eclipse.birt.report.data.oda.jdbc.ui.joins.command;

/**
 * Tells a listener that a model element has changed.
 */
public class NotificationEvent
{
}
