/*
 * Runs MainActivity under Robolectric against the VideoServer that ServerTest starts, and checks
 * what the user sees. The tests cover the first trending page, paging to the end, the keyword
 * filter, the error toast, opening a row, the back stack and the daily alarm. The helpers read
 * rows straight from popular_RV, and every check goes through waitFor so that replies delivered on
 * the main looper are handled first.
 */
package com.brivatro.haryanvi;

import android.app.AlarmManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivatro.haryanvi.fragment.PopularFragment;
import com.brivatro.haryanvi.model.Video;
import com.brivatro.haryanvi.navigation.FragmentNavigationManager;
import com.brivatro.haryanvi.notification.MyNewIntentService;
import com.brivatro.haryanvi.notification.MyReceiver;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {
    private MainActivity activity;

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView rows() {
        return ((SuperRecyclerView) activity.findViewById(R.id.popular_RV)).getRecyclerView();
    }

    /**
     * This is zero until the fragment sets an adapter, so a wait on count() can start right after
     * launch.
     */
    private int count() {
        return rows().getAdapter() == null ? 0 : rows().getAdapter().getItemCount();
    }

    private String title(int row) throws Exception {
        // Row views exist only after layout, so this waits for row+1 children. A child index
        // matches the adapter position only while the list sits at the top.
        waitFor(() -> rows().getChildCount() > row);
        return ((TextView) rows().getChildAt(row)).getText().toString();
    }

    private PopularFragment fragment() {
        return (PopularFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void scrollToEnd() throws Exception {
        // Scrolling to the last row and waiting for layout lets the fragment see the end of the
        // list and ask for the next page.
        rows().scrollToPosition(count() - 1);
        waitFor(() -> !rows().isLayoutRequested());
    }

    @Test
    public void startsOnTheFirstPageOfTrendingVideosMostViewedFirst() throws Exception {
        launch();
        waitFor(() -> count() == 20);
        assertTrue(fragment() != null);
        assertEquals("Rohtak Song 4", title(0));
        assertEquals("Hisar Folk 10", title(1));
    }

    @Test
    public void pagingStopsAtAnEmptyPageAndARefreshStartsItAgain() throws Exception {
        launch();
        waitFor(() -> count() == 20);
        scrollToEnd();
        // Pages hold 20 rows, so a second page of 5 leaves 25, and the third request, at offset
        // 25, comes back empty.
        waitFor(() -> count() == 25);
        scrollToEnd();
        waitFor(() -> server.trendingQueries.size() == 3);
        assertTrue(server.trendingQueries.get(2).contains("offset=25"));
        scrollToEnd();
        // The sleep lets any request sent by the last scroll reach the server before the queries
        // are counted. Three queries mean the empty page stopped the paging.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(3, server.trendingQueries.size());
        assertEquals(25, count());

        // A refresh loads the first page of 20 again, and paging then starts working again.
        fragment().onRefresh();
        waitFor(() -> count() == 20);
        scrollToEnd();
        waitFor(() -> count() == 25);
    }

    @Test
    public void aKeywordFilterNarrowsTheList() throws Exception {
        // This is set before launch because the very first page request carries the keyword.
        // ServerTest resets it to null before each test.
        MainActivity.filterKeyword = "dance";
        launch();
        waitFor(() -> count() == 5);
        assertEquals("Karnal Dance 21", title(0));
    }

    @Test
    public void anUnreachableServerShowsTheInternetError() throws Exception {
        server.stop();
        launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARowPlaysItsVideoEvenAfterAFailedRefresh() throws Exception {
        launch();
        waitFor(() -> count() == 20);
        // With the server answering 500 the refresh fails, yet the rows already loaded must stay
        // and still open.
        server.errorStatus = 500;
        fragment().onRefresh();
        waitFor(() -> server.trendingQueries.size() == 2);
        assertEquals("Hisar Folk 10", title(1));

        View row = rows().getChildAt(1);
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        // A down and an up 50 ms apart at the same point make a single tap.
        rows().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rows().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Hisar Folk 10", ((Video) started.getSerializableExtra("Video")).getTitle());
        assertEquals(20, started.getIntExtra("offset", -1));
    }

    @Test
    public void defaultFragmentKeepingTheCurrentOneAddsABackStackEntry() {
        launch();
        // Passing true keeps the current fragment, so the new one is put on the back stack as its
        // one entry.
        FragmentNavigationManager.obtain(activity).defaultFragment(0, true);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theDailyAlarmStartsTheNotificationService() throws Exception {
        launch();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Sending the alarm's PendingIntent by hand skips the day's wait; the receiver must then
        // start MyNewIntentService.
        alarm.operation.send();
        waitFor(() -> true);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MyNewIntentService.class.getName(), service.getComponent().getClassName());
    }
}
