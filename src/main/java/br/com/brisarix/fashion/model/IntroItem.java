/*
 * Holds three int values fixed at construction; the constructor takes them in title, description,
 * drawable order, unlike the field order.
 */
package br.com.brisarix.fashion.model;

public class IntroItem {

	private int drawable;
	private int title, description;

	public IntroItem(int title, int description, int drawable) {
		this.drawable = drawable;
		this.title = title;
		this.description = description;
	}

	public int getTitle() {
		return title;
	}

	public int getDrawable() {
		return drawable;
	}

	public int getDescription() {
		return description;
	}

}
