/*
 * Expandable list of brokers in two groups: group 0 for brokers whose isOpen is "1" and group 1
 * for those whose isOpen is "0". The groups are built only in notifyDataSetChanged from the list
 * given to the constructor, so the adapter shows nothing until that runs and must be told again
 * after the list changes. Each child row shows the broker icon, name, friend avatars and count, an
 * optional promotion row that opens a web page, and a button that launches the broker's installed
 * app or opens its sign-up URL. A SparseArray of row holders keyed by child position lets
 * DownloadCallback find the row of a download to show progress and reset it.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.MoreIcon;
import com.valbetor.android.valbetor.common.root.widget.RoundImage;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFOpenBrokerVo;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.widget.numberprogressbar.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 开通券商列表适配器
 */
public class BrkOpenListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater = null;
    /**
     * The constructor replaces this empty list with the caller's own list, without copying it.
     */
    private List<JFOpenBrokerVo> brokerList = new ArrayList<JFOpenBrokerVo>();
    /**
     * Derived from brokerList in notifyDataSetChanged: index 0 holds open brokers, index 1 the
     * not-open ones.
     */
    private List<List<JFOpenBrokerVo>> groupedList = new ArrayList<List<JFOpenBrokerVo>>();
    private Context context = null;
    /**
     * Holders of rows tied to a download, keyed by child position alone, without the group.
     */
    private SparseArray<ChildHolder> holderCache = new SparseArray<>();

    public BrkOpenListAdapter(Context context, List<JFOpenBrokerVo> datasource) {
        super();
        this.context = context;
        this.brokerList = datasource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupedList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupedList stays empty until notifyDataSetChanged runs, so groupPosition must be below
        // getGroupCount.
        return groupedList.get(groupPosition).size();
    }

    /**
     *  是否已经在本App开通的组位置
     */
    private enum GroupPosition {
        /**
         * These numbers are the group indexes checked in getGroup and match the order in which
         * notifyDataSetChanged adds the two lists.
         */
        IS_OPEN(0), IS_NOT_OPEN(1);

        private int position = 0;
        private GroupPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        SpannableString txt = null;

        // Any group position other than 0 or 1 returns null.
        if (GroupPosition.IS_OPEN.getPosition() == groupPosition) {
            txt = new SpannableString("已开通组合交易的券商");
        } else if (GroupPosition.IS_NOT_OPEN.getPosition() == groupPosition) {
            txt = new SpannableString("未开通组合交易的券商(不支持在示例金融交易)");

            // The span from index 10 up to, but not including, 21 colors the opening parenthesis
            // and the ten characters after it. The closing parenthesis at index 21 keeps the
            // default color.
            txt.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a00")), 10, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return txt;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupedList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change whenever the groups are rebuilt.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gh = null;

        // A row is inflated only when no recycled view is given; otherwise the GroupHolder kept in
        // its tag is reused.
        if (null == convertView) {
            gh = new GroupHolder();
            convertView = inflater.inflate(R.layout.brk_open_group_item, parent, false);
            gh.title = (TextView) convertView.findViewById(R.id.brk_open_group_title);
            convertView.setTag(gh);
        } else {
            gh = (GroupHolder) convertView.getTag();
        }

        SpannableString txt = (SpannableString) getGroup(groupPosition);
        gh.title.setText(txt);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder ch = null;

        // A recycled view keeps its ChildHolder in the tag, so the view lookups run once per
        // inflated row.
        if (null == convertView) {
            ch = new ChildHolder();
            convertView = inflater.inflate(R.layout.brk_open_children_item, parent, false);
            ch.icon = (RoundImage) convertView.findViewById(R.id.brk_open_children_icon);
            ch.descLayout = (LinearLayout) convertView.findViewById(R.id.brk_open_children_desc_ll);
            ch.text = (TextView) convertView.findViewById(R.id.brk_open_children_text);
            ch.friendIcons = (MoreIcon) convertView.findViewById(R.id.brk_open_children_friendicons);
            ch.friendHint = (TextView) convertView.findViewById(R.id.brk_open_children_friendhint);
            ch.progressBar = (NumberProgressBar) convertView
                    .findViewById(R.id.brk_open_children_number_progress_bar);
            ch.activityLayout = (LinearLayout) convertView.findViewById(R.id.brk_open_children_activity);
            ch.driveIcon = (ImageView) convertView.findViewById(R.id.brk_open_children_drive);
            ch.activityDetail = (TextView) convertView.findViewById(R.id.brk_open_children_activity_detail);
            ch.activityDetailBtn = (TextView) convertView.findViewById(R.id.brk_open_children_activity_detail_btn);
            ch.openBtn = (TextView) convertView.findViewById(R.id.brk_open_children_openbtn);

            convertView.setTag(ch);
        } else {
            ch = (ChildHolder) convertView.getTag();
        }

        // bindMark runs after bindChildView. Both look up the same broker and together overwrite
        // the per-row state a recycled view could still carry.
        bindChildView(groupPosition, childPosition, ch);
        bindMark(groupPosition, childPosition, ch);

        return convertView;
    }

    /**
     * 绑定数据源
     */
    private void bindChildView(int groupPosition,
                               int childPosition, final ChildHolder holder) {
        final JFOpenBrokerVo broker = (JFOpenBrokerVo) getChild(groupPosition, childPosition);

        // The loading image is set first so a recycled row does not keep the previous broker's
        // icon. An empty icon URL shows the failure image and starts no load.
        holder.icon.setImageResource(R.drawable.image_loading);
        if (TextUtils.isEmpty(broker.getBrkIcon())) {
            holder.icon.setImageResource(R.drawable.image_load_faild);
        } else{
            ImageLoader.getInstance().displayImage(broker.getBrkIcon(), holder.icon);
        }

        holder.text.setText(broker.getBrkName());
        holder.friendIcons.setImages(broker.getuIcons());
        SpannableString txt = new SpannableString(context.getString(R.string.brk_open, broker.getNum()));

        // Colors the first getNum().length() characters of the formatted brk_open text.
        txt.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                broker.getNum().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.friendHint.setText(txt);

        holder.descLayout.setVisibility(View.GONE);
        // A new listener is set on every bind so a click uses this row's broker. If the broker's
        // appCode is an installed package, its launcher screen opens; otherwise openUrl opens with
        // ACTION_VIEW and openBrk is sent with the broker id.
        holder.openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isAppInstalled(broker.getAppCode())) {
                    launchApp(broker.getAppCode());
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(broker.getOpenUrl());
                    intent.setData(content_url);
                    context.startActivity(intent);

                    JFTransManager.getInstance(context).openBrk(broker.getBrkId());
                }
            }
        });

        // Clears the row's download link and resets its look before cacheHolderIfPresent may tie
        // it to this child position again, so a recycled row does not show another row's progress.
        holder.position = -1;
        updateDownloadState(false, holder);
        cacheHolderIfPresent(childPosition, holder);
    }

    /**
     * Stores the holder and records in it the key it is stored under. DownloadCallback compares
     * the two to skip a holder that was rebound elsewhere.
     */
    private void cacheHolder(int position, ChildHolder holder) {
        holder.position = position;
        holderCache.put(position, holder);
    }
    void removeHolder(int position) {
        holderCache.remove(position);
    }
    /**
     * Only replaces an entry that already exists, so binding a row never starts tracking a
     * position by itself.
     */
    private void cacheHolderIfPresent(int position, ChildHolder holder) {
        if (holderCache.indexOfKey(position) >= 0) {
            cacheHolder(position, holder);
        }
    }
    ChildHolder getHolder(int position) {
        return holderCache.get(position);
    }

    /**
     * The future list is shared through CacheUtils under "download_file_future". A missing list is
     * created and stored before the removal, so later readers find it. A null future does nothing.
     */
    void removeDownloadFuture(Future future) {
        if (future != null) {
            List<Future> futures = (List<Future>) CacheUtils.getInstance().get("download_file_future");
            if (futures == null) {
                futures = new ArrayList<>();
                CacheUtils.getInstance().put("download_file_future", futures);
            }

            futures.remove(future);
        }
    }
    /**
     * A null holder is ignored, since getHolder returns null for positions not tracked.
     * Downloading hides the friend views, shows the progress bar at 0 and disables the button; the
     * other state restores the open button and the friend views and hides the bar.
     */
    void updateDownloadState(boolean isDownloading, ChildHolder holder) {
        if (holder != null) {
            if (isDownloading) {
                holder.friendIcons.setVisibility(View.GONE);
                holder.friendHint.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(0);
                holder.openBtn.setText("下载中");
                holder.openBtn.setEnabled(false);
            } else {
                holder.openBtn.setText("立即开户");
                holder.openBtn.setEnabled(true);

                holder.friendIcons.setVisibility(View.VISIBLE);
                holder.friendHint.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定活动标识数据源
     *
     * @param holder 绑定的持有者
     */
    private void bindMark(int groupPosition,
                          int childPosition, ChildHolder holder) {
        final JFOpenBrokerVo broker = (JFOpenBrokerVo) getChild(groupPosition, childPosition);

        // A non-empty markName shows the promotion row, whose button opens markUrl in
        // WebViewActivity with an empty title. Otherwise the row is hidden and the listener
        // removed, so a recycled row cannot open another broker's page.
        if (!TextUtils.isEmpty(broker.getMarkName())) {
            holder.activityLayout.setVisibility(View.VISIBLE);
            holder.driveIcon.setVisibility(View.VISIBLE);
            holder.activityDetail.setText(broker.getMarkName());
            holder.activityDetailBtn.setTextColor(Color
                    .parseColor("#24a9fe"));
            holder.activityDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context,
                            WebViewActivity.class);
                    intent.putExtra("web_url", broker.getMarkUrl());
                    intent.putExtra("nav_title", "");
                    context.startActivity(intent);
                }
            });
        } else {
            holder.activityLayout.setVisibility(View.GONE);
            holder.driveIcon.setVisibility(View.GONE);
            holder.activityDetail.setText("--");
            holder.activityDetailBtn.setOnClickListener(null);
        }
    }

    /**
     * 是否当前可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows never take selection; clicks go through openBtn and activityDetailBtn.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds both groups from brokerList before the list redraws. A broker whose isOpen is
        // neither "1" nor "0", null included, goes in neither group. Both groups are always added,
        // so getGroupCount is 2 afterwards even when a group is empty.
        List<JFOpenBrokerVo> isOpenList = new ArrayList<JFOpenBrokerVo>();
        List<JFOpenBrokerVo> isNotOpenList = new ArrayList<JFOpenBrokerVo>();

        for (JFOpenBrokerVo vo : brokerList) {
            if ("1".equals(vo.getIsOpen())) {
                isOpenList.add(vo);
            } else if ("0".equals(vo.getIsOpen())) {
                isNotOpenList.add(vo);
            }
        }

        // 清空旧数据，和添加最新的数据
        groupedList.clear();
        groupedList.add(isOpenList);
        groupedList.add(isNotOpenList);

        super.notifyDataSetChanged();
    }

    /**
     * 判断是否安装
     */
    private boolean isAppInstalled(String appCode) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // is the only path that returns false.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(appCode, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 启动app
     */
    private void launchApp(String pkgName) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns without doing anything if the package is not installed.
        if (packageinfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Takes the first launcher activity the package declares; a package with none is not
        // started.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;

            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The explicit component targets that launcher activity directly.
            intent.setComponent(new ComponentName(packageName, className));

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            context.startActivity(intent);
        }
    }

    /**
     * Kept as the group row's view tag so the title lookup runs once per inflated view.
     */
    private class GroupHolder {
        private TextView title = null;
    }

    class ChildHolder {
        private RoundImage icon = null;
        private LinearLayout descLayout = null;
        private TextView text = null;
        private MoreIcon friendIcons = null;
        private TextView friendHint = null;
        private LinearLayout activityLayout = null;
        private ImageView driveIcon = null;
        private TextView activityDetail = null;
        private TextView activityDetailBtn = null;
        private TextView openBtn = null;
        NumberProgressBar progressBar = null;
        /**
         * Child position this holder is tracked under in holderCache, or -1 after each bind until
         * cacheHolder sets it.
         */
        int position = -1;

        private ChildHolder() {
        }
    }
}
