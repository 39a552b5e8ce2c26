package scroll;

import android.widget.AbsListView;

import com.briterix.ps_gorizont.ListingObjects;

/**
 * Scroll listener of a list; kind 1 keeps ListingObjects.isScrolling, so the object list is not
 * rebuilt under the user's finger.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public ListScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (kind) {
            case 1:
                ((ListingObjects) owner).isScrolling = scrollState != SCROLL_STATE_IDLE;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
