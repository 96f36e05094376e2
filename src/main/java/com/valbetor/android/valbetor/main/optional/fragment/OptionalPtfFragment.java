/*
 * Shows a pinned header above a child list of portfolios. The header has a title that picks which
 * portfolios to list and two sortable column titles whose arrows show the active sort. initViews
 * finds the header views and wires the title popup, then initData finds the list fragment and
 * wires the column taps; both tap paths change sortField and sortDirection and pass them to the
 * list through reload or updateSort. Event handlers overwrite the same sort state and redraw the
 * header from an event, so the header, the taps and the list share one sortField, sortDirection
 * and blockType. Visibility callbacks reach the list only after initData has run.
 */
package com.valbetor.android.valbetor.main.optional.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.optional.model.PinHeadEvent;
import com.valbetor.android.valbetor.main.optional.model.SwitchSortEvent;
import com.valbetor.android.valbetor.main.optional.model.SyncOptionalPtfHeadEvent;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;

/**
 * 首页-自选-Ptf
 */
public class OptionalPtfFragment extends BaseFragment {
    /**
     * Header row holding the title and both column titles; it starts hidden and is shown or hidden
     * only by PinHeadEvent.
     */
    private View pinHead;
    private TextView titleName;
    private TextView indexTitle = null;
    /**
     * Each column has a top arrow and a bottom arrow, switched as a pair: the top arrow with a
     * sort_down or sort_up image when that column drives the sort, the bottom arrow otherwise.
     */
    private ImageView indexArrow = null;
    private ImageView indexBottomArrow = null;
    private TextView blockTitle = null;
    private ImageView blockArrow = null;
    private ImageView blockBottomArrow = null;
    private int selectedPosition = -1;
    private int pendingState = 0;

    /**
     * Set at the end of initData; until then the visibility callbacks skip the list, which has not
     * been looked up yet.
     */
    private boolean initialized = false;

    /**
     * Child list found by id in initData; it can be null if that lookup fails, so every use below
     * is null-checked.
     */
    private OptionalPtfListFragment listFragment;
    // 1 sorts by the index column, 0 and 3 by the block column, 2 is the default order
    private int sortField = 2;
    // "D" descending, "A" ascending
    private String sortDirection = "D";

    // 2 shows the month rate in the block column, anything else the day rate
    private int blockType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.main_optional_ptf;
    }

    @Override
    protected void initViews(View rootView) {
        // pinHead is looked up in the root view, and the title inside pinHead.
        pinHead = UIUtil.findView(rootView, R.id.optional_ptf_pin_head);
        pinHead.setVisibility(View.GONE);
        titleName = (TextView) UIUtil.findView(pinHead, R.id.optional_ptf_title_name);

        // Tapping the title opens a popup with three portfolio choices; each one relabels the
        // title and reloads the list with ptf type 0, 1 or 2, the same codes applyHeadState maps
        // back to these strings, keeping the current sort field and direction.
        titleName.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new PopupDialog.Builder(baseActivity)
                        .setAlignment(Gravity.CENTER_HORIZONTAL).setAnchor(v)
                        .addOptionRes(R.string.attention_ptf,
                                new View.OnClickListener() {

                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        titleName.setText(R.string.attention_ptf);
                                        if (listFragment != null) {
                                            listFragment.reload(0, sortField, sortDirection);
                                        }

                                    }
                                }).addOptionRes(R.string.my_ptf, new View.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                titleName.setText(R.string.my_ptf);
                                if (listFragment != null) {
                                    listFragment.reload(1, sortField, sortDirection);
                                }
                            }
                        }).addOptionRes(R.string.all_ptf, new View.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                titleName.setText(R.string.all_ptf);
                                if (listFragment != null) {
                                    listFragment.reload(2, sortField, sortDirection);
                                }
                            }
                        }).showAtLocation();
            }
        });
        // The column views are found inside pinHead, so the header layout must contain these ids.
        indexTitle = (TextView) pinHead.findViewById(R.id.optional_ptf_title_index);
        blockTitle = (TextView) pinHead.findViewById(R.id.optional_ptf_title_block);
        indexArrow = (ImageView) pinHead.findViewById(R.id.optional_ptf_title_index_arrow);
        indexBottomArrow = (ImageView) pinHead.findViewById(R.id.optional_ptf_title_index_bottom_arrow);
        blockArrow = (ImageView) pinHead.findViewById(R.id.optional_ptf_title_block_arrow);
        blockBottomArrow = (ImageView) pinHead.findViewById(R.id.optional_ptf_title_block_bottom_arrow);
    }

    @Override
    protected void initData() {
        // Relies on initViews having run, because the listeners below attach to indexTitle and
        // blockTitle.
        listFragment = (OptionalPtfListFragment) getChildFragmentManager()
                .findFragmentById(R.id.optional_ptf_list_fragment);

        indexTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // true selects the index column; the state cycleIndexSort leaves is then passed to
                // the list through updateSort.
                cycleIndexSort(true);
                if (listFragment != null) {
                    listFragment.updateSort(sortField, sortDirection);
                }
            }
        });

        blockTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // false selects the block column, whose sort field depends on blockType.
                cycleIndexSort(false);
                if (listFragment != null) {
                    listFragment.updateSort(sortField, sortDirection);
                }
            }
        });

        initialized = true;
    }

    /**
     * Advances a three-step cycle for one column on each tap: the first tap makes it the sort
     * field, descending; the second switches to ascending; the third returns to the default field
     * 2 with direction D and shows that column's bottom arrow. For example, from field 2 a tap on
     * the index title gives 1 D with sort_down, the next gives 1 A with sort_up, and the next
     * gives 2 D. Taking over a column also puts the other column back on its bottom arrow.
     */
    private void cycleIndexSort(boolean isIndex) {
        if (isIndex) {
            // Coming from any other field, including the block fields 0 and 3, the index column
            // starts at descending.
            if (sortField != 1) {
                sortField = 1;
                blockArrow.setVisibility(View.GONE);
                blockBottomArrow.setVisibility(View.VISIBLE);
                sortDirection = "D";
                indexArrow.setVisibility(View.VISIBLE);
                indexBottomArrow.setVisibility(View.GONE);
                indexArrow.setImageResource(R.drawable.sort_down);

            } else if (TextUtils.equals(sortDirection, "D")) {
                sortDirection = "A";
                indexArrow.setVisibility(View.VISIBLE);
                indexBottomArrow.setVisibility(View.GONE);
                indexArrow.setImageResource(R.drawable.sort_up);

            } else if (TextUtils.equals(sortDirection, "A")) {
                // Back to the default order; the next tap on this column starts again at
                // descending.
                sortDirection = "D";
                sortField = 2;
                indexArrow.setVisibility(View.GONE);
                indexBottomArrow.setVisibility(View.VISIBLE);
            }

        } else {
            // The block column sorts by field 3 when it shows the month rate (blockType 2) and by
            // field 0 otherwise. If blockType changes between taps, the current field no longer
            // matches, so the next tap restarts at descending with the new field.
            switch (blockType) {
                case 2:
                    if (sortField != 3) {
                        sortField = 3;
                        indexArrow.setVisibility(View.GONE);
                        indexBottomArrow.setVisibility(View.VISIBLE);
                        sortDirection = "D";
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_down);

                    } else if (TextUtils.equals(sortDirection, "D")) {
                        sortDirection = "A";
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_up);

                    } else if (TextUtils.equals(sortDirection, "A")) {
                        sortDirection = "D";
                        sortField = 2;
                        blockArrow.setVisibility(View.GONE);
                        blockBottomArrow.setVisibility(View.VISIBLE);
                    }
                    break;

                // Same cycle as the month-rate case, using field 0.
                default:
                    if (sortField != 0) {
                        sortField = 0;
                        indexArrow.setVisibility(View.GONE);
                        indexBottomArrow.setVisibility(View.VISIBLE);
                        sortDirection = "D";
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_down);

                    } else if (TextUtils.equals(sortDirection, "D")) {
                        sortDirection = "A";
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_up);

                    } else if (TextUtils.equals(sortDirection, "A")) {
                        sortDirection = "D";
                        sortField = 2;
                        blockArrow.setVisibility(View.GONE);
                        blockBottomArrow.setVisibility(View.VISIBLE);
                    }
            }
        }

    }

    /**
     * Only sortField is taken from this event; sortDirection, blockType and the arrows stay as
     * they were, so the next column tap continues from the new field.
     */
    public void onEventMainThread(SwitchSortEvent event) {
        sortField = event.sortField;
    }

    /**
     * PinHeadEvent is passed to applyHeadState, so it is a kind of SyncOptionalPtfHeadEvent. Its
     * show flag sets visibility, and then the header is redrawn from the same event.
     */
    public void onEventMainThread(PinHeadEvent event) {
        pinHead.setVisibility(event.show ? View.VISIBLE : View.GONE);
        applyHeadState(event);
    }

    /**
     * Copies blockType, sortDirection and sortField from the event into the fragment, then redraws
     * the title from ptfType and the column titles and arrows from sortField and sortDir. For
     * example, sortField 3 with sortDir A shows the month rate label, puts the index column on its
     * bottom arrow and shows the block arrow as sort_up.
     */
    private void applyHeadState(SyncOptionalPtfHeadEvent event) {
        // Stays -1 when sortDir is neither A nor D, which shows the active column's bottom arrow.
        // The string switches need a non-null sortDir, since switching on a null String throws
        // NullPointerException.
        int direction = -1;

        blockType = event.blockType;
        sortDirection = event.sortDir;
        sortField = event.sortField;

        // An unknown ptfType leaves the title text unchanged.
        switch (event.ptfType) {
            case 0:
                titleName.setText(R.string.attention_ptf);
                break;

            case 1:
                titleName.setText(R.string.my_ptf);
                break;

            case 2:
                titleName.setText(R.string.all_ptf);
                break;

            default:
                break;
        }


        // The cases match the fields cycleIndexSort produces: 0 and 3 are the block column with
        // the day or month label, 1 is the index column, and anything else, such as the default 2,
        // has no active column.
        switch (event.sortField) {
            case 0:
                blockTitle.setText(R.string.day_rate);
                indexArrow.setVisibility(View.GONE);
                indexBottomArrow.setVisibility(View.VISIBLE);

                switch (event.sortDir) {
                    case "A":
                        direction = 1;
                        break;

                    case "D":
                        direction = 0;
                        break;
                }

                switch (direction) {
                    case 0:
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_down);
                        break;
                    case 1:
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_up);
                        break;
                    default:
                        blockArrow.setVisibility(View.GONE);
                        blockBottomArrow.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            // The block title text is not changed here, so it keeps its previous day or month
            // label.
            case 1:
                blockArrow.setVisibility(View.GONE);
                blockBottomArrow.setVisibility(View.VISIBLE);

                switch (event.sortDir) {
                    case "A":
                        direction = 1;
                        break;

                    case "D":
                        direction = 0;
                        break;
                }

                switch (direction) {
                    case 0:
                        indexArrow.setVisibility(View.VISIBLE);
                        indexBottomArrow.setVisibility(View.GONE);
                        indexArrow.setImageResource(R.drawable.sort_down);
                        break;
                    case 1:
                        indexArrow.setVisibility(View.VISIBLE);
                        indexBottomArrow.setVisibility(View.GONE);
                        indexArrow.setImageResource(R.drawable.sort_up);
                        break;
                    default:
                        indexArrow.setVisibility(View.GONE);
                        indexBottomArrow.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            case 3:
                blockTitle.setText(R.string.month_rate);
                indexArrow.setVisibility(View.GONE);
                indexBottomArrow.setVisibility(View.VISIBLE);

                switch (event.sortDir) {
                    case "A":
                        direction = 1;
                        break;

                    case "D":
                        direction = 0;
                        break;
                }

                switch (direction) {
                    case 0:
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_down);
                        break;
                    case 1:
                        blockArrow.setVisibility(View.VISIBLE);
                        blockBottomArrow.setVisibility(View.GONE);
                        blockArrow.setImageResource(R.drawable.sort_up);
                        break;
                    default:
                        blockArrow.setVisibility(View.GONE);
                        blockBottomArrow.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            // With no active column both bottom arrows show, and blockType alone picks the block
            // label.
            default:
                blockArrow.setVisibility(View.GONE);
                blockBottomArrow.setVisibility(View.VISIBLE);
                indexArrow.setVisibility(View.GONE);
                indexBottomArrow.setVisibility(View.VISIBLE);

                switch (event.blockType) {
                    case 2:
                        blockTitle.setText(R.string.month_rate);
                        break;
                    default:
                        blockTitle.setText(R.string.day_rate);
                        break;
                }
                break;
        }
    }

    /**
     * Redraws the header and adopts the event's sort state without changing the header's
     * visibility.
     */
    public void onEventMainThread(SyncOptionalPtfHeadEvent event) {
        applyHeadState(event);
    }

    @Override
    public void onFragmentInvisible() {
        // Forwards the host's visibility to the list only once initData has looked it up.
        if (initialized && listFragment != null) {
            listFragment.onFragmentInvisible();
        }
    }

    @Override
    public void onFragmentVisible() {
        if (initialized && listFragment != null) {
            listFragment.onFragmentVisible();
        }
    }
}
