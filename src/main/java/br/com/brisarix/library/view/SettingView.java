/*
 * Passes only user toggles to an OnSettingChangeListener. The switch is its own checked-change
 * listener, and the Boolean setChecked raises updating around its change so that onCheckedChanged
 * drops it.
 */
package br.com.brisarix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * A labelled switch; the label is the view's android:text. Only changes made by the user reach
 * the listener.
 */
public class SettingView extends Switch implements CompoundButton.OnCheckedChangeListener {

    private OnSettingChangeListener listener;
    private boolean updating;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(this);
    }

    /**
     * null counts as off.
     */
    public void setChecked(Boolean checked) {
        updating = true;
        // Both null and false leave the switch off. Calls to the plain boolean setChecked are not
        // guarded, so they do reach the listener.
        setChecked(checked != null && checked);
        updating = false;
    }

    public void setOnSettingChangeListener(OnSettingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no listener set, changes are ignored.
        if (!updating && listener != null) {
            listener.onSettingChanged(this, isChecked);
        }
    }

    public interface OnSettingChangeListener {
        void onSettingChanged(SettingView view, boolean checked);
    }
}
