/*
 * Shows a paged list of coupons and can open one coupon's dialog. Each start registers on the
 * event bus, reads the stored user, drops the adapter and posts a request for page 1. A
 * CouponController success event counts only when it carries the exact request object last posted.
 * The first such event builds the adapter and an endless scroll listener that posts later pages.
 * Each page is added to that adapter. When the fragment was given a coupon id, the matching
 * coupon's dialog is opened. A user-loaded event updates the stored user and the adapter's
 * exclusive mode.
 */
package br.com.brisarix.fashion.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import br.com.brisarix.fashion.adapter.CouponAdapter;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.api.coupon.CouponController;
import br.com.brisarix.fashion.scroll.EndlessScrollListener;
import br.com.brisarix.fashion.storage.SharedPreferencesUserStorage;
import br.com.brisarix.fashion.model.Coupon;
import br.com.brisarix.fashion.model.CouponResponse;
import br.com.brisarix.fashion.view.CouponDialog;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.model.User;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class CouponFragment extends Fragment {

    /**
     * Id from the arguments; the default 0, or any value not above 0, means no dialog opens.
     */
    private int couponId;
    /**
     * Holds only the coupons of the last page received, so showCouponDialog searches that page
     * alone.
     */
    private List<Coupon> coupons;

		@BindView(R.id.recycler_coupons) RecyclerView recyclerView;
		@BindView(R.id.loading_view) LoadingView loadingView;

    private CouponAdapter adapter;
    /**
     * The request last posted. Responses are matched to it by identity, so a reply to an older
     * request is dropped.
     */
    private CouponController.CouponRequestEvent pageRequest;
    /**
     * Refreshed from each matching response; caps the page numbers the scroll listener may
     * request.
     */
    private Integer totalPages;
	private User user;


    /**
     * The id is stored under "couponId", the key onCreateView reads back.
     */
    public static Fragment newInstance(int couponId) {
        Fragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("couponId", couponId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        ButterKnife.bind(this, rootView);

        // With no arguments, couponId keeps its field default of 0.
        if (getArguments() != null)
            couponId = getArguments().getInt("couponId", 0);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
				AnalyticsTracker.trackScreen("Descontos");
    }

    /**
     * Opens the dialog for the first coupon whose id matches and then stops. If none matches,
     * nothing opens. The coupons field must already be set by showCoupons.
     */
    private void showCouponDialog(int couponId) {
        for (Coupon coupon : coupons) {
            if (coupon.getId() == couponId) {
							View view = LayoutInflater.from(getContext()).inflate(R.layout.content_coupom_dialog, null);
							CouponDialog dialog = new CouponDialog(view);
							dialog.show(coupon, getContext());
							break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop().
        EventBus.getDefault().registerSticky(this);
        loadCoupons();

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void loadCoupons() {
			SharedPreferencesUserStorage storage = new SharedPreferencesUserStorage(getActivity());
			user = storage.getUser();
			// A null adapter makes the next matching success build a new adapter, layout manager
			// and scroll listener.
			adapter = null;
			// The list keeps its view across starts: the last start's listener goes with its adapter.
			recyclerView.clearOnScrollListeners();
			requestPage(1);
    }

    /**
     * A null page falls back to 1. Overwriting pageRequest makes onEvent ignore replies to any
     * earlier request.
     */
    private void requestPage(Integer requestedPage) {
        int page = requestedPage != null ? requestedPage : 1;
        pageRequest = new CouponController.CouponRequestEvent(page);

        EventBus.getDefault().post(pageRequest);

        loadingView.show();
    }

    private void showCoupons(CouponResponse response) {
        if (response == null)
            return;

        // Replaced, not merged, on each page: only the newest page's coupons can be found for the
        // dialog.
        coupons = response.getCoupons();
        adapter.addCoupons(coupons);

        // isVisible() must also be true for the dialog to open.
        if (couponId > 0 && isVisible())
            showCouponDialog(couponId);
    }

    public void onEvent(CouponController.CouponSuccessEvent event) {
        // Identity check. For example, if a page-2 request is pending and a restart posts a new
        // page-1 request, the page-2 reply no longer matches and is skipped.
        if (event.value == pageRequest) {
            totalPages = event.getResponse().getTotalPages();

            // One adapter per start: later pages are added to it.
            if (adapter == null) {
            // The anonymous flag from the user read in loadCoupons sets the adapter's initial
            // mode.
            adapter = new CouponAdapter(getContext(), user.isAnonymous());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            // The listener counts pages from 1 on its own. With totalPages 3 it posts pages 2 and
            // 3, and page 4 is refused by the check below.
            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page) {
                    if (page <= totalPages)
                        requestPage(page);
                }
            });
            }

            // The adapter exists by now, either built above or kept from an earlier page in this
            // start.
            showCoupons(event.getResponse());

            loadingView.hide();
        }
    }

    /**
     * Error events are not matched to pageRequest: any error hides the loading view and shows a
     * toast.
     */
    public void onEvent(CouponController.CouponErrorEvent event) {
        loadingView.hide();
        Toast.makeText(getContext(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
    }

		public void onEvent(ApiEventHandler.UserLoaded event) {
			if (event.user == null) {
				// Without a user in the event, the stored user is used. A non-null user is kept
				// and also saved.
				user = new SharedPreferencesUserStorage(getActivity().getApplicationContext()).getUser();
			} else {
				user = event.user;
				new SharedPreferencesUserStorage(getActivity().getApplicationContext()).saveUser(event.user);
			}
			// The adapter exists only after a first successful page. Its locks follow the user.
			if (adapter != null) {
				adapter.setExclusiveMode(user.isAnonymous());
				adapter.notifyDataSetChanged();
			}
		}

}
