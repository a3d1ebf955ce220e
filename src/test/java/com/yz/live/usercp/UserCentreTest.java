package com.yz.live.usercp;

import static com.yz.live.StartTestBase.offScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.noble.open.NobleOpenAct;
import com.yz.live.usercp.noble.recharge.NobleRechargeAct;
import com.yz.live.usercp.ui.activity.BindPhoneActivity;
import com.yz.live.usercp.ui.activity.ClearAccountActivity;
import com.yz.live.usercp.ui.activity.ConfirmClearActivity;
import com.yz.live.usercp.ui.activity.LanguageActivity;
import com.yz.live.usercp.ui.activity.MyCoinsActivity;
import com.yz.live.usercp.ui.activity.PlayNotificationSettingActivity;
import com.yz.live.usercp.ui.activity.ProfileActivity;
import com.yz.live.usercp.ui.activity.ProfileEditActivity;
import com.yz.live.usercp.ui.activity.RechargeActivity;
import com.yz.live.usercp.ui.fragment.MineFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.NobleServiceRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * The user centre's jobs through its own screens and presenters against the stand-in REST server:
 * the Me tab, the nickname edit, the avatar, the wallet's products and their pay and a noble rank
 * that stay unpaid, the
 * noble coin recharge screen, the
 * notification settings (the followed anchors' live alerts listed and counted), binding a phone, closing the account, the language switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserCentreTest extends UserCentreTestBase {

    @Test
    public void meTabShowsTheUsersProfileAndBalance() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> "Alice".contentEquals(fragment.tvName.getText()));
        assertEquals("ID:" + user.id, fragment.tvId.getText().toString());
        assertEquals("250", fragment.tvCoin.getText().toString());
    }

    @Test
    public void nicknameEditSavesOnTheServerAndRefusesAnEmptyOne() {
        Intent intent = new Intent(BaseApplication.getInstance(), ProfileEditActivity.class)
                .putExtra("type", 1).putExtra("content", "Alice");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        activity.editProfile.setText("  ");
        activity.toolbarRightTv.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.user_update_empty_nickname), ShadowToast.getTextOfLatestToast());

        activity.editProfile.setText("Nova");
        activity.toolbarRightTv.performClick();
        await(activity::isFinishing);
        assertEquals("Nova", user.nickName);
        assertEquals("Nova", YzUserManager.getUserInfo().getNickName());
    }

    @Test
    public void walletListsTheServersProductsAtTheStoresPricesAndTheirPayStaysUnpaid() throws Exception {
        server.user.products.add(new UserApiServiceRoutes.Product("coins_100", 100, "0.99", "0.99"));
        // A wallet screen destroyed while it still loads lets go of the screen and its loading dialog.
        ActivityController<MyCoinsActivity> left = Robolectric.buildActivity(MyCoinsActivity.class).create();
        assertTrue(MLoadingDialog.dialogs.containsKey(left.get()));
        left.destroy();
        assertFalse(MLoadingDialog.dialogs.containsKey(left.get()));
        MyCoinsActivity activity = Robolectric.buildActivity(MyCoinsActivity.class).setup().get();
        await(() -> "250".contentEquals(activity.balanceText.getText()));
        // The list waits for the store's prices: the Play store prices the product in the device's currency.
        await(() -> !activity.adapter.getData().isEmpty());
        assertEquals("$0.99", activity.adapter.getData().get(0).displayPrice);
        // The records are the bill page, opened with the session.
        activity.headerView.performClick();
        String bill = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        assertTrue(bill, bill.contains("?uid=" + user.id + "&access_token=" + YzUserManager.getAccessToken() + "&"));

        // The product leads to its pay screen, whose pay starts an order that stays unpaid.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 0);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        recharge.tvPay.performClick();
        await(() -> !server.user.orders.isEmpty());
        ShadowLooper.idleMainLooper();
        UserApiServiceRoutes.Order order = server.user.orders.values().iterator().next();
        assertEquals(user.id, order.userId);
        assertEquals(UserApiServiceRoutes.ORDER_UNPAID, order.status);
        assertEquals(250, user.chargeCoinBalance);
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void anAvatarPickedIsCroppedSavedByTheServerAndShown() throws Exception {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // the avatar's cell, then the gallery's pick of one picture
        profile.photoAdapter.getOnItemClickListener().onItemClick(profile.photoAdapter, null, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(profile.avatarMode);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        File picked = File.createTempFile("avatar", ".png", profile.getCacheDir());
        ImageIO.write(image, "png", picked);
        Intent pick = new Intent().setData(Uri.fromFile(picked));
        profile.onActivityResult(ProfileActivity.REQUEST_GALLERY, Activity.RESULT_OK, pick);
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        profile.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());

        await(() -> user.headerImage != null && user.headerImage.equals(profile.photos.get(0).getImageUrl()));
        assertTrue(profile.photos.get(0).isHeaderImage());
        assertEquals(user.headerImage, YzUserManager.getUserInfo().getHeaderImageOriginal());
        assertTrue(server.file(user.headerImage.substring(server.getBaseUrl().length())).length > 0);
    }

    @Test
    public void noblePrivilegesListAndOpeningStaysUnpaid() {
        server.noble.ranks.add(new NobleServiceRoutes.Rank(1, "Knight", 1000, Arrays.asList("badge", "entrance")));
        Intent intent = new Intent(BaseApplication.getInstance(), NobleOpenAct.class).putExtra("id", 1);
        NobleOpenAct activity = Robolectric.buildActivity(NobleOpenAct.class, intent).setup().get();
        await(() -> activity.nobles != null);
        assertTrue(activity.mTvText.getText().toString().startsWith("2"));
        assertEquals("0" + activity.getString(R.string.guizubi), activity.mTvBalance.getText().toString());
        // No noble coins were paid for: the open button does not take a tap.
        assertFalse(activity.mTvAction.isClickable());
        assertTrue(server.noble.heldRanks.isEmpty());
    }

    @Test
    public void nobleRechargeShowsTheNobleCoinsAndTakesNoPayment() {
        server.noble.ranks.add(new NobleServiceRoutes.Rank(1, "Knight", 1000, Arrays.asList("badge", "entrance")));
        server.noble.nobleCoins.put(user.id, 300L);
        Intent intent = new Intent(BaseApplication.getInstance(), NobleOpenAct.class).putExtra("id", 1);
        NobleOpenAct open = Robolectric.buildActivity(NobleOpenAct.class, intent).setup().get();
        await(() -> open.nobles != null);
        open.findViewById(R.id.tv_recharge).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(open).getNextStartedActivity();
        NobleRechargeAct recharge = Robolectric.buildActivity(NobleRechargeAct.class, next).setup().get();
        // The noble coins the open screen heard from the server, and the six amounts on offer.
        assertEquals(recharge.getString(R.string.my_guizubi) + 300, recharge.mTvMine.getText().toString());
        recharge.mRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recharge.mRv.layout(0, 0, 1080, 1920);
        assertEquals(6, recharge.mRv.getAdapter().getItemCount());
        recharge.mRv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("2000", recharge.selectedAmount);
        // The screen offers no pay channel: its button makes no order and the noble coins stay.
        recharge.findViewById(R.id.tv_action).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.user.orders.isEmpty());
        assertEquals(300L, (long) server.noble.nobleCoins.get(user.id));
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void doNotDisturbSwitchIsKeptByTheServer() {
        Accounts.User anchor = server.accounts.registerMobile("8613700000009");
        anchor.nickName = "followed anchor";
        server.user.setFollowing(user.id, anchor.id, true);
        PlayNotificationSettingActivity activity = Robolectric.buildActivity(PlayNotificationSettingActivity.class).setup().get();
        // the anchor the user follows is listed with its alerts on, and counted
        await(() -> activity.adapter.getData().size() == 1 && "1 live alerts on".equals(activity.openNumHint.getText().toString()));
        assertEquals("followed anchor", activity.adapter.getData().get(0).getNickName());
        assertTrue(activity.adapter.getData().get(0).isRecvRemind());
        await(activity.notDisturbView::isEnabled);
        assertFalse(activity.notDisturbSwitch.isChecked());
        ShadowLooper.idleMainLooper();
        // The switch lies under its tap cover, in the row the cover fills.
        assertEquals("", offScreen(activity.findViewById(R.id.toolbarLeftIcon), activity.notDisturbView, activity.notDisturbSwitch));
        activity.notDisturbView.performClick();
        await(activity.notDisturbSwitch::isChecked);
        assertTrue(server.user.reminders(user).get("notDisturb").getAsBoolean());
    }

    @Test
    public void bindPhoneWithTheCodeSentToIt() {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        activity.etPhone.setText("13800000009");
        activity.tvCode.performClick();
        await(() -> server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND) != null);
        activity.etCode.setText(server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND));
        activity.tvBind.performClick();
        await(activity::isFinishing);
        assertEquals("13800000009", user.mobile);
        assertEquals("13800000009", YzUserManager.getUserMobile());
    }

    @Test
    public void aWrongCodeBindsNoPhone() {
        server.accounts.sendCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        activity.etPhone.setText("13800000009");
        activity.etCode.setText("000000".equals(server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND)) ? "111111" : "000000");
        activity.tvBind.performClick();
        await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(null, server.accounts.userOfMobile("13800000009"));
    }

    @Test
    public void clearAccountWithTheCodeSentToTheBoundMobile() {
        YzUserManager.saveUserMobile(user.mobile);
        ConfirmClearActivity confirm = Robolectric.buildActivity(ConfirmClearActivity.class).setup().get();
        confirm.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        Intent clear = shadowOf(confirm).getNextStartedActivity();
        ClearAccountActivity activity = Robolectric.buildActivity(ClearAccountActivity.class, clear).setup().get();
        activity.tvCode.performClick();
        // The screen's word that the code is sent, whose toast would otherwise follow the logout's.
        await(() -> activity.getString(R.string.common_get_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        activity.etCode.setText(server.accounts.sentCode(user.mobile, "logout_account"));
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> !YzUserManager.isLoggedIn());
        // The logout ends when the server's answer to it replaces the stored tokens.
        await(() -> "123456".equals(YzUserManager.getAccessToken()));
        assertEquals(null, server.accounts.user(user.id));
        assertEquals(activity.getString(R.string.zhuxiao_scuess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitchAppliesTheChosenLanguage() {
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        LanguageActivity activity = controller.get();
        activity.findViewById(R.id.rl_english).performClick();
        // ButterKnife takes one click per main-loop pass.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.toolbarRightIcon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("en", LanguageUtil.getLanguage());
        assertEquals("en", BaseApplication.getInstance().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(activity.isFinishing());
    }
}
