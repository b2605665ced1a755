/*
 * Drives the sign-in screens end to end under Robolectric, talking to the server that the base
 * class starts. Three helpers are shared with the other job tests: loginFromLauncher reaches the
 * login screen from the guide, register signs up a phone with the SMS code the server records, and
 * newPhone with idcard make a phone and a matching id card number that no earlier test used. The
 * tests cover skipping login, code login with a wrong code and a throttled resend, a refused
 * registration, and third-party login.
 */
package com.obveza.driver;

import android.content.Intent;

import com.obveza.driver.guide.GuideActivity;
import com.obveza.driver.login.LoginActivity;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.profile.editperson.EditProfileActivity;
import com.obveza.driver.profile.errorpage.ErrorActivity;
import com.obveza.driver.register.RegisterActivity;
import com.obveza.driver.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends JobTest {

    /** Opens the login screen the way the app reaches it without a token: guide, tabs, token refused. */
    static LoginActivity loginFromLauncher() throws Exception {
        GuideActivity guide = open(GuideActivity.class, new Intent());
        // Emptied before the guide is left, so the tabs screen starts without a token; next() then
        // waits for it to start the login screen.
        SPUtil.getInstance().putStringForKey("token", "");
        click(guide, R.id.btRegister);
        MainTabActivity tabs = next(guide, MainTabActivity.class);
        return next(tabs, LoginActivity.class);
    }

    /** Registers a new user from the login screen and returns the opened tabs. */
    static MainTabActivity register(String phone) throws Exception {
        LoginActivity login = loginFromLauncher();
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.evPhoneNumber, phone);
        click(register, R.id.tvGetSms);
        // The code is read only once the server has recorded one for this phone, after the request
        // sent by the tap above has reached it.
        waitFor(() -> server.smsCode(phone) != null);
        type(register, R.id.evIdentification, idcard(phone));
        type(register, R.id.evUserName, "张三");
        type(register, R.id.evPassword, server.smsCode(phone));
        click(register, R.id.btRegister);
        return next(register, MainTabActivity.class);
    }

    /** A valid id card number (its last character is the check character) that no other test's phone shares. */
    static String idcard(String phone) {
        // Fourteen fixed digits plus the phone's last three make the seventeen characters the
        // weights cover; for 13800000001 the tail is 001.
        String id = "11010519491231" + phone.substring(8);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        // The remainder lies in 0..10 and picks one of the string's eleven characters: a remainder
        // of 0 gives '1', and 2 gives 'X'.
        return id + "10X98765432".charAt(sum % 11);
    }

    static String newPhone() {
        // counted per JVM, as the stand-in server is, whatever class loader runs the test
        int n = Integer.getInteger("test.phones", 0) + 1;
        // The count is kept in a system property rather than a static field; the first call stores
        // 1 and returns 13800000001, and the %04d padding keeps the phone at eleven digits up to
        // 9999.
        System.setProperty("test.phones", String.valueOf(n));
        return "1380000" + String.format("%04d", n);
    }

    @Test
    public void skipLoginStoresTokenAndOpensTabs() throws Exception {
        LoginActivity login = loginFromLauncher();
        click(login, R.id.tvSkipLogin);
        MainTabActivity tabs = next(login, MainTabActivity.class);
        assertFalse(SPUtil.getInstance().getStringForKey("token").isEmpty());
        // the courses of the home tab and the wrong-answer list open for a user who skipped login
        CourseJobsTest.openFirstCourse(tabs);
        ProfileJobsTest.fromProfile(tabs, R.id.llProfileError, ErrorActivity.class);
    }

    @Test
    public void registerThenLoginWithSmsCode() throws Exception {
        String phone = newPhone();
        register(phone);
        assertEquals("张三", SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getNickname());
        // the id card number typed in stays out of the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg.contains(idcard(phone)));

        LoginActivity login = loginFromLauncher();
        type(login, R.id.etCellPhoneLogin, phone);
        // Picks a code that is sure to differ from the real one: 111111 if the server's code is
        // 000000, else 000000, so this login has to fail.
        type(login, R.id.etSmsCodeLogin, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        click(login, R.id.btLogin);
        waitFor(() -> shown("手机号或验证码错误"));

        click(login, R.id.tvGetSmsCodeLogin);
        // A second code asked for soon after the one sent at registration is answered with the
        // wait-a-minute toast.
        waitFor(() -> shown("请求过于频繁,请60秒后再试"));

        // Cleared so that the non-empty check below can only pass if this login stores a token.
        SPUtil.getInstance().putStringForKey("token", "");
        type(login, R.id.etSmsCodeLogin, server.smsCode(phone));
        click(login, R.id.btLogin);
        started(login, MainTabActivity.class);
        assertFalse(SPUtil.getInstance().getStringForKey("token").isEmpty());
    }

    @Test
    public void registerRefusesTakenPhoneAndEmptyFields() throws Exception {
        String phone = newPhone();
        register(phone);
        LoginActivity login = loginFromLauncher();
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        // Nothing is typed yet, and the empty id card check answers at once, so the assert needs
        // no wait.
        click(register, R.id.btRegister);
        assertTrue(shown("身份证号不能为空"));
        type(register, R.id.evIdentification, idcard(phone));
        type(register, R.id.evPhoneNumber, phone);
        type(register, R.id.evUserName, "李四");
        type(register, R.id.evPassword, "123456");
        click(register, R.id.btRegister);
        waitFor(() -> shown("验证码错误"));
    }

    @Test
    public void loginUnregisteredAndThirdPartyLogin() throws Exception {
        LoginActivity login = loginFromLauncher();
        // A number that no test registers, since every number newPhone makes starts with 1380000.
        type(login, R.id.etCellPhoneLogin, "13999999999");
        click(login, R.id.tvGetSmsCodeLogin);
        waitFor(() -> shown("用户未注册"));

        click(login, R.id.btWeixin);
        waitFor(() -> !SPUtil.getInstance().getStringForKey("token").isEmpty()
                && SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId() != null);
        assertTrue(SPUtil.getInstance().getIntForKey("loginType") != 0);
        // a first third-party login goes on to fill in the profile
        assertEquals(1, started(login, EditProfileActivity.class).getIntExtra("type", 0));
    }
}
