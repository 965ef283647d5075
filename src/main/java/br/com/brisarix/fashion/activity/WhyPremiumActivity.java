/*
 * Shows the premium pitch and starts SignActivity for a result when the premium button is tapped.
 * A successful sign-up is passed back to this screen's own caller before it finishes.
 */
package br.com.brisarix.fashion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Tells why to be premium. "Quero ser premium" opens the sign-up and, once it succeeds, returns
 * RESULT_OK to this screen's caller.
 */
public class WhyPremiumActivity extends BaseActivity {

    @BindView(R.id.button_want_be_premium) Button buttonWantBePremium;
    @BindView(R.id.image_down_arrow) ImageView imageDownArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_premium);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_want_be_premium)
    void wantBePremium() {
        Intent intent = new Intent(this, SignActivity.class);
        intent.putExtra("sign", false);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.image_close)
    void imageClose() {
        // Closing sets no result, so the caller gets the default RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-up fails this check and leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
