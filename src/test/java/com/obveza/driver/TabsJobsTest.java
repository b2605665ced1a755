/*
 * Tests the main tabs after registration: switching pages by tapping and by swiping, the update
 * dialog, the masked user details and logging out, the web pages behind the mock exam and find
 * tabs with the token sent to them, and the network receiver's toasts. shownFragment waits for a
 * fragment of a type to be in the tabs' fragment manager with its view created, and is how each
 * test reaches the page it taps into.
 */
package com.obveza.driver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obveza.driver.login.LoginActivity;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.main.find.FindFragment;
import com.obveza.driver.main.find.webview.carweb.CarWebActivity;
import com.obveza.driver.main.find.webview.scoreweb.ScoreWebActivity;
import com.obveza.driver.main.pagetest.MockExamFragment;
import com.obveza.driver.main.pagetest.exercises.ExercisesWebActivity;
import com.obveza.driver.main.profile.PersonalFragment;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.widget.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest extends JobTest {

    static <T extends android.support.v4.app.Fragment> T shownFragment(MainTabActivity tabs, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        // A fragment can be found before its view exists, so both are waited for.
        waitFor(() -> !CourseJobsTest.fragments(tabs.getSupportFragmentManager(), type, found).isEmpty()
                && found.get(0).getView() != null);
        return found.get(0);
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndShowTheUser() throws Exception {
        String phone = LoginJobsTest.newPhone();
        MainTabActivity tabs = LoginJobsTest.register(phone);
        assertTrue(((RadioButton) tabs.findViewById(R.id.rbHome)).isChecked());
        // the server offers a newer version than this build's; the dialog starts its download
        ViewGroup update = (ViewGroup) ((ViewGroup) dialog(UpdateDialog.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("发现新版本", ((TextView) update.getChildAt(0)).getText().toString());
        tap(update.getChildAt(2));
        DownloadManager downloads = (DownloadManager) tabs.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued in the download manager must point at the update file under the
        // client's API base.
        assertEquals(RestClient.API + "update.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        ViewPager pages = (ViewPager) tabs.findViewById(R.id.vpActivityMain);
        RadioGroup radios = (RadioGroup) tabs.findViewById(R.id.rgActivityMain);
        click(tabs, R.id.rbMessage);
        assertEquals(1, pages.getCurrentItem());
        // Setting the page directly checks the matching radio, the reverse of the tap above, so
        // the link works both ways.
        pages.setCurrentItem(2);
        assertEquals(R.id.rbProfile, radios.getCheckedRadioButtonId());
        // back on a tab whose page the pager rebuilt
        click(tabs, R.id.rbHome);
        click(tabs, R.id.rbProfile);

        PersonalFragment personal = shownFragment(tabs, PersonalFragment.class);
        TextView card = (TextView) personal.getView().findViewById(R.id.tv_card_profile);
        waitFor(() -> card.getText().length() > 0);
        // The id card shows its first six characters, eight asterisks and its last four, 18 in
        // all; for the first phone the last four are 001 and the check character.
        assertEquals("110105********" + LoginJobsTest.idcard(phone).substring(14), card.getText().toString());
        assertEquals(phone, ((TextView) personal.getView().findViewById(R.id.tv_phone_profile)).getText().toString());

        click(personal.getView(), R.id.tv_exit_login);
        started(tabs, LoginActivity.class);
        // The stored token reads empty once the login screen has been started.
        assertEquals("", SPUtil.getInstance().getStringForKey("token"));
    }

    @Test
    public void mockExamPageAndScoreMallWithTokenHandling() throws Exception {
        MainTabActivity tabs = LoginJobsTest.register(LoginJobsTest.newPhone());
        click(tabs, R.id.rbMessage);
        click(shownFragment(tabs, MockExamFragment.class).getView(), R.id.fl_mock_exam_3);
        ExercisesWebActivity exam = next(tabs, ExercisesWebActivity.class);
        WebView examPage = (WebView) ((ViewGroup) exam.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(examPage).getLastLoadedUrl();
        assertEquals("file:///android_asset/Treasury/Treasury/index.html#/treasury/submenu/4", url);
        // Cutting off the scheme prefix and everything from '#' on leaves the asset path, here
        // Treasury/Treasury/index.html, which must open.
        assertNotNull(exam.getAssets().open(url.substring("file:///android_asset/".length(), url.indexOf('#'))));

        FindFragment find = shownFragment(tabs, FindFragment.class);
        click(find.getView(), R.id.llCarFindFragment);
        CarWebActivity box = next(tabs, CarWebActivity.class);
        WebView toolBox = (WebView) box.findViewById(R.id.ycx_wv);
        assertEquals(CarWebActivity.TOOL_BOX_INDEX, shadowOf(toolBox).getLastLoadedUrl());
        click(box, R.id.ivTitleRight);
        // The title's right button loads the user info page into the same web view.
        assertEquals(CarWebActivity.USER_INFO, shadowOf(toolBox).getLastLoadedUrl());
        click(find.getView(), R.id.llScoreFindFragment);
        ScoreWebActivity mall = next(tabs, ScoreWebActivity.class);
        WebView mallPage = (WebView) mall.findViewById(R.id.ycx_wv);
        assertEquals(ScoreWebActivity.SCORE, shadowOf(mallPage).getLastLoadedUrl());
        // The page is loaded with the stored token sent as a header named token.
        assertEquals(SPUtil.getInstance().getStringForKey("token"), shadowOf(mallPage).getLastAdditionalHttpHeaders().get("token"));
        // a page that reports the token refused sends the user to log in again
        shadowOf(mallPage).getWebViewClient().shouldOverrideUrlLoading(mallPage, ScoreWebActivity.TOKEN_ERROR);
        started(mall, LoginActivity.class);
    }

    @Test
    public void theNetworkReceiverTellsALossOnceAndTheReturn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and no wifi or mobile info, the broadcast reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> shown("沒有网络"));
        // A second offline broadcast must add no toast: the count stays at one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Wifi is set as both the wifi entry and the active network, so the next broadcast reads
        // as connected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> shown("已经连接上网络"));
    }
}
