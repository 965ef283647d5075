/*
 * Runs the intro carousel, a ViewPager of two or three pages depending on the store boolean
 * resource, with a background image that cross-fades to match the selected page. A Handler holds
 * at most one pending slide task: it is rearmed whenever the pager settles idle, cancelled by any
 * later scroll, and paused between onStop and onStart. The screen ends when the continue button is
 * tapped or when sign-in started from it returns OK. Both paths post a flag reset and open
 * MainActivity.
 */
package br.com.brisarix.fashion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArraySet;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import br.com.brisarix.fashion.adapter.IntroPagerAdapter;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.model.IntroItem;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.view.PageIndicatorView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Intro pager that advances every 4 seconds, shown while the first-time flag is set. It leads to
 * MainActivity either directly or after sign-in.
 */
public class IntroActivity extends BaseActivity {

    private static final String TAG = "br.com.brisarix.fashion.activity.IntroActivity";

    @BindView(R.id.intro_pager) ViewPager mPager;
    @BindView(R.id.intro_pager_indicator) PageIndicatorView mIndicator;
    @BindView(R.id.intro_bg_image) ImageView mBgImageView;

    /**
     * Created in onCreate on the main thread; it holds at most one pending autoSlideTask.
     */
    private Handler handler;
    private Runnable autoSlideTask;

    @Override
    public void onStart() {
        super.onStart();
        startAutoSlide();
    }

    @Override
    public void onStop() {
        stopAutoSlide();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once "Conhecer" has cleared the local first-time flag (see ApiEventHandler), the start
        // goes straight to the main screen; onStart is not called after finish() here.
        if (!getSharedPreferences("users_pref", MODE_PRIVATE).getBoolean("firstTime", true)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        final List<IntroItem> items = new ArrayList<>();
        items.add(new IntroItem(R.string.intro_title_0, R.string.intro_description_0, R.drawable.walk_0));

        // With store true there are three pages, otherwise two; the page listener and the slide
        // task both read this same items list.
        boolean store = getResources().getBoolean(R.bool.store);
        if (store) {
            items.add(new IntroItem(R.string.intro_title_1, R.string.intro_description_1, R.drawable.walk_1));
        }

        items.add(new IntroItem(R.string.intro_title_2, R.string.intro_description_2, R.drawable.walk_2));

        IntroPagerAdapter adapter = new IntroPagerAdapter(this, items, R.layout.item_intro);
        mPager.setAdapter(adapter);
        mIndicator.setupWithViewPager(mPager);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The first onPageScrolled callback is skipped. Every later one, including those from
            // the task's own smooth scroll, cancels the pending slide until the pager goes idle
            // again.
            boolean firstScroll = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (firstScroll) {
                    firstScroll = false;
                } else {
                    stopAutoSlide();
                }
            }

            @Override
            public void onPageSelected(int position) {
                animateBackground(items.get(position).getDrawable());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Going idle rearms the 4-second timer, which keeps the slides repeating after
                // each automatic or manual page change.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoSlide();
                }
            }
        });

        handler = new Handler();
        // Advances one page and wraps around: with three pages, current 2 gives (2 + 1) % 3 = 0.
        autoSlideTask = () -> {
            int position = (mPager.getCurrentItem() + 1) % items.size();
            mPager.setCurrentItem(position, true);
        };

        // Sets the background for page 0, which is shown before any page change.
        animateBackground(items.get(0).getDrawable());
        setupTrackingSegments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the sign-in launched from OnMemberClick; only an OK result continues,
        // and it passes a null view.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            onContinue(null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.assinante_textview)
    public void OnMemberClick(View v) {
        Intent i = new Intent(this, SignActivity.class);
        i.putExtra("sign", true);
        startActivityForResult(i, 3);
    }

    @OnClick(R.id.conhecer_button)
    public void onContinue(View v) {
        Intent i = new Intent(this, MainActivity.class);

        if (v == null) { // view nula: chamado após o login, não por clique do usuário
            // After sign-in, MainActivity starts in a fresh task with the previous stack cleared,
            // so back does not return to sign-in or the intro.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Posted on both paths, before MainActivity is started.
        EventBus.getDefault().post(new ApiEventHandler.ResetFlagRequest());

        startActivity(i);
        finish();
    }

    /**
     * The new drawable is swapped in only when the 150 ms fade-out ends, then faded in over
     * another 150 ms, so the image change stays hidden at zero alpha.
     */
    private void animateBackground(final int drawableId) {
        AlphaAnimation fadeOut = createFadeAnimation(1.0f, 0.0f);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBgImageView.setImageDrawable(ContextCompat.getDrawable(IntroActivity.this, drawableId));
                AlphaAnimation fadeIn = createFadeAnimation(0.0f, 1.0f);
                mBgImageView.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBgImageView.startAnimation(fadeOut);
    }

    private AlphaAnimation createFadeAnimation(float start, float end) {
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(150);
        // fillAfter keeps the final alpha, so the image stays hidden between fade-out and fade-in
        // and stays opaque afterwards.
        animation.setFillAfter(true);
        return animation;
    }

    private void startAutoSlide() {
        // Cancelling first keeps at most one pending task, so repeated idle callbacks or onStart
        // calls do not make the slides advance faster.
        stopAutoSlide();
        handler.postDelayed(autoSlideTask, 4000);
    }

    private void stopAutoSlide() {
        handler.removeCallbacks(autoSlideTask);
    }

    /**
     * Each time the intro is set up, the device is added to the not-logged-in push segment and
     * removed from the logged-in and cancelled segments.
     */
    private void setupTrackingSegments() {
        Set<String> in = new ArraySet<>();
        Set<String> out = new ArraySet<>();
        in.add("usuario_nao_logado");
        out.add("usuario_logado");
        out.add("usuario_cancelado");
        AnalyticsTracker.updatePushTags(in, out);
    }
}
