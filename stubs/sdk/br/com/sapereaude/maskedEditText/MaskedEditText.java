// Stand-in for MaskedEditText, an input field with a mask: each '#' of the mask is a slot for one
// typed character and every other mask character is shown as it is. Typed characters (the text
// less the mask's own characters) are laid into the slots in order; the mask's characters show
// only up to the last filled slot, and input beyond the last slot is dropped. Without a mask it is
// a plain EditText.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {

  private String mask;
  private boolean formatting;

  public MaskedEditText(Context context) {
    this(context, null);
  }

  public MaskedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (mask == null || formatting) {
          return;
        }
        String masked = format(getRawText());
        if (!masked.contentEquals(s)) {
          formatting = true;
          s.replace(0, s.length(), masked);
          formatting = false;
        }
      }
    });
  }

  public void setMask(String mask) {
    this.mask = mask;
    setText(getText());
  }

  /** The typed characters alone, without the mask's characters. */
  public String getRawText() {
    StringBuilder raw = new StringBuilder();
    for (char c : getText().toString().toCharArray()) {
      if (mask == null || mask.indexOf(c) < 0) {
        raw.append(c);
      }
    }
    return raw.toString();
  }

  private String format(String raw) {
    StringBuilder masked = new StringBuilder();
    int next = 0;
    for (int i = 0; i < mask.length() && next < raw.length(); i++) {
      masked.append(mask.charAt(i) == '#' ? raw.charAt(next++) : mask.charAt(i));
    }
    return masked.toString();
  }
}
