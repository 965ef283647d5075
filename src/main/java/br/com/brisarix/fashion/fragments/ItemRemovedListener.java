/*
 * Callback that takes a removed item's height; HighlightsFragment applies it as the adapter's
 * bottom margin.
 */
package br.com.brisarix.fashion.fragments;

public interface ItemRemovedListener
{
  void onItemRemoved(int itemHeight);
}
