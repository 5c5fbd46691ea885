/*
 * Runs each account task the way a user would reach it, through the real screens. It checks the
 * outcome both on screen and through the app's own API service against the server. The helpers at
 * the bottom play the user: open builds the next started screen of a class, and type and click
 * change views and run the main looper. agree and confirm press the second button of the latest
 * dialog, and toast reads the last toast. Accounts are either made through the server with newUser
 * and signed in without the UI, or made through the screens under test.
 */
package com.teldalio.kid.market.app.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.account.ChangePasswordActivity;
import com.teldalio.kid.market.app.activity.account.bind.BindAccountActivity;
import com.teldalio.kid.market.app.activity.account.forgot.ForgotActivity;
import com.teldalio.kid.market.app.activity.account.register.RegisterActivity;
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.activity.mine.AboutUsActivity;
import com.teldalio.kid.market.app.activity.mine.EditInfoActivity;
import com.teldalio.kid.market.app.activity.mine.EditNickActivity;
import com.teldalio.kid.market.app.activity.mine.MyFragment;
import com.teldalio.kid.market.app.activity.mine.settings.AccountSecurityActivity;
import com.teldalio.kid.market.app.activity.mine.settings.BindPhoneActivity;
import com.teldalio.kid.market.app.activity.mine.settings.EditPhoneActivity;
import com.teldalio.kid.market.app.activity.mine.settings.EditPhoneSureActivity;
import com.teldalio.kid.market.app.activity.mine.settings.SettingsActivity;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.session.UserSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from where a user reaches it. */
public class AccountJobsTest extends JobTest {

    private static final String PASSWORD = "abc12345";
    /**
     * Seeded from the clock, so each run starts at a different spot in the phone-number range.
     */
    private static long serial = System.nanoTime() % 90000000;

    @Test
    public void logInFromTheMineTab() {
        View mine = mineTab();
        // While logged out, the Mine tab shows the login entry, which opens the login screen.
        click(mine, R.id.ll_no_login);
        LoginMainActivity login = open(LoginMainActivity.class);
        agree();
        type(login, R.id.et_phone, "13900000000");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor(UserSession::isLogined);
        // Checked right after the wait, since toast() returns only the latest toast.
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        TextView code = mine.findViewById(R.id.tv_mobile);
        // The Mine tab was built before logging in, so this waits for the tab to refresh itself
        // with the account's label.
        waitFor(() -> code.getText().toString().equals("RC:100002"));
    }

    @Test
    public void loginRefusesMalformedPhoneBadPasswordAndWrongPassword() {
        LoginMainActivity login = loginScreen();
        // Ten digits: the screen refuses this before any request, so the toast is checked without
        // waiting.
        type(login, R.id.et_phone, "1390000000");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_phone, "13900000000");
        type(login, R.id.et_password, "abc");
        click(login, R.id.btn_login);
        assertEquals("密码输入错误", toast());
        type(login, R.id.et_password, "abc99999");
        click(login, R.id.btn_login);
        // Only the server can tell the password is wrong, so this waits for its reply.
        waitFor(() -> "账号或密码不正确".equals(toast()));
        assertFalse(UserSession.isLogined());
        // A fresh login screen built after the failures must not leave the latest dialog showing.
        Robolectric.buildActivity(LoginMainActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatSignInBindsAnExistingAccount() throws Exception {
        String phone = newUser();
        LoginMainActivity login = loginScreen();
        // Here the WeChat button leads to the bind screen. There, tv_go_login is tapped before an
        // existing account's phone and password are entered.
        click(login, R.id.iv_wx);
        BindAccountActivity bind = open(BindAccountActivity.class);
        click(bind, R.id.tv_go_login);
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_password, PASSWORD);
        click(bind, R.id.btn_login);
        open(MainActivity.class);
        // The bind screen's EXTRA_ARG1 is the WeChat id being bound; the server must now map it to
        // this phone.
        String openid = bind.getIntent().getStringExtra("EXTRA_ARG1");
        assertEquals(phone, service().getWXUserInfo(openid).execute().body().result.getMobile());

        UserSession.logout();
        // Once the account is bound, the same WeChat button logs in directly, without the bind
        // screen.
        click(Robolectric.buildActivity(LoginMainActivity.class).setup().get(), R.id.iv_wx);
        waitFor(UserSession::isLogined);
        assertEquals(phone, UserSession.getAccountModel().getMobile());
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        LoginMainActivity login = loginScreen();
        click(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class);
        // fillRegister also enters a referral code, which is why the new account's referrer mobile
        // is checked below.
        String phone = fillRegister(register);
        click(register, R.id.btn_register);
        waitFor(UserSession::isLogined);
        assertEquals("注册成功", toast());
        open(MainActivity.class);
        AccountModel me = service().userIndex().execute().body().result;
        assertEquals(phone, me.getMobile());
        assertEquals("13800000000", me.getRelUserMobile());
    }

    @Test
    public void registerRefusesARegisteredPhoneAndAWrongSmsCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Typing an already registered phone is enough to bring up the dialog; no button is
        // pressed.
        type(register, R.id.et_phone, "13800000000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("您已经是乐童用户，请直接登录！", content.getText().toString());
        // Confirming the dialog sends the user away from registration, so the screen finishes.
        confirm();
        assertTrue(register.isFinishing());

        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = fillRegister(register);
        // wrong() changes only the last digit, so the entered code differs from the real one in
        // exactly one place.
        type(register, R.id.et_code, wrong(smsCode(phone)));
        click(register, R.id.btn_register);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(UserSession.isLogined());
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String phone = newUser();
        LoginMainActivity login = loginScreen();
        click(login, R.id.tv_forgot);
        ForgotActivity forgot = open(ForgotActivity.class);
        type(forgot, R.id.et_phone, phone);
        click(forgot, R.id.send_code);
        // Sending the code first asks for confirmation in a dialog.
        confirm();
        waitFor(() -> "操作成功".equals(toast()));
        type(forgot, R.id.et_code, smsCode(phone));
        // The same button first checks the code and then, pressed again below, submits the new
        // password.
        click(forgot, R.id.btn_register);
        type(forgot, R.id.et_password, "new12345");
        type(forgot, R.id.et_password_confirm, "new12345");
        click(forgot, R.id.btn_register);
        waitFor(forgot::isFinishing);
        assertEquals("密码重置成功，请重新登录", toast());
        // Proves the reset through the API: a login with the new password now succeeds.
        assertTrue(service().login(phone, "new12345", "").execute().body().success);
    }

    @Test
    public void readTheAgreementAndPrivacyPages() {
        View mine = mineTab();
        click(mine, R.id.service_agreement);
        WebActivity page = open(WebActivity.class);
        // Both links open the same web screen; only the URL fragment decides which page it shows.
        assertTrue(page.getIntent().getStringExtra("EXTRA_URL").endsWith("#/license"));
        assertTrue(visibleTexts(page).contains("用户协议"));
        click(mine, R.id.service_agreement_2);
        page = open(WebActivity.class);
        assertTrue(page.getIntent().getStringExtra("EXTRA_URL").endsWith("#/privacy"));
        assertTrue(visibleTexts(page).contains("隐私政策"));
    }

    @Test
    public void changeTheAvatarFromTheAlbum() throws Exception {
        logIn(newUser());
        View mine = mineTab();
        click(mine, R.id.iv_jiantou);
        // The avatar dialog's album option must start a GET_CONTENT pick for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
        ShadowActivity main = shadowOf((Activity) mine.getContext());
        Intent pick = main.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small 40 by 30 PNG written to the app's cache is returned as the picked file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Each poll asks the server again, so this waits until the upload has finished and been
        // saved.
        waitFor(() -> service().userIndex().execute().body().result.getAvatar() != null);
    }

    @Test
    public void editTheNickname() throws Exception {
        logIn(newUser());
        SettingsActivity settings = settings();
        click(settings, R.id.tv_edit_nick);
        EditNickActivity edit = open(EditNickActivity.class);
        type(edit, R.id.et_nick, "小明妈妈");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        // The settings screen, still open behind the edit screen, must show the new nickname as
        // well.
        assertEquals("小明妈妈", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
        assertEquals("小明妈妈", service().userIndex().execute().body().result.getNickName());
        // Changing the nickname must leave the stored real-name flag at 0.
        assertEquals("0", UserSession.getAccountModel().getFIsRealNameAuth());
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        logIn(newUser());
        click(settings(), R.id.ll_account_security);
        click(open(AccountSecurityActivity.class), R.id.tv_change_phone);
        click(open(BindPhoneActivity.class), R.id.btn_change_phone);
        EditPhoneActivity edit = open(EditPhoneActivity.class);
        String phone = nextPhone();
        type(edit, R.id.et_phone, phone);
        click(edit, R.id.btn_save);
        confirm();
        EditPhoneSureActivity sure = open(EditPhoneSureActivity.class);
        // Backing out asks for confirmation and then closes the code screen. The second btn_save
        // below starts the change again.
        sure.onBackPressed();
        confirm();
        assertTrue(sure.isFinishing());
        click(edit, R.id.btn_save);
        confirm();
        sure = open(EditPhoneSureActivity.class);
        // Uses the code the server sent to the new phone, not to the old one.
        type(sure, R.id.et_code, smsCode(phone));
        click(sure, R.id.btn_save);
        waitFor(sure::isFinishing);
        assertEquals(phone, service().userIndex().execute().body().result.getMobile());
    }

    @Test
    public void changeThePassword() throws Exception {
        String phone = newUser();
        logIn(phone);
        click(settings(), R.id.ll_account_security);
        click(open(AccountSecurityActivity.class), R.id.tv_change_pwd);
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, PASSWORD);
        type(change, R.id.et_password, "xyz98765");
        type(change, R.id.et_password_confirm, "xyz98765");
        click(change, R.id.btn_save);
        waitFor(change::isFinishing);
        assertTrue(service().login(phone, "xyz98765", "").execute().body().success);
        // The old password must stop working as well.
        assertFalse(service().login(phone, PASSWORD, "").execute().body().success);
    }

    @Test
    public void editRealNameData() throws Exception {
        logIn(newUser());
        click(settings(), R.id.tv_edit_info);
        EditInfoActivity edit = open(EditInfoActivity.class);
        type(edit, R.id.et_name, "王小明");
        // An 18-character ID number that the form accepts. The settings test uses one that differs
        // only in its last character, which the form refuses.
        type(edit, R.id.et_id_card, "110105198503042018");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        AccountModel me = service().userIndex().execute().body().result;
        assertEquals("王小明", me.getUsername());
        assertEquals("1", me.getFIsRealNameAuth());
    }

    @Test
    public void settingsFormsRefuseBadInputWithTheirMessages() throws Exception {
        logIn(newUser());
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class).setup().get();
        type(nick, R.id.et_nick, "a");
        click(nick, R.id.btn_save);
        // Nickname length is checked on the screen, so the toast appears without a request.
        assertEquals("昵称必须在2-16个字符", toast());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_old_password, "wrong999");
        type(change, R.id.et_password, "xyz98765");
        type(change, R.id.et_password_confirm, "xyz98765");
        click(change, R.id.btn_save);
        // The old password is checked by the server, so this waits for its reply.
        waitFor(() -> "原密码错误".equals(toast()));
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        type(info, R.id.et_name, "王小明");
        type(info, R.id.et_id_card, "110105198503042019");
        click(info, R.id.btn_save);
        assertEquals("请输入正确的身份证号码", toast());
        // None of the refused forms changed the account: its real-name flag is still 0.
        assertEquals("0", service().userIndex().execute().body().result.getFIsRealNameAuth());
    }

    @Test
    public void unbindWeChat() throws Exception {
        String phone = nextPhone();
        // The account is made through the WeChat registration call, so it starts with a WeChat
        // binding and its settings row is visible.
        service().sendAuthCode(phone, 6).execute();
        signIn(service().registerBind("wx-" + phone, phone, smsCode(phone), null).execute().body().result);
        SettingsActivity settings = settings();
        View row = settings.findViewById(R.id.ll_bind_wx);
        assertEquals(View.VISIBLE, row.getVisibility());
        click(settings, R.id.rtv_unbind);
        confirm();
        // The row hides once the server confirms, and the server then no longer finds a user for
        // that WeChat id.
        waitFor(() -> row.getVisibility() == View.GONE);
        assertFalse(service().getWXUserInfo("wx-" + phone).execute().body().success);
    }

    @Test
    public void logOut() throws Exception {
        logIn(newUser());
        SettingsActivity settings = settings();
        click(settings, R.id.btn_logout);
        confirm();
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.isLogined());
        assertEquals("", UserSession.getToken());
        // The login screen is opened with EXTRA_ID 116, the same value the expired-session test
        // expects.
        assertEquals(116, open(LoginMainActivity.class).getIntent().getIntExtra("EXTRA_ID", 0));
    }

    @Test
    public void clearTheCache() throws Exception {
        logIn(newUser());
        // A disk cache entry made by the test shows whether clearing the cache reaches
        // CacheDiskUtils.
        CacheDiskUtils.getInstance().put("seen", "goods");
        click(settings(), R.id.ll_clear_cache);
        assertEquals("清除缓存成功", toast());
        assertNull(CacheDiskUtils.getInstance().getString("seen"));
    }

    @Test
    public void callCustomerService() {
        // Granted in advance, so calling goes straight to ACTION_CALL without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View mine = mineTab();
        click(mine, R.id.tv_online_service);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.view_call));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void aboutUs() {
        View mine = mineTab();
        click(mine, R.id.tv_about);
        AboutUsActivity about = open(AboutUsActivity.class);
        assertTrue(visibleTexts(about).contains(about.getString(R.string.app_name)));
        // Only the version label's prefix is checked, since the number follows from the build.
        assertTrue(visibleTexts(about).toString().contains("当前版本:V"));
    }

    @Test
    public void anExpiredSessionClosesTheScreensAndOpensLogin() throws Exception {
        logIn("13900000000");
        // Logs the token out on the server only, so the app still believes it is logged in.
        service().logout().execute();
        View mine = mineTab();
        // The Mine tab's requests meet the dead session, which must close the main screen and open
        // login.
        waitFor(((Activity) mine.getContext())::isFinishing);
        LoginMainActivity login = open(LoginMainActivity.class);
        assertEquals(116, login.getIntent().getIntExtra("EXTRA_ID", 0));
        agree();
        type(login, R.id.et_phone, "13900000000");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        open(MainActivity.class);
        assertTrue(UserSession.isLogined());
    }

    // ------------------------------------------------------------------ how a user moves

    private static MarketApiService service() {
        // The app's own Retrofit service, used for setup and for reading the server's state;
        // execute() blocks until the reply arrives.
        return ApiServiceHolder.get().appNetService();
    }

    private static String nextPhone() {
        // Eight digits from 10000000 to 99999999 after 137, so serial 5 gives 13710000005. serial
        // grows by one with each call.
        return "137" + (10000000 + serial++ % 90000000);
    }

    /** A fresh account with PASSWORD, registered through the server. */
    private static String newUser() throws Exception {
        String phone = nextPhone();
        // Registering needs a code sent first; smsCode reads that code back from the server.
        service().sendAuthCode(phone, 4).execute();
        assertTrue(service().register(phone, smsCode(phone), null, PASSWORD, true).execute().body().success);
        return phone;
    }

    private static void logIn(String phone) throws Exception {
        signIn(service().login(phone, PASSWORD, "").execute().body().result);
    }

    /** What LoginMainActivity.success keeps of a login. */
    private static void signIn(AccountModel model) {
        // Lets a test start signed in without the login screen, by setting each value on
        // UserSession directly.
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setShopStatus(model.getIscheck());
        UserSession.setIsbindCardPwd(model.getIsbindCardPwd());
        UserSession.setRejectReason(model.getRejectReason());
        UserSession.setAccountModel(model);
    }

    private static String fillRegister(RegisterActivity register) {
        String phone = nextPhone();
        type(register, R.id.et_phone, phone);
        // The code request must succeed before smsCode can read the code back.
        click(register, R.id.send_code);
        waitFor(() -> "操作成功".equals(toast()));
        type(register, R.id.et_code, smsCode(phone));
        type(register, R.id.et_referral_code, "100001");
        type(register, R.id.et_password, PASSWORD);
        type(register, R.id.et_password_confirm, PASSWORD);
        return phone;
    }

    private static String wrong(String code) {
        // Assumes a six-character code: 123450 becomes 123451 and 123456 becomes 123450, so the
        // result always differs.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    private static View mineTab() {
        // A new main screen on each call, so every test starts from a fresh Mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_me_label);
        // After the tab click, the tab's view is taken from whichever fragment is a MyFragment.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static SettingsActivity settings() {
        click(mineTab(), R.id.img_settings);
        return open(SettingsActivity.class);
    }

    /** Builds the next screen of that class that the app has started. */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent[] next = new Intent[1];
        // Each poll takes one started intent off the list. Intents for other screens are discarded
        // until one for this class turns up.
        waitFor(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(screen.getName());
        });
        // setup runs the lifecycle up to resumed, as if the screen had opened.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static LoginMainActivity loginScreen() {
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        // Every fresh login screen shows the agreement dialog first, and it must be accepted
        // before anything else.
        agree();
        return login;
    }

    private static void agree() {
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The title check makes sure the latest dialog really is the agreement and not another
        // one.
        assertEquals("用户协议及隐私政策更新", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        click(agreement.findViewById(R.id.tv_btn2));
        assertFalse(agreement.isShowing());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Runs any main-thread work the text change posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    private static void confirm() {
        // tv_btn2 is the confirming button of the app's dialogs, as in agree.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2));
    }

    /** A tap, then the time a user takes before the next one. */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a tap on an inert view
        // fails the test.
        assertTrue(view.performClick());
        // Advances the main looper's clock by 600 ms, running delayed work and spacing out taps so
        // click blockers let the next one through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The latest toast's text (utilcode's ToastUtils shows it in its own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null until any toast has been shown. The text is read from the message view inside the
        // toast.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
