/*
 * Contract SnapRecyclerView uses to ask its layout manager for snap targets.
 */
package br.com.brisarix.fashion.recyclerview.custom;

public interface SnapPositionProvider {
    int findSnapPosition(int velocityX, int velocityY);

    int getCurrentSnapPosition();
}
