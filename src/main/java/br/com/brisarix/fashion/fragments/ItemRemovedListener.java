package br.com.brisarix.fashion.fragments;

/**
 * HighlightsFragment applies the given height as the adapter's bottom margin.
 */
public abstract interface ItemRemovedListener
{
  public abstract void onItemRemoved(int itemHeight);
}
