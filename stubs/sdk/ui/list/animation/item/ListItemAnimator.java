// Stand-in for the RecyclerView item animator the project names ListItemAnimator: the support
// library's DefaultItemAnimator.
package ui.list.animation.item;

import android.support.v7.widget.DefaultItemAnimator;

public class ListItemAnimator extends DefaultItemAnimator {
}
