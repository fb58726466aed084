/*
 * Stand-in for AAChartCore's chart view, a renderer that no registry serves: it shows the model
 * that would be drawn (chart type, categories, series) as plain text.
 */
package AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.gson.Gson;

public class AAChartView extends TextView {
    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        setText(new Gson().toJson(chartModel));
    }
}
