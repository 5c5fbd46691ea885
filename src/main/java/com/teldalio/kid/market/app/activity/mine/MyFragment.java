/*
 * Builds the account screen: it shows the signed-in user's profile and order-status badges, sends
 * taps to other screens, and lets the user pick a new avatar, which is uploaded and then followed
 * by a profile reload. The profile and order-count requests are kept in fields, so a new request
 * cancels the pending one and onDestroyView cancels both. UserSession is read to decide what to
 * show and which taps to allow, and it is written when the profile arrives or is rejected. Views
 * are bound in onCreateView before onViewCreated registers with EventBus, and onDestroyView undoes
 * the registration, the binding and the permission subscription. Login changes arrive through
 * onAccountEvent, which toggles the profile views the same way onResume does.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.activity.message.MessageListActivity;
import com.teldalio.kid.market.app.activity.mine.receiveAddress.ReceiveAddressActivity;
import com.teldalio.kid.market.app.activity.mine.settings.SettingsActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.WalletActivity;
import com.teldalio.kid.market.app.activity.order.OrderActivity;
import com.teldalio.kid.market.app.activity.order.OrderReturnActivity;
import com.teldalio.kid.market.app.activity.shop.MyShopCodeActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.OrderRedSpotModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.teldalio.kid.market.app.utils.TakePhotoUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterServicePop;
import com.teldalio.kid.market.app.utils.popuwindow.PopTakePhoto;

import de.hdodenhof.circleimageview.CircleImageView;

import app.event.AccountEvent;
import app.session.UserSession;
import io.reactivex.disposables.Disposable;
import permission.PermissionListener;
import toast.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import org.devio.takephoto.app.TakePhotoFragment;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description: 我的
 */
@SuppressWarnings("ALL")
public class MyFragment extends TakePhotoFragment {
    private static final String TAG = MyFragment.class.getName();
    /**
     * Its vertical scroll offset decides the toolbar background in the listener set up in
     * onViewCreated.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    /**
     * Toolbar container whose background the scroll listener switches between transparent and
     * white.
     */
    @BindView(R.id.rl_toolbar)
    LinearLayout mRlBg;
    /**
     * Tapping this arrow starts the avatar pick-and-upload flow, but only while logged in.
     */
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    /**
     * Badge driven by the unpaid count in loadOrderRedSpot.
     */
    @BindView(R.id.wait_for_pay_count)
    TextView waitForPayCount;
    /**
     * Badge driven by the undelivered count in loadOrderRedSpot.
     */
    @BindView(R.id.wait_for_delivery_count)
    TextView waitForDeliveryCount;
    @BindView(R.id.wait_for_take_over_count)
    TextView waitForTakeOverCount;

    @BindView(R.id.return_goods_count)
    TextView returnGoodsCount;
    /**
     * loadOrderRedSpot fills this badge with the unreceived count.
     */
    @BindView(R.id.has_take_over_count)
    TextView hasTakeOverCount;

    /**
     * Latest order-count request, kept so a repeat load or onDestroyView can cancel it before it
     * reaches the views.
     */
    Call<ApiResult<OrderRedSpotModel>> orderRedSpotCall;
    /**
     * Latest profile request, cancelled on reload and in onDestroyView for the same reason as
     * orderRedSpotCall.
     */
    private Call<ApiResult<AccountModel>> userInfoCall;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public static MyFragment newInstance() {
        // The arguments bundle is always empty, so the fragment reads no arguments.
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding here means every @BindView field is non-null from onViewCreated until
        // onDestroyView unbinds it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Holds only the most recent permission request and is disposed in onDestroyView.
     */
    private Disposable permissionSubscription;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onAccountEvent receives events. It pairs with the unregister in onDestroyView,
        // because EventBus throws if the same subscriber registers twice.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        toolbarTitle.setText("我的");

        tvVersion.setText("当前版本:V" + AppUtils.getAppVersionName());

        // The profile is fetched here and on account events only. onResume refreshes just the
        // order badges.
        if (UserSession.isLogined()) {
            loadUserInfo();
        }

        scrollView.setVisibility(View.VISIBLE);
        // The toolbar starts transparent over the top of the page, matching the listener's state
        // at scroll offset zero.
        mRlBg.setBackgroundResource(android.R.color.transparent);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The 30dp threshold is converted to pixels. On a density-3 screen that is 90px,
                // so scrollY 91 turns the toolbar white and 90 leaves it transparent.
                if (scrollY > DensityUtils.dp2px(getActivity(), 30)) {
                    mRlBg.setBackgroundResource(R.color.white);
                } else {
                    mRlBg.setBackgroundResource(android.R.color.transparent);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLogined()) {
            llNoLogin.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
            userName.setVisibility(View.VISIBLE);
            tvMobile.setVisibility(View.VISIBLE);
        } else {
            llNoLogin.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the profile views' space, so the header layout does
            // not shift between states.
            userIcon.setVisibility(View.INVISIBLE);
            userName.setVisibility(View.INVISIBLE);
            tvMobile.setVisibility(View.INVISIBLE);
        }
        // Runs whether or not the user is logged in. When logged out the method returns at once,
        // so the badges keep whatever values they last had.
        loadOrderRedSpot();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Cancels any pending profile request, then enqueues a new one. A null body, which Retrofit
     * returns for a non-2xx response, is ignored. A body with success false is treated as a dead
     * session.
     */
    private void loadUserInfo() {
        // The isCanceled check skips cancelling a call that is already cancelled.
        if (userInfoCall != null && !userInfoCall.isCanceled()) {
            userInfoCall.cancel();
        }
        userInfoCall = ApiServiceHolder.get().appNetService().userIndex();
        userInfoCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                ApiResult<AccountModel> apiResult = response.body();
                if (null != apiResult) {
                    if (apiResult.success) {
                        AccountModel information = apiResult.result;
                        if (null != information) {
                            // Loads the avatar through Glide and falls back to the default head
                            // image if the load fails.
                            com.bumptech.glide.Glide
                                    .with(getContext())
                                    .load(information.getAvatar())
                                    .apply(new RequestOptions().error(R.drawable.img_default_head))
                                    .into(userIcon);
                            userName.setText(information.getNickName());
                            // The mobile number is overwritten two lines later, so tvMobile ends
                            // up showing "RC:" plus the referral code, which the copy_userid
                            // branch depends on.
                            tvMobile.setText(information.getMobile());
                            tvCollect.setText(String.valueOf(information.getCollectNum()));
                            tvMobile.setText("RC:" + information.getReferralCode());
                            // Stores the profile's flags and the whole model in UserSession, so
                            // later UserSession reads reflect this response.
                            UserSession.setShopStatus(information.getIscheck());
                            UserSession.setIsbindCardPwd(information.getIsbindCardPwd());
                            UserSession.setRejectReason(information.getRejectReason());
                            UserSession.setAccountModel(information);
                        }
                    } else {
                        // The server's message is shown, then the token is blanked and the login
                        // flag cleared. The visible layout switches only on the next onResume or
                        // account event.
                        ToastUtils.showShort(apiResult.message);
                        UserSession.setToken("");
                        UserSession.setLogined(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<AccountModel>> call, Throwable t) {
                // A network failure shows a generic toast and leaves the session untouched.
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    /**
     * Fetches per-status order counts and updates three badges. Nothing is requested when logged
     * out.
     */
    private void loadOrderRedSpot() {
        if (!UserSession.isLogined()) {
            return;
        }

        // Cancelling the previous request keeps a late, slower response from overwriting newer
        // counts.
        if (orderRedSpotCall != null && !orderRedSpotCall.isCanceled()) {
            orderRedSpotCall.cancel();
        }
        orderRedSpotCall = ApiServiceHolder.get().appNetService().orderRedSpot();
        orderRedSpotCall.enqueue(new Callback<ApiResult<OrderRedSpotModel>>() {
            @Override
            public void onResponse(Call<ApiResult<OrderRedSpotModel>> call, Response<ApiResult<OrderRedSpotModel>> response) {
                ApiResult<OrderRedSpotModel> apiResult = response.body();
                if (null != apiResult) {
                    if (apiResult.success) {
                        OrderRedSpotModel orderRedSpotModel = apiResult.result;
                        if (orderRedSpotModel != null) {
                            // Each badge is shown only for a positive count. For example, 3 unpaid
                            // shows "3", while 0 or a negative value hides the badge with GONE.
                            if (orderRedSpotModel.getUnpaidNum() > 0) {
                                waitForPayCount.setVisibility(View.VISIBLE);
                                waitForPayCount.setText(String.valueOf(orderRedSpotModel.getUnpaidNum()));
                            } else {
                                waitForPayCount.setVisibility(View.GONE);
                            }

                            if (orderRedSpotModel.getUndeliveryNum() > 0) {
                                waitForDeliveryCount.setVisibility(View.VISIBLE);
                                waitForDeliveryCount.setText(String.valueOf(orderRedSpotModel.getUndeliveryNum()));
                            } else {
                                waitForDeliveryCount.setVisibility(View.GONE);
                            }

                            // The unreceived count drives the hasTakeOverCount badge.
                            if (orderRedSpotModel.getUnreceiveNum() > 0) {
                                hasTakeOverCount.setVisibility(View.VISIBLE);
                                hasTakeOverCount.setText(String.valueOf(orderRedSpotModel.getUnreceiveNum()));
                            } else {
                                hasTakeOverCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Failures are ignored, so the badges keep their previous values.
            @Override
            public void onFailure(Call<ApiResult<OrderRedSpotModel>> call, Throwable t) {
            }
        });
    }


    /**
     * Pending requests are cancelled before the views are unbound, so no callback fills a view
     * that is no longer bound.
     */
    @Override
    public void onDestroyView() {
        //取消网络请求
        if (userInfoCall != null && !userInfoCall.isCanceled()) {
            userInfoCall.cancel();
        }
        if (orderRedSpotCall != null && !orderRedSpotCall.isCanceled()) {
            orderRedSpotCall.cancel();
        }

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Kept in fields so the click listeners inside each popup can dismiss the popup that created
     * them.
     */
    private com.lxj.xpopup.XPopup takePhotoPopup, servicePopup;

    /**
     * One handler serves every listed view. Several branches return early when logged out, so
     * those taps do nothing without a login.
     */
    @OnClick({R.id.iv_back, R.id.img_message, R.id.img_settings, R.id.banner, 2131297432,
            R.id.img_qrcode, R.id.tv_my_kc, R.id.tv_my_th, R.id.tv_my_thjl, R.id.tv_cshhr,
            R.id.tv_sjrz, R.id.tv_about, R.id.tv_online_service, R.id.tv_collect, R.id.tv_address,
            R.id.tv_wallet, R.id.rl_my_order, R.id.all_orders, R.id.wait_for_pay, R.id.wait_for_delivery,
            R.id.wait_for_take_over, R.id.has_take_over, R.id.return_goods, R.id.service_agreement, R.id.service_agreement_2,
            R.id.iv_jiantou, R.id.ll_no_login, R.id.copy_userid, R.id.show_vip_card_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.img_message:
                MessageListActivity.start(getContext());
                break;
            case R.id.img_settings:
                // Settings opens only for a logged-in user. Otherwise the tap is dropped with no
                // feedback.
                if (!UserSession.isLogined()) {
                    return;
                }
                SettingsActivity.start(getContext());
                break;
            case R.id.banner:
                ToastHelper.showToast(getContext(), R.string.building_tip);
                break;
            case R.id.img_qrcode:
                MyShopCodeActivity.start(getContext());
                break;
            case R.id.tv_my_kc:
                MyStockActivity.start(getContext());
                break;
            case R.id.tv_my_th:
                if (!UserSession.isLogined()) {
                    return;
                }
                OrderReturnActivity.start(getContext());
                break;

            case R.id.tv_my_thjl:
                ReturnRecordNewActivity.start(getContext());
                break;

            case R.id.tv_cshhr:
            case R.id.tv_sjrz:
                ToastHelper.showToast(getContext(), R.string.building_tip);
                break;
            case R.id.tv_about:
                AboutUsActivity.start(getContext());
                break;
            case R.id.tv_online_service://客服中心
                // The popup's button asks for CALL_PHONE. The popup is dismissed whichever way the
                // request ends, and a call is placed only when the permission is granted.
                servicePopup = com.lxj.xpopup.XPopup.get(getContext()).asCustom(new CenterServicePop(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requirePermissions(new PermissionListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void granted(com.tbruyelle.rxpermissions2.Permission perm) {
                                servicePopup.dismiss();
                                // PhoneUtils.call dials directly rather than opening the dialer,
                                // which is why it needs the CALL_PHONE permission obtained above.
                                PhoneUtils.call("13800000000");
                            }

                            @Override
                            public void shouldShowRequestPermissionRationale(com.tbruyelle.rxpermissions2.Permission perm) {
                                servicePopup.dismiss();
                            }

                            @Override
                            public void refused(com.tbruyelle.rxpermissions2.Permission perm) {
                                servicePopup.dismiss();
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                }));
                // Outside taps and the back key do not close the popup, so it closes only through
                // the listener's dismiss calls.
                servicePopup.dismissOnTouchOutside(false);
                servicePopup.dismissOnBackPressed(false);
                servicePopup.show();
                break;
            case R.id.tv_collect:// 收藏商品
                if (!UserSession.isLogined()) {
                    return;
                }
                GoodsCollectActivity.start(getContext());
                break;
            case R.id.tv_address:
                if (!UserSession.isLogined()) {
                    return;
                }
                ReceiveAddressActivity.start(getContext());
                break;
            case R.id.tv_wallet:
                WalletActivity.start(getContext());
                break;
            case R.id.service_agreement:
                // Opens the user agreement page in WebActivity under the agreement title string.
                WebActivity.start(getContext(), getString(R.string.title_agree_user), "http://api.shop.example/app/views/index.html#/license");
                break;
            case R.id.service_agreement_2:
                // Opens the privacy page in WebActivity under the privacy title string.
                WebActivity.start(getContext(), getString(R.string.title_agree_yinsi), "http://api.shop.example/app/views/index.html#/privacy");
                break;
            case R.id.copy_userid:
                // Drops the first three characters, which loadUserInfo fills with the "RC:"
                // prefix. Text shorter than three characters, such as before the profile has
                // loaded, is not copied.
                String referralText = tvMobile.getText().toString().trim();
                // For example, "RC:AB12" copies "AB12". Text that is exactly "RC:" passes this
                // check and copies an empty string.
                if (referralText.length() < 3) {
                    break;
                }
                InputAndDeviceUtils.copy(referralText.substring(3), getContext());
                ToastHelper.showToast(getContext(), R.string.toast_has_copied);
                break;
            case R.id.rl_my_order:
            case R.id.all_orders:
            case R.id.wait_for_pay:
            case R.id.wait_for_delivery:
            case R.id.wait_for_take_over:
            case R.id.has_take_over:
                if (!UserSession.isLogined()) {
                    return;
                }
                // All six order entries open the same OrderActivity. The tapped view's id is
                // passed under "viewId", so the receiving screen can tell which entry was used.
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("viewId", view.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.return_goods:
                ToastHelper.showToast(getContext(), R.string.building_tip);
                break;
            case R.id.ll_no_login:
                LoginMainActivity.start(getContext());
                break;
            case R.id.iv_jiantou:
                if (!UserSession.isLogined()) {
                    return;
                }
                // The returned Uri is given as the output target to both the camera and the
                // gallery choice, each with the same crop options. The result comes back through
                // takeSuccess.
                Uri uri = TakePhotoUtils.showTakePhotoConfig(getTakePhoto());
                takePhotoPopup = com.lxj.xpopup.XPopup.get(getContext()).asCustom(new PopTakePhoto(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // 相机
                            case R.id.tv_take_photo:
                                takePhotoPopup.dismiss();
                                getTakePhoto().onPickFromCaptureWithCrop(uri, TakePhotoUtils.getCropOptions());
                                break;
                            // 相册
                            case R.id.tv_photo_album:
                                takePhotoPopup.dismiss();
                                getTakePhoto().onPickFromGalleryWithCrop(uri, TakePhotoUtils.getCropOptions());
                                break;
                        }
                    }
                }));
                takePhotoPopup.show();
                break;
            case R.id.show_vip_card_info:
                WebActivity.start(getContext(), "成长值", "http://api.shop.example/app/views/index.html#/growth");
                break;
        }
    }

    /**
     * Creates RxPermissions on first use and requests all the given permissions as one combined
     * result. The outcome goes to the listener through dispatchPermissionResult, and the
     * subscription is stored for disposal in onDestroyView.
     */
    public void requirePermissions(PermissionListener listener, String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
            rxPermissions.setLogging(false);
        }
        permissionSubscription = rxPermissions
                .requestEachCombined(permissions)
                .subscribe(perm -> dispatchPermissionResult(listener, perm));
    }

    /**
     * Checks granted first, then whether a rationale should be shown (denied but still askable),
     * and otherwise reports a refusal (denied with "don't ask again"). Each callback fires exactly
     * once per emitted result.
     */
    private static void dispatchPermissionResult(PermissionListener listener, com.tbruyelle.rxpermissions2.Permission perm) throws Exception {
        if (perm.granted) {
            listener.granted(perm);
        } else if (perm.shouldShowRequestPermissionRationale) {
            listener.shouldShowRequestPermissionRationale(perm);
        } else {
            listener.refused(perm);
        }
    }

    /**
     * Created lazily by requirePermissions and then reused for later requests.
     */
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = null;

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (TImage image : result.getImages()) {
            if (image.isCompressed()) {
                String compressPath = image.getCompressPath();
                try {
                    // The compressed file is wrapped in a file Uri and opened through the
                    // ContentResolver.
                    Uri selectedImage = Uri.fromFile(new File(compressPath));
                    if (selectedImage != null) {
                        InputStream is = getContext().getContentResolver().openInputStream(selectedImage);
                        uploadImage(is, null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream into an okio Buffer and sends it as the multipart part "file". On a
     * successful, non-empty response it reloads the profile so the new avatar appears. The
     * imageUri argument is not read.
     */
    public void uploadImage(InputStream inputStream, Uri imageUri) {
        Buffer buffer = new Buffer();
        try {
            buffer.readFrom(inputStream);
            ByteString file = buffer.readByteString();
            MediaType fileType = MediaType.parse("image/jpeg");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The file name is the MD5 hex of the bytes plus ".jpg", which is 32 hex characters
            // followed by the extension, so identical images get identical names.
            builder.addFormDataPart("file", file.md5().hex() + ".jpg", RequestBody.create(fileType, file));
            ApiServiceHolder.get().appNetService().upload(builder.build()).enqueue(new Callback<ApiResult<UploadImageModel>>() {
                @Override
                public void onResponse(Call<ApiResult<UploadImageModel>> call, Response<ApiResult<UploadImageModel>> response) {
                    ApiResult<UploadImageModel> result = response.body();
                    if (result != null && result.success) {
                        UploadImageModel model = result.result;
                        if (model != null) {
                            // Reloading the profile, not using the returned model, is what
                            // refreshes the avatar on screen.
                            loadUserInfo();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<UploadImageModel>> call, Throwable t) {
                }
            });
        } catch (IOException e) {
            // If reading the stream fails, nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Because it touches
     * views, the event must be posted from the main thread.
     */
    @Subscribe
    public void onAccountEvent(AccountEvent event) {
        if (UserSession.isLogined()) {
            llNoLogin.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
            userName.setVisibility(View.VISIBLE);
            tvMobile.setVisibility(View.VISIBLE);
            // Unlike onResume, a login event also reloads the profile, so the header fills in
            // without waiting for the screen to reopen.
            loadUserInfo();
        } else {
            llNoLogin.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.INVISIBLE);
            userName.setVisibility(View.INVISIBLE);
            tvMobile.setVisibility(View.INVISIBLE);
        }
    }
}
