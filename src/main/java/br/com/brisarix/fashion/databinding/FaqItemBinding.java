/*
 * Binds one FAQ entry to a HelpItemView, passing it the entry, its opened state and three colors
 * from resources. setFaq subscribes to the Faq as an observable, marks bit 1 and schedules a
 * rebind. Change notices from the Faq mark bit 1 for a whole-object change or bit 2 for field id
 * 10, and invalidateAll marks bit 4. executeBindings uses those bits to choose which of the three
 * groups of setters to call.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import br.com.brisarix.library.model.Faq;
import br.com.brisarix.library.view.HelpItemView;
import br.com.brisarix.oi.fashion.R;

public class FaqItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final HelpItemView helpItem;
    private long dirtyFlags;
    private Faq faq;

    public FaqItemBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 1);
        dirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        helpItem = (HelpItemView) os[0];
        helpItem.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full pass, and it is the only bit that reapplies the colors.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFaq((Faq) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFaq(Faq faq) {
        // Moves the slot 0 listener to this Faq, so its change notices reach onFieldChange.
        updateRegistration(0, faq);
        this.faq = faq;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object object, int fieldId) {
        boolean update;
        switch (id) {
            case 0:
                update = onChangeFaq((Faq) object, fieldId);
                return update;
            default:
                return false;
        }
    }

    private boolean onChangeFaq(final Faq faq, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        // Field id 10 sets bit 2, which refreshes only the opened state and not the question and
        // answer.
        if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 2L;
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
        boolean faqIsOpened = false;
        Faq faq = this.faq;
        // Any of the three bits (mask 0x7) rereads isOpened; a null faq leaves it false.
        if ((dirtyFlags & 0x7L) != 0x0L && faq != null) {
            faqIsOpened = faq.isOpened();
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            // Colors come from fixed resources, so they are set only on a full pass.
            this.helpItem.setDescriptionColor(this.getColorFromResource(this.helpItem, R.color.helpDescriptionColor));
            this.helpItem.setSelectedColor(this.getColorFromResource(this.helpItem, R.color.helpSelectedColor));
            this.helpItem.setTitleColor(this.getColorFromResource(this.helpItem, R.color.helpTitleColor));
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // Example: bit 2 alone (0x2) passes the 0x7 mask but not the 0x5 mask, so only
            // setOpened runs.
            this.helpItem.setOpened(faqIsOpened);
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // Bit 1 or bit 4 hands over the whole entry, which may be null.
            this.helpItem.setQuestionAnswer(faq);
        }
    }

}
