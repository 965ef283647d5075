/*
 * Clickable text span that paints its text in a fixed app colour and underlines it only when
 * asked. Its click handler is empty, so tapping the span does nothing.
 */
package br.com.brisarix.fashion.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import br.com.brisarix.oi.fashion.R;

public class LinkSpan extends ClickableSpan {
    private Context context;
    private boolean underlined = true;

    public LinkSpan(boolean underlined, Context context) {
        this.underlined = underlined;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is resolved through the stored context on every redraw, so that context must
        // stay usable for as long as the span is drawn.
        ds.setColor(ContextCompat.getColor(context, R.color.buttonStoreActionsColorPressed));
        ds.setUnderlineText(underlined);
    }

    @Override
    public void onClick(View widget) {
    }
}
