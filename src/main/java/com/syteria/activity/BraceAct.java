/*
 * Shows a popup that draws support and resistance information over a candle chart. The launching
 * Intent supplies a title, an ExtBean and a starting tab index. The selected period's HBean (M30,
 * D, W or M) is placed in `bean`, and the SR code picks one of four render methods. Each render
 * method feeds candles plus ranges or tip lines into three custom views. The radio group swaps the
 * period and replays the same render through the stored `type`, with `checkIndex` carrying the
 * selection into onResume.
 */
package com.syteria.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.bean.ExtBean;
import com.syteria.bean.HBean;
import com.syteria.bean.KlineBean;
import com.syteria.bean.NeedGestureEvent;
import com.syteria.bean.NewRTipBean;
import com.syteria.bean.NewSTipBean;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.TypeConverUtils;
import com.syteria.utils.cache.ACache;
import com.syteria.views.BraceStockView;
import com.syteria.views.BracheInfoView;
import com.syteria.views.BracheStockInfoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主图行情支撑压力线-点触弹窗（大括号）
 */
public class BraceAct extends Activity{
    /**
     * Chart view; it receives candles, range bounds, tip lines and the triangle flag from the
     * render methods.
     */
    private BraceStockView stock_line;
    private BracheInfoView bracheinoview;
    private BracheStockInfoView stockinfoview;
    private TextView tv_content, tv_title, tv_prince;
    private ImageView iv_close;
    /**
     * The same list instance is handed to the views on every redraw; the render methods clear and
     * refill it in place rather than replacing it.
     */
    private List<KlineBean> candleStickList = new ArrayList<>();
    /**
     * Replaced rather than mutated by getKInfo, so it may hold null or a fixed-size list from
     * Arrays.asList, which rejects add and remove.
     */
    private List<String> rangeList = new ArrayList<>();
    private RadioGroup radiongroup;
    private RadioButton rb_item1, rb_item2, rb_item3, rb_item4;
    /**
     * Read from the ITEMLIST extra; it is the source of the four period beans and of the SR code
     * that chooses the drawing mode.
     */
    private ExtBean extBean;
    /**
     * Holds "1" to "4" for the selected tab; the listener writes it and onResume reads it to
     * restore the selection.
     */
    private String checkIndex="";
    /**
     * Intent extra keys; a caller must put the title, the ExtBean under ITEMLIST and the tab index
     * under CHECKINDEX.
     */
    public static final String TITLE = "title";
    public static final String CHECKINDEX = "checkIndex";
    public static final String ITEMLIST = "itemList";
    /**
     * 1 to 6, recorded from the SR code so that a tab change can repeat the same render; it stays
     * 0 for an unmatched code, and then the listener draws nothing.
     */
    private int type;
    private String title="";
    /**
     * Holds at most one HBean, the one for the selected period; every render method reads only
     * index 0.
     */
    private List<HBean> bean = new ArrayList<>();
    private byte[] gesturePassword;//手势密码
    private ACache aCache;

    /**
     * The order matters because the SR dispatch reads `bean`, which only the checkIndex block
     * above it fills; buttons are checked before the listener exists, so those setChecked calls
     * trigger no redraw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_brace);
        iv_close =(ImageView) findViewById(R.id.iv_close);
        tv_content =(TextView) findViewById(R.id.tv_content);
        tv_title =(TextView) findViewById(R.id.tv_title);
        tv_prince =(TextView) findViewById(R.id.tv_prince);
        stock_line =(BraceStockView) findViewById(R.id.stock_line);
        stockinfoview =(BracheStockInfoView) findViewById(R.id.stockinfoview);
        bracheinoview =(BracheInfoView) findViewById(R.id.bracheinoview);
        radiongroup =(RadioGroup) findViewById(R.id.radiongroup);
        rb_item1 =(RadioButton) findViewById(R.id.rb_item1);
        rb_item2 =(RadioButton) findViewById(R.id.rb_item2);
        rb_item3 =(RadioButton) findViewById(R.id.rb_item3);
        rb_item4 =(RadioButton) findViewById(R.id.rb_item4);
        // finish() only schedules teardown, so the tracking call after it still runs with the
        // clicked view.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        title = getIntent().getStringExtra(TITLE);
        extBean = (ExtBean) getIntent().getSerializableExtra(ITEMLIST);
        checkIndex = getIntent().getStringExtra(CHECKINDEX);
        // A title containing 支撑 gets red (#ff2525); any other title gets green (#19a823).
        if(title.contains("支撑")){
            tv_title.setTextColor(Color.parseColor("#ff2525"));
        }else {
            tv_title.setTextColor(Color.parseColor("#19a823"));
        }
        tv_title.setText(title);
        // If checkIndex is null or not "1" to "4", `bean` stays empty, and each render method
        // returns at its size check, leaving the chart blank.
        if(checkIndex!=null){
            if(checkIndex.equals("1")){
                rb_item1.setChecked(true);
                bean.clear();
                bean.add(extBean.getM30());
            }else if(checkIndex.equals("2")){
                rb_item2.setChecked(true);
                bean.clear();
                bean.add(extBean.getD());
            }else if(checkIndex.equals("3")){
                rb_item3.setChecked(true);
                bean.clear();
                bean.add(extBean.getW());
            }else if(checkIndex.equals("4")){
                rb_item4.setChecked(true);
                bean.clear();
                bean.add(extBean.getM());
            }
        }
        // Each branch draws once and records `type` for replay by the listener; an SR code
        // matching no branch draws nothing and leaves `type` at 0.
        if(extBean.getSR().equals("SR3")){//支撑
            getKInfo(bean, false);
            type =1;
        }else if(extBean.getSR().equals("SR4")){//压力
            getKInfo(bean, true);
            type =2;
        }else if(extBean.getSR().equals("SR6")){//支撑和压力
            getKInfos(bean);
            type =3;
        }else if(extBean.getSR().equals("SR1")){//信息
            getSrLine(bean, false);
            type =4;
        }else if(extBean.getSR().equals("SR2")){//信息
            getSrLine(bean, true);
            type =5;
        }else if(extBean.getSR().equals("SR5")){//信息
            getSrLines(bean);
            type=6;
        }
        // Each branch follows the same steps: restyle all four buttons, swap `bean` to that
        // period's HBean, store the index, then rerun the render chosen by `type`. `bean` must be
        // filled before the render call, which reads index 0.
        radiongroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == rb_item1.getId()) {
                    // The selected button's border colour comes from the "colorbar" preference;
                    // the other three get a grey #999999 border.
                    setCheckedBg(rb_item1, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                    setNoCheckedBg(rb_item2, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item3, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item4, "#ffffff", "#999999");
                    bean.clear();
                    bean.add(extBean.getM30());
                    checkIndex = "1";
                    if(type==1){
                        getKInfo(bean, false);
                    }else if(type==2){
                        getKInfo(bean, true);
                    }else if(type==3){
                        getKInfos(bean);
                    }else if(type==4){
                        getSrLine(bean, false);
                    }else if(type==5){
                        getSrLine(bean, true);
                    }else if(type==6){
                        getSrLines(bean);
                    }
                } else if (checkedId == rb_item2.getId()) {
                    setCheckedBg(rb_item2, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                    setNoCheckedBg(rb_item1, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item3, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item4, "#ffffff", "#999999");
                    bean.clear();
                    bean.add(extBean.getD());
                    checkIndex = "2";
                    if(type==1){
                        getKInfo(bean, false);
                    }else if(type==2){
                        getKInfo(bean, true);
                    }else if(type==3){
                        getKInfos(bean);
                    }else if(type==4){
                        getSrLine(bean, false);
                    }else if(type==5){
                        getSrLine(bean, true);
                    }else if(type==6){
                        getSrLines(bean);
                    }
                } else if (checkedId == rb_item3.getId()) {
                    setCheckedBg(rb_item3, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                    setNoCheckedBg(rb_item1, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item2, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item4, "#ffffff", "#999999");
                    bean.clear();
                    bean.add(extBean.getW());
                    checkIndex = "3";
                    if(type==1){
                        getKInfo(bean, false);
                    }else if(type==2){
                        getKInfo(bean, true);
                    }else if(type==3){
                        getKInfos(bean);
                    }else if(type==4){
                        getSrLine(bean, false);
                    }else if(type==5){
                        getSrLine(bean, true);
                    }else if(type==6){
                        getSrLines(bean);
                    }

                }else if(checkedId == rb_item4.getId()){
                    setCheckedBg(rb_item4, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                    setNoCheckedBg(rb_item1, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item2, "#ffffff", "#999999");
                    setNoCheckedBg(rb_item3, "#ffffff", "#999999");
                    bean.clear();
                    bean.add(extBean.getM());
                    checkIndex = "4";
                    if(type==1){
                        getKInfo(bean, false);
                    }else if(type==2){
                        getKInfo(bean, true);
                    }else if(type==3){
                        getKInfos(bean);
                    }else if(type==4){
                        getSrLine(bean, false);
                    }else if(type==5){
                        getSrLine(bean, true);
                    }else if(type==6){
                        getSrLines(bean);
                    }
                }
                // Reports the selection to the analytics tracker after the redraw.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Draws one price range: isR true takes the resistance range, false takes the support range.
     * Candles go to both the chart and the info view, and the tip overlay is reset to null so that
     * only the range shows.
     */
    private void getKInfo(List<HBean> datas, boolean isR) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        candleStickList.clear();
        candleStickList.addAll(datas.get(0).getK_line());
        stock_line.setKLineList(candleStickList,0);
        stockinfoview.setKLineData(candleStickList);
        String range;
        if (isR) {
            range = datas.get(0).getR_range().getContent();
        } else {
            range = datas.get(0).getS_range().getContent();
        }
        // An empty range or "暂无" clears rangeList to null. Otherwise "12.5-13.8" becomes
        // ["12.5", "13.8"] as a fixed-size list.
        if (!TextUtils.isEmpty(range)) {
            if (!range.equals("暂无")) {
                rangeList = Arrays.asList(range.split("-"));
            }else {
                rangeList =null;
            }
        } else {
            rangeList = null;
        }
        // The view flag is the inverse of isR: support passes true and resistance passes false.
        if (isR) {
            stock_line.setRangeList(rangeList,false);
        } else {
            stock_line.setRangeList(rangeList,true);
        }
        // The range is the fifth argument, and every tip slot is null in this mode.
        bracheinoview.setKLineData(candleStickList,null,null,null,rangeList,null);
        stock_line.setSrLineKtip(null);
    }

    /**
     * Draws the tip lines for one side. Resistance tips (NewRTipBean) are copied field by field
     * into NewSTipBean objects, so the chart and the info view always receive a single type.
     */
    private void getSrLine(List<HBean> datas, boolean isR) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        candleStickList.clear();
        candleStickList.addAll(datas.get(0).getK_line());
        stock_line.setKLineList(candleStickList,0);
        List<NewSTipBean> tipList = new ArrayList<>();
        if(isR){
            tipList.clear();
            List<NewRTipBean> rTipBeanList =datas.get(0).getR_tip();
            for (int i = 0; i < rTipBeanList.size(); i++) {
                NewSTipBean newSTipBean =new NewSTipBean();
                newSTipBean.setX1(rTipBeanList.get(i).getX1());
                newSTipBean.setX2(rTipBeanList.get(i).getX2());
                newSTipBean.setY1(rTipBeanList.get(i).getY1());
                newSTipBean.setY2(rTipBeanList.get(i).getY2());
                newSTipBean.setPrice(rTipBeanList.get(i).getPrice());
                // SR_TYPE is converted to a string with an empty default, because NewSTipBean
                // stores it as text.
                newSTipBean.setSR_TYPE(TypeConverUtils.convertToString(rTipBeanList.get(i).getSR_TYPE(),""));
                tipList.add(newSTipBean);
            }
        }else {
            // Support tips are already NewSTipBean, so they are added directly without conversion.
            tipList.addAll(datas.get(0).getS_tip());
        }
        stock_line.setSrLineKtip(tipList);
        stockinfoview.setKLineData(candleStickList);
        // The tips go in the second argument; the range slots stay null.
        bracheinoview.setKLineData(candleStickList,tipList,null,null,null,null);
    }

    /**
     * Draws both tip sets at once through setLinsData and turns on the triangle markers. A null
     * K-line list returns before anything is cleared, so the previous drawing stays on screen.
     */
    private void getSrLines(List<HBean> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        if(datas.get(0).getK_line()==null){
            return;
        }
        candleStickList.clear();
        candleStickList.addAll(datas.get(0).getK_line());
        stock_line.setKLineList(candleStickList,0);
        stock_line.setSrLineKtip(null);
        stockinfoview.setKLineData(candleStickList);
        stock_line.setLinsData(datas.get(0).getS_tip(),datas.get(0).getR_tip());
        // The info view takes resistance tips third and support tips fourth, which is the reverse
        // of the order passed to setLinsData above.
        bracheinoview.setKLineData(candleStickList,null,datas.get(0).getR_tip(),datas.get(0).getS_tip(),null,null);
        stock_line.setNeedTriangle(true);
    }

    /**
     * Draws the resistance and support ranges together. Resistance goes through setRangeList with
     * false, and support through setRedRangeList with true. The ranges are kept in local lists, so
     * the rangeList field is left as it was.
     */
    private void getKInfos(List<HBean> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        if(datas.get(0).getK_line()==null){
            return;
        }
        candleStickList.clear();
        candleStickList.addAll(datas.get(0).getK_line());
        stock_line.setKLineList(candleStickList,0);
        stockinfoview.setKLineData(candleStickList);
        String range = datas.get(0).getR_range().getContent();
        // An empty resistance range is treated like "暂无", so only the support range is drawn.
        List<String> rangeList1;
        if (!TextUtils.isEmpty(range) && !range.equals("暂无")) {
            rangeList1 = Arrays.asList(range.split("-"));
        } else {
            rangeList1 = null;
        }
        stock_line.setRangeList(rangeList1,false);

        // The support range is checked only against 暂无; for example "10.2-11.0" splits into
        // ["10.2", "11.0"], and a string with no hyphen gives a one-element list.
        String Krange = datas.get(0).getS_range().getContent();
        List<String> KtipList1;
        if (!Krange.equals("暂无")) {
            KtipList1 = Arrays.asList(Krange.split("-"));
        } else {
            KtipList1 = null;
        }
        stock_line.setRedRangeList(KtipList1,true);
        // The resistance bounds go fifth and the support bounds sixth, matching the slots getKInfo
        // uses for its single range.
        bracheinoview.setKLineData(candleStickList,null,null,null,rangeList1,KtipList1);
        stock_line.setNeedTriangle(true);
        stock_line.setSrLineKtip(null);
    }


    /**
     * Builds a fresh rounded drawable on every call: a fill colour, a 5 px stroke and a 35 px
     * radius. The eight values are an x and y radius for each of the four corners, and a new
     * instance keeps the buttons from sharing drawable state.
     */
    private void setCheckedBg(View view, String color, String colorLine) {
        int c = Color.parseColor(color);
        int b = Color.parseColor(colorLine);
        GradientDrawable gradientDrawable = new GradientDrawable();  //创建drawable
        gradientDrawable.setColor(c);
        gradientDrawable.setStroke(5, b);
        gradientDrawable.setCornerRadii(new float[]{35,35,35,35,35,35,35,35});
        view.setBackgroundDrawable(gradientDrawable);
    }
    /**
     * The body is the same as setCheckedBg; callers pick this name for the buttons that are not
     * selected.
     */
    private void setNoCheckedBg(View view, String color, String colorLine) {
        int c = Color.parseColor(color);
        int b = Color.parseColor(colorLine);
        GradientDrawable gradientDrawable = new GradientDrawable();  //创建drawable
        gradientDrawable.setColor(c);
        gradientDrawable.setStroke(5, b);
        gradientDrawable.setCornerRadii(new float[]{35,35,35,35,35,35,35,35});
        view.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Posts a NeedGestureEvent carrying false to the default EventBus whenever this screen is
     * destroyed, for any subscriber listening there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new NeedGestureEvent(false));
    }
    /**
     * Buttons are restyled here explicitly because setChecked on a button that is already checked
     * fires no listener. On first launch this runs right after onCreate, which checked a button
     * but never styled it, so the initial border colours come from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume selects the tab named by checkIndex again, which the listener keeps set to
        // the last picked tab. If that button was not already checked, the listener fires and redraws,
        // and the SR block below then draws a second time.
        if(checkIndex!=null){
            if(checkIndex.equals("1")){
                rb_item1.setChecked(true);
                setCheckedBg(rb_item1, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                setNoCheckedBg(rb_item2, "#ffffff", "#999999");
                setNoCheckedBg(rb_item3, "#ffffff", "#999999");
                setNoCheckedBg(rb_item4, "#ffffff", "#999999");
            }else if(checkIndex.equals("2")){
                rb_item2.setChecked(true);
                setCheckedBg(rb_item2, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                setNoCheckedBg(rb_item1, "#ffffff", "#999999");
                setNoCheckedBg(rb_item3, "#ffffff", "#999999");
                setNoCheckedBg(rb_item4, "#ffffff", "#999999");
            }else if(checkIndex.equals("3")){
                rb_item3.setChecked(true);
                setCheckedBg(rb_item3, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                setNoCheckedBg(rb_item1, "#ffffff", "#999999");
                setNoCheckedBg(rb_item2, "#ffffff", "#999999");
                setNoCheckedBg(rb_item4, "#ffffff", "#999999");
            }else if(checkIndex.equals("4")){
                rb_item4.setChecked(true);
                setCheckedBg(rb_item4, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                setNoCheckedBg(rb_item1, "#ffffff", "#999999");
                setNoCheckedBg(rb_item2, "#ffffff", "#999999");
                setNoCheckedBg(rb_item3, "#ffffff", "#999999");
            }
        }
        // `extBean` does not change after onCreate, so this recomputes the same `type`. On first
        // display the chart is drawn both in onCreate and again here.
        if(extBean.getSR().equals("SR3")){//支撑
            getKInfo(bean, false);
            type =1;
        }else if(extBean.getSR().equals("SR4")){//压力
            getKInfo(bean, true);
            type =2;
        }else if(extBean.getSR().equals("SR6")){//支撑和压力
            getKInfos(bean);
            type =3;
        }else if(extBean.getSR().equals("SR1")){//信息
            getSrLine(bean, false);
            type =4;
        }else if(extBean.getSR().equals("SR2")){//信息
            getSrLine(bean, true);
            type =5;
        }else if(extBean.getSR().equals("SR5")){//信息
            getSrLines(bean);
            type=6;
        }
    }
}
