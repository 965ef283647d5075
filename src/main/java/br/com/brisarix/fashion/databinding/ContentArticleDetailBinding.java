/*
 * Binds the article detail content: a description TextView, image and media holder containers, and
 * the included footer layout, whose visibility follows the hidden variable. setHidden stores the
 * flag, sets dirty bit 2 and requests a rebind, and invalidateAll sets bit 4 and also invalidates
 * the footer. executeBindings clears the bits under the lock. When either bit is set, it passes
 * hidden down to the footer binding, then runs the footer's bindings in the same pass.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.oi.fashion.R;

public class ContentArticleDetailBinding extends ViewDataBinding {

    /**
     * The root at index 0 includes the footer at index 1, and the id map below places the
     * description, image holder and media holder at 2, 3 and 4.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"content_article_detail_footer"}, new int[]{1},
                new int[]{R.layout.content_article_detail_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_description, 2);
        sViewsWithIds.put(R.id.article_image_holder, 3);
        sViewsWithIds.put(R.id.media_holder, 4);
    }

    public final RelativeLayout articleImageHolder;
    public final FrameLayout mediaHolder;
    public final TextView textDescription;
    private FullArticle article;
    private final ContentArticleDetailFooterBinding footerBinding;
    private final LinearLayout rootLayout;
    private long dirtyFlags;
    private boolean hidden;

    public ContentArticleDetailBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 1);
        dirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, view, 5, ContentArticleDetailBinding.sIncludes,
                ContentArticleDetailBinding.sViewsWithIds);
        articleImageHolder = (RelativeLayout) os[3];
        footerBinding = (ContentArticleDetailFooterBinding) os[1];
        // Makes the footer a child binding, so its rebind requests go through this binding.
        setContainedBinding(footerBinding);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        mediaHolder = (FrameLayout) os[4];
        textDescription = (TextView) os[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind flag here; bit 2 marks a hidden change and bit 1 a
            // whole-article change.
            dirtyFlags = 4L;
        }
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
        // Pending work in the footer counts as pending here too.
        return footerBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 is hidden and id 1 is the article; the cast to boolean unboxes, so id 9 needs a
        // non-null Boolean.
        if (9 == variableId) {
            setHidden((boolean) variable);
        } else if (1 == variableId) {
            setArticle((FullArticle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        synchronized (this) {
            // Bit 2 is the bit that carries hidden; notifyPropertyChanged(9) then tells observers
            // of this binding.
            this.dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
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
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 lies outside the 0x6 mask in executeBindings, so a whole-article change
                // alone pushes nothing to the footer.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean hidden = this.hidden;
        // Mask 0x6 covers bit 2 (hidden changed) and bit 4 (full rebind). Example: after the
        // constructor only bit 4 is set, so the footer gets the default hidden value of false.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.footerBinding.setHidden(hidden);
        }
        // Runs the footer's pending bindings now, in the same pass, instead of waiting for its own
        // rebind.
        executeBindingsOn(this.footerBinding);
    }

}
