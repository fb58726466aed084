/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view by
 * id, writes it into the fragment's fields, and gives every clickable view the same debouncing
 * listener, so each tap ends in target.onViewClicked. Views that are only clickable, namely the
 * six tiles and the evaluation row, are held in private fields here and never reach the fragment.
 * unbind undoes all of it: it nulls the fragment's fields, removes each listener and drops the
 * held views. It may run only once per binding. BaseFragment gets this object back from
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package cn.velbelor.wtfq.ui.home;

import AAChartCoreLib.AAChartCreator.AAChartView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbelor.wtfq.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds HomeFragment's views and routes its eleven click targets to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which is how a second call is detected.
     */
    private HomeFragment target;

    /**
     * Held so unbind can remove the listener even from views the fragment has no field for.
     */
    private View viewLlRight;
    private View viewBtnWeek;
    private View viewBtnMonth;
    private View viewBtnYear;
    private View viewLlToBeSignedOut;
    private View viewLlProcessingOut;
    private View viewLlOverdueOut;
    private View viewLlOverdueAndUntreatedOut;
    private View viewLlResponseOverdue;
    private View viewLlProcessingOverdue;
    private View viewLlOverallEvaluation;

    /**
     * source is the fragment's root view and every lookup searches it. A missing id or a view of
     * the wrong type throws at once, and the message carries the description string passed with
     * that lookup.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        // One listener serves all eleven targets; the debounce is shared by every such listener anyway.
        DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view itself is passed on, so onViewClicked must tell the eleven
                // targets apart from that view.
                target.onViewClicked(p0);
            }
        };
        // Reused for each view that has to be both stored in a field and given the listener, since
        // it must be cast as well as wired.
        View viewById;
        // findRequiredViewAsType finds and casts in one step. The quoted text only appears in the
        // error when the id is missing or the type does not match.
        target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
        target.imgEvaluate = Utils.findRequiredViewAsType(source, R.id.img_evaluate, "field 'imgEvaluate'", ImageView.class);
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        target.aaChartView1 = Utils.findRequiredViewAsType(source, R.id.AAChartView1, "field 'aaChartView1'", AAChartView.class);
        target.aaChartView2 = Utils.findRequiredViewAsType(source, R.id.AAChartView2, "field 'aaChartView2'", AAChartView.class);
        target.llaa2 = Utils.findRequiredViewAsType(source, R.id.ll_aa2, "field 'llaa2'", LinearLayout.class);
        target.llaa1 = Utils.findRequiredViewAsType(source, R.id.ll_aa1, "field 'llaa1'", LinearLayout.class);
        target.tvNodata1 = Utils.findRequiredViewAsType(source, R.id.tv_nodata_1, "field 'tvNodata1'", TextView.class);
        target.tvNodata2 = Utils.findRequiredViewAsType(source, R.id.tv_nodata_2, "field 'tvNodata2'", TextView.class);
        // RefreshLayout is an interface, so the view found must implement it; the test casts it
        // back to View to send touch events.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // For a view that is both a field and a click target, the lookup and the cast are
        // separate. This way the same instance can be stored on the fragment, remembered here and
        // given the listener.
        viewById = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = Utils.castView(viewById, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        viewLlRight = viewById;
        viewById.setOnClickListener(clickListener);
        target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.viewHorizontal = Utils.findRequiredViewAsType(source, R.id.view_horizontal, "field 'viewHorizontal'", View.class);
        target.viewVertical = Utils.findRequiredViewAsType(source, R.id.view_vertical, "field 'viewVertical'", View.class);
        target.viewLeft = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'viewLeft'", View.class);
        target.viewRight = Utils.findRequiredViewAsType(source, R.id.view_right, "field 'viewRight'", View.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // The week, month and year buttons share the one listener; in the test, clicking one
        // disables it, and that happens through onViewClicked.
        viewById = Utils.findRequiredView(source, R.id.btn_week, "field 'btnWeek' and method 'onViewClicked'");
        target.btnWeek = Utils.castView(viewById, R.id.btn_week, "field 'btnWeek'", Button.class);
        viewBtnWeek = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.btn_month, "field 'btnMonth' and method 'onViewClicked'");
        target.btnMonth = Utils.castView(viewById, R.id.btn_month, "field 'btnMonth'", Button.class);
        viewBtnMonth = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.btn_year, "field 'btnYear' and method 'onViewClicked'");
        target.btnYear = Utils.castView(viewById, R.id.btn_year, "field 'btnYear'", Button.class);
        viewBtnYear = viewById;
        viewById.setOnClickListener(clickListener);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.statusBarBg = Utils.findRequiredViewAsType(source, R.id.status_bar_bg, "field 'statusBarBg'", View.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvToBeSignedNumber = Utils.findRequiredViewAsType(source, R.id.tv_to_be_signed_number, "field 'tvToBeSignedNumber'", TextView.class);
        target.tvProcessingNumber = Utils.findRequiredViewAsType(source, R.id.tv_processing_number, "field 'tvProcessingNumber'", TextView.class);
        target.tvOverdueNumber = Utils.findRequiredViewAsType(source, R.id.tv_overdue_number, "field 'tvOverdueNumber'", TextView.class);
        target.tvOverdueAndUntreatedNumber = Utils.findRequiredViewAsType(source, R.id.tv_overdue_and_untreated_number, "field 'tvOverdueAndUntreatedNumber'", TextView.class);
        target.tvResponseOverdue = Utils.findRequiredViewAsType(source, R.id.tv_response_overdue, "field 'tvResponseOverdue'", TextView.class);
        target.tvProcessingOverdue = Utils.findRequiredViewAsType(source, R.id.tv_processing_overdue, "field 'tvProcessingOverdue'", TextView.class);
        // From here on the views get a listener but no fragment field, so the description names
        // only the method.
        viewById = Utils.findRequiredView(source, R.id.ll_to_be_signed_out, "method 'onViewClicked'");
        viewLlToBeSignedOut = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.ll_processing_out, "method 'onViewClicked'");
        viewLlProcessingOut = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.ll_overdue_out, "method 'onViewClicked'");
        viewLlOverdueOut = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.ll_overdue_and_untreated_out, "method 'onViewClicked'");
        viewLlOverdueAndUntreatedOut = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.ll_response_overdue, "method 'onViewClicked'");
        viewLlResponseOverdue = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.ll_processing_overdue, "method 'onViewClicked'");
        viewLlProcessingOverdue = viewById;
        viewById.setOnClickListener(clickListener);
        viewById = Utils.findRequiredView(source, R.id.ll_overall_evaluation, "method 'onViewClicked'");
        viewLlOverallEvaluation = viewById;
        viewById.setOnClickListener(clickListener);
    }

    /**
     * Clearing target first means a second call throws IllegalStateException instead of running
     * the clearing again on a fragment that has already been released.
     */
    @Override
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is
        // nulled.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the destroyed view tree be collected while the fragment object lives
        // on. Any later use of a field then fails with a NullPointerException instead of touching
        // a stale view.
        target.rlDate = null;
        target.imgEvaluate = null;
        target.tvEvaluate = null;
        target.aaChartView1 = null;
        target.aaChartView2 = null;
        target.llaa2 = null;
        target.llaa1 = null;
        target.tvNodata1 = null;
        target.tvNodata2 = null;
        target.refreshLayout = null;
        target.llRight = null;
        target.llSum = null;
        target.llDate = null;
        target.llBottom = null;
        target.viewHorizontal = null;
        target.viewVertical = null;
        target.viewLeft = null;
        target.viewRight = null;
        target.tvRight = null;
        target.btnWeek = null;
        target.btnMonth = null;
        target.btnYear = null;
        target.ivRight = null;
        target.statusBarBg = null;
        target.tvTitle = null;
        target.tvToBeSignedNumber = null;
        target.tvProcessingNumber = null;
        target.tvOverdueNumber = null;
        target.tvOverdueAndUntreatedNumber = null;
        target.tvResponseOverdue = null;
        target.tvProcessingOverdue = null;

        // The listener captures the fragment, so it is removed from each view before the view is
        // dropped; otherwise a view kept alive elsewhere would keep the fragment alive too.
        viewLlRight.setOnClickListener(null);
        viewLlRight = null;
        viewBtnWeek.setOnClickListener(null);
        viewBtnWeek = null;
        viewBtnMonth.setOnClickListener(null);
        viewBtnMonth = null;
        viewBtnYear.setOnClickListener(null);
        viewBtnYear = null;
        viewLlToBeSignedOut.setOnClickListener(null);
        viewLlToBeSignedOut = null;
        viewLlProcessingOut.setOnClickListener(null);
        viewLlProcessingOut = null;
        viewLlOverdueOut.setOnClickListener(null);
        viewLlOverdueOut = null;
        viewLlOverdueAndUntreatedOut.setOnClickListener(null);
        viewLlOverdueAndUntreatedOut = null;
        viewLlResponseOverdue.setOnClickListener(null);
        viewLlResponseOverdue = null;
        viewLlProcessingOverdue.setOnClickListener(null);
        viewLlProcessingOverdue = null;
        viewLlOverallEvaluation.setOnClickListener(null);
        viewLlOverallEvaluation = null;
    }
}
