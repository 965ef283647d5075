/*
 * Lays out a label and a value as two text views created in code, side by side in LinearLayout's
 * default horizontal orientation. The label has zero width and weight 1, so it takes whatever
 * space the value's natural width leaves.
 */
package br.com.brisarix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a label and its value.
 */
public class ProfileInfoView extends LinearLayout {

    private final TextView label;
    private final TextView value;

    public ProfileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        value = new TextView(context);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(value);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setValueText(String text) {
        value.setText(text);
    }
}
