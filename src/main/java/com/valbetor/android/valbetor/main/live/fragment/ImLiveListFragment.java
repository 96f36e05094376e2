/*
 * Loads the live rooms from the find_liveRoom_by_owners endpoint into a list and hands a tapped
 * room to a registered listener. initData starts an IM group-list fetch through ImManager, then
 * posts the request. It parses the liveRoomVOList field with Gson and either attaches the empty
 * view or builds a new ImLiveAdapter. The filterOwner flag comes from the fragment arguments or
 * from saved state, and it is written back whenever state is saved.
 */
package com.valbetor.android.valbetor.main.live.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.live.adapter.ImLiveAdapter;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONObject;

public class ImLiveListFragment extends BaseFragment {
	private ListView listView;
	private TextView emptyTitleText;
	private View emptyView;
	private OnSelectImGroupListener selectListener;
	private ImLiveAdapter adapter;
	private boolean filterOwner;

	/**
	 * The flag goes into the arguments bundle, so it is still there when the framework recreates
	 * the fragment.
	 */
	public static ImLiveListFragment newInstance(boolean filterOwner) {
		ImLiveListFragment f = new ImLiveListFragment();
		Bundle args = new Bundle();
		args.putBoolean("filter_owner", filterOwner);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence over the arguments. Both use the key "filter_owner" and
		// default to false.
		Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
		if (args != null) {
			filterOwner = args.getBoolean("filter_owner", false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writing the flag here lets onCreate read it from savedInstanceState after recreation.
		outState.putBoolean("filter_owner", filterOwner);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_im_live_list;
	}

	@Override
	protected void initViews(View v) {
		emptyTitleText = (TextView) v.findViewById(R.id.im_live_list_empty_title);
		listView = (ListView) v.findViewById(R.id.im_live_list);
		emptyView = v.findViewById(R.id.im_live_list_empty_view);
		// The empty view stays hidden until a response comes back with no rooms. After
		// setEmptyView, the ListView controls its visibility.
		emptyView.setVisibility(View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// The adapter is set only when rooms arrive, so the list has rows to click only
				// after that point.
				LiveRoomInfoVO group = adapter.getLiveRoom(position);
				// A null room is logged and skipped. The listener is optional and is called only
				// when one is set.
				if (group == null) {
					Logger.d("ImGroupListFragment", "group is null for position: " + position);
				} else if (selectListener != null) {
					selectListener.onGroupSelected(group);
				}
			}
		});
	}

	@Override
	protected void initData() {
		ImManager.getInstance(baseActivity).fetchGroupList();

		isKeepEventBusInBackground = true;
		// Users whose uType is not 2 get this empty-list title; uType 2 keeps the title defined in
		// the layout.
		if (application.getMyInfo().getuType() != 2) {
			emptyTitleText.setText(R.string.im_live_list_empty_title);
		}

		JSONObject dataObj = new JSONObject();

		// The data object is empty; the request wrapper adds its default id around it.
		final JSONObject requestObj = ReqParamUtils.buildRequestWithDefaultId(dataObj);
		String path = APIConfig.buildAccountUrl("/live_api/find_liveRoom_by_owners");
		HttpUtils.request(baseActivity, path, requestObj, new VolleyResponseListener() {
			@Override
			public void onSuccess(JSONObject response) {
				// optString returns "" when the key is missing. Gson then parses "" to null, which
				// the check below treats as an empty list.
				String preContent = response.optString("liveRoomVOList");
				TypeToken<List<LiveRoomInfoVO>> token = new TypeToken<List<LiveRoomInfoVO>>() {};
				List<LiveRoomInfoVO> data = GsonManager.getGson().fromJson(preContent, token.getType());
				if (data == null || data.size() == 0) {
					listView.setEmptyView(emptyView);
				} else {
					// Each successful load builds a new adapter instead of updating the old one.
					adapter = new ImLiveAdapter(baseActivity, data);
					listView.setAdapter(adapter);
				}

			}

			@Override
			public void onFailure(int error, String message, JSONObject errorData) {
				// On failure, the shared error handler reports the problem and the list keeps
				// whatever it showed before.
				JFUtils.handleRequestError(baseActivity, error, message);
			}
		});
	}
	
	public void setOnSelectImGroupListener(OnSelectImGroupListener listener) {
		selectListener = listener;
	}

	@Override
	public void updateTheme() {
		super.updateTheme();
	}

	/**
	 * Callback for a tapped row; it is only ever given a non-null room.
	 */
	public interface OnSelectImGroupListener {
		void onGroupSelected(@NonNull LiveRoomInfoVO group);
	}
}
