/*
 * Lets the user choose who may see a portfolio: only themselves (0), selected members (1) or
 * everyone (2). The starting type and portfolio id come from the intent; when an id is present,
 * the visible-member list and the followers are both requested, and a wait dialog stays up until
 * both events have arrived. Choosing selected members opens SetPtfVisibleMemberActivity, whose
 * result replaces selectedPtfIds. Leaving through the back button or the navigation back action
 * returns the chosen type, plus a member id list for type 1.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFBaseUserVo;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.portfolio.business.PtfManager;
import com.valbetor.android.valbetor.portfolio.model.JFGetAttnOrFolRstVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SetPermissionActivity extends BaseNaviBarActivity implements View.OnClickListener {

    // 0 = only self, 1 = selected members, 2 = everyone
    private int permissionType;

    private ImageView allSelectedIcon, partSelectedIcon, selfSelectedIcon;
    /**
     * Stays null until the followers request succeeds; a non-empty set blocks switching to
     * self-only.
     */
    private Set<Long> followerIds;

    /**
     * First filled from the server's visible-member list, then replaced by the picker's result;
     * its size is the count shown for type 1.
     */
    private List<Long> selectedPtfIds;

    /**
     * Both load flags must be true before the wait dialog is dismissed, whichever request finishes
     * first.
     */
    private boolean hasFollowersLoaded;

    private boolean hasPtfListLoaded;

    /**
     * Set copy of the member list as first loaded from the server, which buildResult compares with
     * the current selection.
     */
    private Set<Long> ptfMemberIds;

    private long ptfId;

    private TextView friendsNumText;

    private TextView allPermissionText;

    @Override
    protected int getLayoutId() {
        return R.layout.permission;
    }

    @Override
    protected void initViews() {

        RelativeLayout allLayout = (RelativeLayout) findViewById(R.id.permission_all);
        allLayout.setOnClickListener(this);

        RelativeLayout partLayout = (RelativeLayout) findViewById(R.id.permission_part);
        partLayout.setOnClickListener(this);

        RelativeLayout selfLayout = (RelativeLayout) findViewById(R.id.permission_self);
        selfLayout.setOnClickListener(this);

        allSelectedIcon = (ImageView) findViewById(R.id.all_selected);
        partSelectedIcon = (ImageView) findViewById(R.id.part_selected);
        selfSelectedIcon = (ImageView) findViewById(R.id.self_selected);

        friendsNumText = (TextView) findViewById(R.id.txt_friends_num);

        allPermissionText = (TextView) UIUtil.findViewById(getContentView(), R.id.text_permission_all);
    }

    /**
     * The picker is started with this static value, and onActivityResult accepts only results
     * carrying it.
     */
    private static int choosePtfRequestCode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the previous selection and its displayed count
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == choosePtfRequestCode) {
            if (data != null) {
                selectedPtfIds = (List<Long>) data.getSerializableExtra("ptf_id_list");

                showStep(permissionType);
            }
        }
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(R.string.set_permission_title);

        // Defaults to 2, everyone, when the caller passes no type.
        permissionType = getIntent().getIntExtra("ptf_perm", 2);
        ptfId = getIntent().getLongExtra("ptf_id", -1);

        showStep(permissionType);

        // Without a portfolio id nothing is requested, so the load flags stay false and no wait
        // dialog is shown.
        if (ptfId != -1) {
            showWaitDialog();
            PtfManager.getInstance(this).requestPermission(ptfId);
            PtfManager.getInstance(this).requestFollowers(ptfId);
        }
        if (JFUtils.isAdviser()) {
            allPermissionText.setText(R.string.permission_all_for_adviser);
        } else {
            allPermissionText.setText(R.string.permission_all);
        }
    }

    @Override
    protected void onBackClick(View v) {
        // The result is built before finishing so the caller receives it.
        buildResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        buildResult();
        super.onBackPressed();
    }

    /**
     * For type 1 the list extra is null when the selection holds exactly the members first loaded.
     * With members {5,7}, a selection of [7,5] has equal size, removeAll leaves nothing, and null
     * is sent. A selection of [5,9] leaves {7}, so the list itself is sent. For types 0 and 2 no
     * list extra is added.
     */
    private void buildResult() {
        Intent intent = new Intent();
        intent.putExtra("ptf_perm", permissionType);
        // 不是公开的，都可能要设置可见成员
        if (permissionType == 1) {
            intent.putExtra("ptf_id_list", (Serializable) selectedPtfIds);
            if (ptfMemberIds != null) {
                if (selectedPtfIds.size() == ptfMemberIds.size()) {
                    ptfMemberIds.removeAll(selectedPtfIds);
                    if (ptfMemberIds.size() > 0) {
                        intent.putExtra("ptf_id_list", (Serializable) selectedPtfIds);
                    } else {
                        intent.putExtra("ptf_id_list", (Serializable) null);
                    }
                } else {
                    intent.putExtra("ptf_id_list", (Serializable) selectedPtfIds);
                }
            } else {
                intent.putExtra("ptf_id_list", (Serializable) selectedPtfIds);
            }
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Forwards the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.permission_all:
                permissionType = 2;
                showStep(permissionType);
                break;
            case R.id.permission_part:
                permissionType = 1;
                showStep(permissionType);
                // Opens the picker with the followers and the originally loaded members; its
                // answer comes back through onActivityResult.
                SetPtfVisibleMemberActivity.startWithMembers(mActivity, followerIds, ptfMemberIds, choosePtfRequestCode);
                break;
            case R.id.permission_self:
                // Self-only is refused while the portfolio has followers, and permissionType keeps
                // its previous value.
                if (followerIds != null && followerIds.size() > 0) {
                    CommonUtils.showToast(this, getString(R.string.cannot_set_permission_to_self_with_followers));
                    return;
                }
                permissionType = 0;
                showStep(permissionType);
                break;
        }
    }

    /**
     * Marks the chosen option's icon and clears the other two; the member count shows only for
     * type 1 once a selection is known. Any other value changes nothing.
     */
    private void showStep(int step) {
        switch (step) {
            case 0:
                selfSelectedIcon.setImageResource(R.drawable.green_selected);
                partSelectedIcon.setImageBitmap(null);
                allSelectedIcon.setImageBitmap(null);
                friendsNumText.setVisibility(View.GONE);
                break;
            case 1:
                selfSelectedIcon.setImageBitmap(null);
                partSelectedIcon.setImageResource(R.drawable.green_selected);
                allSelectedIcon.setImageBitmap(null);
                if (selectedPtfIds != null) {
                    friendsNumText.setVisibility(View.VISIBLE);
                    friendsNumText.setText(getString(R.string.permission_choose_friends, selectedPtfIds.size()));
                }

                break;
            case 2:
                selfSelectedIcon.setImageBitmap(null);
                partSelectedIcon.setImageBitmap(null);
                allSelectedIcon.setImageResource(R.drawable.green_selected);
                friendsNumText.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Event-bus callback on the main thread. Each load flag is set before its result is examined,
     * so a failed request still counts towards dismissing the wait dialog.
     */
    public void onEventMainThread(PtfEvent event) {
        switch (event.eventType) {
            // visible member list loaded
            case 536:
                hasPtfListLoaded = true;
                dismissWaitIfLoaded();
                onPtfListLoaded(event);
                break;
            // followers loaded
            case 773:
                hasFollowersLoaded = true;
                dismissWaitIfLoaded();
                onFollowersLoaded(event);
                break;
        }
    }

    private void dismissWaitIfLoaded() {
        if (hasFollowersLoaded && hasPtfListLoaded)
            dismissWaitDialog();
    }

    private void onPtfListLoaded(PtfEvent event) {
        switch (event.eventSubType) {
            // Sub-type 0 means success; any other sub-type is passed to the shared error handler
            // with the event text.
            case 0:

                selectedPtfIds = (List<Long>) event.extraOne;

                showStep(permissionType);

                if (selectedPtfIds != null) {
                    // Duplicate ids in the list collapse into one entry in the set.
                    ptfMemberIds = new HashSet<Long>(selectedPtfIds.size());
                    for (long memberId : selectedPtfIds) {
                        ptfMemberIds.add(memberId);
                    }
                }
                break;
            default:
                JFUtils.handleRequestError(this, event.eventSubType, event.text);
        }
    }

    private void onFollowersLoaded(PtfEvent event) {
        switch (event.eventSubType) {
            case 0:
                JFGetAttnOrFolRstVo vo = (JFGetAttnOrFolRstVo) event.extraOne;
                // When the result or its user list is null, followerIds keeps whatever it held
                // before, possibly null.
                if (vo != null && vo.getUsers() != null) {
                    followerIds = new HashSet<Long>(vo.getUsers().size());
                    for (JFBaseUserVo fo : vo.getUsers()) {
                        followerIds.add(fo.getuId());
                    }
                }
                break;
            default:
                JFUtils.handleRequestError(this, event.eventSubType, event.text);
        }
    }
}
