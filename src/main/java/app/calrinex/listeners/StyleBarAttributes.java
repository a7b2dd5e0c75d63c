/*
 * Exposes one static table of four integer identifiers, kept in declaration order.
 */
package app.calrinex.listeners;

public final class StyleBarAttributes
{
	public static final int[] attributeIds = new int[] {
		2130968614,
		2130968900,
		2130968994,
		2130969634,
	};
}
