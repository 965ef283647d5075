package br.com.brisarix.library.model;

import android.databinding.BaseObservable;

/**
 * A question and its answer; opened tells whether the answer is shown.
 */
public class Faq extends BaseObservable {

    private String question;
    private String answer;
    private boolean opened;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        notifyPropertyChanged(10);
    }
}
