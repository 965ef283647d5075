package br.com.brisarix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.library.model.Faq;

/**
 * A question that opens to show its answer. A tap on the question flips the Faq's opened flag;
 * the binding observes it and calls setOpened. The tap is taken on the question, as a list adapter
 * takes the row's own clicks.
 */
public class HelpItemView extends LinearLayout implements View.OnClickListener {

    private final TextView question;
    private final TextView answer;
    private Faq faq;
    private boolean opened;
    private int titleColor;
    private int selectedColor;

    public HelpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        question = new TextView(context);
        answer = new TextView(context);
        addView(question);
        addView(answer);
        titleColor = selectedColor = question.getCurrentTextColor();
        question.setOnClickListener(this);
        setOpened(false);
    }

    /**
     * null clears both texts.
     */
    public void setQuestionAnswer(Faq faq) {
        this.faq = faq;
        question.setText(faq != null ? faq.getQuestion() : null);
        answer.setText(faq != null ? faq.getAnswer() : null);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        question.setTextColor(opened ? selectedColor : titleColor);
        answer.setVisibility(opened ? VISIBLE : GONE);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        setOpened(opened);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        setOpened(opened);
    }

    public void setDescriptionColor(int color) {
        answer.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        if (faq != null) {
            faq.setOpened(!faq.isOpened());
        }
    }
}
