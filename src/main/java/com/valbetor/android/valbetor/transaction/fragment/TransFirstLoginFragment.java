/*
 * Entry screen for a user without a trade login: a login button, an open-account button and a
 * swipeable intro pager built from a resource array. Login goes through JFTransManager with no
 * broker info; when the host MyBrkActivity is in transfer mode, the manager's current callback is
 * wrapped so that it runs only after the saved target context has registered with EventBus, and
 * this screen finishes. The login button is disabled during login and reset in onResume.
 */
package com.valbetor.android.valbetor.transaction.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.activity.MyBrkActivity;
import com.valbetor.android.valbetor.transaction.activity.BrkOpenActivity;
import com.valbetor.android.valbetor.transaction.business.JFTransCallBack;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.viewpagerindicator.PageIndicator;

import de.greenrobot.event.EventBus;

/**
 * @brief 首次交易登录界面
 */
public class TransFirstLoginFragment extends BaseFragment{
    Button loginButton;
    private Button openButton;

    @Override
    protected int getLayoutId() {
        return R.layout.trans_first_login;
    }

    @Override
    protected void initViews(View rootView) {
        loginButton = (Button) rootView.findViewById(R.id.login_brk_account);
        openButton = (Button) rootView.findViewById(R.id.open_brk_account);

        loginButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When JFUtils reports login as blocked, the tap does nothing and the button stays
                // enabled.
                if (!JFUtils.isLoginBlocked(baseActivity)) {
                    loginButton.setEnabled(false);
                    loginButton.setText(getString(R.string.trans_logining));
                    JFTransCallBack afterTransCallBack = null;
                    // The cast requires the host activity to be a MyBrkActivity; any other host
                    // throws ClassCastException here.
                    if (((MyBrkActivity)baseActivity).transferMode) {
                        // 等待目标上下文注册EventBus后再回调原回调，最多等待3.5秒
                        final JFTransCallBack back = JFTransManager.getInstance(getActivity()).getCallBack();
                        // The callback and context are captured at tap time, so the wrapper calls
                        // the callback that was current then, not one set on the manager later.
                        final Context context = JFTransManager.getInstance(getActivity()).getActivityContext();
                        afterTransCallBack = new JFTransCallBack() {
                            @Override
                            public void onFinished() {
                                // Polls every 100 ms for up to 3500 ms: if the context registers
                                // at about 1.2 s, the next tick calls back.onFinished and cancels;
                                // if it never registers in time, back is not called at all.
                                new CountDownTimer(3500, 100) {

                                    // Ensures back.onFinished runs at most once across onTick and
                                    // onFinish.
                                    boolean done = false;

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (done || !EventBus.getDefault().isRegistered(context)) {
                                            return;
                                        }
                                        done = true;
                                        cancel();
                                        back.onFinished();
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (done || !EventBus.getDefault().isRegistered(context)) {
                                            return;
                                        }
                                        done = true;
                                        back.onFinished();
                                    }
                                }.start();

                                // The timer is started before finishing, so it keeps running after
                                // this activity closes and can still deliver the callback.
                                baseActivity.finish();
                            }
                        };
                    }
                    // Outside transfer mode the callback passed is null.
                    JFTransManager.getInstance(getActivity()).start(null, true, afterTransCallBack);
                }
            }
        });

        openButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(baseActivity, BrkOpenActivity.class);
                startActivity(intent);
            }
        });

        // Reads the intro image ids once; a missing entry becomes 0, and recycle releases the
        // TypedArray once the ids are copied out.
        final TypedArray pageImgs = getResources().obtainTypedArray(R.array.trans_page_resource);
        final int count = pageImgs.length();
        pageResIds = new int[count];
        for (int i=0;i<count;i++) {
            pageResIds[i] = pageImgs.getResourceId(i, 0);
        }
        pageImgs.recycle();

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.trans_pager);

        viewPager.setAdapter(new PagerAdapter() {
            private int getPageResId(int position) {
                return pageResIds[position];
            }
            @Override
            public int getCount() {
                // Returns 0 if pageResIds is not yet filled, though it is filled above before the
                // adapter is set.
                return pageResIds == null ? 0 : pageResIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view==object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.trans_intro_item, container, false);

                ImageView img = (ImageView) view.findViewById(R.id.trans_intro_img);
                TextView title = (TextView) view.findViewById(R.id.trans_intro_title);
                TextView content = (TextView) view.findViewById(R.id.trans_intro_content);

                img.setImageResource(getPageResId(position));
                // Only positions 0 to 2 get titles and text; any further page keeps the layout's
                // default text.
                switch (position) {
                    case 0:
                        title.setText(R.string.trans_intro_title_speed_trade);
                        content.setText(R.string.trans_intro_content_speed_trade);
                        break;
                    case 1:
                        title.setText(R.string.trans_intro_title_bal_analy);
                        content.setText(R.string.trans_intro_content_bal_analy);
                        break;
                    case 2:
                        title.setText(R.string.trans_intro_title_speed_follow);
                        content.setText(R.string.trans_intro_content_speed_follow);
                        break;
                }

                // The pager expects the adapter to add the page to the container itself, and
                // destroyItem removes that same view.
                container.addView(view);

                return view;
            }
        });


        PageIndicator indicator = (PageIndicator) rootView.findViewById(R.id.trans_indicator);
        indicator.setViewPager(viewPager);
    }

    /** 图片ID数组 */
    private int[] pageResIds;

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the button that was disabled on tap and restores its label whenever this
        // screen resumes.
        loginButton.setEnabled(true);
        loginButton.setText(getString(R.string.login_brk_account));
    }
}
