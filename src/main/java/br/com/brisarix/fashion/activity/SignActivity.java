/*
 * Runs a two-stage phone screen for subscription and login. The user first types a phone number,
 * then, after the server answers, types an SMS code into the same masked field. All server work
 * goes through EventBus: submit, resendPinCode and onCreate post request events, and the matching
 * onEvent handlers hide the loading views, switch stages or finish. The flags loginMode,
 * awaitingPinCode and isNewUser are shared by submit, the text watcher and updateViewsForMode, and
 * they decide which request is posted and which views show. A code passed in the launching intent
 * starts a separate token exchange once the product has loaded, and that chain ends in a delayed
 * device login.
 */
package br.com.brisarix.fashion.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.api.subscription.SubscriptionRequester;
import br.com.brisarix.fashion.api.subscription.SubscriptionTokenTask;
import br.com.brisarix.fashion.model.SubscriptionErrorResponse;
import br.com.brisarix.fashion.model.SubscriptionRequest;
import br.com.brisarix.fashion.model.SubscriptionTokenResponse;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import java.util.Set;

public class SignActivity extends BaseActivity {

    @BindView(R.id.sign_close)
    ImageView mClose;
    @BindView(R.id.sign_number)
    MaskedEditText mNumber;
    @BindView(R.id.sign_continue_button)
    Button mContinue;
    @BindView(R.id.sign_warning_text)
    TextView mWarningText;
    @BindView(R.id.sign_warning_icon)
    ImageView mWarningIcon;
    @BindView(R.id.sign_description)
    TextView mDescription;
    @BindView(R.id.sign_sms_resend_text)
    TextView mResendTextView;
    @BindView(R.id.sign_sms_validating)
    TextView mValidatingTextView;
    @BindView(R.id.sign_switcher)
    TextView mBottomSwitcher;
    @BindView(R.id.sign_title)
    TextView mTitle;
    @BindView(R.id.sign_price)
    TextView mPrice;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.sign_content)
    LinearLayout mContent;
    @BindView(R.id.standard_subscribe)
    View mStandardSubscribeView;
    @BindView(R.id.alternative_subscribe)
    View mAlternativeSubscribeView;
    @BindView(R.id.sign_terms)
    TextView mSignTerms;

    /**
     * Code from the launching intent's "code" extra. When it is non-empty, onEvent(ProductLoaded)
     * sends it as the last parameter of the token task.
     */
    private String intentCode;
    /**
     * Digits-only number kept from the phone stage, or restored from msisdn_pref. It is reused by
     * every later request, including the code stage, when the field holds the code instead of the
     * number.
     */
    private String phoneNumber;
    /**
     * False during phone entry and true after showPinCodeStage. updateViewsForMode and the two
     * Failed handlers set it back to false.
     */
    private boolean awaitingPinCode;
    /**
     * Set from the loaded product's subscription flag. Outside login mode it chooses between the
     * alternative and the standard sign-up layout.
     */
    private boolean isNewUser;
    /**
     * Starts from the "sign" intent extra, which defaults to false. It is flipped by the bottom
     * switcher and forced to true on a token-refresh conflict.
     */
    private boolean loginMode;

    /**
     * Every success handler ends here: it asks for a session reload, returns RESULT_OK to the
     * caller and closes the screen.
     */
    private void finishWithSuccess() {
        EventBus.getDefault().post(new ApiEventHandler.SessionLoadRequest());
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.sign_close)
    public void onClose(View view) {
        hideKeyboard();
        // When this screen is alone in its task, going back would leave the app, so the main
        // activity is opened instead.
        if (isTaskRoot()) {
            openMainActivity();
        } else {
            onBackPressed();
        }
    }

    @OnClick(R.id.sign_continue_button)
    public void onContinue(View view) {
        submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        setEventsEnabled(true);
        ButterKnife.bind(this);

        // Without the "sign" extra the screen starts in subscription mode.
        loginMode = getIntent().getBooleanExtra("sign", false);
        intentCode = getIntent().getStringExtra("code");
        setupPhoneWatcher();

        // The keyboard's Done action submits just like the continue button. Returning false for
        // other actions leaves them to default handling.
        mNumber.setOnEditorActionListener((view, keyCode, keyEvent) -> {
            if (keyCode == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });

        // The underline takes the inactive colour for an empty field and the normal colour
        // otherwise. The text watcher and setWarningVisible repeat this same rule later.
        if (mNumber.getText().length() == 0) {
            mNumber.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(SignActivity.this, R.color.colorSignUnderlineInactive), PorterDuff.Mode.SRC_IN);
        } else {
            mNumber.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(SignActivity.this, R.color.colorSignUnderline), PorterDuff.Mode.SRC_IN);
        }

        mResendTextView.setText(Html.fromHtml(getString(R.string.sign_resend_code)));
        mBottomSwitcher.setText(Html.fromHtml(getString(R.string.sign_already_signed)));

        // Login mode opens the soft keyboard at once and focuses the number field.
        if (loginMode) {
            AnalyticsTracker.trackScreen("Login");
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            mNumber.requestFocus();
        } else {
            AnalyticsTracker.trackScreen("Assinatura - Passo 1");
        }

        // Tapping anywhere in the content area toggles the soft keyboard.
        findViewById(android.R.id.content).setOnClickListener(view ->
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0));

        // The screen is laid out for its mode only when onEvent(ProductLoaded) runs. A
        // ProductLoadFailed answer closes the screen instead.
        EventBus.getDefault().post(new ApiEventHandler.ProductRequest());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard through whichever view holds focus. If no view is focused, there is
        // nothing to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.sign_switcher)
    public void onSwitch(View view) {
        toggleLoginMode();
    }

    @OnClick(R.id.sign_terms)
    public void onTerms() {
        startActivity(new Intent(this, TermsActivity.class));
    }

    @OnClick(R.id.sign_sms_resend_text)
    public void resendPinCode(View view) {
        // Asks the server again for the code, using the number kept from the phone stage. The
        // request type follows loginMode.
        if (loginMode) {
            EventBus.getDefault().post(new ApiEventHandler.TokenLoginRequest(phoneNumber));
        } else {
            EventBus.getDefault().post(new ApiEventHandler.DeleteAccountRequest(phoneNumber));
        }
    }

    private void setupPhoneWatcher() {
        mNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only digits are counted, so mask characters are ignored. For example, a fully
                // typed 11-digit number gives strippedPhone a length of 11.
                String strippedPhone = s.toString().replaceAll("[^0-9]", "");
                setWarningVisible(false);

                // The threshold depends on the stage: at least 4 digits for the SMS code and at
                // least 11 for a phone number. So 10 digits in the phone stage keep continue
                // disabled.
                if (awaitingPinCode) {
                    if (strippedPhone.length() >= 4) {
                        setContinueEnabled(true);
                    } else {
                        setContinueEnabled(false);
                    }
                } else {
                    if (strippedPhone.length() >= 11) {
                        setContinueEnabled(true);
                    } else {
                        setContinueEnabled(false);
                    }
                }

                // Re-applies the empty versus non-empty underline colour on every edit.
                if (strippedPhone.length() == 0) {
                    mNumber.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(SignActivity.this, R.color.colorSignUnderlineInactive), PorterDuff.Mode.SRC_IN);
                } else {
                    mNumber.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(SignActivity.this, R.color.colorSignUnderline), PorterDuff.Mode.SRC_IN);
                }
            }
        });
    }

    /**
     * Enabling continue also hides the keyboard, so the keyboard closes as soon as the input
     * reaches the required length.
     */
    private void setContinueEnabled(boolean isEnabled) {
        if (isEnabled) {
            mContinue.setEnabled(true);
            hideKeyboard();
        } else {
            mContinue.setEnabled(false);
        }
    }

    /**
     * Only the digit count is checked; 10 or more digits pass.
     */
    private boolean isValidPhone(String phone) {
        return phone.length() >= 10;
    }

    /**
     * INVISIBLE, unlike GONE, keeps the warning's space in the layout, so showing it does not
     * shift the other views. When hidden, the underline falls back to the empty versus non-empty
     * colour.
     */
    private void setWarningVisible(boolean visible) {
        mWarningIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mWarningText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        if(visible) {
            mNumber.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(SignActivity.this, R.color.warning), PorterDuff.Mode.SRC_IN);
        } else {
            if (mNumber.getText().length() == 0) {
                mNumber.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(SignActivity.this, R.color.colorSignUnderlineInactive), PorterDuff.Mode.SRC_IN);
            } else {
                mNumber.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(SignActivity.this, R.color.colorSignUnderline), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNumber.getWindowToken(), 0);
    }

    /**
     * Shows loading and clears the warning first. Each request path later reaches an onEvent
     * handler that hides the loading view again; an invalid number hides it right here.
     */
    private void submit() {
        hideKeyboard();
        mLoadingView.setVisibility(View.VISIBLE);
        setWarningVisible(false);

        // In the code stage, the typed code is sent together with the phoneNumber kept from the
        // earlier stage. The request class follows loginMode.
        if (awaitingPinCode) {
            mValidatingTextView.setText(R.string.login_sms_validating);
            mValidatingTextView.setVisibility(View.VISIBLE);
            if (loginMode) {
                EventBus.getDefault().post(new ApiEventHandler.SignUpRequest(phoneNumber, mNumber.getText().toString().trim()));
            } else {
                EventBus.getDefault().post(new ApiEventHandler.LoginRequest(phoneNumber, mNumber.getText().toString().trim()));
            }
        } else {
            mValidatingTextView.setText(R.string.login_checking_signature);
            mValidatingTextView.setVisibility(View.VISIBLE);

            // phoneNumber is overwritten only in the phone stage, so the code stage keeps sending
            // the number validated here.
            phoneNumber = mNumber.getText().toString().replaceAll("[^0-9]", "");
            if (isValidPhone(phoneNumber)) {
                if (loginMode) {
                    EventBus.getDefault().post(new ApiEventHandler.DeviceLoginRequest(phoneNumber));
                } else {
                    if("oi".equals("tim")){
                        SharedPreferences.Editor editor = getSharedPreferences("msisdn_pref", MODE_PRIVATE).edit();
                        editor.putString("msisdn", phoneNumber);
                        editor.commit();

                        String tokenUrl = getString(R.string.tim_token_url);
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(tokenUrl + "&msisdn=" + phoneNumber)));
                        AnalyticsTracker.trackAirshipEvent("iniciou_assinatura");
                        finish();
                    } else {
                        // In subscription mode a valid number starts a token refresh. The
                        // Succeeded, Conflict, Precondition or Failed event that answers it
                        // decides the next step.
                        EventBus.getDefault().post(new ApiEventHandler.TokenRefreshRequest(phoneNumber));
                    }
                }
            } else {
                // An invalid number never reaches the server: loading is undone and the warning
                // text set by updateViewsForMode is shown.
                mLoadingView.setVisibility(View.GONE);
                mValidatingTextView.setVisibility(View.GONE);
                setWarningVisible(true);
            }
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Flipping the mode returns to the phone stage, because updateViewsForMode clears
     * awaitingPinCode.
     */
    private void toggleLoginMode() {
        loginMode = !loginMode;
        updateViewsForMode();
    }

    /**
     * Rebuilds the mode-dependent views from loginMode and isNewUser. It also resets the field's
     * hint, mask and warning text for phone entry.
     */
    private void updateViewsForMode() {
        mLoadingView.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);

        mDescription.setText(R.string.sign_please_phone);
        mContinue.setText(R.string.subscribe_button_number);
        awaitingPinCode = false;

        if (loginMode) {
            mAlternativeSubscribeView.setVisibility(View.GONE);
            mStandardSubscribeView.setVisibility(View.VISIBLE);

            mTitle.setText(R.string.sign_title_login);
            mPrice.setVisibility(View.INVISIBLE);
            mBottomSwitcher.setText(Html.fromHtml(getString(R.string.sign_not_signed)));
            mContinue.setVisibility(View.VISIBLE);
            mSignTerms.setVisibility(View.GONE);
        } else {
            // A user without a subscription gets the alternative layout. Its description is built
            // from two bold resource strings, and the continue button is hidden.
            if (isNewUser) {
                mAlternativeSubscribeView.setVisibility(View.VISIBLE);
                mStandardSubscribeView.setVisibility(View.GONE);
                mDescription.setText(Html.fromHtml(getString(R.string.signup_title_alternative,
                        "<big><b><font color=#000>" + getString(R.string.signup_word) + "</font></b></big>",
                        "<big><b><font color=#000>" + getString(R.string.signup_number) + "</font></b></big>")));
                mPrice.setVisibility(View.INVISIBLE);
                mContinue.setVisibility(View.GONE);
            } else {
                mAlternativeSubscribeView.setVisibility(View.GONE);
                mStandardSubscribeView.setVisibility(View.VISIBLE);
                mDescription.setText(R.string.sign_up_please_phone);
                mPrice.setText(getText(R.string.price_text));
                mPrice.setVisibility(View.VISIBLE);
                mContinue.setVisibility(View.VISIBLE);
            }

            mTitle.setText(R.string.sign_title_register);
            mBottomSwitcher.setText(Html.fromHtml(getString(R.string.sign_already_signed)));
            mPrice.setText(getText(R.string.price_text));
            mPrice.setVisibility(View.VISIBLE);
            if ("oi".equalsIgnoreCase("claro")) {
                mSignTerms.setText(Html.fromHtml(getString(R.string.sign_terms)));
                mSignTerms.setVisibility(View.VISIBLE);
            }
        }

        mNumber.setHint(getString(R.string.sign_phone_number));
        // Restores the phone mask after the code stage replaced it with a five-digit one.
        mNumber.setMask(getString(R.string.sign_number_mask));

        mWarningText.setText(getString(R.string.sign_invalid_phone));
    }

    /**
     * awaitingPinCode is set before the field is cleared. That way the watcher re-runs in the code
     * stage and disables continue until 4 digits are typed.
     */
    private void showPinCodeStage() {
        awaitingPinCode = true;
        mPrice.setText(getText(R.string.price_text_pincode));
        mContinue.setText(R.string.subscribe_button_pincode);
        mNumber.setText("");
        mNumber.setHint(getString(R.string.sign_sms_code));
        // The mask has five digit positions, and continue enables from the fourth digit.
        mNumber.setMask("#####");
        mWarningText.setText(getString(R.string.sign_sms_code_invalid));
        mResendTextView.setVisibility(View.VISIBLE);

        AnalyticsTracker.trackScreen("Assinatura - Passo 2");
    }

    public void onEvent(ApiEventHandler.ProductLoaded event) {
        mLoadingView.setVisibility(View.GONE);

        // isNewUser must be set before updateViewsForMode, which reads it to choose the layout.
        isNewUser = !event.product.isHasSubscription();
        updateViewsForMode();

        // A code from the launching intent starts the token exchange. A number saved earlier in
        // msisdn_pref is restored so the later delayed device login can use it.
        if (intentCode != null && !intentCode.equals("")) {
            mValidatingTextView.setText(R.string.login_checking_signature);
            mValidatingTextView.setVisibility(View.VISIBLE);

            SharedPreferences sp = getSharedPreferences("msisdn_pref", MODE_PRIVATE);
            String msisdn = sp.getString("msisdn", null);
            if (msisdn != null) {
                phoneNumber = msisdn;
                mNumber.setText(phoneNumber);
            }

            // The task takes its parameters by position: endpoint, then grant type, then the
            // intent code.
            String[] params = new String[3];
            params[0] = getString(R.string.tim_token_endpoint);
            params[1] = getString(R.string.tim_token_grant_type);
            params[2] = intentCode;

            new SubscriptionTokenTask(this).execute(params);
        }
    }

    public void onEvent(ApiEventHandler.ProductLoadFailed event) {
        mLoadingView.setVisibility(View.GONE);
        Toast.makeText(this, "Ocorreu um erro, assinatura indisponível no momento.", Toast.LENGTH_LONG).show();
        // Passing a null view reuses onClose's keyboard hiding and its choice between going back
        // and opening the main activity.
        onClose(null);
    }

    /**
     * A sent code moves the screen to the code stage.
     */
    public void onEvent(ApiEventHandler.TokenLoginSucceeded event) {
        mLoadingView.setVisibility(View.GONE);
        Toast.makeText(this, "Código enviado", Toast.LENGTH_LONG).show();

        mValidatingTextView.setVisibility(View.GONE);
        showPinCodeStage();
    }

    /**
     * This answer also leads to the code stage, and here it is additionally tracked as a started
     * subscription.
     */
    public void onEvent(ApiEventHandler.SuccessResponse event) {
        mLoadingView.setVisibility(View.GONE);
        Toast.makeText(this, "Código enviado", Toast.LENGTH_LONG).show();

        mValidatingTextView.setVisibility(View.GONE);
        showPinCodeStage();

        AnalyticsTracker.trackAirshipEvent("iniciou_assinatura");
    }

    /**
     * finish() does not stop the rest of this method, so the analytics calls below still run.
     */
    public void onEvent(ApiEventHandler.SignUpSucceeded event) {
        mLoadingView.setVisibility(View.GONE);
        finishWithSuccess();

        AnalyticsTracker.trackEvent("Assinatura", "Assinar", "Já é assinante");
        AnalyticsTracker.setDimension(1, "Yes");
    }

    public void onEvent(ApiEventHandler.LoginSucceeded event) {
        mLoadingView.setVisibility(View.GONE);
        finishWithSuccess();

        AnalyticsTracker.trackEvent("Assinatura", "Assinar", "Assinatura confirmada");
        AnalyticsTracker.trackAirshipEvent("concluiu_assinatura");
    }


    /**
     * A rejected code keeps the code stage and shows the code-invalid warning text set in
     * showPinCodeStage. The resend link is hidden.
     */
    public void onEvent(ApiEventHandler.SignUpRejected event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);
        mResendTextView.setVisibility(View.INVISIBLE);
        setWarningVisible(true);
    }

    public void onEvent(ApiEventHandler.LoginRejected event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);
        mResendTextView.setVisibility(View.INVISIBLE);
        setWarningVisible(true);
    }

    /**
     * A failed check returns to the phone stage. The kept number is put back after the phone mask
     * is restored, so it can be resubmitted without retyping.
     */
    public void onEvent(ApiEventHandler.SignUpFailed event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);
        mResendTextView.setVisibility(View.INVISIBLE);

        awaitingPinCode = false;

        updateViewsForMode();
        mNumber.setText(phoneNumber);

        Toast.makeText(this, "Ocorreu um erro ao validar o código, favor tentar novamente.", Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEventHandler.LoginFailed event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);
        mResendTextView.setVisibility(View.INVISIBLE);

        awaitingPinCode = false;

        updateViewsForMode();
        mNumber.setText(phoneNumber);

        Toast.makeText(this, "Ocorreu um erro ao validar o código, favor tentar novamente.", Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEventHandler.TokenRefreshSucceeded event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);

        finishWithSuccess();
        AnalyticsTracker.trackEvent("Assinatura", "Assinar", "Assinatura confirmada");
    }

    public void onEvent(ApiEventHandler.DeviceLoginSucceeded event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);

        finishWithSuccess();

        AnalyticsTracker.trackEvent("Assinatura", "Assinar", "Já é assinante");
        AnalyticsTracker.setDimension(1, "Yes");

        // One update marks the user as logged in and drops the not-logged-in and cancelled tags.
        Set<String> tagsAdd = new android.support.v4.util.ArraySet<>();
        Set<String> tagsRmv = new android.support.v4.util.ArraySet<>();

        tagsAdd.add("usuario_logado");
        tagsRmv.add("usuario_nao_logado");
        tagsRmv.add("usuario_cancelado");

        AnalyticsTracker.updatePushTags(tagsAdd, tagsRmv);
        AnalyticsTracker.trackAirshipEvent("concluiu_login");

        // After a successful device login the saved number is no longer needed, so the whole
        // msisdn_pref file is cleared.
        SharedPreferences sp = getSharedPreferences("msisdn_pref", MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * A number that already has an account is sent through login. loginMode is forced, the field
     * is refilled, and submit then posts a device-login request for that number.
     */
    public void onEvent(ApiEventHandler.TokenRefreshConflict event) {
        mLoadingView.setVisibility(View.GONE);

        loginMode = true;
        updateViewsForMode();

        mNumber.setText(phoneNumber);
        submit();

        Toast.makeText(this, "Usuário já cadastrado. Redirecionando para login...", Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEventHandler.UnauthorizedFailed event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);

        Toast toast = Toast.makeText(this, "Assinatura não encontrada", Toast.LENGTH_LONG);
        // The vertical offset is 50 dp converted to pixels. At density 2.0 it is -100 px, which
        // raises the toast above the centre.
        toast.setGravity(Gravity.CENTER, 0, Math.round(-50 * getResources().getDisplayMetrics().density));
        toast.show();
    }

    public void onEvent(ApiEventHandler.DeviceLoginConflict event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);

        showInvalidPhoneToast();
    }

    public void onEvent(ApiEventHandler.TokenRefreshPrecondition event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);

        showInvalidPhoneToast();
    }

    private void showInvalidPhoneToast() {
        Toast.makeText(this, "Número de celular inválido", Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEventHandler.TokenRefreshFailed event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);

        Toast.makeText(this, "Erro ao tentar assinar", Toast.LENGTH_LONG).show();
    }

    public void onEvent(ApiEventHandler.DeviceLoginFailed event) {
        mLoadingView.setVisibility(View.GONE);
        mValidatingTextView.setVisibility(View.GONE);

        // The status carried by the event is appended to the message.
        Toast toast = Toast.makeText(this, "Erro ao tentar logar: " + event.status, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, Math.round(-50 * getResources().getDisplayMetrics().density));
        toast.show();
    }

    // Logs in again a few seconds after the subscription went through
    public void onEvent(SubscriptionRequester.SubscriptionSuccessEvent event) {
        AnalyticsTracker.trackAirshipEvent("concluiu_assinatura");
        // The Handler binds to the calling thread's looper. The runnable reads phoneNumber when it
        // runs after 10000 ms, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ApiEventHandler.DeviceLoginRequest(phoneNumber));
            }
        }, 10000);
    }

    public void onEvent(SubscriptionRequester.SubscriptionErrorEvent event) {
        // error is null when no answer came or its body could not be read.
        timber.log.Timber.e("error: " + (event.error != null ? event.error.getMessage() : null));
        showErrorDialog();
    }

    public void onEvent(SubscriptionTokenResponse event) {
        // The token type and access token are joined by one space; for example, type "Bearer" and
        // token "abc" give "Bearer abc".
        String auth = event.getTokenType() + " " + event.getAccessToken();
        SubscriptionRequester.SubscriptionRequestEvent requestEvent =
                new SubscriptionRequester.SubscriptionRequestEvent(auth, new SubscriptionRequest(getString(R.string.tim_appid)));
        EventBus.getDefault().post(requestEvent);
    }

    public void onEvent(SubscriptionErrorResponse event) {
        timber.log.Timber.e("error: " + event.getMessage());
        showErrorDialog();
    }

    /**
     * Pressing OK finishes the activity. Both subscription error events lead to this dialog.
     */
    private void showErrorDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        builder.setTitle("Ops... ocorreu um erro!")
                .setMessage("Por favor, tente novamente mais tarde")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .show();
    }

}
