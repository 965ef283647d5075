/*
 * Declares two public string constants and holds no instance state.
 */
package br.com.brisarix.fashion.model;

public class ThemeItem {

	public final static String MARK_ALL_BUTTON = "Marcar todos";
	public final static String READY_BUTTON = "ready_button";

}
