/*
 * One row's data: the shown text and a count the adapter switches on.
 */
package app.list;

public final class ListItem {	
	public String text;
	public int count;	
}
