/*
 * Shows a pull-to-refresh list of trending videos fetched through Retrofit that loads further
 * pages on scroll, and opens a tapped video in VideoPlayActivity. recyclerviewData loads the first
 * page at offset 0 when the view is created and on each swipe refresh, replacing the list and the
 * adapter. onMoreAsked appends later pages starting at offset. Both requests pass
 * MainActivity.filterKeyword as the filter and share one ApiService that is created on first use.
 * The offset field is the shared paging state: a reload resets it to the first page's size, each
 * appended page adds to it, and a tap copies it into MainActivity and into the play intent.
 */
package com.brivatro.haryanvi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.brivatro.haryanvi.MainActivity;
import com.brivatro.haryanvi.R;
import com.brivatro.haryanvi.VideoPlayActivity;
import com.brivatro.haryanvi.adapter.ClickListener;
import com.brivatro.haryanvi.adapter.DividerItemDecoration2;
import com.brivatro.haryanvi.adapter.SupreRecyclerTouchListener;
import com.brivatro.haryanvi.adapter.VideoAdapter;
import com.brivatro.haryanvi.model.Video;
import com.brivatro.haryanvi.services.ApiClient;
import com.brivatro.haryanvi.services.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own refresh and load-more listener, so the SuperRecyclerView calls onRefresh
 * and onMoreAsked on it directly.
 */
public class PopularFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    SuperRecyclerView recyclerView;
    VideoAdapter adapter;
    ArrayList<Video> videoArraylist;
    private static final int HOME_VIDEOS = 1000;
    private static final int HD = 2001;
    private static final int TRENDING = 2002;
    private static final int HISTORY = 2003;
    public static final int SEARCH = 2004;
    private static final int LATEST = 2009;
    /**
     * Argument keys read in onCreateView; if the fragment has no arguments bundle, the exception
     * is swallowed and id and isCategory keep their defaults of 0 and false.
     */
    private static final String KEY_ID = "key_id";
    private static final String KEY_IS_CATEGORY = "key_is_category";
    int id;

    boolean isCategory;

    public static int currentOffset;
    /**
     * Count of videos loaded so far. It is sent as the server offset for the next page and
     * starts again from the first page's size on each successful full reload.
     */
    int offset = 0;
    public static Video currentVideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_popular, container, false);

        // getArguments() returns null for a fragment built with the bare constructor, as
        // FragmentNavigationManager does, and the resulting exception lands in the empty catch.
        try {
            id = getArguments().getInt(KEY_ID);
            isCategory = getArguments().getBoolean(KEY_IS_CATEGORY);
        } catch (Exception e) {
        }
        try {
            recyclerView = rootView.findViewById(R.id.popular_RV);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setRefreshListener(this);
            // Registers onMoreAsked to run when scrolling nears the end of the list, with a
            // threshold of one item.
            recyclerView.setupMoreListener(this, 1);
            recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_red_light);
            recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
            recyclerView.addOnItemTouchListener(new SupreRecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Video video = videoArraylist.get(position);
                  // The tapped video and the current offset go into MainActivity statics before
                  // the branch, so they are set even when the ad path is taken and no intent is
                  // built here.
                  MainActivity.currentVideo = video;
                  MainActivity.currentOffset = offset;
                  try {
                      // A loaded interstitial is shown instead of opening the player here; only
                      // when there is none does playback start directly.
                      if (MainActivity.mInterstitialAd2 != null && MainActivity.mInterstitialAd2.isLoaded()) {
                          MainActivity.mInterstitialAd2.show();
                      } else {

                          if (video == null) {
                              Toast.makeText(getContext(), "Video not found. It can be deleted", Toast.LENGTH_SHORT).show();
                              return;
                          }
                          Intent videoPlay = new Intent(getActivity(), VideoPlayActivity.class);
                          videoPlay.putExtra("Video", video);
                          // The offset extra passes the paging position along with the video.
                          videoPlay.putExtra("offset", offset);
                          startActivity(videoPlay);
                      }
                  } catch (Exception e) {
                          // Any exception from showing the ad or starting the activity ends in the
                          // same toast.
                          Toast.makeText(getActivity(), "Video not found. It can be deleted", Toast.LENGTH_SHORT).show();
                  }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {

        }
        recyclerviewData();
        return rootView;
    }

    ApiService apiService = null;

    private void recyclerviewData() {
        // A refresh replaces the whole list, so it asks for the first page, and the offset then
        // counts only that page once it has come.
        if (apiService == null) {
            // Created once and kept in the field, so refreshes and page loads reuse the same
            // service.
            apiService = ApiClient.getClient().create(ApiService.class);
        }
        Call<ArrayList<Video>> call = apiService.getTrendingVideos(0, MainActivity.filterKeyword);
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {

                // A null body, from an error response, keeps the old list, offset and adapter.
                if (response.body() != null) {
                    videoArraylist = response.body();
                    // The offset is the page size, so a first page of 20 makes the next
                    // request use offset 20.
                    offset = videoArraylist.size();
                    // Each successful reload builds a new adapter over the new list instead of
                    // updating the old one.
                    adapter = new VideoAdapter(getActivity(), videoArraylist);
                    recyclerView.setAdapter(adapter);
                    // Paging comes back on, in case an empty page had switched it off.
                    recyclerView.setLoadingMore(false);
                    recyclerView.setupMoreListener(PopularFragment.this, 1);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                // A callback can arrive after the fragment is detached, and getResources throws in
                // that state, so the toast is shown only while the fragment is added.
                if (isAdded() && getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public PopularFragment() {
    }

    @Override
    public void onRefresh() {
        recyclerviewData();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Same creation on first use as in recyclerviewData, so whichever runs first builds the
        // service.
        if (apiService == null) {
            apiService = ApiClient.getClient().create(ApiService.class);
        }
        // Requests the page that starts at offset; after a first page of 20 and one appended page
        // of 20, this sends offset 40.
        Call<ArrayList<Video>> call = apiService.getTrendingVideos(offset, MainActivity.filterKeyword);
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if (response.body() != null) {
                    // An empty page is taken as the end of the list, and paging is switched off
                    // until the next successful reload.
                    if (response.body().size() > 0) {
                        offset += response.body().size();
                        // Appends the new page to the existing adapter, so the items already shown
                        // stay in place.
                        adapter.add(response.body());
                    } else {
                        // no more pages
                        recyclerView.removeMoreListener();
                        recyclerView.hideMoreProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                // Same detached-fragment guard as the reload request.
                if (isAdded() && getActivity() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
