/*
 * Binds a layout whose root LinearLayout holds a description TextView, a HackyViewPager and an
 * included footer layout, and marks that footer as not hidden on each full rebind. The constructor
 * reads the inflated views from an index-ordered array and adopts the footer's binding as a child.
 * It then flags everything dirty so the first pass runs. invalidateAll, hasPendingBindings and
 * executeBindings each also act on the footer binding, so parent and footer rebind together.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.util.HackyViewPager;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.oi.fashion.R;

public class ArticleDetailPagerBinding extends ViewDataBinding {

    /**
     * Slot 0, the root, includes the footer layout at index 1; the 4 matches the view count passed
     * to mapBindings in the constructor.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"content_article_detail_footer"}, new int[]{1},
                new int[]{R.layout.content_article_detail_footer});
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions get fixed indexes 2 and 3 in the mapped array,
        // and the constructor reads them back by those indexes.
        sViewsWithIds.put(R.id.text_description, 2);
        sViewsWithIds.put(R.id.main_pager, 3);
    }

    public final HackyViewPager mainPager;
    public final TextView textDescription;
    private FullArticle article;
    private final ContentArticleDetailFooterBinding footerBinding;
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    public ArticleDetailPagerBinding(final DataBindingComponent bindingComponent, final View view) {
        // The 1 reserves one observable listener slot, which onFieldChange handles as id 0.
        super(bindingComponent, view, 1);
        // All bits are set here; invalidateAll below narrows this to the full-rebind bit 2.
        dirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, view, 4, ArticleDetailPagerBinding.sIncludes,
                ArticleDetailPagerBinding.sViewsWithIds);
        mainPager = (HackyViewPager) os[3];
        footerBinding = (ContentArticleDetailFooterBinding) os[1];
        // Registers the footer as a child binding, so its rebind requests go through this binding.
        setContainedBinding(footerBinding);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        textDescription = (TextView) os[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is this binding's full-rebind flag, and bit 1 is set by whole-article change
            // notices.
            dirtyFlags = 2L;
        }
        // The footer is invalidated too, so a full rebind here also reapplies its bindings.
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included footer counts as pending here, even when this binding's own
        // bits are clear.
        return footerBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the article; any other id returns false, so the caller can tell the
        // value was not taken.
        if (1 == variableId) {
            setArticle((FullArticle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArticle(FullArticle article) {
        this.article = article;
    }

    @Override
    protected boolean onFieldChange(int id, Object object, int fieldId) {
        boolean update;
        switch (id) {
            case 0:
                update = onChangeArticle((FullArticle) object, fieldId);
                return update;
            default:
                return false;
        }
    }

    private boolean onChangeArticle(final FullArticle article, final int fieldId) {
        // Field id 0 means the whole object changed; changes to any other single field are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing the bits under the lock means changes made during this pass
            // set fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only a full invalidation (bit 2) pushes hidden=false to the footer; bit 1 on its own
        // leaves the footer's flag alone.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.footerBinding.setHidden(false);
        }
        // Runs the footer's pending bindings now, in the same pass, instead of waiting for a
        // separate rebind.
        executeBindingsOn(this.footerBinding);
    }

}
