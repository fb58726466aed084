/*
 * Home dashboard screen that shows ticket counts, a column chart and a satisfaction pie chart for
 * one department and one time cycle (week, month or year). On start, conditionDept(false) loads
 * the department tree, takes the root department as the default and fires the four GET requests:
 * signDeal, overdueStat, overview and satisview. Each request reads the shared fields
 * currentDeptId, cycle and currentDimension when it is sent, and writes only its own views from
 * its callback; the chart requests first fill the arrays or colorBeans that initColumn and initPie
 * then draw. The cycle buttons, the department picker, the evaluation picker and pull-to-refresh
 * all change those fields and re-send the requests that depend on them. The list rows open web
 * pages whose URLs are built from homeUrl, so setConfig must have been called before a row is
 * tapped.
 */
package cn.velbelor.wtfq.ui.home;

import AAChartCoreLib.AAChartCreator.AAChartModel;
import AAChartCoreLib.AAChartCreator.AAChartView;
import AAChartCoreLib.AAChartCreator.AASeriesElement;
import AAChartCoreLib.AAOptionsModel.AADataLabels;
import AAChartCoreLib.AAOptionsModel.AAPie;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbelor.wtfq.R;
import cn.velbelor.wtfq.base.BaseFragment;
import cn.velbelor.wtfq.bean.ColorBean;
import cn.velbelor.wtfq.bean.ConditionDeptBean;
import cn.velbelor.wtfq.bean.OverViewBean;
import cn.velbelor.wtfq.bean.OverdueStatBean;
import cn.velbelor.wtfq.bean.SatisViewBean;
import cn.velbelor.wtfq.bean.SignDealBean;
import cn.velbelor.wtfq.global.Global;
import cn.velbelor.wtfq.ui.web.WebActivity;
import cn.velbelor.wtfq.util.LogUtil;
import cn.velbelor.wtfq.util.StatusBarUtil;
import cn.velbelor.wtfq.util.SystemUtil;
import cn.velbelor.wtfq.util.ToastUtils;
import cn.velbelor.wtfq.widget.WebViewChooseDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.img_evaluate)
    ImageView imgEvaluate;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.AAChartView1)
    AAChartView aaChartView1;
    @BindView(R.id.AAChartView2)
    AAChartView aaChartView2;
    @BindView(R.id.ll_aa2)
    LinearLayout llaa2;
    @BindView(R.id.ll_aa1)
    LinearLayout llaa1;
    @BindView(R.id.tv_nodata_1)
    TextView tvNodata1;
    @BindView(R.id.tv_nodata_2)
    TextView tvNodata2;
    private WebViewChooseDialog chooseDialog;
    /*
     *首页地址
     */
    private String homeUrl = "";
    /*
     *My-upcoming
     */
    private String sign = "my-upcoming";
    /*
     *over-due
     */
    private String overdue = "over-due";
    /*
     *默认标题
     */
    private String title = "";
    private boolean mAutoTitle = false;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_sum)
    LinearLayout llSum;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.view_horizontal)
    View viewHorizontal;
    @BindView(R.id.view_vertical)
    View viewVertical;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    Unbinder unbinder;
    @BindView(R.id.btn_week)
    Button btnWeek;
    @BindView(R.id.btn_month)
    Button btnMonth;
    @BindView(R.id.btn_year)
    Button btnYear;

    /**
     * Single ButterKnife handler for every tappable view, dispatched by view id. A cycle button
     * sets cycle, re-sends the cycle-dependent requests, re-enables all three buttons through
     * refreshUI, and then turns the pressed one white and disabled. That order matters: if
     * refreshUI ran last it would re-enable the pressed button. The four count rows open a
     * WebActivity page for the current department. The two overdue rows also pass the current
     * cycle.
     */
    @OnClick({R.id.btn_week, R.id.btn_month, R.id.btn_year, R.id.ll_right, R.id.ll_to_be_signed_out, R.id.ll_processing_out, R.id.ll_overdue_out, R.id.ll_overdue_and_untreated_out, R.id.ll_response_overdue, R.id.ll_processing_overdue, R.id.ll_overall_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_week://周
                // For example, tapping month sets "M", so overdueStat, overview and satisview all
                // send cycle=M until another cycle button is tapped.
                cycle = "W";
                // Only the three requests that take a cycle are re-sent; signDeal is skipped
                // because its counts are keyed by department alone.
                refresh();
                refreshUI();
                btnWeek.setTextColor(getResources().getColor(R.color.white));
                btnWeek.setEnabled(false);
                break;
            case R.id.btn_month://月
                cycle = "M";
                refresh();
                refreshUI();
                btnMonth.setTextColor(getResources().getColor(R.color.white));
                btnMonth.setEnabled(false);
                break;
            case R.id.btn_year://年
                cycle = "Y";
                refresh();
                refreshUI();
                btnYear.setTextColor(getResources().getColor(R.color.white));
                btnYear.setEnabled(false);
                break;
            case R.id.ll_right://部门
                // Passing true makes conditionDept reload the tree and then open the department
                // picker instead of resetting the selection.
                conditionDept(true);
                break;
            case R.id.ll_to_be_signed_out://待签收
                LogUtil.e("待签收");
                // With currentDeptId "12", the URL is homeUrl followed by
                // "my-upcoming?dateStatus=N&deptId=12"; an empty department id leaves "deptId="
                // with no value. The letters N, F, S and E select the four count lists shown on
                // the home screen.
                LogUtil.e(homeUrl + sign + "?dateStatus=N&deptId=" + currentDeptId);
                WebActivity.open(new WebActivity.Builder()
                        .setTitle("待签收")
                        .setUrl(homeUrl + sign + "?dateStatus=N&deptId=" + currentDeptId)
                        .setContext(getContext())
                        .setAutoTitle(true));
                break;
            case R.id.ll_processing_out://处理中
                LogUtil.e("处理中");
                LogUtil.e(homeUrl + sign + "?dateStatus=F&deptId=" + currentDeptId);
                WebActivity.open(new WebActivity.Builder()
                        .setTitle("处理中")
                        .setUrl(homeUrl + sign + "?dateStatus=F&deptId=" + currentDeptId)
                        .setContext(getContext())
                        .setAutoTitle(true));
                break;
            case R.id.ll_overdue_out://即将超期
                LogUtil.e("即将超期");
                LogUtil.e(homeUrl + sign + "?dateStatus=S&deptId=" + currentDeptId);
                WebActivity.open(new WebActivity.Builder()
                        .setTitle("即将超期")
                        .setUrl(homeUrl + sign + "?dateStatus=S&deptId=" + currentDeptId)
                        .setContext(getContext())
                        .setAutoTitle(true));
                break;
            case R.id.ll_overdue_and_untreated_out://超期未处理
                LogUtil.e("超期未处理");
                LogUtil.e(homeUrl + sign + "?dateStatus=E&deptId=" + currentDeptId);
                WebActivity.open(new WebActivity.Builder()
                        .setTitle("超期未处理")
                        .setUrl(homeUrl + sign + "?dateStatus=E&deptId=" + currentDeptId)
                        .setContext(getContext())
                        .setAutoTitle(true));
                break;
            case R.id.ll_response_overdue://响应超期
                // The two overdue lists use the overdue path with the current cycle, matching the
                // counts overdueStat fetches for that cycle.
                LogUtil.e("响应超期");
                LogUtil.e(homeUrl + overdue + "?dateStatus=E1&deptId=" + currentDeptId + "&cycle=" + cycle);
                WebActivity.open(new WebActivity.Builder()
                        .setTitle("响应超期")
                        .setUrl(homeUrl + overdue + "?dateStatus=E1&deptId=" + currentDeptId + "&cycle=" + cycle)
                        .setContext(getContext())
                        .setAutoTitle(true));
                break;
            case R.id.ll_processing_overdue://处理超期
                LogUtil.e("处理超期");
                LogUtil.e(homeUrl + overdue + "?dateStatus=E2&deptId=" + currentDeptId + "&cycle=" + cycle);
                WebActivity.open(new WebActivity.Builder()
                        .setTitle("处理超期")
                        .setUrl(homeUrl + overdue + "?dateStatus=E2&deptId=" + currentDeptId + "&cycle=" + cycle)
                        .setContext(getContext())
                        .setAutoTitle(true));
                break;
            case R.id.ll_overall_evaluation://整体评价
                showEvaluatePickerView();
                break;
        }
    }

    //刷新动画
    public void refreshAnimation(boolean refresh, View view) {
        // Chooses the rotate_anim resource when opening a picker and rotate_anim_ when closing
        // one, and plays it linearly on the given arrow icon. setFillAfter inverts the fill-after
        // flag that the loaded resource declares, so the end pose kept after the animation depends
        // on that resource.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), refresh ? R.anim.rotate_anim : R.anim.rotate_anim_);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setFillAfter(!operatingAnim.getFillAfter());
        view.startAnimation(operatingAnim);
    }

    //刷新接口
    public void refresh() {
        // Re-sends only the three cycle-dependent requests; the counts from signDeal do not depend
        // on the cycle, so refresh(true) is the variant that also reloads them.
        overdueStat();
        overview();
        satisview();
    }

    //重置周期按钮状态
    public void refreshUI() {
        // Returns all three cycle buttons to enabled and primary-dark text, so the caller can then
        // highlight exactly one.
        btnWeek.setEnabled(true);
        btnMonth.setEnabled(true);
        btnYear.setEnabled(true);
        btnWeek.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnMonth.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnYear.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * The argument bundle stays empty; the page URL and title arrive through setConfig instead.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sizes the status-bar placeholder to the real status-bar height and tints it. The cast
     * requires statusBarBg to sit inside a LinearLayout; any other parent would throw
     * ClassCastException.
     */
    private void initToolbar() {
        if (getActivity() != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarBg.getLayoutParams();
            params.height = StatusBarUtil.getStatusBarHeight(getActivity());
            statusBarBg.setBackgroundColor(ContextCompat
                    .getColor(getActivity(), R.color.colorPrimaryDark));
        }
        // Shows whatever title setConfig stored; if setConfig has not run yet, the title is empty.
        tvTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.status_bar_bg)
    View statusBarBg;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_to_be_signed_number)
    TextView tvToBeSignedNumber;
    @BindView(R.id.tv_processing_number)
    TextView tvProcessingNumber;
    @BindView(R.id.tv_overdue_number)
    TextView tvOverdueNumber;
    @BindView(R.id.tv_overdue_and_untreated_number)
    TextView tvOverdueAndUntreatedNumber;
    @BindView(R.id.tv_response_overdue)
    TextView tvResponseOverdue;
    @BindView(R.id.tv_processing_overdue)
    TextView tvProcessingOverdue;

    @Override
    protected void initialize() {
        // Runs from BaseFragment's setup and starts the first data load through initData.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the toolbar is sized, the same token and org id that every request sends as
        // headers are passed to SystemUtil.setCookie.
        initToolbar();
        Map<String, String> headers = new HashMap<>();
        headers.put("authorization", Global.getToken());
        headers.put("orgid", Global.getOrgid());
        SystemUtil.setCookie(getContext(), headers);
    }

    /**
     * One Gson instance is shared by every response parser in this fragment.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private String currentDimension = "1";//当前选择的评价类别
    private String currentDeptId = "";//当前选择的部门ID
    private String cycle = "W";//周期（周=W 月=M 年=Y） 默认是周，点击切换
    /**
     * Last confirmed positions in the three department columns, fed back into setSelectOptions so
     * the picker reopens on the previous choice; refreshDept sets them back to 0.
     */
    private int selectOptions1;
    private int selectOptions2;
    private int selectOptions3;
    /**
     * Set in each picker's confirm callback and read by its dismiss listener, because confirming
     * also dismisses the picker.
     */
    private boolean isClickDepOK = false;//是否由确定点击结束PickerView
    private boolean isClickEvaluateOK = false;//是否由确定点击结束PickerView
    /**
     * Parallel arrays filled by overview: index i of the categories and of the three value arrays
     * all come from the same response entry. They are null when the response is empty.
     */
    private Integer[] yAxisValues4;
    private Integer[] yAxisValues5;
    private Integer[] yAxisValues6;
    private String[] xAxisValues1;
    /**
     * Chart models are reused: each initColumn or initPie call overwrites their settings and
     * redraws.
     */
    private AAChartModel aaChartModel1 = new AAChartModel();
    private AAChartModel aaChartModel2 = new AAChartModel();
    /**
     * Maps satisfaction grade "1" to "5" to a hex slice colour; grade does the same for slice
     * names.
     */
    private Map<String, String> colorMap = new HashMap<>();
    /**
     * Pie slices built by satisview, or null when there is no data.
     */
    private ColorBean[] colorBeans;
    /**
     * Parallel lists. The options*Items lists hold the names the picker displays, and the
     * options*Items_ lists hold the matching department beans. The confirm callback reads the
     * department id from the bean lists, using the same indexes the picker returned for the name
     * lists.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<ConditionDeptBean.ChildrenBean> options1Items_ = new ArrayList<>();
    private ArrayList<ArrayList<ConditionDeptBean.ChildrenBean>> options2Items_ = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ConditionDeptBean.ChildrenBean>>> options3Items_ = new ArrayList<>();
    /**
     * Position of the chosen evaluation type in options; position p is sent as dimension p+1.
     */
    private int selectOptions4;

    private List<String> options = new ArrayList<>();
    private Map<String, String> grade = new HashMap<>();//评价等级名称

    /**
     * Starts the department load with isClickDept false, so its reply sets the default department
     * and triggers the first full refresh. The evaluation names are added in dimension order, so
     * position 0 is dimension "1".
     */
    private void initData() {
        initRefresh();
        conditionDept(false);
        options.add("整体评价");
        options.add("响应速度");
        options.add("服务态度");
        options.add("处理结果");
        // Keys are the grade strings satisview receives; a grade outside "1" to "5" gives a slice
        // with a null name and a null colour.
        grade.put("1", "非常不满意");
        grade.put("2", "不满意");
        grade.put("3", "一般");
        grade.put("4", "满意");
        grade.put("5", "非常满意");
        colorMap.put("1", "#235FED");
        colorMap.put("2", "#F35C4E");
        colorMap.put("3", "#F78D47");
        colorMap.put("4", "#32C5A4");
        colorMap.put("5", "#32C576");
    }

    /**
     * Handler with no arguments, bound to the looper of the thread that creates the fragment; used
     * only for the pull-to-refresh timeout.
     */
    private Handler handler = new Handler();

    /**
     * Pull-to-refresh re-sends all four requests. The spinner is normally ended by overview's
     * callback; the delayed check ends it as failed if it is still spinning after 5000 ms.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refresh(true);
                //超时5秒 仍在刷新就结束刷新
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check avoids finishing a refresh that overview's callback has
                        // already finished.
                        if (refreshlayout.isRefreshing()) {
                            refreshlayout.finishRefresh(false);/*传入false表示刷新失败*/
                        }
                    }
                }, 5000);
            }
        });
    }

    //重置部门与评价类型并重新加载
    public void refreshDept() {
        // Selecting week sets cycle to "W" and highlights the week button. The requests it sends
        // still use the department held in currentDeptId at this point, and conditionDept(false)
        // at the end reloads everything with the tree's root department.
        onViewClicked(btnWeek);
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Items_.clear();
        options2Items_.clear();
        options3Items_.clear();
        selectOptions1 = 0;
        selectOptions2 = 0;
        selectOptions3 = 0;
        currentDeptId = "";
        tvRight.setText(R.string.home_department_select);
        // Dropping the pie data and setting the dimension back to "1" puts the evaluation selector
        // back on its first entry, matching the label set below.
        colorBeans = null;
        currentDimension = "1";
        selectOptions4 = 0;
        tvEvaluate.setText(options.get(0));
        conditionDept(false);
    }

    //统一部分的汇总刷新事件
    public void refresh(boolean isRefresh) {
        // A false argument does nothing; true re-sends every request, including signDeal.
        if (isRefresh) {
            signDeal();
            overdueStat();
            overview();
            satisview();
        }
    }

    /**
     * Stores the base URL for the web pages and the toolbar title; an empty title sets mAutoTitle
     * to true.
     */
    public void setConfig(String homeUrl, String title) {
        this.homeUrl = homeUrl;
        this.title = title;
        this.mAutoTitle = TextUtils.isEmpty(title);
    }

    /**
     * Spins the evaluation arrow open and shows a one-column picker preselected at selectOptions4.
     * Confirming stores the position, converts it to a dimension (for example, the third entry,
     * index 2, gives "3") and reloads only satisview, since only the pie depends on the dimension.
     */
    private void showEvaluatePickerView() {
        refreshAnimation(true, imgEvaluate);
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                refreshAnimation(false, imgEvaluate);
                selectOptions4 = options1;
                isClickEvaluateOK = true;
                if (options.size() > 0) {
                    currentDimension = String.valueOf(options1 + 1);
                    LogUtil.e("当前选择：" + currentDimension);
                    tvEvaluate.setText(options.get(options1));
                    satisview();
                }
            }
        })
                .setTitleText("评价类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(selectOptions4)//设置选择的值
                .build();
        // setPicker with one list builds a one-column picker.
        pickerView.setPicker(options);//一级选择器
        pickerView.show();
        // Confirming first rotates the arrow back and sets the flag, so this listener only clears
        // the flag; cancelling leaves the flag false, so the arrow is rotated back here instead.
        // Without the flag, a confirm would rotate the arrow back twice.
        pickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (!isClickEvaluateOK) {
                    refreshAnimation(false, imgEvaluate);
                } else {
                    isClickEvaluateOK = false;
                }
            }
        });
    }

    /**
     * Opens the department picker in one, two or three columns, depending on which lists
     * conditionDept filled, preselected at the last confirmed positions. Confirming narrows
     * currentDeptId level by level and rebuilds the label from the names.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                refreshAnimation(false, ivRight);
                selectOptions1 = options1;
                selectOptions2 = option2;
                selectOptions3 = options3;
                isClickDepOK = true;
                //返回的分别是三个级别的选中位置
                String tx = "";
                // The department starts as the first-level bean and is overwritten by the
                // second-level bean, then by the third, when those levels have entries. Example:
                // root "HQ", with child A whose children are a1 and a2, gives level two [全部, A]
                // and level three under A [全部, a1, a2]. Choosing A then a1 gives label "HQ-A-a1"
                // and a1's id. Choosing A then 全部 gives "HQ-A" and A's id, because that inserted
                // entry carries its parent's id.
                if (options1Items.size() > 0) {
                    //先按第一级的选择设置部门
                    currentDeptId = options1Items_.get(options1).getDeptId();
                    tvRight.setText(options1Items_.get(options1).getText());
                    LogUtil.e("当前选择的是第一级，currentDeptId：" + currentDeptId);
                    if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                        // Position 0 in level two is the inserted "全部" entry whenever
                        // conditionDept had to add one, so only the parent's name is shown.
                        if (option2 == 0) {
                            //第二级选中第一项时只显示第一级名称
                            tx = options1Items.get(options1);
                            tvRight.setText(tx);
                        } else {
                            tx = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2);
                            tvRight.setText(tx);
                        }
                        currentDeptId = options2Items_.get(options1).get(option2).getDeptId();
                        LogUtil.e("当前选择的是第二级，currentDeptId：" + currentDeptId);
                        // A third level is used only when the chosen second-level entry has
                        // children of its own.
                        if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) {
                            if (options3 == 0) {
                                tx = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2);
                                tvRight.setText(tx);
                            } else {
                                tx = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2) + "-" + options3Items.get(options1).get(option2).get(options3);
                                tvRight.setText(tx);
                            }
                            currentDeptId = options3Items_.get(options1).get(option2).get(options3).getDeptId();
                            LogUtil.e("当前选择的是第三级，currentDeptId：" + currentDeptId);
                        }
                    }
                    // Every request is re-sent because every one of them is filtered by
                    // currentDeptId.
                    signDeal();
                    overdueStat();
                    overview();
                    satisview();
                }
            }
        })
                .setTitleText("部门选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(selectOptions1, selectOptions2, selectOptions3)//设置选择的值
                .build();
        // A reply without root children leaves options2Items empty, so only the root is offered.
        // conditionDept adds to options2Items and options3Items in the same pass, so they are
        // normally empty or filled together.
        if (options1Items != null && options1Items.size() > 0) {
            if (options2Items == null || options2Items.size() <= 0) {
                pvOptions.setPicker(options1Items);//一级选择器
                pvOptions.show();
            } else if (options3Items == null || options3Items.size() <= 0) {
                pvOptions.setPicker(options1Items, options2Items);//二级选择器
                pvOptions.show();
            } else {
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();
            }
            // Same flag handshake as the evaluation picker: the arrow is rotated back here only
            // when the picker closed without a confirm.
            pvOptions.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    if (!isClickDepOK) {
                        refreshAnimation(false, ivRight);
                    } else {
                        isClickDepOK = false;
                    }
                }
            });
        } else {
            LogUtil.e("暂无数据");
        }
    }

    /**
     * 获取部门信息列表
     */
    public void conditionDept(final boolean isClickDept) {
        // GET of the whole department tree. With isClickDept false (start-up or refreshDept), the
        // root becomes the current department and all data reloads. With true (tapping the
        // department row), the current selection is kept and the picker opens after the lists are
        // rebuilt.
        OkHttpUtils.get()
                .addHeader("authorization", Global.getToken())
                .addHeader("orgid", Global.getOrgid())
                .url("https://www.service.example/apis/wtsj/cosquestion/condition_dept_all")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // On a network failure only a toast is shown; the picker lists and the
                        // current department stay as they were.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("部门选择回复:" + response);
                        ConditionDeptBean conditionDeptBean = gson.fromJson(response, ConditionDeptBean.class);
                        if (conditionDeptBean.getCode() == 200 && conditionDeptBean.getData() != null) {
                            List<ConditionDeptBean.ChildrenBean> datas = conditionDeptBean.getData().getChildren();
                            // Only non-click loads take the root as the department, so a user's
                            // own choice survives a reload triggered by tapping the row.
                            if (!isClickDept && conditionDeptBean.getData() != null && !TextUtils.isEmpty(conditionDeptBean.getData().getText())) {
                                currentDeptId = conditionDeptBean.getData().getDeptId();
                                tvRight.setText(conditionDeptBean.getData().getText());
                                refresh(true);
                            }

                            //放置三级数据的集合
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<ArrayList<String>> names_ = new ArrayList<>();
                            ArrayList<ConditionDeptBean.ChildrenBean> beans = new ArrayList<>();
                            ArrayList<ArrayList<ConditionDeptBean.ChildrenBean>> beans_ = new ArrayList<>();
                            // The lists are cleared only after a 200 reply with data, so a failed
                            // load keeps the previous picker data.
                            options1Items.clear();
                            options2Items.clear();
                            options3Items.clear();
                            options1Items_.clear();
                            options2Items_.clear();
                            options3Items_.clear();
                            // Level one always holds exactly the root, so the picker's first
                            // column has a single entry and the nested lists are read at index 0.
                            options1Items.add(conditionDeptBean.getData().getText());//加入一级 集合数据
                            options1Items_.add(conditionDeptBean.getData());

                            //解析部门数据
                            try {
                                // A root without children leaves only the root in level one, and
                                // the loop below adds no lower levels.
                                if (conditionDeptBean.getData() != null && !TextUtils.isEmpty(conditionDeptBean.getData().getText()) && (conditionDeptBean.getData().getChildren() == null || conditionDeptBean.getData().getChildren().size() <= 0)) {
                                    for (int i = 0; i < datas.size(); i++) {
                                        options1Items.add(datas.get(i).getText());
                                        options1Items_.add(datas.get(i));
                                    }
                                } else if (conditionDeptBean.getData() != null && !TextUtils.isEmpty(conditionDeptBean.getData().getText()) && (conditionDeptBean.getData().getChildren() == null || conditionDeptBean.getData().getChildren().size() > 0)) {
                                    // If the first child is not already a "全部" entry, one is
                                    // inserted at the front of the root's own children list,
                                    // carrying the root's id; selecting it means the whole root
                                    // department. A later reload sees the inserted entry and does
                                    // not insert it again.
                                    if (!conditionDeptBean.getData().getChildren().get(0).getText().contains("全部")) {
                                        ConditionDeptBean.ChildrenBean childrenBean = new ConditionDeptBean.ChildrenBean();
                                        childrenBean.setDeptId(conditionDeptBean.getData().getDeptId());
                                        childrenBean.setText("全部");
                                        datas.add(0, childrenBean);
                                    }
                                }
                                // Each child adds its name to the one shared names list. A child
                                // with children of its own also gets a "全部" entry with its own id
                                // at the front, unless the child is itself a "全部" entry or its
                                // first child already is one. Each pass appends the same names,
                                // beans, names_ and beans_ lists, so every entry of the options2
                                // and options3 lists refers to those shared lists, and index 0 is
                                // the one paired with the root.
                                for (int i = 0; i < datas.size(); i++) {
                                    names.add(datas.get(i).getText()); //一级包含的集合名称
                                    beans.add(datas.get(i));

                                    ArrayList<String> name3s = new ArrayList<>();
                                    ArrayList<ConditionDeptBean.ChildrenBean> beans3 = new ArrayList<>();
                                    if (datas.get(i) != null) {
                                        if (datas.get(i).getChildren() != null && datas.get(i).getChildren().size() != 0) {
                                            if (datas.get(i).getText().contains("全部")) {
                                                //如果datas.get(i)是全部那么就不添加了
                                            } else if (datas.get(i).getChildren().get(0).getText().contains("全部")) {
                                                //如果datas.get(i)的子项已经加了全部那么就不再添加
                                            } else {
                                                //如果datas.get(i)的子项没有加全部，先建一个新数据加到子项最前面
                                                ConditionDeptBean.ChildrenBean childrenBean = new ConditionDeptBean.ChildrenBean();
                                                childrenBean.setDeptId(datas.get(i).getDeptId());
                                                childrenBean.setText("全部");
                                                datas.get(i).getChildren().add(0, childrenBean);
                                            }
                                        }
                                    }
                                    if (datas.get(i).getChildren() != null) {
                                        for (int l = 0; l < datas.get(i).getChildren().size(); l++) {
                                            name3s.add(datas.get(i).getChildren().get(l).getText());
                                            beans3.add(datas.get(i).getChildren().get(l));
                                        }
                                    }
                                    names_.add(name3s);
                                    beans_.add(beans3);
                                    options2Items.add(names);
                                    options2Items_.add(beans);
                                    options3Items.add(names_);
                                    options3Items_.add(beans_);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The picker is shown and the arrow spun only for a user tap, after
                            // the lists are complete.
                            if (isClickDept) {
                                showPickerView();
                                refreshAnimation(true, ivRight);
                            }
                        } else if (conditionDeptBean.getCode() == 500) {
                            //登陆用户授权已经失效
                            if (conditionDeptBean.getMsg().equals("登陆用户授权已经失效")) {
                                EventBus.getDefault().post("autoLogin");
                            }
                        }
                    }
                });
    }

    /**
     * 首页统计数据
     */
    public void signDeal() {
        // Fetches the four status counts for the current department only. A 200 reply without data
        // shows zeros in all four; a non-200 reply leaves the previous numbers on screen.
        OkHttpUtils.get()
                .addHeader("authorization", Global.getToken())
                .addHeader("orgid", Global.getOrgid())
                .addParams("deptId", currentDeptId)//必填
                .url("https://www.service.example/apis/wtsj/stat/sign_deal")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(response);
                        SignDealBean signDealBean = gson.fromJson(response, SignDealBean.class);
                        if (signDealBean.getCode() == 200) {
                            SignDealBean.DataBean dataBean = signDealBean.getData();
                            if (dataBean == null) {
                                tvToBeSignedNumber.setText("0");
                                tvProcessingNumber.setText("0");
                                tvOverdueNumber.setText("0");
                                tvOverdueAndUntreatedNumber.setText("0");
                            } else {
                                tvToBeSignedNumber.setText(String.valueOf(dataBean.getToSignCount()));//待签收数量
                                tvProcessingNumber.setText(String.valueOf(dataBean.getDealingCount()));//处理中数量
                                tvOverdueNumber.setText(String.valueOf(dataBean.getToOverCount()));//即将超期数量
                                tvOverdueAndUntreatedNumber.setText(String.valueOf(dataBean.getOverIndealCount()));//超期未处理数量
                            }
                        }
                    }
                });
    }

    /**
     * 首页统计数据
     */
    public void overdueStat() {
        // Fetches the response-overdue and processing-overdue counts for the current department
        // and cycle. A 200 reply with no data shows "0" in both; a non-200 reply leaves the old
        // values.
        OkHttpUtils.get()
                .addHeader("authorization", Global.getToken())
                .addHeader("orgid", Global.getOrgid())
                .addParams("deptId", currentDeptId)//必填
                .addParams("cycle", cycle)//周期（周=W 月=M 年=Y）
                .url("https://www.service.example/apis/wtsj/stat/overdue_stat")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("发起响应超期、处理超期统计回复：" + response);
                        OverdueStatBean bean = gson.fromJson(response, OverdueStatBean.class);
                        if (bean.getCode() == 200) {
                            OverdueStatBean.DataBean dataBean = bean.getData();
                            if (dataBean != null) {
                                tvResponseOverdue.setText(String.valueOf(dataBean.getOverRespondCount()));//响应超期数量
                                tvProcessingOverdue.setText(String.valueOf(dataBean.getOverDealCount()));//处理超期数量
                            } else {
                                tvResponseOverdue.setText("0");
                                tvProcessingOverdue.setText("0");
                            }
                        }
                    }
                });
    }

    /*
     *问题条形图数据统计
     */
    public void overview() {
        // Fetches the column-chart data for the current department and cycle. This is the only
        // callback that ends pull-to-refresh: success marks it finished, failure marks it failed,
        // whatever the other requests return.
        OkHttpUtils.get()
                .addHeader("authorization", Global.getToken())
                .addHeader("orgid", Global.getOrgid())
                .addParams("deptId", currentDeptId)
                .addParams("cycle", cycle)
                .url("https://www.service.example/apis/wtsj/stat/overview")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtils.showToast(e.getMessage());
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh(true);
                        LogUtil.e("问题条形图数据统计回复：" + response);
                        OverViewBean overViewBean = gson.fromJson(response, OverViewBean.class);
                        if (overViewBean.getCode() == 200) {
                            List<OverViewBean.DataBean> datas = overViewBean.getData();
                            // Arrays are sized to the reply. For example, entries labelled "Jan"
                            // and "" give categories ["Jan", "-"], and the total, signed and dealt
                            // values at the same indexes.
                            xAxisValues1 = new String[datas.size()];
                            yAxisValues4 = new Integer[datas.size()];
                            yAxisValues5 = new Integer[datas.size()];
                            yAxisValues6 = new Integer[datas.size()];
                            if (datas.size() > 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    if (!TextUtils.isEmpty(datas.get(i).getLable())) {
                                        xAxisValues1[i] = datas.get(i).getLable();
                                    } else {
                                        xAxisValues1[i] = "-";
                                    }
                                    yAxisValues4[i] = datas.get(i).getTotalCount();
                                    yAxisValues5[i] = datas.get(i).getSignedCount();
                                    yAxisValues6[i] = datas.get(i).getDealedCount();
                                }
                                llaa1.setVisibility(View.VISIBLE);
                                tvNodata1.setVisibility(View.GONE);
                                initColumn();
                            } else {
                                llaa1.setVisibility(View.GONE);
                                tvNodata1.setVisibility(View.VISIBLE);
                                xAxisValues1 = null;
                                yAxisValues4 = null;
                                yAxisValues5 = null;
                                yAxisValues6 = null;
                                initColumn();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the satisfaction distribution for the current dimension, department and cycle, and
     * turns each entry into a pie slice. For example, grade "4" with satis 12 becomes slice "满意"
     * with value 12 in colour #32C5A4.
     */
    public void satisview() {
        OkHttpUtils.get()
                .addHeader("authorization", Global.getToken())
                .addHeader("orgid", Global.getOrgid())
                .addParams("dimension", currentDimension)//评价类型(1=整体评价 2=响应速度 3=服务态度 4=处理结果)
                .addParams("deptId", currentDeptId)//必填
                .addParams("cycle", cycle)//周期（周=W 月=M 年=Y） 默认是周，点击切换
                .url("https://www.service.example/apis/wtsj/stat/satisview")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("问题满意度统计（饼图）：" + response);
                        SatisViewBean satisViewBean = gson.fromJson(response, SatisViewBean.class);
                        if (satisViewBean.getCode() == 200) {
                            List<SatisViewBean.DataBean> data = satisViewBean.getData();
                            // The array is replaced on every 200 reply. An empty reply hides the
                            // pie, shows the no-data text, and redraws with null data.
                            colorBeans = new ColorBean[data.size()];
                            if (data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    ColorBean colorBean = new ColorBean();
                                    colorBean.setName(grade.get(data.get(i).getGrade()));
                                    colorBean.setY(data.get(i).getSatis());
                                    colorBean.setColor(colorMap.get(data.get(i).getGrade()));
                                    colorBeans[i] = colorBean;
                                }
                                tvNodata2.setVisibility(View.GONE);
                                llaa2.setVisibility(View.VISIBLE);
                                initPie();
                            } else {
                                tvNodata2.setVisibility(View.VISIBLE);
                                llaa2.setVisibility(View.GONE);
                                colorBeans = null;
                                initPie();
                            }
                        }
                    }
                });
    }

    /**
     * 问题条形图
     */
    private void initColumn() {
        // Draws three series in the order total, signed and dealt; the chart pairs each series'
        // values with the categories by position. Zoom is limited to the x axis, and the legend
        // and bar labels are off.
        aaChartModel1.chartType("column")//图表类型
                .legendEnabled(false)//是否显示图例(颜色色块+文字)
                .yAxisTitle("")
                .title("")
                .zoomType("x")
                .categories(xAxisValues1)
                .dataLabelsEnabled(false)//是否显示柱子头部文字
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name(getString(R.string.home_sum))
                                .data(yAxisValues4),
                        new AASeriesElement()
                                .name(getString(R.string.home_total_responses))
                                .data(yAxisValues5),
                        new AASeriesElement()
                                .name(getString(R.string.home_processing_quantity))
                                .data(yAxisValues6),
                });
        aaChartView1.aa_drawChartWithChartModel(aaChartModel1);
    }

    /**
     * 问题满意度
     */
    private void initPie() {
        // Draws the slices from colorBeans as a full pie, because inner size 0% leaves no hole.
        // Each label shows the slice name and its share of the sum of all slice values, to one
        // decimal place: values 12 and 4 give 75.0 % and 25.0 %.
        aaChartModel2
                .chartType("pie")
                .title("")
                .subtitle("")
                .legendEnabled(false)
                .yAxisLabelsEnabled(false)
                .dataLabelsEnabled(true)
                .yAxisTitle("")
                .series(new AAPie[]{
                        new AAPie()
                                .name("数量")
                                .innerSize("0%")// 设置内圆大小，即设置是圆饼图还是圆环图
                                .size(150f)
                                .dataLabels(new
                                        AADataLabels()
                                        .enabled(true)
                                        .useHTML(true)
                                        .distance(30f)
                                        .format("<b>{point.name}</b>: {point.percentage:.1f} %")
                                )
                                .data(colorBeans),
                });
        aaChartView2.aa_drawChartWithChartModel(aaChartModel2);
    }

}
