package com.valbetor.quolib.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.NoticePresenter;
import com.valbetor.quolib.view.INoticeView;
import com.valbetor.quolib.view.NoticeInterface;
import com.valbetor.quolib.vo.NoticeVO;
import com.valbetor.quolib.widget.notice.NoticeView;

/**
 * The rolling notice board of one position ("posCode" argument). The host is told whether a
 * notice is shown, so it can use the space for something else when none is.
 */
public class NoticeFragment extends BaseFragment implements INoticeView {

    private NoticeInterface noticeInterface;
    private NoticePresenter presenter;
    private NoticeView noticeView;
    private View rootView;
    private int posCode;

    public void setNoticeInterface(NoticeInterface noticeInterface) {
        this.noticeInterface = noticeInterface;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_notice;
    }

    @Override
    public void initView(View view) {
        rootView = view;
        noticeView = view.findViewById(R.id.notice_view);
        presenter = new NoticePresenter(this);
    }

    @Override
    public void initData() {
        posCode = getArguments() != null ? getArguments().getInt("posCode") : 0;
        refreshNotice();
    }

    public void refreshNotice() {
        if (presenter != null) {
            presenter.requestNotice(activity, posCode);
        }
    }

    @Override
    public void showNotice(NoticeVO noticeVO) {
        boolean has = noticeVO != null && noticeVO.getPosCodes() != null && !noticeVO.getPosCodes().isEmpty();
        if (has) {
            noticeView.setNotices(noticeVO.getPosCodes());
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        if (noticeInterface != null) {
            noticeInterface.showNoticeFragment(has);
        }
    }

    @Override
    public void dismissNotice() {
        rootView.setVisibility(View.GONE);
        if (noticeInterface != null) {
            noticeInterface.showNoticeFragment(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
