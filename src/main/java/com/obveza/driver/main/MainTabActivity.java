/*
 * Main screen that pairs a RadioGroup of tabs with a ViewPager of three fragments. Each widget's
 * listener drives the other so they stay in step. On creation it opens the tab named by the
 * launching intent and asks the server for the current app version. When that version differs from
 * the installed one, it offers an update dialog whose confirm button starts a download. The back
 * key needs two presses within two seconds to close the app.
 */
package com.obveza.driver.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obveza.driver.R;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.model.response.ResponseVersion;
import com.obveza.driver.mvp.BaseActivity;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.DownloadManagerUtils;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.app.FileManager;
import com.obveza.driver.utils.app.PackageUtils;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.dialog.OnDialogClickInterface;
import com.obveza.driver.utils.widget.dialog.UpdateDialog;

public class MainTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

  public static final int TAB_HOME = 0;
  public static final int TAB_MESSAGE = 1;
  public static final int TAB_PROFILE = 2;
  private RadioGroup rgTabs;
  private ViewPager viewPager;
  private FragmentAdapter adapter;
  /**
   * Time in milliseconds of the last back press that only showed the exit hint; 0 means none yet.
   */
  long exitTime = 0;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    rgTabs = (RadioGroup) findViewById(R.id.rgActivityMain);
    rgTabs.setOnCheckedChangeListener(this);

    viewPager = (ViewPager) findViewById(R.id.vpActivityMain);
    adapter = new FragmentAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(this);

    Intent intent = getIntent();
    if(intent != null){
      // A missing TAB_INDEX extra falls back to 0, the home page.
      int type = intent.getIntExtra("TAB_INDEX",0);
      Logger.i("lxm","index = " + type);
      viewPager.setCurrentItem(type);
    }

    // Sends the stored token and the platform string to the version check. On success the server's
    // version string goes to updateVersion; on failure the result is only logged.
    RestClient.getUserApiService().checkVersion(SPUtil.getInstance().getStringForKey("token"),"android")
            .enqueue(new CallBackAdapter<BaseResponse<ResponseVersion>>(this) {
              @Override
              public void onSuccess(BaseResponse<ResponseVersion> body) {
                Logger.i("lxm","检测版本更新");
                updateVersion(body.getData().getVersionInfo().getVersion());
              }

              @Override
              public void onFailure(int errCode) {
                Logger.i("lxm","检测版本更新失败,,,,,");
              }
            });

  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Switching pages with animation off makes tab taps jump straight to the page. Unknown ids
    // leave the pager unchanged.
    switch (checkedId) {
      case R.id.rbHome:
        viewPager.setCurrentItem(TAB_HOME, false);
        break;

      case R.id.rbMessage:
        viewPager.setCurrentItem(TAB_MESSAGE, false);
        break;

      case R.id.rbProfile:
        viewPager.setCurrentItem(TAB_PROFILE, false);
        break;

      default:
        break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Mirrors a swipe back onto the tab bar. The check fires onCheckedChanged, which sets the page
    // that is already current.
    switch (position) {
      case TAB_HOME:
        rgTabs.check(R.id.rbHome);
        break;

      case TAB_MESSAGE:
        rgTabs.check(R.id.rbMessage);
        break;

      case TAB_PROFILE:
        rgTabs.check(R.id.rbProfile);
        break;

      default:
        break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag = false;

    // Returning true consumes the back press, so the default back handling never runs for it.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      // For example, with exitTime 0 a press at 10000 ms gives 10000 > 2000, so it shows the hint
      // and stores 10000. A press at 11500 ms gives 1500, so it finishes the activity and ends the
      // process.
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        exitTime = System.currentTimeMillis();
      } else {
        finish();
        System.exit(0);
      }
      flag = true;
    } else {
      flag = super.onKeyDown(keyCode, event);
    }

    return flag;
  }


  private void updateVersion(String version) {
    // Location of the downloaded update package on external storage, deleted once the installed
    // version matches.
    String versionPath = Environment.getExternalStorageDirectory() + "/Download" + "/update.apk";
    String versionName = PackageUtils.getVersionName(this);
    Log.i("lxm","versionName = " + versionName);

    // Exact string comparison against the installed versionName. Any difference, including an
    // older server version, shows the dialog.
    if (!version.equals(versionName)) {

      // Only confirm acts, by starting the download. Cancel and exit just log.
      UpdateDialog dialog = new UpdateDialog(this, "前往更新", "细节优化,您将获得更流畅的体验", "发现新版本", new OnDialogClickInterface() {
        @Override
        public void cancel() {
          Logger.i("lxm", "cancel");
        }

        @Override
        public void confirm() {
          Logger.i("lxm", "confirm");
          DownloadManagerUtils downloadManager = new DownloadManagerUtils(MainTabActivity.this);
          downloadManager.down();

        }

        @Override
        public void exit() {
          Logger.i("lxm", "exit");
        }
      });

      dialog.show();
    } else {
      FileManager.deleteFile(versionPath);
    }
  }

}
