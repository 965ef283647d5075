package br.com.brisarix.library.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base for library activities. It applies Calligraphy fonts and, when enabled, makes the EventBus calls
 * in onStart and onStop.
 */
public class BaseActivity extends AppCompatActivity {


    //region Variables
    private boolean eventsEnabled;
    private boolean sticky;
    //endregion


    //region Override Methods
    @Override
    public void onStart() {
        super.onStart();
        // The flags are read here, so they must be set before onStart. eventsEnabled should not
        // change before onStop, or the calls made here and there no longer pair up.
        if (eventsEnabled) {
            if (sticky) {
                EventBus.getDefault().registerSticky(this);
            } else {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onStop() {
        if (eventsEnabled) {
            // This call comes before super.onStop, the reverse of the order in onStart.
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
    //endregion


    //region Management Methods
    protected void setEventsEnabled(boolean activated) {
        // Events enabled this way are non-sticky.
        setEventOptions(activated, false);
    }

    protected void setEventOptions(boolean activated, boolean sticky) {
        this.eventsEnabled = activated;
        this.sticky = sticky;
    }
    //endregion


    //region Calligraphy
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    //endregion
}
